package com.Bramerel.Suit.Photo.Editor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for the screens' worker threads: real time for them, 20 ms of main-looper time per round. */
public final class Waits {

    public static void until(BooleanSupplier done) {
        // At most 500 rounds: 10 s of looper time and about 5 s of real sleep.
        for (int i = 0; i < 500; i++) {
            // idleFor moves the clock forward, so delayed posts run as well as immediate ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            try {
                // The sleep gives worker threads real time to finish.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }
}
