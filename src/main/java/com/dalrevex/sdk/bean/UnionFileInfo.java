package com.dalrevex.sdk.bean;

/**
 * A local file as reported to the game.
 */
public class UnionFileInfo {
}
