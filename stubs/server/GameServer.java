// 替身：游戏订单服务器（只用 JDK）。`java stubs/server/GameServer.java 8080` 启动；测试调用 GameServer.start(0)。
// 按请求计算回答：记住发出的授权码、token 和订单，每个订单只接受一次购买上报，并按 uid 计数。
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GameServer {
    private static final Set<String> codes = new HashSet<>();
    private static final Set<String> tokens = new HashSet<>();
    private static final Set<String> orders = new HashSet<>();
    private static final Map<String, Integer> reports = new HashMap<>();
    private static int orderCount;

    public static void main(String[] args) throws IOException {
        System.out.println("GameServer on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/m/", GameServer::handle);
        server.start();
        return server;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(new String(Base64.getDecoder().decode(ex.getRequestBody().readAllBytes()), StandardCharsets.UTF_8)));
        String name = ex.getRequestURI().getPath().replaceAll("^/m/|\\.php$", "");
        String data = null;
        if (name.equals("cfg")) {
            StringBuilder sb = new StringBuilder();
            for (String n : new String[]{"create_order", "get_code", "get_token_and_ts", "android_huantv_callback",
                    "get_goods_report", "android_google_callback"}) {
                sb.append(sb.length() == 0 ? "{" : ",").append('"').append(n).append("\":\"http://")
                        .append(ex.getRequestHeaders().getFirst("Host")).append("/m/").append(n).append(".php\"");
            }
            reply(ex, 200, sb.append('}').toString());
            return;
        } else if (name.equals("get_code")) {
            if (!p.getOrDefault("uid", "").isEmpty()) {
                String code = UUID.randomUUID().toString();
                codes.add(code);
                data = "{\"code\":\"" + code + "\"}";
            }
        } else if (name.equals("get_token_and_ts")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            data = "{\"token\":\"" + token + "\",\"ts\":" + System.currentTimeMillis() / 1000 + "}";
        } else if (name.equals("create_order")) {
            String num = p.getOrDefault("goods_num", "");
            if (codes.contains(p.get("code")) && tokens.contains(p.get("token")) && num.matches("0*[1-9]\\d{0,8}")) {
                String order = "CG" + ++orderCount;
                orders.add(order);
                data = "{\"order\":\"" + order + "\",\"price\":" + Integer.parseInt(num) * 100
                        + ",\"goods_name\":\"flower x" + Integer.parseInt(num) + "\"}";
            }
        } else if (name.equals("android_google_callback")) {
            if (orders.remove(p.get("cg_order_id"))) {
                reports.merge(p.get("ext"), 1, Integer::sum);
                data = "{}";
            }
        } else if (name.equals("get_goods_report")) {
            data = "[\"" + reports.getOrDefault(p.get("uid"), 0) + "\"]";
        } else {
            reply(ex, 404, "{}");
            return;
        }
        reply(ex, 200, "{\"status\":" + (data == null ? 0 : 1) + ",\"data\":" + (data == null ? "null" : data) + "}");
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
