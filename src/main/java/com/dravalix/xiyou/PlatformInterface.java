/*
 * Connects a Unity game to an Android game SDK. The static methods are called by the game: they
 * build JSON or ParamsContainer payloads from their arguments and the shared roleInfo, and pass
 * them to the SDK proxy or plugin helper under a function name. The instance methods receive the
 * SDK's init, session and pay callbacks. Results go back to the game through
 * MainActivity.sendU3dMessage or UnityPlayer.UnitySendMessage. The constructor sets the static
 * mainAitivity and roleInfo that the static methods read, so it must run first. goatLoginType
 * carries state between calls: the GT user-center callbacks store a type that the next login or
 * account-switch callback reads and then clears.
 */
package com.dravalix.xiyou;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.init.PlatformParamsType;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SDK's init, session and pay callback interfaces on one object. Nearly everything
 * else is static and shares the fields below, so any instance sees the same role data and pending
 * login type.
 */
public class PlatformInterface implements IZenvovoInitCallBack,IZenvovoSessionCallBack,IZenvovoPayCallBack {
    /**
     * Activity passed as the context of SDK calls and used to reach the UI thread. The constructor
     * sets it; getClientId fills it from MainActivity.mainActivity if it is still null when that
     * method runs.
     */
    public static MainActivity mainAitivity=null;
    private static final String TAG = "unity";
    /**
     * Cached bind state that GetEfunBindPhone returns. It starts true. EfunQueryBind's success
     * callback sets it from the "state" field, or back to true if that field can't be read, and
     * its error callback sets it to false.
     */
    private static boolean efunPhoneBound = true;
    /**
     * Counts init failures since the last success. onInitSuccess resets it to 0, and onInitFailure
     * compares it with 3 before incrementing it.
     */
    private int initFailureCount = 0;
    /**
     * Role and server data that the Set* methods fill and every payload builder reads. The
     * constructor replaces it with a fresh object, so Set* calls made before construction hit a
     * null, and a second construction drops all values set so far.
     */
    public static MyRoleInfo roleInfo;
    /**
     * Pending login source set by the GT user-center callbacks. The next onLoginSuccess or
     * onSwitchAccount reads it to choose which messages to send. Those two callbacks reset it
     * after use, whichever value it held.
     */
    private static String goatLoginType = "";
    /**
     * Sent as the login_json string by EfunChangeAccount.
     */
    private static String ext_data="";
    /**
     * DealMessage compares its int request ID with these ordinals, so the game must use the same
     * numbering and the constant order is part of the interface. Counting from PDT_NULL as 0,
     * PDT_WEBTOTAL is 4, PDT_TOTAL_CREATEROLE 5, PDT_TOTAL_ENTERGAME 6 and PDT_LEVEL_CHANGE 7.
     * Inserting or reordering a constant changes which SDK data type a given game call produces.
     */
    public enum PLATFORM_DEAL_TYPE
    {
        PDT_NULL,			//无效处理
        PDT_USERCENTER,		//论坛发帖消息
        PDT_WEBBBS,			//论坛回复消息
        PDT_WEBBACKUP,		//回复站内消息
        PDT_WEBTOTAL,		//增加游戏服务器的角色数量
        PDT_TOTAL_CREATEROLE,	//增加游戏角色注册数量
        PDT_TOTAL_ENTERGAME,	//增加游戏服务器的登陆用户
        PDT_LEVEL_CHANGE,       //用户角色升级消息
        PDT_GAME_ACTIVE,        //游戏活动消息
        PDT_WEBURL,             //用于进入网页
        PDT_MAX,
    };


    /**
     * Stores the activity in the static field and creates a new roleInfo. Every static entry point
     * that reads either field depends on this running first.
     */
    public PlatformInterface (MainActivity mainActivity) {
        Log.d(TAG, "初始化Platforminterface");
        mainAitivity = mainActivity;
        roleInfo = new MyRoleInfo();
    }

    /**
     * The cancel, close-page and failure callbacks only log. Among the pay outcomes, only
     * onSuccess sends anything to the game, so the game sees no message for a cancelled or failed
     * payment.
     */
    @Override
    public void onCancel(String msg) {
        Log.d(TAG, "-------onCancel");
    }

    @Override
    public void onClosePayPage(String orderId, String billNo, String extras) {
        Log.d(TAG, "-------onClosePayPage");
    }

    @Override
    public void onFail(String msg) {
        Log.d(TAG, "-------onFail");
    }
    /**
     * If building the payload throws, the catch logs it and the game receives no payCallback for
     * this payment.
     */
    @Override
    public void onSuccess(String orderId, String billNo, String extras) {
        Log.d(TAG, "-------onSuccess");
        try {
            JSONObject data = new JSONObject();
            data.put("billNo",billNo);
            data.put("extrasParams",extras);
            // The bill number and the game's extras come back to the game. orderId is not forwarded.
            MainActivity.sendU3dMessage("payCallback", data);
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }

    }
    @Override
    public void onLoginCancel() {
        Log.d(TAG, "-------onLoginCancel");
        // LoginCancel is sent with an empty JSON object as its payload.
        JSONObject loginCancel = new JSONObject();
        MainActivity.sendU3dMessage("LoginCancel", loginCancel);
    }
    @Override
    public void onLoginFailed(String msg) {
        Log.d(TAG, "-------onLoginFailed："+msg);
        try {
            // msg must be a JSON object string with an integer "code". A non-JSON string is
            // caught and only printed.
            JSONObject login_status = new JSONObject(msg);
            int code = login_status.getInt("code");
            // Only these three codes produce a message, which asks the game to open its login-type
            // panel. Any other code was only logged above. For example, {"code":1023} is forwarded
            // as GoatCallBack with msgType GTOpenLoginTypePanel, boolean state true and msg
            // onLoginFailed, while {"code":5} sends nothing.
            if(code == 101 || code == 1023 || code == 1050) {
                // The parsed object itself is sent, so any other fields in msg reach the game
                // unchanged alongside these four keys.
                login_status.put("msgType","GTOpenLoginTypePanel");
                login_status.put("state",true);
                login_status.put("code",code);
                login_status.put("msg","onLoginFailed");
                MainActivity.sendU3dMessage("GoatCallBack",login_status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Has two outcomes. With goatUserCenter pending, it sends GTGoatLogin, asks the game to log
     * out, may restart SDK login, clears the pending type and returns without LoginSuccess.
     * Otherwise (goatID pending, another value, or none) it clears any pending type and sends the
     * normal LoginSuccess. For goatID it sends GTGoatLogin first.
     */
    @Override
    public void onLoginSuccess(ZenvovoSession session) {
        Log.d(TAG, "-------onLoginSuccess");
        try {
            // A non-empty value that is neither goatUserCenter nor goatID is cleared at the end of
            // this block without any GoatCallBack, and the normal LoginSuccess path still runs.
            if(!goatLoginType.isEmpty())
            {
                Log.d(TAG, "-------goatLoginType="+goatLoginType);
                if(goatLoginType.equals("goatUserCenter"))
                {
                    JSONObject login_status = new JSONObject();
                    login_status.put("msgType","GTGoatLogin");
                    // state is the string "true" here, while onLoginFailed and the GT callbacks
                    // put a boolean. The game's parser sees two JSON types under the same key.
                    login_status.put("state","true");
                    // In this message code carries the user ID and msg carries the token.
                    login_status.put("code", session.getmUserID());
                    login_status.put("msg",session.getmToken());
                    MainActivity.sendU3dMessage("GoatCallBack",login_status);
                    // GoatCallBack with the new credentials is sent before PlatformToGameLogout,
                    // so the game receives them before it is told to log out.
                    MainActivity.sendU3dMessage("PlatformToGameLogout");
                    // When the stored server ID is "0", a fresh SDK login is posted to the UI
                    // thread. A null server ID would throw here. The catch then logs it, but
                    // goatLoginType stays set, so the next login callback takes this branch again.
                    if(roleInfo.getServerId().equals("0"))
                    {
                        doSdkLogin();
                    }
                    // Cleared before returning so that a later login is not handled as a
                    // user-center login again.
                    goatLoginType = "";
                    return;
                }
                else if(goatLoginType.equals("goatID"))
                {
                    JSONObject login_status = new JSONObject();
                    login_status.put("msgType","GTGoatLogin");
                    login_status.put("state", "true");
                    login_status.put("code",session.getmUserID());
                    login_status.put("msg",session.getmToken());
                    MainActivity.sendU3dMessage("GoatCallBack",login_status);
                }
                goatLoginType = "";
            }
            // The session JSON must contain a numeric create_time and an area_code. If either is
            // missing, getLong or getString throws, the catch logs it, and the game gets no
            // LoginSuccess for this login.
            String logininfo_result = session.getmJson();
            JSONObject json = new JSONObject(logininfo_result);
            long create_time = json.getLong("create_time");
            String area_code = json.getString("area_code");


            JSONObject data = new JSONObject();
            data.put("userID", session.getmUserID());
            data.put("token",session.getmToken());
            data.put("sessionID",session.getmProductCode());
            data.put("createTime",create_time);
            data.put("area_code",area_code);
            MainActivity.sendU3dMessage("LoginSuccess", data);
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * An SDK-side logout only asks the game to show its login screen. Nothing here resets
     * roleInfo, goatLoginType or the SDK-login flag.
     */
    @Override
     public void onLogout() {
        MainActivity.sendU3dMessage("GTExitGoatIDShowLogin");
    }

    /**
     * Handles goatLoginType the same way as onLoginSuccess. The final LoginSuccess, however, has
     * only userID, token and sessionID, because the session JSON is not parsed here. The game must
     * accept LoginSuccess with or without createTime and area_code.
     */
    @Override
    public void onSwitchAccount(ZenvovoSession session) {
        Log.d(TAG, "-------onSwitchAccount");
        try {
            if(!goatLoginType.isEmpty())
            {
                Log.d(TAG, "-------goatLoginType="+goatLoginType);
                if(goatLoginType.equals("goatUserCenter"))
                {
                    JSONObject login_status = new JSONObject();
                    login_status.put("msgType","GTGoatLogin");
                    login_status.put("state","true");
                    login_status.put("code", session.getmUserID());
                    login_status.put("msg",session.getmToken());
                    MainActivity.sendU3dMessage("GoatCallBack",login_status);
                    MainActivity.sendU3dMessage("PlatformToGameLogout");
                    // Same null-server-ID behaviour as in onLoginSuccess: a throw here skips the
                    // reset of goatLoginType below.
                    if(roleInfo.getServerId().equals("0"))
                    {
                        doSdkLogin();
                    }
                    goatLoginType = "";
                    return;
                }
                else if(goatLoginType.equals("goatID"))
                {
                    JSONObject login_status = new JSONObject();
                    login_status.put("msgType","GTGoatLogin");
                    login_status.put("state", "true");
                    login_status.put("code",session.getmUserID());
                    login_status.put("msg",session.getmToken());
                    MainActivity.sendU3dMessage("GoatCallBack",login_status);
                }
                goatLoginType = "";
            }

            JSONObject data = new JSONObject();
            data.put("userID", session.getmUserID());
            data.put("token",session.getmToken());
            data.put("sessionID",session.getmProductCode());
            MainActivity.sendU3dMessage("LoginSuccess", data);
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }
    @Override
    public void onInitFailure(String msg) {
        Log.e(TAG, "-------onInitFailure");
        // initFailureCount counts earlier failures, and the game is notified only once it is above
        // 3, after the check and before the increment. With the count starting at 0, calls 1 to 4 only
        // log and report a crash, and the fifth and later failures also send InitFailure to the
        // game. Every failure still reaches CrashReport.
        if(initFailureCount > 3) {
            try {
                JSONObject data = new JSONObject();
                data.put("msgType","InitFailure");
                data.put("msg", msg);
                MainActivity.sendU3dMessage("GoatCallBack", data);
            } catch (JSONException e) {
                // A JSON error here is rethrown as an unchecked exception from the SDK callback.
                // It leaves before the counter is incremented and before CrashReport runs.
                throw new RuntimeException(e);
            }
        }
        initFailureCount += 1;
        MainActivity.CrashReport(msg);
    }
    /**
     * Resetting the counter means the threshold in onInitFailure counts only consecutive failures.
     * GTUnionListener then hands the SDK a new listener, which happens on each successful init.
     */
    @Override
    public void onInitSuccess() {
        initFailureCount = 0;
        GTUnionListener();
    }

    /**
     * Posts the SDK login to the activity's UI thread, so callers on the Unity thread or in an SDK
     * callback do not call Login directly. Returns before the login starts.
     */
    public static void doSdkLogin() {
        mainAitivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenvovoGameSdkProxy.getInstance().Login(mainAitivity);
            }
        });
    }

    /**
     * Calls no SDK function. It posts a GoatCallBack with msgType GTOpenLoginTypePanel back to the
     * game from the UI thread; a JSON error there is rethrown unchecked on that thread.
     */
    public static void GameToPlatformLogout()
    {
        mainAitivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                    data.put("msgType","GTOpenLoginTypePanel");
                    MainActivity.sendU3dMessage("GoatCallBack", data);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    // 支付
    public static void doSdkPay(String aProductId, String aName, String aDescription,
                                int aQuantity, float aPrice, String aCpInfo, String aCurrencyCode) {

        // Maps the game's purchase arguments onto the SDK pay request. aName fills both the item
        // name and the description field, the product ID is also used as the order ID, and the
        // item type is fixed. The price is sent as String.valueOf text: 4.99f becomes "4.99" and
        // 6f becomes "6.0".
        final ZenvovoPayParams payParams = new ZenvovoPayParams();
        payParams.setmExtrasParams(aCpInfo);
        payParams.setmItemAmount(String.valueOf(aPrice));
        payParams.setmItemCount(aQuantity);
        payParams.setmItemDescription(aName);
        payParams.setmItemId(aProductId);
        payParams.setmItemName(aName);
        payParams.setmItemType("钻石");
        payParams.setmCurrency(aCurrencyCode);
        payParams.setmOrderId(aProductId);
        // The request carries roleInfo as it stands, so SetRoleInfo and SetAreaInfo must run
        // before paying if the SDK should see the current role and server.
        payParams.setmRoleInfo(roleInfo);

        // Called on the caller's thread, unlike doSdkLogin, which posts to the UI thread.
        ZenvovoGameSdkProxy.getInstance().Pay(mainAitivity, payParams);

    }

    /**
     * Updates only ID and name. Level, balances and server fields keep whatever earlier calls
     * stored.
     */
    public static void SetRoleInfo(String role_name, String role_id)
    {
        roleInfo.setRoleId(role_id);
        roleInfo.setRoleName(role_name);
    }
    /**
     * Level and gold balance are stored as decimal strings, for example level 12 becomes "12".
     * Profession and creation time go straight into public fields. DealMessage later sends this
     * gold value under both the gold and the recharge keys.
     */
    public static void SetRoleInfo(String roleName, String roleId, String profession, int rechargeBalance, int gameGoldBalance, int level,long creat_time)
    {
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setGameGoldBalance(String.valueOf(gameGoldBalance));
        roleInfo.setRoleLevel(String.valueOf(level));
        roleInfo.profession = profession;
        roleInfo.createRoleTime = creat_time;
    }
    /**
     * The guild name and battle value are read by DealMessage as role_gameunion_name and
     * role_power. The VIP level string is read by several payload builders.
     */
    public static void SetOtherRoleInfo(String gameUnion, String gameUnionID, long battleValue, String vipLevel)
    {
        roleInfo.gameUnion = gameUnion;
        roleInfo.gameUnionID = gameUnionID;
        roleInfo.battleValue = battleValue;
        roleInfo.setVipLevel(vipLevel);
    }
    /**
     * The server ID set here decides whether a goatUserCenter login restarts the SDK login: only
     * the value "0" does.
     */
    public static void SetAreaInfo(String areaId, String areaName)
    {
        roleInfo.setServerId(areaId);
        roleInfo.setServerName(areaName);
    }
    /**
     * Stored as given, with no unit conversion; DealMessage sends it as the text of
     * role_upgrade_time.
     */
    public static void SetRoleLevelupTime(long aLevelUpTime)
    {
        roleInfo.upgrade_time = aLevelUpTime;
    }
    /**
     * Integer form of the VIP level that SetOtherRoleInfo sets as a string; 3 is stored as "3".
     */
    public static void setVipLevel(int v)
    {
        roleInfo.setVipLevel(String.valueOf(v));
    }

    // 角色数据信息提交
    public static void DealMessage(int aRequestID, String aMessageString)
    {
        // A level change first takes the new level from the message with every '#' removed, so
        // "#15#" stores "15". The payload built below then carries the new level rather than the
        // old one.
        if(aRequestID == PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal())
        {
            String newLevel = aMessageString.replace("#", "");
            roleInfo.setRoleLevel(newLevel);
        }

        // The payload is always built from roleInfo, but it is sent only for the four request IDs
        // matched below. Any other ID, such as PDT_NULL, PDT_WEBURL or an out-of-range number,
        // builds it and sends nothing.
        final ParamsContainer data = new ParamsContainer();
        data.putString("usermark", roleInfo.userID);
        data.putString("role_id", roleInfo.getRoleId());
        data.putString("role_level", roleInfo.getRoleLevel());
        data.putString("role_name", roleInfo.getRoleName());
        data.putString("role_gameunion_name", roleInfo.gameUnion);
        data.putString("role_vip_level", roleInfo.getVipLevel());
        data.putString("serverno", roleInfo.getServerId());
        data.putString("server_name", roleInfo.getServerName());
        data.putString("role_gamegold_balance", roleInfo.getGameGoldBalance());
        // Times are sent as decimal text; a creation time of 12345 becomes "12345", and an unset
        // long field would appear as "0".
        data.putString("role_creat_time", String.valueOf(roleInfo.createRoleTime));
        data.putString("role_upgrade_time", String.valueOf(roleInfo.upgrade_time));
        data.putString("role_recharge_balance", roleInfo.getGameGoldBalance());
        data.putString("role_power",String.valueOf( roleInfo.battleValue));


        // Level changes and role creation each have their own SDK data type. WEBTOTAL and
        // TOTAL_ENTERGAME both send the server-role type, and entering the game also triggers two
        // named SDK functions and an event.
        if(aRequestID == PLATFORM_DEAL_TYPE.PDT_TOTAL_CREATEROLE.ordinal()){
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity, ZenvovoDataTypes.DATA_CREATE_ROLE, data);
        }else if(aRequestID == PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal()){
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity, ZenvovoDataTypes.DATA_ROLE_LEVELUP, data);
        }
        else if(aRequestID == PLATFORM_DEAL_TYPE.PDT_WEBTOTAL.ordinal()){
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity, ZenvovoDataTypes.DATA_SERVER_ROLE_INFO, data);
        }
        else if(aRequestID == PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal()){
            ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity, ZenvovoDataTypes.DATA_SERVER_ROLE_INFO, data);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtRewards");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtUploadHBLogs");

            // GTTrackEvent returns at once unless MainActivity.bisSDKLogin is set, so an enterGame
            // reported before SDK login produces no tracked event.
            GTTrackEvent("enterGame");
        }
    }

    //获取所有支付项
    public static void GetPayList(){
        // Hands the SDK's raw string to SDK_Object.getPayListCallback. Success and failure call
        // the same Unity method, so the game must tell them apart from the string itself.
        ZenvovoGameSdkProxy.getInstance().GetPayList(mainAitivity, true,"cash", new IZenvovoPayListCallBack() {
            @Override
            public void onSuccess(String s) {
                UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", s);
            }

            @Override
            public void onFail(String s) {
                UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", s);
            }
        });
    }


    public static String getClientId()
    {
        // Falls back to MainActivity.mainActivity when the constructor has not run yet, and keeps
        // that activity in the static field for later calls.
        if (mainAitivity == null){
            Log.d(TAG, "mainActivity 上下文为空");
            mainAitivity = (MainActivity) MainActivity.mainActivity;
        }

        return ZenvovoGameSdkProxy.getInstance().GetPlatformParams(mainAitivity, PlatformParamsType.ClientId);
    }

    public static int GetPlatformID() {
        // Integer.parseInt throws NumberFormatException when the SDK returns text that is not a
        // number or null. Nothing here catches it, so the exception reaches the caller.
        return Integer.parseInt(ZenvovoGameSdkProxy.getInstance().GetPlatformParams(mainAitivity, PlatformParamsType.PlatformID));
    }

    public static String getPlatformName()
    {
        return ZenvovoGameSdkProxy.getInstance().GetPlatformParams(mainAitivity, PlatformParamsType.PlatformType);
    }

    public static String getEveData() {
        // Passes no activity, unlike the other platform getters.
        return ZenvovoGameSdkProxy.getInstance().GetEveData();
    }

    public static boolean ExitGame()
    {
        // Returns true, meaning the game quits by itself, when the SDK login flag is not set or
        // when GetExitUI returns 0. Otherwise it starts the SDK exit flow and returns false, and
        // the quit happens in one of the exit callbacks.
        if(!MainActivity.bisSDKLogin)
        {
            return true;
        }
        if(ZenvovoGameSdkProxy.getInstance().GetExitUI(mainAitivity)==0)
        {
            //SDK没有提供自己的退出页面，游戏自己调用系统的直接退出游戏、游戏自己的UI退出游戏就不需要调SDK的退出方法了。返回true，游戏自己退出。
            return true;
        } else {
            //SDK有自己的退出页面，需要调用SDK的退出方法。false：游戏不处理，监听下面的退出回调然后在退出回调里处理游戏的退出。
            ZenvovoGameSdkProxy.getInstance().Exit(mainAitivity, new IZenvovoExitCallBack() {

                @Override
                public void onGameExit() {
                    // Both exit callbacks finish the activity and then kill the process, so
                    // nothing runs after either of them.
                    mainAitivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                @Override
                public void onChannelExit() {
                    mainAitivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());

                }

            });
        }
        return false;
    }


    public static  void ShowFloatIcon()
    {
        // Shows the SDK floating icon with the current role's name, server, ID and level, and
        // remark fixed to "1". Any exception, JSON or SDK, is only printed.
        try {
            JSONObject data = new JSONObject();
            data.put("role_name", roleInfo.getRoleName());
            data.put("serverno", roleInfo.getServerId());
            data.put("role_id", roleInfo.getRoleId());
            data.put("role_level", roleInfo.getRoleLevel());
            data.put("remark", "1");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunShowPlatform",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static  void CloseFloatIcon()
    {
        try {
            // Takes no payload; any exception from the SDK call is printed and swallowed.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunDestoryPlatform");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // EFun特殊接口
    private static void EfunQueryBind() {
        // Refreshes efunPhoneBound asynchronously. Until a callback runs, GetEfunBindPhone keeps
        // returning the previous value, which starts as true.
        try {

            JSONObject data = new JSONObject();

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunQueryBind",data, new IZenvovoCallBack<JSONObject>() {

                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        efunPhoneBound = result.getBoolean("state");
                    } catch (Exception e) {
                        efunPhoneBound = true;
                    }

                }

                @Override
                public void onError(JSONObject result) {
                    efunPhoneBound = false;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static boolean GetEfunBindPhone() {
        // Returns the cached flag without querying the SDK.
        return efunPhoneBound;
    }
    public static void EfunBindPhone()
    {
        try
        {
            // Opens the bind flow with an empty payload. Every callback is empty, so the game is
            // not told the outcome and efunPhoneBound is not refreshed.
            JSONObject data = new JSONObject();
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunBind",data, new IZenvovoCallBack<JSONObject>() {

                @Override
                public void onSuccess(JSONObject result) {

                }

                @Override
                public void onError(JSONObject result) {

                }

                @Override
                public void onOther(JSONObject result) {

                }
            });
        }
        catch (Exception ec)
        {
            ec.printStackTrace();
        }

    }
    public static void EFunVKImageShare(String absolutePathOfImage)
    {
        try {

            JSONObject data = new JSONObject();
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, and the
            // array then carries null to the SDK instead of failing here.
            Bitmap filterBitmap = BitmapFactory.decodeFile(absolutePathOfImage);
            Bitmap[] bitmaps = new Bitmap[1];
            bitmaps[0] = filterBitmap;
            // The one-element Bitmap array is stored as a Java object in the JSON payload,
            // together with empty share text and link.
            data.put("bitmaps", bitmaps);
            data.put("shareContent", "");
            data.put("shareDescription", "");
            data.put("shareLinkUrl", "");

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"vkLocalPicShare",data, new IZenvovoCallBack<JSONObject>() {

                @Override
                public void onOther(JSONObject result) {

                }

                // Success reports stype 3. The other shares use 1 (EFunFBImageShare and
                // EfunFBURLShare) and 2 (KakaoShare), and this number is how the game tells them
                // apart.
                @Override
                public void onSuccess(JSONObject result) {
                    try{
                        JSONObject type=new JSONObject();
                        type.put("stype", 3);
                        MainActivity.sendU3dMessage("EfunShareSuccess",type);
                    }catch (Exception e){
                        Log.e(TAG,e.toString());
                    }
                }

                @Override
                public void onError(JSONObject result) {
                    Log.d(TAG, "facebookImageShare fail!");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //Facebook分享图片
    public static void EFunFBImageShare(String absolutePathOfImage)
    {
        try {

            JSONObject data = new JSONObject();
            // Same flow as EFunVKImageShare without share text or link fields; success reports
            // stype 1.
            Bitmap filterBitmap = BitmapFactory.decodeFile(absolutePathOfImage);
            Bitmap[] bitmaps = new Bitmap[1];
            bitmaps[0] = filterBitmap;
            data.put("bitmaps", bitmaps);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"facebookLocalPicShare",data, new IZenvovoCallBack<JSONObject>() {

                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    try{
                        JSONObject type=new JSONObject();
                        type.put("stype", 1);
                        MainActivity.sendU3dMessage("EfunShareSuccess",type);
                    }catch (Exception e){
                        Log.e(TAG,e.toString());
                    }
                }

                @Override
                public void onError(JSONObject result) {
                    Log.d(TAG, "facebookImageShare fail!");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunFBURLShare(String shareLinkUrl,String sharePictureUrl, String shareCaption, String shareDescription)
    {
        try {

            // Sends the link, picture, caption and description under the same key names as the
            // arguments. Success reports stype 1, the same as EFunFBImageShare. A JSON error in
            // the success callback is swallowed without logging.
            JSONObject data = new JSONObject();
            data.put("shareLinkUrl", shareLinkUrl);
            data.put("sharePictureUrl", sharePictureUrl);
            data.put("shareCaption", shareCaption);
            data.put("shareDescription", shareDescription);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"facebookOnlineShare",data, new IZenvovoCallBack<JSONObject>() {

                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    try{
                        JSONObject type=new JSONObject();
                        type.put("stype", 1);
                        MainActivity.sendU3dMessage("EfunShareSuccess",type);
                    }catch (Exception e){

                    }
                }

                @Override
                public void onError(JSONObject result) {
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunOpenAccountCenter()
    {
        try {
            // Opens the member center with role and server details taken from roleInfo, including
            // the server name and VIP level.
            JSONObject data = new JSONObject();
            data.put("role_name", roleInfo.getRoleName());
            data.put("serverno", roleInfo.getServerId());
            data.put("server_name", roleInfo.getServerName());
            data.put("role_id", roleInfo.getRoleId());
            data.put("role_level", roleInfo.getRoleLevel());
            data.put("role_vip_level", roleInfo.getVipLevel());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunMemberCenter",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunFinishGuide()
    {
        try {
            // Reports guide completion with the same role fields as EfunOpenAccountCenter. There
            // is no callback, so the game receives nothing back.
            JSONObject data = new JSONObject();
            data.put("role_name", roleInfo.getRoleName());
            data.put("serverno", roleInfo.getServerId());
            data.put("server_name", roleInfo.getServerName());
            data.put("role_id", roleInfo.getRoleId());
            data.put("role_level", roleInfo.getRoleLevel());
            data.put("role_vip_level", roleInfo.getVipLevel());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"finishGuide",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunEventPost(String eventType)
    {
        try {
            // eventType is passed through unchanged as eventname, with role and server context
            // from roleInfo.
            JSONObject data = new JSONObject();
            data.put("role_name", roleInfo.getRoleName());
            data.put("serverno", roleInfo.getServerId());
            data.put("role_id", roleInfo.getRoleId());
            data.put("role_level", roleInfo.getRoleLevel());
            data.put("server_name", roleInfo.getServerName());

            data.put("eventname", eventType);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunEvet", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunOpenAnnounce()
    {
        try {
            JSONObject data = new JSONObject();
            // The width and height ratios are passed as the string "0.9", not as numbers.
            data.put("widthRatio", "0.9");
            data.put("heightRatio", "0.9");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunOpenAnnounce",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunOpenAdsWall()
    {
        try {
            JSONObject data = new JSONObject();
            // Same fixed string ratios as EfunOpenAnnounce, sent to the ads-wall function.
            data.put("widthRatio", "0.9");
            data.put("heightRatio", "0.9");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunOpenAdsWall",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunOpenAuthority()
    {
        try {
            JSONObject data = new JSONObject();
            // serverno and role_id are sent blank instead of from roleInfo, and all callbacks are
            // empty.
            data.put("serverno", "");
            data.put("role_id", "");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunOpenWebPage",data, new IZenvovoCallBack<JSONObject>() {

                @Override
                public void onError(JSONObject result) {

                }

                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunTWThirdPay()
    {
        try {
            JSONObject data = new JSONObject();
            // Starts a third-party payment with the role context and blank product, amount and
            // remark fields. Every callback is empty, so no result reaches the game.
            data.put("pay_type", "PAY_THIRD_PLATFORM");
            data.put("serverno", roleInfo.getServerId());
            data.put("role_id", roleInfo.getRoleId());
            data.put("role_name", roleInfo.getRoleName());
            data.put("role_level", roleInfo.getRoleLevel());
            data.put("remark", "");
            data.put("product_id", "");
            data.put("pay_stone", "");
            data.put("pay_money", "");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunPay",data, new IZenvovoCallBack<JSONObject>() {

                @Override
                public void onError(JSONObject result) {

                }

                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void EfunCafeHome(String cafeType, String bannerNetUrl, String videoNetUrl)
    {
        try {
            JSONObject data = new JSONObject();
            //传入游戏内用户的游戏角色id
            data.put("role_id",roleInfo.getRoleId());
            data.put("cafeType",cafeType);
            data.put("httpImageUri",bannerNetUrl);
            data.put("fileVideoPath",videoNetUrl);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunCafeHome",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void KakaoShare(String kakao_title, String kakao_message, String template_id)
    {
        try {

            JSONObject data = new JSONObject();
            // title, message and templateId are passed through; success reports stype 2 and a JSON
            // error there is swallowed.
            data.put("title", kakao_title);
            data.put("message", kakao_message);
            data.put("templateId", template_id);

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"kakaoShare",data, new IZenvovoCallBack<JSONObject>() {

                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    try{
                        JSONObject type=new JSONObject();
                        type.put("stype", 2);
                        MainActivity.sendU3dMessage("EfunShareSuccess",type);
                    }catch (Exception e){

                    }
                }

                @Override
                public void onError(JSONObject result) {
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunMessageReadState()
    {
        try {

            JSONObject data = new JSONObject();
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunMessageReadState",data, new IZenvovoCallBack<JSONObject>() {

                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    // The SDK's result object goes to SDK_Object.EfunMessageReadState as JSON
                    // text. The error and other callbacks send nothing.
                    UnityPlayer.UnitySendMessage("SDK_Object","EfunMessageReadState", result.toString());
                    Log.d(TAG, "EfunMessageReadState="+result.toString());
                }

                @Override
                public void onError(JSONObject result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunSetLanguage(String language)
    {
        try {
            // Maps the game's codes to the SDK's locale strings; "ZH_TW" becomes "zh_HK" and
            // "IN_ID" becomes "en_ID". Any other code, including the EU_* codes that GTSetLanguage
            // maps, is sent unchanged. contentEquals is case-sensitive, so "zh_cn" passes through
            // as given. A null language throws inside the try and is printed.
            if(language.contentEquals("ZH_CN"))
            {
                language = "zh_CH";
            }
            else if(language.contentEquals("ZH_TW"))
            {
                language = "zh_HK";
            }
            else if(language.contentEquals("EN_US"))
            {
                language = "en_US";
            }
            else if(language.contentEquals("IN_ID"))
            {
                language = "en_ID";
            }
            else if(language.contentEquals("TH_TH"))
            {
                language = "th_TH";
            }

            JSONObject data = new JSONObject();
            data.put("type", language);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunSetLanguage",data);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void EfunCheckGooglePromoPurchase()
    {
        try {
            JSONObject data = new JSONObject();
            data.put("role_id",roleInfo.getRoleId());
            data.put("role_name",roleInfo.getRoleName());
            data.put("serverno",roleInfo.getServerId());
            data.put("role_level",roleInfo.getRoleLevel());
            data.put("type","PRE_REGISTRATION");
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"checkGooglePromoPurchase",data, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                    try {
                        // The game gets CheakAsiaPregistor, with no payload, only when state is
                        // exactly 1. A missing or non-integer state is printed, and the game hears
                        // nothing.
                        int state = result.getInt("state");

                        Log.d(TAG, "预注册奖励查询结果="+state);
                        if(state == 1)
                        {
                            MainActivity.sendU3dMessage("CheakAsiaPregistor");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(JSONObject result) {

                }

                @Override
                public void onOther(JSONObject result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void EfunGetGooglePromoPurchase()
    {
        try {

            JSONObject data = new JSONObject();
            data.put("role_id",roleInfo.getRoleId());
            data.put("role_name",roleInfo.getRoleName());
            data.put("serverno",roleInfo.getServerId());
            data.put("role_level",roleInfo.getRoleLevel());
            data.put("type","PRE_REGISTRATION");

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"consumeGooglePromoPurchase",data, new IZenvovoCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.d(TAG, "预注册奖励领取结果="+result.toString());
                    // The SDK's whole result object is forwarded as GetAsiaPregistor; the error
                    // and other callbacks send nothing.
                    MainActivity.sendU3dMessage("GetAsiaPregistor",result);
                }

                @Override
                public void onError(JSONObject result) {

                }

                @Override
                public void onOther(JSONObject result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void EfunOpenAppComment(String key, String value)
    {
        try {
            JSONObject data = new JSONObject();
            data.put("role_id", roleInfo.getRoleId());
            data.put("role_name", roleInfo.getRoleName());
            data.put("serverno", roleInfo.getServerId());
            // This payload uses roleLevel rather than the role_level key of the other builders.
            // The custom key and value are passed through unchanged.
            data.put("roleLevel", roleInfo.getRoleLevel());
            data.put("CustomizedKey", key);
            data.put("CustomizedValue", value);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunOpenAppComment",data, new IZenvovoCallBack<JSONObject>() {

                @Override
                public void onError(JSONObject result) {

                }
                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void EfunChangeAccount()
    {
        // A successful account switch asks the game to log out through PlatformToGameLogout. A
        // cancel, reported through onOther, is only logged, and an error does nothing.
        IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {

            //回调-------------------------------------------------------------------
            @Override
            public void onOther(JSONObject result) {
                Log.d(TAG, "取消切换账号");
            }

            @Override
            public void onSuccess(JSONObject result) {

                Log.d(TAG, "切换账号成功");
                MainActivity.sendU3dMessage("PlatformToGameLogout");
            }

            @Override
            public void onError(JSONObject result) {


            }
        };
        try
        {
            JSONObject args = new JSONObject();
            // login_json carries ext_data as a string value, not as a nested object.
            args.put("login_json", ext_data);
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunChangeAccount",args,callBack);

        } catch(JSONException e)
        {
            e.printStackTrace();

        }
    }
    // 绑定接口
    public static void EfunAccountBind()
    {
        // Forwards the SDK result as EfunAccountBindCallback only if it has a string "type".
        // getString is evaluated for the log line before the send, so a missing type throws into
        // the catch and nothing is sent.
        IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
            @Override
            public void onOther(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONObject result) {
                try{
                    Log.d(TAG, "绑定成功："+result.getString("type"));
                    MainActivity.sendU3dMessage("EfunAccountBindCallback", result);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(JSONObject result) {
                Log.e(TAG, "绑定失败："+result.toString());
            }
        };
        JSONObject data = new JSONObject();
        try {
            // user_id comes from roleInfo.userID, a field that the Set* methods here never write.
            data.put("role_id", roleInfo.getRoleId());
            data.put("user_id", roleInfo.userID);
            data.put("serverno", roleInfo.getServerId());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"efunBindTourist",data,callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 查询绑定接口
    public static void EfunCheckAccountBind(JSONObject jsontoGame)
    {
        // Writes the bind state into the caller's jsontoGame object, which is changed in place and
        // then sent as EfunLoginInfo. On success, type is the SDK's value.
        IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try{

                    String bindState = result.getString("type");
                    Log.e(TAG, "查询绑定状态："+bindState);

                    jsontoGame.put("type", bindState);

                    MainActivity.sendU3dMessage("EfunLoginInfo", jsontoGame);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject result) {
                Log.e(TAG, "查询失败");
                // On error, type is forced to "mac", but only after the error result's own "type"
                // is read. An error result without that key throws first, and nothing is sent.
                try {
                    String bindState = result.getString("type");
                    Log.e(TAG, "查询绑定状态："+bindState);

                    jsontoGame.put("type", "mac");

                    MainActivity.sendU3dMessage("EfunLoginInfo", jsontoGame);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOther(JSONObject result) {

            }
        };
        JSONObject data = new JSONObject();
        try {
            data.put("role_id", roleInfo.getRoleId());
            data.put("user_id", roleInfo.userID);
            data.put("serverno", roleInfo.getServerId());
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"checkEfunBindTourist",data,callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 查询登录方式
    public static String GetEfunAccountType()
    {
        // The cast expects a String; any other type throws ClassCastException to the caller, while
        // a null result is returned as null.
        Object loginType = ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"getLoginType");
        return (String) loginType;
    }

    public static void GTUnionListener(){

        // Hands the SDK a listener as the only element of an argument array. A GTSwitchLogin event
        // asks the game to log out. A GTBindSocial event is forwarded as GoatCallBack with boolean
        // state true. Any other type is ignored.
        IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
            //回调-------------------------------------------------------------------
            @Override
            public void onOther(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONObject result) {

                try {
                    String type = result.getString("type");

                    if(type.equals("GTSwitchLogin"))
                    {
                        MainActivity.sendU3dMessage("PlatformToGameLogout");
                    }
                    else if(type.equals("GTBindSocial"))
                    {
                        result.put("msgType", "GTBindSocial");
                        result.put("state", true);
                        MainActivity.sendU3dMessage("GoatCallBack",result);
                    }


                } catch (JSONException e) {
                    // A result without "type" is rethrown as an unchecked exception from inside
                    // the SDK callback rather than logged.
                    throw new RuntimeException(e);
                }

            }

            @Override
            public void onError(JSONObject result) {


            }
        };
        try
        {
            Object[] args = new Object[1];
            args[0] = callBack;

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"UnionListener",args);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void GTSignIn(){
        try
        {
            // No payload; any exception is printed and swallowed.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtSignIn");
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    public static void GTSocialLogin(String socialType)
    {
        try
        {
            // "quick" calls defaultLogin with no payload and no callback, so its outcome is not
            // handled in this method. Any other type is sent as {type} in a two-element array with
            // a callback.
            if(socialType.contentEquals("quick"))
            {
                ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"defaultLogin");
            }
            else
            {
                JSONObject data = new JSONObject();
                data.put("type",socialType);
                Object[] args = new Object[2];
                args[0] = data;
                IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
                    //回调-------------------------------------------------------------------
                    @Override
                    public void onOther(JSONObject result) {

                    }

                    @Override
                    public void onSuccess(JSONObject result) {

                        try{
                            // The SDK's result is tagged as GTGoatLogin with boolean state true
                            // and code "0", and forwarded as GoatCallBack.
                            result.put("msgType","GTGoatLogin");
                            result.put("state", true);
                            result.put("msg", "gtSocialLogin->GTBindSocial");
                            result.put("code", "0");
                            MainActivity.sendU3dMessage("GoatCallBack",result);
                        }
                        catch (Exception ee)
                        {
                            ee.getStackTrace();
                        }
                    }

                    @Override
                    public void onError(JSONObject result) {


                    }
                };
                args[1] = callBack;
                ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtSocialLogin",args);
            }

        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void GTAccountLogin(String userName,String password){
        try
        {
            JSONObject data = new JSONObject();
            data.put("username",userName);
            data.put("password",password);
            Object[] args = new Object[1];
            args[0] = data;
            // Sends the credentials as a one-element argument array with no callback, so this
            // method handles no result.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtAccountLogin",args);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void GTRemoteLogin()
    {
        try
        {
            Object[] args = new Object[1];
            JSONObject json = new JSONObject();
            args[0] = json;
            // Sends an empty JSON object as the only argument. GTOpenGoatIDCenter also calls this
            // when the SDK result has stopHbLog set.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtRemoteLogin",args);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the SDK user entity as JSON text with a boolean "bound" added. Any failure returns
     * an empty string: a null result, text that is not JSON, or no bind_list.
     */
    public static String GTUserEntity(){
        String userEntity = "";
        try
        {
            Object[] args = new Object[1];
            JSONObject json = new JSONObject();
            args[0] = json;
            Object result = ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtUserEntity",args);
            JSONObject data=new JSONObject(result.toString());
            JSONArray list = data.getJSONArray("bind_list");
            // bound stays true for an empty bind_list or one holding only "goat", and turns false
            // at the first other entry. ["goat"] gives true, while ["goat","x"] gives false and
            // logs "x".
            Boolean bound = true;
            if(list.length() > 0)
            {
                for(int index=0; index<list.length(); index++)
                {
                    String type = list.getString(index);
                    if(!type.equals("goat"))
                    {
                        bound = false;
                        Log.d(TAG, "GTUserEntity()->had be bound by :"+type);
                        break;
                    }
                }
            }
            data.put("bound",bound);
            userEntity = data.toString();
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return userEntity;
    }

    public static void GTOpenGoatIDCenter(String roleId, String roleName, String serverNo, String serverName, String channelId){

        // The role and server arguments are not placed in any payload. The call goes through the
        // plugin helper on the custom manager, and the callback is the only argument.
        IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
            //回调-------------------------------------------------------------------
            @Override
            public void onOther(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // stopHbLog must be present. If it is missing, getBoolean throws, the catch
                    // prints it, goatLoginType is left as it was and nothing is sent.
                    Boolean isStopHbLog = result.getBoolean("stopHbLog");
                    if(isStopHbLog)
                    {
                        GTRemoteLogin();
                    }
                    // The type is stored before the game is told, so a login callback that arrives
                    // afterwards treats the session as coming from this flow.
                    goatLoginType = result.getString("type");
                    result.put("msgType",goatLoginType);
                    result.put("code", "0");
                    result.put("msg", "0");
                    result.put("state", true);
                    MainActivity.sendU3dMessage("GoatCallBack",result);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(JSONObject result) {


            }
        };
        Object[] args = new Object[1];
        args[0] = callBack;
        ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(),"launchUserCenter",args);
    }

    public static void GTLoginWithGoatID(){
        // Unlike GTOpenGoatIDCenter, success only records the type. The game is told only when
        // onLoginSuccess or onSwitchAccount later reads it.
        IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
            //回调-------------------------------------------------------------------
            @Override
            public void onOther(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    goatLoginType = result.getString("type");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(JSONObject result) {


            }
        };
        Object[] args = new Object[1];
        args[0] = callBack;
        ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(),"loginByGoatID",args);
    }

    public static void GTBindSocial(String socialType )
    {
        try
        {
            JSONObject data = new JSONObject();
            data.put("type",socialType);
            Object[] args = new Object[1];
            args[0] = data;
            // Sends {type} as a one-element array with no callback. GTUnionListener's GTBindSocial
            // branch is where a bind event is forwarded to the game.
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtBindingSocial",args);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void GTBindEmailAccount(String aUserName, String aPassWord, String aCaptcha){
        try
        {
            // The account methods from here on share one pattern: a {payload, callback} array. On
            // success the SDK result is tagged with a msgType and sent as GoatCallBack. If tagging
            // fails, the game still gets a bare GoatCallBack with no payload, so its handler must
            // accept both.
            JSONObject data = new JSONObject();
            data.put("username",aUserName);
            data.put("password",aPassWord);
            data.put("captcha", aCaptcha);
            Object[] args = new Object[2];
            args[0] = data;
            IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
                //回调-------------------------------------------------------------------
                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    try{
                        result.put("msgType","GTBindEmail");
                        MainActivity.sendU3dMessage("GoatCallBack",result);
                    }
                    catch (Exception e)
                    {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(JSONObject result) {


                }
            };
            args[1] = callBack;
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtBindingAccount",args);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void GTResetPassword(String aUserName, String aPassWord, String aCaptcha) {
        try
        {
            // Same shape as GTBindEmailAccount with username, new password and captcha; success is
            // tagged GTResetPassword.
            JSONObject data = new JSONObject();
            data.put("username",aUserName);
            data.put("password",aPassWord);
            data.put("captcha", aCaptcha);
            Object[] args = new Object[2];
            args[0] = data;
            IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
                //回调-------------------------------------------------------------------
                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    try{
                        result.put("msgType","GTResetPassword");
                        MainActivity.sendU3dMessage("GoatCallBack",result);
                    }
                    catch (Exception e)
                    {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(JSONObject result) {


                }
            };
            args[1] = callBack;
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtResetPassword",args);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void GTSendEmail(String aUserName) {
        try
        {
            // Only the user name is sent; success is tagged GTSendEmail.
            JSONObject data = new JSONObject();
            data.put("username",aUserName);
            Object[] args = new Object[2];
            args[0] = data;
            IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
                //回调-------------------------------------------------------------------
                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    try{
                        result.put("msgType","GTSendEmail");
                        MainActivity.sendU3dMessage("GoatCallBack",result);
                    }
                    catch (Exception e)
                    {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(JSONObject result) {


                }
            };
            args[1] = callBack;
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtSendEmail",args);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void GTChangePassword(String aUserName, String aPassWord, String aNewPassword) {
        try
        {
            // Sends the old and new passwords under password and newpassword; success is tagged
            // GTChangePassword.
            JSONObject data = new JSONObject();
            data.put("username",aUserName);
            data.put("password",aPassWord);
            data.put("newpassword", aNewPassword);
            Object[] args = new Object[2];
            args[0] = data;
            IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
                //回调-------------------------------------------------------------------
                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    try{
                        result.put("msgType","GTChangePassword");
                        MainActivity.sendU3dMessage("GoatCallBack",result);
                    }
                    catch (Exception e)
                    {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(JSONObject result) {

                }
            };
            args[1] = callBack;
            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtChangePassword",args);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void GTFBImageShare(String shareLinkUrl,String sharePictureUrl, String shareCaption, String shareDescription)
    {
        Log.d(TAG, "GTFBImageShareUrl:"+shareLinkUrl);
        try {

            // Maps the arguments onto the SDK's capitalised keys: shareCaption becomes Title,
            // shareLinkUrl becomes Url, sharePictureUrl becomes ImgUrl and shareDescription
            // becomes Content.
            JSONObject data = new JSONObject();
            data.put("Title", shareCaption);
            data.put("Url", shareLinkUrl);
            data.put("ImgUrl", sharePictureUrl);
            data.put("Content", shareDescription);

            IZenvovoCallBack<JSONObject> callBack = new IZenvovoCallBack<JSONObject>() {
                //回调-------------------------------------------------------------------
                @Override
                public void onOther(JSONObject result) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    try{
                        result.put("msgType","GTFBImageShare");
                        MainActivity.sendU3dMessage("GoatCallBack",result);
                    }
                    catch (Exception e)
                    {
                        MainActivity.sendU3dMessage("GoatCallBack");
                    }
                }

                @Override
                public void onError(JSONObject result) {


                }
            };
            Object[] args = new Object[2];
            args[0] = data;
            args[1] = callBack;

            ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtFBImageShare",args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GTCustomService(){

        // Not wrapped in try/catch, unlike most callFunction wrappers, so an SDK exception reaches
        // the caller.
        ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtCustomService");
    }

    public static void GTSetLanguage(String language)
    {
        JSONObject data = new JSONObject();
        try
        {
            // Extends EfunSetLanguage's mapping with the EU_* codes; for example, "EU_GE" becomes
            // "de_DE" and "EU_SP" becomes "es_ES". Unknown codes are sent as they are. A null
            // language throws a NullPointerException that escapes, because only JSONException is
            // caught.
            if(language.contentEquals("ZH_CN"))
            {
                language = "zh_CH";
            }
            else if(language.contentEquals("ZH_TW"))
            {
                language = "zh_HK";
            }
            else if(language.contentEquals("EN_US"))
            {
                language = "en_US";
            }
            else if(language.contentEquals("IN_ID"))
            {
                language = "en_ID";
            }
            else if(language.contentEquals("TH_TH"))
            {
                language = "th_TH";
            }
            else if(language.contentEquals("EU_FR"))
            {
                language = "fr_FR";
            }
            else if(language.contentEquals("EU_GE"))
            {
                language = "de_DE";
            }
            else if(language.contentEquals("EU_IT"))
            {
                language = "it_IT";
            }
            else if(language.contentEquals("EU_PT"))
            {
                language = "pt_PT";
            }
            else if(language.contentEquals("EU_PL"))
            {
                language = "pl_PL";
            }
            else if(language.contentEquals("EU_RU"))
            {
                language = "ru_RU";
            }
            else if(language.contentEquals("EU_SP"))
            {
                language = "es_ES";
            }
            else if(language.contentEquals("EU_TR"))
            {
                language = "tr_TR";
            }
            data.put("type", language);
            // Goes through the plugin helper's setLanguage, whereas EfunSetLanguage uses the
            // proxy's efunSetLanguage.
            ZenvovoPluginHelper.callFunction(mainAitivity, ZenvovoCustomManagerImpl.getInstance(),"setLanguage",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void GTBindRole(String roleId,String roleName,String serverNo,String serverName)
    {
        JSONObject data = new JSONObject();
        // JSON errors are ignored and the call is still made with whatever fields were set. The
        // role data comes from the arguments, not from roleInfo.
        try{
            data.put("role_id",roleId);
            data.put("role_name",roleName);
            data.put("serverno",serverNo);
            data.put("server_name",serverName);
        }catch(Exception e){}

        ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtBindingRole",data);
    }

    public static void GTTrackEvent(String eventName)
    {
        // Returns without sending anything before SDK login. Otherwise it sends the event name, a
        // fixed channel list and the current role context.
        if(!MainActivity.bisSDKLogin)
        {
            return;
        }
        JSONObject data = new JSONObject();
        try{
            String[] channel = {"FACEBOOK","APPSFLYER"};
            data.put("event_name",eventName);
            data.put("event_channel",channel);

            data.put("role_id",roleInfo.getRoleId());
            data.put("role_name",roleInfo.getRoleName());
            data.put("role_level",roleInfo.getRoleLevel());
            data.put("serverno",roleInfo.getServerId());
            data.put("server_name",roleInfo.getServerName());
            data.put("role_vip_level",roleInfo.getVipLevel());
            data.put("role_gamegold_balance", roleInfo.getGameGoldBalance());
            // A JSON error stops filling the payload partway through, but the empty catch lets the
            // partly filled event be sent anyway.
            data.put("role_creat_time", roleInfo.createRoleTime);
        }catch(Exception e)
        {
        }
        ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtTrackEvent",data);
    }

    public static void GTTestDevices()
    {
        // Sends the fixed advertingId string to the plugin's TestDevices function as a one-element
        // argument array.
        JSONObject data = new JSONObject();
        Object[] args = new Object[1];
        args[0] = data;
        try {
            data.put("advertingId", "00000000-0000-0000-0000-000000000000");
            ZenvovoPluginHelper.callFunction(mainAitivity,  ZenvovoCustomManagerImpl.getInstance(),"TestDevices",args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void GTPreRegReward(String productId, String name, String description,
                                      int quantity, float price, String cpInfo, String currencyCode)
    {
        Log.d("unity","GTPreRegReward");
        JSONObject data = new JSONObject();
        // productId fills both order and skuId, and name goes to skuDesc. The price is put as a
        // number widened from float to double, so 4.99f becomes 4.989999771118164, unlike the
        // "4.99" text that doSdkPay sends. A JSON error is printed, and the request is still sent.
        try {
            data.put("role_name", roleInfo.getRoleName());
            data.put("serverno", roleInfo.getServerId());
            data.put("servername", roleInfo.getServerName());
            data.put("order", productId);
            data.put("role_id", roleInfo.getRoleId());
            data.put("ext", cpInfo);
            data.put("skuId", productId);
            data.put("skuDesc", name);
            data.put("amout",price);
            data.put("currency",currencyCode);
            data.put("role_level",roleInfo.getRoleLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        IZenvovoCallBack callBack = new IZenvovoCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("unity","GTPreRegReward onSuccess");
            }

            @Override
            public void onError(JSONObject result) {
            }
            @Override
            public void onOther(JSONObject result) {
            }
        };
        Object[] args = new Object[2];
        args[0] = data;
        args[1] = callBack;
        // The callback only logs success, so the game receives no reply here.
        ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtPreRegReward",args);
    }

    public static void GTGotoMarket(String typeStore)
    {
        Log.d("unity","GTGotoMarket");
        JSONObject data = new JSONObject();
        try {
            // typeStore is passed through unchanged; success is only logged.
            data.put("typeStore", typeStore);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        IZenvovoCallBack callBack = new IZenvovoCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("unity","GTGotoMarket onSuccess");
            }

            @Override
            public void onError(JSONObject result) {
            }
            @Override
            public void onOther(JSONObject result) {
            }
        };
        Object[] args = new Object[2];
        args[0] = data;
        args[1] = callBack;
        ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtGotoMarket",args);
    }

    public static void GTSDKInfo(String key)
    {
        Log.d("unity","GTSDKInfo");
        JSONObject data = new JSONObject();
        // Asks the SDK for the entry under key and opens the returned "url" through openUrl on
        // success.
        try {
            data.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        IZenvovoCallBack callBack = new IZenvovoCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("unity","GTSDKInfo onSuccess");

                try {
                    PlatformInterface.openUrl(result.getString("url"));
                } catch (JSONException e) {
                    // A success result without "url" is rethrown as an unchecked exception from
                    // inside the SDK callback.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(JSONObject result) {
            }
            @Override
            public void onOther(JSONObject result) {
            }
        };
        Object[] args = new Object[2];
        args[0] = data;
        args[1] = callBack;
        ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtSDKInfo",args);
    }

    public static void openUrl(String url)
    {
        Log.d("unity","openUrl");
        try {
            if(!url.isEmpty() &&
                    (url.startsWith("http://questionnaire") || url.startsWith("https://questionnaire")))
            {
                Object[] args = new Object[2];
                JSONObject data = new JSONObject();
                data.put("URL",url);
                args[0] = data;
                IZenvovoCallBack callBack = new IZenvovoCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Log.d("unity","跳转成功");
                    }

                    @Override
                    public void onError(JSONObject result) {
                    }
                    @Override
                    public void onOther(JSONObject result) {
                    }
                };
                args[1] = callBack;
                ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtOpenURL",args);
            }
            else
            {
                // An empty URL also takes this path. If no app handles the intent, startActivity
                // throws, and the catch only prints it. A null URL fails at the isEmpty check and
                // is printed the same way.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mainAitivity.startActivity(intent);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void OpenCustomerSystem()
    {
        JSONObject data = new JSONObject();
        GTCustomService();
    }

    public static void GTAccountDelete()
    {
        // Deletes the account through the SDK. On success the game gets GoatCallBack tagged
        // GTOpenLoginTypePanel, the same msgType that GameToPlatformLogout sends, or a bare
        // GoatCallBack if tagging fails. Errors send nothing.
        Log.d("unity","GTAccountDelete");

        IZenvovoCallBack callBack = new IZenvovoCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                try{
                    result.put("msgType","GTOpenLoginTypePanel");
                    MainActivity.sendU3dMessage("GoatCallBack",result);
                }
                catch (Exception e)
                {
                    MainActivity.sendU3dMessage("GoatCallBack");
                }

                Log.d("unity","GTAccountDelete onSuccess");
            }

            @Override
            public void onError(JSONObject result) {
            }
            @Override
            public void onOther(JSONObject result) {
            }
        };
        Object[] args = new Object[2];
        // The first argument is an empty JSON object; the SDK gets no role or account data from
        // this method.
        args[0] = new JSONObject();
        args[1] = callBack;
        ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,"gtAccountDelete",args);
    }
}
