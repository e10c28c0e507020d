package com.solvirio.autostreets.newlogistics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.UserLogin;

import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** What the logistics tests share: waiting for the stub's answers, taps, asking the stub as the member. */
final class Waits {
    private Waits() {
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps a view as a user would, one tap at a time: the app's and ButterKnife's guards against a
     * second quick tap (static, so they outlive a test) are opened first, then the looper runs.
     */
    static void click(View view) {
        UserLogin.click(view);
    }

    /**
     * Waits for the screen to be started for a result, and gives its request; other requests
     * (a permission prompt) are passed over.
     */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        until(() -> {
            for (ShadowActivity.IntentForResult next; found[0] == null
                    && (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The intent that started the screen, once it is there; other starts are passed over. */
    static Intent started(Activity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Posts a form (already encoded) to the stub, as the app's own requests do. */
    static JsonObject post(String path, String form) {
        try {
            HttpURLConnection connection = connect(path);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return read(connection);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The stub's reply to a GET of path (with its query). */
    static JsonObject stub(String pathAndQuery) {
        try {
            return read(connect(pathAndQuery));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A request to the stub for the signed-in member (the member-sid header that the app sends). */
    private static HttpURLConnection connect(String path) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("autostreets.server") + path).openConnection();
        if (LoginManager.getInstance().isLogined()) {
            connection.setRequestProperty("member-sid", ProfileManager.getInstance().getUserID());
        }
        return connection;
    }

    private static JsonObject read(HttpURLConnection connection) throws java.io.IOException {
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
