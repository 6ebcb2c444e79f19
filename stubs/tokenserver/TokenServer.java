package tokenserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the token server that sends this device its signals, which cannot be had here.
 * On localhost it takes POST /token with the push token as the body: it keeps and prints each
 * non-empty token and answers 200, and refuses an empty one with 400.
 * Start: java stubs/tokenserver/TokenServer.java [port]   (port 8765 by default)
 */
public class TokenServer {

    public final List<String> tokens = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public TokenServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/token", exchange -> {
            String token = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (token.isEmpty()) {
                exchange.sendResponseHeaders(400, -1);
            } else {
                tokens.add(token);
                System.out.println("token registered: " + token);
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new TokenServer(port).start();
        System.out.println("token server stand-in on http://127.0.0.1:" + port + "/token");
    }
}
