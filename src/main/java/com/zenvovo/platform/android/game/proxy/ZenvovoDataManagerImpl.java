/*
 * Turns role events from the game into role reports for UnionSDK. setDatas picks one of three
 * private handlers by data type. Each handler reads the same string fields from ParamsContainer,
 * logs them, and posts a Runnable to the activity's UI thread. That Runnable builds a UnionRole,
 * parsing level, VIP level and creation time into numbers. It then stores a small role JSON in
 * ZenvovoCustomManagerImpl and calls trackRole. The three handlers differ only in their log text
 * and in the enter type they set, so any change to the field mapping must be made in all three.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.data.IZenvovoDataManager;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.sdk.bean.UnionRole;

import org.json.JSONObject;

public class ZenvovoDataManagerImpl implements IZenvovoDataManager {
    /**
     * Log tag taken from the runtime class's simple name; the trailing toString() returns the same
     * string.
     */
    private String TAG=this.getClass().getSimpleName().toString();
    /**
     * Set once by getInstance. volatile makes the fully built object visible to threads that read
     * it without taking the lock.
     */
    private static volatile ZenvovoDataManagerImpl instance = null;

    /**
     * Double-checked locking. The first null test skips the lock once the instance exists. The
     * second test, inside the lock, stops two threads that both saw null from each building one.
     */
    public static ZenvovoDataManagerImpl getInstance() {
        if(instance == null) {
            synchronized (ZenvovoDataManagerImpl.class) {
                if(instance == null) {
                    instance = new ZenvovoDataManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * role 角色信息
     */
    private void roleLevelChangeEvent(final Activity activity, ParamsContainer params){
        // Handles DATA_ROLE_LEVELUP. Reading and logging run on the caller's thread, but the
        // report runs later on the UI thread, so this method returns before trackRole is called.
        Log.e(TAG,"进入日志上报-等级变化roleLevelChageEvent");


        // Each value comes as a pair: a plain working variable and a final copy. The anonymous
        // Runnable can capture only final or effectively final locals, so it reads the final
        // copies.
        String serverno=null;
        final String serverID;
        String server_name=null;
        final String serverName;
        String role_id=null;
        final String roleID;
        String role_level=null;
        final String roleLevel;
        String role_creat_time=null;
        final String roleCTime;
        String role_name=null;
        final String roleName;
        String role_upgrade_time=null;
        String role_vip_level=null;
        final String roleVip;

        final String role_gameunion_name;
        String gamegold_balance=null;
        String role_power=null;
        String role_gameunion_leder=null;
        String role_gameunion_level=null;

        final String role_gamegold_balance;
        final String role_gameunion_id;

        // An exception thrown while reading params goes to the outer catch, and then nothing is
        // posted to the UI thread.
        try {
            serverno = params.getString("serverno");

            Log.i(TAG,"serverno "+serverno);

            server_name=params.getString("server_name");
            Log.i(TAG,"server_name "+server_name);

            role_id=params.getString("role_id");
            Log.i(TAG,"role_id "+role_id);
            role_level = params.getString("role_level");
            Log.i(TAG,"role_level "+role_level);

            role_creat_time = params.getString("role_creat_time");
            Log.i(TAG,"role_creat_time "+role_creat_time);


            role_name=params.getString("role_name");
            Log.i(TAG,"role_name "+role_name);
            role_upgrade_time=params.getString("role_upgrade_time");
            Log.i(TAG,"role_upgrade_time "+role_upgrade_time);
            role_vip_level=params.getString("role_vip_level");
            Log.i(TAG,"role_vip_level "+role_vip_level);

            role_gameunion_name=params.getString("role_gameunion_name");
            Log.i(TAG,"role_gameunion_name "+role_gameunion_name);
            gamegold_balance=params.getString("role_gamegold_balance");
            Log.i(TAG,"role_gamegold_balance "+gamegold_balance);

            role_power=params.getString("role_power");
            Log.i(TAG,"role_power "+role_power);
            role_gameunion_id=params.getString("role_gameunion_id");
            Log.i(TAG,"role_gameunion_id "+role_gameunion_id);
            role_gameunion_leder=params.getString("role_gameunion_leder");
            Log.i(TAG,"role_gameunion_leder "+role_gameunion_leder);
            role_gameunion_level=params.getString("role_gameunion_level");
            Log.i(TAG,"role_gameunion_level "+role_gameunion_level);

            role_gamegold_balance=params.getString("role_gamegold_balance");
            Log.i(TAG,"role_gamegold_balance "+role_gamegold_balance);

            // These copies are assigned only after every read has succeeded. This is where each
            // final local gets its single value.
            serverID=serverno;
            serverName=server_name;
            roleID=role_id;
            roleName=role_name;
            roleLevel=role_level;
            roleVip=role_vip_level;
            roleCTime=role_creat_time;


            // Exceptions thrown inside run() happen on the UI thread after this method has
            // returned. The outer catch cannot see them, so run() has its own catch.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 上报角色数据
                    try {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(serverID);//游戏服务器ID
                    unionRole.setServerName(serverName);//游戏服务器名称
                    unionRole.setRoleId(roleID);//游戏角色ID
                    unionRole.setRoleName(roleName);//游戏角色昵称
                    // An empty or null level becomes 0. A non-numeric value makes parseInt throw
                    // here, and the catch at the end of run() logs it.
                    unionRole.setRoleLevel(TextUtils.isEmpty(roleLevel) ? 0 : Integer.parseInt(roleLevel));//游戏角色等级
                    // The balance is passed on as the raw string from params, without parsing.
                    unionRole.setBalance(role_gamegold_balance);//游戏虚拟货币余额
                    // Same rule as the level: null or "" gives 0 and "3" gives 3. A value like
                    // "v3" throws NumberFormatException, which skips setLoginJson and trackRole.
                    unionRole.setVipLevel(TextUtils.isEmpty(roleVip) ? 0 : Integer.parseInt(roleVip));//游戏角色VIP等级
                    unionRole.setPartyId(role_gameunion_id);//工会ID
                    unionRole.setPartyName(role_gameunion_name);//工会名称
                    // Gender is fixed at 1 for every report; no gender value is read from params.
                    unionRole.setGender(1);//性别
                    // Creation time is parsed as a long, so values beyond the int range are kept:
                    // "5000000000" becomes 5000000000L, while null or "" becomes 0L.
                    unionRole.setCreateTime(TextUtils.isEmpty(roleCTime) ? 0L : Long.parseLong(roleCTime));//角色创建时间

                    // The ext field gets the same fixed string on every report.
                    unionRole.setExt( "自定义透传信息");//透传字段
                    // 10004 is the enter type set by this level-change handler. startGameEvent
                    // sets 10003 and createRoleEvent sets 10002.
                    unionRole.setEnterType(10004);
                        // The JSON keeps roleLevel as the raw string from params, not the parsed
                        // int, so "" stays "" here while UnionRole gets 0. A null value leaves its
                        // key out, because JSONObject.put with null removes the key.
                        JSONObject json = new JSONObject();
                        json.put("roleId", roleID);
                        json.put("rolename", roleName);
                        json.put("serverID", serverID);
                        json.put("serverName", serverName);
                        json.put("roleLevel", roleLevel);
                        // The login JSON is handed to ZenvovoCustomManagerImpl before trackRole is
                        // called. A failure in trackRole therefore does not undo the update, and
                        // every report overwrites the previous one.
                        ZenvovoCustomManagerImpl.getInstance().setLoginJson(json);

                        // The callback argument is null, so no trackRole result comes back to the
                        // caller of setDatas.
                        UnionSDK.getInstance().trackRole(activity, unionRole, null);
                    } catch (Exception e) {
                        // Catches parse errors and any failure in setLoginJson or trackRole.
                        // Parsing happens first, so a parse error means neither of them runs.
                        Log.e(TAG, "role report failed", e);
                    }

                }
            });

        }catch (Exception e){
            // Logs only the message text of a failure raised while reading params.
            Log.e(TAG,e.getMessage());

        }
    }
    /**
     * role 角色信息
     */
    private void startGameEvent(final Activity activity, ParamsContainer params){
        // Handles DATA_SERVER_ROLE_INFO. It reads, copies and posts to the UI thread in the same
        // way as roleLevelChangeEvent.
        Log.e(TAG,"进入日志上报-进入游戏startGameEvent");


        String serverno=null;
        final String serverID;
        String server_name=null;
        final String serverName;
        String role_id=null;
        final String roleID;
        String role_level=null;
        final String roleLevel;
        String role_creat_time=null;
        final String roleCTime;
        String role_name=null;
        final String roleName;
        String role_upgrade_time=null;
        String role_vip_level=null;
        final String roleVip;

        final String role_gameunion_name;
        String gamegold_balance=null;
        String role_power=null;
        String role_gameunion_leder=null;
        String role_gameunion_level=null;

        final String role_gamegold_balance;
        final String role_gameunion_id;

        try {
            serverno = params.getString("serverno");

            Log.i(TAG,"serverno "+serverno);

            server_name=params.getString("server_name");
            Log.i(TAG,"server_name "+server_name);

            role_id=params.getString("role_id");
            Log.i(TAG,"role_id "+role_id);
            role_level = params.getString("role_level");
            Log.i(TAG,"role_level "+role_level);

            role_creat_time = params.getString("role_creat_time");
            Log.i(TAG,"role_creat_time "+role_creat_time);


            role_name=params.getString("role_name");
            Log.i(TAG,"role_name "+role_name);
            role_upgrade_time=params.getString("role_upgrade_time");
            Log.i(TAG,"role_upgrade_time "+role_upgrade_time);
            role_vip_level=params.getString("role_vip_level");
            Log.i(TAG,"role_vip_level "+role_vip_level);

            role_gameunion_name=params.getString("role_gameunion_name");
            Log.i(TAG,"role_gameunion_name "+role_gameunion_name);
            gamegold_balance=params.getString("role_gamegold_balance");
            Log.i(TAG,"role_gamegold_balance "+gamegold_balance);

            role_power=params.getString("role_power");
            Log.i(TAG,"role_power "+role_power);
            role_gameunion_id=params.getString("role_gameunion_id");
            Log.i(TAG,"role_gameunion_id "+role_gameunion_id);
            role_gameunion_leder=params.getString("role_gameunion_leder");
            Log.i(TAG,"role_gameunion_leder "+role_gameunion_leder);
            role_gameunion_level=params.getString("role_gameunion_level");
            Log.i(TAG,"role_gameunion_level "+role_gameunion_level);

            role_gamegold_balance=params.getString("role_gamegold_balance");
            Log.i(TAG,"role_gamegold_balance "+role_gamegold_balance);

            serverID=serverno;
            serverName=server_name;
            roleID=role_id;
            roleName=role_name;
            roleLevel=role_level;
            roleVip=role_vip_level;
            roleCTime=role_creat_time;


            // As in roleLevelChangeEvent, errors inside run() are handled by the inner catch, not
            // the outer one.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 上报角色数据
                    try {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(serverID);//游戏服务器ID
                    unionRole.setServerName(serverName);//游戏服务器名称
                    unionRole.setRoleId(roleID);//游戏角色ID
                    unionRole.setRoleName(roleName);//游戏角色昵称
                    // An empty level gives 0. A non-numeric level throws into the catch below, and
                    // no report is sent.
                    unionRole.setRoleLevel(TextUtils.isEmpty(roleLevel) ? 0 : Integer.parseInt(roleLevel));//游戏角色等级
                    unionRole.setBalance(role_gamegold_balance);//游戏虚拟货币余额
                    unionRole.setVipLevel(TextUtils.isEmpty(roleVip) ? 0 : Integer.parseInt(roleVip));//游戏角色VIP等级
                    unionRole.setPartyId(role_gameunion_id);//工会ID
                    unionRole.setPartyName(role_gameunion_name);//工会名称
                    unionRole.setGender(1);//性别
                    unionRole.setCreateTime(TextUtils.isEmpty(roleCTime) ? 0L : Long.parseLong(roleCTime));//角色创建时间

                    unionRole.setExt( "自定义透传信息");//透传字段
                    // 10003 is the enter type for this handler. It is the only report field that
                    // differs from the other two handlers.
                    unionRole.setEnterType(10003);
                        JSONObject json = new JSONObject();
                        json.put("roleId", roleID);
                        json.put("rolename", roleName);
                        json.put("serverID", serverID);
                        json.put("serverName", serverName);
                        json.put("roleLevel", roleLevel);
                        // Whichever handler's Runnable runs last decides the JSON that
                        // ZenvovoCustomManagerImpl holds.
                        ZenvovoCustomManagerImpl.getInstance().setLoginJson(json);
                        // The callback is null, so no trackRole outcome comes back here.
                        UnionSDK.getInstance().trackRole(activity, unionRole, null);
                    } catch (Exception e) {
                        Log.e(TAG, "role report failed", e);
                    }

                }
            });

        }catch (Exception e){
            Log.e(TAG,e.getMessage());

        }
    }
    /**
     * role 角色信息
     */
    private void createRoleEvent(final Activity activity, ParamsContainer params){
        // Handles DATA_CREATE_ROLE. The report is built exactly as in the other two handlers.
        Log.e(TAG,"进入日志上报-创建角色createRoleEvent");


        String serverno=null;
        final String serverID;
        String server_name=null;
        final String serverName;
        String role_id=null;
        final String roleID;
        String role_level=null;
        final String roleLevel;
        String role_creat_time=null;
        final String roleCTime;
        String role_name=null;
        final String roleName;
        String role_upgrade_time=null;
        String role_vip_level=null;
        final String roleVip;

        final String role_gameunion_name;
        String gamegold_balance=null;
        String role_power=null;
        String role_gameunion_leder=null;
        String role_gameunion_level=null;

        final String role_gamegold_balance;
        final String role_gameunion_id;

        try {
            serverno = params.getString("serverno");

            Log.i(TAG,"serverno "+serverno);

            server_name=params.getString("server_name");
            Log.i(TAG,"server_name "+server_name);

            role_id=params.getString("role_id");
            Log.i(TAG,"role_id "+role_id);
            role_level = params.getString("role_level");
            Log.i(TAG,"role_level "+role_level);

            role_creat_time = params.getString("role_creat_time");
            Log.i(TAG,"role_creat_time "+role_creat_time);


            role_name=params.getString("role_name");
            Log.i(TAG,"role_name "+role_name);
            role_upgrade_time=params.getString("role_upgrade_time");
            Log.i(TAG,"role_upgrade_time "+role_upgrade_time);
            role_vip_level=params.getString("role_vip_level");
            Log.i(TAG,"role_vip_level "+role_vip_level);

            role_gameunion_name=params.getString("role_gameunion_name");
            Log.i(TAG,"role_gameunion_name "+role_gameunion_name);
            gamegold_balance=params.getString("role_gamegold_balance");
            Log.i(TAG,"role_gamegold_balance "+gamegold_balance);

            role_power=params.getString("role_power");
            Log.i(TAG,"role_power "+role_power);
            role_gameunion_id=params.getString("role_gameunion_id");
            Log.i(TAG,"role_gameunion_id "+role_gameunion_id);
            role_gameunion_leder=params.getString("role_gameunion_leder");
            Log.i(TAG,"role_gameunion_leder "+role_gameunion_leder);
            role_gameunion_level=params.getString("role_gameunion_level");
            Log.i(TAG,"role_gameunion_level "+role_gameunion_level);

            role_gamegold_balance=params.getString("role_gamegold_balance");
            Log.i(TAG,"role_gamegold_balance "+role_gamegold_balance);

            serverID=serverno;
            serverName=server_name;
            roleID=role_id;
            roleName=role_name;
            roleLevel=role_level;
            roleVip=role_vip_level;
            roleCTime=role_creat_time;


            // Runs on the UI thread. For example, a role with role_level "1" and an empty
            // role_vip_level is sent with level 1 and VIP level 0.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 上报角色数据
                    try {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(serverID);//游戏服务器ID
                    unionRole.setServerName(serverName);//游戏服务器名称
                    unionRole.setRoleId(roleID);//游戏角色ID
                    unionRole.setRoleName(roleName);//游戏角色昵称
                    unionRole.setRoleLevel(TextUtils.isEmpty(roleLevel) ? 0 : Integer.parseInt(roleLevel));//游戏角色等级
                    unionRole.setBalance(role_gamegold_balance);//游戏虚拟货币余额
                    unionRole.setVipLevel(TextUtils.isEmpty(roleVip) ? 0 : Integer.parseInt(roleVip));//游戏角色VIP等级
                    unionRole.setPartyId(role_gameunion_id);//工会ID
                    unionRole.setPartyName(role_gameunion_name);//工会名称
                    unionRole.setGender(1);//性别
                    unionRole.setCreateTime(TextUtils.isEmpty(roleCTime) ? 0L : Long.parseLong(roleCTime));//角色创建时间

                    unionRole.setExt( "自定义透传信息");//透传字段
                    // 10002 is the enter type for reports from this handler.
                    unionRole.setEnterType(10002);
                        JSONObject json = new JSONObject();
                        json.put("roleId", roleID);
                        json.put("rolename", roleName);
                        json.put("serverID", serverID);
                        json.put("serverName", serverName);
                        json.put("roleLevel", roleLevel);
                        // Replaces any JSON stored by an earlier level-change or start-game
                        // report.
                        ZenvovoCustomManagerImpl.getInstance().setLoginJson(json);
                        UnionSDK.getInstance().trackRole(activity, unionRole, null);
                    } catch (Exception e) {
                        Log.e(TAG, "role report failed", e);
                    }

                }
            });

        }catch (Exception e){
            // A read failure here means the create event produces no role report and no JSON
            // update.
            Log.e(TAG,e.getMessage());

        }
    }


    /**
     * Entry point for role data. The type is compared with == against three constants. Any other
     * type, including null, is ignored without a log line. The chosen handler returns once its
     * report has been posted to the UI thread.
     */
    @Override
    public void setDatas(Activity mContext, ZenvovoDataTypes dataType, ParamsContainer params) {
        if(ZenvovoDataTypes.DATA_CREATE_ROLE == dataType) {
            createRoleEvent(mContext,params);
        } else if(ZenvovoDataTypes.DATA_ROLE_LEVELUP == dataType) {
            roleLevelChangeEvent(mContext,params);
        } else if(ZenvovoDataTypes.DATA_SERVER_ROLE_INFO == dataType) {
            startGameEvent(mContext,params);
        }
    }


}
