// A stand-in for the PetKonnect backend, because that backend is not served: the JDK's HttpServer
// with Gson. It routes by path, keeps its data in memory for the run (seeded from data.json) and
// answers every endpoint with the JSON envelope the app reads. Run alone: Server <port>.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class Server {

    /** One endpoint: reads the request and the store, returns the object answered with HTTP 200. */
    interface Handler {
        JsonObject handle(Store db, Req r) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Store db = new Store();
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        Server s = start(Integer.parseInt(args[0]));
        System.out.println("PetKonnect backend stand-in on http://127.0.0.1:" + s.port() + "/");
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    private Server(int port) throws IOException {
        Accounts.register(this);
        Home.register(this);
        Pets.register(this);
        Licences.register(this);
        Wallet.register(this);
        Social.register(this);
        Doctors.register(this);
        Emergency.register(this);
        Articles.register(this);
        Providers.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Adds an endpoint that requires the app's email and password headers. */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Adds an endpoint that the app calls without those headers. */
    void openRoute(String path, Handler handler) {
        routes.put(path, handler);
        open.add(path);
    }

    static JsonObject ok(String message) {
        return envelope(true, message);
    }

    static JsonObject fail(String message) {
        return envelope(false, message);
    }

    private static JsonObject envelope(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] file;
            synchronized (db) {
                file = db.files.get(path);
            }
            if (file != null) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, file);
                return;
            }
            Handler handler = routes.get(path);
            int status = 200;
            JsonObject out;
            if (handler == null) {
                status = 404;
                out = fail("No such endpoint: " + path);
            } else if (!open.contains(path) && (Req.blank(ex.getRequestHeaders().getFirst("email"))
                    || Req.blank(ex.getRequestHeaders().getFirst("password")))) {
                status = 401;
                out = fail("Missing API credentials");
            } else {
                Req r = new Req(ex);
                synchronized (db) {
                    out = handler.handle(db, r);
                }
                if (out.has("status")) {
                    status = out.remove("status").getAsInt();
                }
            }
            send(ex, status, "application/json; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8", fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
