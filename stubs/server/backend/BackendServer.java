// Stand-in for the app's backend API and the web pages' media server (see README): one HTTPS
// server on 127.0.0.1:8443 for https://backend.example:8443 (the JVM's hosts file points that name
// here). It answers CategoryApi's /category/api/v1/... calls from data/backend.json and serves
// every other path as a file from www (post JSON, sample image, sample video), both in the folder
// that the system property stubs.dir names (default: stubs).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendServer {
    private static final int PORT = 8443;
    static final int PAGE_SIZE = 10;
    private static final Pattern API = Pattern.compile(
            "/category/api/v1/(getcategory|getcategoryicon)/(\\d+)|/category/api/v1/getcategorymessage/(\\d+)/(\\d+)/(\\d+)");
    private static HttpsServer server;

    private BackendServer() {
    }

    /** Starts the server once; returns at once if it runs already (in this or another class loader). */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        String store = System.getProperty("javax.net.ssl.trustStore");
        if (store == null) throw new IllegalStateException("javax.net.ssl.trustStore names no key store");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(store))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        s.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", BackendServer::handle);
        // Threads take their daemon flag from their maker: started from a daemon thread, the
        // server's own dispatcher thread does not keep the JVM alive either.
        Thread starter = new Thread(s::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        server = s;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Path dir = Paths.get(System.getProperty("stubs.dir", "stubs")).toAbsolutePath().normalize();
            Matcher m = API.matcher(path);
            if (m.matches()) {
                JSONObject data = new JSONObject(new String(
                        Files.readAllBytes(dir.resolve("data/backend.json")), StandardCharsets.UTF_8));
                JSONArray result = m.group(1) == null
                        ? messages(data.getJSONArray("messages"), Long.parseLong(m.group(3)),
                                Long.parseLong(m.group(4)), Long.parseLong(m.group(5)))
                        : categories(data.getJSONArray("categories"), m.group(1).equals("getcategory"),
                                Long.parseLong(m.group(2)));
                JSONObject body = new JSONObject().put("status", 0).put("data", result);
                send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = dir.resolve("www").resolve(path.replaceFirst("^/+", ""));
            if (!Files.isRegularFile(file)) {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, type(file.getFileName().toString()), Files.readAllBytes(file));
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** byParent: the categories under id; otherwise the entry of category id itself. */
    static JSONArray categories(JSONArray all, boolean byParent, long id) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if ((byParent ? c.getLong("parent") : c.getLong("id")) == id) {
                out.put(new JSONObject().put("id", c.getLong("id")).put("name", c.getString("name"))
                        .put("parent", c.getLong("parent")).put("icon", c.getString("icon")));
            }
        }
        return out;
    }

    /** Messages of the category (0: all) with an id below beforeId (0: from the newest), highest id first, page 1 first. */
    static JSONArray messages(JSONArray all, long beforeId, long category, long page) throws Exception {
        List<JSONObject> hits = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject msg = all.getJSONObject(i);
            if ((beforeId == 0 || msg.getLong("id") < beforeId) && (category == 0 || msg.getLong("category") == category)) hits.add(msg);
        }
        hits.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
        JSONArray out = new JSONArray();
        for (int i = 0; i < hits.size(); i++) {
            if (i / PAGE_SIZE != page - 1) continue;
            JSONObject msg = hits.get(i);
            out.put(new JSONObject().put("id", msg.getLong("id")).put("category", msg.getLong("category"))
                    .put("message", msg.getString("message")).put("type", msg.getInt("type"))
                    .put("url", msg.optString("url", "")));
        }
        return out;
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "png": return "image/png";
            default: return "video/mp4";
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of 0 would mean "chunked" to HttpServer; -1 means no body at all.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
