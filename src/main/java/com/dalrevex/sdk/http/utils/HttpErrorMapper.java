/*
 * Picks a user-facing message by testing the failure type in a fixed order, most specific first.
 */
package com.dalrevex.sdk.http.utils;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Maps a transport failure to the message shown to the user (same texts as the Volley path).
 */
public class HttpErrorMapper {

    public static String mapMessage(Throwable e) {
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            return "Network anomaly, please restart the game or contact customer service.";
        }
        if (e instanceof ConnectException) {
            return "No connection could be established.";
        }
        if (e instanceof JsonParseException) {
            return "Server's response could not be parsed.";
        }
        // This test comes after the specific network types because those are all IOException
        // subclasses, and placed first it would catch them. Errors that are not IOExceptions, e.g.
        // a NullPointerException, fall through to the last text.
        if (e instanceof IOException) {
            return "Network error";
        }
        return "unexpected error";
    }
}
