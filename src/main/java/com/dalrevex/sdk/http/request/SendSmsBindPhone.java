package com.dalrevex.sdk.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the phone binding: the code is left out when only the SMS is asked for.
 */
public class SendSmsBindPhone extends UnionReqBody {
    @SerializedName("country_code")
    private String countryCode;
    private String phone;
    private String code;


    public SendSmsBindPhone(String countryCode, String phone) {
        this.countryCode = countryCode;
        this.phone = phone;
    }

    public SendSmsBindPhone(String countryCode, String phone, String code) {
        this(countryCode, phone);
        this.code = code;
    }
}
