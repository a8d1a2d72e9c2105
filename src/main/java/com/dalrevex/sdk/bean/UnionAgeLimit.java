/*
 * Holds an age string, an age-limit string and an int type, all set in the only constructor.
 */
package com.dalrevex.sdk.bean;

public class UnionAgeLimit {
    public String  age;
    public String ageLimit;
    public int type;

    public UnionAgeLimit(String age,String ageLimit, int type) {
        this.age = age;
        this.ageLimit = ageLimit;
        this.type = type;
    }

}
