package com.dalrevex.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap loading helpers.
 */
public class BitmapUtils {

    /**
     * Null when the file is missing or not an image.
     */
    public static Bitmap decodeBitmapFromFile(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            return null;
        }
    }
}
