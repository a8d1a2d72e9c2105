package com.dalrevex.sdk.adid;

import android.content.Context;

import com.dalrevex.sdk.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * Advertising ids, read off the main thread.
 */
public class AdIdClient {

    /**
     * Google advertising id; the task's result is null when it can't be read.
     */
    public static void getGpsAdId(final Context context, final String gameId, Continuation<String, Void> continuation) {
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String id = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()).getId();
                Logger.print("AdIdClient", "getGpsAdId", gameId, id);
                return id;
            }
        }).continueWith(continuation);
    }

    /**
     * OAID: Huawei's identifier service is not part of this build, so the id is empty.
     */
    public static void getOaId(Context context, Continuation<String, Void> continuation) {
        Task.forResult("").continueWith(continuation);
    }
}
