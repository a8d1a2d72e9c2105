/*
 * Checks three plugin behaviours under Robolectric: whether a plugin reports itself enabled, how
 * the AppsFlyer plugin maps event names, and how the Firebase plugin turns consent items into
 * flags. The results are read from Robolectric's captured log through logged, so the assertions
 * depend on the exact tags and message text the plugins write.
 */
package com.dalrevex.sdk.base.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.http.request.ConsentModeItemRequest;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.ConfigStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PluginTrackingTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The tag must match exactly, while the message only has to contain the text.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void pluginIsEnabledByItsModuleClassAndMetaKey() {
        MetaData metaData = MetaData.getInstance(activity);
        assertTrue(PluginAdjust.getInstance().enable(activity));
        assertTrue(PluginVK.getInstance().enable(activity));
        // no module class named: never enabled
        assertFalse(PluginInstagram.getInstance().enable(activity));
        // Saves the real token and blanks it to show that an empty value disables Adjust; finally
        // restores it so later tests see the original even when the assertion fails.
        String token = metaData.getValue("ADJUST_TOKEN");
        metaData.setValue("ADJUST_TOKEN", "");
        try {
            assertFalse(PluginAdjust.getInstance().enable(activity));
        } finally {
            metaData.setValue("ADJUST_TOKEN", token);
        }
    }

    @Test
    public void appsFlyerSendsMappedNamesAndDropsUnknownOnes() {
        // the new event system off (no config loaded): trackers get mapped names only
        ConfigStorage.getInstance().setCfg(null);
        // The body's appsflyer map gets one mapping before the plugin is initialised with that
        // body, so the plugin starts with a table that already holds it.
        SDKEventBody body = PluginManager.getInstance().loadEvents(activity);
        body.appsflyer.put("game_tutorial_done", "af_tutorial_completion");
        // Application-level init comes first, then activity-level init, which receives the body
        // with the mapping.
        PluginAppsFlyer.getInstance().initApplication(activity.getApplicationContext(), null);
        PluginAppsFlyer.getInstance().initActivity(activity, body, null);

        PluginAppsFlyer.getInstance().trackEvent(activity, "game_tutorial_done");
        PluginAppsFlyer.getInstance().trackEvent(activity, "game_unknown_event");

        // The mapped name shows up under the AppsFlyer tag and the unmapped name appears nowhere
        // in that tag's messages, so the unknown event was dropped rather than sent under its raw
        // name.
        assertTrue(logged("AppsFlyer", "event af_tutorial_completion"));
        assertFalse(logged("AppsFlyer", "game_unknown_event"));
    }

    @Test
    public void firebaseConsentTakesEachFlag() {
        // Code 1 pairs with DENIED and code 2 with GRANTED in the expected log: ad_storage 1 gives
        // AD_STORAGE=DENIED and analytics_storage 2 gives ANALYTICS_STORAGE=GRANTED.
        PluginFirebase.getInstance().setConsent(activity, Arrays.asList(
                new ConsentModeItemRequest("ad_storage", 1),
                new ConsentModeItemRequest("analytics_storage", 2),
                new ConsentModeItemRequest("ad_user_data", 1),
                new ConsentModeItemRequest("ad_personalization", 2)));

        // The expected text is the printed form of the whole map, so its key order must match the
        // order in which the plugin's map prints.
        assertTrue(logged("UnionSDK", "setConsent - {AD_STORAGE=DENIED, ANALYTICS_STORAGE=GRANTED, AD_USER_DATA=DENIED, AD_PERSONALIZATION=GRANTED}"));
    }
}
