/*
 * Turns a share request into Facebook SDK share content and shows it through the SDK's
 * ShareDialog. The two public share overloads pick the content either from a media-type string or
 * from the SharePicture subclass. Image and video loading runs through Glide or a disk executor
 * and hops back to the main thread before building content. Every path that reaches the SDK goes
 * through showShareDialog, which makes a fresh CallbackManager and sends the outcome to the
 * ShareCallback held in the callback field. The host activity must forward onActivityResult to the
 * singleton so the pending CallbackManager can deliver that outcome.
 */
package com.dalrevex.sdk.facebook.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionShareData;
import com.dalrevex.sdk.common.utils.AppExecutors;
import com.dalrevex.sdk.common.utils.BitmapUtils;
import com.dalrevex.sdk.common.utils.ScreenshotUtils;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.common.utils.UriUtils;
import com.dalrevex.sdk.share.ShareCallback;
import com.dalrevex.sdk.share.ShareLinkPicture;
import com.dalrevex.sdk.share.ShareLocalPicture;
import com.dalrevex.sdk.share.SharePicture;
import com.dalrevex.sdk.share.ShareScreenshotPicture;
import com.dalrevex.sdk.views.ViewManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Single shared instance; the callback and callbackManager fields describe the most recent
 * request, so starting a new share replaces the listener of one still pending.
 */
public class FacebookShare {
    /**
     * Created lazily by getInstance on the first call and reused afterwards.
     */
    private static volatile FacebookShare instance;
    /**
     * The code PluginFacebook reports a failed share with; this class does not read it.
     */
    public static final int SHARE = 3685;
    /**
     * Listener that the SDK result handlers and the failure branches report to; each share entry
     * point overwrites it, and the handlers read it when the result arrives, not when the dialog
     * opened.
     */
    private ShareCallback callback;
    /**
     * Non-null only between showShareDialog and an outcome; each outcome and each failure branch
     * sets it back to null so onActivityResult stops forwarding.
     */
    private CallbackManager callbackManager;

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static FacebookShare getInstance() {
        if (instance == null) {
            instance = new FacebookShare();
        }
        return instance;
    }

    private FacebookShare() {}

    /**
     * Picks the content by exact match of the media type against "link", "image", "video" and
     * "screenshot"; a null or any other type reaches the final failure branch.
     */
    public void share(Activity activity,
                      UnionShareData unionShareData,
                      ShareCallback shareCallback) {
        // Stored before branching so the asynchronous image, video and screenshot paths report to
        // this caller.
        callback = shareCallback;
        if (TextUtils.equals(unionShareData.getMediaType(), "link")) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            // An empty link leaves the content URL unset, but the link content is still built and
            // shown.
            if (!TextUtils.isEmpty(unionShareData.getLink())) {
                builder.setContentUrl(Uri.parse(unionShareData.getLink()));
            }
            if (!TextUtils.isEmpty(unionShareData.getContent())) {
                builder.setQuote(unionShareData.getContent());
            }
            showShareDialog(activity, builder.build());
        }
        // 分享一张或多张图片
        else if (TextUtils.equals(unionShareData.getMediaType(), "image")) {
            // With a null or empty image array nothing is shown and the callback is never called.
            if (unionShareData.getImages() != null
                    && unionShareData.getImages().length > 0) {
                loadMultipleImagesForSharing(activity, unionShareData, shareCallback);
            }
        }
        // 分享一个视频
        else if (TextUtils.equals(unionShareData.getMediaType(), "video")) {
            // With a null or empty video array nothing is shown and the callback is never called.
            if (unionShareData.getVideos() != null
                    && unionShareData.getVideos().length > 0) {
                loadVideoForSharing(activity, unionShareData, shareCallback);
            }
        }
        else if (TextUtils.equals(unionShareData.getMediaType(), "screenshot")) {
            // A success with a null bitmap is sent to onScreenshotFailure, so the user sees the
            // toast and the caller still gets a reason.
            ScreenshotUtils.takeScreenshot(activity, new ScreenshotUtils.ScreenshotCallback() {
                @Override
                public void onScreenshotSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        SharePhoto sharePhoto = new SharePhoto.Builder()
                                .setBitmap(bitmap)
                                .setUserGenerated(true)
                                .build();
                        showShareDialog(activity, new SharePhotoContent.Builder().addPhoto(sharePhoto).build());
                    } else {
                        onScreenshotFailure("Screenshot success but bitmap is null.");
                    }
                }

                @Override
                public void onScreenshotFailure(String reason) {
                    Logger.print("FacebookShare", "Screenshot failed: " + reason);
                    Toaster.show(activity, "Failed to take screenshot.");
                    if (shareCallback != null) {
                        shareCallback.onFailure("Screenshot failed: " + reason);
                    }
                }
            });
        } else {
            // TextUtils.equals treats a null media type as unequal to every literal, so it lands
            // here as well.
            if (callback != null) {
                callback.onFailure("Media types are not currently supported.");
            }
        }
    }

    /**
     * 当分享类型为图片时，异步加载所有图片，全部处理完毕后统一分享。
     *
     * @param activity 当前活动上下文
     * @param unionShareData 分享数据
     * @param shareCallback 分享结果的回调接口
     */
    private void loadMultipleImagesForSharing(final Activity activity,
                                              final UnionShareData unionShareData,
                                              final ShareCallback shareCallback) {
        // Each path loads on its own, and every load ends in handlePhotoLoaded; the shared list
        // and counter gather results until all paths are accounted for.
        final String[] imagePaths = unionShareData.getImages();
        final int totalImages = imagePaths.length;
        final List<SharePhoto> loadedPhotos = new ArrayList<>();
        final AtomicInteger loadedCounter = new AtomicInteger(0);
        // Shown once for the whole batch and dismissed in handlePhotoLoaded when the last image
        // completes, whether it succeeded or failed.
        ViewManager.showLoading(activity);

        for (final String imagePath : imagePaths) {
            // 1. 处理网络图片 (http/https) - 使用 Glide
            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                // Glide runs its target callbacks on the main thread, so photos are added to the
                // list there, the same thread the executor branches post back to.
                Glide.with(activity.getApplicationContext())
                        .asBitmap()
                        .load(imagePath)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                SharePhoto photo = new SharePhoto.Builder().setBitmap(resource).build();
                                handlePhotoLoaded(activity, photo, loadedPhotos, loadedCounter, totalImages, shareCallback);
                            }

                            @Override
                            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {}

                            @Override
                            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                                // A failed load still counts as one completion, with a null photo,
                                // so the counter can reach the total and the dialog or failure
                                // report still happens.
                                handlePhotoLoaded(activity, null, loadedPhotos, loadedCounter, totalImages, shareCallback);
                                Logger.print("plugin-facebook", "Image loading failed: " + imagePath);
                            }
                        });
            }
            // 2. 处理系统文件 (content:// 或 file://)
            else if (imagePath.startsWith("content://") || imagePath.startsWith("file://")) {

                // A content or file URI is first copied to a cache file and then decoded. If the
                // copy or the decode fails, the result is a null photo, which counts as a failure.
                AppExecutors.getInstance().diskIO().execute(() -> {
                    // a. 复制 URI 文件到本地缓存
                    File cacheFile = UriUtils.createTempCopyOfUri(activity, Uri.parse(imagePath), "share_temp");

                    Bitmap bitmap = null;
                    if (cacheFile != null) {
                        // b. 从缓存文件加载 Bitmap
                        bitmap = BitmapUtils.decodeBitmapFromFile(cacheFile.getAbsolutePath());
                    }

                    final Bitmap finalBitmap = bitmap;

                    // Posting to the main thread keeps list updates and the dialog on one thread.
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        SharePhoto photo = null;
                        if (finalBitmap != null) {
                            photo = new SharePhoto.Builder()
                                    .setBitmap(finalBitmap)
                                    .setUserGenerated(true)
                                    .build();
                        }
                        handlePhotoLoaded(activity, photo, loadedPhotos, loadedCounter, totalImages, shareCallback);
                    });
                });
            }
            // 3. 处理本地文件路径
            else {
                // A plain file path is decoded directly on the IO executor, with no cache copy.
                AppExecutors.getInstance().diskIO().execute(() -> {
                    // a. IO线程解码图片
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromFile(imagePath);
                    // b. 切换到主线程处理UI和结果
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        SharePhoto photo = null;
                        if (bitmap != null) {
                            photo = new SharePhoto.Builder().setBitmap(bitmap).setUserGenerated(true).build();
                        }
                        handlePhotoLoaded(activity, photo, loadedPhotos, loadedCounter, totalImages, shareCallback);
                    });
                });
            }
        }
    }

    /**
     * 统一的回调聚合处理器
     * 每当一张图片被处理完毕（成功或失败），就调用此方法。
     */
    private void handlePhotoLoaded(Activity activity, SharePhoto photo, List<SharePhoto> photos, AtomicInteger counter, int total, ShareCallback shareCallback) {
        // A null photo is only counted, not added. The list therefore ends up in completion order,
        // not input order.
        if (photo != null) {
            photos.add(photo);
        }

        // 原子地增加计数器并获取最新值
        final int countLoaded = counter.incrementAndGet();

        // Exact equality makes this branch run once per batch, on the last completion.
        if (countLoaded == total) {
            // 当所有图片都处理完后，执行以下操作
            ViewManager.dismissLoading();
            if (!photos.isEmpty()) {
                // Restored because another share call may have replaced the field while images
                // were loading. The dialog's outcome should reach the caller of this batch.
                callback = shareCallback;
                showShareDialog(activity, new SharePhotoContent.Builder().addPhotos(photos).build());
            } else {
                // 所有图片都失败了
                if (shareCallback != null) {
                    // Reached only when every path failed, so no dialog is opened.
                    shareCallback.onFailure("All images failed to load.");
                }
            }
        }
    }

    /**
     * Only the first entry of the video array is shared; any later entries are ignored.
     */
    private void loadVideoForSharing(final Activity activity, final UnionShareData unionShareData, final ShareCallback shareCallback) {
        String videoPath = unionShareData.getVideos()[0];

        // 1. 处理网络视频 (http/https) - 使用 Glide
        if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
            if (!TextUtils.isEmpty(videoPath)) {
                ViewManager.showLoading(activity);

                // asFile has Glide download the video into its cache and hand back the local file.
                // UriUtils then wraps that file in a URI the share content can reference.
                Glide.with(activity.getApplicationContext())
                        .asFile() // 明确请求一个 File 对象
                        .load(videoPath)
                        .into(new CustomTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                ViewManager.dismissLoading();

                                Uri uri = UriUtils.getUriForFile(activity, resource);
                                ShareVideo shareVideo = new ShareVideo.Builder()
                                        .setLocalUrl(uri)
                                        .build();

                                // Restored after the download, for the same reason as in
                                // handlePhotoLoaded: another share may have replaced the field
                                // meanwhile.
                                FacebookShare.this.callback = shareCallback;
                                showShareDialog(activity, new ShareVideoContent.Builder()
                                        .setVideo(shareVideo)
                                        .build());
                            }

                            @Override
                            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                                Logger.print("FacebookShare", "onLoadCleared");
                            }

                            // The failure is reported to whatever the callback field holds when
                            // the download fails.
                            @Override
                            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                                ViewManager.dismissLoading();
                                super.onLoadFailed(errorDrawable);
                                if (callback != null) {
                                    callback.onFailure("Image loading failed");
                                }
                                Logger.print("FacebookShare", "onLoadFailed");
                            }
                        });
            }
        }
        // 2. 处理系统文件 (content://)
        else if (videoPath.startsWith("content://")) {
            // Stored before the asynchronous copy so a failure in the main-thread step reports to
            // this caller.
            callback = shareCallback;

            // The content URI is copied to a cache file, and the URI of that copy is what gets
            // shared. A failed copy leaves finalUri null.
            AppExecutors.getInstance().diskIO().execute(() -> {
                // a. 复制 URI 文件到本地缓存
                File cacheFile = UriUtils.createTempCopyOfUri(activity, Uri.parse(videoPath), "share_temp");

                Uri fileUri = null;
                if (cacheFile != null) {
                    // b. 为缓存文件创建 URI
                    fileUri = UriUtils.getUriForFile(activity, cacheFile);
                }

                final Uri finalUri = fileUri;
                AppExecutors.getInstance().mainThread().execute(() -> {
                    // 验证是否获取到有效的 URI
                    if (finalUri == null) {
                        Logger.print("FacebookShare", "share", "无法为路径获取有效的URI: " + videoPath);
                        if (callback != null) {
                            callback.onFailure("Cannot get a valid URI for the file path.");
                        }
                        return;
                    }

                    // 通知SDK
                    ShareVideo shareVideo = new ShareVideo.Builder().setLocalUrl(finalUri).build();
                    showShareDialog(activity, new ShareVideoContent.Builder().setVideo(shareVideo).build());
                });
            });
        }
        // 3. 处理本地文件路径
        else {
            callback = shareCallback;

            // The plain path is resolved to a URI on the IO executor. A null result is handled on
            // the main thread below.
            AppExecutors.getInstance().diskIO().execute(() -> {
                // a. IO线程，获取文件路径对应的 URI
                Uri contentUri = UriUtils.getUriFromPath(activity, videoPath);

                AppExecutors.getInstance().mainThread().execute(() -> {
                    // 验证是否获取到有效的 URI
                    if (contentUri == null) {
                        Logger.print("FacebookShare", "share", "无法为路径获取有效的URI: " + videoPath);
                        if (callback != null) {
                            callback.onFailure("Cannot get a valid URI for the file path.");
                        }
                        return;
                    }

                    // 通知SDK
                    ShareVideo shareVideo = new ShareVideo.Builder().setLocalUrl(contentUri).build();
                    showShareDialog(activity, new ShareVideoContent.Builder().setVideo(shareVideo).build());
                });
            });
        }
    }

    /**
     * The link subclass builds link content the same way as the "link" media type. Local and
     * screenshot subclasses produce a bitmap, and any other subclass leaves the bitmap null and
     * takes the failure branch.
     */
    public void share(Activity activity,
                      SharePicture unionShareData,
                      ShareCallback shareCallback) {
        callback = shareCallback;
        if (unionShareData instanceof ShareLinkPicture) {
            ShareLinkPicture shareLinkPicture = (ShareLinkPicture) unionShareData;
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            if (!TextUtils.isEmpty(shareLinkPicture.shareLinkUrl)) {
                builder.setContentUrl(Uri.parse(shareLinkPicture.shareLinkUrl));
            }
            if (!TextUtils.isEmpty(shareLinkPicture.quote)) {
                builder.setQuote(shareLinkPicture.quote);
            }
            showShareDialog(activity, builder.build());
        } else {
            Bitmap bitmap = null;
            if (unionShareData instanceof ShareLocalPicture) {
                ShareLocalPicture shareLocalPicture = (ShareLocalPicture) unionShareData;
                bitmap = shareLocalPicture.toBitmap();
            } else if (unionShareData instanceof ShareScreenshotPicture) {
                // This enables the decor view's drawing cache, copies it as the screenshot and then
                // releases the cache. It may return null, in which case the failure branch below runs.
                activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
                Bitmap drawingCache = activity.getWindow().getDecorView().getDrawingCache();
                bitmap = drawingCache != null ? drawingCache.copy(drawingCache.getConfig(), false) : null;
                activity.getWindow().getDecorView().destroyDrawingCache();
                activity.getWindow().getDecorView().setDrawingCacheEnabled(false);
            }
            // Wraps the single bitmap as a one-photo list. Unlike the media-type paths, this photo
            // is not marked user generated.
            if (bitmap != null) {
                List<SharePhoto> photoList = new ArrayList<>();
                SharePhoto sharePhoto = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                photoList.add(sharePhoto);

                showShareDialog(activity, new SharePhotoContent.Builder().addPhotos(photoList).build());
            } else {
                if (shareCallback != null) {
                    shareCallback.onFailure("SharePhotoContent is null");
                }
            }
        }
    }

    /**
     * Each call creates a new CallbackManager that replaces any earlier one, so onActivityResult
     * feeds only the latest dialog. Every outcome clears it and reports through the callback
     * field.
     */
    private void showShareDialog(Activity activity, ShareContent shareContent) {
        final ShareDialog shareDialog = new ShareDialog(activity);
        callbackManager = CallbackManager.Factory.create();
        // All three handlers null callbackManager first, so a repeated activity result after an
        // outcome is not forwarded again.
        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {

            @Override
            public void onCancel() {
                Log.d("plugin-facebook", "onCancel");
                callbackManager = null;
                if (callback != null) {
                    callback.onFailure("Cancel");
                }
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("plugin-facebook", "onError");
                callbackManager = null;
                if (error != null) {
                    Log.d("plugin-facebook", "onError:" + error.getMessage());
                }
                if (callback != null) {
                    // Falls back to a fixed message when the SDK passes a null exception.
                    callback.onFailure(error != null ? error.getMessage() : "Share error");
                }
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("plugin-facebook", "onSuccess");
                callbackManager = null;
                if (result != null) {
                    Log.d("plugin-facebook", "postId:" + result.getPostId());
                }
                if (callback != null) {
                    callback.onSuccess("success");
                }
            }
        };

        // Registered before show so a result that arrives through onActivityResult has a receiver.
        shareDialog.registerCallback(callbackManager, shareCallback);
        // Only link content is gated by canShow. Photo and video content are shown directly and
        // rely on the catch blocks to turn any error into a failure.
        if (shareContent instanceof ShareLinkContent) {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                try {
                    Logger.print("FacebookShare", "showShareDialog ShareLinkContent to share");
                    shareDialog.show(shareContent);
                } catch (Throwable throwable) {
                    Logger.print("FacebookShare", "showShareDialog ShareLinkContent catch Throwable");
                    Toaster.show(activity, "Facebook app is not installed");
                    callbackManager = null;
                    if (callback != null) {
                        callback.onFailure("Facebook app is not installed");
                    }
                }
            } else {
                // When canShow is false, no dialog opens, so the pending manager is dropped and
                // the caller is told at once.
                callbackManager = null;
                if (callback != null) {
                    callback.onFailure("ShareDialog canShow false");
                }
            }
        } else if (shareContent instanceof SharePhotoContent) {
            try {
                Logger.print("FacebookShare", "showShareDialog SharePhotoContent to share");
                shareDialog.show(shareContent);
            } catch (Throwable throwable) {
                Logger.print("FacebookShare", "showShareDialog SharePhotoContent catch Throwable");
                Toaster.show(activity, "Facebook app is not installed");
                callbackManager = null;
                if (callback != null) {
                    callback.onFailure("ShareDialog canShow false");
                }
            }
        } else if (shareContent instanceof ShareVideoContent) {
            try {
                Logger.print("FacebookShare", "showShareDialog ShareVideoContent to share");
                shareDialog.show(shareContent);
            } catch (Throwable throwable) {
                Logger.print("FacebookShare", "showShareDialog ShareVideoContent catch Throwable");
                Toaster.show(activity, "Facebook app is not installed");
                callbackManager = null;
                if (callback != null) {
                    callback.onFailure("ShareDialog canShow false");
                }
            }
        } else {
            if (hasPublishPermission()) {
                ShareApi.share(shareContent, shareCallback);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.show(activity, "Facebook app is not installed");
                    }
                });
                callbackManager = null;
                if (callback != null) {
                    callback.onFailure("Facebook app is not installed and no publish_actions permission");
                }
            }
        }
    }

    /**
     * True only when a current access token exists and its permission set contains
     * "publish_actions".
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * Called by the host activity with its own result. It is ignored unless a dialog is pending,
     * and after the SDK reports an outcome the manager is null, so later results are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            Logger.print("FacebookShare", "onActivityResult", requestCode, resultCode);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

}
