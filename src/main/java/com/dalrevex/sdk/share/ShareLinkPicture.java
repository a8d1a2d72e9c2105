package com.dalrevex.sdk.share;

/**
 * A link to share, parsed from the game's JSON.
 */
public class ShareLinkPicture extends SharePicture {
    public String shareLinkUrl;
    public String shareCaption;
    public String sharePictureUrl;
    public String quote;
}
