/*
 * Plain holder for a player profile. The constructor sets all six public fields in argument order
 * and checks none of them, so iconImageUrl may be set even when hasIconImage is false.
 */
package com.dalrevex.sdk.bean;

public class UnionPlayer {

    public String playerId;
    public String displayName;
    public boolean hasIconImage;
    public String iconImageUrl;
    public long retrievedTimestamp;
    public String title;


    public UnionPlayer(String playerId, String displayName, boolean hasIconImage, String iconImageUrl, long retrievedTimestamp, String title) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.hasIconImage = hasIconImage;
        this.iconImageUrl = iconImageUrl;
        this.retrievedTimestamp = retrievedTimestamp;
        this.title = title;
    }
}
