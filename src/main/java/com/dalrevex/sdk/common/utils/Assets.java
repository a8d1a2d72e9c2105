/*
 * Reads a whole asset file as a UTF-8 string, or returns null when it can't be read.
 */
package com.dalrevex.sdk.common.utils;

import android.content.Context;

import com.dalrevex.sdk.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads files from the app's assets.
 */
public class Assets {

    /**
     * The asset's text (UTF-8), or null when it can't be read.
     */
    public static String getContentFromFile(Context context, String fileName) {
        // try-with-resources closes the asset stream on every path, including failures.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4096-byte chunks until read() returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.print("Assets", "getContentFromFile", fileName, e.toString());
            // A missing file or a read error both return null after logging.
            return null;
        }
    }
}
