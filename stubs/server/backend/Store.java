// Part of the stand-in for the PetKonnect backend, which is not served (see Server): the run's data,
// in memory, seeded from data.json. A table is an array of JSON rows whose keys are the names the app
// reads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {

    private final JsonObject db;
    /** Uploaded files by path (uploads/...), served back by the server. */
    final Map<String, byte[]> files = new HashMap<>();

    Store() throws IOException {
        InputStream in = Store.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("backend/data.json is not on the class path");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first row whose key holds the given value; null for none or for a blank value. */
    JsonObject row(String table, String key, String value) {
        if (Req.blank(value)) {
            return null;
        }
        List<JsonObject> found = rows(table, key, value.trim());
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row with the next free "id" and returns it. */
    JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
                // a row with a non-numeric id takes no part in numbering
            }
        }
        row.addProperty("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    void delete(String table, JsonObject row) {
        table(table).remove(row);
    }

    String setting(String key) {
        return str(db.getAsJsonObject("settings"), key);
    }

    /** Keeps an uploaded file and returns its absolute URL on this server. */
    String save(Req r, String folder, Req.Upload u) {
        String name = u.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "uploads/" + folder + "/" + (files.size() + 1) + "_" + name;
        files.put(path, u.bytes);
        return r.base + path;
    }

    /** Queues a notification for the user; data holds one section, as the app's list reads it. */
    void notify(String userId, String section, JsonObject body) {
        JsonObject data = new JsonObject();
        data.add(section, body);
        JsonObject n = new JsonObject();
        n.addProperty("user_id", userId);
        n.addProperty("frnd_status", "");
        n.add("data", data);
        n.addProperty("created_at", now());
        n.addProperty("seen", "0");
        insert("notifications", n);
    }

    /** The value as text, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
