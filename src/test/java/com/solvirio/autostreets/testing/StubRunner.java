package com.solvirio.autostreets.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.Sandbox;

import com.solvirio.autostreets.share.ShareShowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubserver.StubServer;

/**
 * Runs a test in Robolectric against the stub server (stubs/server), started once for the whole
 * run before any app class loads, and set as the app's backend through its one setting, the
 * system property "autostreets.server". Tests reach the server over HTTP only ({@link Http}).
 */
public class StubRunner extends RobolectricTestRunner {
    private static StubServer server;

    public StubRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startServer();
    }

    /** The emulated device keeps one ANDROID_ID, as one phone does, from before the app starts. */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Class.forName("android.provider.Settings$Secure", true, loader).getMethod("putString",
                Class.forName("android.content.ContentResolver", false, loader), String.class, String.class)
                .invoke(null, null, "android_id", "5f3a9c2e7b1d4086");
        super.beforeTest(sandbox, method, bootstrapped);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    /**
     * The app's classes stay loaded from one test to the next; ButterKnife's click debouncer turns
     * itself back on by a message on the main looper, which Robolectric drops when a test ends, so
     * each test starts with it on. The share sheet, kept in a static field too, is dropped: each
     * test's share opens its own.
     */
    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            try {
                Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener", true,
                        Lifecycle.class.getClassLoader()).getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            ShareShowDialog.shareDialog = null;
        }
    }

    static synchronized void startServer() {
        if (server == null) {
            try {
                server = StubServer.start(0, 0);
            } catch (IOException e) {
                throw new IllegalStateException("stub server", e);
            }
            System.setProperty("autostreets.server", server.baseUrl());
        }
    }
}
