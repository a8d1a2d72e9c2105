/*
 * Holds the user record returned by a joint login, filled by Gson from the server's JSON on top of
 * whatever BaseResponse adds. Keys written in snake_case are mapped through @SerializedName, and
 * the other fields are matched by their own names. Most members are plain getter and setter pairs,
 * but two pairs of accessors share one field each. getUnion/setUnion and getGoat/setGoat both use
 * goat, and getUnionUserInfo/setUnionUserInfo and getGoatInfo/setGoatInfo both use goatInfo, so a
 * write through either name is seen by both. The token has two readers: one returns it raw and the
 * other adds a prefix.
 */
package com.dalrevex.sdk.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 联合登录返回的 用户数据 <br>
 * <p>
 * Use the following two parameters to determine the binding status<br>
 * 1. bound:true | false <br>
 * 2. allBind: the accounts already bound
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class UnionUser extends BaseResponse {
    protected int aliasId;              //游戏账号ID
    protected String nick;              //游戏账号昵称
    protected String username;          //用户名
    protected String avatar;            //用户头像信息
    protected String email;             //用户邮箱
    protected String userId;            //用户ID
    // The JSON key device_id maps here; Gson leaves this field null when the key is missing, and
    // the same holds for every reference field in this class that has no initializer.
    @SerializedName("device_id")
    protected String deviceId;             //设备ID
    @SerializedName("efun_user_id")
    protected String efunId;               //用户efun ID
    protected String userType;          // 用户类型
    protected String openId;            // 第三方平台的openId
    protected boolean create;           //是否第一次注册
    protected boolean reset;
    protected boolean bound;            //是否绑定
    @SerializedName("is_authentication")
    protected boolean isAuthentication; //是否实名认证
    @SerializedName("is_adult")
    protected boolean isAdult;          //是否成年
    // Starts as an empty mutable list, so it is not null when the response leaves out all_bind. A
    // JSON null for that key, or a call to setAllBind(null), can still make it null, and being
    // public it can also be replaced or changed directly.
    @SerializedName("all_bind")
    public List<UnionAccount> allBind = new ArrayList<>(); //所有已经绑定的账号
    // Backing field for both getUnion/setUnion and getGoat/setGoat; it is separate from unionId,
    // which has its own accessors.
    protected String goat;              //Union ID
    protected String info;              //用户信息描述
    protected String unionId;           //Union ID
    // Stored without any prefix; getToken adds one on read, while getSourceToken and toString use
    // this raw value.
    protected String token;             //token
    @SerializedName("reg_time")
    protected String regTime;           //注册时间
    protected String timestamp;         //time
    protected String sign;              //签名
    protected String partnerPlatform;   //第三方平台
    // A plain array of names taken from bind_list, separate from allBind, which holds full
    // UnionAccount entries; toString prints it with Arrays.toString, giving for example [a, b], or
    // null.
    @SerializedName("bind_list")
    protected String[] bindList;        //绑定平台列表
    @SerializedName("source_type")
    protected String sourceType;        //登录来源
    // Read and written through two accessor pairs, getGoatInfo/setGoatInfo and
    // getUnionUserInfo/setUnionUserInfo.
    @SerializedName("goatInfo")
    protected UnionUserInfo goatInfo;       //用户信息
    @SerializedName("country_code")
    protected String countryCode;       //国家code
    @SerializedName("new_bind")
    protected boolean newBind;          //是否新的绑定
    @SerializedName("request_type")
    protected String requestType;       //请求后台类型
    protected EfunUser efunUser;             //efun帐号
    @SerializedName("country_name")
    public String countryName;//国家名称
    @SerializedName("continent_name")
    public String continentName;//大洲名称
    @SerializedName("city_name")
    public String cityName;//城市名称
    @SerializedName("province_name")
    public String provinceName; //省名称
    @SerializedName("ip_location")
    public String ipLocation;//IP所在地
    // Has no getter or setter, so it is reached only through this public field, unlike the public
    // location fields above, which also have accessors.
    @SerializedName("gzone_auth_url")
    public String gZoneAuthUrl;//gzone授权地址

    public int getAliasId() {
        return aliasId;
    }

    public void setAliasId(int aliasId) {
        this.aliasId = aliasId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String[] getBindList() {
        return bindList;
    }

    public void setBindList(String[] bindList) {
        this.bindList = bindList;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    // Returns the token with "gt " in front when it has text, so a stored "abc123" comes back as
    // "gt abc123". A null or empty token is returned unchanged, so callers can still get null or
    // "" here.
    public String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return "gt " + token;
        }
        return token;
    }

    // Gives the stored token with no prefix, for places that need the bare value rather than what
    // getToken returns.
    public String getSourceToken() {
        return token;
    }

    // The value is stored as given; a token that already begins with "gt " would come back from
    // getToken as "gt gt ...".
    public void setToken(String token) {
        this.token = token;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isAuthentication() {
        return isAuthentication;
    }

    public void setAuthentication(boolean authentication) {
        isAuthentication = authentication;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public void setAdult(boolean adult) {
        isAdult = adult;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getEfunId() {
        return efunId;
    }

    public void setEfunId(String efunId) {
        this.efunId = efunId;
    }

    public String getPartnerPlatform() {
        return partnerPlatform;
    }

    public void setPartnerPlatform(String partnerPlatform) {
        this.partnerPlatform = partnerPlatform;
    }

    public EfunUser getEfunUser() {
        return efunUser;
    }

    public void setEfunUser(EfunUser efunUser) {
        this.efunUser = efunUser;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    // Reads goatInfo, the same field getGoatInfo returns.
    public UnionUserInfo getUnionUserInfo() {
        return goatInfo;
    }

    public void setUnionUserInfo(UnionUserInfo goatInfo) {
        this.goatInfo = goatInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    // Returns goat, the same value getGoat gives.
    public String getUnion() {
        return goat;
    }

    // Writes goat, so a later getGoat sees this value too.
    public void setUnion(String union) {
        this.goat = union;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    // Returns the list itself, not a copy, so changes made through it change this user's state.
    public List<UnionAccount> getAllBind() {
        return allBind;
    }

    // Keeps the caller's list reference; passing null replaces the empty default.
    public void setAllBind(List<UnionAccount> allBind) {
        this.allBind = allBind;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getContinentName() {
        return continentName;
    }

    public void setContinentName(String continentName) {
        this.continentName = continentName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getGoat() {
        return goat;
    }

    public void setGoat(String goat) {
        this.goat = goat;
    }

    public UnionUserInfo getGoatInfo() {
        return goatInfo;
    }

    public void setGoatInfo(UnionUserInfo goatInfo) {
        this.goatInfo = goatInfo;
    }

    public String getIpLocation() {
        return ipLocation;
    }

    public void setIpLocation(String ipLocation) {
        this.ipLocation = ipLocation;
    }

    public boolean isNewBind() {
        return newBind;
    }

    public void setNewBind(boolean newBind) {
        this.newBind = newBind;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    // Builds a JSON-like string by concatenation: text fields are wrapped in quotes, with null
    // showing as "null" inside them, while aliasId and the booleans are written bare, and nested
    // objects and lists print through their own toString. It shows the raw token rather than the
    // prefixed getToken value, and gZoneAuthUrl is not included.
    @Override
    public String
    toString() {
        return "{\"aliasId\":" + aliasId +
                ", \"nick\":\"" + nick + "\"" +
                ", \"username\":\"" + username + "\"" +
                ", \"avatar\":\"" + avatar + "\"" +
                ", \"email\":\"" + email + "\"" +
                ", \"userId\":\"" + userId + "\"" +
                ", \"deviceId\":\"" + deviceId + "\"" +
                ", \"efunId\":\"" + efunId + "\"" +
                ", \"userType\":\"" + userType + "\"" +
                ", \"openId\":\"" + openId + "\"" +
                ", \"create\":" + create +
                ", \"reset\":" + reset +
                ", \"bound\":" + bound +
                ", \"isAuthentication\":" + isAuthentication +
                ", \"isAdult\":" + isAdult +
                ", \"info\":\"" + info + "\"" +
                ", \"unionId\":\"" + unionId + "\"" +
                ", \"token\":\"" + token + "\"" +
                ", \"regTime\":\"" + regTime + "\"" +
                ", \"timestamp\":\"" + timestamp + "\"" +
                ", \"sign\":\"" + sign + "\"" +
                ", \"goat\":\"" + goat + "\"" +
                ", \"partnerPlatform\":\"" + partnerPlatform + "\"" +
                ", \"bindList\":\"" + Arrays.toString(bindList) + "\"" +
                ", \"sourceType\":\"" + sourceType + "\"" +
                ", \"goatInfo\":" + goatInfo +
                ", \"countryCode\":\"" + countryCode + "\"" +
                ", \"newBind\":" + newBind +
                ", \"requestType\":\"" + requestType + "\"" +
                ", \"efunUser\":" + efunUser +
                ", \"allBind\":" + allBind +
                ", \"cityName\":\"" + cityName + "\"" +
                ", \"continentName\":\"" + continentName + "\"" +
                ", \"countryName\":\"" + countryName + "\"" +
                ", \"provinceName\":\"" + provinceName + "\"" +
                ", \"ipLocation\":\"" + ipLocation + "\"" +
                "}";
    }
}
