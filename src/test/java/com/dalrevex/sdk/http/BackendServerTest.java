package com.dalrevex.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionOrderInfo;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.http.request.BindAccountRequest;
import com.dalrevex.sdk.http.request.CreateOrder;
import com.dalrevex.sdk.http.request.SendCodeBody;
import com.dalrevex.sdk.http.request.SignInAccountBody;
import com.dalrevex.sdk.http.request.UnionReqBody;
import com.dalrevex.sdk.http.request.UploadLogs;
import com.dalrevex.sdk.http.request.VerifyOrderBody;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;

/**
 * The SDK's own HttpClient calls against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {
    private BackendServer server;
    private Context context;

    /** Waits for one answer (HTTP runs on OkHttp's threads). */
    private static class Answer<T> implements Dispatcher<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        int code;
        Exception error;

        @Override
        public void onSuccess(String msg, T data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onFailure(int resultCode, String msg) {
            code = resultCode;
            done.countDown();
        }

        @Override
        public void onError(Exception e) {
            error = e;
            done.countDown();
        }

        Answer<T> await() throws InterruptedException {
            // answers come on the main looper, as on Android
            long end = System.currentTimeMillis() + 10000;
            while (done.getCount() > 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done.getCount() == 0);
            assertNull(error);
            return this;
        }

        T ok() throws InterruptedException {
            assertEquals(0, await().code);
            return data;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        context = AppLifecycleMonitor.getInstance().getAppContext();
        AuthManager.logout(context);
        HttpClient.getInstance().init();
        HttpClient.getInstance().domainFormat = "http://127.0.0.1:" + server.port() + "/%1$s/";
        HttpClient.getInstance().reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UnionUser visitorLogin() throws InterruptedException {
        Answer<UnionUser> login = new Answer<>();
        HttpClient.getInstance().signInWithVisitorId(new UnionReqBody(), login);
        return login.ok();
    }

    private UnionUser bindAccount(String email, String password) throws InterruptedException {
        Answer<None> sent = new Answer<>();
        HttpClient.getInstance().sendCaptchaToEmail(new SendCodeBody(email, "bind_email"), sent);
        sent.ok();
        Answer<UnionUser> bound = new Answer<>();
        HttpClient.getInstance().bindWithUsernameAndPwd(new BindAccountRequest(email, password, server.captcha(email)), bound);
        return bound.ok();
    }

    @Test
    public void visitorLoginIsPersistedAndItsTokenSignsInAgain() throws Exception {
        UnionUser visitor = visitorLogin();
        assertTrue(visitor.isCreate());
        assertEquals(visitor.getUserId(), AuthManager.currentLoginUser(context).getUserId());

        Answer<UnionUser> again = new Answer<>();
        HttpClient.getInstance().signInWithAccessToken(again);
        assertEquals(visitor.getUserId(), again.ok().getUserId());
    }

    @Test
    public void emailCaptchaBindsAnAccountThatThenSignsIn() throws Exception {
        UnionUser visitor = visitorLogin();
        UnionUser bound = bindAccount("a@b.c", "secret");
        assertEquals(visitor.getUserId(), bound.getUserId());
        assertTrue(Arrays.asList(AuthManager.currentLoginUser(context).getBindList()).contains("common"));

        Answer<UnionUser> login = new Answer<>();
        HttpClient.getInstance().loginByUsernameAndPwd(new SignInAccountBody("a@b.c", "secret"), login);
        assertEquals(visitor.getUserId(), login.ok().getUserId());
    }

    @Test
    public void wrongPasswordReachesOnFailureWithTheServerCode() throws Exception {
        visitorLogin();
        bindAccount("a@b.c", "secret");

        Answer<UnionUser> login = new Answer<>();
        HttpClient.getInstance().loginByUsernameAndPwd(new SignInAccountBody("a@b.c", "wrong"), login);
        assertEquals(BackendServer.WRONG_PASSWORD, login.await().code);
        assertNull(login.data);
    }

    @Test
    public void createdOrderIsVerifiedOnce() throws Exception {
        visitorLogin();
        CreateOrder body = new CreateOrder();
        body.setSkuId("gem_pack");
        body.setAmount("0.99");
        body.setCurrency("USD");
        body.setPayWay("GooglePlay");
        Answer<UnionOrderInfo> created = new Answer<>();
        HttpClient.getInstance().createOrder(body, created);
        String orderId = created.ok().orderId;
        assertFalse(orderId.isEmpty());

        String receipt = "{\"productId\":\"gem_pack\",\"purchaseToken\":\"t1\"}";
        Answer<UnionOrderInfo> verified = new Answer<>();
        HttpClient.getInstance().verifyReceiptData(new VerifyOrderBody(orderId, "sig", receipt, "GooglePlay"), verified);
        assertEquals("gem_pack", verified.ok().skuId);
        assertEquals(0, verified.data.realErrCode);

        // a second verify of the same order is the code the billing flow treats as already confirmed
        Answer<UnionOrderInfo> again = new Answer<>();
        HttpClient.getInstance().verifyReceiptData(new VerifyOrderBody(orderId, "sig", receipt, "GooglePlay"), again);
        assertEquals(BackendServer.ORDER_VERIFIED, again.await().code);
    }

    @Test
    public void uploadedLogsAreCounted() throws Exception {
        Answer<String> upload = new Answer<>();
        HttpClient.getInstance().uploadLogs(new UploadLogs("[{\"event\":\"a\"},{\"event\":\"b\"}]"), upload);
        upload.ok();
        assertEquals(2, server.logEntries());
    }
}
