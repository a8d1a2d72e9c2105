package com.dalrevex.sdk.http.service;

/**
 * Marker of the Retrofit service interfaces of the SDK backend.
 */
public interface UnionService {
}
