package com.dalrevex.sdk.http.request;

/**
 * Request of the client API that carries no field of its own.
 */
public class ReportAdBody extends UnionReqBody {
}
