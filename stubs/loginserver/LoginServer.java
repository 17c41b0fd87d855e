// Stand-in for the login server that LoginApi talks to: not the real sign-in service. It keeps
// its users in memory, on this machine's loopback address, for as long as it runs.
// Run: mvn -q compile exec:java -Dexec.mainClass=loginserver.LoginServer -Dexec.args="PORT APP_KEY"
package loginserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Takes the login data, encrypted as the SDK does with the app key it was started with, and
 * answers {code, msg, data}. One user per identity: the device id for AUTO, the channel with the
 * uid (or the thirdId where the uid is empty) for THIRD. Each login gets a fresh token.
 */
public class LoginServer {
    private final HttpServer server;
    private final SecretKeySpec key;
    private final Map<String, JSONObject> users = new HashMap<>();
    private long nextUserId = 10001;
    private long nextExtId = 1;
    /** The headers of the last request, as it came. */
    public volatile Headers lastHeaders;

    public LoginServer(int port, String appKey) throws IOException, GeneralSecurityException {
        key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8)), "AES");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/login";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastHeaders = exchange.getRequestHeaders();
        JSONObject answer = new JSONObject();
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] body = Base64.getMimeDecoder().decode(exchange.getRequestBody().readAllBytes());
            answer.put("data", login(JSON.parseObject(new String(cipher.doFinal(body), StandardCharsets.UTF_8))));
            answer.put("code", 0);
            answer.put("msg", "ok");
        } catch (Exception e) {
            answer.put("code", 1);
            answer.put("msg", "bad login data: " + e);
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private synchronized JSONObject login(JSONObject login) {
        String type = login.getString("loginType");
        String thirdId = login.getString("thirdId");
        String identity;
        if ("AUTO".equals(type)) {
            identity = "auto:" + login.getJSONObject("deviceInfo").getString("deviceId");
        } else if ("THIRD".equals(type)) {
            JSONObject credentials = login.getJSONObject("credentials");
            String uid = credentials.getString("uid");
            identity = uid == null || uid.isEmpty() ? "third-id:" + thirdId : "third:" + credentials.getString("channel") + ":" + uid;
        } else {
            throw new IllegalArgumentException("unknown login type " + type);
        }
        JSONObject user = users.get(identity);
        if (user == null) {
            long userId = nextUserId++;
            user = new JSONObject();
            user.put("userId", userId);
            user.put("userName", "user" + userId);
            user.put("displayName", thirdId == null || thirdId.isEmpty() ? "Player " + userId : thirdId);
            if ("THIRD".equals(type)) {
                JSONObject extInfo = new JSONObject();
                extInfo.put("id", nextExtId++);
                user.put("extInfo", extInfo);
            }
            users.put(identity, user);
        }
        JSONObject data = new JSONObject(user);
        data.put("token", UUID.randomUUID().toString());
        return data;
    }

    public static void main(String[] args) throws Exception {
        LoginServer server = new LoginServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("login server stand-in at " + server.getUrl());
    }
}
