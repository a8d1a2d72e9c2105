package com.dalrevex.sdk.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dalrevex.sdk.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UriUtils {

    /**
     * Helper method to get a FileProvider URI for a given File object.
     *
     * @param context Context
     * @param file    The File object to get a Uri for.
     * @return A content:// Uri that can be safely shared.
     */
    public static Uri getUriForFile(Context context, File file) {
        // Ensure this authority matches the one in your AndroidManifest.xml
        String authority = context.getPackageName() + ".sdk.fileprovider";
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority; getUriFromPath catches that to fall back to MediaStore.
        return FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
    }

    /**
     * Converts a file path string into a content:// URI, first via FileProvider,
     * then by looking the path up in the MediaStore.
     *
     * @param context  Context.
     * @param filePath The absolute path to the file.
     * @return A content:// Uri ready for sharing, or null if conversion fails.
     */
    public static Uri getUriFromPath(Context context, String filePath) {
        // A missing or unreadable file skips FileProvider entirely and goes straight to the
        // MediaStore lookup.
        File file = new File(filePath);

        if (file.exists() && file.canRead()) {
            Logger.print("UriUtils", "File exists and is readable, using FileProvider directly.");
            try {
                return getUriForFile(context, file);
            } catch (IllegalArgumentException e) {
                Logger.print("UriUtils", "File path is invalid for FileProvider, falling back.", e);
            }
        }

        // Below API 29 there is no second strategy, so a FileProvider failure ends in null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.print("UriUtils", "Attempting to find file in MediaStore.");
            // Images are tried before video, and a path found in neither table leads to null.
            Uri uri = queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePath);
            if (uri == null) {
                uri = queryMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, filePath);
            }
            if (uri != null) {
                Logger.print("UriUtils", "Found in MediaStore: " + uri.toString());
                return uri;
            }
        }
        
        Logger.print("UriUtils", "Failed to get a valid URI for path: " + filePath);
        return null;
    }

    /**
     * Matches the DATA column exactly against the given path and turns the first row's _ID into a
     * URI such as baseUri/42. Any query error is logged and treated as not found.
     */
    private static Uri queryMedia(Context context, Uri baseUri, String path) {
        String[] projection = {MediaStore.MediaColumns._ID};
        String selection = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = {path};
        try (Cursor cursor = context.getContentResolver().query(baseUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(baseUri, String.valueOf(id));
            }
        } catch (Exception e) {
            Logger.print("PluginInstagram", "queryMedia failed for " + path, e);
        }
        return null;
    }

    /**
     * Streams the content into cacheDir/prefix + milliseconds + ".jpg" in 4 KB chunks; the name
     * ends in .jpg whatever the source type. Returns null if the stream cannot be opened or any
     * read or write fails. The input stream is closed in the finally block even when writing
     * fails.
     */
    public static File createTempCopyOfUri(Context context, Uri sourceUri, String fileNamePrefix) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(sourceUri);
            if (inputStream == null) {
                Logger.print("PluginInstagram", "Failed to open input stream for " + sourceUri);
                return null;
            }

            Logger.print("UriUtils", "createTempCopyOfUri", context.getCacheDir());
            File tempFile = new File(context.getCacheDir(), fileNamePrefix + System.currentTimeMillis() + ".jpg");
            Logger.print(new String[]{"UriUtils", "createTempCopyOfUri path", tempFile.getAbsolutePath()});
            
            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                inputStream.close();
            }

            return tempFile;
        } catch (Exception e) {
            Logger.print("PluginInstagram", "createTempCopyOfUri failed", e);
            return null;
        }
    }

    public static File saveBitmapToTempFile(Context context, android.graphics.Bitmap bitmap, String prefix) {
        try {
            // The name joins the prefix, an underscore and the current milliseconds. An existing
            // file with that name is overwritten, and any exception during compression returns
            // null.
            File tempFile = new File(context.getCacheDir(), prefix + "_" + System.currentTimeMillis() + ".jpg");

            try (FileOutputStream out = new FileOutputStream(tempFile)) {
                // 使用 JPEG 格式和 90% 质量压缩
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }
            return tempFile;
        } catch (Exception e) {
            Logger.print("UriUtils", "saveBitmapToTempFile failed", e);
            return null;
        }
    }
}
