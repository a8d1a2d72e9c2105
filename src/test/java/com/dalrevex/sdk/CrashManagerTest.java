/*
 * Checks the crash path across two app starts. After a first CrashManager init, a crash must reach
 * the handler that was installed before, and it must leave one "union_sdk_crash_" file in the
 * files directory. A second init, standing for the next start, must upload that file to the local
 * backend's "/sdklog/v1/" path and then delete it. setUp points HttpClient at the backend, and
 * tearDown puts back the handler found at the start.
 */
package com.dalrevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.client.RetrofitClient;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CrashManagerTest {
    private BackendServer backend;
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() throws Exception {
        // Kept so tearDown can restore it, because both the test and CrashManager init replace the
        // process-wide default handler.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // Port 0 lets the system pick a free port, which is read back through backend.port().
        backend = BackendServer.start(0);
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().init();
        // String.format puts the first argument into the "%1$s" slot as a path segment, so every
        // request goes to the local server's port.
        HttpClient.getInstance().domainFormat = "http://127.0.0.1:" + backend.port() + "/%1$s/";
        RetrofitClient.getInstance().reset();
    }

    @After
    public void tearDown() {
        backend.stop();
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    private static File[] crashFiles(Context context) {
        // listFiles returns null rather than an empty array if the directory cannot be listed, and
        // the name prefix keeps other files out of the count.
        return context.getFilesDir().listFiles((dir, name) -> name.startsWith("union_sdk_crash_"));
    }

    @Test
    public void crashIsSavedThenUploadedAndDeletedOnNextInit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Throwable[] passedOn = new Throwable[1];
        // A one-element array lets the lambda record the exception, because a captured local must
        // be effectively final.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        new CrashManager().init(context);

        RuntimeException crash = new RuntimeException("boom");
        // Calls the handler CrashManager installed directly, so the test thread is not ended by a
        // real throw.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn[0]);
        assertEquals(1, crashFiles(context).length);

        // the next start of the app
        Thread.setDefaultUncaughtExceptionHandler(null);
        new CrashManager().init(context);
        // The upload is awaited by polling: each pass runs pending main-looper tasks and sleeps 50
        // ms, until the file is gone or 10 s have passed.
        long end = System.currentTimeMillis() + 10000;
        while (crashFiles(context).length > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, crashFiles(context).length);
        // Exactly one request is expected, so uploading the same file twice would fail here.
        assertEquals(1, backend.count("/sdklog/v1/"));
        String body = backend.lastBody("/sdklog/v1/");
        assertTrue(body, body.contains("sdk_app_crash_info") && body.contains("boom"));
    }
}
