package com.valritix.sourcelife;

import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Helpers for tests whose work finishes on other threads (network answers) and comes back through
 * the main looper, which Robolectric keeps paused.
 */
public class TestSupport {

    /**
     * Runs the main looper's due tasks, with short sleeps between, until condition holds; fails
     * after timeoutMs.
     */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        ShadowLooper mainLooper = Shadows.shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            mainLooper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted while waiting", e);
            }
        }
    }
}
