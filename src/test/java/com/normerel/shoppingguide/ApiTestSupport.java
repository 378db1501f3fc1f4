package com.normerel.shoppingguide;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.server.ApiStandInServer;

/**
 * Starts the API stand-in server for a test and points the app's API client at it; waits for answers
 * that arrive on the main looper.
 */
public final class ApiTestSupport {

    private static ApiStandInServer server;

    private ApiTestSupport() {
    }

    public static void startServer() {
        // There is one server per test JVM. It starts on any free port (0) and later tests reuse
        // it.
        if (server == null) {
            try {
                server = ApiStandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // The property is set on every call, so each test reaches the same server.
        System.setProperty("api.base.url", server.baseUrl());
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Answers arrive on the main looper, so it is drained before every check.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The sleep gives the server and network threads time between checks, within the
                // 60-second limit.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
