/*
 * Exercises three plugins with no server: PluginApplovin's ad load, PluginVK's login, and
 * PluginPlayGames' friends list shown in the friends dialog. setUp initialises the lifecycle
 * monitor and builds a started activity for each test. Answers records every callback in order, so
 * a test can check that exactly one answer came and what it was. hasText walks a view tree to find
 * a shown string.
 */
package com.dalrevex.sdk.base.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrevex.sdk.common.interfaces.AdLoadListener;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.feature.FeatureLaunch;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.view.dialog.PlayerFriendsDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginAdsLoginTest {
    private Activity activity;

    /** Records every answer. */
    private static class Answers<T> implements Dispatcher<T> {
        /**
         * Each callback adds one entry, so "[success]" means one success and nothing else.
         */
        final List<String> all = new ArrayList<>();
        /**
         * Only the data of the latest success is kept.
         */
        T data;

        @Override
        public void onSuccess(String msg, T data) {
            this.data = data;
            all.add("success");
        }

        @Override
        public void onFailure(int code, String msg) {
            all.add("failure " + code + " " + msg);
        }

        @Override
        public void onError(Exception e) {
            all.add("error " + e);
        }
    }

    @Before
    public void setUp() {
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void adsGoToAppLovinAndALoadFailureReachesTheListener() {
        // The plugin must report itself enabled for this activity before the load is tried.
        assertTrue(PluginApplovin.getInstance().enable(activity));
        final List<String> events = new ArrayList<>();
        PluginApplovin.getInstance().loadAd(activity, "reward_1", null, new AdLoadListener() {
            @Override
            public void onAdLoadStart() {
                events.add("start");
            }

            @Override
            public void onAdLoadSuccess(String identification) {
                events.add("success");
            }

            @Override
            public void onAdLoadFail(String msg) {
                events.add("fail " + msg);
            }
        });
        // Runs pending main-looper work, so callbacks posted there are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two events, the start and then a failure, with no success between them.
        assertEquals(2, events.size());
        assertEquals("start", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("fail "));
        // After the failed load, the ad must not be reported ready.
        assertFalse(PluginApplovin.getInstance().isAdReady(activity, "reward_1"));
    }

    @Test
    public void vkLoginAnswersWithOpenId() {
        PluginVK.getInstance().initApplication(activity.getApplicationContext(), null);
        Answers<JsonObject> answers = new Answers<>();
        PluginVK.getInstance().login(activity, answers);
        assertEquals("[success]", answers.all.toString());
        // The login data must carry "openId" with the value "1".
        assertEquals("1", answers.data.get("openId").getAsString());
    }

    @Test
    public void playGamesFriendsReachTheFriendsDialog() {
        // Seeds the "play-games-local" preferences with one friend as a JSON array; commit writes
        // synchronously, so the plugin can read it at once.
        activity.getSharedPreferences("play-games-local", Context.MODE_PRIVATE).edit()
                .putString("friends", "[{\"id\":\"p-2\",\"name\":\"Mira\"}]").commit();
        PluginPlayGames.getInstance().initActivity(activity, null, null);
        FeatureLaunch.launchPlayerFriendsDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's dialog shadow returns the most recently shown dialog, which must be the
        // friends dialog.
        PlayerFriendsDialog dialog = (PlayerFriendsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "Mira"));
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        // Searches depth-first and returns at the first match; a leaf that is not a matching
        // TextView gives false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
