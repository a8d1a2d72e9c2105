/*
 * Holds one heart_beat_log_after_install record: device, app, role, network and battery values
 * plus buffered touch events, read and written through getters and setters.
 * HeartbeatLogManager.generateHeartbeatData creates one for each upload, fills it, and passes it
 * to LogUtils.generateLogEntityList to build the upload body. The Gson annotation on actionList
 * shows that fields are serialized by Gson. Fields the manager never sets keep the defaults given
 * here.
 */
package com.dalrevex.sdk.event;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.HttpDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.PingDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.TcpDiagResult;

import java.util.List;

/**
 * 心跳日志 After install
 */
public class HeartbeatLogValue extends LogValue {

    /**
     * The context goes straight to LogValue; the fields below get their values only through the
     * setters.
     */
    public HeartbeatLogValue(Context context) {
        super(context);
    }

    //adjust 广告渠道id
    private String adjustId;
    //注册类型
    private String reg_type;
    //系统归属
    private String belong = "Android";
    //时区
    private String timezone;
    //游戏区服ID
    private String serverId;
    //游戏区服名称
    private String serverName;
    //角色ID
    private String roleId;
    //角色名称
    private String roleName;
    //游戏包名
    private String packageName;
    //手机真实分辨率
    private String real_ratio;
    //View可视区域分辨率
    private String view_ratio;
    //手机厂商
    private String MANUFACTURER;
    //手机品牌
    private String phone_brand;
    //cpu型号
    private String cpu_model;
    //cpu核数
    private String cpu_core;
    //cpu频率
    private String cpu_hz;
    //ram总大小
    private String ram;
    //上一次开机时间
    private String last_open_phone_ts;
    //是否是鸿蒙手机
    private String is_harmony;
    //心跳上报间隔
    private String heart_beat_frq = "1";
    //系统可用内存
    private String sys_free_ram;
    //游戏内存使用情况
    private String app_use_ram;
    //安装包版本号
    private String appVersionCode;
    //进入来源
    private String env;
    //电池电量
    private int battery;
    //角色等级
    private int r_level = 1;
    /**
     * Set to the role's VIP level, or 0 when no role is known; 0 is also the default.
     */
    private int vip_level;
    //Ping DIA
    private PingDiagResult ping;
    //Tcp DIA
    private TcpDiagResult tcp;
    //Http DIA
    private HttpDiagResult http;
    /**
     * Gson writes and reads this field under the JSON key action_list. Each inner list holds
     * action, x, y and downTime as added by saveMotionEvent.
     */
    @SerializedName(value = "action_list")
    private List<List<Number>> actionList;

    public String getAdjustId() {
        return adjustId;
    }

    /**
     * The manager fills this from the ADJUST_TOKEN metadata value.
     */
    public void setAdjustId(String adjustId) {
        this.adjustId = adjustId;
    }

    public String getReg_type() {
        return reg_type;
    }

    /**
     * The manager passes an empty string, not null, when no user is logged in.
     */
    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public String getBelong() {
        return belong;
    }

    /**
     * The manager does not call this, so its records keep the default "Android".
     */
    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * The manager passes an empty string rather than null when no role is known, and does the same
     * for serverName, roleId and roleName.
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getReal_ratio() {
        return real_ratio;
    }

    public void setReal_ratio(String real_ratio) {
        this.real_ratio = real_ratio;
    }

    public String getView_ratio() {
        return view_ratio;
    }

    public void setView_ratio(String view_ratio) {
        this.view_ratio = view_ratio;
    }

    public String getMANUFACTURER() {
        return MANUFACTURER;
    }

    public void setMANUFACTURER(String MANUFACTURER) {
        this.MANUFACTURER = MANUFACTURER;
    }

    public String getPhone_brand() {
        return phone_brand;
    }

    public void setPhone_brand(String phone_brand) {
        this.phone_brand = phone_brand;
    }

    /**
     * net_type and net_op are not declared in this class; these accessors use the fields inherited
     * from LogValue.
     */
    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public String getNet_op() {
        return net_op;
    }

    public void setNet_op(String net_op) {
        this.net_op = net_op;
    }

    public String getCpu_model() {
        return cpu_model;
    }

    public void setCpu_model(String cpu_model) {
        this.cpu_model = cpu_model;
    }

    public String getCpu_core() {
        return cpu_core;
    }

    public void setCpu_core(String cpu_core) {
        this.cpu_core = cpu_core;
    }

    public String getCpu_hz() {
        return cpu_hz;
    }

    public void setCpu_hz(String cpu_hz) {
        this.cpu_hz = cpu_hz;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getLast_open_phone_ts() {
        return last_open_phone_ts;
    }

    public void setLast_open_phone_ts(String last_open_phone_ts) {
        this.last_open_phone_ts = last_open_phone_ts;
    }

    public String getIs_harmony() {
        return is_harmony;
    }

    public void setIs_harmony(String is_harmony) {
        this.is_harmony = is_harmony;
    }

    public String getHeart_beat_frq() {
        return heart_beat_frq;
    }

    /**
     * The manager does not call this, so its records carry the default "1".
     */
    public void setHeart_beat_frq(String heart_beat_frq) {
        this.heart_beat_frq = heart_beat_frq;
    }

    public String getSys_free_ram() {
        return sys_free_ram;
    }

    public void setSys_free_ram(String sys_free_ram) {
        this.sys_free_ram = sys_free_ram;
    }

    public String getApp_use_ram() {
        return app_use_ram;
    }

    public void setApp_use_ram(String app_use_ram) {
        this.app_use_ram = app_use_ram;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getEnv() {
        return env;
    }

    /**
     * The manager fills this from the UNION_ENV metadata value.
     */
    public void setEnv(String env) {
        this.env = env;
    }

    public int getBattery() {
        return battery;
    }

    /**
     * Stays 0 until set; the manager passes Device.getBattery's value directly.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getR_level() {
        return r_level;
    }

    /**
     * The default of 1 holds only until this is called. The manager passes 0 when no role is
     * known, so a record without a role reports 0, not 1.
     */
    public void setR_level(int r_level) {
        this.r_level = r_level;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public PingDiagResult getPing() {
        return ping;
    }

    /**
     * The manager calls this only when a stored ping result exists, so ping otherwise stays null;
     * tcp and http follow the same rule.
     */
    public void setPing(PingDiagResult ping) {
        this.ping = ping;
    }

    public TcpDiagResult getTcp() {
        return tcp;
    }

    public void setTcp(TcpDiagResult tcp) {
        this.tcp = tcp;
    }

    public HttpDiagResult getHttp() {
        return http;
    }

    public void setHttp(HttpDiagResult http) {
        this.http = http;
    }

    /**
     * Returns the stored reference. The manager reads its size after building the body and then
     * empties its own buffer, which is this same list.
     */
    public List<List<Number>> getActionList() {
        return actionList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes to the manager's buffer show
     * up here.
     */
    public void setActionList(List<List<Number>> actionList) {
        this.actionList = actionList;
    }

    /**
     * Prints the scalar fields only. ping, tcp, http and actionList are left out, as are
     * LogValue's own fields apart from net_type and net_op, so a printed record shows no touch
     * events or diagnosis results.
     */
    @Override
    public String toString() {
        return "HeartbeatLogValue{" +
                "adjustId='" + adjustId + '\'' +
                ", reg_type='" + reg_type + '\'' +
                ", belong='" + belong + '\'' +
                ", timezone='" + timezone + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", real_ratio='" + real_ratio + '\'' +
                ", view_ratio='" + view_ratio + '\'' +
                ", MANUFACTURER='" + MANUFACTURER + '\'' +
                ", phone_brand='" + phone_brand + '\'' +
                ", net_type='" + net_type + '\'' +
                ", net_op='" + net_op + '\'' +
                ", cpu_model='" + cpu_model + '\'' +
                ", cpu_core='" + cpu_core + '\'' +
                ", cpu_hz='" + cpu_hz + '\'' +
                ", ram='" + ram + '\'' +
                ", last_open_phone_ts='" + last_open_phone_ts + '\'' +
                ", is_harmony='" + is_harmony + '\'' +
                ", heart_beat_frq='" + heart_beat_frq + '\'' +
                ", sys_free_ram='" + sys_free_ram + '\'' +
                ", app_use_ram='" + app_use_ram + '\'' +
                ", appVersionCode='" + appVersionCode + '\'' +
                ", env='" + env + '\'' +
                ", battery=" + battery +
                ", r_level=" + r_level +
                ", vip_level=" + vip_level +
                '}';
    }
}
