/*
 * Forwards application and activity callbacks to the channel singletons. On attach, the WebView
 * data directory of each non-main process is isolated first, then attach is handed to
 * ChannelYuanyou. onCreate goes to ChannelYuanyou and then to ChannelQC. Event tracking, activity
 * lifecycle and key handling reach only ChannelYuanyou. The class holds no state beyond its own
 * singleton, and every public method is a direct pass-through.
 */
package com.dalrevex.sdk.base.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dalrevex.sdk.common.utils.AppUtils;

import java.util.Map;

public class ChannelManager {
    private static volatile ChannelManager INSTANCE;

    //构造方法
    private ChannelManager() {
    }

    //懒汉式单例，DCL 双重检查是否为null
    public static ChannelManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ChannelManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChannelManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The suffix step runs before the channel call because WebView.setDataDirectorySuffix must be
     * called before any WebView is used in the process. Calling it later throws, and the catch
     * below would only print that exception.
     */
    public void channelAttachBaseContext(Application app, Context base) {
        //Android 9.0 及以上为非主进程的 webview 数据目录加上进程名后缀
        initWebViewProcess(app);
        ChannelYuanyou.getInstance().channelAttachBaseContext(app, base);
    }

    public void channelOnCreate(Application app) {
        ChannelYuanyou.getInstance().channelOnCreate(app);
        // Runs after ChannelYuanyou. When enabled, both channels reflectively call channelOnCreate
        // on the same target class.
        ChannelQC.getInstance().channelOnCreate(app);
    }

    private void initWebViewProcess(Application app){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//Android 9.0及以上
            try {
                String procName = AppUtils.getProcessName(app);//获取进程名
                if (procName != null) {//获取到的进程名不为空
                    //主进程的包名 = 当前进程的包名 则 不做操作，其余的非主进程需要特殊处理
                    if (!app.getPackageName().equals(procName)){
                        WebView.setDataDirectorySuffix(procName);//手动将各个进程的数据目录进行隔离
                    }
                }
            } catch (Exception e){
                // Any failure is only printed, so app start always continues, and the process
                // keeps the default unsuffixed directory.
                e.printStackTrace();
            }
        }
    }

    public void trackEvent(Context context, String name, Map<String, Object> eventData) {
        ChannelYuanyou.getInstance().trackEvent(context, name, eventData);
    }

    public void onStart(Activity activity) {
        ChannelYuanyou.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        ChannelYuanyou.getInstance().onResume(activity);
    }

    public void onRestart(Activity activity) {
        ChannelYuanyou.getInstance().onRestart(activity);
    }

    public void onPause(Activity activity) {
        ChannelYuanyou.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        ChannelYuanyou.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        ChannelYuanyou.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ChannelYuanyou.getInstance().onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ChannelYuanyou.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Returns whatever ChannelYuanyou reports; ChannelQC is never consulted for key events.
     */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return ChannelYuanyou.getInstance().onKeyDown(activity, keyCode, event);
    }
}
