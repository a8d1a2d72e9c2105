/*
 * Immutable description of content to share, built only through Builder. Callers chain the
 * setters, then build() checks the media type and copies the builder's values into the private
 * final fields. mediaType must be one of the four MediaType strings. platformType, link, content,
 * the arrays and uri pass through unchecked and may be null.
 */
package com.dalrevex.sdk.bean;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

public class UnionShareData extends BaseResponse {

    private final String mediaType;
    private final String platformType;
    private final String link;
    private final String content;
    private final String[] images;
    private final String[] videos;
    private final Uri uri;


    /**
     * Private, so every instance comes from build() and has already passed the mediaType check.
     */
    private UnionShareData(Builder builder) {
        this.mediaType = builder.mediaType;
        this.platformType = builder.platformType;
        this.link = builder.link;
        this.content = builder.content;
        // The arrays are kept by reference, not copied. The array a caller hands to setImages or
        // setVideos is the same one getImages and getVideos return, so later changes to it show
        // through.
        this.images = builder.images;
        this.videos = builder.videos;
        this.uri = builder.uri;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 类型
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * 平台
     */
    public String getPlatformType() {
        return platformType;
    }

    /**
     * 内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 图地址
     */
    public String[] getImages() {
        return images;
    }

    /**
     * 视频地址
     */
    public String[] getVideos() {
        return videos;
    }

    /**
     * 链接
     */
    public String getLink() {
        return link;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "{" +
                "\"content\":\"" + content + '\"' +
                ", \"mediaType\":\"" + mediaType + '\"' +
                ", \"platformType\":\"" + platformType + '\"' +
                ", \"link\":\"" + link + '\"' +
                ", \"images\":\"" + Arrays.toString(images) + '\"' +
                ", \"videos\":\"" + Arrays.toString(videos) + '\"' +
                ", \"uri\":" + uri +
                '}';
    }

    /**
     * SOURCE retention means the StringDef is seen only by lint at build time. At run time any
     * string reaches setMediaType, and only build() rejects bad ones.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MediaType.IMAGE, MediaType.VIDEO, MediaType.SCREENSHOT, MediaType.LINK})
    public @interface MediaType {
        String IMAGE = "image";
        String VIDEO = "video";
        String SCREENSHOT = "screenshot";
        String LINK = "link";
    }


    /**
     * build() does not check platformType, so a value outside these two strings, or null, is
     * accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PlatformType.INSTAGRAM_FEED, PlatformType.INSTAGRAM_STORY})
    public @interface PlatformType {
        String INSTAGRAM_FEED = "instagram_feed";
        String INSTAGRAM_STORY = "instagram_story";
    }

    public static class Builder {

        private String mediaType;
        private String platformType;
        private String link;
        private String content;
        private String[] images;
        private String[] videos;
        private Uri uri;

        /**
         * @param mediaType {@link MediaType}
         */
        public Builder setMediaType(@MediaType String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /**
         * @param platformType {@link PlatformType}
         */
        public Builder setPlatformType(@PlatformType String platformType) {
            this.platformType = platformType;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Called with no arguments, this stores an empty array rather than null. Never calling it
         * leaves the field null.
         */
        public Builder setImages(String... images) {
            this.images = images;
            return this;
        }


        public Builder setVideos(String... videos) {
            this.videos = videos;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        /**
         * May be called more than once. Each call yields a new instance that shares the same
         * arrays and Uri.
         */
        public UnionShareData build() {

            // Checked first, so that null or "" fails with "mediaType is required" rather than
            // "mediaType is invalid".
            if (TextUtils.isEmpty(mediaType)) {
                throw new IllegalArgumentException("mediaType is required");
            }

            // TextUtils.equals is case-sensitive, so "Image" or "IMAGE" fails here with "mediaType
            // is invalid".
            if (!(TextUtils.equals(mediaType, MediaType.IMAGE) ||
                    TextUtils.equals(mediaType, MediaType.VIDEO) ||
                    TextUtils.equals(mediaType, MediaType.LINK) ||
                    TextUtils.equals(mediaType, MediaType.SCREENSHOT))) {
                throw new IllegalArgumentException("mediaType is invalid");
            }

            return new UnionShareData(this);
        }
    }

}
