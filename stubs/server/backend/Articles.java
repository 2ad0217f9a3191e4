// Part of the stand-in for the PetKonnect backend, which is not served (see Server): the pet-affairs
// article categories and their articles.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class Articles {

    static void register(Server s) {
        s.route("articlesCategory", Articles::categories);
        s.route("viewBlogs", Articles::blogs);
        s.route("singleBlog", Articles::blog);
    }

    private static JsonObject categories(Store db, Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.table("article_categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", c.get("id").getAsInt());
            item.addProperty("category", Store.str(c, "category"));
            item.addProperty("image", Store.str(c, "image"));
            list.add(item);
        }
        JsonObject o = Server.ok("Article categories");
        o.add("category", list);
        return o;
    }

    /** The articles of the category "category_id" and of its sub-categories, newest first. */
    private static JsonObject blogs(Store db, Req r) {
        String category = r.get("category_id").trim();
        if (db.row("article_categories", "id", category) == null) {
            return Server.fail("No such category");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.table("articles")) {
            JsonObject a = e.getAsJsonObject();
            String in = Store.str(a, "category_id");
            if (in.equals(category) || category.equals(Store.str(db.row("article_categories", "id", in), "parent_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.str(a, "id"));
                item.addProperty("title", Store.str(a, "title"));
                item.addProperty("author", Store.str(a, "author"));
                item.addProperty("date", date(Store.str(a, "created_at")));
                item.addProperty("thumb_image", Store.str(a, "image"));
                found.add(item);
            }
        }
        Collections.reverse(found);
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject o = Server.ok(list.size() == 0 ? "No articles yet" : "Articles");
        o.add("blogs", list);
        return o;
    }

    private static JsonObject blog(Store db, Req r) {
        JsonObject a = db.row("articles", "id", r.get("id"));
        if (a == null) {
            return Server.fail("Article not found");
        }
        JsonObject blog = new JsonObject();
        blog.addProperty("title", Store.str(a, "title"));
        blog.addProperty("author", Store.str(a, "author"));
        blog.addProperty("date", date(Store.str(a, "created_at")));
        blog.addProperty("image", Store.str(a, "image"));
        blog.addProperty("description", Store.str(a, "body"));
        JsonObject o = Server.ok("Article");
        o.add("blog", blog);
        return o;
    }

    private static String date(String stamp) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stamp));
        } catch (ParseException e) {
            return stamp;
        }
    }
}
