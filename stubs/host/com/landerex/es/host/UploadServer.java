package com.landerex.es.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Replacement for the avatar upload server, which can't be had here. On a loopback port it takes
 * JniCom.uploadFile's multipart POST, keeps the bytes of its profile_image part and answers with
 * their size and the Device-Token header it got. start() points the native stand-in's setting at it.
 */
public class UploadServer {
    public static volatile byte[] received;

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", UploadServer::upload);
        server.start();
        System.setProperty(NativeGame.UPLOAD_SERVER_URL, "http://localhost:" + server.getAddress().getPort() + "/avatar");
        return server;
    }

    private static void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // ISO-8859-1 maps each byte to one char and back, so the image's bytes come through whole.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        byte[] image = null;
        for (String part : body.split(Pattern.quote(boundary))) {
            if (part.contains("name=\"profile_image\"")) {
                image = part.substring(part.indexOf("\r\n\r\n") + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        received = image;
        String answer = image == null ? "no profile_image"
                : "{\"size\":" + image.length + ",\"token\":\"" + exchange.getRequestHeaders().getFirst("Device-Token") + "\"}";
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(image == null ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
