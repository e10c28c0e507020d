package com.solvirio.autostreets.testing;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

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
