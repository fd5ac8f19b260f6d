package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stands in for the app's game server (/register, /report, /login, /api/readcoin, /api/savecoin,
 * /api/withdrawpage and the page it names, /api/bindwechat), for WeChat's OAuth API
 * (/sns/oauth2/access_token, /sns/userinfo and the /headimg/ avatar it names) and for the page
 * whose Date header gives the network time (every reply has one). It listens on 127.0.0.1, keeps
 * its state in memory, and refuses a game-server request whose sign is not the one
 * app.util.RequestSigner makes with the app's key and secret. The app is pointed at it by the
 * system property app.config.ServerUrls.SERVER = {@link #baseUrl}.
 */
public class GameServer {
    static final String STRINGS = "src/main/res/values/strings.xml";

    static class User {
        String id, name, avatar, deviceId, openid, unionid;
        String installedAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date());
        int coin;
    }

    public final int port;
    public final String baseUrl;
    private final HttpServer http;
    private final String appKey, appSecret;
    private final Map<String, User> passports = new HashMap<>(), sessions = new HashMap<>();
    private final Map<String, String> wechatTokens = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();

    /**
     * Starts on the port (0 picks a free one) with hy_appkey and hy_app_secret read from the app's
     * strings.xml (the path is relative to the project's root, where tests run).
     */
    public static GameServer start(int port) throws Exception {
        return start(port, appString("hy_appkey"), appString("hy_app_secret"));
    }

    public static GameServer start(int port, String appKey, String appSecret) throws IOException {
        return new GameServer(port, appKey, appSecret);
    }

    /** Start by hand: GameServer [port]; then run the app with -Dcaishen.server=the printed URL. */
    public static void main(String[] args) throws Exception {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(app.config.ServerUrls.SERVER + "=" + server.baseUrl);
    }

    private GameServer(int port, String appKey, String appSecret) throws IOException {
        this.appKey = appKey;
        this.appSecret = appSecret;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + this.port;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        String body = read(exchange.getRequestBody());
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        Object reply;
        synchronized (this) {
            try {
                reply = answer(path, params);
            } catch (RuntimeException e) {
                reply = result(-1, String.valueOf(e));
            }
        }
        boolean page = reply instanceof String, image = reply instanceof byte[];
        byte[] bytes = image ? (byte[]) reply : (page ? (String) reply : new Gson().toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image ? "image/png" : (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/":
                return "";
            case "/withdraw": {
                User user = passports.get(p.get("id"));
                return user == null ? null : "<html><body><h3>提现</h3><p>金币 " + user.coin + "，约 " + user.coin / 10000.0 + " 元</p></body></html>";
            }
            // WeChat's /sns/oauth2/access_token also needs appid, secret and grant_type and
            // refuses a bad appid or secret, while this stub reads only code, so any app id and
            // secret pass.
            case "/sns/oauth2/access_token":
                return wechatToken(p.get("code"));
            case "/sns/userinfo":
                return wechatUser(p.get("access_token"), p.get("openid"));
        }
        if (path.startsWith("/headimg/")) {
            return wechatTokens.containsValue(path.substring("/headimg/".length())) ? headImage() : null;
        }
        if (!path.equals("/register") && !path.equals("/report") && !path.equals("/login") && !path.startsWith("/api/")) {
            return null;
        }
        if (!signed(p)) {
            return result(-3, "sign mismatch");
        }
        if (path.equals("/register")) {
            User user = new User();
            user.id = UUID.randomUUID().toString().replace("-", "");
            user.deviceId = p.get("androidid");
            passports.put(user.id, user);
            return ok(Collections.singletonMap("passport", user.id));
        }
        if (path.equals("/report")) {
            return result(1, "ok");
        }
        if (path.equals("/login")) {
            User user = passports.get(p.get("passport"));
            if (user == null) {
                return result(-2, "unknown passport");
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, user);
            return ok(Collections.singletonMap("sessionkey", session));
        }
        User user = sessions.get(p.get("sessionkey"));
        if (user == null) {
            return result(-2, "invalid session");
        }
        switch (path) {
            case "/api/readcoin":
                return ok(Collections.singletonMap("coin", String.valueOf(user.coin)));
            case "/api/savecoin": {
                int delta = Integer.parseInt(p.get("coinchanged"));
                if (user.coin + delta < 0) {
                    return result(-5, "金币不足");
                }
                user.coin += delta;
                Map<String, String> data = new LinkedHashMap<>();
                data.put("coin", String.valueOf(user.coin));
                data.put("coinchanged", String.valueOf(delta));
                return ok(data);
            }
            case "/api/withdrawpage":
                return ok(Collections.singletonMap("url", baseUrl + "/withdraw?id=" + user.id));
            case "/api/bindwechat": {
                JsonObject wechat = JsonParser.parseString(p.get("wechat")).getAsJsonObject();
                user.openid = text(wechat, "openid");
                user.unionid = text(wechat, "unionid");
                user.name = text(wechat, "nickname");
                user.avatar = text(wechat, "headimgurl");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", user.id);
                data.put("name", user.name);
                data.put("avatar", user.avatar);
                data.put("cash", user.coin / 10000.0);
                data.put("coin", user.coin);
                data.put("installed_at", user.installedAt);
                data.put("device_id", user.deviceId);
                data.put("wechat_openid", user.openid);
                data.put("wechat_unionid", user.unionid);
                return ok(data);
            }
        }
        return null;
    }

    /** A code is good once; its WeChat user is "o_" + code. */
    private Object wechatToken(String code) {
        // At WeChat a code is also single use, but an unused one lapses after about five minutes,
        // while here an unused code never lapses.
        if (code == null || code.isEmpty() || !usedCodes.add(code)) {
            return wechatError(40029, "invalid code");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        wechatTokens.put(token, "o_" + code);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("access_token", token);
        // At WeChat the access token stops working once expires_in runs out, while here tokens are
        // never removed from wechatTokens, so /sns/userinfo keeps accepting them.
        reply.put("expires_in", 7200);
        // This refresh token is never stored, and a request to /sns/oauth2/refresh_token gets a
        // 404 here, unlike WeChat, where that call renews the access token.
        reply.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        reply.put("openid", "o_" + code);
        reply.put("scope", "snsapi_userinfo");
        reply.put("unionid", "u_" + code);
        return reply;
    }

    private Object wechatUser(String token, String openid) {
        if (openid == null || !openid.equals(wechatTokens.get(token))) {
            return wechatError(40001, "invalid credential, access_token is invalid or not latest");
        }
        String code = openid.substring(2);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("openid", openid);
        reply.put("unionid", "u_" + code);
        reply.put("nickname", "微信用户" + code);
        reply.put("headimgurl", baseUrl + "/headimg/" + openid);
        reply.put("sex", 1);
        reply.put("province", "");
        reply.put("city", "");
        reply.put("country", "CN");
        reply.put("privilege", new String[0]);
        return reply;
    }

    /** RequestSigner's rule: md5 of the sorted k=v pairs (sign and ak out, as = secret in). */
    private boolean signed(Map<String, String> p) {
        String sign = p.remove("sign");
        if (sign == null || !appKey.equals(p.remove("ak"))) {
            return false;
        }
        TreeMap<String, String> sorted = new TreeMap<>(p);
        sorted.put("as", appSecret);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sign.equals(md5(text.toString()));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = result(0, "ok");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_code", code);
        reply.put("error_msg", msg);
        return reply;
    }

    private static Map<String, Object> wechatError(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", code);
        reply.put("errmsg", msg);
        return reply;
    }

    /** A WeChat user's avatar: a small PNG of one solid colour. */
    private static byte[] headImage() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x2E7D32);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String appString(String name) throws Exception {
        NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(STRINGS)).getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            if (name.equals(((Element) strings.item(i)).getAttribute("name"))) {
                return strings.item(i).getTextContent();
            }
        }
        throw new IllegalStateException(name + " is not in " + STRINGS);
    }
}
