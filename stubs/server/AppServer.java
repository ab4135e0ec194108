/*
 * AppServer: a stand-in for the app's server (the hosts server.example and api.example), keeping
 * its state in memory: releases, served files, users, SMS codes, sessions, uploads, install reports.
 * Point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>; contexts match by path.
 *
 * Endpoints (answers are HTTP 200 JSON, code "S" and error "" on success, code "E" and an error text
 * otherwise; files are served as bytes):
 *   GET  /app/check?appName=            release for that app name: appVersion, appDown (download URL)
 *   GET  /app/valid?mobile=             makes a 6-digit code for that number and logs it (SMS gateway)
 *   GET  /app/login?mobile&type=0&passwd  or  ?mobile&type=1&valid_num   new session, Set-Cookie JSESSIONID
 *   GET  /app/updatepw?passwd&_jsid     sets the session user's password (no new cookie)
 *   POST /file/upload?_jsid             multipart part "file"; kept and served at /files/<n>.<ext>
 *   GET  /app/install?udid&packageName&uid   records the install report
 *   any other path given a file         that file's bytes
 *
 * Run: java server.AppServer <port> [appName=version=apkPath ...] [/path=file ...]
 *   port 0 = any free port; a release's APK is served at /download/<file name>.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnemex.taojinyin.bridge.XorUrlEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;

public class AppServer {
    private static final SecureRandom random = new SecureRandom();
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern FILE_PART = Pattern.compile("(?i)content-disposition:[^\r\n]*[;\\s]name=\"file\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static class User {
        final String mobile, uid, unionkey;
        volatile String password;

        User(String mobile, String uid) {
            this.mobile = mobile;
            this.uid = uid;
            this.unionkey = UUID.randomUUID().toString().replace("-", "");
        }
    }

    private record Part(String fileName, byte[] data) {}

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, String[]> releases = new ConcurrentHashMap<>(); // appName -> {version, path}
    private final Map<String, File> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final List<String> installs = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextUid = new AtomicInteger(10001);
    private final AtomicInteger nextUpload = new AtomicInteger(1);

    public AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public void release(String appName, String appVersion, File apk) {
        String path = "/download/" + apk.getName();
        files.put(path, apk);
        releases.put(appName, new String[] {appVersion, path});
    }

    public void file(String path, File f) { files.put(path, f); }

    public void start() { http.start(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    public void addUser(String mobile, String password) { user(mobile).password = password; }

    public String lastCode(String mobile) { return codes.get(mobile); }

    public List<String> installs() { return new ArrayList<>(installs); }

    /** Uploaded files by the path they are served at. */
    public Map<String, byte[]> uploads() { return new HashMap<>(uploads); }

    private User user(String mobile) {
        return users.computeIfAbsent(mobile, number -> new User(number, String.valueOf(nextUid.getAndIncrement())));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            Map<String, String> answer = switch (path) {
                case "/app/check" -> check(exchange, params);
                case "/app/valid" -> valid(params);
                case "/app/login" -> login(exchange, params);
                case "/app/updatepw" -> updatePassword(exchange, params);
                case "/file/upload" -> upload(exchange, params);
                case "/app/install" -> install(params);
                default -> serveFile(exchange, path);
            };
            if (answer != null) json(exchange, 200, answer);
        } catch (Exception e) {
            System.out.println("AppServer: " + exchange.getRequestURI() + " failed: " + e);
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private Map<String, String> check(HttpExchange exchange, Map<String, String> params) {
        String name = params.getOrDefault("appName", "");
        String[] release = releases.get(name);
        if (release == null) return answer("unknown app: " + name);
        Map<String, String> reply = answer(null);
        reply.put("appName", name);
        reply.put("appVersion", release[0]);
        reply.put("appDown", base(exchange) + release[1]);
        return reply;
    }

    private Map<String, String> valid(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        if (mobile.isEmpty()) return answer("mobile number required");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        System.out.println("AppServer: SMS to " + mobile + ": code " + code);
        return answer(null);
    }

    private Map<String, String> login(HttpExchange exchange, Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", ""), type = params.getOrDefault("type", "");
        User user;
        if (type.equals("0")) {
            user = users.get(mobile);
            String password = XorUrlEncoder.xorEncode(params.getOrDefault("passwd", ""));
            if (user == null || user.password == null || !user.password.equals(password)) {
                return answer("wrong mobile number or password");
            }
        } else if (type.equals("1")) {
            String code = codes.get(mobile);
            if (code == null || !code.equals(params.get("valid_num"))) return answer("wrong verification code");
            user = user(mobile);
        } else {
            return answer("unknown login type: " + type);
        }
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sid, user);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
        Map<String, String> reply = answer(null);
        reply.put("uid", user.uid);
        reply.put("sid", sid);
        reply.put("userName", user.mobile);
        reply.put("bindMobile", user.mobile);
        reply.put("unionkey", user.unionkey);
        return reply;
    }

    private Map<String, String> updatePassword(HttpExchange exchange, Map<String, String> params) {
        String sid = params.getOrDefault("_jsid", "");
        User user = sessions.get(sid);
        String password = XorUrlEncoder.xorEncode(params.getOrDefault("passwd", ""));
        if (user == null) return answer("not logged in");
        if (password.isEmpty()) return answer("password required");
        user.password = password;
        return answer(null);
    }

    private Map<String, String> upload(HttpExchange exchange, Map<String, String> params) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!sessions.containsKey(params.getOrDefault("_jsid", ""))) return answer("not logged in");
        Part part = filePart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        if (part == null) return answer("no file uploaded");
        String ext = part.fileName().substring(part.fileName().lastIndexOf('.') + 1);
        String path = "/files/" + nextUpload.getAndIncrement() + "." + (ext.matches("[A-Za-z0-9]{1,8}") ? ext : "bin");
        uploads.put(path, part.data());
        Map<String, String> reply = answer(null);
        reply.put("path", base(exchange) + path);
        return reply;
    }

    private Map<String, String> install(Map<String, String> params) {
        String report = params.getOrDefault("udid", "") + "," + params.getOrDefault("packageName", "") + "," + params.getOrDefault("uid", "");
        installs.add(report);
        System.out.println("AppServer: install " + report);
        return answer(null);
    }

    /** Serves a given or uploaded file and answers null, or sends a 404. */
    private Map<String, String> serveFile(HttpExchange exchange, String path) throws IOException {
        File file = files.get(path);
        byte[] data = uploads.get(path);
        if ((file == null || !file.isFile()) && data == null) {
            json(exchange, 404, answer("not found: " + path));
            return null;
        }
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(path);
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, data != null ? data.length : file.length());
        if (data != null) exchange.getResponseBody().write(data);
        else Files.copy(file.toPath(), exchange.getResponseBody());
        return null;
    }

    private static Part filePart(String contentType, byte[] body) {
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt < 0) return null;
        String boundary = "--" + contentType.substring(boundaryAt + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int i = text.indexOf(boundary), next; i >= 0; i = next) {
            next = text.indexOf(boundary, i + boundary.length());
            if (next < 0) break;
            String part = text.substring(i + boundary.length(), next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !FILE_PART.matcher(part.substring(0, headerEnd)).find()) continue;
            Matcher name = FILE_NAME.matcher(part.substring(0, headerEnd));
            int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
            return new Part(name.find() ? name.group(1) : "", part.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            params.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "server.example" : host);
    }

    /** A JSON answer: code "S" and error "" on success (error == null), else code "E" and the error text. */
    private static Map<String, String> answer(String error) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("code", error == null ? "S" : "E");
        reply.put("error", error == null ? "" : error);
        return reply;
    }

    private static void json(HttpExchange exchange, int status, Map<String, String> reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            String[] parts = args[i].split("=", args[i].startsWith("/") ? 2 : 3);
            if (args[i].startsWith("/") && parts.length == 2) server.file(parts[0], new File(parts[1]));
            else if (parts.length == 3) server.release(parts[0], parts[1], new File(parts[2]));
            else throw new IllegalArgumentException("expected appName=version=apkPath or /path=file: " + args[i]);
        }
        server.start();
        System.out.println("AppServer listening on 127.0.0.1:" + server.port());
    }
}
