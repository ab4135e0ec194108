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
        return users.computeIfAbsent(mobile, m -> new User(m, String.valueOf(nextUid.getAndIncrement())));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Map<String, String> answer = switch (path) {
                case "/app/check" -> check(ex, q);
                case "/app/valid" -> valid(q);
                case "/app/login" -> login(ex, q);
                case "/app/updatepw" -> updatePassword(ex, q);
                case "/file/upload" -> upload(ex, q);
                case "/app/install" -> install(q);
                default -> serveFile(ex, path);
            };
            if (answer != null) json(ex, 200, answer);
        } catch (Exception e) {
            System.out.println("AppServer: " + ex.getRequestURI() + " failed: " + e);
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Map<String, String> check(HttpExchange ex, Map<String, String> q) {
        String name = q.getOrDefault("appName", "");
        String[] r = releases.get(name);
        if (r == null) return answer("unknown app: " + name);
        Map<String, String> m = answer(null);
        m.put("appName", name);
        m.put("appVersion", r[0]);
        m.put("appDown", base(ex) + r[1]);
        return m;
    }

    private Map<String, String> valid(Map<String, String> q) {
        String mobile = q.getOrDefault("mobile", "");
        if (mobile.isEmpty()) return answer("mobile number required");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        System.out.println("AppServer: SMS to " + mobile + ": code " + code);
        return answer(null);
    }

    private Map<String, String> login(HttpExchange ex, Map<String, String> q) {
        String mobile = q.getOrDefault("mobile", ""), type = q.getOrDefault("type", "");
        User user;
        if (type.equals("0")) {
            user = users.get(mobile);
            String password = XorUrlEncoder.xorEncode(q.getOrDefault("passwd", ""));
            if (user == null || user.password == null || !user.password.equals(password)) {
                return answer("wrong mobile number or password");
            }
        } else if (type.equals("1")) {
            String code = codes.get(mobile);
            if (code == null || !code.equals(q.get("valid_num"))) return answer("wrong verification code");
            user = user(mobile);
        } else {
            return answer("unknown login type: " + type);
        }
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sid, user);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
        Map<String, String> m = answer(null);
        m.put("uid", user.uid);
        m.put("sid", sid);
        m.put("userName", user.mobile);
        m.put("bindMobile", user.mobile);
        m.put("unionkey", user.unionkey);
        return m;
    }

    private Map<String, String> updatePassword(HttpExchange ex, Map<String, String> q) {
        String sid = q.getOrDefault("_jsid", "");
        User user = sessions.get(sid);
        String password = XorUrlEncoder.xorEncode(q.getOrDefault("passwd", ""));
        if (user == null) return answer("not logged in");
        if (password.isEmpty()) return answer("password required");
        user.password = password;
        return answer(null);
    }

    private Map<String, String> upload(HttpExchange ex, Map<String, String> q) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (!sessions.containsKey(q.getOrDefault("_jsid", ""))) return answer("not logged in");
        Part part = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        if (part == null) return answer("no file uploaded");
        String ext = part.fileName().substring(part.fileName().lastIndexOf('.') + 1);
        String path = "/files/" + nextUpload.getAndIncrement() + "." + (ext.matches("[A-Za-z0-9]{1,8}") ? ext : "bin");
        uploads.put(path, part.data());
        Map<String, String> m = answer(null);
        m.put("path", base(ex) + path);
        return m;
    }

    private Map<String, String> install(Map<String, String> q) {
        String report = q.getOrDefault("udid", "") + "," + q.getOrDefault("packageName", "") + "," + q.getOrDefault("uid", "");
        installs.add(report);
        System.out.println("AppServer: install " + report);
        return answer(null);
    }

    /** Serves a given or uploaded file and answers null, or sends a 404. */
    private Map<String, String> serveFile(HttpExchange ex, String path) throws IOException {
        File f = files.get(path);
        byte[] data = uploads.get(path);
        if ((f == null || !f.isFile()) && data == null) {
            json(ex, 404, answer("not found: " + path));
            return null;
        }
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(path);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, data != null ? data.length : f.length());
        if (data != null) ex.getResponseBody().write(data);
        else Files.copy(f.toPath(), ex.getResponseBody());
        return null;
    }

    private static Part filePart(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (int i = s.indexOf(boundary), next; i >= 0; i = next) {
            next = s.indexOf(boundary, i + boundary.length());
            if (next < 0) break;
            String part = s.substring(i + boundary.length(), next);
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !FILE_PART.matcher(part.substring(0, h)).find()) continue;
            Matcher name = FILE_NAME.matcher(part.substring(0, h));
            int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
            return new Part(name.find() ? name.group(1) : "", part.substring(h + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "server.example" : host);
    }

    /** A JSON answer: code "S" and error "" on success (error == null), else code "E" and the error text. */
    private static Map<String, String> answer(String error) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("code", error == null ? "S" : "E");
        m.put("error", error == null ? "" : error);
        return m;
    }

    private static void json(HttpExchange ex, int status, Map<String, String> m) throws IOException {
        byte[] b = gson.toJson(m).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            String[] a = args[i].split("=", args[i].startsWith("/") ? 2 : 3);
            if (args[i].startsWith("/") && a.length == 2) server.file(a[0], new File(a[1]));
            else if (a.length == 3) server.release(a[0], a[1], new File(a[2]));
            else throw new IllegalArgumentException("expected appName=version=apkPath or /path=file: " + args[i]);
        }
        server.start();
        System.out.println("AppServer listening on 127.0.0.1:" + server.port());
    }
}
