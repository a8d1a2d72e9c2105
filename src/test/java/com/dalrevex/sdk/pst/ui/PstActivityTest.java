/*
 * Drives PstActivity, the payment-channel page, against a local BackendServer. A web channel
 * creates an order and opens its pay URL in a browser, and the page finishes. A Google Play
 * channel hands the payment to billing, which fails without a Play Store. Closing the page reports
 * failure code -1. setUp installs a Pst dispatcher that records failure codes. open() starts the
 * page with a PstResult and a UnionPay in its intent.
 */
package com.dalrevex.sdk.pst.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.dalrevex.sdk.auth.UserPersisted;
import com.dalrevex.sdk.bean.PstChannel;
import com.dalrevex.sdk.bean.PstResult;
import com.dalrevex.sdk.bean.PstUi;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.billing.GoogleBillingManager;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.pst.Pst;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PstActivityTest {
    private BackendServer backend;
    private Activity game;
    /**
     * Failure codes in the order they arrived, so the tests can assert both the codes and their
     * count.
     */
    private final List<Integer> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        backend = BackendServer.start(0);
        HttpClient.getInstance().init();
        HttpClient.getInstance().domainFormat = "http://127.0.0.1:" + backend.port() + "/%1$s/";
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The browser intent is read back from this game activity below, so Pst launches it from
        // the activity set here.
        Pst.setActivity(game);
        Pst.setDispatcher(new DispatcherCallback<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                failures.add(code);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void webChannelCreatesOrderAndOpensPayUrl() throws Exception {
        PstActivity page = open(channel(2, "Web pay", "WebPay"), channel(1, "Google Play", "GooglePlay"));
        RecyclerView channels = page.findViewById(id(page, "rv_content"));
        // Both channels are listed, with the web channel first.
        assertEquals(2, channels.getAdapter().getItemCount());

        // the first channel (web pay, opened in the browser) is preselected
        page.findViewById(id(page, "btn_confirm")).performClick();
        // Up to 100 rounds of a 20 ms sleep plus looper idling, about 2 s, until the page
        // finishes.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one order was created, and its body names the chosen pay way.
        assertEquals(1, backend.count("/api/v1/order"));
        assertTrue(backend.lastBody("/api/v1/order").contains("WebPay"));
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened URL carries the pay way as the query parameter pay_way.
        assertTrue(opened.getDataString(), opened.getDataString().contains("pay_way=WebPay"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void googlePlayChannelHandsOverToBilling() throws Exception {
        UnionUser user = new UnionUser();
        user.setUserId("u1");
        UserPersisted.setAuthUser(game, user);
        // The static INSTANCE is set to null by reflection so billing starts anew here instead of
        // reusing a manager created earlier in the same JVM.
        Field billing = GoogleBillingManager.class.getDeclaredField("INSTANCE");
        billing.setAccessible(true);
        billing.set(null, null);
        PstActivity page = open(channel(1, "Google Play", "GooglePlay"));

        page.findViewById(id(page, "btn_confirm")).performClick();
        // no Play Store here: billing retries its connection (2 s, 4 s, 8 s), then fails
        for (int i = 0; i < 300 && failures.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(page.isFinishing());
        // Exactly one failure, carrying the billing library's BILLING_UNAVAILABLE code.
        assertEquals(Arrays.asList(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE), failures);
    }

    @Test
    public void closeIsUserCancel() {
        PstActivity page = open(channel(2, "Web pay", "WebPay"));
        page.findViewById(id(page, "iv_close")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Closing reports onFailure once, with code -1.
        assertEquals(Arrays.asList(-1), failures);
        assertTrue(page.isFinishing());
    }

    /**
     * Builds the page the way a caller would: the order under "unionPResult" and the channel list
     * under "pstResult". setup() takes the activity through create, start and resume, so its views
     * can be clicked.
     */
    private PstActivity open(PstChannel... channels) {
        PstResult result = new PstResult();
        result.ui = new PstUi();
        result.ui.headline = "Choose a payment";
        result.ui.button = "Pay";
        result.channels = Arrays.asList(channels);
        result.foldChannels = new ArrayList<>();
        UnionPay pay = new UnionPay();
        pay.setSkuId("gem.1");
        pay.setAmount(0.99);
        pay.setCurrency("USD");
        pay.setServerId("s1");
        pay.setRoleId("r1");
        Intent intent = new Intent(game, PstActivity.class);
        intent.putExtra("unionPResult", pay);
        intent.putExtra("pstResult", result);
        return Robolectric.buildActivity(PstActivity.class, intent).setup().get();
    }

    /**
     * isOutsideBrowser is set only for cft 2, matching the web channels above.
     */
    private static PstChannel channel(int cft, String name, String payWay) {
        PstChannel channel = new PstChannel();
        channel.cft = cft;
        channel.name = name;
        channel.pw = payWay;
        channel.isOutsideBrowser = cft == 2;
        return channel;
    }

    private static int id(Activity activity, String name) {
        // Returns 0 for an unknown name, and findViewById would then give null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
