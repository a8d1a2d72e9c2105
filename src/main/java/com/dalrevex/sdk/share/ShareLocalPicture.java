package com.dalrevex.sdk.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A picture file on the device.
 */
public class ShareLocalPicture extends SharePicture {
    private final String path;

    public ShareLocalPicture(String path) {
        this.path = path;
    }

    /**
     * The decoded picture, null when the file can't be read.
     */
    public Bitmap toBitmap() {
        return BitmapFactory.decodeFile(path);
    }
}
