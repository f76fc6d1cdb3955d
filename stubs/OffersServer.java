/*
 * Stand-in for the salon's offers server, which can't be had here. It serves one folder:
 * POST /salon/getLink.php lists the image files the folder holds as
 * {"success":1,"data":[{"link":NAME},...]}, and GET /salon/offers/NAME sends that file.
 * Requests may arrive through the JVM's HTTP proxy setting, so the app keeps its own URLs.
 *
 * Start it with: java stubs/OffersServer.java FOLDER PORT
 * and point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT (see README.md).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OffersServer {

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/salon/getLink.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StringBuilder data = new StringBuilder();
                for (String name : images(folder)) {
                    if (data.length() > 0) data.append(',');
                    data.append("{\"link\":\"").append(name.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
                }
                send(exchange, 200, "application/json", ("{\"success\":1,\"data\":[" + data + "]}").getBytes("UTF-8"));
            }
        });
        server.createContext("/salon/offers/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/salon/offers/".length());
                if (images(folder).contains(name)) {
                    File file = new File(folder, name);
                    send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                }
            }
        });
        server.start();
        return server;
    }

    /** The folder's image files, by name. */
    private static List<String> images(File folder) {
        List<String> names = new ArrayList<>();
        String[] all = folder.list();
        for (String name : all == null ? new String[0] : all) {
            if (name.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)") && new File(folder, name).isFile()) {
                names.add(name);
            }
        }
        Collections.sort(names);
        return names;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Offers stand-in serving " + args[0] + " on 127.0.0.1:" + args[1]);
    }
}
