// Part of the stand-in for the PetKonnect backend, which is not served (see Server): the wallet, i.e.
// its history, transfers between users, and top-ups paid through Razorpay. An order is kept here (a
// real server would open it with Razorpay's Orders API); a top-up is credited only for a payment whose
// Razorpay signature, HMAC-SHA256 of "order_id|payment_id" under the account's key secret, matches
// an open order of the user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Wallet {

    /** The key secret of the Razorpay account the stand-in is paid through; only Razorpay knows it too. */
    static final String KEY_SECRET = "petkonnect-stand-in-secret";
    private static final int RECENT = 5;

    static void register(Server s) {
        s.route("wallet_history", Wallet::history);
        s.route("wallet_transfer", Wallet::transfer);
        s.route("razor_order", Wallet::order);
        s.route("add_wallet", Wallet::add);
    }

    /** Takes the amount from the wallet and records it as a transaction of the given type. */
    static void debit(Store db, JsonObject user, double amount, int type, String to) {
        user.addProperty("wallet_amount", Math.round((user.get("wallet_amount").getAsDouble() - amount) * 100) / 100.0);
        JsonObject t = new JsonObject();
        t.addProperty("user_id", Store.str(user, "id"));
        t.addProperty("transaction_type", type);
        t.addProperty("amount", Home.money(amount));
        t.addProperty("receive_from", "");
        t.addProperty("receive_from_user_mobile", "");
        t.addProperty("transfer_to", to);
        t.addProperty("created_at", Store.now());
        db.insert("wallet_transactions", t);
    }

    private static JsonObject history(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        List<JsonObject> rows = db.rows("wallet_transactions", "user_id", Store.str(u, "id"));
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject t : "1".equals(r.get("is_recently")) ? rows.subList(0, Math.min(RECENT, rows.size())) : rows) {
            list.add(t);
        }
        JsonObject o = Server.ok(list.size() == 0 ? "No transactions" : "Transactions");
        o.addProperty("current_amount", balance(u));
        o.add("data", list);
        return o;
    }

    private static JsonObject transfer(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        JsonObject to = db.row("users", "mobile", r.get("phone"));
        if (to == null) {
            return Server.fail("No user is registered with this mobile number");
        }
        if (to == u) {
            return Server.fail("You cannot send money to yourself");
        }
        double amount = amount(r.get("amount"));
        if (amount <= 0) {
            return Server.fail("Enter valid Amount");
        }
        if (u.get("wallet_amount").getAsDouble() < amount) {
            return Server.fail("Insufficient wallet balance");
        }
        debit(db, u, amount, 2, Store.str(to, "name"));
        Home.credit(db, to, amount, 1, u);
        JsonObject note = new JsonObject();
        note.addProperty("receive_from_user_name", Store.str(u, "name"));
        note.addProperty("amount", Home.money(amount));
        db.notify(Store.str(to, "id"), "Wallet", note);
        JsonObject o = Server.ok("INR " + Home.money(amount) + " sent to " + Store.str(to, "name"));
        o.addProperty("current_amount", balance(u));
        return o;
    }

    /** Opens an order for the amount in paise. */
    private static JsonObject order(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        // Accepts 1 to 999999999 paise and only INR, with no lower limit beyond 1 paise, unlike
        // Razorpay's Orders API, which rejects amounts under 100 paise.
        if (!r.get("amount").matches("[1-9]\\d{0,8}") || !"INR".equals(r.get("currency"))) {
            return Server.fail("Invalid amount");
        }
        JsonObject order = new JsonObject();
        order.addProperty("user_id", Store.str(u, "id"));
        order.addProperty("amount", Integer.parseInt(r.get("amount")));
        order.addProperty("receipt", r.get("receipt"));
        order.addProperty("status", "created");
        db.insert("razor_orders", order);
        // The order id is "order_" followed by the stored row id, so ids here run in sequence,
        // unlike the ids that Razorpay generates. The reply below also carries only id, amount and
        // currency, where a Razorpay order also reports fields such as its status and receipt.
        order.addProperty("order_id", "order_" + Store.str(order, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("id", Store.str(order, "order_id"));
        data.addProperty("amount", order.get("amount").getAsInt());
        data.addProperty("currency", "INR");
        JsonObject o = Server.ok("Order created");
        o.add("data", data);
        return o;
    }

    /** Credits a paid order once: the signature must match one of the user's open orders of that amount. */
    private static JsonObject add(Store db, Req r) throws Exception {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        if (Req.blank(r.get("transaction_key")) || db.row("razor_orders", "payment_id", r.get("transaction_key")) != null) {
            return Server.fail("This payment has already been used");
        }
        for (JsonObject order : db.rows("razor_orders", "user_id", Store.str(u, "id"))) {
            boolean open = "created".equals(Store.str(order, "status"));
            if (open && amount(r.get("amount")) * 100 == order.get("amount").getAsInt()
                    && sign(Store.str(order, "order_id") + "|" + r.get("transaction_key")).equals(r.get("authentication"))) {
                order.addProperty("status", "paid");
                order.addProperty("payment_id", r.get("transaction_key"));
                Home.credit(db, u, amount(r.get("amount")), 0, null);
                JsonObject o = Server.ok("INR " + r.get("amount") + " added to your wallet");
                o.addProperty("current_amount", balance(u));
                return o;
            }
        }
        return Server.fail("Payment could not be verified");
    }

    private static String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String balance(JsonObject user) {
        return Home.money(user.get("wallet_amount").getAsDouble());
    }
}
