// Part of the stand-in for the PetKonnect backend, which is not served (see Server): places (states,
// cities, localities), service types, and the directory of care providers: registration, claims,
// search, contact requests, reviews, and each provider's profile (about, gallery, team, services).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Providers {

    /** The profile fields getRegisterServices answers, all as text. */
    private static final String[] PROFILE = {"reg_ser_id", "business_name", "desc", "about", "address", "timing_from",
            "timing_to", "working_days", "avatar", "service_type", "locations", "document_type", "document_number",
            "contact", "home_service", "city", "all_over_mumbai", "adhar_card_image", "document_back_side",
            "address_as_per_doc", "father_name", "dob", "state"};
    /** Form fields postService, editService and claimService store as sent. */
    private static final String[] FORM = {"business_name", "service_type", "locations", "document_type",
            "document_number", "contact", "home_service", "all_over_mumbai", "father_name", "dob",
            "address_as_per_doc", "state"};

    static void register(Server s) {
        s.route("state", Providers::states);
        s.route("city", Providers::cities);
        s.route("locality", Providers::localities);
        s.route("getAllServices", Providers::serviceTypes);
        s.openRoute("api/v1/verify-business-name", Providers::verifyName);
        s.route("postService", Providers::postService);
        s.route("editService", Providers::editService);
        s.route("claimService", Providers::claimService);
        s.route("getRegisterServices", Providers::profile);
        s.route("filterCityByCategory", Providers::citiesByType);
        s.route("filterServices", Providers::search);
        s.route("sendContactNow", Providers::contact);
        s.route("postFeedback", Providers::postFeedback);
        s.route("viewFeedback", Providers::viewFeedback);
        s.route("editFeedback", Providers::editFeedback);
        s.route("addAbout", Providers::addAbout);
        s.route("addGallery", Providers::addGallery);
        s.route("deleteGallery", Providers::deleteGallery);
        s.route("viewTeam", Providers::viewTeam);
        s.route("addTeam", Providers::addTeam);
        s.route("editTeam", Providers::editTeam);
        s.route("viewServices", Providers::viewServices);
        s.route("postServiceProvides", Providers::postServiceProvides);
    }

    private static JsonObject states(Store db, Req r) {
        JsonObject o = Server.ok("States");
        o.add("city", db.table("states").deepCopy());
        o.add("state", db.table("states").deepCopy());
        return o;
    }

    private static JsonObject cities(Store db, Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.table("cities")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (Req.blank(r.get("state")) || Store.str(c, "state_name").equalsIgnoreCase(r.get("state").trim())) {
                c.addProperty("id", Store.str(c, "city_id"));
                c.addProperty("name", Store.str(c, "city_name"));
                c.addProperty("text", Store.str(c, "city_name"));
                list.add(c);
            }
        }
        JsonObject o = list.size() == 0 ? Server.fail("No cities found") : Server.ok("Cities");
        o.add("city", list);
        return o;
    }

    private static JsonObject localities(Store db, Req r) {
        String city = r.get("city").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : db.table("localities")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            if (city.isEmpty() || city.equals("0") || Store.str(l, "city_id").equals(city)) {
                l.addProperty("id", Store.str(l, "loc_id"));
                l.addProperty("name", Store.str(l, "locality"));
                l.addProperty("text", Store.str(l, "locality"));
                list.add(l);
            }
        }
        JsonObject o = Server.ok(list.size() == 0 ? "No localities" : "Localities");
        o.add("locality", list);
        return o;
    }

    private static JsonObject serviceTypes(Store db, Req r) {
        JsonObject o = Server.ok("Services");
        o.add("services", db.table("service_types").deepCopy());
        return o;
    }

    /** A taken name answers 409, which the app reads as "Not Available". */
    private static JsonObject verifyName(Store db, Req r) {
        if (Req.blank(r.get("name"))) {
            return Server.fail("Business name is required");
        }
        if (byName(db, r.get("name")) != null) {
            JsonObject o = Server.fail("This business name is already registered");
            o.addProperty("status", 409);
            return o;
        }
        return Server.ok("Business name is available");
    }

    private static JsonObject postService(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        if (db.row("services", "reg_ser_id", Store.str(u, "service_id")) != null) {
            return Server.fail("You have already registered a business");
        }
        if (Req.blank(r.get("business_name")) || byName(db, r.get("business_name")) != null) {
            return Server.fail("This business name is not available");
        }
        JsonObject sp = new JsonObject();
        for (String k : PROFILE) {
            sp.addProperty(k, "");
        }
        sp.addProperty("star", "0");
        sp.addProperty("is_verify_status", 0);
        sp.addProperty("services", "");
        fill(db, r, sp, "adhar_card_image", "document_back_side");
        sp.addProperty("latitude", r.get("latitude"));
        sp.addProperty("longitude", r.get("longitude"));
        db.insert("services", sp);
        sp.addProperty("reg_ser_id", Store.str(sp, "id"));
        own(sp, u);
        JsonObject reg = new JsonObject();
        reg.addProperty("service_id", sp.get("id").getAsInt());
        reg.addProperty("reg_ser_id", Store.str(sp, "id"));
        reg.addProperty("id", Store.str(sp, "id"));
        reg.addProperty("business_name", Store.str(sp, "business_name"));
        JsonObject o = Server.ok("Your business has been registered");
        o.add("register_services", reg);
        return o;
    }

    private static JsonObject editService(Store db, Req r) {
        JsonObject sp = db.row("services", "reg_ser_id", r.get("service_id"));
        if (sp == null || !Store.str(sp, "user_id").equals(r.get("user_id").trim())) {
            return Server.fail("Service not found");
        }
        JsonObject other = byName(db, r.get("business_name"));
        if (Req.blank(r.get("business_name")) || (other != null && other != sp)) {
            return Server.fail("This business name is not available");
        }
        fill(db, r, sp, "adhar_card_image", "document_back_side");
        return Server.ok("Your profile has been updated");
    }

    /** Links an unclaimed listing to the user, with the documents sent as the claim's proof. */
    private static JsonObject claimService(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        JsonObject sp = db.row("services", "reg_ser_id", r.get("reg_ser_id"));
        if (u == null || sp == null) {
            return Server.fail("Business not found");
        }
        if (!Store.str(sp, "user_id").isEmpty()) {
            return Server.fail("This business has already been claimed");
        }
        if (db.row("services", "reg_ser_id", Store.str(u, "service_id")) != null) {
            return Server.fail("You have already registered a business");
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("reg_ser_id", Store.str(sp, "reg_ser_id"));
        claim.addProperty("user_id", Store.str(u, "id"));
        claim.addProperty("claimed_contact", r.get("claimed_contact"));
        claim.addProperty("created_at", Store.now());
        String name = Store.str(sp, "business_name");
        fill(db, r, sp, "doc_front", "doc_back");
        sp.addProperty("business_name", name);
        claim.addProperty("document_type", Store.str(sp, "document_type"));
        db.insert("service_claims", claim);
        own(sp, u);
        return Server.ok("Your claim for " + name + " has been received");
    }

    private static JsonObject profile(Store db, Req r) {
        JsonObject sp = db.row("services", "reg_ser_id", r.get("id"));
        if (sp == null) {
            return Server.fail("Service not found");
        }
        JsonObject reg = new JsonObject();
        for (String k : PROFILE) {
            reg.addProperty(k, Store.str(sp, k));
        }
        JsonObject o = Server.ok("Service");
        o.add("register_services", reg);
        o.add("services_gallery", gallery(db, sp));
        JsonArray team = new JsonArray();
        for (JsonObject t : db.rows("service_team", "service_id", Store.str(sp, "reg_ser_id"))) {
            team.add(team(t));
        }
        o.add("services_team", team);
        JsonArray reviews = new JsonArray();
        for (JsonObject f : db.rows("service_reviews", "service_id", Store.str(sp, "reg_ser_id"))) {
            JsonObject v = review(db, f);
            v.addProperty("name", Store.str(v, "user_name"));
            v.addProperty("avatar", Store.str(v, "image"));
            v.addProperty("created", Store.str(f, "created_at"));
            reviews.add(v);
        }
        o.add("reviews_list", reviews);
        return o;
    }

    /** The cities that have a provider of any of the given types. */
    private static JsonObject citiesByType(Store db, Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.table("cities")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement s : db.table("services")) {
                JsonObject sp = s.getAsJsonObject();
                if (Store.str(sp, "city").equals(Store.str(c, "city_id")) && ofType(db, sp, r.get("service_type"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("city_id", c.get("city_id").getAsInt());
                    item.addProperty("city_name", Store.str(c, "city_name"));
                    item.addProperty("latitude", Store.str(c, "latitude"));
                    item.addProperty("longitude", Store.str(c, "longitude"));
                    list.add(item);
                    break;
                }
            }
        }
        JsonObject o = Server.ok("Cities");
        o.add("filter_data", list);
        return o;
    }

    private static JsonObject search(Store db, Req r) {
        String name = r.get("name").trim().toLowerCase();
        List<String> places = split(r.get("location"));
        List<String> home = split(r.get("home"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.table("services")) {
            JsonObject sp = e.getAsJsonObject();
            boolean match = ofType(db, sp, r.get("service_type"))
                    && (Req.blank(r.get("city_id")) || Store.str(sp, "city").equals(r.get("city_id").trim()))
                    && Store.str(sp, "business_name").toLowerCase().contains(name)
                    && (home.isEmpty() || home.contains(Store.str(sp, "home_service")))
                    && (!"1".equals(r.get("all_over_mumbai")) || "1".equals(Store.str(sp, "all_over_mumbai")));
            if (match && !places.isEmpty()) {
                match = false;
                for (String id : places) {
                    JsonObject l = db.row("localities", "loc_id", id);
                    match |= l != null && split(Store.str(sp, "locations")).contains(Store.str(l, "locality"));
                }
            }
            if (match) {
                found.add(listing(db, sp, r.get("latitude"), r.get("longitude")));
            }
        }
        if (!Req.blank(r.get("review"))) {
            found.sort((a, b) -> Double.compare(num(Store.str(a, "star")), num(Store.str(b, "star"))));
            if (r.get("review").equals("desc")) {
                java.util.Collections.reverse(found);
            }
        } else {
            found.sort((a, b) -> Double.compare(a.has("user_distance") ? a.get("user_distance").getAsDouble() : 0,
                    b.has("user_distance") ? b.get("user_distance").getAsDouble() : 0));
        }
        if (found.isEmpty()) {
            return Server.fail("No service providers here yet");
        }
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject o = Server.ok("Results");
        o.add("filter_data", list);
        return o;
    }

    /** Stores the user's request to be contacted, with the user's name and mobile; nothing is sent to the listing's owner. */
    private static JsonObject contact(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        JsonObject sp = db.row("services", "reg_ser_id", r.get("service_id"));
        if (u == null || sp == null) {
            return Server.fail("Service not found");
        }
        JsonObject lead = new JsonObject();
        lead.addProperty("service_id", Store.str(sp, "reg_ser_id"));
        lead.addProperty("user_id", Store.str(u, "id"));
        lead.addProperty("name", Store.str(u, "name"));
        lead.addProperty("mobile", Store.str(u, "mobile"));
        lead.addProperty("created_at", Store.now());
        db.insert("service_leads", lead);
        return Server.ok(Store.str(sp, "business_name") + " will contact you soon");
    }

    private static JsonObject postFeedback(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        JsonObject sp = db.row("services", "reg_ser_id", r.get("service_id"));
        if (u == null || sp == null) {
            return Server.fail("Service not found");
        }
        if (num(r.get("stars")) <= 0 || Req.blank(r.get("title"))) {
            return Server.fail("Please give a rating and a title");
        }
        if (Store.str(sp, "user_id").equals(Store.str(u, "id"))) {
            return Server.fail("You cannot review your own business");
        }
        JsonObject f = new JsonObject();
        f.addProperty("service_id", Store.str(sp, "reg_ser_id"));
        f.addProperty("user_id", Store.str(u, "id"));
        f.addProperty("stars", r.get("stars"));
        f.addProperty("title", r.get("title").trim());
        f.addProperty("desc", r.get("description").trim());
        f.addProperty("created_at", Store.now());
        db.insert("service_reviews", f);
        rate(db, sp);
        JsonObject o = Server.ok("Thank you for your review");
        o.add("feedback", review(db, f));
        return o;
    }

    private static JsonObject viewFeedback(Store db, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject f : db.rows("service_reviews", "service_id", r.get("id").trim())) {
            list.add(review(db, f));
        }
        JsonObject o = Server.ok(list.size() == 0 ? "No reviews yet" : "Reviews");
        o.add("feedbacks", list);
        return o;
    }

    private static JsonObject editFeedback(Store db, Req r) {
        JsonObject f = db.row("service_reviews", "id", r.get("id"));
        if (f == null) {
            return Server.fail("Review not found");
        }
        if (num(r.get("stars")) <= 0 || Req.blank(r.get("title"))) {
            return Server.fail("Please give a rating and a title");
        }
        f.addProperty("stars", r.get("stars"));
        f.addProperty("title", r.get("title").trim());
        f.addProperty("desc", r.get("description").trim());
        rate(db, db.row("services", "reg_ser_id", Store.str(f, "service_id")));
        return Server.ok("Review updated");
    }

    private static JsonObject addAbout(Store db, Req r) {
        JsonObject sp = db.row("services", "reg_ser_id", r.get("service_id"));
        if (sp == null) {
            return Server.fail("Service not found");
        }
        for (String k : new String[]{"about", "address", "timing_from", "timing_to", "working_days"}) {
            sp.addProperty(k, r.get(k).trim());
        }
        return Server.ok("About details saved");
    }

    private static JsonObject addGallery(Store db, Req r) {
        JsonObject sp = db.row("services", "reg_ser_id", r.get("service_id"));
        List<Req.Upload> images = r.files.get("image[]");
        if (sp == null || images == null) {
            return Server.fail(sp == null ? "Service not found" : "No image received");
        }
        for (Req.Upload u : images) {
            JsonObject g = new JsonObject();
            g.addProperty("service_id", Store.str(sp, "reg_ser_id"));
            g.addProperty("name", db.save(r, "service_gallery", u));
            db.insert("service_gallery", g);
        }
        JsonObject o = Server.ok("Photos uploaded");
        o.add("service_gallery", gallery(db, sp));
        return o;
    }

    private static JsonObject deleteGallery(Store db, Req r) {
        JsonObject g = db.row("service_gallery", "id", r.get("image_id"));
        if (g == null || !Store.str(g, "service_id").equals(r.get("service_id").trim())) {
            return Server.fail("Photo not found");
        }
        db.delete("service_gallery", g);
        return Server.ok("Photo deleted");
    }

    private static JsonObject viewTeam(Store db, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : db.rows("service_team", "service_id", r.get("id").trim())) {
            list.add(team(t));
        }
        JsonObject o = Server.ok(list.size() == 0 ? "No team members yet" : "Team");
        o.add("team_data", list);
        return o;
    }

    private static JsonObject addTeam(Store db, Req r) {
        if (db.row("services", "reg_ser_id", r.get("service_id")) == null) {
            return Server.fail("Service not found");
        }
        if (Req.blank(r.get("name"))) {
            return Server.fail("Name is required");
        }
        JsonObject t = new JsonObject();
        t.addProperty("service_id", r.get("service_id").trim());
        t.addProperty("avatar", "");
        member(db, r, t);
        db.insert("service_team", t);
        return Server.ok("Team member added");
    }

    private static JsonObject editTeam(Store db, Req r) {
        JsonObject t = db.row("service_team", "id", r.get("team_id"));
        if (t == null || !Store.str(t, "service_id").equals(r.get("service_id").trim())) {
            return Server.fail("Team member not found");
        }
        if (Req.blank(r.get("name"))) {
            return Server.fail("Name is required");
        }
        member(db, r, t);
        return Server.ok("Team member updated");
    }

    private static JsonObject viewServices(Store db, Req r) {
        JsonObject sp = db.row("services", "reg_ser_id", r.get("id"));
        if (sp == null) {
            return Server.fail("Service not found");
        }
        JsonObject o = Server.ok("Services");
        o.addProperty("services", Store.str(sp, "services"));
        return o;
    }

    private static JsonObject postServiceProvides(Store db, Req r) {
        JsonObject sp = db.row("services", "reg_ser_id", r.get("service_id"));
        if (sp == null) {
            return Server.fail("Service not found");
        }
        sp.addProperty("services", String.join(",", split(r.get("services"))));
        JsonObject provides = new JsonObject();
        provides.addProperty("service_id", Store.str(sp, "reg_ser_id"));
        provides.addProperty("services", Store.str(sp, "services"));
        JsonObject o = Server.ok("Services updated");
        o.add("service_provides", provides);
        return o;
    }

    /** Stores the profile form: its fields, the city, and each document sent as a file or a kept URL. */
    private static void fill(Store db, Req r, JsonObject sp, String front, String back) {
        for (String k : FORM) {
            sp.addProperty(k, r.get(k).trim());
        }
        sp.addProperty("city", r.get("city_id").trim());
        String[][] files = {{"avatar", "avatar"}, {front, "adhar_card_image"}, {back, "document_back_side"}};
        for (String[] f : files) {
            List<Req.Upload> up = r.files.get(f[0]);
            if (up != null) {
                sp.addProperty(f[1], db.save(r, "services", up.get(0)));
            } else if (r.get(f[0]).startsWith("http")) {
                sp.addProperty(f[1], r.get(f[0]));
            }
        }
    }

    private static void own(JsonObject sp, JsonObject u) {
        sp.addProperty("user_id", Store.str(u, "id"));
        u.addProperty("is_service", "1");
        u.addProperty("service_id", Store.str(sp, "reg_ser_id"));
    }

    private static void member(Store db, Req r, JsonObject t) {
        t.addProperty("name", r.get("name").trim());
        t.addProperty("desc", r.get("description").trim());
        List<Req.Upload> up = r.files.get("avatar");
        if (up != null) {
            t.addProperty("avatar", db.save(r, "service_team", up.get(0)));
        }
    }

    private static JsonObject team(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("team_id", Store.str(t, "id"));
        o.addProperty("name", Store.str(t, "name"));
        o.addProperty("desc", Store.str(t, "desc"));
        o.addProperty("avatar", Store.str(t, "avatar"));
        return o;
    }

    private static JsonObject review(Store db, JsonObject f) {
        JsonObject u = db.row("users", "id", Store.str(f, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("review_id", Store.str(f, "id"));
        o.addProperty("user_id", Store.str(f, "user_id"));
        o.addProperty("user_name", Store.str(u, "name"));
        o.addProperty("image", Store.str(u, "profile"));
        o.addProperty("stars", Store.str(f, "stars"));
        o.addProperty("title", Store.str(f, "title"));
        o.addProperty("desc", Store.str(f, "desc"));
        o.addProperty("date", Store.str(f, "created_at").split(" ")[0]);
        return o;
    }

    private static JsonArray gallery(Store db, JsonObject sp) {
        JsonArray list = new JsonArray();
        for (JsonObject g : db.rows("service_gallery", "service_id", Store.str(sp, "reg_ser_id"))) {
            list.add(g.deepCopy());
        }
        return list;
    }

    /** The average of the listing's reviews, one decimal, "0" for none. */
    private static void rate(Store db, JsonObject sp) {
        List<JsonObject> all = db.rows("service_reviews", "service_id", Store.str(sp, "reg_ser_id"));
        double sum = 0;
        for (JsonObject f : all) {
            sum += num(Store.str(f, "stars"));
        }
        sp.addProperty("star", all.isEmpty() ? "0" : String.format("%.1f", sum / all.size()));
    }

    /** A search row: the listing with its type names, its owner ("null" when unclaimed) and distance. */
    private static JsonObject listing(Store db, JsonObject sp, String lat, String lng) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"reg_ser_id", "business_name", "about", "address", "working_days", "locations",
                "avatar", "star", "contact", "latitude", "longitude"}) {
            o.addProperty(k, Store.str(sp, k));
        }
        o.addProperty("user_id", Store.str(sp, "user_id").isEmpty() ? "null" : Store.str(sp, "user_id"));
        List<String> ids = new ArrayList<>();
        for (JsonObject t : types(db, sp)) {
            ids.add(Store.str(t, "id"));
        }
        o.addProperty("service_type", String.join(",", ids));
        o.addProperty("service_type_name", Store.str(sp, "service_type"));
        o.addProperty("is_verify_status", sp.has("is_verify_status") ? sp.get("is_verify_status").getAsInt() : 0);
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(Double.parseDouble(Store.str(sp, "latitude")));
            double dLng = Math.toRadians(Double.parseDouble(Store.str(sp, "longitude")) - Double.parseDouble(lng));
            double km = 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLng)));
            o.addProperty("user_distance", Math.round(km * 10) / 10.0);
        } catch (NumberFormatException | NullPointerException e) {
            // no position on one side: no distance
        }
        return o;
    }

    /** The service types the listing offers; its service_type holds their titles (or ids). */
    private static List<JsonObject> types(Store db, JsonObject sp) {
        List<String> given = split(Store.str(sp, "service_type"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.table("service_types")) {
            JsonObject t = e.getAsJsonObject();
            if (given.contains(Store.str(t, "title")) || given.contains(Store.str(t, "id"))) {
                out.add(t);
            }
        }
        return out;
    }

    private static boolean ofType(Store db, JsonObject sp, String typeIds) {
        List<String> wanted = split(typeIds);
        if (wanted.isEmpty()) {
            return true;
        }
        for (JsonObject t : types(db, sp)) {
            if (wanted.contains(Store.str(t, "id"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject byName(Store db, String name) {
        for (JsonElement e : db.table("services")) {
            if (Store.str(e.getAsJsonObject(), "business_name").equalsIgnoreCase(name.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : Arrays.asList(list.split(","))) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
