/*
 * Routes results to the Dispatcher each SDK call was given, so callers never have to null-check it
 * first. A missing dispatcher is logged, and onComplete reaches only the DispatcherAllCallback
 * kind. It also holds one app-wide UnionListener for account events.
 */
package com.dalrevex.sdk.common.interfaces;

import com.dalrevex.sdk.Logger;

/**
 * Delivers results to dispatchers (a null dispatcher is skipped) and keeps the game's account
 * listener.
 */
public class DispatcherManager {
    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile DispatcherManager instance;
    private UnionListener unionListener;

    private DispatcherManager() {
    }

    public static DispatcherManager getInstance() {
        if (instance == null) {
            synchronized (DispatcherManager.class) {
                if (instance == null) {
                    instance = new DispatcherManager();
                }
            }
        }
        return instance;
    }

    /**
     * With a null dispatcher the result is logged rather than delivered, so it is lost.
     */
    public <T> void onSuccess(Dispatcher<T> dispatcher, String msg, T data) {
        if (dispatcher == null) {
            Logger.print("DispatcherManager", "onSuccess without dispatcher", msg);
            return;
        }
        dispatcher.onSuccess(msg, data);
    }

    public void onFailure(Dispatcher<?> dispatcher, int resultCode, String msg) {
        if (dispatcher == null) {
            Logger.print("DispatcherManager", "onFailure without dispatcher", String.valueOf(resultCode), msg);
            return;
        }
        dispatcher.onFailure(resultCode, msg);
    }

    public void onError(Dispatcher<?> dispatcher, Exception e) {
        if (dispatcher == null) {
            Logger.print("DispatcherManager", "onError without dispatcher", String.valueOf(e));
            return;
        }
        dispatcher.onError(e);
    }

    /**
     * Only a DispatcherAllCallback has a completion signal; other dispatchers are left alone.
     */
    public void onComplete(Dispatcher<?> dispatcher) {
        // instanceof also rejects null, so a null dispatcher is ignored without logging.
        if (dispatcher instanceof DispatcherAllCallback) {
            ((DispatcherAllCallback<?>) dispatcher).onComplete();
        }
    }

    /**
     * Only one listener is kept; setting another replaces it, and null clears it.
     */
    public void setUnionListener(UnionListener listener) {
        unionListener = listener;
    }

    /**
     * Null until setUnionListener has been called.
     */
    public UnionListener getDefaultUnionListener() {
        return unionListener;
    }
}
