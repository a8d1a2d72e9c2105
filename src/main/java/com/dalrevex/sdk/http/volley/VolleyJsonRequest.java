/*
 * A Volley request that sends the SDK's shared headers and, for POST only, the body serialized by
 * Gson as UTF-8 JSON, then parses the raw answer into a JSONObject. Volley calls getHeaders,
 * getBodyContentType and getBody while sending, and parseNetworkResponse on its network thread. It
 * then calls deliverResponse, which forwards the parsed object to the listener. Parse failures go
 * to the error listener given to the constructor.
 */
package com.dalrevex.sdk.http.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.http.request.UnionReqBody;
import com.dalrevex.sdk.http.utils.HeaderFactory;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;

/**
 * Volley request with the common headers, the body as JSON (POST) and a JSON object answer.
 */
public class VolleyJsonRequest extends Request<JSONObject> {
    private final Context context;
    private final UnionReqBody body;
    private final Response.Listener<JSONObject> listener;

    public VolleyJsonRequest(Context context, String url, int method, UnionReqBody body,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.context = context;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = HeaderFactory.create(context);
        // Entries whose value is null are dropped before Volley sees the map. Removing through
        // values() removes the whole entry, which needs a mutable map from HeaderFactory.
        headers.values().removeIf(Objects::isNull);
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Other methods send no body, and neither does a POST with a null body.
        if (getMethod() != Method.POST || body == null) {
            return null;
        }
        return GsonUtils.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 as the fallback when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
