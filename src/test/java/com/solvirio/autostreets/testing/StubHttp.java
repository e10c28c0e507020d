package com.solvirio.autostreets.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** For tests: the stub server over HTTP, and waiting for the app's replies to arrive. */
public final class StubHttp {
    private StubHttp() {
    }

    /** A GET (query) or POST (form, UTF-8) to a path; the reply's "data" (null when there is none). */
    public static Object call(String method, String path, String query) throws Exception {
        String base = System.getProperty("autostreets.server");
        boolean get = "GET".equals(method);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path + (get ? "?" + query : "")).openConnection();
        connection.setRequestMethod(method);
        if (LoginManager.getInstance().isLogined()) {    // the member, as the app's requests carry it
            connection.setRequestProperty("member-sid", ProfileManager.getInstance().getUserID());
        }
        if (!get) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            Object data = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).opt("data");
            return JSONObject.NULL.equals(data) ? null : data;
        } finally {
            in.close();
        }
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies come on other threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
