package com.dalrevex.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void fileCacheGivesDefaultsForMissingKeysAndKeepsWrites() {
        Context context = RuntimeEnvironment.getApplication();
        SpOperator cache = Cache.getInstance().getFileCache(context);
        assertSame(cache, Cache.getInstance().getFileCache(context));

        // Callers rely on -1 meaning "never stored" (open counts, heartbeat times).
        assertEquals(-1, cache.readInt("open_count"));
        assertEquals(-1L, cache.readLong("last_time"));
        assertEquals("", cache.readString("token"));
        assertFalse(cache.readBoolean("flag"));
        assertTrue(cache.readBoolean("flag", true));

        cache.writeInt("open_count", 3);
        cache.writeBoolean("flag", true);
        assertEquals(3, cache.readInt("open_count"));
        assertTrue(cache.readBoolean("flag"));
        cache.remove("open_count");
        assertEquals(-1, cache.readInt("open_count"));
    }
}
