// Stand-in for the servers the game talks to (not rebuilt here), on this machine's loopback port
// 18080, where the settings point (sysdk.properties verifyUrl, phone/config.cfg ResUrl,
// SdkConstants.REPORT_URL): the studio's sign-in server (/verify), vivo's report server (/report)
// and the game's online files (everything else, from stubs/server/www).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class StandInServer {
    public static final int PORT = 18080;
    private static HttpServer server;

    /** Starts the server once; a server already on the port (started by another loader) is used as it is. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/verify", exchange -> answer(exchange, 200, verify(body(exchange))));
        server.createContext("/report", exchange -> answer(exchange, 200, report(body(exchange))));
        server.createContext("/", exchange -> {
            File file = new File("stubs/server/www", exchange.getRequestURI().getPath());
            if (file.isFile()) {
                answer(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } else {
                answer(exchange, 404, "not found");
            }
        });
        server.start();
    }

    /** A userID and token made from the channel and sdkUserID when the account's token is non-empty. */
    static String verify(String body) {
        try {
            JSONObject request = new JSONObject(body);
            String token = request.optString("token");
            if (token.startsWith("{")) {
                token = new JSONObject(token).optString("token");
            }
            JSONObject answer = new JSONObject();
            if (token.isEmpty()) {
                return answer.put("code", 1).put("reason", "empty token").toString();
            }
            String userID = request.optString("channel") + "_" + request.optString("sdkUserID");
            return answer.put("code", 0).put("reason", "ok").put("userID", userID)
                    .put("token", UUID.nameUUIDFromBytes((userID + ":" + token).getBytes(StandardCharsets.UTF_8)).toString())
                    .toString();
        } catch (Exception e) {
            return "{\"code\":2,\"reason\":\"bad request\"}";
        }
    }

    /** respCode 200 when the form carries an appid. */
    static String report(String form) throws IOException {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], "UTF-8").equals("appid") && kv.length == 2 && !kv[1].isEmpty()) {
                return "{\"respCode\":200,\"respMsg\":\"ok\"}";
            }
        }
        return "{\"respCode\":400,\"respMsg\":\"appid missing\"}";
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
