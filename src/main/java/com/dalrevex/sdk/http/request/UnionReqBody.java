package com.dalrevex.sdk.http.request;

/**
 * Base of the request bodies sent to the backend; Gson writes the subclass fields and leaves
 * out nulls.
 */
public class UnionReqBody {
}
