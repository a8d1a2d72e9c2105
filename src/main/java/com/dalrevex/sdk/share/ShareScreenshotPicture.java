package com.dalrevex.sdk.share;

/**
 * A screenshot of the current window.
 */
public class ShareScreenshotPicture extends SharePicture {
}
