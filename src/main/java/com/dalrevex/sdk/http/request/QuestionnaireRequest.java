package com.dalrevex.sdk.http.request;

/**
 * Body asking the state of a questionnaire page (POST /customer/questionnaire/check).
 */
public class QuestionnaireRequest extends UnionReqBody {
    private String url;


    public QuestionnaireRequest(String url) {
        this.url = url;
    }
}
