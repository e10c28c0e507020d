package com.solvirio.autostreets.auction;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.libs.listview.RefreshableListView;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The online and all-network auction tests: the stub server over HTTP, the signed-in member, and waiting for replies. */
public final class AuctionStub {
    private AuctionStub() {
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** Starts a screen (intent null: none) up to resumed; closeAll() ends it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Pauses, stops and destroys the started screens, which stops their status and price polls. */
    public static void closeAll() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** Signs a member in as the login screen leaves it: the flag, the id, the merchant state. */
    public static void signIn(String memberSid) {
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID(memberSid);
        ProfileManager.getInstance().setCerMerchant(true);
    }

    /**
     * Runs the main looper until the condition holds (the app's requests answer on other threads);
     * its clock moves on with the real one, so delayed messages come due.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** A GET (query) or POST (form) to a path such as "online/loadCurrentPrice"; the reply's JSON. */
    public static JSONObject call(String method, String path, String query) throws Exception {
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

    /** The shown list of a screen (the list fragments build theirs in code), or null. */
    public static RefreshableListView shownList(View root) {
        if (root instanceof RefreshableListView && root.isShown()) {
            return (RefreshableListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RefreshableListView found = shownList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The data rows of the shown list (headers and footers left out). */
    public static int rows(View root) {
        ListView list = shownList(root);
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The next activity that the screen started, skipping the base screens' permission requests. */
    public static Intent nextScreen(Activity activity) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
