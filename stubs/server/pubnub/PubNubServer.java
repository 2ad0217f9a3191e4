// A stand-in for the PubNub service, because that service is not served: the JDK's HttpServer
// speaking the parts of PubNub's REST protocol that the app's pubnub-gson client uses (time, publish,
// subscribe long-poll with timetokens and presence events, history, delete messages, message
// actions, here-now, leave, heartbeat, push channels). It keeps everything in memory for the run.
// Run alone: PubNubServer <port>.
package pubnub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Answers PubNub REST calls from one in-memory state. serve decodes the path and picks a handler
 * by its leading segments. It sends that handler's JSON with status 200, 404 for an unknown path,
 * and 400 when a handler throws. Publishes, presence changes and message actions add an Event to
 * the shared events list under the server's monitor and wake any waiting subscriber. A subscribe
 * with a nonzero timetoken waits up to POLL_MILLIS for a later event on its channels. It returns
 * the newest timetoken seen, which the client sends as the cursor for its next call.
 */
public class PubNubServer {

    /** How long a subscribe waits for an event before it answers with none. */
    private static final long POLL_MILLIS = 20_000;

    /** A stored message or a live event: its timetoken, channel, sender and payload. */
    private static final class Event {
        final long tt;
        final String channel;
        final String uuid;
        final JsonElement payload;
        final int type;

        Event(long tt, String channel, String uuid, JsonElement payload, int type) {
            this.tt = tt;
            this.channel = channel;
            this.uuid = uuid;
            this.payload = payload;
            this.type = type;
        }
    }

    private final HttpServer http;
    private final List<Event> events = new ArrayList<>();
    private final Map<String, List<Event>> stored = new HashMap<>();
    private final Map<String, List<JsonObject>> actions = new HashMap<>();
    private final Map<String, Set<String>> present = new HashMap<>();
    private final Map<String, Set<String>> pushChannels = new HashMap<>();
    private long lastTt;

    public static void main(String[] args) throws IOException {
        PubNubServer s = start(Integer.parseInt(args[0]));
        System.out.println("PubNub stand-in on 127.0.0.1:" + s.port());
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public static PubNubServer start(int port) throws IOException {
        return new PubNubServer(port);
    }

    private PubNubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "pubnub-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String[] p = ex.getRequestURI().getRawPath().substring(1).split("/", -1);
            for (int i = 0; i < p.length; i++) {
                p[i] = decode(p[i]);
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String uuid = q.getOrDefault("uuid", "");
            JsonElement out;
            if (p[0].equals("time")) {
                out = array(next());
            } else if (p[0].equals("publish") && p.length >= 7) {
                // Only a message in the path is read, and the keys in the path are never checked,
                // unlike PubNub, which also accepts a message in a POST body and rejects unknown
                // keys.
                out = publish(p[4], uuid, JsonParser.parseString(p[6]), !"0".equals(q.get("store")));
            } else if (p[0].equals("v2") && p[1].equals("subscribe")) {
                out = subscribe(Arrays.asList(p[3].split(",")), uuid, Long.parseLong(q.getOrDefault("tt", "0")));
            } else if (p[0].equals("v2") && p[1].equals("history")) {
                out = history(p[5], q);
            } else if (p[0].equals("v3") && p[1].equals("history")) {
                out = delete(p[5], q);
            } else if (p[0].equals("v1") && p[1].equals("message-actions") && p.length >= 7) {
                out = addAction(p[4], Long.parseLong(p[6]), uuid, JsonParser.parseString(body(ex)).getAsJsonObject());
            } else if (p[0].equals("v1") && p[1].equals("message-actions")) {
                out = getActions(p[4]);
            } else if (p[0].equals("v2") && p[1].equals("presence") && p.length >= 7 && p[6].equals("leave")) {
                out = leave(Arrays.asList(p[5].split(",")), uuid);
            } else if (p[0].equals("v2") && p[1].equals("presence") && p.length >= 7 && p[6].equals("heartbeat")) {
                // A heartbeat changes nothing here, so a uuid stays present until it leaves,
                // unlike PubNub, which drops a uuid once its heartbeats stop for the presence
                // timeout.
                out = presenceOk(null);
            } else if (p[0].equals("v2") && p[1].equals("presence")) {
                out = hereNow(Arrays.asList(p[5].split(",")), "1".equals(q.get("state")),
                        !"1".equals(q.get("disable_uuids")));
            } else if (p[0].equals("v1") && p[1].equals("push")) {
                out = push(p[5], q);
            } else {
                send(ex, 404, "{\"status\":404,\"error\":true,\"message\":\"Not Found\"}");
                return;
            }
            send(ex, 200, out.toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 400, "{\"status\":400,\"error\":true,\"message\":\"Invalid request\"}");
        } finally {
            ex.close();
        }
    }

    /** A new timetoken: tenths of microseconds since 1970, always above the last one given. */
    private synchronized long next() {
        lastTt = Math.max(lastTt + 1, System.currentTimeMillis() * 10_000);
        return lastTt;
    }

    private synchronized void emit(Event e) {
        events.add(e);
        notifyAll();
    }

    private JsonElement publish(String channel, String uuid, JsonElement message, boolean store) {
        Event e;
        synchronized (this) {
            e = new Event(next(), channel, uuid, message, 0);
            if (store) {
                stored.computeIfAbsent(channel, k -> new ArrayList<>()).add(e);
            }
            emit(e);
        }
        JsonArray a = array(1);
        a.add("Sent");
        a.add(String.valueOf(e.tt));
        return a;
    }

    /** Answers at once for tt 0 (joining), else with the events after tt on these channels. */
    private synchronized JsonElement subscribe(List<String> channels, String uuid, long tt) throws InterruptedException {
        if (tt == 0) {
            for (String c : channels) {
                if (!c.endsWith("-pnpres") && present.computeIfAbsent(c, k -> new LinkedHashSet<>()).add(uuid)) {
                    presenceEvent(c, uuid, "join");
                }
            }
            return envelope(next(), new JsonArray());
        }
        long end = System.currentTimeMillis() + POLL_MILLIS;
        List<Event> found = new ArrayList<>();
        while (true) {
            for (Event e : events) {
                if (e.tt > tt && channels.contains(e.channel)) {
                    found.add(e);
                }
            }
            long left = end - System.currentTimeMillis();
            if (!found.isEmpty() || left <= 0) {
                break;
            }
            wait(left);
        }
        JsonArray m = new JsonArray();
        long last = found.isEmpty() ? Math.max(tt, lastTt) : tt;
        for (Event e : found) {
            JsonObject item = new JsonObject();
            item.addProperty("a", "1");
            item.addProperty("f", 0);
            if (e.type != 0) {
                item.addProperty("e", e.type);
            }
            item.addProperty("i", e.uuid);
            item.add("p", timetoken(e.tt));
            item.addProperty("k", "sub-key");
            item.addProperty("c", e.channel);
            item.addProperty("b", e.channel);
            item.add("d", e.payload);
            m.add(item);
            last = Math.max(last, e.tt);
        }
        return envelope(last, m);
    }

    private void presenceEvent(String channel, String uuid, String action) {
        JsonObject d = new JsonObject();
        d.addProperty("action", action);
        d.addProperty("timestamp", System.currentTimeMillis() / 1000);
        d.addProperty("uuid", uuid);
        d.addProperty("occupancy", present.getOrDefault(channel, new LinkedHashSet<>()).size());
        emit(new Event(next(), channel + "-pnpres", uuid, d, 0));
    }

    /** Up to count stored messages before start (newest end when none), oldest first. */
    private synchronized JsonElement history(String channel, Map<String, String> q) {
        long start = Long.parseLong(q.getOrDefault("start", String.valueOf(Long.MAX_VALUE)));
        long end = Long.parseLong(q.getOrDefault("end", "0"));
        // count has no upper limit and any reverse parameter is ignored, unlike PubNub's history,
        // which returns at most 100 messages and can page from the oldest.
        int count = Integer.parseInt(q.getOrDefault("count", "100"));
        List<Event> in = new ArrayList<>();
        for (Event e : stored.getOrDefault(channel, new ArrayList<>())) {
            if (e.tt < start && e.tt >= end) {
                in.add(e);
            }
        }
        in = in.subList(Math.max(0, in.size() - count), in.size());
        JsonArray list = new JsonArray();
        for (Event e : in) {
            if ("true".equals(q.get("include_token"))) {
                JsonObject item = new JsonObject();
                item.add("message", e.payload);
                item.addProperty("timetoken", e.tt);
                list.add(item);
            } else {
                list.add(e.payload);
            }
        }
        JsonArray out = new JsonArray();
        out.add(list);
        out.add(in.isEmpty() ? 0 : in.get(0).tt);
        out.add(in.isEmpty() ? 0 : in.get(in.size() - 1).tt);
        return out;
    }

    /** Deletes the stored messages after start up to and including end. */
    private synchronized JsonElement delete(String channel, Map<String, String> q) {
        long a = Long.parseLong(q.getOrDefault("start", "0"));
        long b = Long.parseLong(q.getOrDefault("end", String.valueOf(Long.MAX_VALUE)));
        long from = Math.min(a, b);
        long to = Math.max(a, b);
        List<Event> list = stored.get(channel);
        if (list != null) {
            list.removeIf(e -> e.tt > from && e.tt <= to);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("error", false);
        o.addProperty("error_message", "");
        return o;
    }

    private synchronized JsonElement addAction(String channel, long messageTt, String uuid, JsonObject action) {
        JsonObject data = new JsonObject();
        data.add("type", action.get("type"));
        data.add("value", action.get("value"));
        data.addProperty("uuid", uuid);
        data.addProperty("actionTimetoken", String.valueOf(next()));
        data.addProperty("messageTimetoken", String.valueOf(messageTt));
        actions.computeIfAbsent(channel, k -> new ArrayList<>()).add(data);
        JsonObject event = new JsonObject();
        event.addProperty("source", "actions");
        event.addProperty("version", "1.0");
        event.add("data", data);
        event.addProperty("event", "added");
        emit(new Event(next(), channel, uuid, event, 3));
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", data);
        return o;
    }

    /**
     * Returns every action on the channel and ignores any start, end or limit parameter, which
     * PubNub uses to page them.
     */
    private synchronized JsonElement getActions(String channel) {
        JsonArray data = new JsonArray();
        for (JsonObject a : actions.getOrDefault(channel, new ArrayList<>())) {
            data.add(a);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", data);
        return o;
    }

    private synchronized JsonElement leave(List<String> channels, String uuid) {
        for (String c : channels) {
            if (present.getOrDefault(c, new LinkedHashSet<>()).remove(uuid)) {
                presenceEvent(c, uuid, "leave");
            }
        }
        return presenceOk("leave");
    }

    private synchronized JsonElement hereNow(List<String> channels, boolean state, boolean uuids) {
        JsonObject all = new JsonObject();
        int total = 0;
        JsonObject one = null;
        for (String c : channels) {
            JsonObject ch = new JsonObject();
            Set<String> here = present.getOrDefault(c, new LinkedHashSet<>());
            ch.addProperty("occupancy", here.size());
            if (uuids) {
                JsonArray list = new JsonArray();
                for (String u : here) {
                    if (state) {
                        JsonObject item = new JsonObject();
                        item.addProperty("uuid", u);
                        // State is always an empty object, since no call here can set it, unlike
                        // PubNub, which returns the state a client has set.
                        item.add("state", new JsonObject());
                        list.add(item);
                    } else {
                        list.add(u);
                    }
                }
                ch.add("uuids", list);
            }
            all.add(c, ch);
            total += here.size();
            one = ch;
        }
        JsonObject o = presenceOk(null);
        if (channels.size() == 1) {
            for (Map.Entry<String, JsonElement> e : one.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        } else {
            JsonObject payload = new JsonObject();
            payload.add("channels", all);
            payload.addProperty("total_channels", channels.size());
            payload.addProperty("total_occupancy", total);
            o.add("payload", payload);
        }
        return o;
    }

    /** Adds or removes the device's push channels. */
    private synchronized JsonElement push(String device, Map<String, String> q) {
        // Channels are only recorded and no push notification is ever sent, unlike PubNub, which
        // forwards messages with push payloads to registered devices.
        Set<String> mine = pushChannels.computeIfAbsent(device, k -> new LinkedHashSet<>());
        if (q.containsKey("add")) {
            mine.addAll(Arrays.asList(q.get("add").split(",")));
        }
        if (q.containsKey("remove")) {
            mine.removeAll(Arrays.asList(q.get("remove").split(",")));
        }
        JsonArray a = array(1);
        a.add("Modified Channels");
        return a;
    }

    private static JsonObject presenceOk(String action) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "OK");
        if (action != null) {
            o.addProperty("action", action);
        }
        o.addProperty("service", "Presence");
        return o;
    }

    private static JsonObject envelope(long tt, JsonArray m) {
        JsonObject o = new JsonObject();
        o.add("t", timetoken(tt));
        o.add("m", m);
        return o;
    }

    private static JsonObject timetoken(long tt) {
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(tt));
        t.addProperty("r", 1);
        return t;
    }

    private static JsonArray array(long first) {
        JsonArray a = new JsonArray();
        a.add(first);
        return a;
    }

    private static String decode(String s) throws IOException {
        return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
