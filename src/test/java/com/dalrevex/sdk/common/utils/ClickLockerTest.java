/*
 * Checks ClickLocker's per-key debounce: a key that was just allowed is refused until its window
 * has passed, and each key keeps its own window.
 */
package com.dalrevex.sdk.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickLockerTest {

    @Test
    public void refusesASecondClickOfTheSameKeyInsideItsWindow() {
        ClickLocker locker = new ClickLocker(800L);
        assertTrue(locker.allowClick("signIn"));
        assertFalse(locker.allowClick("signIn"));
        assertTrue(locker.allowClick("purchase"));

        // 799 ms after the first allowed "signIn" is still inside the 800 ms window. One more
        // millisecond reaches 800 and the click is allowed again. So the refused click made at 799
        // ms did not restart the window; only allowed clicks start it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(799));
        assertFalse(locker.allowClick("signIn"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(locker.allowClick("signIn"));
    }
}
