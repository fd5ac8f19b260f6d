package com.synevik.caishen;

import android.os.Looper;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config.ServerUrls;
import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric as the app's host: before any Application starts, the stand-in game server runs on
 * 127.0.0.1 and the app's server setting points at it.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static GameServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            if (server == null) {
                server = GameServer.start(0);
                System.setProperty(ServerUrls.SERVER, server.baseUrl);
            }
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    /** Runs the main looper (clock included) until the condition holds, as network replies arrive. */
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
