/*
 * Signs in through AccountPasswordDialog against a local BackendServer. The account is made first
 * with direct HTTP calls: visitor login, e-mail code, then binding e-mail and password. The client
 * is then pointed at the server, the dialog's fields are filled and confirm is clicked. The test
 * waits until the installed UnionListener reports the account switch and checks that exactly one
 * login request was sent.
 */
package com.dalrevex.sdk.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.client.RetrofitClient;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountPasswordDialogTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountLoginSignsInAndReportsTheSwitch() throws Exception {
        server = BackendServer.start(0);
        String base = "http://127.0.0.1:" + server.port();
        // an account on the backend: a visitor that binds e-mail + password
        String token = post(base + "/api/v1/visitorLogin", "{}", null).getAsJsonObject("data").get("token").getAsString();
        post(base + "/api/v1/sendEmail", "{\"email\":\"p@example.com\"}", null);
        // server.captcha returns the code the backend made for this address, so the sendEmail call
        // must come before it.
        post(base + "/api/v1/binding", "{\"username\":\"p@example.com\",\"password\":\"secret1\",\"captcha\":\""
                + server.captcha("p@example.com") + "\"}", token);

        // Client setup comes after account creation; post() does not go through HttpClient.
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().init();
        HttpClient.getInstance().domainFormat = base + "/%1$s/";
        RetrofitClient.getInstance().reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIDataStorage.init(activity);
        // An AtomicReference, because the listener may be called from a thread other than the
        // waiting loop.
        AtomicReference<UnionUser> switched = new AtomicReference<>();
        DispatcherManager.getInstance().setUnionListener(new UnionListener() {
            public void logoutEvent() { }

            public void switchAccountEvent(UnionUser user) {
                switched.set(user);
            }

            public void bindAccountEvent(UnionUser user) { }

            public void cancellationAccountEvent(None none) { }
        });

        AccountPasswordDialog dialog = new AccountPasswordDialog(activity, null, new UnionAccount(UnionConstants.LOGIN_TYPE_ACCOUNT));
        dialog.show();
        // Idles the main looper so work posted while showing the dialog is done before its fields
        // are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(Resource.getId(activity, "et_account"))).setText("p@example.com");
        ((EditText) dialog.findViewById(Resource.getId(activity, "et_password"))).setText("secret1");
        dialog.findViewById(Resource.getId(activity, "btn_confirm")).performClick();
        // Up to 100 rounds of 100 ms looper time and a 50 ms sleep, until the switch is reported.
        for (int i = 0; i < 100 && switched.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull(switched.get());
        assertEquals(1, server.count("/api/v1/login"));
    }

    /**
     * Sends a JSON POST, adding a Bearer token when given, and parses the answer as a JSON object.
     * HttpURLConnection's getInputStream throws for a status of 400 or above, so a failed setup
     * call fails the test there.
     */
    private static JsonObject post(String url, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
