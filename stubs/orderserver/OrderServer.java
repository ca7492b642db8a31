// Stand-in for the SDK's order server (bn_pay_server) and Google Play's notify_url, which can't be
// reached here: a small HTTP server on this machine, on the port the shipped config names.
//   POST /api/pay/v2/<appId>/create/<provider>, a JSON body with goodsId and price:
//     {"code":200,"info":"<appId>-<provider>-<goodsId>-<n>"}, a new order id for each request;
//     a body without goodsId or price: {"code":400,...}.
//   POST /api/pay/notify/<provider>, a form with orderId, purchaseData and signature:
//     {"code":200} when all are there, else {"code":400}.
// Run alone: java -cp target/classes:<android-all jar> orderserver.OrderServer [port]
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderServer {

    public static final int PORT = 18765;

    private final HttpServer mServer;
    private final AtomicInteger mOrderCount = new AtomicInteger();

    private OrderServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/api/pay/v2/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                createOrder(exchange);
            }
        });
        mServer.createContext("/api/pay/notify/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                notifyPurchase(exchange);
            }
        });
        mServer.start();
    }

    public static OrderServer start(int port) throws IOException {
        return new OrderServer(port);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void createOrder(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        // "", "api", "pay", "v2", appId, "create", provider
        if (path.length != 7 || !"create".equals(path[5]) || !"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 404, "{\"code\":404,\"info\":\"no such order call\"}");
            return;
        }
        JSONObject body;
        try {
            body = new JSONObject(read(exchange.getRequestBody()));
        } catch (Exception e) {
            answer(exchange, 200, "{\"code\":400,\"info\":\"the body is not JSON\"}");
            return;
        }
        String goodsId = body.optString("goodsId");
        if (goodsId.isEmpty() || body.optString("price").isEmpty()) {
            answer(exchange, 200, "{\"code\":400,\"info\":\"goodsId and price are required\"}");
            return;
        }
        String orderId = path[4] + "-" + path[6] + "-" + goodsId + "-" + mOrderCount.incrementAndGet();
        answer(exchange, 200, "{\"code\":200,\"info\":" + JSONObject.quote(orderId) + "}");
    }

    private void notifyPurchase(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        boolean complete = !isEmpty(form.get("orderId")) && !isEmpty(form.get("purchaseData")) && !isEmpty(form.get("signature"));
        answer(exchange, 200, complete ? "{\"code\":200}" : "{\"code\":400,\"info\":\"orderId, purchaseData and signature are required\"}");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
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

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("order server on http://localhost:" + port);
    }
}
