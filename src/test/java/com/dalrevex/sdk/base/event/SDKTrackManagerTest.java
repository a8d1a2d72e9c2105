/*
 * Tests SDKTrackManager against its own HttpServer, which keeps every request body and answers
 * each with a success JSON. The first test sends an event through the SDK log. Through
 * Robolectric's log, it also checks that Adjust received the event under the token mapped in the
 * event body. The second test checks that revenue adds up per logged-in user in the file cache and
 * that each threshold crossed is marked as uploaded. Both tests call ConfigStorage.setCfg(null)
 * first, and setUp points HttpClient at the server before resetting the Retrofit client.
 */
package com.dalrevex.sdk.base.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.dalrevex.sdk.auth.UserPersisted;
import com.dalrevex.sdk.base.plugin.PluginAdjust;
import com.dalrevex.sdk.base.plugin.PluginFacebook;
import com.dalrevex.sdk.bean.AccumulateRevenue;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.client.RetrofitClient;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SDKTrackManagerTest {
    // Every log upload is kept: trackers send their own logs to the same path at the same time
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at "/" catches every path, so all uploads land in one list.
        server.createContext("/", exchange -> {
            // Backslashes are stripped, so JSON escaped inside a string field can be matched as
            // plain text such as "\"event\":\"level_up\"".
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replace("\\", ""));
            byte[] answer = "{\"code\":0,\"message\":\"success\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length must match the bytes written, so it is taken from the encoded
            // array.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().init();
        HttpClient.getInstance().domainFormat = "http://127.0.0.1:" + server.getAddress().getPort() + "/%1$s/";
        RetrofitClient.getInstance().reset();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private boolean uploaded(String text) {
        for (String body : uploads) {
            if (body.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eventReachesSdkLogAndMappedNameReachesTracker() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // the new event system off: trackers get every event
        ConfigStorage.getInstance().setCfg(null);
        SDKEventBody body = new SDKEventBody();
        body.adjust = new HashMap<>();
        // Maps the SDK event name "level_up" to the Adjust token "tok123", which the log check
        // below looks for.
        body.adjust.put("level_up", "tok123");
        SDKTrackManager.getInstance().setEventBody(body);
        // Adjust gets the same body, so it has the map from which it looks up the token.
        PluginAdjust.getInstance().initActivity(activity, body, null);

        SDKTrackManager.getInstance().trackEvent(activity, "level_up", new HashMap<>());
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, running main-looper tasks every 50 ms.
        while (!uploaded("\"event\":\"level_up\"") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Needs both the event and the "track_event_adjust" flag with value "1"; uploaded searches
        // each body on its own, so the two may come in different bodies.
        assertTrue(String.valueOf(uploads), uploaded("\"event\":\"level_up\"") && uploaded("\"track_event_adjust\":\"1\""));
        // Adjust got the event under the token the map gives it
        boolean tracked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnionSDK")) {
            // Looks under the "UnionSDK" log tag for the line pairing the event name with its
            // token.
            tracked |= item.msg.contains("level_up - tok123");
        }
        assertTrue(tracked);
    }

    @Test
    public void revenuePastAnUploadedThresholdReportsTheHigherOne() {
        Context app = RuntimeEnvironment.getApplication();
        ConfigStorage.getInstance().setCfg(null);
        // the revenue goes to each tracker first, as in a started game
        PluginFacebook.getInstance().initActivity(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        // The threshold keys are strings, held in a TreeMap, so they are kept in sorted order.
        TreeMap<String, HashMap<String, SDKSpecialEvent>> thresholds = new TreeMap<>();
        thresholds.put("10", new HashMap<>());
        thresholds.put("20", new HashMap<>());
        SDKTrackManager.getInstance().setSpecialEventBody(thresholds);
        UnionPay pay = new UnionPay();
        pay.setCurrency("USD");
        pay.setAmount(12);
        // nobody logged in: nothing is counted
        UserPersisted.setAuthUser(app, null);
        SDKTrackManager.getInstance().trackRevenueEvent(app, pay);

        UnionUser user = new UnionUser();
        user.setUserId("payer");
        UserPersisted.setAuthUser(app, user);
        SDKTrackManager.getInstance().trackRevenueEvent(app, pay);
        pay.setAmount(13);
        SDKTrackManager.getInstance().trackRevenueEvent(app, pay);
        // The running total is stored under the user id followed by
        // "_accumulated_recharge_amount".
        AccumulateRevenue total = GsonUtils.parse(Cache.getInstance().getFileCache(app).readString("payer_accumulated_recharge_amount"), AccumulateRevenue.class);
        // The call made with no user adds nothing. Then 12 + 13 = 25, which passes both 10 and 20,
        // so both keys end up in isUploadedList.
        assertEquals(25, total.accumulateAmount);
        assertEquals(Arrays.asList("10", "20"), total.isUploadedList);
    }
}
