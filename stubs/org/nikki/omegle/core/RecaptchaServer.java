// Stand-in for Google's reCAPTCHA server, which is gone: see README. An HTTP server on 127.0.0.1,
// port from the system property omegle.recaptcha.port (default 8642, as the app's recaptcha_server).
// /challenge/KEY is a page whose script hands a new challenge to alert(); /image/CHALLENGE is a PNG
// with that challenge's answer drawn on it.
package org.nikki.omegle.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class RecaptchaServer {
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static HttpServer server;

    static synchronized String newKey() throws OmegleException {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("omegle.recaptcha.port", 8642)), 0);
            } catch (IOException e) {
                throw new OmegleException("Captcha server: " + e);
            }
            server.createContext("/challenge/", RecaptchaServer::page);
            server.createContext("/image/", RecaptchaServer::image);
            server.start();
        }
        return token(16);
    }

    // A challenge is solved once, by its answer
    static boolean solves(String challenge, String answer) {
        return challenge != null && answer.equals(answers.remove(challenge));
    }

    // What a person reads off the challenge's image
    public static String answer(String challenge) {
        return answers.get(challenge);
    }

    private static void page(HttpExchange exchange) throws IOException {
        String challenge = token(24);
        answers.put(challenge, token(5));
        reply(exchange, 200, "text/html", ("<html><script>alert('" + challenge + "');</script></html>").getBytes());
    }

    private static void image(HttpExchange exchange) throws IOException {
        String answer = answers.get(exchange.getRequestURI().getPath().substring("/image/".length()));
        if (answer == null) {
            reply(exchange, 404, "text/plain", "No such challenge".getBytes());
            return;
        }
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.fillRect(0, 0, 120, 40);
        graphics.setColor(java.awt.Color.BLACK);
        graphics.drawString(answer, 20, 25);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        reply(exchange, 200, "image/png", png.toByteArray());
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String token(int length) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append((char) ('a' + random.nextInt(26)));
        }
        return token.toString();
    }
}
