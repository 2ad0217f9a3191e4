// Part of the stand-in for the PetKonnect backend, which is not served (see Server): reference data
// for the start, the home dashboard (pets, reminders, wallet, charges), push tokens and notifications.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Home {

    static void register(Server s) {
        s.route("get_all_data", Home::allData);
        s.route("reminder", Home::reminder);
        s.route("updatefcmtoken", Home::updateToken);
        s.route("send_due_notification", Home::sendDue);
        s.route("notification", Home::notifications);
        s.route("notificationCount", Home::notificationCount);
    }

    private static JsonObject allData(Store db, Req r) {
        JsonObject o = Server.ok("All data");
        o.add("pet_type", spinner(db.table("pet_types")));
        o.add("pet_breed", spinner(db.table("breeds")));
        o.add("blood_type", spinner(db.table("blood_types")));
        o.add("EHR_category", spinner(db.table("ehr_categories")));
        return o;
    }

    private static JsonObject reminder(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        if (!Req.blank(r.get("latitude")) && !Req.blank(r.get("longitude"))) {
            u.addProperty("latitude", r.get("latitude"));
            u.addProperty("longitude", r.get("longitude"));
        }
        if (!Req.blank(r.get("device_token"))) {
            u.addProperty("device_token", r.get("device_token"));
            u.addProperty("device_type", r.get("device_type"));
        }
        JsonArray pets = new JsonArray();
        List<String> reminders = new ArrayList<>();
        String soon = LocalDate.now().plusDays(30).toString();
        for (JsonObject p : db.rows("pets", "user_id", Store.str(u, "id"))) {
            pets.add(pet(db, p));
            for (JsonObject v : due(db, p, soon)) {
                reminders.add(Store.str(v, "date") + ": " + Store.str(v, "name") + " due for " + Store.str(p, "name"));
            }
        }
        Collections.sort(reminders);
        JsonArray reminderList = new JsonArray();
        for (String line : reminders) {
            reminderList.add(line);
        }
        JsonObject o = Server.ok("Home data");
        o.add("user_pet", pets);
        o.add("reminders", reminderList);
        o.addProperty("wallet_amount", money(u.get("wallet_amount").getAsDouble()));
        o.addProperty("referral_code", Store.str(u, "referral_code"));
        o.addProperty("day_charges_amount", db.setting("day_charges_amount"));
        o.addProperty("night_charges_amount", db.setting("night_charges_amount"));
        o.addProperty("petRegistationYearlyAmount", db.setting("petRegistationYearlyAmount"));
        return o;
    }

    private static JsonObject updateToken(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        u.addProperty("device_type", r.get("device_type"));
        u.addProperty("device_token", r.get("device_token"));
        return Server.ok("Token updated");
    }

    /** Queues a vaccination notification for each of the user's pets' vaccinations now due. */
    private static JsonObject sendDue(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        int queued = 0;
        for (JsonObject p : db.rows("pets", "user_id", Store.str(u, "id"))) {
            for (JsonObject v : due(db, p, LocalDate.now().toString())) {
                if (!"1".equals(Store.str(v, "notified"))) {
                    JsonObject body = new JsonObject();
                    body.addProperty("user_id", Store.str(u, "id"));
                    body.addProperty("pet_id", Store.str(p, "id"));
                    body.addProperty("pet_name", Store.str(p, "name"));
                    body.addProperty("vaccination_name", Store.str(v, "name"));
                    body.addProperty("vaccination_description", Store.str(v, "desc"));
                    db.notify(Store.str(u, "id"), "vaccination", body);
                    v.addProperty("notified", "1");
                    queued++;
                }
            }
        }
        return Server.ok(queued + " due vaccination notification(s) queued");
    }

    private static JsonObject notifications(Store db, Req r) {
        if (db.row("users", "id", r.get("user_id")) == null) {
            return Server.fail("User not found");
        }
        List<JsonObject> rows = db.rows("notifications", "user_id", r.get("user_id").trim());
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject n : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.str(n, "id"));
            item.addProperty("notifiable_id", Store.str(n, "user_id"));
            item.addProperty("frnd_status", Store.str(n, "frnd_status"));
            item.addProperty("time", ago(Store.str(n, "created_at")));
            item.addProperty("data", n.get("data").toString());
            list.add(item);
            n.addProperty("seen", "1");
        }
        JsonObject o = Server.ok(list.size() == 0 ? "No notifications" : "Notifications");
        o.add("notification", list);
        return o;
    }

    private static JsonObject notificationCount(Store db, Req r) {
        if (db.row("users", "id", r.get("user_id")) == null) {
            return Server.fail("User not found");
        }
        int count = 0;
        for (JsonObject n : db.rows("notifications", "user_id", r.get("user_id").trim())) {
            if (!"1".equals(Store.str(n, "seen"))) {
                count++;
            }
        }
        JsonObject o = Server.ok("Unread notifications");
        o.addProperty("count", count);
        return o;
    }

    /** Adds the amount to the user's wallet and records it as a transaction of the given type. */
    static void credit(Store db, JsonObject user, double amount, int type, JsonObject from) {
        user.addProperty("wallet_amount", user.get("wallet_amount").getAsDouble() + amount);
        JsonObject t = new JsonObject();
        t.addProperty("user_id", Store.str(user, "id"));
        t.addProperty("transaction_type", type);
        t.addProperty("amount", money(amount));
        t.addProperty("receive_from", Store.str(from, "name"));
        t.addProperty("receive_from_user_mobile", Store.str(from, "mobile"));
        t.addProperty("transfer_to", "");
        t.addProperty("created_at", Store.now());
        db.insert("wallet_transactions", t);
    }

    /** A stored pet with what the app reads computed: age, friend counts and the list fields. */
    static JsonObject pet(Store db, JsonObject p) {
        JsonObject o = p.deepCopy();
        String id = Store.str(p, "id");
        int friends = 0;
        int pending = 0;
        for (JsonElement e : db.table("friendships")) {
            JsonObject f = e.getAsJsonObject();
            boolean mine = id.equals(Store.str(f, "pet_id")) || id.equals(Store.str(f, "friend_pet_id"));
            if (mine && "accepted".equals(Store.str(f, "status"))) {
                friends++;
            } else if (id.equals(Store.str(f, "friend_pet_id")) && "pending".equals(Store.str(f, "status"))) {
                pending++;
            }
        }
        o.addProperty("age", age(Store.str(p, "birth_date")));
        o.addProperty("friends", friends);
        o.addProperty("pending_friend_request", String.valueOf(pending));
        for (String list : new String[]{"images", "top_images", "ehr", "pet_certificate"}) {
            if (!o.has(list)) {
                o.add(list, new JsonArray());
            }
        }
        return o;
    }

    /** The pet's vaccinations not yet given whose date is on or before the given day. */
    private static List<JsonObject> due(Store db, JsonObject pet, String until) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : db.rows("vaccinations", "pet_id", Store.str(pet, "id"))) {
            String date = Store.str(v, "date");
            if ("0".equals(Store.str(v, "status")) && !date.isEmpty() && date.compareTo(until) <= 0) {
                out.add(v);
            }
        }
        return out;
    }

    private static JsonArray spinner(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("text", Store.str(item, "name"));
            out.add(item);
        }
        return out;
    }

    static String age(String birthDate) {
        try {
            Period p = Period.between(LocalDate.parse(birthDate), LocalDate.now());
            if (p.getYears() > 0) {
                return p.getYears() + (p.getYears() == 1 ? " Year" : " Years");
            }
            if (p.getMonths() > 0) {
                return p.getMonths() + (p.getMonths() == 1 ? " Month" : " Months");
            }
            return p.getDays() + (p.getDays() == 1 ? " Day" : " Days");
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    static String money(double amount) {
        return BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
    }

    private static String ago(String stamp) {
        try {
            long s = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stamp).getTime()) / 1000;
            if (s < 60) {
                return "Just now";
            }
            long n = s < 3600 ? s / 60 : s < 86400 ? s / 3600 : s / 86400;
            String unit = s < 3600 ? "minute" : s < 86400 ? "hour" : "day";
            return n + " " + unit + (n == 1 ? "" : "s") + " ago";
        } catch (ParseException e) {
            return stamp;
        }
    }
}
