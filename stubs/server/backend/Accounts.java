// Part of the stand-in for the PetKonnect backend, which is not served (see Server): sign-up, log-in
// and the account.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

final class Accounts {

    /** The keys of the app's UserData; the rest of a user row stays on the server. */
    private static final String[] USER_DATA = {"id", "name", "email", "mobile", "profile", "latitude", "longitude",
            "referral_code", "social_id", "social_flag", "email_status", "is_service", "service_id"};

    static void register(Server s) {
        s.route("login_user", Accounts::login);
        s.route("social_login", Accounts::socialLogin);
        s.route("register_user", Accounts::checkNew);
        s.route("verify_otp", Accounts::create);
        s.route("forget_password", Accounts::forgotPassword);
        s.route("savePassword", Accounts::savePassword);
        s.route("getUserService", Accounts::userService);
        s.route("edit_profile", Accounts::editProfile);
        s.route("verify_mobile", Accounts::verifyMobile);
        s.route("change_mobile", Accounts::changeMobile);
        s.route("change_password", Accounts::changePassword);
        s.route("user_profile", Accounts::profile);
        s.route("email_verify", Accounts::emailVerify);
        s.route("changePic", Accounts::changePic);
        s.route("log_out", Accounts::logout);
        s.route("deleteAccountApi", Accounts::delete);
    }

    private static JsonObject login(Store db, Req r) {
        JsonObject u = db.row("users", "mobile", r.get("mobile"));
        if (u == null || !passwordMatches(u, r.get("password"))) {
            return Server.fail("Invalid mobile number or password");
        }
        signIn(u, r);
        return withUser(Server.ok("Login successful"), u);
    }

    private static JsonObject socialLogin(Store db, Req r) {
        JsonObject u = db.row("users", "social_id", r.get("social_id"));
        if (u == null) {
            return Server.fail("No account is linked to this sign-in. Please register.");
        }
        signIn(u, r);
        return withUser(Server.ok("Login successful"), u);
    }

    private static JsonObject checkNew(Store db, Req r) {
        String taken = taken(db, null, r.get("email"), r.get("mobile"));
        if (taken != null) {
            return Server.fail(taken);
        }
        return Req.blank(r.get("mobile")) ? Server.fail("Mobile number is required") : Server.ok("Email and mobile number are available");
    }

    private static JsonObject create(Store db, Req r) {
        String taken = taken(db, null, r.get("email"), r.get("mobile"));
        if (taken == null && db.row("users", "social_id", r.get("social_id")) != null) {
            taken = "This account is already registered";
        }
        if (taken != null) {
            return Server.fail(taken);
        }
        if (Req.blank(r.get("name")) || Req.blank(r.get("mobile"))) {
            return Server.fail("Name and mobile number are required");
        }
        String code = r.get("referral_code").trim().toUpperCase();
        JsonObject referrer = db.row("users", "referral_code", code);
        if (!code.isEmpty() && referrer == null) {
            return Server.fail("Invalid referral code");
        }
        JsonObject u = new JsonObject();
        u.addProperty("name", r.get("name").trim());
        u.addProperty("email", r.get("email").trim());
        u.addProperty("mobile", r.get("mobile").trim());
        u.addProperty("password_hash", hash(r.get("password")));
        u.addProperty("profile", "");
        u.addProperty("latitude", "");
        u.addProperty("longitude", "");
        u.addProperty("social_id", r.get("social_id").trim());
        u.addProperty("social_flag", Req.blank(r.get("social_flag")) ? "0" : r.get("social_flag"));
        u.addProperty("email_status", "0");
        u.addProperty("is_service", "0");
        u.addProperty("service_id", "");
        u.addProperty("wallet_amount", 0);
        db.insert("users", u);
        u.addProperty("referral_code", newReferralCode(db, u));
        signIn(u, r);
        if (referrer != null) {
            Home.credit(db, referrer, Double.parseDouble(db.setting("referral_bonus")), 4, u);
            JsonObject refer = new JsonObject();
            refer.addProperty("receive_from_user_name", Store.str(u, "name"));
            refer.addProperty("amount", db.setting("referral_bonus"));
            db.notify(Store.str(referrer, "id"), "refer", refer);
        }
        return withUser(Server.ok("Registered successfully"), u);
    }

    private static JsonObject forgotPassword(Store db, Req r) {
        return db.row("users", "mobile", r.get("mobile")) == null
                ? Server.fail("This mobile number is not registered")
                : Server.ok("Mobile number found");
    }

    private static JsonObject savePassword(Store db, Req r) {
        JsonObject u = db.row("users", "mobile", r.get("mobile"));
        if (u == null) {
            return Server.fail("This mobile number is not registered");
        }
        if (r.get("new_pass").isEmpty()) {
            return Server.fail("Password cannot be empty");
        }
        u.addProperty("password_hash", hash(r.get("new_pass")));
        return Server.ok("Password changed successfully");
    }

    private static JsonObject userService(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        JsonObject sp = "1".equals(Store.str(u, "is_service")) ? db.row("services", "reg_ser_id", Store.str(u, "service_id")) : null;
        if (sp == null) {
            return Server.fail("No service registered");
        }
        JsonObject service = new JsonObject();
        for (String k : new String[]{"reg_ser_id", "business_name", "desc", "locations", "service_type", "avatar"}) {
            service.addProperty(k, Store.str(sp, k));
        }
        JsonObject o = Server.ok("Service found");
        o.add("service", service);
        return o;
    }

    private static JsonObject editProfile(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        String email = r.get("email").trim();
        if (Req.blank(r.get("name"))) {
            return Server.fail("Name cannot be empty");
        }
        String taken = taken(db, u, email, null);
        if (taken != null) {
            return Server.fail(taken);
        }
        if (!email.equalsIgnoreCase(Store.str(u, "email"))) {
            u.addProperty("email_status", "0");
        }
        u.addProperty("name", r.get("name").trim());
        u.addProperty("email", email);
        return withUser(Server.ok("Profile updated successfully"), u);
    }

    private static JsonObject verifyMobile(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("id"));
        String error = mobileChangeError(db, u, r);
        return error != null ? Server.fail(error) : Server.ok("Password verified");
    }

    private static JsonObject changeMobile(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("id"));
        String error = mobileChangeError(db, u, r);
        if (error != null) {
            return Server.fail(error);
        }
        u.addProperty("mobile", r.get("mobile").trim());
        return withUser(Server.ok("Mobile number changed successfully"), u);
    }

    private static JsonObject changePassword(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("id"));
        if (u == null || !passwordMatches(u, r.get("password"))) {
            return Server.fail("Current password is incorrect");
        }
        if (r.get("new_password").isEmpty()) {
            return Server.fail("Password cannot be empty");
        }
        u.addProperty("password_hash", hash(r.get("new_password")));
        return Server.ok("Password changed successfully");
    }

    private static JsonObject profile(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("id"));
        return u == null ? Server.fail("User not found") : withUser(Server.ok("User profile"), u);
    }

    private static JsonObject emailVerify(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        if (Store.str(u, "email").isEmpty()) {
            return Server.fail("No email address on this account");
        }
        if ("1".equals(Store.str(u, "email_status"))) {
            return Server.fail("Email is already verified");
        }
        return Server.ok("Verification link sent to " + Store.str(u, "email"));
    }

    private static JsonObject changePic(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        for (List<Req.Upload> files : r.files.values()) {
            u.addProperty("profile", db.save(r, "profile", files.get(0)));
            JsonObject o = withUser(Server.ok("Profile picture updated"), u);
            o.addProperty("profile", Store.str(u, "profile"));
            return o;
        }
        return Server.fail("No image received");
    }

    private static JsonObject logout(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        u.addProperty("device_token", "");
        return Server.ok("Logged out successfully");
    }

    private static JsonObject delete(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        db.delete("users", u);
        return Server.ok("Account deleted successfully");
    }

    /** Why the mobile change can't go ahead, or null. An account without a password (Google, Facebook) sends none. */
    private static String mobileChangeError(Store db, JsonObject u, Req r) {
        if (u == null || !Store.str(u, "password_hash").isEmpty() && !passwordMatches(u, r.get("password"))) {
            return "Incorrect password";
        }
        if (Req.blank(r.get("mobile"))) {
            return "Mobile number is required";
        }
        return taken(db, u, null, r.get("mobile"));
    }

    /** The message when the email or mobile belongs to a user other than self, else null. */
    private static String taken(Store db, JsonObject self, String email, String mobile) {
        for (JsonElement e : db.table("users")) {
            JsonObject other = e.getAsJsonObject();
            if (other == self) {
                continue;
            }
            if (!Req.blank(mobile) && Store.str(other, "mobile").equals(mobile.trim())) {
                return "Mobile number is already registered";
            }
            if (!Req.blank(email) && Store.str(other, "email").equalsIgnoreCase(email.trim())) {
                return "Email is already registered";
            }
        }
        return null;
    }

    private static void signIn(JsonObject u, Req r) {
        u.addProperty("device_token", r.get("token"));
        u.addProperty("device_type", r.get("device_type"));
        u.addProperty("last_seen", r.get("last_seen"));
    }

    private static JsonObject withUser(JsonObject o, JsonObject u) {
        JsonObject data = new JsonObject();
        for (String k : USER_DATA) {
            data.addProperty(k, Store.str(u, k));
        }
        data.addProperty("password", "");
        o.add("user_data", data);
        return o;
    }

    private static String newReferralCode(Store db, JsonObject u) {
        String letters = Store.str(u, "name").replaceAll("[^A-Za-z]", "").toUpperCase();
        String code = (letters.length() > 4 ? letters.substring(0, 4) : letters) + Store.str(u, "id");
        while (db.row("users", "referral_code", code) != null) {
            code += "X";
        }
        return code;
    }

    private static boolean passwordMatches(JsonObject u, String password) {
        String stored = Store.str(u, "password_hash");
        return !password.isEmpty() && stored.equals(hash(password));
    }

    private static String hash(String password) {
        if (password.isEmpty()) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
