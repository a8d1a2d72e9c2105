/*
 * Exercises GoogleBillingManager and the fallback purchase entry under Robolectric, with a local
 * BackendServer answering the order and verify calls. setUp starts the backend on a free port,
 * points HttpClient at it and clears the manager's static INSTANCE, so each test begins with a new
 * manager. One test runs with no Play Store and expects a single BILLING_UNAVAILABLE failure once
 * the retries are done. The other swaps in PaidPlay, a BillingClient that connects, returns one
 * product and accepts payment, then checks order creation, verification, consumption and the JSON
 * handed to the dispatcher.
 */
package com.dalrevex.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.sdk.auth.UserPersisted;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.billing.bean.GPPay;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest {
    private BackendServer backend;
    private Activity activity;
    /**
     * The dispatcher adds the JsonObject on success, the Integer code on failure and the exception
     * on error, so a test can tell the kind of outcome from the element's type and count how many
     * arrived.
     */
    private final List<Object> results = new ArrayList<>();

    private final DispatcherCallback<JsonObject> dispatcher = new DispatcherCallback<JsonObject>() {
        @Override
        public void onSuccess(String msg, JsonObject data) {
            results.add(data);
        }

        @Override
        public void onFailure(int code, String msg) {
            results.add(code);
        }

        @Override
        public void onError(Exception e) {
            results.add(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        // Port 0 lets the server take any free port; port() reads it back to build the URL below.
        backend = BackendServer.start(0);
        HttpClient.getInstance().init();
        HttpClient.getInstance().domainFormat = "http://127.0.0.1:" + backend.port() + "/%1$s/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager keeps its instance in a static field; nulling it through reflection stops
        // one test's manager and its state from carrying into the next.
        Field instance = GoogleBillingManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // Stops the server after each test so the next setUp starts a new one.
        backend.stop();
    }

    @Test
    public void fallbackPurchaseWithoutPlayStoreEndsInFailure() throws Exception {
        UnionUser user = new UnionUser();
        user.setUserId("u1");
        // The fallback purchase starts with user u1 already persisted for this activity.
        UserPersisted.setAuthUser(activity, user);

        UnionSDK.getInstance().startFallbackPurchase(activity, pay(), dispatcher);
        // the connection is retried with back-off (2 s, 4 s, 8 s) before the caller is told
        settle(30, () -> !results.isEmpty());

        // Exactly one outcome, so the caller is not told once per failed attempt.
        assertEquals(1, results.size());
        // The element is the Integer code passed to onFailure, compared with the response-code
        // constant.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, results.get(0));
    }

    @Test
    public void paidPurchaseIsVerifiedAndHandedBack() throws Exception {
        // setUp cleared INSTANCE, so getInstance builds a new manager; PaidPlay is put into its
        // billingClient field by reflection before initClient is called.
        GoogleBillingManager manager = GoogleBillingManager.getInstance();
        PaidPlay play = new PaidPlay();
        Field client = GoogleBillingManager.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        client.set(manager, play);
        manager.initClient(activity);

        manager.purchase(activity, new GPPay("u1", pay()), dispatcher);
        // Waits up to 5 seconds of looper time for launchBillingFlow, which PaidPlay marks by
        // setting launched.
        settle(5, () -> play.launched);
        assertTrue("billing flow launched", play.launched);
        // By the time the flow has launched, the backend has received exactly one order request.
        assertEquals(1, backend.count("/api/v1/order"));

        // Play answers: the item was bought
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.dravalix.xiyou\",\"productId\":\"gem.1\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"quantity\":1,\"acknowledged\":false}", "sig");
        // Calls the manager's purchase listener directly with an OK result and the one purchase,
        // as Play would after the flow.
        manager.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
        settle(5, () -> !results.isEmpty());

        // After the update the backend has seen one verify request, PaidPlay has consumed token-1
        // once, and the dispatcher has received one result.
        assertEquals(1, backend.count("/api/v1/verify"));
        assertEquals(Collections.singletonList("token-1"), play.consumed);
        assertEquals(1, results.size());
        JsonObject result = (JsonObject) results.get(0);
        // orderId is only checked to be non-empty, while skuId and ext must match the values set
        // in pay().
        assertFalse(result.get("orderId").getAsString().isEmpty());
        assertEquals("gem.1", result.get("skuId").getAsString());
        assertEquals("ext-1", result.get("ext").getAsString());
    }

    /**
     * Builds the purchase request both tests use: sku gem.1 at 0.99 USD for server s1 and role r1,
     * with ext-1 as the value the success payload must carry back.
     */
    private static UnionPay pay() {
        UnionPay pay = new UnionPay();
        pay.setSkuId("gem.1");
        pay.setAmount(0.99);
        pay.setCurrency("USD");
        pay.setServerId("s1");
        pay.setRoleId("r1");
        pay.setExt("ext-1");
        return pay;
    }

    /** Runs the main looper (and its clock) until done or the time is up. */
    private static void settle(int seconds, BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 20 ms of real time so background threads can move, then advances the
        // main looper's clock by 100 ms; seconds * 10 passes therefore cover that many seconds of
        // looper time, so settle(5, ...) makes at most 50 passes. On timeout it returns quietly
        // and leaves the caller's assertion to report the failure.
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * A result carrying only the OK code, used by PaidPlay's answers and by the purchase update.
     */
    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    /** Google Play as the test plays it: connected, the product exists, the payment goes through. */
    private static class PaidPlay extends BillingClient {
        /**
         * Set by launchBillingFlow; the test polls it to know the flow started.
         */
        boolean launched;
        /**
         * Tokens passed to consumeAsync, in call order.
         */
        final List<String> consumed = new ArrayList<>();

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public int getConnectionState() {
            return 2; // connected
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return ok();
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            // An empty list reports no earlier purchases to the manager.
            listener.onQueryPurchasesResponse(ok(), new ArrayList<>());
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            try {
                // ProductDetails is built from JSON through its String constructor, made
                // accessible by reflection; the JSON gives gem.1 a one-time offer of 990000
                // micros, which is 0.99 USD, with offer token offer-1.
                Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
                c.setAccessible(true);
                ProductDetails details = c.newInstance("{\"productId\":\"gem.1\",\"type\":\"inapp\",\"title\":\"Gems\",\"name\":\"Gems\","
                        + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$0.99\",\"priceAmountMicros\":990000,"
                        + "\"priceCurrencyCode\":\"USD\",\"offerIdToken\":\"offer-1\"}}");
                listener.onProductDetailsResponse(ok(), QueryProductDetailsResult.create(Collections.singletonList(details), new ArrayList<>()));
            } catch (Exception e) {
                // The overridden method cannot throw checked exceptions, so a reflection failure
                // is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            launched = true;
            return ok();
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            consumed.add(params.getPurchaseToken());
            listener.onConsumeResponse(ok(), params.getPurchaseToken());
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            // Setup finishes with OK straight away, so the connection succeeds on the first
            // attempt.
            listener.onBillingSetupFinished(ok());
        }

        @Override
        public void endConnection() {
        }

        @Override
        public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
            throw new UnsupportedOperationException();
        }
    }
}
