/*
 * Stand-in for the K9 server (pay check, role report) and for the game's notice feed, on the
 * JDK's HTTP server at the loopback address that the SDK config's k9Server names. The pay check
 * gives a positive price a new K9 order id and refuses any other; role reports are kept; the feed
 * serves the notices handed to it.
 */
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class LoopbackServer {
    public final List<Map<String, String>> roleReports = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String noticeUrl;
    private final AtomicLong orderCount = new AtomicLong();
    private volatile String notices = "[]";

    /**
     * Listens at the host and port of k9Server, the SDK config's address of the K9 server.
     */
    public LoopbackServer(String k9Server) throws IOException {
        final URL url = new URL(k9Server);
        noticeUrl = new URL(url, "/notice").toString();
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> form = parseForm(read(exchange.getRequestBody()));
                String answer;
                if (path.equals(url.getPath() + "pay/check")) {
                    answer = payCheck(form);
                } else if (path.equals(url.getPath() + "role/report")) {
                    roleReports.add(form);
                    answer = "{\"code\":1,\"msg\":\"ok\"}";
                } else if (path.equals("/notice")) {
                    answer = "{\"notis\":" + notices + "}";
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    /**
     * The feed's address, for the game's {"url": …} message.
     */
    public String getNoticeUrl() {
        return noticeUrl;
    }

    /**
     * The feed's entries from now on, a JSON array of {"id","t","c","ise"}.
     */
    public void setNotices(String jsonArray) {
        notices = jsonArray;
    }

    public void stop() {
        server.stop(0);
    }

    private String payCheck(Map<String, String> form) {
        long price;
        try {
            price = Long.parseLong(form.get("price"));
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (price <= 0) {
            return "{\"code\":0,\"msg\":\"订单金额错误\"}";
        }
        return "{\"code\":1,\"msg\":\"ok\",\"data\":{\"orderID\":\"K9" + System.currentTimeMillis()
                + orderCount.incrementAndGet() + "\"}}";
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
