// Stand-in for the app's remote API, which can't be had: a small working HTTP server started
// in-process on 127.0.0.1. It answers every path the app calls, on any host, from state kept in
// memory (seeded from stubs/server/apistub/seed.json, see Api). interceptor() sends the app's
// *.example requests here; OTPs and SMS the server "sends" are printed on System.out.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public final class ApiServer {

    /** Where the seed is read from: relative to the working directory, the project root under Maven. */
    public static final String SEED = "stubs/server/apistub/seed.json";

    private final HttpServer http;
    private final Api api;

    private ApiServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /** Starts a server on a free port of 127.0.0.1, with state read fresh from the seed file. */
    public static ApiServer start() {
        String seed;
        HttpServer http;
        try {
            seed = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ApiServer server = new ApiServer(http, new Api(JsonParser.parseString(seed).getAsJsonObject()));
        http.createContext("/", server::exchange);
        http.start();
        System.out.println("[api] stand-in API listening on http://127.0.0.1:" + server.port());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Rewrites every request whose host ends in ".example" to this server, keeping path and query;
     * the original host travels in the X-Original-Host header. Other hosts pass unchanged.
     */
    public Interceptor interceptor() {
        return chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (!url.host().endsWith(".example")) {
                return chain.proceed(request);
            }
            HttpUrl local = url.newBuilder().scheme("http").host("127.0.0.1").port(port()).build();
            return chain.proceed(request.newBuilder().url(local).header("X-Original-Host", url.host()).build());
        };
    }

    /** The version code the version endpoints and are_version.txt report as current. */
    public int latestVersion() {
        return api.latestVersion();
    }

    /** Makes the server report another current version (e.g. a newer one, to force an update). */
    public void setLatestVersion(int version) {
        api.setLatestVersion(version);
    }

    /** The last OTP sent to mobile (also printed on the console), or null. */
    public String lastOtp(String mobile) {
        return api.lastOtp(mobile);
    }

    /** The live state (retailers, orders, addresses, claims ...), for tests to inspect. */
    public JsonObject state() {
        return api.state();
    }

    // ---- HTTP plumbing ---------------------------------------------------------------------

    /** One request as the handlers see it. */
    static final class Req {
        String method = "GET", path = "/", host = "", token = "";
        JsonObject json = new JsonObject();
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, Multipart.Part> parts = Collections.emptyMap();

        Multipart.Part file(String name) {
            Multipart.Part part = parts.get(name);
            return part != null && part.data.length > 0 && !part.filename.isEmpty() ? part : null;
        }
    }

    /** A reply that is not JSON: a page, a text file or image bytes. */
    static final class Raw {
        final int code;
        final String type;
        final byte[] bytes;

        Raw(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object reply;
        Req q = new Req();
        try {
            q.method = ex.getRequestMethod();
            q.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("X-Original-Host");
            q.host = host != null ? host : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String token = ex.getRequestHeaders().getFirst("Access-Token");
            q.token = token == null ? "" : token.replaceFirst("^ACCESS_TOKEN_PREFIX", "").trim();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    q.query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text;
            if (type.toLowerCase().startsWith("multipart/")) {
                q.parts = Multipart.parse(body, type);
                Multipart.Part data = q.parts.get("all_data");
                text = data != null ? data.text() : "";
            } else {
                text = new String(body, StandardCharsets.UTF_8);
            }
            q.json = parseObject(text);
            synchronized (api) {
                reply = api.handle(q);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Raw(500, "text/plain", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        Raw out = reply instanceof Raw ? (Raw) reply
                : new Raw(200, "application/json; charset=utf-8", Api.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        String shown = reply instanceof JsonObject ? "status " + Api.s((JsonObject) reply, "status") : "HTTP " + out.code;
        System.out.println("[api] " + q.method + " " + q.host + q.path + " -> " + shown);
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.bytes.length == 0 ? -1 : out.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.bytes);
        }
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text.trim().isEmpty() ? "{}" : text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
