// Part of the stand-in for the PetKonnect backend, which is not served (see Server): friendships
// between pets, the feed with its posts, likes, comments and reports, and another pet's profile.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class Social {

    private static final int PAGE = 10;

    static void register(Server s) {
        s.route("search_pet", Social::search);
        s.route("suggest_friend", Social::suggest);
        s.route("invite_pet", Social::invite);
        s.route("accept_pet", Social::accept);
        s.route("pet_unfriend", Social::unfriend);
        s.route("request_list", Social::requests);
        s.route("single_pet_test", Social::profile);
        s.route("list_post", Social::feed);
        s.route("add_post_test", Social::addPost);
        s.route("delete_post", Social::deletePost);
        s.route("add_like", Social::like);
        s.route("add_comment", Social::addComment);
        s.route("comment_list", Social::comments);
        s.route("delete_comment", Social::deleteComment);
        s.route("report_post", Social::report);
    }

    /** Other users' pets whose name holds the text (all of them for none), nearest first. */
    private static JsonObject search(Store db, Req r) {
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        if (me == null) {
            return Server.fail("Pet not found");
        }
        String name = r.get("name").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.table("pets")) {
            JsonObject p = e.getAsJsonObject();
            if (!Store.str(p, "user_id").equals(Store.str(me, "user_id"))
                    && Store.str(p, "name").toLowerCase(Locale.ROOT).contains(name)) {
                found.add(friendRow(db, me, p, link(db, me, p)));
            }
        }
        found.sort((a, b) -> Double.compare(km(a), km(b)));
        JsonArray data = new JsonArray();
        int page = r.get("page").matches("\\d+") ? Integer.parseInt(r.get("page")) : 0;
        for (int i = page > 0 ? (page - 1) * PAGE : 0; i < found.size() && (page == 0 || i < page * PAGE); i++) {
            data.add(found.get(i));
        }
        JsonObject o = Server.ok(data.size() == 0 ? "No pet found" : "Pets found");
        o.add("data", data);
        return o;
    }

    /** Pets of other users this pet has no link with yet, nearest and then newest first. */
    private static JsonObject suggest(Store db, Req r) {
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        if (me == null) {
            return Server.fail("Pet not found");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.table("pets")) {
            JsonObject p = e.getAsJsonObject();
            if (!Store.str(p, "user_id").equals(Store.str(me, "user_id")) && link(db, me, p) == null) {
                found.add(friendRow(db, me, p, null));
            }
        }
        Collections.reverse(found);
        found.sort((a, b) -> Double.compare(km(a), km(b)));
        JsonArray data = new JsonArray();
        for (int i = 0; i < found.size() && i < PAGE; i++) {
            data.add(found.get(i));
        }
        JsonObject o = Server.ok("Suggested friends");
        o.add("data", data);
        return o;
    }

    private static JsonObject invite(Store db, Req r) {
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        JsonObject other = db.row("pets", "id", r.get("requested_pet_id"));
        if (me == null || other == null || me == other) {
            return Server.fail("Pet not found");
        }
        JsonObject f = link(db, me, other);
        if (f != null && !"rejected".equals(Store.str(f, "status"))) {
            return Server.fail("accepted".equals(Store.str(f, "status")) ? "You are already friends" : "A friend request is already pending");
        }
        if (f == null) {
            f = db.insert("friendships", new JsonObject());
        }
        f.addProperty("pet_id", Store.str(me, "id"));
        f.addProperty("friend_pet_id", Store.str(other, "id"));
        f.addProperty("status", "pending");
        f.addProperty("created_at", Store.now());
        JsonObject n = friendNotice(db, me, other, "send_request");
        n.addProperty("frnd_status", "0");
        n.addProperty("friendship_id", Store.str(f, "id"));
        return Server.ok("Friend request sent");
    }

    /** The receiving pet answers the request the other pet sent it. */
    private static JsonObject accept(Store db, Req r) {
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        JsonObject other = db.row("pets", "id", r.get("friend_pet_id"));
        JsonObject f = me == null || other == null ? null : link(db, me, other);
        if (f == null || !"pending".equals(Store.str(f, "status")) || !Store.str(f, "friend_pet_id").equals(Store.str(me, "id"))) {
            return Server.fail("No pending friend request");
        }
        boolean yes = "true".equals(r.get("status"));
        f.addProperty("status", yes ? "accepted" : "rejected");
        markRequest(db, f, yes ? "3" : "4");
        friendNotice(db, me, other, yes ? "accept_request" : "reject_request");
        // The app's lists mark a row declined on success:false and befriended on success:true.
        return yes ? Server.ok("Friend request accepted") : Server.fail("Friend request declined");
    }

    /** Ends a friendship, or withdraws a request this pet sent. */
    private static JsonObject unfriend(Store db, Req r) {
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        JsonObject other = db.row("pets", "id", r.get("remove_pet_id"));
        JsonObject f = me == null || other == null ? null : link(db, me, other);
        if (f == null || "rejected".equals(Store.str(f, "status"))) {
            return Server.fail("You are not friends");
        }
        boolean friends = "accepted".equals(Store.str(f, "status"));
        for (JsonObject n : db.rows("notifications", "friendship_id", Store.str(f, "id"))) {
            n.addProperty("frnd_status", friends ? Store.str(n, "frnd_status") : "5");
            n.remove("friendship_id");
        }
        db.delete("friendships", f);
        return Server.ok(friends ? "Friend removed" : "Friend request canceled");
    }

    private static JsonObject requests(Store db, Req r) {
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        if (me == null) {
            return Server.fail("Pet not found");
        }
        String id = Store.str(me, "id");
        JsonArray friends = new JsonArray();
        JsonArray received = new JsonArray();
        JsonArray sent = new JsonArray();
        for (JsonElement e : db.table("friendships")) {
            JsonObject f = e.getAsJsonObject();
            boolean mine = id.equals(Store.str(f, "pet_id"));
            JsonObject other = db.row("pets", "id", Store.str(f, mine ? "friend_pet_id" : "pet_id"));
            if (other == null || !mine && !id.equals(Store.str(f, "friend_pet_id"))) {
                continue;
            }
            String status = Store.str(f, "status");
            if ("accepted".equals(status)) {
                friends.add(friendRow(db, me, other, f));
            } else if ("pending".equals(status)) {
                (mine ? sent : received).add(friendRow(db, me, other, f));
            }
        }
        String page = r.get("page").trim();
        if (page.matches("\\d+")) {
            JsonArray slice = new JsonArray();
            for (int i = (Integer.parseInt(page) - 1) * PAGE; i >= 0 && i < friends.size() && slice.size() < PAGE; i++) {
                slice.add(friends.get(i));
            }
            friends = slice;
        }
        JsonObject o = Server.ok("Friends");
        o.add("friend_list", friends);
        o.add("friend_request", received);
        o.add("friend_request_sent", sent);
        return o;
    }

    /** Another pet's profile as the viewer's pet sees it: its friend state and the posts it may see. */
    private static JsonObject profile(Store db, Req r) {
        JsonObject p = db.row("pets", "id", r.get("pet_id"));
        JsonObject viewer = db.row("pets", "id", r.get("my_pet_id"));
        if (p == null) {
            return Server.fail("Pet not found");
        }
        JsonObject f = viewer == null ? null : link(db, viewer, p);
        String isfriend = "0";
        if (f != null && "accepted".equals(Store.str(f, "status"))) {
            isfriend = "1";
        } else if (f != null && "pending".equals(Store.str(f, "status"))) {
            isfriend = Store.str(viewer, "id").equals(Store.str(f, "pet_id")) ? "2" : "3";
        }
        boolean close = viewer == p || "1".equals(isfriend);
        JsonArray posts = new JsonArray();
        List<JsonObject> own = db.rows("posts", "pet_id", Store.str(p, "id"));
        Collections.reverse(own);
        for (JsonObject post : own) {
            if (close || "1".equals(Store.str(post, "privacy"))) {
                posts.add(post(db, post, viewer, Store.str(viewer, "user_id")));
            }
        }
        JsonObject pet = Home.pet(db, p);
        pet.addProperty("email", Store.str(db.row("users", "id", Store.str(p, "user_id")), "email"));
        pet.addProperty("isfriend", isfriend);
        pet.add("user_post", posts);
        JsonObject o = Server.ok("Pet profile");
        o.add("pet", pet);
        return o;
    }

    /** The pet's posts and its friends' (theirs if for friends or public), newest first, a page at a time. */
    private static JsonObject feed(Store db, Req r) {
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        if (me == null || !Store.str(me, "user_id").equals(r.get("user_id").trim())) {
            return Server.fail("Pet not found");
        }
        List<String> pets = new ArrayList<>();
        pets.add(Store.str(me, "id"));
        if (!"1".equals(r.get("is_my"))) {
            for (JsonElement e : db.table("friendships")) {
                JsonObject f = e.getAsJsonObject();
                if ("accepted".equals(Store.str(f, "status")) && Store.str(me, "id").equals(Store.str(f, "pet_id"))) {
                    pets.add(Store.str(f, "friend_pet_id"));
                } else if ("accepted".equals(Store.str(f, "status")) && Store.str(me, "id").equals(Store.str(f, "friend_pet_id"))) {
                    pets.add(Store.str(f, "pet_id"));
                }
            }
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement e : db.table("posts")) {
            if (pets.contains(Store.str(e.getAsJsonObject(), "pet_id"))) {
                shown.add(0, e.getAsJsonObject());
            }
        }
        int page = Math.max(1, r.get("page").matches("\\d+") ? Integer.parseInt(r.get("page")) : 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE; i < shown.size() && i < page * PAGE; i++) {
            data.add(post(db, shown.get(i), me, r.get("user_id").trim()));
        }
        JsonObject o = Server.ok(page == 1 && shown.isEmpty() && pets.size() == 1 ? "No post found." : "Post Data.");
        o.add("data", data);
        return o;
    }

    private static JsonObject addPost(Store db, Req r) {
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        JsonObject user = db.row("users", "id", r.get("user_id"));
        List<Req.Upload> image = r.files.get("post_image");
        if (me == null || user == null || !Store.str(me, "user_id").equals(Store.str(user, "id"))) {
            return Server.fail("Pet not found");
        }
        if (image == null && Req.blank(r.get("post_content"))) {
            return Server.fail("Please add a photo or some text");
        }
        JsonObject post = new JsonObject();
        post.addProperty("user_id", Store.str(user, "id"));
        post.addProperty("pet_id", Store.str(me, "id"));
        post.addProperty("post_content", r.get("post_content"));
        post.addProperty("post_image", image == null ? "" : db.save(r, "post", image.get(0)));
        post.addProperty("privacy", "0".equals(r.get("privacy")) ? "0" : "1");
        post.addProperty("location", r.get("location"));
        post.addProperty("latitude", r.get("latitude"));
        post.addProperty("longitude", r.get("longitude"));
        post.addProperty("created_at", Store.now());
        post.addProperty("updated_at", Store.now());
        db.insert("posts", post);
        for (JsonElement e : db.table("friendships")) {
            JsonObject f = e.getAsJsonObject();
            String id = Store.str(me, "id");
            JsonObject friend = !"accepted".equals(Store.str(f, "status")) ? null
                    : db.row("pets", "id", id.equals(Store.str(f, "pet_id")) ? Store.str(f, "friend_pet_id")
                    : id.equals(Store.str(f, "friend_pet_id")) ? Store.str(f, "pet_id") : "");
            if (friend != null) {
                JsonObject body = new JsonObject();
                body.addProperty("user_name", Store.str(user, "name"));
                body.addProperty("pet_name", Store.str(me, "name"));
                body.addProperty("my_pet_id", Store.str(friend, "id"));
                body.addProperty("id", Integer.parseInt(Store.str(post, "id")));
                db.notify(Store.str(friend, "user_id"), "post", body);
            }
        }
        return Server.ok("Post added successfully");
    }

    private static JsonObject deletePost(Store db, Req r) {
        JsonObject post = db.row("posts", "id", r.get("post_id"));
        if (post == null) {
            return Server.fail("Post not found");
        }
        db.delete("posts", post);
        for (String table : new String[]{"post_likes", "post_comments"}) {
            for (JsonObject row : db.rows(table, "post_id", Store.str(post, "id"))) {
                db.delete(table, row);
            }
        }
        return Server.ok("Post deleted successfully");
    }

    private static JsonObject like(Store db, Req r) {
        JsonObject post = db.row("posts", "id", r.get("post_id"));
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        JsonObject user = db.row("users", "id", r.get("user_id"));
        if (post == null || me == null || user == null) {
            return Server.fail("Post not found");
        }
        JsonObject mine = null;
        for (JsonObject l : db.rows("post_likes", "post_id", Store.str(post, "id"))) {
            if (Store.str(l, "pet_id").equals(Store.str(me, "id"))) {
                mine = l;
            }
        }
        if (!"1".equals(r.get("is_like"))) {
            if (mine != null) {
                db.delete("post_likes", mine);
            }
            return Server.ok("Unliked successful");
        }
        if (mine != null) {
            return Server.fail("Already Liked.");
        }
        JsonObject l = new JsonObject();
        l.addProperty("post_id", Store.str(post, "id"));
        l.addProperty("pet_id", Store.str(me, "id"));
        l.addProperty("user_id", Store.str(user, "id"));
        db.insert("post_likes", l);
        if (!Store.str(post, "user_id").equals(Store.str(user, "id"))) {
            JsonObject body = new JsonObject();
            body.addProperty("like_user_name", Store.str(user, "name"));
            body.addProperty("like_user_pet_name", Store.str(me, "name"));
            body.addProperty("my_pet_id", Store.str(post, "pet_id"));
            body.addProperty("post_id", Store.str(post, "id"));
            db.notify(Store.str(post, "user_id"), "post", body);
        }
        return Server.ok("Liked successful");
    }

    private static JsonObject addComment(Store db, Req r) {
        JsonObject post = db.row("posts", "id", r.get("post_id"));
        JsonObject me = db.row("pets", "id", r.get("pet_id"));
        JsonObject user = db.row("users", "id", r.get("user_id"));
        if (post == null || me == null || user == null) {
            return Server.fail("Post not found");
        }
        if (Req.blank(r.get("comment"))) {
            return Server.fail("Please write a comment");
        }
        JsonObject c = new JsonObject();
        c.addProperty("post_id", Store.str(post, "id"));
        c.addProperty("pet_id", Store.str(me, "id"));
        c.addProperty("user_id", Store.str(user, "id"));
        c.addProperty("comment", r.get("comment"));
        c.addProperty("updated_at", Store.now());
        db.insert("post_comments", c);
        if (!Store.str(post, "user_id").equals(Store.str(user, "id"))) {
            JsonObject body = new JsonObject();
            body.addProperty("comment_user_name", Store.str(user, "name"));
            body.addProperty("comment_user_pet_name", Store.str(me, "name"));
            body.addProperty("my_pet_id", Store.str(post, "pet_id"));
            body.addProperty("post_id", Store.str(post, "id"));
            db.notify(Store.str(post, "user_id"), "post", body);
        }
        return Server.ok("Comment added successfully");
    }

    /** The post (with the viewer pet's like and avatar) and its comments, oldest first. */
    private static JsonObject comments(Store db, Req r) {
        JsonObject post = db.row("posts", "id", r.get("post_id"));
        if (post == null) {
            return Server.fail("Post not found");
        }
        JsonObject viewer = db.row("pets", "id", r.get("pet_id"));
        JsonObject item = post(db, post, viewer, r.get("user_id").trim());
        item.addProperty("my_pet_image", Store.str(viewer, "profile"));
        JsonArray postData = new JsonArray();
        postData.add(item);
        JsonObject o = Server.ok("Comment list");
        o.add("post_data", postData);
        JsonArray data = new JsonArray();
        for (JsonObject c : db.rows("post_comments", "post_id", Store.str(post, "id"))) {
            JsonObject pet = db.row("pets", "id", Store.str(c, "pet_id"));
            JsonObject out = new JsonObject();
            out.addProperty("id", Integer.parseInt(Store.str(c, "id")));
            out.addProperty("comment", Store.str(c, "comment"));
            out.addProperty("comment_user_id", Integer.parseInt(Store.str(c, "user_id")));
            out.addProperty("pet_name", Store.str(pet, "name"));
            out.addProperty("user_name", Store.str(db.row("users", "id", Store.str(c, "user_id")), "name"));
            out.addProperty("pet_image", Store.str(pet, "profile"));
            out.addProperty("updated_at", Store.str(c, "updated_at"));
            data.add(out);
        }
        if (data.size() > 0) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject deleteComment(Store db, Req r) {
        JsonObject c = db.row("post_comments", "id", r.get("comment_id"));
        if (c == null || !Store.str(c, "post_id").equals(r.get("post_id").trim())) {
            return Server.fail("Comment not found");
        }
        if (!Store.str(c, "user_id").equals(r.get("user_id").trim())) {
            return Server.fail("You can delete only your own comments");
        }
        db.delete("post_comments", c);
        return Server.ok("Comment deleted successfully");
    }

    private static JsonObject report(Store db, Req r) {
        JsonObject post = db.row("posts", "id", r.get("post_id"));
        if (post == null || db.row("users", "id", r.get("user_id")) == null) {
            return Server.fail("Post not found");
        }
        if (Req.blank(r.get("message"))) {
            return Server.fail("Please tell us what is wrong with this post");
        }
        JsonObject report = new JsonObject();
        report.addProperty("post_id", Store.str(post, "id"));
        report.addProperty("pet_id", r.get("pet_id"));
        report.addProperty("user_id", r.get("user_id").trim());
        report.addProperty("message", r.get("message"));
        report.addProperty("created_at", Store.now());
        db.insert("post_reports", report);
        return Server.ok("Post reported successfully");
    }

    /** A post as PetFeed.Data, seen by the viewer's pet and user. */
    private static JsonObject post(Store db, JsonObject post, JsonObject viewer, String userId) {
        JsonObject pet = db.row("pets", "id", Store.str(post, "pet_id"));
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "user_id", "pet_id"}) {
            o.addProperty(key, Integer.parseInt(Store.str(post, key)));
        }
        for (String key : new String[]{"post_content", "post_image", "location", "privacy", "created_at", "updated_at"}) {
            o.addProperty(key, Store.str(post, key));
        }
        o.addProperty("pet_name", Store.str(pet, "name"));
        o.addProperty("pet_image", Store.str(pet, "profile"));
        JsonArray liked = new JsonArray();
        int isLike = 0;
        for (JsonObject l : db.rows("post_likes", "post_id", Store.str(post, "id"))) {
            JsonObject likerPet = db.row("pets", "id", Store.str(l, "pet_id"));
            JsonObject u = new JsonObject();
            u.addProperty("pet_id", Integer.parseInt(Store.str(l, "pet_id")));
            u.addProperty("pet_name", Store.str(likerPet, "name"));
            u.addProperty("user_id", Integer.parseInt(Store.str(l, "user_id")));
            u.addProperty("user_name", Store.str(db.row("users", "id", Store.str(l, "user_id")), "name"));
            liked.add(u);
            if (Store.str(l, "pet_id").equals(Store.str(viewer, "id"))) {
                isLike = 1;
            }
        }
        o.addProperty("like_count", liked.size());
        o.addProperty("comment_count", db.rows("post_comments", "post_id", Store.str(post, "id")).size());
        o.addProperty("is_like", isLike);
        o.addProperty("own_pet", Store.str(post, "user_id").equals(userId) ? "1" : "0");
        o.add("liked_user", liked);
        return o;
    }

    /** The friendship row between two pets, either way round; null for none. */
    private static JsonObject link(Store db, JsonObject a, JsonObject b) {
        String x = Store.str(a, "id");
        String y = Store.str(b, "id");
        for (JsonElement e : db.table("friendships")) {
            JsonObject f = e.getAsJsonObject();
            String from = Store.str(f, "pet_id");
            String to = Store.str(f, "friend_pet_id");
            if (from.equals(x) && to.equals(y) || from.equals(y) && to.equals(x)) {
                return f;
            }
        }
        return null;
    }

    /** The other pet as a SearchPet row seen from mine: "0" none, "1" sent, "2" received, "3" friends, "4" declined. */
    static JsonObject friendRow(Store db, JsonObject me, JsonObject other, JsonObject f) {
        String status = "0";
        if (f != null) {
            boolean sentByMe = Store.str(me, "id").equals(Store.str(f, "pet_id"));
            switch (Store.str(f, "status")) {
                case "accepted":
                    status = "3";
                    break;
                case "pending":
                    status = sentByMe ? "1" : "2";
                    break;
                default:
                    status = "4";
                    break;
            }
        }
        JsonObject owner = db.row("users", "id", Store.str(other, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", f == null ? Store.str(other, "id") : Store.str(f, "id"));
        o.addProperty("pet_id", Store.str(other, "id"));
        o.addProperty("my_pet_id", Store.str(me, "id"));
        o.addProperty("pet_name", Store.str(other, "name"));
        o.addProperty("name", Store.str(other, "name"));
        o.addProperty("user_name", Store.str(owner, "name"));
        o.addProperty("profile", Store.str(other, "profile"));
        o.addProperty("pet_type_id", Store.str(other, "pet_type_id"));
        o.addProperty("distance", distance(db.row("users", "id", Store.str(me, "user_id")), owner));
        o.addProperty("status", status);
        JsonObject chat = Doctors.chat(db, Store.str(me, "id"), Store.str(other, "id"));
        o.addProperty("channel_id", Store.str(chat, "channel_id"));
        o.addProperty("device_id", Store.str(owner, "device_token"));
        o.addProperty("is_delete", "1".equals(Store.str(chat, "deleted_" + Store.str(me, "id"))) ? "1" : "0");
        o.addProperty("pet_is_delete", "1".equals(Store.str(chat, "deleted_" + Store.str(other, "id"))) ? "1" : "0");
        return o;
    }

    /** Km between the owners' last known places, one decimal; "N.A" where one is unknown. */
    private static String distance(JsonObject a, JsonObject b) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(Store.str(a, "latitude")));
            double la2 = Math.toRadians(Double.parseDouble(Store.str(b, "latitude")));
            double dLo = Math.toRadians(Double.parseDouble(Store.str(b, "longitude")) - Double.parseDouble(Store.str(a, "longitude")));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
            return String.format(Locale.ROOT, "%.1f", 2 * 6371 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return "N.A";
        }
    }

    private static double km(JsonObject row) {
        String d = Store.str(row, "distance");
        return "N.A".equals(d) ? Double.MAX_VALUE : Double.parseDouble(d);
    }

    /** Tells the owner of "to" what "from" did; returns the queued notification. */
    private static JsonObject friendNotice(Store db, JsonObject from, JsonObject to, String status) {
        JsonObject body = new JsonObject();
        body.addProperty("pet_id", Store.str(from, "id"));
        body.addProperty("id", Integer.parseInt(Store.str(to, "id")));
        body.addProperty("pet_name", Store.str(from, "name"));
        body.addProperty("requested_user", Store.str(db.row("users", "id", Store.str(from, "user_id")), "name"));
        body.addProperty("name", Store.str(to, "name"));
        body.addProperty("profile", Store.str(from, "profile"));
        body.addProperty("status", status);
        db.notify(Store.str(to, "user_id"), "friend_request", body);
        JsonArray all = db.table("notifications");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** Sets the open friend-request notification of that request to the answer given. */
    private static void markRequest(Store db, JsonObject f, String frndStatus) {
        for (JsonObject n : db.rows("notifications", "friendship_id", Store.str(f, "id"))) {
            if ("0".equals(Store.str(n, "frnd_status"))) {
                n.addProperty("frnd_status", frndStatus);
            }
        }
    }
}
