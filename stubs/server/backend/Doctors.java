// Part of the stand-in for the PetKonnect backend, which is not served (see Server): the vets, paid
// calls charged to the wallet, their feedback and ratings, and the call history with its chat
// channels; also the chats between pet friends (their channels, per-side deletion, chat images).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.List;

final class Doctors {

    /** The share of tax the app adds to the call charge it shows (18% GST). */
    private static final double GST = 0.18;

    static void register(Server s) {
        s.route("doctor_list", Doctors::list);
        s.route("doctor_details", Doctors::details);
        s.route("feedback-rate", Doctors::feedback);
        s.route("delete-feedback-doctor", Doctors::deleteFeedback);
        s.route("doctor_rating", Doctors::rating);
        s.route("get_number", Doctors::call);
        s.route("call_review", Doctors::review);
        s.route("get_doctor_chat_list", Doctors::callHistory);
        s.route("update_doctor_chat_chanel", Doctors::channel);
        s.route("message_friend_list", Doctors::chats);
        s.route("update_channel_friend_list", Doctors::friendChannel);
        s.route("delete_chat_api", Doctors::deleteChat);
        s.route("revert_chat_api", Doctors::revertChat);
        s.route("image_upload_ios", Doctors::chatImage);
    }

    private static JsonObject list(Store db, Req r) {
        JsonArray data = new JsonArray();
        for (int i = 0; i < db.table("doctors").size(); i++) {
            JsonObject d = db.table("doctors").get(i).getAsJsonObject();
            data.add(card(db, d));
        }
        JsonObject o = Server.ok("Doctor list");
        o.add("data", data);
        return o;
    }

    private static JsonObject details(Store db, Req r) {
        JsonObject d = db.row("doctors", "id", r.get("doctor_id"));
        if (d == null) {
            return Server.fail("Doctor not found");
        }
        JsonObject data = card(db, d);
        data.addProperty("description", Store.str(d, "description"));
        data.addProperty("office_pic", Store.str(d, "office_pic"));
        JsonArray feedback = new JsonArray();
        for (JsonObject f : db.rows("doctor_feedback", "doctor_id", Store.str(d, "id"))) {
            JsonObject u = db.row("users", "id", Store.str(f, "user_id"));
            JsonObject item = f.deepCopy();
            item.addProperty("user_id", Integer.parseInt(Store.str(f, "user_id")));
            item.addProperty("user_name", Store.str(u, "name"));
            item.addProperty("user_profile_image", Store.str(u, "profile"));
            feedback.add(item);
        }
        data.add("feedback", feedback);
        JsonObject o = Server.ok("Doctor details");
        o.add("data", data);
        return o;
    }

    /** One feedback and rate per user and doctor: a second one replaces the first. */
    private static JsonObject feedback(Store db, Req r) {
        JsonObject d = db.row("doctors", "id", r.get("doctor_id"));
        if (d == null || db.row("users", "id", r.get("user_id")) == null) {
            return Server.fail("Doctor or user not found");
        }
        double rate;
        try {
            rate = Double.parseDouble(r.get("rate"));
        } catch (NumberFormatException e) {
            return Server.fail("Please give a rating");
        }
        if (rate < 1 || rate > 5) {
            return Server.fail("Please give a rating");
        }
        JsonObject f = ownFeedback(db, r.get("user_id").trim(), Store.str(d, "id"));
        if (f == null) {
            f = new JsonObject();
            f.addProperty("user_id", r.get("user_id").trim());
            f.addProperty("doctor_id", Store.str(d, "id"));
            db.insert("doctor_feedback", f);
        }
        f.addProperty("rate", Home.money(rate));
        f.addProperty("user_feedback", r.get("feedback").trim());
        f.addProperty("feedback_at", Store.now());
        return Server.ok("Thank you for your feedback");
    }

    private static JsonObject deleteFeedback(Store db, Req r) {
        JsonObject f = ownFeedback(db, r.get("user_id").trim(), r.get("doctor_id").trim());
        if (f == null) {
            return Server.fail("Feedback not found");
        }
        db.delete("doctor_feedback", f);
        return Server.ok("Feedback deleted");
    }

    /** A rating without text, as given after a call: kept with the user's feedback row. */
    private static JsonObject rating(Store db, Req r) {
        JsonObject d = db.row("doctors", "id", r.get("doctor_id"));
        if (d == null || db.row("users", "id", r.get("user_id")) == null) {
            return Server.fail("Doctor or user not found");
        }
        JsonObject f = ownFeedback(db, r.get("user_id").trim(), Store.str(d, "id"));
        if (f == null) {
            f = new JsonObject();
            f.addProperty("user_id", r.get("user_id").trim());
            f.addProperty("doctor_id", Store.str(d, "id"));
            f.addProperty("user_feedback", "");
            db.insert("doctor_feedback", f);
        }
        try {
            f.addProperty("rate", Home.money(Double.parseDouble(r.get("rate"))));
        } catch (NumberFormatException e) {
            return Server.fail("Please give a rating");
        }
        f.addProperty("feedback_at", Store.now());
        return Server.ok("Thank you for rating");
    }

    /** Debits the call charge (day or night as the doctor list states the hours, with tax) and books a call with the least busy vet. */
    private static JsonObject call(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        LocalTime now = LocalTime.now();
        LocalTime nightStart = LocalTime.parse(db.setting("night_start"));
        LocalTime nightEnd = LocalTime.parse(db.setting("night_end"));
        boolean night = !now.isBefore(nightStart) || now.isBefore(nightEnd);
        double base = Double.parseDouble(db.setting(night ? "night_charges_amount" : "day_charges_amount"));
        double charge = Math.round(base * (1 + GST) * 100) / 100.0;
        double balance = u.get("wallet_amount").getAsDouble();
        if (balance < charge) {
            return Server.fail("Insufficient balance in your wallet. A call costs Rs " + Home.money(charge)
                    + ". Please add money to your wallet.");
        }
        JsonObject doctor = null;
        int fewest = Integer.MAX_VALUE;
        for (int i = 0; i < db.table("doctors").size(); i++) {
            JsonObject d = db.table("doctors").get(i).getAsJsonObject();
            int calls = db.rows("doctor_calls", "doctor_id", Store.str(d, "id")).size();
            if (calls < fewest) {
                fewest = calls;
                doctor = d;
            }
        }
        if (doctor == null) {
            return Server.fail("No vet is available now. Please try later.");
        }
        JsonObject c = new JsonObject();
        c.addProperty("user_id", Store.str(u, "id"));
        c.addProperty("doctor_id", Store.str(doctor, "id"));
        c.addProperty("doctor_user_id", Store.str(doctorUser(db, doctor), "id"));
        c.addProperty("chanel_id", "");
        c.addProperty("amount", Home.money(charge));
        c.addProperty("call_review_status", "");
        c.addProperty("created_at", Store.now());
        c.addProperty("updated_at", Store.now());
        db.insert("doctor_calls", c);
        balance = Math.round((balance - charge) * 100) / 100.0;
        u.addProperty("wallet_amount", balance);
        JsonObject t = new JsonObject();
        t.addProperty("user_id", Store.str(u, "id"));
        t.addProperty("transaction_type", 3);
        t.addProperty("amount", Home.money(charge));
        t.addProperty("receive_from", "");
        t.addProperty("receive_from_user_mobile", "");
        t.addProperty("transfer_to", Store.str(doctor, "name"));
        t.addProperty("reference", Store.str(c, "id"));
        t.addProperty("created_at", Store.now());
        db.insert("wallet_transactions", t);
        JsonObject o = Server.ok("Your request is placed. " + Store.str(doctor, "name") + " will call you shortly.");
        o.addProperty("current_amount", Home.money(balance));
        return o;
    }

    private static JsonObject review(Store db, Req r) {
        JsonObject c = db.row("doctor_calls", "id", r.get("call_history_id"));
        if (c == null || !Store.str(c, "user_id").equals(r.get("user_id").trim())) {
            return Server.fail("Call not found");
        }
        c.addProperty("call_review_status", r.get("call_review_status"));
        c.addProperty("updated_at", Store.now());
        return Server.ok("Thank you for your review");
    }

    /** The calls of a user, or of a vet when the id is a vet's account. */
    private static JsonObject callHistory(Store db, Req r) {
        String id = r.get("user_id").trim();
        List<JsonObject> calls = db.rows("doctor_calls", "user_id", id);
        calls.addAll(db.rows("doctor_calls", "doctor_user_id", id));
        if (calls.isEmpty()) {
            return Server.fail("No calls yet");
        }
        JsonArray data = new JsonArray();
        for (int i = calls.size() - 1; i >= 0; i--) {
            JsonObject c = calls.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(Store.str(c, "id")));
            item.addProperty("user_id", Integer.parseInt(Store.str(c, "user_id")));
            item.addProperty("doctor_user_id", Integer.parseInt(Store.str(c, "doctor_user_id")));
            item.addProperty("chanel_id", Store.str(c, "chanel_id"));
            item.addProperty("created_at", Store.str(c, "created_at"));
            item.addProperty("updated_at", Store.str(c, "updated_at"));
            item.add("user_data", person(db.row("users", "id", Store.str(c, "user_id"))));
            item.add("doctor_data", person(db.row("users", "id", Store.str(c, "doctor_user_id"))));
            data.add(item);
        }
        JsonObject o = Server.ok("Call history");
        o.add("data", data);
        return o;
    }

    private static JsonObject channel(Store db, Req r) {
        JsonObject c = db.row("doctor_calls", "id", r.get("chat_id"));
        if (c == null) {
            return Server.fail("Call not found");
        }
        String proposed = Store.str(c, "doctor_user_id") + "DR" + Store.str(c, "user_id");
        if (!proposed.equals(r.get("chanel_id").trim())) {
            return Server.fail("Channel does not belong to this call");
        }
        c.addProperty("chanel_id", proposed);
        c.addProperty("updated_at", Store.now());
        return Server.ok("Channel saved");
    }

    /** A doctor as the lists read it, with the mean of the users' rates. */
    private static JsonObject card(Store db, JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(Store.str(d, "id")));
        for (String key : new String[]{"name", "qualification", "specialization", "experience", "profile_pic"}) {
            o.addProperty(key, Store.str(d, key));
        }
        double sum = 0;
        List<JsonObject> rates = db.rows("doctor_feedback", "doctor_id", Store.str(d, "id"));
        for (JsonObject f : rates) {
            sum += Double.parseDouble(Store.str(f, "rate"));
        }
        o.addProperty("doctor_rate", rates.isEmpty() ? Store.str(d, "doctor_rate")
                : Home.money(Math.round(sum / rates.size() * 10) / 10.0));
        return o;
    }

    private static JsonObject ownFeedback(Store db, String userId, String doctorId) {
        for (JsonObject f : db.rows("doctor_feedback", "doctor_id", doctorId)) {
            if (Store.str(f, "user_id").equals(userId)) {
                return f;
            }
        }
        return null;
    }

    /** The vet's own account, made the first time a call is booked with the vet. */
    private static JsonObject doctorUser(Store db, JsonObject doctor) {
        JsonObject u = db.row("users", "id", Store.str(doctor, "user_id"));
        if (u == null) {
            u = new JsonObject();
            u.addProperty("name", Store.str(doctor, "name"));
            u.addProperty("email", "");
            u.addProperty("mobile", "");
            u.addProperty("profile", Store.str(doctor, "profile_pic"));
            u.addProperty("is_doctor", "1");
            u.addProperty("wallet_amount", 0);
            db.insert("users", u);
            doctor.addProperty("user_id", Store.str(u, "id"));
        }
        return u;
    }

    /** The pet's friends it has a chat channel with. */
    private static JsonObject chats(Store db, Req r) {
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        if (me == null) {
            return Server.fail("Pet not found");
        }
        JsonArray list = new JsonArray();
        String id = Store.str(me, "id");
        for (JsonElement e : db.table("friendships")) {
            JsonObject f = e.getAsJsonObject();
            String other = id.equals(Store.str(f, "pet_id")) ? Store.str(f, "friend_pet_id")
                    : id.equals(Store.str(f, "friend_pet_id")) ? Store.str(f, "pet_id") : "";
            JsonObject pet = db.row("pets", "id", other);
            if (pet != null && "accepted".equals(Store.str(f, "status")) && chat(db, id, other) != null) {
                list.add(Social.friendRow(db, me, pet, f));
            }
        }
        JsonObject o = Server.ok(list.size() == 0 ? "No chats" : "Chats");
        o.add("friend_list", list);
        return o;
    }

    /** The pair's channel: the one they have, else the one proposed; open again for the viewer. */
    private static JsonObject friendChannel(Store db, Req r) {
        String me = r.get("pet_id").trim();
        String friend = r.get("friend_pet_id").trim();
        if (db.row("pets", "id", me) == null || db.row("pets", "id", friend) == null || Req.blank(r.get("channel_id"))) {
            return Server.fail("Pet not found");
        }
        JsonObject c = chat(db, me, friend);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("pet_id", me);
            c.addProperty("friend_pet_id", friend);
            c.addProperty("channel_id", r.get("channel_id").trim());
            db.insert("chat_channels", c);
        }
        c.remove("deleted_" + me);
        JsonObject o = Server.ok("Channel");
        o.addProperty("channel_id", Store.str(c, "channel_id"));
        return o;
    }

    private static JsonObject deleteChat(Store db, Req r) {
        JsonObject c = chat(db, r.get("pet_id").trim(), r.get("friend_pet_id").trim());
        if (c == null) {
            return Server.fail("Chat not found");
        }
        c.addProperty("deleted_" + r.get("pet_id").trim(), "1");
        return Server.ok("Chat deleted successfully");
    }

    private static JsonObject revertChat(Store db, Req r) {
        JsonObject c = chat(db, r.get("pet_id").trim(), r.get("friend_pet_id").trim());
        if (c == null) {
            return Server.fail("Chat not found");
        }
        c.remove("deleted_" + Store.str(c, "pet_id"));
        c.remove("deleted_" + Store.str(c, "friend_pet_id"));
        return Server.ok("Chat restored");
    }

    private static JsonObject chatImage(Store db, Req r) {
        List<Req.Upload> image = r.files.get("post_image");
        if (image == null) {
            return Server.fail("Please choose an image");
        }
        JsonObject o = Server.ok("Uploaded");
        o.addProperty("url", db.save(r, "chat", image.get(0)));
        return o;
    }

    /** The chat channel row of two pets, either way round; null for none. */
    static JsonObject chat(Store db, String a, String b) {
        for (JsonObject c : db.rows("chat_channels", "pet_id", a)) {
            if (Store.str(c, "friend_pet_id").equals(b)) {
                return c;
            }
        }
        for (JsonObject c : db.rows("chat_channels", "pet_id", b)) {
            if (Store.str(c, "friend_pet_id").equals(a)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("name", Store.str(u, "name"));
        p.addProperty("avatar", Store.str(u, "profile"));
        return p;
    }
}
