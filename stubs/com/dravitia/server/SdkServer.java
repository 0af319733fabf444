/*
 * Stand-in for the SDK's server, on loopback: GET /protocal?format=json answers
 * {"msg": Base64 of the HTML file it is given}, the rule text the rule dialog shows.
 */
package com.dravitia.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class SdkServer {
    private final HttpServer server;

    /** Serves the HTML file on the loopback port. */
    public SdkServer(int port, final Path htmlFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/protocal", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject body = new JSONObject();
                body.put("msg", Base64.getEncoder().encodeToString(Files.readAllBytes(htmlFile)));
                byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
