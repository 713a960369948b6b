package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (the platform's API server, out of reach here) and for Qiniu's
 * upload host. Every APIService method is a form POST to the path of the method's name, answered
 * with {"code","msg","result"} from an in-memory store (see Api); operator data comes from the
 * class-path resource /backend/seed.json. The Qiniu SDK's form uploads (multipart POST to "/")
 * are stored in memory and served back by GET /name (key or hash). The payment gateways' notify is
 * POST /payNotify with the order number (osn). Listens on this machine's loopback address only.
 */
public final class BackendServer {

    private static HttpServer server;
    private static Api api;
    private static final Map<String, byte[]> FILES = new HashMap<String, byte[]>();

    private BackendServer() {
    }

    /** Starts the server (port 0 = any free port) with fresh records; answers the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        InputStream seed = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (seed == null) {
            throw new IOException("seed data /backend/seed.json not on the class path");
        }
        api = new Api(new Store(seed));
        seed.close();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "application/json", json("{\"code\":500,\"msg\":\"服务器错误\"}"));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        int bound = server.getAddress().getPort();
        System.out.println("[backend] listening on http://localhost:" + bound + "/");
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        synchronized (FILES) {
            FILES.clear();
        }
    }

    /** The last SMS code texted to the phone, as the phone would show it (null if none). */
    public static synchronized String issuedCode(String phone) {
        return api == null ? null : api.issuedCode(phone);
    }

    /** Runs the server alone: {@code BackendServer [port]} (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (path.isEmpty() && type.startsWith("multipart/form-data")) {
            upload(ex, body, type);
            return;
        }
        byte[] file;
        synchronized (FILES) {
            file = FILES.get(path);
        }
        if (file != null) {
            send(ex, 200, "application/octet-stream", file);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        form(ex.getRequestURI().getRawQuery(), params);
        if (type.startsWith("application/json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> f : new JsonParser().parse(new String(body, StandardCharsets.UTF_8))
                    .getAsJsonObject().entrySet()) {
                params.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        if (path.equals("payNotify")) {
            api.payNotify(params.get("osn"));
            send(ex, 200, "text/plain", json("success"));
            return;
        }
        if (!api.has(path)) {
            send(ex, 404, "application/json", json("{\"code\":404,\"msg\":\"接口不存在\",\"result\":null}"));
            return;
        }
        if (params.get("token") == null) {
            params.put("token", ex.getRequestHeaders().getFirst("token"));
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        JsonObject answer = api.call(path, params, "http://" + (host != null ? host : "localhost") + "/");
        send(ex, 200, "application/json;charset=utf-8", json(answer.toString()));
    }

    /** A Qiniu form upload: fields token, key (optional) and file; answers {"key","hash"}. */
    private static void upload(HttpExchange ex, byte[] body, String type) throws IOException {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        String fileName = null;
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, sep, at + sep.length);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                fileName = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
            }
            byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, value, 0, value.length);
            parts.put(name, value);
            at = next;
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        if (!api.uploadAllowed(token) || !parts.containsKey("file")) {
            send(ex, 401, "application/json", json("{\"error\":\"bad token\"}"));
            return;
        }
        byte[] data = parts.get("file");
        String hash = etag(data);
        // With no key field this stub names the stored file after its multipart file name when
        // there is one, and only otherwise after its hash; Qiniu, with no save-key rule in the
        // upload token, always names it after the hash.
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                : fileName != null && !fileName.isEmpty() && !fileName.equals("?") ? fileName : hash;
        // Unlike Qiniu, which keeps a file only under its key, this stub also stores it under its
        // hash, so a GET to this same host for either name returns the bytes.
        synchronized (FILES) {
            FILES.put(key, data);
            FILES.put(hash, data);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        send(ex, 200, "application/json", json(answer.toString()));
    }

    /** Qiniu's content hash: SHA-1 of the data (of the 4 MB blocks' SHA-1s beyond one block), URL-safe Base64. */
    private static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            byte[] sha;
            byte prefix;
            if (data.length <= block) {
                sha = MessageDigest.getInstance("SHA-1").digest(data);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int i = 0; i < data.length; i += block) {
                    MessageDigest one = MessageDigest.getInstance("SHA-1");
                    one.update(data, i, Math.min(block, data.length - i));
                    all.update(one.digest());
                }
                sha = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] out = new byte[sha.length + 1];
            out[0] = prefix;
            System.arraycopy(sha, 0, out, 1, sha.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
