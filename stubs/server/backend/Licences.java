// Part of the stand-in for the PetKonnect backend, which is not served (see Server): municipal dog
// licences, i.e. the registration cities and fees, the breed list, and the applications (new,
// renewal, edit), whose fee the wallet pays.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class Licences {

    /** Posted part → stored key of an application (the keys of the app's BmcHistory.Data). */
    private static final String[][] FIELDS = {
            {"licence", "licence_no"}, {"year", "year"}, {"category", "application_category"}, {"ward", "ward_name"},
            {"afirst", "applicant_first_name"}, {"ofirst", "owner_first_name"}, {"house_name", "house_name"},
            {"street_one", "street_one"}, {"street_two", "street_two"}, {"area_one", "area_one"}, {"area_two", "area_two"},
            {"telofc", "tel_office"}, {"telres", "tel_residence"}, {"mobile", "mobile"}, {"email", "email"},
            {"firm_name", "firm_name"}, {"gst_number", "gst_number"}, {"aadhar_number", "aadhar_number"},
            {"voter_card_number", "voter_card_number"}, {"pan_card_number", "pan_card_number"},
            {"driving_license", "driving_license"}, {"dog_name", "dog_name"}, {"dog_breed", "breed"}, {"dog_sex", "sex"},
            {"dog_color", "color"}, {"dog_age", "age"}, {"dog_id", "id_mark"}, {"dog_date", "dog_dob"},
            {"vetdoc", "doctor_name"}, {"vetdoc_msvc_vci_reg_number", "vetdoc_msvc_vci_reg_number"},
            {"arv_date", "arv_date"}, {"leptospirosis_vaccination_date", "leptospirosis_vaccination_date"},
            {"dog_trans", "dog_transferred"}, {"dog_bgt", "dog_bought"}, {"dog_adpt", "dog_adopted"},
            {"dog_out", "outside_mumbai"}, {"dog_own", "owners_dog"}};
    private static final String[] DOCUMENTS = {"rabies_vaccination_certificate_file",
            "leptospirosis_vaccination_certificate_file", "address_proof", "address_proof_second", "license_image"};
    /** The stored date keys, kept as yyyy-MM-dd as a database's date column answers them. */
    private static final List<String> DATES = Arrays.asList("dog_dob", "arv_date", "leptospirosis_vaccination_date");
    /** The forms the app's screens send dates in: "7-3-2025", "07-Mar-2025", the edit screen's "07 Mar 2025", stored ones. */
    private static final String[] DATE_FORMS = {"yyyy-M-d", "d-M-yyyy", "d-MMM-yyyy", "d MMM yyyy"};

    static void register(Server s) {
        s.openRoute("api/v1/pet-registration-cities", Licences::cities);
        s.openRoute("api/v1/pet-registration-fees", Licences::fees);
        s.route("get_breed", Licences::breeds);
        s.route("addPetRegister", Licences::add);
        s.route("EditPetRegister", Licences::edit);
        s.route("get_bmc_registration", Licences::applications);
    }

    private static JsonObject cities(Store db, Req r) {
        JsonObject data = new JsonObject();
        data.add("cities", db.table("registration_cities").deepCopy());
        JsonObject o = Server.ok("Registration cities");
        o.add("data", data);
        return o;
    }

    private static JsonObject fees(Store db, Req r) {
        JsonObject pk = fee(db, r.get("city_id"), "petkonnect");
        JsonObject city = fee(db, r.get("city_id"), "city");
        if (pk == null || city == null) {
            return Server.fail("Registration is not open in this city");
        }
        JsonObject data = new JsonObject();
        data.add("petKonnectCharges", pk);
        data.add("cityCharges", city);
        JsonObject o = Server.ok("Registration fees");
        o.add("data", data);
        return o;
    }

    /** The city's fee row of that payer with the city's name, or null. */
    private static JsonObject fee(Store db, String cityId, String payer) {
        JsonObject c = db.row("registration_cities", "city_id", cityId);
        for (JsonObject f : db.rows("registration_fees", "city_id", cityId.trim())) {
            if (c != null && payer.equals(Store.str(f, "payer"))) {
                JsonObject o = f.deepCopy();
                o.remove("payer");
                o.addProperty("city_name", Store.str(c, "city_name"));
                return o;
            }
        }
        return null;
    }

    /** The dog breeds (the app asks with id 101). */
    private static JsonObject breeds(Store db, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : db.rows("breeds", "pet_type_id", "1")) {
            JsonObject item = new JsonObject();
            item.addProperty("breed", Store.str(b, "name"));
            list.add(item);
        }
        JsonObject o = Server.ok("Breeds");
        o.add("breed", list);
        return o;
    }

    /** A new or renewal application: the fee shown to the user is taken from the wallet. */
    private static JsonObject add(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        String cityId = Req.blank(r.get("city_id")) ? "350" : r.get("city_id");
        JsonObject pk = fee(db, cityId, "petkonnect");
        JsonObject city = fee(db, cityId, "city");
        if (pk == null || city == null) {
            return Server.fail("Registration is not open in this city");
        }
        JsonObject a = new JsonObject();
        a.addProperty("user_id", Store.str(u, "id"));
        a.addProperty("pet_id", r.get("pet_id"));
        a.addProperty("city_id", cityId);
        fill(db, r, a);
        boolean renewal = "0".equals(r.get("is_new_register"));
        if (renewal && Req.blank(Store.str(a, "licence_no"))) {
            return Server.fail("The licence number to renew is required");
        }
        if (!renewal && (Req.blank(Store.str(a, "dog_name")) || Req.blank(Store.str(a, "mobile")))) {
            return Server.fail("Dog name and mobile number are required");
        }
        if (Store.str(a, "rabies_vaccination_certificate_file").isEmpty()) {
            return Server.fail("Please add the rabies vaccination certificate");
        }
        double amount = Math.round((pk.get("charge").getAsInt() + city.get("charge").getAsInt()) * 118) / 100.0;
        if (u.get("wallet_amount").getAsDouble() < amount) {
            return Server.fail("Insufficient wallet balance: the licence costs INR " + Home.money(amount));
        }
        a.addProperty("is_new_register", renewal ? 0 : 1);
        a.addProperty("amount", Home.money(amount));
        a.addProperty("verify_status", 0);
        a.addProperty("unverify_reason", "");
        a.addProperty("acknowledgment_document_url", "");
        a.addProperty("licence_certificate_document_url", "");
        a.addProperty("created", Store.now());
        db.insert("bmc_applications", a);
        Wallet.debit(db, u, amount, 5, "Dog Licence");
        JsonObject w = new JsonObject();
        w.addProperty("transaction_status", "Dog Licence fees");
        w.addProperty("amount", Home.money(amount));
        db.notify(Store.str(u, "id"), "Wallet", w);
        return Server.ok("Your application has been submitted. INR " + Home.money(amount)
                + " has been deducted from your wallet.");
    }

    /** Changes the user's own application while it is received or sent back (0 or 2). */
    private static JsonObject edit(Store db, Req r) {
        JsonObject a = db.row("bmc_applications", "id", r.get("pet_register_id"));
        if (a == null || !Store.str(a, "user_id").equals(r.get("user_id").trim())) {
            return Server.fail("Application not found");
        }
        int status = a.get("verify_status").getAsInt();
        if (status != 0 && status != 2) {
            return Server.fail("This application can no longer be changed");
        }
        fill(db, r, a);
        a.addProperty("verify_status", 0);
        a.addProperty("unverify_reason", "");
        return Server.ok("Application updated");
    }

    private static JsonObject applications(Store db, Req r) {
        if (db.row("users", "id", r.get("user_id")) == null) {
            return Server.fail("User not found");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : db.table("bmc_applications")) {
            JsonObject a = e.getAsJsonObject();
            boolean wanted = Req.blank(r.get("pet_register_id")) || Store.str(a, "id").equals(r.get("pet_register_id").trim());
            if (Store.str(a, "user_id").equals(r.get("user_id").trim()) && wanted) {
                JsonObject item = a.deepCopy();
                item.addProperty("id", a.get("id").getAsInt());
                list.add(item);
            }
        }
        JsonObject o = list.size() == 0 ? Server.fail("No applications found") : Server.ok("Applications");
        o.add("data", list);
        return o;
    }

    /** Copies the posted fields (dates as yyyy-MM-dd) and documents into the application, keeping documents not sent again. */
    private static void fill(Store db, Req r, JsonObject a) {
        for (String[] f : FIELDS) {
            String value = r.get(f[0]).trim();
            a.addProperty(f[1], DATES.contains(f[1]) ? date(value) : value);
        }
        String pin = r.get("pincode").trim();
        a.addProperty("pincode", pin.matches("\\d{1,9}") ? Integer.parseInt(pin) : 0);
        for (String d : DOCUMENTS) {
            a.addProperty(d, text(db, r, d, Store.str(a, d)));
        }
    }

    /** The date as yyyy-MM-dd, or as sent where it is in none of DATE_FORMS. */
    private static String date(String value) {
        for (String form : DATE_FORMS) {
            try {
                return LocalDate.parse(value, DateTimeFormatter.ofPattern(form, Locale.ENGLISH)).toString();
            } catch (DateTimeParseException e) {
                // not in this form
            }
        }
        return value;
    }

    /** A document's URL: the uploaded file's, else the URL sent as text, else the one kept. */
    private static String text(Store db, Req r, String part, String kept) {
        List<Req.Upload> files = r.files.get(part);
        if (files != null && !files.isEmpty()) {
            return db.save(r, "pet_registration_document", files.get(0));
        }
        return r.get(part).startsWith("http") ? r.get(part) : kept;
    }
}
