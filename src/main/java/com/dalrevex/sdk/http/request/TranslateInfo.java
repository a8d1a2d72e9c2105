package com.dalrevex.sdk.http.request;

/**
 * Body of a text translation (POST /pf/v1/translate); an empty source lets the server detect it.
 */
public class TranslateInfo extends UnionReqBody {
    private String source;
    private String target;
    private String content;


    public TranslateInfo(String source, String target, String content) {
        this.source = source;
        this.target = target;
        this.content = content;
    }
}
