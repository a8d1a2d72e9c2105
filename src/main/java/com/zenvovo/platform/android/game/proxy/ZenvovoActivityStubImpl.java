/*
 * Bridges the game's activity lifecycle into UnionSDK through a lazily built singleton.
 * applicationInit stores the activity and the init callback, then reads a debug flag from an asset
 * XML. onCreate starts the SDK and reports success or failure back through that stored callback
 * via BaseZenvovoGameSdkProxy. Hooks such as onPause and onStop post a one-line forward to
 * UnionSDK onto the activity's UI thread, while onNewIntent and onRequestPermissionsResult call
 * UnionSDK directly on the caller's thread. The stored activity and callback are shared state, so
 * applicationInit has to run before onCreate and onNewIntent for them to be set.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 实现 IZenvovoActivityStub 接口，活动管理实现
 * 负责 SDK 的生命周期管理：初始化、销毁、资源释放等
 */
public class ZenvovoActivityStubImpl implements IZenvovoActivityStub {
    private String TAG = this.getClass().getSimpleName().toString();  //当前类的类名
    /**
     * Set only by applicationInit and read by onCreate's SDK callbacks, which skip reporting while
     * it is still null.
     */
    private IZenvovoInitCallBack iZenvovoInitCallBack;
    /**
     * Set only by applicationInit and used by onNewIntent, which has no activity parameter of its
     * own.
     */
    private Activity activity;
    /**
     * Volatile, so the double-checked locking below publishes the instance fully built.
     */
    private static volatile ZenvovoActivityStubImpl instance; // 单例实例
    /**
     * Stays false unless readConfig finds a clientKey/isDebug element whose text parses as true.
     */
    private boolean isDebug = false;  //是否为调试模式
    List<String> list = new ArrayList<>();

    /**
     * 单例模式获取实例（双重检查锁定确保线程安全）
     */
    public static ZenvovoActivityStubImpl getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ZenvovoActivityStubImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoActivityStubImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 从 funcellconfig.xml 中读取配置项（主要获取是否为调试模式）
     */
    public void readConfig(Activity activity) {
        InputStream configStream = null;
        try {
            // A missing asset throws here, which lands in the catch below and leaves isDebug
            // unchanged.
            configStream = activity.getAssets().open("funcellconfig.xml");
            // 调用 DocumentBuilderFactory.newInstance()方法, 得到解析工厂
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 创建解析器
            DocumentBuilder builder = factory.newDocumentBuilder();
            // 调用 parse()方法,到目前为止，整个xml文档已经加载到Document中
            Document document = builder.parse(configStream);

            //得到根元素
            Element root = document.getDocumentElement();
            // Only the root's direct children are scanned, so a clientKey nested deeper is
            // ignored; text and comment nodes fail the ELEMENT_NODE test and are skipped.
            NodeList rootChildren = root.getChildNodes();
            for (int j = 0; j < rootChildren.getLength(); j++) {
                if (rootChildren.item(j).getNodeType() == Node.ELEMENT_NODE) {
                    Element propertyEle = (Element) rootChildren.item(j);
                    // 获取clientKey
                    if (propertyEle.getNodeName().equals("clientKey")) {
                        // 获取clientKey的孩子。方法相同
                        NodeList clientKeyChildren = propertyEle.getChildNodes();
                        for (int k = 0; k < clientKeyChildren.getLength(); k++) {
                            if (clientKeyChildren.item(k).getNodeType() == Node.ELEMENT_NODE) {
                                Element clientKeyEle = (Element) clientKeyChildren.item(k);
                                // Boolean.parseBoolean ignores case but does not trim, so
                                // <isDebug>TRUE</isDebug> gives true while <isDebug> true
                                // </isDebug> gives false; if several isDebug elements appear, the
                                // last one wins.
                                if (clientKeyEle.getNodeName().equals("isDebug")) {
                                    //获取元素中的值, 方法相同
                                    isDebug = Boolean.parseBoolean(clientKeyEle.getTextContent());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or IO failure is only printed; the stream is closed on either path.
            System.err.println(e);
        } finally {
            // The stream is still null when open itself failed, so there is nothing to close.
            if (configStream != null) {
                try {
                    configStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * SDK 初始化入口
     * @param activity 上下文
     * @param callBack 初始化回调
     * @param sessionCallBack 用户登录状态回调
     * @param payCallback 支付结果回调
     */
    @Override
    public void applicationInit(final Activity activity, final IZenvovoInitCallBack callBack, final IZenvovoSessionCallBack sessionCallBack, IZenvovoPayCallBack payCallback) {
        this.activity = activity;
        //传入的参数赋值给成员变量
        this.iZenvovoInitCallBack = callBack;
        //在activity中读取
        this.readConfig(activity);
        // The posted runnable is empty, so no SDK work happens here; the SDK is started in
        // onCreate, and readConfig has already run synchronously on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // runOnUiThread runs the forward at once when called on the UI thread and queues it
        // otherwise; the same holds for the other posting hooks below.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Activity activity, final Configuration newConfig) {
        // The posted runnable is empty, so configuration changes are not forwarded to the SDK.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 初始化 SDK
     * @param activity activity
     */
    @Override
    public void onCreate(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"activity:"+activity);
                Application app = activity.getApplication(); //获取应用
                // initSDK receives the Application obtained from this activity, and its result
                // arrives through one of the three callbacks below, each of which forwards only
                // when applicationInit has stored an init callback.
                UnionSDK.getInstance().initSDK(app, activity, new DispatcherCallback<JsonObject>() {
                    @Override
                    public void onSuccess(String msg,JsonObject data) {
                        Log.e(TAG,"sdk:初始化成功");
                        if (iZenvovoInitCallBack != null) {
                            BaseZenvovoGameSdkProxy.getInstance().BaseInitSuccess(activity,iZenvovoInitCallBack);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        Log.e(TAG,"sdk:onFailure:初始化失败："+errorMessage);
                        if (iZenvovoInitCallBack != null) {
                            BaseZenvovoGameSdkProxy.getInstance().BaseInitFailure(activity,errorMessage,iZenvovoInitCallBack);
                        }
                    }
                    @Override
                    public void onError(Exception e) {
                        // Like onFailure, this path notifies the game's init callback.
                        Log.e(TAG,"sdk:onError:初始化失败");
                        if (iZenvovoInitCallBack != null) {
                            // String.valueOf(e) uses the exception's toString, typically its class
                            // name followed by its message, as the failure text.
                            BaseZenvovoGameSdkProxy.getInstance().BaseInitFailure(activity,String.valueOf(e),iZenvovoInitCallBack);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().onDestroy(activity);
            }
        });
    }

    /**
     * 处理新的Intent
     * @param intent 新的intent
     */
    @Override
    public void onNewIntent(final Intent intent) {
        // Uses the activity saved by applicationInit rather than a parameter, and runs on the
        // caller's thread without posting.
        UnionSDK.getInstance().onNewIntent(this.activity,intent);
    }

    /**
     * 暂停 SDK
     * @param activity activity
     */
    @Override
    public void onPause(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().onPause(activity);
            }
        });
    }

    /**
     * 在当前Activity重新激活时自动恢复sdk内部的操作
     * @param activity
     */
    @Override
    public void onRestart(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().onRestart(activity);
            }
        });
    }

    /**
     * 应用状态恢复 SDK
     * @param activity activity
     */
    @Override
    public void onResume(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().onResume(activity);
            }
        });
    }

    /**
     * 开启 SDK
     * @param activity activity
     */
    @Override
    public void onStart(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().onStart(activity);
            }
        });
    }

    /**
     * 停止 SDK 资源
     * @param activity activity
     */
    @Override
    public void onStop(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().onStop(activity);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded on the caller's thread with the arrays passed through as given.
        UnionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Returns null for every name and params.
     */
    @Override
    public Object callFunction(Activity activity, String name, Object... params) {
        return null;
    }
}
