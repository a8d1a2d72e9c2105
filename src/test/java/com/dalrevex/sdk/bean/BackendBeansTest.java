/*
 * Each test wraps sample JSON in a Resp envelope, parses it with GsonUtils.GSON and checks getters
 * and fields, mostly twice: on the parsed bean and on a copy rebuilt through GsonUtils.toJson and
 * parse. A field written under a different name than it is read from passes the first check and
 * fails the second. The order test also covers pay_way_data arriving either as an object or as a
 * bare string.
 */
package com.dalrevex.sdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.http.bean.Resp;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Backend answers as the Retrofit converter (GsonUtils.GSON) reads them, and again after a cache round-trip. */
@RunWith(RobolectricTestRunner.class)
public class BackendBeansTest {

    /**
     * Wraps the JSON in an envelope with code 0 and asserts isSuccess before handing back data, so
     * every test starts from an envelope the bean reads as successful.
     */
    private static <T> T data(String json, TypeToken<Resp<T>> token) {
        Resp<T> resp = GsonUtils.GSON.fromJson("{\"code\":0,\"message\":\"ok\",\"data\":" + json + "}", token.getType());
        assertTrue(resp.isSuccess());
        return resp.getData();
    }

    /**
     * Writes the bean with toJson and parses it back into clazz, so any field whose written name
     * differs from its read name comes back empty.
     */
    private static <T> T roundTrip(T bean, Class<T> clazz) {
        return GsonUtils.parse(GsonUtils.toJson(bean), clazz);
    }

    @Test
    public void config() {
        UnionConfig cfg = data("{\"gt_url\":\"http://127.0.0.1/gt\",\"privacy_agreement_url\":\"http://127.0.0.1/p\","
                + "\"service_agreement_url\":\"http://127.0.0.1/t\",\"review_status\":1,\"can_recharge\":true,"
                + "\"game_cluster\":\"c1\"}", new TypeToken<Resp<UnionConfig>>() {});
        // Loops over the parsed bean and its round-tripped copy so every assertion runs against
        // both.
        for (UnionConfig c : new UnionConfig[]{cfg, roundTrip(cfg, UnionConfig.class)}) {
            assertEquals("http://127.0.0.1/gt", c.getGtUrl());
            assertEquals("http://127.0.0.1/p", c.getPrivacyAgreementUrl());
            // service_agreement_url is read through getTeamOfServiceUrl.
            assertEquals("http://127.0.0.1/t", c.getTeamOfServiceUrl());
            assertEquals(1, c.getReviewStatus());
            assertTrue(c.isCanRecharge());
            assertEquals("c1", c.getGameCluster());
        }
    }

    @Test
    public void user() {
        UnionUser user = data("{\"userId\":\"u1\",\"token\":\"abc\",\"bound\":true,\"bind_list\":[\"common\",\"goat\"],"
                + "\"all_bind\":[{\"type\":\"goat\",\"email\":\"a@b.c\",\"isBind\":true}],\"goatInfo\":{},\"efunUser\":{}}",
                new TypeToken<Resp<UnionUser>>() {});
        for (UnionUser u : new UnionUser[]{user, roundTrip(user, UnionUser.class)}) {
            assertEquals("u1", u.getUserId());
            // The input token abc reads as gt abc on both passes, so whatever adds the prefix does
            // not add it a second time after the round trip.
            assertEquals("gt abc", u.getToken());
            assertTrue(u.isBound());
            // Index 1 being goat checks that bind_list keeps its order.
            assertEquals("goat", u.getBindList()[1]);
            // allBind is read directly as a field; the goat entry's email survives the round trip.
            assertEquals("a@b.c", u.allBind.get(0).email);
        }
    }

    @Test
    public void orderWithPayWayDataAsObjectOrString() {
        TypeToken<Resp<UnionOrderInfo>> token = new TypeToken<Resp<UnionOrderInfo>>() {};
        UnionOrderInfo asObject = data("{\"orderId\":\"o1\",\"skuId\":\"gem.1\",\"amount\":0.99,\"currency\":\"USD\","
                + "\"pwd\":\"http://127.0.0.1/web/pay\",\"pay_way_data\":{\"order_id\":\"o1\",\"notify_url\":\"http://127.0.0.1/n\"}}", token);
        assertEquals("o1", asObject.orderId);
        assertEquals(0.99, asObject.amount, 0);
        // The pwd key fills pwdUrl.
        assertEquals("http://127.0.0.1/web/pay", asObject.pwdUrl);
        assertEquals("o1", asObject.payWayData.orderId);
        // For the object form only notifyUrl is checked after the round trip.
        assertEquals("http://127.0.0.1/n", roundTrip(asObject, UnionOrderInfo.class).payWayData.notifyUrl);

        // Here pay_way_data is a bare string: it lands in payWayData.url and orderId stays null,
        // so both shapes are accepted.
        UnionOrderInfo asString = data("{\"orderId\":\"o2\",\"pay_way_data\":\"http://127.0.0.1/w\"}", token);
        assertEquals("http://127.0.0.1/w", asString.payWayData.url);
        assertNull(asString.payWayData.orderId);
    }

    @Test
    public void pstResult() {
        PstResult r = data("{\"region\":\"US\",\"alt_type\":\"1\",\"new_result\":[{\"pid\":2,\"spw\":\"WebPay\",\"is_first\":true}],"
                + "\"folded_result\":[]}", new TypeToken<Resp<PstResult>>() {});
        for (PstResult p : new PstResult[]{r, roundTrip(r, PstResult.class)}) {
            // alt_type arrives as the string 1 and stays a string.
            assertEquals("1", p.altType);
            // new_result fills channels and folded_result fills foldChannels.
            assertEquals(2, p.channels.get(0).pid);
            assertEquals("WebPay", p.channels.get(0).spw);
            assertTrue(p.channels.get(0).isFirst);
            // is_last is absent from the input, so isLast reads as false, the boolean default.
            assertFalse(p.channels.get(0).isLast);
            // An empty folded_result array gives an empty list, not null, on both passes.
            assertTrue(p.foldChannels.isEmpty());
        }
    }
}
