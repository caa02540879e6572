// 替身：游戏订单服务器（只用 JDK，HTTPS）。`java stubs/server/GameServer.java 8080` 启动，端口上是 CONNECT 代理。
// 按请求计算回答：记住发出的授权码、token 和订单，每个订单只接受一次购买上报，并按 uid 计数。
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public class GameServer {
    private static final Set<String> codes = new HashSet<>();
    private static final Set<String> tokens = new HashSet<>();
    private static final Set<String> orders = new HashSet<>();
    private static final Map<String, Integer> reports = new HashMap<>();
    private static int orderCount;

    public static void main(String[] args) throws Exception {
        System.out.println("GameServer on port " + start(Integer.parseInt(args[0])));
    }

    public static int start(int port) throws Exception {
        System.setProperty("javax.net.ssl.keyStore", "stubs/server/server.p12");
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/m/", GameServer::handle);
        server.start();
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try {
                    Socket in = proxy.accept(), out = new Socket("127.0.0.1", server.getAddress().getPort());
                    new Thread(() -> pipe(in, out, true)).start();
                    new Thread(() -> pipe(out, in, false)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        return proxy.getLocalPort();
    }

    /** connect 时先读完 CONNECT 请求头，回答 200 */
    private static void pipe(Socket from, Socket to, boolean connect) {
        try (from; to) {
            for (int last = 0, b = 0; connect && b >= 0 && last != 0x0d0a0d0a; last = last << 8 | b) {
                b = from.getInputStream().read();
            }
            if (connect) {
                from.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
            }
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // 连接已断
        }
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
                sb.append(sb.length() == 0 ? "{" : ",").append('"').append(n).append("\":\"https://")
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
