package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionShareData;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.AppExecutors;
import com.dalrevex.sdk.common.utils.ScreenshotUtils;
import com.dalrevex.sdk.common.utils.UriUtils;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.views.ViewManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 分享到instagram。
 * 截图、网络下载或外部 URI 获取的内容会先保存为临时文件，
 * 然后生成一个 content:// URI 用于分享。
 */
public class PluginInstagram extends PluginBase {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile PluginInstagram INSTANCE;

    /**
     * Double-checked locking: only the first caller takes the lock and builds the instance with
     * the application context AppLifecycleMonitor holds at that moment, and every later call
     * reuses it.
     */
    public static PluginInstagram getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginInstagram.class) {
                if (INSTANCE == null) {
                    Context appContext = AppLifecycleMonitor.getInstance().getAppContext();
                    INSTANCE = new PluginInstagram(appContext);
                }
            }
        }
        return INSTANCE;
    }

    private PluginInstagram(Context context) {
        super(context);
    }

    /**
     * No constant in PluginName names this plugin, and the name given here is empty.
     */
    @Override
    String clazzName() {
        return "";
    }

    /**
     * 如果是截图分享，先截图再分享
     * 如果是网络图片或视频，会使用Glide下载到本地，再通过Uri.getUriForFile创建一个content://的URI
     * 如果是content://或file://，先复制为临时文件再分享
     * 其它情况按本地路径获取URI后分享
     */
    public void share(final Activity activity, final UnionShareData shareData, final Dispatcher<None> dispatcher) {
        // 如果是截图分享，先截图再分享
        if(TextUtils.equals(shareData.getMediaType(), "screenshot")) {
            // Screenshot path: the bitmap is captured, written to a temp file and shared as an
            // image, and the early return below skips the image and video checks.
            Logger.print(PluginInstagram.class.getSimpleName(), "Handling SCREENSHOT share.");
            // The loading view is dismissed on the main thread after the save, or in
            // onScreenshotFailure when the capture fails.
            ViewManager.showLoading(activity);
            ScreenshotUtils.takeScreenshot(activity, new ScreenshotUtils.ScreenshotCallback() {
                @Override
                public void onScreenshotSuccess(Bitmap bitmap) {
                    // Writing the bitmap is disk I/O, so it runs off the main thread, and the
                    // bitmap is recycled right after writing, so nothing may use it after this
                    // block.
                    AppExecutors.getInstance().diskIO().execute(() -> {
                        // 在截图回调中创建临时文件
                        File screenshotFile = UriUtils.saveBitmapToTempFile(activity, bitmap, "screenshot_temp");
                        // 文件写入后回收 bitmap
                        bitmap.recycle();
                        // Back on the main thread for the loading view and startActivity.
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            ViewManager.dismissLoading();
                            if (screenshotFile != null) {
                                // 创建一个内容URI，使当前应用的文件能被其它应用访问
                                Uri sharableUri = UriUtils.getUriForFile(activity, screenshotFile);
                                Logger.print(PluginInstagram.class.getSimpleName(), "Created sharable screenshot URI: " + sharableUri.toString());
                                // The type is forced to "image" because
                                // transformIntentType("screenshot") would fall through to "*".
                                PluginInstagram.this.doShare(activity, sharableUri,
                                        PluginInstagram.this.transformIntentAction(shareData.getPlatformType()),
                                        PluginInstagram.this.transformIntentType("image"),
                                        dispatcher);
                            } else {
                                // Routes a failed save through the same failure handler, so the
                                // dispatcher gets a message prefixed "Screenshot failed: ".
                                onScreenshotFailure("Failed to save screenshot to a temporary file.");
                            }
                        });
                    });
                }

                @Override
                public void onScreenshotFailure(String errorMessage) {
                    ViewManager.dismissLoading();
                    Logger.print(PluginInstagram.class.getSimpleName(), "Screenshot failed: " + errorMessage);
                    DispatcherManager.getInstance().onFailure(dispatcher, -1, "Screenshot failed: " + errorMessage);
                }
            });
            return;
        }

        // An image share with a null or empty images array fails at once, before any loading view
        // is shown.
        if(TextUtils.equals(shareData.getMediaType(), "image") && (shareData.getImages() == null || shareData.getImages().length == 0)) {
            Logger.print(PluginInstagram.class.getSimpleName(),"share", "\u56fe\u7247\u4e3a\u7a7a: ");
            DispatcherManager.getInstance().onFailure(dispatcher, -1, "Images is empty.");
            return;
        }
        // The same guard for video shares with no videos.
        if(TextUtils.equals(shareData.getMediaType(), "video") && (shareData.getVideos() == null || shareData.getVideos().length == 0)) {
            Logger.print(PluginInstagram.class.getSimpleName(),"share", "\u89c6\u9891\u4e3a\u7a7a: " );
            DispatcherManager.getInstance().onFailure(dispatcher, -1, " Videos is empty.");
            return;
        }

        // Only the first entry is shared: "image" reads images[0], and every other media type
        // reads videos[0].
        final String sourcePath = TextUtils.equals(shareData.getMediaType(), "image") ? shareData.getImages()[0] : shareData.getVideos()[0];

        // 网络地址先下载到本地，其它地址直接转换为URI
        if (sourcePath.startsWith("http://") || sourcePath.startsWith("https://")) {
            // 如果是网络图片或视频，使用Glide下载到本地缓存文件
            ViewManager.showLoading(activity);
            // Glide's asFile downloads into its cache and returns a File. Using the application
            // context keeps the load from being tied to the activity's lifecycle.
            Glide.with(activity.getApplicationContext())
                    .asFile()
                    .load(sourcePath)
                    .into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            // Glide delivers this callback on the main thread, so doShare can
                            // start the activity directly.
                            ViewManager.dismissLoading();
                            // 为下载的文件创建一个content://的URI，使其能被其它应用访问
                            PluginInstagram.this.doShare(activity,
                                    UriUtils.getUriForFile(activity, resource),
                                    PluginInstagram.this.transformIntentAction(shareData.getPlatformType()),
                                    PluginInstagram.this.transformIntentType(shareData.getMediaType()),
                                    dispatcher);
                        }

                        // Only logs; the loading view is not dismissed on this path.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            Logger.print(PluginInstagram.class.getSimpleName(), "onLoadCleared", "");
                        }

                        // Dismisses the loading view before reporting the failure, so the UI is
                        // not left blocked.
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            ViewManager.dismissLoading();
                            super.onLoadFailed(errorDrawable);
                            DispatcherManager.getInstance().onFailure(dispatcher, -1, "File load failed");
                            Logger.print(PluginInstagram.class.getSimpleName(), "onLoadFailed");
                        }
                    });
        } else if (sourcePath.startsWith("content://") || sourcePath.startsWith("file://")) {
            // 创建一个临时文件，复制用户选择的文件内容到临时文件
            Logger.print(PluginInstagram.class.getSimpleName(), "Handling content:// URI as String, creating temp copy: " + sourcePath);
            // Copying the source's content is disk I/O, so it runs on the diskIO executor, and the
            // result is handed back to the main thread.
            AppExecutors.getInstance().diskIO().execute(() -> {
                Uri sourceUri = Uri.parse(sourcePath);
                File tempCopyFile = UriUtils.createTempCopyOfUri(activity, sourceUri, "share_temp");
                AppExecutors.getInstance().mainThread().execute(() -> {

                    // A null file means the copy failed, and the dispatcher gets a failure instead
                    // of a share.
                    if (tempCopyFile != null) {
                        // 为临时文件创建一个content://的URI，使其能被其它应用访问
                        Uri sharableUri = UriUtils.getUriForFile(activity, tempCopyFile);
                        Logger.print(PluginInstagram.class.getSimpleName(),  "Created sharable copy: " + sharableUri.toString());

                        PluginInstagram.this.doShare(activity, sharableUri,
                                PluginInstagram.this.transformIntentAction(shareData.getPlatformType()),
                                PluginInstagram.this.transformIntentType(shareData.getMediaType()),
                                dispatcher);
                    } else {
                        Logger.print(PluginInstagram.class.getSimpleName(), "Failed to create temp copy for URI: " + sourcePath);
                        DispatcherManager.getInstance().onFailure(dispatcher, -1, "Failed to process the shared file.");
                    }
                });
            });
        } else {
            // 在后台线程根据本地路径获取URI
            AppExecutors.getInstance().diskIO().execute(() -> {
                // Any other string is taken as a local path, and a null result means no URI could
                // be resolved for it.
                Uri contentUri = UriUtils.getUriFromPath(activity, sourcePath);
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (contentUri == null) {
                        Logger.print(PluginInstagram.class.getSimpleName(),"share", "\u65e0\u6cd5\u4e3a\u8def\u5f84\u83b7\u53d6\u6709\u6548\u7684URI: " + sourcePath);
                        DispatcherManager.getInstance().onFailure(dispatcher, -1, "Cannot get a valid URI for the file path.");
                        return;
                    }

                    PluginInstagram.this.doShare(activity, contentUri,
                            PluginInstagram.this.transformIntentAction(shareData.getPlatformType()),
                            PluginInstagram.this.transformIntentType(shareData.getMediaType()),
                            dispatcher);
                });
            });
        }
    }

    /**
     * Maps a platform type to an intent action, for example "instagram_story" to the story action.
     * Any other value, including null (TextUtils.equals accepts null), falls back to ACTION_SEND.
     */
    public String transformIntentAction(String platformType) {
        if(TextUtils.equals(platformType, "instagram_feed")) {
            return "com.instagram.share.ADD_TO_FEED";
        } else if(TextUtils.equals(platformType, "instagram_story")) {
            return "com.instagram.share.ADD_TO_STORY";
        } else {
            return android.content.Intent.ACTION_SEND;
        }
    }

    public String transformIntentType(String mediaType) {
        if(TextUtils.equals(mediaType, "image")) {
            return "image/*";
        } else if(TextUtils.equals(mediaType, "video")) {
            return "video/*";
        } else {
            return "*";
        }
    }

    /**
     * Launches Instagram with the URI and reports success once startActivity returns, which means
     * only that the activity was started.
     */
    public void doShare(final Activity activity, final Uri sharableUri, final String intentAction, final String intentType, final Dispatcher<None> dispatcher) {
        Logger.print(PluginInstagram.class.getSimpleName(), "doShare");

        Intent intent = new Intent(intentAction);
        // ACTION_SEND carries only a MIME type, while the Instagram actions also get the URI as
        // intent data. Both carry it in EXTRA_STREAM below.
        if (TextUtils.equals(intentAction, Intent.ACTION_SEND)) {
            intent.setType(intentType);
        } else {
            intent.setDataAndType(sharableUri, intentType);
        }
        // Restricting to the Instagram package makes startActivity throw ActivityNotFoundException
        // when no Instagram activity handles the intent.
        intent.setPackage("com.instagram.android");

        try {
            // 关键：在Intent中也添加FLAG
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Only URIs from the app's own provider authority get explicit grants. Other
            // authorities rely on the intent flags alone.
            String authority = sharableUri.getAuthority();
            // 核心判断：这个URI是不是由我们自己的FileProvider产生的
            if (TextUtils.equals(authority, activity.getPackageName() + ".sdk.fileprovider")) {
                // 如果是，则给所有能处理的应用授权
                Logger.print(PluginInstagram.class.getSimpleName(), "Granting permission for self-owned FileProvider URI.");
                // Because of setPackage, the query returns only Instagram activities matching this
                // action and type, and each package found is granted read and write access to the
                // URI.
                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    activity.grantUriPermission(resolveInfo.activityInfo.packageName, sharableUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                // 如果不是，完全依赖Intent Flags
                Logger.print(PluginInstagram.class.getSimpleName(), "Relying on Intent Flags for external provider URI: " + authority);
            }
            intent.putExtra(Intent.EXTRA_STREAM, sharableUri);
            activity.startActivity(intent);

            DispatcherManager.getInstance().onSuccess(dispatcher, "Call system share success", new None());
        } catch (ActivityNotFoundException ex) {
            // Caught before the generic handler, so a missing app gives the "Instagram is not
            // installed" failure rather than a fallback.
            Logger.print(PluginInstagram.class.getSimpleName(), "doShare" ,  "ActivityNotFoundException", ex);
            DispatcherManager.getInstance().onFailure(dispatcher, -1, "Instagram is not installed");
        } catch (Exception e) {
            // 非ACTION_SEND分享失败时，退回通用分享
            Logger.print(PluginInstagram.class.getSimpleName(), "doShare", "Exception", e);
            // When a feed or story action fails, the share is retried as a plain ACTION_SEND.
            // Anything ShareSend throws is not caught here and reaches the caller of doShare.
            if(!TextUtils.equals(intentAction, Intent.ACTION_SEND)) {
                ShareSend(activity, sharableUri, intentType, dispatcher);
            } else {
                DispatcherManager.getInstance().onFailure(dispatcher, -1, e.getMessage());
            }
        }
    }

    /**
     * Sends the URI to Instagram with ACTION_SEND and no intent data. It has no try block, so a
     * failed startActivity throws to the caller and the dispatcher is not told.
     */
    public void ShareSend(final Activity activity, final Uri sharableUri, final String intentType, final Dispatcher<None> dispatcher) {
        Logger.print(PluginInstagram.class.getSimpleName(), "doShare");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(intentType);
        intent.setPackage("com.instagram.android");
        // 关键：在Intent中也添加FLAG
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        String authority = sharableUri.getAuthority();
        // 核心判断：这个URI是不是由我们自己的FileProvider产生的
        if (TextUtils.equals(authority, activity.getPackageName() + ".sdk.fileprovider")) {
            // 如果是，则给所有能处理的应用授权
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                activity.grantUriPermission(resolveInfo.activityInfo.packageName, sharableUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        intent.putExtra(Intent.EXTRA_STREAM, sharableUri);
        activity.startActivity(intent);

        DispatcherManager.getInstance().onSuccess(dispatcher, "Call system share success", new None());
    }

    /**
     * The lifecycle, tracking and login hooks from here down are empty, since this plugin only
     * shares.
     */
    @Override
    public void initApplication(Context appContext, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public boolean enable(Context context) {
        // Enablement is left entirely to PluginBase.
        return super.enable(context);
    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void initActivity(Activity activity, SDKEventBody eventIntegration, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void preLoad(Application application) {

    }

    @Override
    public void trackEvent(Context context, String name) {

    }

    @Override
    public void trackEvent(Context context, String name, HashMap<String, Object> params) {

    }

    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent sdkSpecialEvents, HashMap<String, Object> params) {

    }

    @Override
    public void trackPreRevenueEvent(Context context, String name, double revenue, String currency, double cycle, HashMap<String, Object> params) {

    }

    @Override
    public void trackRevenueEvent(Context context, String eventName, UnionPay unionPay) {

    }

    @Override
    public void relationThirdId(Activity activity, String loginType, String openId) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void login(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {

    }
}
