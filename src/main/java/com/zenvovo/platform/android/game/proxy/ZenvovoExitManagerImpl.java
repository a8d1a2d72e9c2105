/*
 * A lazily created singleton for exit handling. exit posts one onGameExit call on the given
 * callback to the activity's UI thread and shows nothing itself, and GetExitUI always returns 0.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitManager;

public class ZenvovoExitManagerImpl implements IZenvovoExitManager {

    private static volatile ZenvovoExitManagerImpl instance;

    /**
     * Uses the same double-checked locking on a volatile field as the other managers.
     */
    public static ZenvovoExitManagerImpl getInstance() {
        if(instance == null) {
            synchronized (ZenvovoExitManagerImpl.class) {
                if(instance == null) {
                    instance = new ZenvovoExitManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void exit(final Activity activity, final IZenvovoExitCallBack exitCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitCallback.onGameExit();
            }
        });
    }

    @Override
    public int GetExitUI(Activity activity) {
        // Returns 0 for any activity.
        return 0;
    }
}
