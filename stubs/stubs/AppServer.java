// Stand-in for the app's server (ServerConstant, https://www.vendor.example/api): serves the Retrofit services' endpoints from data kept in memory.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Envelope {code, message, data}: code 200 is success, -1 a missing or unknown token, 201-219 the
 * ErrorCode account/data codes, 500 a bad request. Unknown paths answer HTTP 404. Files are under /api/files/.
 */
public class AppServer {
    public static final String PACKAGE = "com.valvivia.zmooaudio";
    private static final long CODE_LIFE_MS = 10 * 60 * 1000;

    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, String[]> accounts = new HashMap<>(); // userName -> {password, packageName}
    private final Map<String, Object[]> codes = new HashMap<>();    // userName -> {code, type, expiry}
    private final Map<String, String> tokens = new HashMap<>();     // token -> userName
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private final List<Dial> dials = new ArrayList<>();
    private final List<Cover> covers = new ArrayList<>();
    private final Map<String, CustomDail> customDails = new HashMap<>();
    private final List<Firmware> firmwares = new ArrayList<>();
    private final List<Apk> apks = new ArrayList<>();
    private final List<WeatherRecord> weathers = new ArrayList<>();

    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        seed();
    }

    public static void main(String[] args) throws IOException {
        AppServer s = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
        System.out.println("app server stand-in at " + s.baseUrl());
    }

    public AppServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL without the trailing '/', as RequestManager.reBuildRetrofit takes it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    /** The code last issued to userName (what the server would have mailed), or null. */
    public synchronized String codeFor(String userName) {
        Object[] c = codes.get(userName);
        return c == null ? null : (String) c[0];
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            if (path.startsWith("files/") && ex.getRequestMethod().equals("GET")) {
                byte[] file = files.get(path.substring(6));
                if (file == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                for (Dial d : dials) if (d.binUrl.endsWith("/" + path)) d.downloadCount++;
                send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", file);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Object data;
            try {
                data = route(ex.getRequestMethod() + " " + path, q, ex);
            } catch (Fail f) {
                reply(ex, f.code, f.getMessage(), null);
                return;
            }
            if (data == NOT_FOUND) send(ex, 404, "text/plain", new byte[0]);
            else reply(ex, 200, "success", data);
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e.getMessage()), null);
        }
    }

    private static final Object NOT_FOUND = new Object();

    private Object route(String route, Map<String, String> q, HttpExchange ex) throws IOException {
        switch (route) {
            case "GET user/getCode": {
                String user = required(q.get("userName"), 201);
                int type = num(q, "type");
                if (type < 0 || type > 2) throw new Fail(500, "bad type");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(user, new Object[]{code, type, System.currentTimeMillis() + CODE_LIFE_MS});
                System.out.println("verification code for " + user + ": " + code);
                return null;
            }
            case "GET user/checkCode":
                checkCode(required(q.get("userName"), 201), q.get("code"));
                return null;
            case "POST user/register": {
                JsonObject b = body(ex);
                String user = required(str(b, "userName"), 201);
                String pwd = required(str(b, "password"), 202);
                if (accounts.containsKey(user)) throw new Fail(203, "account exists");
                checkCode(user, str(b, "code"));
                codes.remove(user);
                accounts.put(user, new String[]{pwd, str(b, "packageName")});
                return null;
            }
            case "POST user/login": {
                JsonObject b = body(ex);
                String user = required(str(b, "userName"), 201);
                String pwd = required(str(b, "password"), 202);
                String[] account = accounts.get(user);
                if (account == null) throw new Fail(206, "no such account");
                if (!account[0].equals(pwd)) throw new Fail(207, "wrong password");
                Token token = new Token(UUID.randomUUID().toString().replace("-", ""), user);
                tokens.put(token.token, user);
                return token;
            }
            case "POST user/forget": {
                JsonObject b = body(ex);
                String user = required(str(b, "userName"), 201);
                String pwd = required(str(b, "password"), 202);
                if (!accounts.containsKey(user)) throw new Fail(206, "no such account");
                checkCode(user, str(b, "code"));
                codes.remove(user);
                accounts.get(user)[0] = pwd;
                tokens.values().removeIf(user::equals);
                return null;
            }
            case "GET user/closeAccount": {
                String user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
                if (user == null) throw new Fail(-1, "token invalid");
                accounts.remove(user);
                codes.remove(user);
                tokens.values().removeIf(user::equals);
                return null;
            }
            case "GET dcompany/get": {
                String pkg = required(q.get("packageName"), 500);
                List<Watch> list = new ArrayList<>();
                for (Watch w : watches) if (w.packageName.equals(pkg)) list.add(w);
                return list;
            }
            case "GET online/getNew": {
                int product = num(q, "productId"), project = num(q, "projectId");
                int index = num(q, "pageIndex"), size = num(q, "pageSize");
                if (index < 0 || size <= 0) throw new Fail(209, "bad page");
                List<Dial> all = new ArrayList<>();
                for (Dial d : dials) if (d.productId == product && d.projectId == project) all.add(d);
                all.sort(Comparator.comparing((Dial d) -> d.updateAt).reversed());
                OnLineDail page = new OnLineDail();
                page.list = all.subList(Math.min(all.size(), index * size), Math.min(all.size(), (index + 1) * size));
                return page;
            }
            case "GET online/getCustom":
                return customDails.get(num(q, "productId") + "/" + num(q, "projectId"));
            case "GET online/getCover": {
                int product = num(q, "productId"), project = num(q, "projectId");
                List<Cover> list = new ArrayList<>();
                for (Cover c : covers) if (c.productId == product && c.projectId == project) list.add(c);
                return list;
            }
            case "GET ota/getNewVersionByAddress": {
                int product = num(q, "productId"), project = num(q, "projectId");
                String[] current = {q.get("firmwareId"), q.get("imageId"), q.get("fontId")};
                List<Firmware> list = new ArrayList<>();
                for (Firmware f : firmwares) {
                    if (f.productId == product && f.projectId == project && newer(f.version, current[f.type - 1])) list.add(f);
                }
                return list;
            }
            case "GET apk/check": {
                String pkg = required(q.get("packageName"), 500);
                int versionCode = num(q, "versionCode");
                Apk newest = null;
                boolean known = false;
                for (Apk a : apks) {
                    if (!a.packageName.equals(pkg)) continue;
                    known = true;
                    if (a.versionCode > versionCode && (newest == null || a.versionCode > newest.versionCode)) newest = a;
                }
                if (!known) throw new Fail(217, "unknown app");
                return newest;
            }
            case "GET weather/getCity": {
                String location = required(q.get("location"), 500).toLowerCase();
                boolean zh = num(q, "language") == 1;
                List<City> list = new ArrayList<>();
                for (WeatherRecord w : weathers) {
                    if (w.name.toLowerCase().contains(location) || w.nameZh.contains(location)) {
                        list.add(new City(w.id, zh ? w.nameZh : w.name, w.longitude, w.latitude));
                    }
                }
                return list;
            }
            case "GET weather/getWeatherTest": {
                double lon = dbl(q, "longitude"), lat = dbl(q, "latitude");
                required(q.get("lang"), 500);
                WeatherRecord best = null;
                for (WeatherRecord w : weathers) {
                    if (best == null || dist(w, lon, lat) < dist(best, lon, lat)) best = w;
                }
                return best;
            }
            default:
                return NOT_FOUND;
        }
    }

    private void checkCode(String user, String code) {
        required(code, 214);
        Object[] issued = codes.get(user);
        if (issued == null || !issued[0].equals(code) || (long) issued[2] < System.currentTimeMillis()) {
            throw new Fail(215, "wrong code");
        }
    }

    /** Compares dotted versions number by number, so "1.50" is newer than "1.5"; an empty current version is older than any. */
    private static boolean newer(String offered, String current) {
        String[] a = offered.split("\\D+"), b = current == null ? new String[0] : current.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static double dist(WeatherRecord w, double lon, double lat) {
        return (w.longitude - lon) * (w.longitude - lon) + (w.latitude - lat) * (w.latitude - lat);
    }

    private static String required(String value, int code) {
        if (value == null || value.trim().isEmpty()) throw new Fail(code, "missing parameter");
        return value.trim();
    }

    private static int num(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            throw new Fail(500, "bad " + key);
        }
    }

    private static double dbl(Map<String, String> q, String key) {
        try {
            return Double.parseDouble(q.get(key));
        } catch (NullPointerException | NumberFormatException e) {
            throw new Fail(500, "bad " + key);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject body(HttpExchange ex) {
        try {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(500, "bad body");
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private void reply(HttpExchange ex, int code, String message, Object data) throws IOException {
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Stores a file and returns its URL. */
    private String file(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl() + "/files/" + name;
    }

    private String image(String name, int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file(name + ".png", out.toByteArray());
    }

    private String bin(String name, int size) {
        byte[] bytes = new byte[size];
        new Random(name.hashCode()).nextBytes(bytes);
        return file(name + ".bin", bytes);
    }

    private static String iso(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private void seed() {
        String[][] catalogue = {{"ZM Case A1", "ZYCXBox"}, {"ZM Buds A1", "ZYCX"}, {"ZM Case K1", "ZYWLBox"},
                {"ZM Buds B1", "BEISI"}, {"ZM Buds L1", "ZLSY"}};
        for (int i = 0; i < catalogue.length; i++) {
            Watch w = new Watch();
            w.packageName = PACKAGE;
            w.name = catalogue[i][0];
            w.company = catalogue[i][1];
            w.type = w.company.endsWith("Box") ? 1 : 0;
            w.bigUrl = image("watch" + i + "_big", 240, 240, Color.HSBtoRGB(i / 5f, 0.5f, 0.9f));
            w.smallUrl = image("watch" + i + "_small", 80, 80, Color.HSBtoRGB(i / 5f, 0.5f, 0.9f));
            watches.add(w);
        }
        long day = 24L * 3600 * 1000, base = System.currentTimeMillis() - 60 * day;
        int[][] products = {{6, 69, 25}, {12, 3, 5}}; // productId, projectId, dial count
        for (int[] p : products) {
            String key = p[0] + "_" + p[1];
            for (int i = 1; i <= p[2]; i++) {
                Dial d = new Dial();
                d.id = dials.size() + 1;
                d.productId = p[0];
                d.projectId = p[1];
                d.name = "Dial " + d.id;
                d.imageUrl = image("dial" + d.id, 120, 120, Color.HSBtoRGB(i / 25f, 0.7f, 0.8f));
                d.previewUrl = image("dial" + d.id + "_preview", 240, 240, Color.HSBtoRGB(i / 25f, 0.7f, 0.8f));
                d.binUrl = bin("dial" + d.id, 2048);
                d.createAt = iso(base + i * day);
                d.updateAt = iso(base + i * day + 3600 * 1000);
                dials.add(d);
            }
            for (int i = 1; i <= 4; i++) {
                Cover c = new Cover();
                c.productId = p[0];
                c.projectId = p[1];
                c.width = 240;
                c.height = 240;
                c.url = image("cover_" + key + "_" + i, 240, 240, Color.HSBtoRGB(i / 4f, 0.3f, 0.7f));
                covers.add(c);
            }
            CustomDail cd = new CustomDail();
            cd.id = key;
            cd.backGroundImage = image("custom_" + key + "_bg", 240, 240, 0x202020);
            cd.timeImage = image("custom_" + key + "_time", 120, 40, 0xffffff);
            cd.dateImage = image("custom_" + key + "_date", 120, 20, 0xcccccc);
            cd.stepImage = image("custom_" + key + "_step", 40, 40, 0x33cc33);
            cd.sleepImage = image("custom_" + key + "_sleep", 40, 40, 0x3333cc);
            cd.hrImage = image("custom_" + key + "_hr", 40, 40, 0xcc3333);
            customDails.put(p[0] + "/" + p[1], cd);
            String[] versions = {"1.5", "1.2", "1.1"};
            for (int type = 1; type <= 3; type++) {
                Firmware f = new Firmware();
                f.productId = p[0];
                f.projectId = p[1];
                f.type = type;
                f.version = versions[type - 1];
                f.url = bin("fw_" + key + "_" + type + "_" + f.version, 16 * 1024);
                firmwares.add(f);
            }
        }
        apks.add(new Apk(PACKAGE, 1, "V1.0.0", "[\r\nFirst release\r\n]"));
        apks.add(new Apk(PACKAGE, 2, "V1.1.0", "[\r\nFaster connection\r\nNew dials\r\n]"));
        for (Apk a : apks) a.url = file("ZmooAudio_" + a.versionName + ".apk", a.content.getBytes(StandardCharsets.UTF_8));
        String date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        weathers.add(new WeatherRecord(1, "Shenzhen", "深圳", 114.06, 22.54, date, 1, 29, 25, 32, 3, 24, 30));
        weathers.add(new WeatherRecord(2, "Beijing", "北京", 116.40, 39.90, date, 0, 18, 10, 22, 1, 9, 20));
        weathers.add(new WeatherRecord(3, "London", "伦敦", -0.13, 51.51, date, 3, 12, 8, 14, 3, 7, 13));
        weathers.add(new WeatherRecord(4, "New York", "纽约", -74.01, 40.71, date, 1, 16, 11, 19, 0, 12, 21));
        weathers.add(new WeatherRecord(5, "Berlin", "柏林", 13.40, 52.52, date, 5, 2, -3, 4, 5, -4, 1));
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // JSON shapes; the field names are the app beans' (account.Token, bean.SmartWatch, OnLineDail, ...). Transient fields stay on the server.
    static class Token {
        String token, userName;

        Token(String token, String userName) {
            this.token = token;
            this.userName = userName;
        }
    }

    static class Watch {
        transient String packageName;
        String name, company, bigUrl, smallUrl;
        int type;
    }

    static class OnLineDail {
        List<Dial> list;
    }

    static class Dial {
        transient int productId, projectId;
        int id, downloadCount;
        String imageUrl, binUrl, name, createAt, updateAt, previewUrl;
    }

    static class Cover {
        transient int productId, projectId;
        String url;
        int width, height;
    }

    static class CustomDail {
        String backGroundImage, timeImage, dateImage, stepImage, sleepImage, hrImage, id;
    }

    static class Firmware {
        transient int productId, projectId;
        int type; // 1 firmware, 2 image library, 3 font library
        String url, version;
    }

    static class Apk {
        transient String packageName;
        int versionCode;
        String versionName, url, content;

        Apk(String packageName, int versionCode, String versionName, String content) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.content = content;
        }
    }

    static class City {
        int id;
        String name;
        double longitude, latitude;

        City(int id, String name, double longitude, double latitude) {
            this.id = id;
            this.name = name;
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

    static class WeatherRecord {
        transient int id;
        transient String name, nameZh;
        transient double longitude, latitude;
        String date; // yyyy-MM-dd-HH-mm-ss, as ChargingWeatherView parses it
        int weatherId, temp, min, max, tmrCode, tmrMin, tmrMax;

        /** v: weatherId, temp, min, max, tmrCode, tmrMin, tmrMax. */
        WeatherRecord(int id, String name, String nameZh, double longitude, double latitude, String date, int... v) {
            this.id = id;
            this.name = name;
            this.nameZh = nameZh;
            this.longitude = longitude;
            this.latitude = latitude;
            this.date = date;
            weatherId = v[0];
            temp = v[1];
            min = v[2];
            max = v[3];
            tmrCode = v[4];
            tmrMin = v[5];
            tmrMax = v[6];
        }
    }
}
