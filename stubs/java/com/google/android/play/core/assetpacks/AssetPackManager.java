// Stand-in for Play asset delivery (not served here): no asset pack is ever installed.
package com.google.android.play.core.assetpacks;

public class AssetPackManager {
    /** The location of an asset in an installed pack; null, as no pack is installed here. */
    public AssetLocation getAssetLocation(String packName, String assetPath) {
        return null;
    }
}
