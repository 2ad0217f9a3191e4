// Part of the stand-in for the PetKonnect backend, which is not served (see Server): cities and
// localities, ambulances and rescue services, and the canine blood line (donors near the user and
// blood requests sent to them).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Emergency {

    /** How far away a pet parent still counts as near, in km. */
    private static final double NEAR_KM = 50;

    static void register(Server s) {
        s.route("allAmbulance", Emergency::allAmbulances);
        s.route("call_ambulance", Emergency::ambulancesInArea);
        s.route("filterCityByAmbulanceType", Emergency::ambulanceCities);
        s.route("blood_call", Emergency::donors);
        s.route("blood_requirement", Emergency::bloodRequest);
    }

    /** Ambulances ("type" 1) or rescue services (0), in the city "city_id" or everywhere. */
    private static JsonObject allAmbulances(Store db, Req r) {
        JsonArray list = ambulances(db, r.get("type"), "city_id", r.get("city_id").trim());
        JsonObject o = Server.ok(list.size() == 0 ? "No services found" : "Ambulances");
        o.add("ambulance_data", list);
        return o;
    }

    /** The services of the type in the locality "area". */
    private static JsonObject ambulancesInArea(Store db, Req r) {
        if (Req.blank(r.get("area"))) {
            return Server.fail("Please select a locality");
        }
        JsonArray list = ambulances(db, r.get("type"), "locality_id", r.get("area").trim());
        JsonObject o = Server.ok(list.size() == 0 ? "No services in this locality" : "Ambulances");
        o.add("ambulance_info", list);
        return o;
    }

    /** The cities that have services of the type. */
    private static JsonObject ambulanceCities(Store db, Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.table("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (ambulances(db, r.get("type"), "city_id", Store.str(c, "city_id")).size() > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("city_id", c.get("city_id").getAsInt());
                item.addProperty("city_name", Store.str(c, "city_name"));
                list.add(item);
            }
        }
        JsonObject o = Server.ok(list.size() == 0 ? "No cities found" : "Cities");
        o.add("filter_data", list);
        return o;
    }

    /** Services of the type whose key holds the value ("" matches all); absent contacts stay null. */
    private static JsonArray ambulances(Store db, String type, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject a : db.rows("ambulances", "type", type.trim())) {
            if (value.isEmpty() || value.equals(Store.str(a, key))) {
                JsonObject item = a.deepCopy();
                for (String k : new String[]{"ambulance_contact1", "ambulance_contact2", "description"}) {
                    if (Store.str(a, k).isEmpty()) {
                        item.remove(k);
                    }
                }
                out.add(item);
            }
        }
        return out;
    }

    /** Pet parents near the user (or anywhere, where the user's place is unknown) whose pets of the type can give blood. */
    private static JsonObject donors(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        double[] at = place(r.get("latitude"), r.get("longitude"));
        if (at == null) {
            at = place(Store.str(u, "latitude"), Store.str(u, "longitude"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject owner : donorsNear(db, u, r.get("pet_type").trim(), null, at)) {
            JsonObject d = new JsonObject();
            for (String k : new String[]{"id", "name", "mobile", "profile", "latitude", "longitude"}) {
                d.addProperty(k, Store.str(owner, k));
            }
            list.add(d);
        }
        JsonObject o = Server.ok(list.size() == 0 ? "No donors near you" : list.size() + " donor(s) near you");
        o.add("near_user_locations", list);
        return o;
    }

    /** Records a request for blood for the pet and notifies the donors near its owner whose pets have the group asked. */
    private static JsonObject bloodRequest(Store db, Req r) {
        JsonObject pet = db.row("pets", "id", r.get("pet_id"));
        JsonObject owner = pet == null ? null : db.row("users", "id", Store.str(pet, "user_id"));
        if (owner == null) {
            return Server.fail("Pet not found");
        }
        String group = r.get("blood_group").trim();
        int units;
        try {
            units = Integer.parseInt(r.get("need_blood").trim());
        } catch (NumberFormatException e) {
            units = 0;
        }
        if (group.isEmpty() || units <= 0) {
            return Server.fail("Enter the blood group and the units needed");
        }
        JsonObject request = new JsonObject();
        request.addProperty("pet_id", Store.str(pet, "id"));
        request.addProperty("user_id", Store.str(owner, "id"));
        request.addProperty("blood_group", group);
        request.addProperty("need_blood", units);
        request.addProperty("created_at", Store.now());
        db.insert("blood_requests", request);
        List<JsonObject> donors = donorsNear(db, owner, Store.str(pet, "pet_type_id"), group,
                place(Store.str(owner, "latitude"), Store.str(owner, "longitude")));
        for (JsonObject d : donors) {
            JsonObject body = new JsonObject();
            body.addProperty("notification_text", Store.str(pet, "name") + " needs " + units + " unit(s) of " + group
                    + " blood. Call " + Store.str(owner, "name") + " on " + Store.str(owner, "mobile") + ".");
            body.addProperty("id", Integer.parseInt(Store.str(pet, "id")));
            db.notify(Store.str(d, "id"), "blood_request_data", body);
        }
        return Server.ok("Blood request sent to " + donors.size() + " donor(s)");
    }

    /** Other users with a known place who own a pet of the type with a known blood group (the group, if given), within NEAR_KM of at (if known). */
    private static List<JsonObject> donorsNear(Store db, JsonObject self, String petType, String group, double[] at) {
        Map<String, JsonObject> owners = new LinkedHashMap<>();
        for (JsonObject p : db.rows("pets", "pet_type_id", petType)) {
            JsonObject owner = db.row("users", "id", Store.str(p, "user_id"));
            if (owner == null || owner == self || Store.str(p, "blood_id").isEmpty()
                    || group != null && !group.equalsIgnoreCase(Store.str(p, "blood_group"))) {
                continue;
            }
            double[] there = place(Store.str(owner, "latitude"), Store.str(owner, "longitude"));
            if (there != null && (at == null || km(at, there) <= NEAR_KM)) {
                owners.put(Store.str(owner, "id"), owner);
            }
        }
        return new ArrayList<>(owners.values());
    }

    private static double[] place(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
