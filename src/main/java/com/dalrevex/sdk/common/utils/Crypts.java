/*
 * Computes a hex MD5 digest of a string.
 */
package com.dalrevex.sdk.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Hashes.
 */
public class Crypts {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" if hashing fails.
     */
    public static String md5(String source) {
        try {
            // A null source throws inside the try and so also yields "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter renders each byte as unsigned two-digit hex, so the result is always
                // 32 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
