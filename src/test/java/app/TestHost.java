/*
 * Test helper with two parts. The first is a local HTTP server that answers every path: a small
 * PNG for paths ending in .png and plain text for the rest. The second is waitUntil, which polls a
 * condition while draining Robolectric's main looper. Tests create a host in try-with-resources,
 * build URLs with url, and close stops the server.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

// test help: an image server on 127.0.0.1, and a wait that runs the main looper
public final class TestHost implements AutoCloseable {
    private final HttpServer server;

    public TestHost() throws Exception {
        // A blank 4×3 image is encoded to PNG once, so every .png request gets the same bytes.
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png")
                    ? png.toByteArray() : "not an image".getBytes();
            // The status is 200 for every path, so a non-image URL fails only when its body is
            // decoded.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    // a URL on this server: paths that end in .png give an image, others text
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after about 5 seconds without throwing; callers assert afterwards so a timeout
        // still fails the test.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs callbacks posted just before the condition became true or the time ran
        // out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
