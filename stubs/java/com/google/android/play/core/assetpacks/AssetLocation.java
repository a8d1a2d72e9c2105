// Stand-in for Play asset delivery (not served here): where an asset of a pack lies on disk.
package com.google.android.play.core.assetpacks;

public class AssetLocation {
    private final String path;

    public AssetLocation(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }
}
