/*
 * Describes how each third-party login option is shown. For every provider, one field holds the
 * CDN address of its icon and one holds its display name, all filled by Gson from the keys given
 * in @SerializedName. Nothing here checks or defaults the values, so a provider missing from the
 * JSON leaves both of its fields null. toString prints every field as a JSON-like string keyed by
 * the Java names, for logging.
 */
package com.dalrevex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class UnionLoginUIThird {

    @SerializedName("facebook_icon_cdn")
    public String facebookIconCdn;
    @SerializedName("facebook_show_name")
    public String facebookShownName;

    @SerializedName("google_icon_cdn")
    public String googleIconCdn;
    @SerializedName("google_show_name")
    public String googleShownName;

    @SerializedName("apple_icon_cdn")
    public String appleIconCdn;
    @SerializedName("apple_show_name")
    public String appleShownName;

    @SerializedName("pgs_icon_cdn")
    public String pgsIconCdn;
    @SerializedName("pgs_show_name")
    public String pgsShownName;

    /**
     * The Java names gIconCdn and gShownName differ from their keys. Gson reads only the
     * annotation, so renaming these fields keeps parsing intact, while editing the key string
     * changes what is read.
     */
    @SerializedName("goat_icon_cdn")
    public String gIconCdn;
    @SerializedName("goat_show_name")
    public String gShownName;

    @SerializedName("vk_icon_cdn")
    public String vkIconCdn;
    @SerializedName("vk_show_name")
    public String vkShownName;

    /**
     * Gson matches keys case-sensitively, so these fields are filled only when the JSON spells the
     * key exactly as HuaWei_ shows; a lowercase key leaves them null. The same holds for the
     * GameCenter keys below.
     */
    @SerializedName("HuaWei_icon_cdn")
    public String huaweiIconCdn;
    @SerializedName("HuaWei_show_name")
    public String huaweiShownName;

    @SerializedName("common_icon_cdn")
    public String commonIconCdn;
    @SerializedName("common_show_name")
    public String commonShownName;

    @SerializedName("bluestacks_icon_cdn")
    public String bluestacksIconCdn;
    @SerializedName("bluestacks_show_name")
    public String bluestacksShownName;
    @SerializedName("GameCenter_icon_cdn")
    public String gameCenterIconCdn;
    @SerializedName("GameCenter_show_name")
    public String gameCenterShownName;

    @Override
    public String toString() {
        // A null field prints as the quoted word null, so an absent value and the literal text
        // null look alike in this output.
        return "{" +
                "\"facebookIconCdn\":\"" + facebookIconCdn + '\"' +
                ", \"facebookShownName\":\"" + facebookShownName + '\"' +
                ", \"googleIconCdn\":\"" + googleIconCdn + '\"' +
                ", \"googleShownName\":\"" + googleShownName + '\"' +
                ", \"appleIconCdn\":\"" + appleIconCdn + '\"' +
                ", \"appleShownName\":\"" + appleShownName + '\"' +
                ", \"pgsIconCdn\":\"" + pgsIconCdn + '\"' +
                ", \"pgsShownName\":\"" + pgsShownName + '\"' +
                ", \"gIconCdn\":\"" + gIconCdn + '\"' +
                ", \"gShownName\":\"" + gShownName + '\"' +
                ", \"vkIconCdn\":\"" + vkIconCdn + '\"' +
                ", \"vkShownName\":\"" + vkShownName + '\"' +
                ", \"huaweiIconCdn\":\"" + huaweiIconCdn + '\"' +
                ", \"huaweiShownName\":\"" + huaweiShownName + '\"' +
                ", \"commonIconCdn\":\"" + commonIconCdn + '\"' +
                ", \"commonShownName\":\"" + commonShownName + '\"' +
                ", \"bluestacksIconCdn\":\"" + bluestacksIconCdn + '\"' +
                ", \"bluestacksShownName\":\"" + bluestacksShownName + '\"' +
                ", \"gameCenterIconCdn\":\"" + gameCenterIconCdn + '\"' +
                ", \"gameCenterShownName\":\"" + gameCenterShownName + '\"' +
                '}';
    }
}
