/*
 * Replacement server, not the real one: stands in for the servers the app needs that can't be had
 * here: the backend API at Common.URL, the keys servers (keys.example, app.streams.example), the
 * WMS auth URL and the content host the data names. Answers are computed from the request and the
 * data file, read on each request (System property "replacement.data", default
 * stubs/replacement/data.json). Hosts reach it through -Djdk.net.hosts.file=stubs/hosts; it
 * listens on 80 (http) and 443 (https, key from the keystore named by javax.net.ssl.trustStore).
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ReplacementServer implements HttpHandler {
    private static final String API = "/staging/public/";
    private static final Gson GSON = new Gson();
    private static boolean started;

    public static void main(String[] args) {
        start(); // the server threads keep the program running
    }

    /** Starts the servers once; when a port is taken, a running instance is assumed. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        HttpServer http = null;
        try {
            http = HttpServer.create(new InetSocketAddress(80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", new ReplacementServer());
                server.start();
            }
        } catch (BindException e) {
            if (http != null) { // 443 is taken: leave both to the running instance
                http.stop(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(new File(store), password), password);
        // the first provider's: under Robolectric that is Conscrypt, and SunJSSE's server side fails
        // to start next to it (its EC groups can't be read through Conscrypt)
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static Path dataFile() {
        return Paths.get(System.getProperty("replacement.data", "stubs/replacement/data.json"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            JsonObject data = GSON.fromJson(Files.readString(dataFile()), JsonObject.class);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            if (host.equals("backend.example") && path.startsWith(API)) {
                backend(ex, data, path.substring(API.length()));
            } else if (data.getAsJsonObject("keys").has(host) && path.equals("/keys/android_key.php")) {
                keys(ex, data.getAsJsonObject("keys").getAsJsonObject(host));
            } else if (host.equals("wms.example")) {
                wms(ex, data, "http://" + host + path);
            } else if (host.equals("content.example")) {
                content(ex, data, path);
            } else {
                text(ex, 404, "Not found: " + host + path);
            }
        } catch (Exception e) {
            text(ex, 400, "Bad request: " + e);
        }
    }

    /** POST api/free/getcategory and get/app/settings: what the data holds for the body's app_key. */
    private static void backend(HttpExchange ex, JsonObject data, String call) throws IOException {
        String field = call.equals("api/free/getcategory") ? "categories" : call.equals("get/app/settings") ? "settings" : null;
        if (field == null) {
            text(ex, 404, "No such call: " + call);
            return;
        }
        JsonObject body = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), UTF_8), JsonObject.class);
        JsonElement key = body == null ? null : body.get("app_key");
        JsonObject app = key == null || key.isJsonNull() ? null : data.getAsJsonObject("apps").getAsJsonObject(key.getAsString());
        if (app == null || app.get(field) == null) {
            text(ex, 404, "Unknown app key: " + key);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add(field.equals("settings") ? "data" : "categories", app.get(field));
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
    }

    /** keys/android_key.php?token=...: a 13-character user agent and a key made from the token. */
    private static void keys(HttpExchange ex, JsonObject keys) throws Exception {
        if (!basic(keys.get("username").getAsString(), keys.get("password").getAsString())
                .equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            challenge(ex, "keys");
            return;
        }
        String query = ex.getRequestURI().getQuery();
        String token = query != null && query.startsWith("token=") ? query.substring(6) : null;
        long seconds = tokenSeconds(token);
        if (seconds < 0 || Math.abs(Instant.now().getEpochSecond() - seconds) > keys.get("max_age_seconds").getAsLong()) {
            text(ex, 403, "Bad or stale token");
            return;
        }
        text(ex, 200, String.format("%-13.13s", keys.get("user_agent").getAsString())
                + sha256(token + keys.get("secret").getAsString()));
    }

    /** The seconds in a token, Base64 of "(seconds + 69296929)@2nd2@seconds"; -1 for no token. */
    private static long tokenSeconds(String token) {
        try {
            String[] parts = new String(Base64.getDecoder().decode(token), UTF_8).split("@2nd2@", -1);
            long seconds = Long.parseLong(parts[1]);
            return parts.length == 2 && Long.parseLong(parts[0]) == seconds + 69296929L ? seconds : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** POST to an own category's wms_auth_url with its credentials: a token from them and the minute. */
    private static void wms(HttpExchange ex, JsonObject data, String url) throws Exception {
        String auth = ex.getRequestMethod().equals("POST") ? ex.getRequestHeaders().getFirst("Authorization") : null;
        for (Map.Entry<String, JsonElement> app : data.getAsJsonObject("apps").entrySet()) {
            for (JsonElement element : app.getValue().getAsJsonObject().getAsJsonObject("categories").getAsJsonArray("own")) {
                JsonObject own = element.getAsJsonObject();
                String user = own.get("wms_auth_username").getAsString();
                String password = own.get("wms_auth_password").getAsString();
                if (url.equals(own.get("wms_auth_url").getAsString()) && basic(user, password).equals(auth)) {
                    text(ex, 200, sha256(user + ":" + password + ":" + Instant.now().getEpochSecond() / 60
                            + ":" + data.get("wms_secret").getAsString()));
                    return;
                }
            }
        }
        challenge(ex, "wms");
    }

    /** A file under the data's content_dir, typed by its extension. */
    private static void content(HttpExchange ex, JsonObject data, String path) throws IOException {
        Path dir = dataFile().resolveSibling(data.get("content_dir").getAsString()).normalize();
        Path file = dir.resolve(path.substring(1)).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            text(ex, 404, "Not found: " + path);
            return;
        }
        String name = file.getFileName().toString();
        JsonElement type = data.getAsJsonObject("content_types").get(name.substring(name.lastIndexOf('.') + 1));
        send(ex, 200, type == null ? "application/octet-stream" : type.getAsString(), Files.readAllBytes(file));
    }

    private static String basic(String user, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(UTF_8));
    }

    private static String sha256(String text) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8)));
    }

    private static void challenge(HttpExchange ex, String realm) throws IOException {
        ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"" + realm + "\"");
        text(ex, 401, "Unauthorized");
    }

    private static void text(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
