/*
 * Stand-in for the ad-config server's addmob_admin/api.php (an ad service, not rebuilt here): it
 * answers a posted multipart package_name with that package's ad settings from a settings file
 * (ads.json beside this file unless told another), and with no body (204) for a package that the
 * file doesn't list. Loopback only.
 */
package addmob_admin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdConfigServer {
    public static final int PORT = 8765;
    public static final Path SETTINGS = Paths.get("stubs/server/addmob_admin/ads.json");
    private static final Pattern PACKAGE_NAME =
            Pattern.compile("name=\"package_name\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)\r\n");

    public static HttpServer start(int port, Path settings) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/addmob_admin/api.php", exchange -> answer(exchange, settings));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path settingsFile) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher matcher = PACKAGE_NAME.matcher(body);
        String all = new String(Files.readAllBytes(settingsFile), StandardCharsets.UTF_8);
        JsonElement settings = matcher.find() ? new JsonParser().parse(all).getAsJsonObject().get(matcher.group(1)) : null;
        if (settings == null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            byte[] answer = settings.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }
}
