/*
 * Replacement for the app's backend (config, server list, IP lookup, .ovpn files, speed-test payload), for runs and tests on 127.0.0.1.
 *
 * JDK only (com.sun.net.httpserver). Data files are read from the data directory on every request:
 *   config.json    plain config text, sent encrypted by POST /firebase/api/get.php
 *   packages.txt   package names that get a config (one per line, '#' starts a comment)
 *   servers.json   server list; "{base}" is replaced by the base URL, sent encrypted by GET /servers/
 *   ovpn/NAME.ovpn OpenVPN client configs, GET /ovpn/NAME.ovpn
 *   flags/NAME.png flag placeholders, GET /flags/NAME.png
 *   geo.tsv        IP lookup table for GET /geo/?apiKey=..&ip=.. (tab-separated, see its header)
 * Plus GET /ip/ (the caller's address) and GET /speedtest/?bytes=N (N zero bytes, streamed).
 *
 * Encryption: Base64(salt[16] + iv[16] + AES/CBC/PKCS5Padding(UTF-8 text)), the AES-256 key being
 * PBKDF2WithHmacSHA256(key string, salt, 10000 iterations, 256 bits).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** The key string the app decrypts with (see ConfigCallback). */
    public static final String KEY = "DECRYPTION_KEY_PLACEHOLDER";

    private static final Pattern PACKAGE_NAME = Pattern.compile("\"package_name\"\\s*:\\s*\"([^\"\\\\]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("[A-Za-z0-9_-]+");
    private static final Pattern HOST = Pattern.compile("[A-Za-z0-9.\\-\\[\\]:]+");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long DEFAULT_SPEEDTEST_BYTES = 1_000_000L;
    private static final long MAX_SPEEDTEST_BYTES = 50_000_000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final int requestedPort;
    private final Path dataDir;
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(int port, Path dataDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
    }

    /** Binds to 127.0.0.1 only; port 0 picks any free port. */
    public synchronized void start() throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        s.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-worker");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
    }

    public synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Stops at once: closes the listener and open connections, and ends the worker threads. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/backend/data");
        BackendServer backend = new BackendServer(port, data);
        backend.start();
        System.out.println("backend listening on " + backend.baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        int status;
        try {
            status = route(ex);
        } catch (Exception e) {
            System.out.println("backend: error: " + e);
            status = ex.getResponseCode(); // -1 until headers are sent
            if (status == -1) {
                status = 500;
                try {
                    sendText(ex, 500, "text/plain; charset=utf-8", "internal error\n");
                } catch (IOException ignored) {
                    // the connection is gone; it is closed below
                }
            }
        } finally {
            ex.close();
        }
        String raw = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        System.out.println("backend: " + ex.getRequestMethod() + " " + raw
                + (query != null ? "?" + query : "") + " -> " + status);
    }

    /** Answers the exchange and returns the status sent. */
    private int route(HttpExchange ex) throws IOException, GeneralSecurityException {
        // Trailing whitespace (e.g. a "%20" left by a one-space relative path) is ignored.
        String path = ex.getRequestURI().getPath().strip();
        String method = ex.getRequestMethod();

        if (path.equals("/firebase/api/get.php")) {
            return method.equals("POST") ? config(ex) : notAllowed(ex, "POST");
        }
        if (path.equals("/servers/") || path.equals("/servers")) {
            return method.equals("GET") ? servers(ex) : notAllowed(ex, "GET");
        }
        if (path.equals("/ip/") || path.equals("/ip")) {
            return method.equals("GET") ? ip(ex) : notAllowed(ex, "GET");
        }
        if (path.equals("/geo/") || path.equals("/geo")) {
            return method.equals("GET") ? geo(ex) : notAllowed(ex, "GET");
        }
        if (path.equals("/speedtest/") || path.equals("/speedtest")) {
            return method.equals("GET") ? speedtest(ex) : notAllowed(ex, "GET");
        }
        if (path.startsWith("/ovpn/") && path.endsWith(".ovpn")) {
            String name = path.substring("/ovpn/".length(), path.length() - ".ovpn".length());
            if (method.equals("GET") && FILE_NAME.matcher(name).matches()) {
                return sendFile(ex, dataDir.resolve("ovpn").resolve(name + ".ovpn"), "text/plain; charset=utf-8");
            }
        }
        if (path.startsWith("/flags/") && path.endsWith(".png")) {
            String name = path.substring("/flags/".length(), path.length() - ".png".length());
            if (method.equals("GET") && FILE_NAME.matcher(name).matches()) {
                return sendFile(ex, dataDir.resolve("flags").resolve(name + ".png"), "image/png");
            }
        }
        return notFound(ex);
    }

    // ---------------------------------------------------------------- endpoints

    private int config(HttpExchange ex) throws IOException, GeneralSecurityException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readNBytes(64 * 1024), StandardCharsets.UTF_8);
        }
        Matcher m = PACKAGE_NAME.matcher(body);
        if (!m.find() || !knownPackages().contains(m.group(1))) {
            return notFound(ex);
        }
        String config = Files.readString(dataDir.resolve("config.json"), StandardCharsets.UTF_8);
        String json = "{\"response\":\"" + encrypt(config, KEY) + "\"}";
        return sendText(ex, 200, "application/json; charset=utf-8", json);
    }

    private List<String> knownPackages() throws IOException {
        return Files.readAllLines(dataDir.resolve("packages.txt"), StandardCharsets.UTF_8).stream()
                .map(String::strip)
                .filter(l -> !l.isEmpty() && !l.startsWith("#"))
                .toList();
    }

    private int servers(HttpExchange ex) throws IOException, GeneralSecurityException {
        String list = Files.readString(dataDir.resolve("servers.json"), StandardCharsets.UTF_8)
                .replace("{base}", requestBase(ex));
        return sendText(ex, 200, "text/plain; charset=utf-8", encrypt(list, KEY));
    }

    private int ip(HttpExchange ex) throws IOException {
        String addr = ex.getRemoteAddress().getAddress().getHostAddress();
        return sendText(ex, 200, "application/json; charset=utf-8", "{\"ip\":\"" + jsonEscape(addr) + "\"}");
    }

    private int geo(HttpExchange ex) throws IOException {
        String ip = queryParams(ex).get("ip");
        if (ip == null || ip.isEmpty()) {
            return notFound(ex);
        }
        // Columns: ip, calling_code, country_name, city, latitude, longitude, time zone.
        for (String line : Files.readAllLines(dataDir.resolve("geo.tsv"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            if (f.length < 7 || !f[0].strip().equals(ip)) {
                continue;
            }
            ZoneId zone = ZoneId.of(f[6].strip());
            String json = "{"
                    + "\"calling_code\":\"" + jsonEscape(f[1].strip()) + "\","
                    + "\"country_name\":\"" + jsonEscape(f[2].strip()) + "\","
                    + "\"city\":\"" + jsonEscape(f[3].strip()) + "\","
                    + "\"ip\":\"" + jsonEscape(ip) + "\","
                    + "\"latitude\":" + Double.parseDouble(f[4].strip()) + ","
                    + "\"longitude\":" + Double.parseDouble(f[5].strip()) + ","
                    + "\"time_zone\":{"
                    + "\"name\":\"" + jsonEscape(zone.getId()) + "\","
                    + "\"current_time\":\"" + ZonedDateTime.now(zone).format(TIME) + "\"}"
                    + "}";
            return sendText(ex, 200, "application/json; charset=utf-8", json);
        }
        return notFound(ex);
    }

    private int speedtest(HttpExchange ex) throws IOException {
        String param = queryParams(ex).get("bytes");
        long n = DEFAULT_SPEEDTEST_BYTES;
        if (param != null) {
            try {
                n = Long.parseLong(param.strip());
            } catch (NumberFormatException e) {
                n = -1;
            }
            if (n < 0) {
                return sendText(ex, 400, "text/plain; charset=utf-8", "bad bytes parameter\n");
            }
        }
        n = Math.min(n, MAX_SPEEDTEST_BYTES);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, n == 0 ? -1 : n);
        if (n > 0) {
            byte[] chunk = new byte[64 * 1024];
            try (OutputStream out = ex.getResponseBody()) {
                long left = n;
                while (left > 0) {
                    int len = (int) Math.min(chunk.length, left);
                    out.write(chunk, 0, len);
                    left -= len;
                }
            }
        }
        return 200;
    }

    // ---------------------------------------------------------------- helpers

    /** "http://<Host header>/" when the header is present and plain, else the bound address. */
    private String requestBase(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || !HOST.matcher(host.strip()).matches()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return "http://" + host.strip() + "/";
    }

    private static Map<String, String> queryParams(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) {
            return params;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static int sendFile(HttpExchange ex, Path file, String contentType) throws IOException {
        if (!Files.isRegularFile(file)) {
            return notFound(ex);
        }
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return 200;
    }

    private static int sendText(HttpExchange ex, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    private static int notFound(HttpExchange ex) throws IOException {
        return sendText(ex, 404, "text/plain; charset=utf-8", "not found\n");
    }

    private static int notAllowed(HttpExchange ex, String allow) throws IOException {
        ex.getResponseHeaders().set("Allow", allow);
        return sendText(ex, 405, "text/plain; charset=utf-8", "method not allowed\n");
    }

    private static String jsonEscape(String s) {
        StringBuilder b = new StringBuilder(s.length() + 8);
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
            }
        }
        return b.toString();
    }

    /** Base64(salt[16] + iv[16] + AES-256-CBC/PKCS5 ciphertext); key = PBKDF2WithHmacSHA256, 10000 rounds. */
    public static String encrypt(String plaintext, String key) throws GeneralSecurityException {
        byte[] salt = new byte[16];
        byte[] iv = new byte[16];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt, 10_000, 256);
        byte[] aesKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        spec.clearPassword();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        byte[] ct = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[salt.length + iv.length + ct.length];
        System.arraycopy(salt, 0, out, 0, 16);
        System.arraycopy(iv, 0, out, 16, 16);
        System.arraycopy(ct, 0, out, 32, ct.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
