package com.dravalix.xiyou;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Loads an updated libil2cpp.so from the app's private lib folder (MainActivity.getSoFilePath)
 * when one has been put there; otherwise the packaged library is used.
 */
public class SoLoaderPlugin {
    public static void loadNewIl2CPPLib(Activity activity) {
        File lib = new File(activity.getDir("lib", Context.MODE_PRIVATE), "libil2cpp.so");
        if (!lib.exists()) {
            return;
        }
        try {
            System.load(lib.getAbsolutePath());
        } catch (Throwable e) {
            Log.e("SoLoaderPlugin", "load " + lib + " failed: " + e);
        }
    }
}
