/*
 * Shows how to use the AppLifecycleMonitor singleton from app code. The first example initializes
 * it with the Application and registers a listener; the others add listeners through getInstance()
 * or read its state. Listeners react to foreground and background switches, possible process
 * death, low memory and trim-memory levels, and each one keeps any state of its own, as the fourth
 * example does with its timestamp. Every helper at the bottom only writes a line under the "MyApp"
 * tag through Logger.print, so the examples differ only in which callbacks they override and in
 * what order they call helpers.
 */
package com.dalrevex.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;

import com.dalrevex.sdk.Logger;

/**
 * {@link AppLifecycleMonitor} 使用示例
 * <p>
 * 本文件展示如何使用 {@link AppLifecycleMonitor} 来监控应用生命周期
 * 
 */
public class AppLifecycleMonitorExample {
    
    /**
     * 示例1：在 Application 中初始化
     */
    public void example1InitInApplication(Application application) {
        // init receives the Application before any listener is added in this example, so
        // registration happens on a monitor that has already been handed the app.
        AppLifecycleMonitor.getInstance().init(application);
        
        // Extending SimpleAppLifecycleListener lets this listener override only the foreground and
        // background callbacks and leave the rest alone.
        AppLifecycleMonitor.getInstance().addListener(new AppLifecycleMonitor.SimpleAppLifecycleListener() {
            @Override
            public void onAppForeground() {
                Logger.print("MyApp", "应用进入前台");
            }
            
            @Override
            public void onAppBackground() {
                Logger.print("MyApp", "应用进入后台");
            }
        });
    }
    
    /**
     * 示例2：监听应用即将关闭事件
     * <p>
     * 实现统一的关闭前动作，例如保存数据、上报统计等
     */
    public void example2MonitorAppClose() {
        // Pairs light work on background entry with urgent work when the process may be killed,
        // plus a memory-trim hook.
        AppLifecycleMonitor.getInstance().addListener(new AppLifecycleMonitor.SimpleAppLifecycleListener() {
            @Override
            public void onAppBackground() {
                // 应用进入后台时，执行一些轻量级操作
                Logger.print("MyApp", "应用进入后台，保存数据...");
                // User data is saved before analytics are uploaded, so the save has already
                // happened even if the upload step takes long.
                saveUserData();
                uploadAnalytics();
            }
            
            @Override
            public void onAppMayBeKilled() {
                // 应用可能被杀死时，执行紧急操作
                Logger.print("MyApp", "应用可能被杀死，紧急保存数据！");
                emergencySaveData();
            }
            
            @Override
            public void onTrimMemory(int level) {
                // 内存严重不足时，释放资源
                if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
                    Logger.print("MyApp", "内存严重不足，释放资源");
                    releaseResources();
                }
            }
        });
    }
    
    /**
     * 示例3：完整的生命周期监听
     * <p>
     * 展示所有可用的回调方法
     */
    public void example3CompleteLifecycle() {
        // Implements AppLifecycleListener directly, so every callback it declares is written out
        // here, including the per-Activity ones.
        AppLifecycleMonitor.getInstance().addListener(new AppLifecycleMonitor.AppLifecycleListener() {
            @Override
            public void onAppForeground() {
                Logger.print("MyApp", "应用进入前台");
                onAppResume();
            }
            
            @Override
            public void onAppBackground() {
                Logger.print("MyApp", "应用进入后台");
                onAppPause();
            }
            
            @Override
            public void onAppMayBeKilled() {
                Logger.print("MyApp", "应用可能被杀死");
                onAppTerminate();
            }
            
            @Override
            public void onActivityCreated(Activity activity) {
                Logger.print("MyApp", "Activity 创建: " + activity.getClass().getSimpleName());
            }
            
            @Override
            public void onActivityStarted(Activity activity) {
                Logger.print("MyApp", "Activity 创建: " + activity.getClass().getSimpleName());
            }
            
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.print("MyApp", "Activity 恢复: " + activity.getClass().getSimpleName());
            }
            
            @Override
            public void onActivityPaused(Activity activity) {
                Logger.print("MyApp", "Activity 暂停: " + activity.getClass().getSimpleName());
            }            
            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.print("MyApp", "Activity 销毁: " + activity.getClass().getSimpleName());
            }
            
            // onLowMemory releases the cache unconditionally, while onTrimMemory below passes the
            // level on and lets handleMemoryPressure decide.
            @Override
            public void onLowMemory() {
                Logger.print("MyApp", "内存严重不足");
                releaseCache();
            }
            
            @Override
            public void onTrimMemory(int level) {
                Logger.print("MyApp", "内存紧张，级别: " + level);
                handleMemoryPressure(level);
            }
        });
    }
    
    /**
     * 示例4：进入后台时持久化数据
     */
    public void example4DataPersistence() {
        AppLifecycleMonitor.getInstance().addListener(new AppLifecycleMonitor.SimpleAppLifecycleListener() {
            // Timestamp owned by this one anonymous listener instance; it starts at 0 until the
            // first background event.
            private long backgroundTime = 0;
            
            @Override
            public void onAppBackground() {
                // The time is recorded before the save, report and clear steps, so the foreground
                // check measures from the moment of entering the background.
                backgroundTime = System.currentTimeMillis();
                
                // 保存所有待保存的数据
                saveAllPendingData();
                
                // 上报会话时长
                reportSessionDuration();
                
                // 清理临时数据
                clearTempData();
            }
            
            @Override
            public void onAppForeground() {
                // 如果后台时间超过 30 分钟，重新初始化
                if (System.currentTimeMillis() - backgroundTime > 30 * 60 * 1000) {
                    Logger.print("MyApp", "后台时间过长，重新初始化");
                    reinitialize();
                } else {
                    Logger.print("MyApp", "从后台恢复");
                    refreshData();
                }
            }
            
            @Override
            public void onAppMayBeKilled() {
                // 紧急保存
                saveAllPendingData();
                // Logs are flushed only after pending data has been saved.
                flushLogs();
            }
        });
    }
    
    /**
     * 示例5：查询当前应用状态
     */
    public void example5CheckAppState() {
        // Reads state directly instead of waiting for a callback, so the result reflects whatever
        // the monitor has recorded at the moment of the call.
        if (AppLifecycleMonitor.getInstance().isAppInForeground()) {
            Logger.print("MyApp", "应用在前台");
        } else {
            Logger.print("MyApp", "应用在后台");
        }
        
        // 获取当前启动的 Activity 数量
        Logger.print("MyApp", "当前启动的 Activity 数量: " + 
            AppLifecycleMonitor.getInstance().getStartedActivityCount());
    }
    
    /**
     * 示例6：内存管理优化
     * <p>
     * 根据不同的内存压力级别采取相应措施
     */
    public void example6MemoryManagement() {
        AppLifecycleMonitor.getInstance().addListener(new AppLifecycleMonitor.SimpleAppLifecycleListener() {
            @Override
            public void onTrimMemory(int level) {
                // Matches exact trim levels only. A value not listed here, such as one added by a
                // newer platform, has no default branch and does nothing.
                switch (level) {
                    case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                        // 内存适度紧张
                        Logger.print("MyApp", "内存适度紧张");
                        break;
                        
                    case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                        // 内存不足
                        Logger.print("MyApp", "内存不足，释放缓存");
                        releaseCache();
                        break;
                        
                    case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                        // 内存严重不足
                        Logger.print("MyApp", "内存严重不足！");
                        releaseCriticalResources();
                        break;
                        
                    // The UI-hidden level only logs, leaving cache release to the BACKGROUND,
                    // MODERATE and COMPLETE levels.
                    case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                        // UI 隐藏（进入后台）
                        Logger.print("MyApp", "UI 隐藏");
                        break;
                        
                    case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                        // 进入后台
                        Logger.print("MyApp", "释放部分缓存");
                        releaseSomeCache();
                        break;
                        
                    case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                        // 内存压力中等
                        Logger.print("MyApp", "释放更多缓存");
                        releaseMoreCache();
                        break;
                        
                    // COMPLETE is the strongest level handled and releases everything the helpers
                    // cover.
                    case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                        // 即将被杀死，释放所有资源
                        Logger.print("MyApp", "释放所有可释放资源");
                        releaseAllCache();
                        break;
                }
            }
        });
    }
    
    // ==================== 辅助方法 ====================
    
    private void saveUserData() {
        Logger.print("MyApp", "保存用户数据");
    }
    
    private void uploadAnalytics() {
        Logger.print("MyApp", "上报统计数据");
    }
    
    private void emergencySaveData() {
        Logger.print("MyApp", "紧急保存数据");
    }
    
    private void releaseResources() {
        Logger.print("MyApp", "释放资源");
    }
    
    private void onAppResume() {
        Logger.print("MyApp", "应用恢复");
    }
    
    private void onAppPause() {
        Logger.print("MyApp", "应用暂停");
    }
    
    private void onAppTerminate() {
        Logger.print("MyApp", "应用终止");
    }
    
    private void releaseCache() {
        Logger.print("MyApp", "释放缓存");
    }
    
    /**
     * The level only becomes part of the log text; no branching happens on it.
     */
    private void handleMemoryPressure(int level) {
        Logger.print("MyApp", "处理内存压力: " + level);
    }
    
    private void saveAllPendingData() {
        Logger.print("MyApp", "保存所有待保存数据");
    }
    
    private void reportSessionDuration() {
        Logger.print("MyApp", "上报会话时长");
    }
    
    private void clearTempData() {
        Logger.print("MyApp", "清理临时数据");
    }
    
    private void reinitialize() {
        Logger.print("MyApp", "重新初始化");
    }
    
    private void refreshData() {
        Logger.print("MyApp", "刷新数据");
    }
    
    private void flushLogs() {
        Logger.print("MyApp", "刷新日志");
    }
    
    private void releaseSomeCache() {
        Logger.print("MyApp", "释放部分缓存");
    }
    
    private void releaseMoreCache() {
        Logger.print("MyApp", "释放更多缓存");
    }
    
    private void releaseAllCache() {
        Logger.print("MyApp", "释放所有缓存");
    }
    
    private void releaseCriticalResources() {
        Logger.print("MyApp", "释放关键资源");
    }
}
