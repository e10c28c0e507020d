package com.solvirio.autostreets.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.threadPool.ThreadPoolProxyFactory;
import com.solvirio.autostreets.util.DoubleClickUtils;
import com.solvirio.autostreets.widget.PrivacyRightsView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

/** The user centre's tests start logged in as 张伟 (1001), through the app's own login screen; others log in as they need. */
public final class UserLogin {
    private UserLogin() {
    }

    /** Runs the main looper until done, for at most 20 s; fails past that. */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; !done.call(); i++) {
            if (i == 800) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns once the app's pool (five threads, where its requests are sent and their replies
     * read) has handled all that it was handed, its threads each holding one of these at once;
     * then runs the main looper, where the replies land.
     */
    public static void replied() throws Exception {
        CyclicBarrier all = new CyclicBarrier(6);
        for (int i = 0; i < 5; i++) {
            ThreadPoolProxyFactory.getThreadPoolProxy().execute(() -> {
                try {
                    all.await();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        all.await(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the app's pool (five threads, where its requests are sent) until the latch is let go. */
    public static CountDownLatch holdRequests() {
        CountDownLatch held = new CountDownLatch(1);
        for (int i = 0; i < 5; i++) {
            ThreadPoolProxyFactory.getThreadPoolProxy().execute(() -> {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        return held;
    }

    /**
     * Taps a view as a user would, one tap at a time: the app's and ButterKnife's guards against a
     * second quick tap (static, so they outlive a test) are opened first, then the looper runs.
     */
    public static void click(View view) {
        try {
            Field lastClick = DoubleClickUtils.class.getDeclaredField("lastClick");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MIN_VALUE / 2);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void asZhangwei() throws Exception {
        as("zhangwei", "abc123");
    }

    /** Logs in with the account and password through LoginActivity, as LoginUtil opens it. */
    public static void as(String account, String password) throws Exception {
        LoginManager.clearLoginInfo();
        Activity host = Robolectric.setupActivity(Activity.class);
        LoginUtil.getInstance().enterLoign(host, 1000);
        until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        shadowOf(host).getNextStartedActivity();    // taken off the started screens too: a later one isn't it
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        click(login.findViewById(R.id.login_btn));
        until(login::isFinishing);
    }
}
