/*
 * Drives the PluginFacebook singleton under Robolectric against the Facebook SDK's own classes,
 * with each outcome recorded as text by Answers. Before every test the lifecycle monitor is
 * initialised, a fresh activity is bound to the plugin, and Graph requests are sent to an unusable
 * domain. The login test starts a login, checks the launched intent, then feeds a token result
 * back through onActivityResult and waits for the answer. The share test expects a link share to
 * be refused exactly once.
 */
package com.dalrevex.sdk.base.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionShareData;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PluginFacebookTest {
    private Activity activity;

    /** Records every answer. */
    private static class Answers<T> implements Dispatcher<T> {
        final List<String> all = new ArrayList<>();
        T data;

        @Override
        public void onSuccess(String msg, T data) {
            this.data = data;
            all.add("success " + msg);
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
        // The plugin is a singleton shared by both tests, so each test rebinds it to its own new
        // activity; the other two arguments are passed as null.
        PluginFacebook.getInstance().initActivity(activity, null, null);
        // Graph requests go nowhere
        FacebookSdk.setFacebookDomain("invalid");
    }

    @Test
    public void loginSuccessGivesOpenIdAndUserInfo() throws Exception {
        Answers<JsonObject> answers = new Answers<>();
        PluginFacebook.getInstance().login(activity, answers);
        // Robolectric records startActivityForResult instead of launching anything, so the test
        // can read the intent back and check that it targets FacebookActivity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());

        // Facebook's answer: a token with the asked permissions
        Set<String> permissions = new HashSet<>(Arrays.asList("public_profile", "email"));
        // Request and token share one permission set, so the token grants exactly what the request
        // asked for; fb-user-1 is the user id the openId assertion expects.
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, permissions,
                DefaultAudience.FRIENDS, "rerequest", FacebookSdk.getApplicationId(), "auth-id");
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user-1", permissions,
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        // The Login offset's request code is what ties this result to the login started above.
        PluginFacebook.getInstance().onActivityResult(activity, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                Activity.RESULT_OK, data);

        // the profile request fails here; the login still answers
        for (int i = 0; i < 200 && answers.all.isEmpty(); i++) {
            // At most 200 passes of 25 ms, about 5 seconds, each running whatever was posted to
            // the main looper; the loop stops at the first recorded answer.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one answer, a success, even though the profile fetch cannot reach the unusable
        // domain; only the presence of openUserInfo is checked, not its content.
        assertEquals(Arrays.asList("success login success"), answers.all);
        assertEquals("fb-user-1", answers.data.get("openId").getAsString());
        assertTrue(answers.data.has("openUserInfo"));
    }

    @Test
    public void linkShareGoesToShareDialogAndAnswersTheCallerOnce() {
        Answers<None> answers = new Answers<>();
        PluginFacebook.getInstance().share(activity, new UnionShareData.Builder().setMediaType("link")
                .setPlatformType("facebook").setLink("https://example.com/game").setContent("Play").build(), answers);
        // A single idle pass is enough here, unlike the login test, which has to wait across real
        // time.
        shadowOf(Looper.getMainLooper()).idle();
        // without the Facebook app ShareDialog refuses to show; the caller hears it once
        assertEquals(Arrays.asList("failure 3685 Facebook app is not installed"), answers.all);
    }
}
