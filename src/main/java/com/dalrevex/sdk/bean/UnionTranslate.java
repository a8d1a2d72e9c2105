package com.dalrevex.sdk.bean;

/**
 * A translated text with its source and target languages.
 */
public class UnionTranslate {
    public String content;
    public String source;
    public String target;
}
