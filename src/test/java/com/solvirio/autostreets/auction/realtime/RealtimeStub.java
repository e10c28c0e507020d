package com.solvirio.autostreets.auction.realtime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Reaches the stub server over HTTP, as the tests of part 3 need it. */
final class RealtimeStub {
    private RealtimeStub() {
    }

    /** Runs the main looper (and lets the app's network threads answer) until done, for at most 20 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 800);
    }

    /** The same for at most the given number of 25 ms rounds. */
    static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GET (query) or POST (form) to a path such as "auction/getVehicleDetailInfoByAvSidV4"; the reply's JSON. */
    static JSONObject call(String method, String path, String query) throws Exception {
        String base = System.getProperty("autostreets.server");
        boolean get = "GET".equals(method);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path + (get ? "?" + query : "")).openConnection();
        connection.setRequestMethod(method);
        if (!get) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
