package com.dalrevex.sdk.share;

/**
 * Content of a picture share: a link, a local picture or a screenshot.
 */
public abstract class SharePicture {
}
