// Part of the stand-in for the PetKonnect backend, which is not served (see Server): the user's pets,
// their photos, health records (EHR), licence certificates, vaccination schedule and the
// vaccination quiz with its reminders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class Pets {

    static void register(Server s) {
        s.route("addPetProfileData", Pets::add);
        s.route("editPetProfileData", Pets::edit);
        s.route("delete_pet", Pets::delete);
        s.route("single_pet", Pets::single);
        s.route("add_pet_image", Pets::addImages);
        s.route("delete_pet_image", Pets::deleteImage);
        s.route("add_Ehr_doc", Pets::addEhr);
        s.route("edit_Ehr_doc", Pets::editEhr);
        s.route("delete_Ehr_doc", Pets::deleteEhr);
        s.route("add_user_pet_certificate", Pets::addCertificate);
        s.route("edit_user_pet_certificate", Pets::editCertificate);
        s.route("delete_user_pet_certificate", Pets::deleteCertificate);
        s.route("vaccination_reminders", Pets::vaccinations);
        s.route("change_VaccStatus", Pets::changeVaccination);
        s.route("tourstatus", Pets::tourStatus);
        s.route("savequiz", Pets::saveQuiz);
        s.route("petreminder", Pets::petReminder);
        s.route("updateanswer", Pets::updateAnswer);
        s.route("cleardata", Pets::clearQuiz);
    }

    private static JsonObject add(Store db, Req r) {
        JsonObject u = db.row("users", "id", r.get("user_id"));
        if (u == null) {
            return Server.fail("User not found");
        }
        if (Req.blank(r.get("name")) || db.row("pet_types", "id", r.get("pet_type")) == null) {
            return Server.fail("Please enter the pet's name and type");
        }
        JsonObject p = new JsonObject();
        p.addProperty("user_id", Store.str(u, "id"));
        p.addProperty("tour_status", "0");
        p.addProperty("profile", "");
        fill(db, r, p);
        db.insert("pets", p);
        sync(db, p);
        for (JsonObject t : db.rows("vaccine_templates", "pet_type_id", Store.str(p, "pet_type_id"))) {
            JsonObject v = new JsonObject();
            v.addProperty("pet_id", Store.str(p, "id"));
            v.addProperty("name", Store.str(t, "name"));
            v.addProperty("desc", Store.str(t, "desc"));
            v.addProperty("vaccinationdays", Store.str(t, "vaccinationdays"));
            LocalDate from = date(Store.str(p, "birth_date"));
            v.addProperty("date", (from == null ? LocalDate.now() : from).plusDays(Long.parseLong(Store.str(t, "vaccinationdays"))).toString());
            v.addProperty("status", "0");
            db.insert("vaccinations", v);
        }
        JsonObject o = Server.ok("Pet added successfully");
        o.add("pet", Home.pet(db, p));
        return o;
    }

    private static JsonObject edit(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("id"));
        if (p == null || !Store.str(p, "user_id").equals(r.get("user_id"))) {
            return Server.fail("Pet not found");
        }
        if (Req.blank(r.get("name"))) {
            return Server.fail("Please enter the pet's name");
        }
        fill(db, r, p);
        JsonObject o = Server.ok("Pet updated successfully");
        o.add("pet", Home.pet(db, p));
        return o;
    }

    /** The form fields of add and edit; the profile photo is the uploaded file or a picked URL. */
    private static void fill(Store db, Req r, JsonObject p) {
        // The edit form hides type, breed and blood group and sends them blank: those stay.
        JsonObject type = db.row("pet_types", "id", r.get("pet_type"));
        JsonObject breed = db.row("breeds", "id", r.get("pet_breed"));
        JsonObject blood = db.row("blood_types", "id", r.get("blood_group"));
        p.addProperty("name", r.get("name").trim());
        if (type != null) {
            p.addProperty("pet_type_id", Store.str(type, "id"));
            p.addProperty("pet_type", Store.str(type, "name"));
        }
        if (breed != null || !p.has("breed_id")) {
            p.addProperty("breed_id", Store.str(breed, "id"));
            p.addProperty("breed", Store.str(breed, "name"));
            p.addProperty("breed_name", Store.str(breed, "name"));
        }
        p.addProperty("gender", r.get("gender"));
        p.addProperty("birth_date", r.get("birth_date"));
        p.addProperty("dob", r.get("birth_date"));
        p.addProperty("weight", r.get("weight"));
        if (blood != null || !p.has("blood_id")) {
            p.addProperty("blood_id", Store.str(blood, "id"));
            p.addProperty("blood_group", Store.str(blood, "name"));
        }
        p.addProperty("registration_number", r.get("registration_number"));
        p.addProperty("register_number", r.get("registration_number"));
        List<Req.Upload> photo = r.files.get("profile");
        if (photo != null && !photo.isEmpty()) {
            p.addProperty("profile", db.save(r, "pets", photo.get(0)));
        } else if (r.get("image_path").startsWith("http")) {
            p.addProperty("profile", r.get("image_path"));
        }
    }

    private static JsonObject delete(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("pet_id"));
        if (p == null || !Store.str(p, "user_id").equals(r.get("user_id"))) {
            return Server.fail("Pet not found");
        }
        String id = Store.str(p, "id");
        db.delete("pets", p);
        for (String table : new String[]{"pet_images", "ehr", "pet_certificates", "vaccinations", "quiz_answers", "posts"}) {
            for (JsonObject row : db.rows(table, "pet_id", id)) {
                db.delete(table, row);
            }
        }
        for (JsonObject f : new ArrayList<>(db.rows("friendships", "pet_id", id))) {
            db.delete("friendships", f);
        }
        for (JsonObject f : new ArrayList<>(db.rows("friendships", "friend_pet_id", id))) {
            db.delete("friendships", f);
        }
        return Server.ok("Pet deleted");
    }

    private static JsonObject single(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("id"));
        if (p == null) {
            return Server.fail("Pet not found");
        }
        JsonObject o = Server.ok("Pet");
        o.add("pet", Home.pet(db, p));
        return o;
    }

    private static JsonObject addImages(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("id"));
        List<Req.Upload> images = r.files.get("image[]");
        if (p == null) {
            return Server.fail("Pet not found");
        }
        if (images == null || images.isEmpty()) {
            return Server.fail("Please select an image");
        }
        for (Req.Upload u : images) {
            JsonObject i = new JsonObject();
            i.addProperty("pet_id", Store.str(p, "id"));
            i.addProperty("url", db.save(r, "pets", u));
            db.insert("pet_images", i);
        }
        sync(db, p);
        JsonObject o = Server.ok("Images uploaded successfully");
        o.add("pet_image", p.get("images").deepCopy());
        return o;
    }

    private static JsonObject deleteImage(Store db, Req r) {
        JsonObject i = db.row("pet_images", "id", r.get("id"));
        if (i == null) {
            return Server.fail("Image not found");
        }
        db.delete("pet_images", i);
        JsonObject p = db.row("pets", "id", Store.str(i, "pet_id"));
        sync(db, p);
        JsonObject o = Server.ok("Image deleted successfully");
        o.add("pet_image", p.get("images").deepCopy());
        return o;
    }

    private static JsonObject addEhr(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("pet_id"));
        if (p == null) {
            return Server.fail("Pet not found");
        }
        JsonObject e = new JsonObject();
        e.addProperty("pet_id", Store.str(p, "id"));
        e.add("images", new JsonArray());
        e.add("other_files", new JsonArray());
        String error = ehrFields(db, r, e);
        if (error != null) {
            return Server.fail(error);
        }
        db.insert("ehr", e);
        return ehrList(db, p, "Record added successfully");
    }

    private static JsonObject editEhr(Store db, Req r) {
        JsonObject e = db.row("ehr", "id", r.get("id"));
        if (e == null) {
            return Server.fail("Record not found");
        }
        String error = ehrFields(db, r, e);
        if (error != null) {
            return Server.fail(error);
        }
        return ehrList(db, db.row("pets", "id", Store.str(e, "pet_id")), "Record updated successfully");
    }

    /** Sets the record's fields and appends its uploaded files; returns an error or null. */
    private static String ehrFields(Store db, Req r, JsonObject e) {
        JsonObject category = db.row("ehr_categories", "id", r.get("category"));
        if (Req.blank(r.get("record_name")) || category == null) {
            return "Please enter the record name and category";
        }
        e.addProperty("record_name", r.get("record_name").trim());
        e.addProperty("category_id", Store.str(category, "id"));
        e.addProperty("category_name", Store.str(category, "name"));
        e.addProperty("description", r.get("description"));
        e.addProperty("document_date", r.get("document_date"));
        List<Req.Upload> docs = r.files.get("doc[]");
        if (docs != null) {
            for (Req.Upload u : docs) {
                boolean image = u.filename.toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)$");
                e.getAsJsonArray(image ? "images" : "other_files").add(db.save(r, "EHR_Document", u));
            }
        }
        e.addProperty("flag", e.getAsJsonArray("images").size() + e.getAsJsonArray("other_files").size() > 0);
        return null;
    }

    private static JsonObject ehrList(Store db, JsonObject p, String message) {
        sync(db, p);
        JsonObject o = Server.ok(message);
        o.add("petEhr", p.get("ehr").deepCopy());
        return o;
    }

    private static JsonObject deleteEhr(Store db, Req r) {
        JsonObject e = db.row("ehr", "id", r.get("id"));
        if (e == null) {
            return Server.fail("Record not found");
        }
        db.delete("ehr", e);
        sync(db, db.row("pets", "id", Store.str(e, "pet_id")));
        return Server.ok("Record deleted successfully");
    }

    private static JsonObject addCertificate(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("pet_id"));
        if (p == null || !Store.str(p, "user_id").equals(r.get("user_id"))) {
            return Server.fail("Pet not found");
        }
        List<Req.Upload> doc = r.files.get("document_url");
        if (doc == null || doc.isEmpty()) {
            return Server.fail("Please upload the licence document");
        }
        JsonObject c = new JsonObject();
        c.addProperty("user_id", Store.str(p, "user_id"));
        c.addProperty("pet_id", Store.str(p, "id"));
        c.addProperty("uploaded_by", 0);
        String error = certificateFields(db, r, c);
        if (error != null) {
            return Server.fail(error);
        }
        db.insert("pet_certificates", c);
        sync(db, p);
        return Server.ok("Licence added successfully");
    }

    private static JsonObject editCertificate(Store db, Req r) {
        JsonObject c = db.row("pet_certificates", "id", r.get("user_certificate_id"));
        if (c == null || !Store.str(c, "user_id").equals(r.get("user_id"))) {
            return Server.fail("Licence not found");
        }
        String error = certificateFields(db, r, c);
        if (error != null) {
            return Server.fail(error);
        }
        sync(db, db.row("pets", "id", Store.str(c, "pet_id")));
        return Server.ok("Licence updated successfully");
    }

    private static String certificateFields(Store db, Req r, JsonObject c) {
        if (Req.blank(r.get("license_name")) || Req.blank(r.get("cereficate_year"))) {
            return "Please enter the licence name and year";
        }
        c.addProperty("license_name", r.get("license_name").trim());
        c.addProperty("certificate_year", r.get("cereficate_year").trim());
        List<Req.Upload> doc = r.files.get("document_url");
        if (doc != null && !doc.isEmpty()) {
            c.addProperty("document_url", db.save(r, "Pet_Certificate", doc.get(0)));
        }
        return null;
    }

    private static JsonObject deleteCertificate(Store db, Req r) {
        JsonObject c = db.row("pet_certificates", "id", r.get("user_certificate_id"));
        if (c == null) {
            return Server.fail("Licence not found");
        }
        db.delete("pet_certificates", c);
        sync(db, db.row("pets", "id", Store.str(c, "pet_id")));
        return Server.ok("Licence deleted successfully");
    }

    private static JsonObject vaccinations(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("pet_id"));
        if (p == null) {
            JsonObject o = Server.fail("Pet not found");
            o.addProperty("age", "");
            return o;
        }
        return schedule(db, p, "Vaccination");
    }

    /** The pet's schedule: still to give and not yet past (upcoming), and the rest. */
    private static JsonObject schedule(Store db, JsonObject p, String message) {
        JsonArray upcoming = new JsonArray();
        JsonArray other = new JsonArray();
        String today = LocalDate.now().toString();
        for (JsonObject v : db.rows("vaccinations", "pet_id", Store.str(p, "id"))) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "name", "desc", "vaccinationdays", "date", "status"}) {
                item.addProperty(key, Store.str(v, key));
            }
            boolean pending = "0".equals(Store.str(v, "status"));
            if (pending && Store.str(v, "date").compareTo(today) < 0) {
                item.addProperty("status", "2");
            }
            (pending && Store.str(v, "date").compareTo(today) >= 0 ? upcoming : other).add(item);
        }
        JsonObject o = Server.ok(message);
        o.addProperty("age", Home.age(Store.str(p, "birth_date")));
        o.add("upcoming_reminders", upcoming);
        o.add("other_reminders", other);
        return o;
    }

    private static JsonObject changeVaccination(Store db, Req r) {
        JsonObject v = db.row("vaccinations", "id", r.get("vac_id"));
        if (v == null || !Store.str(v, "pet_id").equals(r.get("pet_id").trim())) {
            return Server.fail("Vaccination not found");
        }
        if (!r.get("status").matches("[013]")) {
            return Server.fail("Unknown status");
        }
        v.addProperty("status", r.get("status"));
        if (!Req.blank(r.get("vaccination_date"))) {
            v.addProperty("date", r.get("vaccination_date"));
        }
        List<Req.Upload> doc = r.files.get("document");
        if (doc != null && !doc.isEmpty()) {
            v.addProperty("document", db.save(r, "Vaccination", doc.get(0)));
        }
        return schedule(db, db.row("pets", "id", Store.str(v, "pet_id")), "Vaccination status changed");
    }

    private static JsonObject tourStatus(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("pet_id"));
        if (p == null || !Store.str(p, "user_id").equals(r.get("user_id"))) {
            return Server.fail("Pet not found");
        }
        JsonObject o = Server.ok("Tour status");
        o.addProperty("tour_status", Store.str(p, "tour_status"));
        return o;
    }

    /**
     * Keeps the quiz answers as one row per treatment, each with its last date (or "Never") and
     * its interval in months; the dog quiz has q1..q7, the cat quiz q1..q4.
     */
    private static JsonObject saveQuiz(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("pet_id"));
        if (p == null || !Store.str(p, "user_id").equals(r.get("user_id"))) {
            return Server.fail("Pet not found");
        }
        for (JsonObject a : db.rows("quiz_answers", "pet_id", Store.str(p, "id"))) {
            db.delete("quiz_answers", a);
        }
        String every = r.get("q1").startsWith("3") ? "3" : r.get("q1").startsWith("6") ? "6" : "12";
        answer(db, p, 1, "Deworming", "Never".equals(r.get("q1")) ? "Never" : r.get("q2"), every);
        if ("1".equals(r.get("pet_type"))) {
            boolean never = "Never".equals(r.get("q3"));
            answer(db, p, 2, never ? "Vaccination" : r.get("q3") + " Vaccination", never ? "Never" : r.get("q4"), "12");
            answer(db, p, 3, "Lepto", r.get("q5"), "12");
            answer(db, p, 4, "Anti Rabies", r.get("q6"), "12");
            answer(db, p, 5, "Canine Corona", r.get("q7"), "12");
        } else {
            answer(db, p, 2, "Anti Rabies", r.get("q3"), "12");
            answer(db, p, 3, "Tricat", r.get("q4"), "12");
        }
        p.addProperty("tour_status", "1");
        return Server.ok("Quiz saved");
    }

    private static void answer(Store db, JsonObject p, int quizId, String title, String answer, String months) {
        if (Req.blank(answer)) {
            return;
        }
        JsonObject a = new JsonObject();
        a.addProperty("pet_id", Store.str(p, "id"));
        a.addProperty("user_id", Store.str(p, "user_id"));
        a.addProperty("tour_quiz_id", quizId);
        a.addProperty("title", title);
        a.addProperty("answer", answer);
        a.addProperty("months", months);
        db.insert("quiz_answers", a);
    }

    /** The reminders from the quiz: last date, next date and whether it is done, due (30 days), overdue or never given. */
    private static JsonObject petReminder(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("pet_id"));
        if (p == null || !Store.str(p, "user_id").equals(r.get("user_id"))) {
            return Server.fail("Pet not found");
        }
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonObject a : db.rows("quiz_answers", "pet_id", Store.str(p, "id"))) {
            String title = Store.str(a, "title");
            LocalDate last = date(Store.str(a, "answer"));
            LocalDate next = last == null ? null : last.plusMonths(Long.parseLong(Store.str(a, "months")));
            JsonObject o = new JsonObject();
            o.addProperty("answer_id", Integer.parseInt(Store.str(a, "id")));
            o.addProperty("tour_quiz_id", a.get("tour_quiz_id").getAsInt());
            o.addProperty("user_id", Store.str(p, "user_id"));
            o.addProperty("pet_id", Store.str(p, "id"));
            o.addProperty("pet_type", Store.str(p, "pet_type"));
            o.addProperty("title", title);
            o.addProperty("question", "When was " + title + " last given to " + Store.str(p, "name") + "?");
            o.addProperty("question_title", title + " given on " + (last == null ? "" : last));
            o.addProperty("essential_text", title + " is essential for " + Store.str(p, "name") + ". Mark it when given.");
            o.addProperty("tour_quiz_answer", last == null ? "" : last.toString());
            o.addProperty("next_vaccination", next == null ? "" : next.toString());
            o.addProperty("never", next == null);
            o.addProperty("overdue", next != null && next.isBefore(today));
            o.addProperty("due", next != null && !next.isBefore(today) && !next.isAfter(today.plusDays(30)));
            o.addProperty("done", next != null && next.isAfter(today.plusDays(30)));
            list.add(o);
        }
        JsonObject o = Server.ok(list.size() == 0 ? "No reminders" : "Reminders");
        o.add("vaccination_reminder", list);
        return o;
    }

    private static JsonObject updateAnswer(Store db, Req r) {
        JsonObject a = db.row("quiz_answers", "id", r.get("answer_id"));
        if (a == null || !Store.str(a, "pet_id").equals(r.get("pet_id").trim()) || date(r.get("answer")) == null) {
            return Server.fail("Answer not found");
        }
        a.addProperty("answer", r.get("answer"));
        return Server.ok("Answer updated");
    }

    private static JsonObject clearQuiz(Store db, Req r) {
        if (db.row("users", "id", r.get("user_id")) == null) {
            return Server.fail("User not found");
        }
        for (JsonObject a : db.rows("quiz_answers", "user_id", r.get("user_id").trim())) {
            db.delete("quiz_answers", a);
        }
        for (JsonObject p : db.rows("pets", "user_id", r.get("user_id").trim())) {
            p.addProperty("tour_status", "0");
        }
        return Server.ok("Quiz cleared");
    }

    /** Copies the pet's photos, records and certificates into its row, as Home.pet renders it. */
    private static void sync(Store db, JsonObject p) {
        String id = Store.str(p, "id");
        JsonArray images = new JsonArray();
        for (JsonObject i : db.rows("pet_images", "pet_id", id)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(i, "id"));
            o.addProperty("url", Store.str(i, "url"));
            o.addProperty("image", Store.str(i, "url"));
            images.add(o);
        }
        p.add("images", images);
        p.add("top_images", images.deepCopy());
        JsonArray ehr = new JsonArray();
        for (JsonObject e : db.rows("ehr", "pet_id", id)) {
            ehr.add(e.deepCopy());
        }
        p.add("ehr", ehr);
        JsonArray certificates = new JsonArray();
        for (JsonObject c : db.rows("pet_certificates", "pet_id", id)) {
            certificates.add(c.deepCopy());
        }
        p.add("pet_certificate", certificates);
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
