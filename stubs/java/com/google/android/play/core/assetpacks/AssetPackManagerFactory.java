// Stand-in for Play asset delivery (not served here): no asset pack is ever installed.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public class AssetPackManagerFactory {
    public static AssetPackManager getInstance(Context context) {
        return new AssetPackManager();
    }
}
