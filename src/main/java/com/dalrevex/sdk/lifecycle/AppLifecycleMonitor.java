/*
 * Process-wide singleton that, once init has registered it on the Application, counts started
 * activities to decide foreground and background. It forwards every activity and memory callback
 * to registered listeners. onActivityStarted raises the count, cancels any pending background
 * check and flips to foreground on the first start. onActivityStopped lowers the count and, at
 * zero, posts backgroundRunnable on the main Handler, which flips to background only if no
 * activity started in between. Listeners live in a copy-on-write list, and each call to a listener
 * is wrapped so one throwing listener does not stop the others.
 */
package com.dalrevex.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.sdk.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AppLifecycleMonitor
 * <p>
 * App 生命周期监听器
 */
public class AppLifecycleMonitor implements
        Application.ActivityLifecycleCallbacks,
        ComponentCallbacks2 {

    private static final String TAG = "AppLifecycleMonitor";
    /**
     * Started minus stopped activities since init. It is public and mutable, so only the lifecycle
     * callbacks here should change it, or the zero check that drives the background event stops
     * matching reality.
     */
    public AtomicInteger startedActivityCount = new AtomicInteger(0);
    private Activity activity;

    // ✅ 核心依赖：Application 实例
    private Application application;

    // 单例实例
    private static volatile AppLifecycleMonitor INSTANCE;
    // 应用是否在前台的状态标记
    private volatile boolean isAppInForeground = false;
    // ✅ 延迟常量：后台触发延迟
    private static final long BACKGROUND_DELAY = 0L;
    // ✅ 主线程 Handler（用于延迟判定）
    private final Handler handler = new Handler(Looper.getMainLooper());
    // ✅ 监听器注册表（线程安全：CopyOnWriteArrayList）
    private final List<AppLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    // ✅ 后台判定任务
    private final Runnable backgroundRunnable = new Runnable() {
        // Runs both from the Handler after the last stop and directly from onTrimMemory. It
        // re-checks the count and the flag because another activity may have started after it was
        // posted, and the flag check keeps a second run from sending a duplicate background event.
        @Override
        public void run() {
            // 仅在延迟后仍无 Activity 启动时触发后台事件
            if (startedActivityCount.get() == 0 && isAppInForeground) {
                // The flag is cleared before listeners run, so a listener calling
                // isAppInForeground already sees false.
                isAppInForeground = false;
                notifyAppBackground();  // 通知监听器
                Logger.print(TAG, "App moved to background");
            }
        }
    };

    // 私有构造器（禁止外部 new，确保单例）
    private AppLifecycleMonitor() {
    }
    /**
     * 获取单例实例
     */
    public static AppLifecycleMonitor getInstance() {
        // Double-checked locking. INSTANCE is volatile, so a thread that skips the lock still sees
        // a fully built object, and only the first thread inside the lock creates it.
        if (INSTANCE == null) {
            synchronized (AppLifecycleMonitor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppLifecycleMonitor();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Must run before any lifecycle callback can arrive, usually from Application.onCreate. Until
     * then, getAppContext returns null and nothing is counted.
     */
    public void init(Application application) {
        // A second call is ignored even when it passes a different Application, so the first one
        // stays registered.
        if (this.application != null) {
            Logger.print(TAG, "Already initialized");
            return;
        }

        this.application = application;
        // ✅ 注册生命周期回调（监听 Application 层面的生命周期）
        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this); // 用于监听低内存事件

        Logger.print(TAG, "Initialized");
    }


    /**
     * 添加生命周期监听器
     *
     * @param listener 监听器实例
     */
    public void addListener(AppLifecycleListener listener) {
        // Null and an already registered listener are both ignored, so each listener is called
        // once per event. Because of the copy-on-write list, a listener added during a
        // notification is called from the next event on.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除生命周期监听器
     *
     * @param listener 监听器实例
     */
    public void removeListener(AppLifecycleListener listener) {
        // Removing a listener that is not registered does nothing.
        listeners.remove(listener);
    }

    /**
     * 查询应用是否在前台
     *
     * @return true=前台，false=后台
     */
    public boolean isAppInForeground() {
        return isAppInForeground;
    }

    /**
     * 获取当前活动的 Activity 数量
     *
     * @return 启动的 Activity 数量
     */
    public int getStartedActivityCount() {
        return startedActivityCount.get();
    }


    /**
     * Can be null before the first activity is created and after the held activity is destroyed.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Null until init has run.
     */
    public Context getAppContext() {
        return application;
    }

    // ==================== Activity 生命周期回调 ====================

    /**
     * Activity 创建
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.print(TAG, "onActivityCreated: " + activity, savedInstanceState);
        // Holds the last created, started or resumed activity. Nothing clears it on stop; it is
        // cleared when that activity is destroyed.
        this.activity = activity;
        // ✅ 通知监听器：Activity 创建
        notifyActivityCreated(activity);
    }

    /**
     * Activity 启动（用户可见）
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Callbacks arrive on the main thread, as does backgroundRunnable, so the count and the
        // foreground flag are changed from one thread.
        Logger.print(TAG, "onActivityStarted: " , activity);
        this.activity = activity;
        notifyActivityStarted(activity);
        // The count is raised after listeners are told about the start, so a listener calling
        // getStartedActivityCount in onActivityStarted sees the value from before this activity.
        startedActivityCount.incrementAndGet();

        // ✅ 取消待触发的后台判定任务（防抖）
        handler.removeCallbacks(backgroundRunnable);
        // ✅ 触发前台事件（仅当从后台回到前台时）
        if (!isAppInForeground) {
            // The flag is set before listeners run, and only a change from background triggers the
            // event. Starting a second activity while one is already started only raises the
            // count, for example from 1 to 2.
            isAppInForeground = true;
            notifyAppForeground();  // 通知监听器
            Logger.print(TAG, "App moved to foreground");
        }
        // Logs the count after the increment, for example 1 for the first visible activity.
        Logger.print(TAG, "onActivityStarted: " , activity ," count: ", Integer.valueOf(startedActivityCount.get()));
    }

    /**
     * Activity 恢复（获取焦点）
     */
    @Override
    public void onActivityResumed(Activity activity) {
        Logger.print(TAG, "onActivityResumed: " + activity);
        this.activity = activity;
        notifyActivityResumed(activity);
    }

    /**
     * Activity 暂停（失去焦点）
     */
    @Override
    public void onActivityPaused(Activity activity) {
        Logger.print(TAG, "onActivityPaused: " + activity);
        notifyActivityPaused(activity);
    }

    /**
     * Activity 停止（不可见）
     */
    @Override
    public void onActivityStopped(Activity activity) {
        Logger.print(TAG, "onActivityStopped: " , activity);
        notifyActivityStopped(activity);
        // When switching from A to B, B is normally started before A is stopped, so the count goes
        // 1 → 2 → 1 and never reaches 0, and no background check is posted.
        startedActivityCount.decrementAndGet();
        Logger.print(TAG, "onActivityStopped: " , activity , "count: "+startedActivityCount);
        // ✅ 当所有 Activity 都停止时，启动防抖任务（延迟后再判定后台）
        if (startedActivityCount.get() == 0) {
            // With zero delay the check still waits for the main-thread queue, so an
            // onActivityStarted handled before it, for example during a configuration change,
            // removes it and no background event is sent.
            handler.postDelayed(backgroundRunnable, BACKGROUND_DELAY);
        }
    }

    /**
     * Activity 状态保存
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.print(TAG, "onActivitySaveInstanceState: " + activity);
    }

    /**
     * Activity 销毁
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.print(TAG, "onActivityDestroyed: " + activity);
        notifyActivityDestroyed(activity);
        // Only clears the reference if the destroyed activity is the one held. Destroying some
        // other activity leaves the current reference in place.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    // ==================== ComponentCallbacks2 回调 ====================

    /**
     * 配置变化（如屏幕旋转）
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logged and not forwarded, because the listener interface has no configuration
        // callback.
        Logger.print(TAG, "onConfigurationChanged");
    }

    /**
     * 低内存回调
     */
    @Override
    public void onLowMemory() {
        Logger.print(TAG, "onLowMemory - Memory is critically low!");
        // Listeners get onLowMemory only. The foreground flag and the count are not changed.
        notifyLowMemory();  // ✅ 通知监听器：低内存
    }

    /**
     * 内存裁剪回调
     * <p>
     *  1. TRIM_MEMORY_UI_HIDDEN: runs the background check right away if no activity is started
     *  2. other levels from TRIM_MEMORY_RUNNING_CRITICAL up: listeners are told the app may be killed
     *  3. every level is forwarded to the listeners
     */
    @Override
    public void onTrimMemory(int level) {
        // The level name is built for logging only. Unknown levels log as "UNKNOWN" and are still
        // forwarded below.
        Logger.print(TAG, "onTrimMemory: ", getTrimMemoryLevelName(level), " (level: " + level + ")");
        //  handle TRIM_MEMORY_UI_HIDDEN
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // UI_HIDDEN with no started activity runs the background check at once instead of
            // waiting for the posted one. The pending post is removed first so the check does not
            // run twice.
            if (isAppInForeground && startedActivityCount.get()== 0){
                handler.removeCallbacks(backgroundRunnable);
                backgroundRunnable.run();
            }
        } else if (level >= TRIM_MEMORY_RUNNING_CRITICAL) {
            // handle the critically low memory
            notifyAppMayBeKilled();
        }
        // notify listeners
        notifyTrimMemory(level);
    }

    // ==================== 监听器通知方法 ====================

    /**
     * 通知监听器：App 进入前台
     */
    private void notifyAppForeground() {
        // Iterating the copy-on-write list walks a snapshot, so a listener may add or remove
        // listeners during the loop without error. Only Exception is caught, so an Error from a
        // listener still propagates.
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onAppForeground();
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onAppForeground: " + e.getMessage());
            }
        }
    }

    /**
     * 通知监听器：App 进入后台
     */
    private void notifyAppBackground() {
        // Same snapshot iteration and per-listener catch as the foreground notifier. Runs only
        // from backgroundRunnable.
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onAppBackground();
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onAppBackground: " + e.getMessage());
            }
        }
    }

    /**
     * 通知监听器：App 可能被杀死（内存紧张）
     */
    private void notifyAppMayBeKilled() {
        // Reached from onTrimMemory for RUNNING_CRITICAL and for the background levels BACKGROUND,
        // MODERATE and COMPLETE. UI_HIDDEN is above RUNNING_CRITICAL in value but is taken by the
        // first branch, so it never reaches here.
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onAppMayBeKilled();
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onAppMayBeKilled: " + e.getMessage());
            }
        }
    }

    /**
     * 通知监听器：Activity 创建
     */
    private void notifyActivityCreated(Activity activity) {
        // Listeners get the activity before this monitor has done anything else with it apart from
        // storing it as the current activity.
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onActivityCreated(activity);
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onActivityCreated: " + e.getMessage());
            }
        }
    }

    /**
     * Runs before the count is raised and before the foreground event, so listeners see
     * onActivityStarted first and onAppForeground second.
     */
    private void notifyActivityStarted(Activity activity) {
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onActivityStarted(activity);
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onActivityStarted: " + e.getMessage());
            }
        }
    }

    /**
     * 通知监听器：Activity 恢复
     */
    private void notifyActivityResumed(Activity activity) {
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onActivityResumed(activity);
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onActivityResumed: " + e.getMessage());
            }
        }
    }

    /**
     * 通知监听器：Activity 暂停
     */
    private void notifyActivityPaused(Activity activity) {
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onActivityPaused(activity);
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onActivityPaused: " + e.getMessage());
            }
        }
    }

    /**
     * 通知监听器：Activity 停止
     */
    private void notifyActivityStopped(Activity activity) {
        // Runs before the count is lowered, so a listener calling getStartedActivityCount here
        // still counts the stopping activity.
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onActivityStopped(activity);
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onActivityStopped: " + e.getMessage());
            }
        }
    }

    /**
     * 通知监听器：Activity 销毁
     */
    private void notifyActivityDestroyed(Activity activity) {
        // Runs before the held reference is cleared, so getActivity can still return the destroyed
        // activity inside this callback.
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onActivityDestroyed(activity);
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onActivityDestroyed: " + e.getMessage());
            }
        }
    }

    /**
     * 通知监听器：低内存
     */
    private void notifyLowMemory() {
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onLowMemory();
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onLowMemory: " + e.getMessage());
            }
        }
    }

    /**
     * 通知监听器：内存裁剪
     */
    private void notifyTrimMemory(int level) {
        // Forwards the raw level for every trim call, after any background or may-be-killed events
        // from the same call.
        for (AppLifecycleListener listener : listeners) {
            try {
                listener.onTrimMemory(level);
            } catch (Exception e) {
                Logger.print(TAG, "Listener error in onTrimMemory: " + e.getMessage());
            }
        }
    }

    // ==================== 辅助方法 ====================

    /**
     * 将 TRIM_MEMORY 等级转换为可读字符串
     *
     * @param level 内存裁剪等级
     * @return 等级名称
     */
    public String getTrimMemoryLevelName(int level) {
        // Maps the ComponentCallbacks2 trim constants to text for logs. Any other value, including
        // a level added by a later platform version, maps to "UNKNOWN".
        switch (level) {
            case TRIM_MEMORY_RUNNING_LOW:
                return "TRIM_MEMORY_RUNNING_LOW (运行时内存不足)";
            case TRIM_MEMORY_BACKGROUND:
                return "TRIM_MEMORY_BACKGROUND (应用在后台列表中)";
            case TRIM_MEMORY_COMPLETE:
                return "TRIM_MEMORY_COMPLETE (应用可能被杀死)";
            case TRIM_MEMORY_MODERATE:
                return "TRIM_MEMORY_MODERATE (内存适度紧张)";
            case TRIM_MEMORY_RUNNING_CRITICAL:
                return "TRIM_MEMORY_RUNNING_CRITICAL (运行时内存严重不足)";
            case TRIM_MEMORY_RUNNING_MODERATE:
                return "TRIM_MEMORY_RUNNING_MODERATE (运行时内存适度紧张)";
            case TRIM_MEMORY_UI_HIDDEN:
                return "TRIM_MEMORY_UI_HIDDEN (UI 隐藏)";
            default:
                return "UNKNOWN";
        }
    }

    // ==================== 监听器接口 ====================

    public abstract static class SimpleAppLifecycleListener implements AppLifecycleListener {

        /**
         * App 进入前台
         */
        public void onAppForeground() {
        }

        /**
         * App 进入后台
         */
        public void onAppBackground() {
        }

        /**
         * App 可能被杀死（内存紧张）
         */
        public void onAppMayBeKilled() {
        }

        /**
         * Activity 创建
         */
        public void onActivityCreated(Activity activity) {
        }

        /**
         * Empty default, so subclasses override only the events they need.
         */
        public void onActivityStarted(Activity activity) {
        }

        /**
         * Activity 恢复
         */
        public void onActivityResumed(Activity activity) {
        }

        /**
         * Activity 暂停
         */
        public void onActivityPaused(Activity activity) {
        }

        /**
         * Activity 停止
         */
        public void onActivityStopped(Activity activity) {
        }

        /**
         * Activity 销毁
         */
        public void onActivityDestroyed(Activity activity) {
        }

        /**
         * 低内存
         */
        public void onLowMemory() {
        }

        /**
         * 内存裁剪
         */
        public void onTrimMemory(int level) {
        }

    }

    /**
     * A listener must implement every callback. Extending SimpleAppLifecycleListener avoids
     * writing the empty ones.
     */
    public interface AppLifecycleListener {

        /**
         * App 进入前台
         */
        void onAppForeground();

        /**
         * App 进入后台
         */
        void onAppBackground();

        /**
         * App 可能被杀死（内存紧张）
         */
        void onAppMayBeKilled();

        /**
         * Activity 创建
         */
        void onActivityCreated(Activity activity);

        /**
         * Called for every activity start, including starts while the app is already in the
         * foreground.
         */
        void onActivityStarted(Activity activity);


        /**
         * Activity 恢复
         */
        void onActivityResumed(Activity activity);

        /**
         * Activity 暂停
         */
        void onActivityPaused(Activity activity);

        /**
         * Activity 停止
         */
        void onActivityStopped(Activity activity);

        /**
         * Activity 销毁
         */
        void onActivityDestroyed(Activity activity);

        /**
         * 低内存
         */
        void onLowMemory();

        /**
         * 内存裁剪
         */
        void onTrimMemory(int level);

    }

}
