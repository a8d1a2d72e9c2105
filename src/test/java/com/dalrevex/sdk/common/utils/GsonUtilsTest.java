/*
 * Exercises GsonUtils: parsing the backend's code/message/data envelope into a generic type,
 * reading JSON into maps, returning null or an empty map on bad input, and converting objects to
 * maps under their @SerializedName keys.
 */
package com.dalrevex.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrevex.sdk.http.bean.Resp;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilsTest {

    /**
     * Its field's Java name differs from its JSON name "role_level", so the map keys show whether
     * conversion goes through Gson's naming or through plain field names.
     */
    static class Body {
        @SerializedName("role_level")
        int roleLevel = 10;
        String name = "hero";
    }

    @Test
    public void parsesTheBackendEnvelope() {
        // The anonymous TypeToken subclass keeps the full generic type Resp<List<String>>, so Gson
        // builds data as a list of strings rather than a raw structure.
        Resp<List<String>> resp = GsonUtils.parse("{\"code\":0,\"message\":\"ok\",\"data\":[\"a\",\"b\"]}",
                new TypeToken<Resp<List<String>>>() {
                }.getType());
        assertTrue(resp.isSuccess());
        assertEquals("ok", resp.getMessage());
        assertEquals("[a, b]", resp.getData().toString());

        // Whole numbers stay whole when read into a map.
        HashMap<String, Object> map = GsonUtils.parseToHashMap("{\"code\":0,\"data\":{\"level\":10,\"rate\":0.5}}");
        // Gson's plain Object reading turns every JSON number into a Double, which would print
        // "0.0" and "level=10.0". The assertions therefore show that whole numbers come back whole
        // at the top level and in nested maps, while 0.5 stays fractional.
        assertEquals("0", String.valueOf(map.get("code")));
        assertEquals("{level=10, rate=0.5}", String.valueOf(map.get("data")));
    }

    @Test
    public void badJsonGivesNullOrAnEmptyMap() {
        // Malformed text and a truncated object both give null from the plain parsers. The safe
        // variant turns both bad text and a null argument into an empty map.
        assertNull(GsonUtils.parseToHashMap("not json"));
        assertNull(GsonUtils.parse("{\"code\":", Resp.class));
        assertTrue(GsonUtils.safeParseToHashMap("not json").isEmpty());
        assertTrue(GsonUtils.safeParseToHashMap(null).isEmpty());
    }

    @Test
    public void objectToMapUsesSerializedNames() {
        Map<String, Object> map = GsonUtils.object2Map(new Body());
        // String.valueOf accepts any boxed whole number, but a Double would print "10.0" here.
        // string2Map below yields the value as the string "10".
        assertEquals("10", String.valueOf(map.get("role_level")));
        assertEquals("hero", map.get("name"));
        assertEquals("10", GsonUtils.string2Map(GsonUtils.toJson(new Body())).get("role_level"));
    }
}
