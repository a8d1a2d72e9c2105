/*
 * Channel adapter that relays application setup, event tracking, activity lifecycle and key events
 * to the target class through reflection. Every method wraps its work in an EnableDoing callback
 * and passes it, with a context, to the base class's enableDoing. The callback loads the class by
 * name, obtains its instance through a static getInstance, and invokes a method with the same
 * parameter types. Application callbacks keep their names, while activity callbacks map to
 * yy-prefixed methods, for example onStart to yyOnStart. Reflective failures are printed and
 * swallowed, so a missing class makes each call do nothing. The only mutable state is the
 * onKeyDown result.
 */
package com.dalrevex.sdk.base.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalrevex.sdk.base.plugin.EnableDoing;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.lang.reflect.Method;
import java.util.Map;

public class ChannelYuanyou extends ChannelBase {
    private static volatile ChannelYuanyou INSTANCE;
    /**
     * Written inside the onKeyDown callback because an anonymous class cannot assign a local
     * variable. It is shared across calls and starts false.
     */
    private boolean onKeyDownResult = false;

    //构造方法
    private ChannelYuanyou(Context context) {
        super(context);
    }

    //懒汉式单例，DCL 双重检查是否为null
    public static ChannelYuanyou getInstance() {
        if (INSTANCE == null) {
            synchronized (ChannelYuanyou.class) {
                if (INSTANCE == null) {
                    // Captures the application context once and passes it to the ChannelBase
                    // constructor.
                    INSTANCE = new ChannelYuanyou(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    String clazzName() {
        // The YUANYOU name goes to the base class, while the relays below load the SDKBASE or
        // UNION_SDK class.
        return ChannelName.YUANYOU;
    }

    @Override
    public void channelAttachBaseContext(final Application app, final Context base) {
        // Reached from ChannelManager after the WebView suffix step. Both the Application and the
        // base context are forwarded unchanged.
        enableDoing(app.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.SDKBASE);
                    // Reflection ignores the Class object passed as receiver when getInstance is
                    // static. If getInstance were an instance method, the call would fail and be
                    // caught below.
                    Object sdk = channelCls.getMethod("getInstance").invoke(channelCls);
                    // The lookup needs the exact declared parameter types, Application then
                    // Context. A target declaring any other types raises NoSuchMethodException.
                    Method method = channelCls.getMethod("channelAttachBaseContext", Application.class, Context.class);
                    method.invoke(sdk, app, base);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void channelOnCreate(final Application app) {
        // Invoked on every Application onCreate through ChannelManager, just before ChannelQC runs
        // the same relay.
        enableDoing(app.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.SDKBASE);
                    Object sdk = channelCls.getMethod("getInstance").invoke(channelCls);
                    Method channelOnCreate = channelCls.getMethod("channelOnCreate", Application.class);
                    channelOnCreate.invoke(sdk, app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void channelOnTerminate(final Application app) {
        // Relays channelOnTerminate with the Application only. ChannelManager has no terminate
        // entry point, so callers reach this through the singleton directly.
        enableDoing(app.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.SDKBASE);
                    Object sdk = channelCls.getMethod("getInstance").invoke(channelCls);
                    Method channelOnTerminate = channelCls.getMethod("channelOnTerminate", Application.class);
                    channelOnTerminate.invoke(sdk, app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void trackEvent(Context context, String name, Map<String, Object> eventData) {
        // Unlike the application relays, this passes the caller's context to enableDoing. context,
        // name and eventData are not declared final; the callback can still capture them because
        // they are effectively final.
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class<?> channelCls = Class.forName(ChannelName.SDKBASE);
                    Object sdk = channelCls.getMethod("getInstance").invoke(channelCls);
                    // Map.class matches a parameter declared as Map, and the same eventData object
                    // is passed on without being copied here.
                    Method trackEvent = channelCls.getMethod("trackEvent", Context.class, String.class, Map.class);
                    trackEvent.invoke(sdk, context, name, eventData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart(final Activity activity) {
        // For every lifecycle relay, the activity itself is the context given to enableDoing.
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.UNION_SDK);
                    Object obj = channelCls.getMethod("getInstance").invoke(channelCls);
                    // Each lifecycle method below follows this same pattern with its own yy method.
                    Method method = channelCls.getMethod("yyOnStart", Activity.class);
                    method.invoke(obj, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume(final Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.UNION_SDK);
                    Object obj = channelCls.getMethod("getInstance").invoke(channelCls);
                    Method method = channelCls.getMethod("yyOnResume", Activity.class);
                    method.invoke(obj, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRestart(final Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.UNION_SDK);
                    Object obj = channelCls.getMethod("getInstance").invoke(channelCls);
                    Method method = channelCls.getMethod("yyOnRestart", Activity.class);
                    method.invoke(obj, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause(final Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.UNION_SDK);
                    Object obj = channelCls.getMethod("getInstance").invoke(channelCls);
                    Method method = channelCls.getMethod("yyOnPause", Activity.class);
                    method.invoke(obj, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStop(final Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.UNION_SDK);
                    Object obj = channelCls.getMethod("getInstance").invoke(channelCls);
                    Method method = channelCls.getMethod("yyOnStop", Activity.class);
                    method.invoke(obj, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy(final Activity activity) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.UNION_SDK);
                    Object obj = channelCls.getMethod("getInstance").invoke(channelCls);
                    Method method = channelCls.getMethod("yyOnDestroy", Activity.class);
                    method.invoke(obj, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onNewIntent(final Activity activity, final Intent intent) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.UNION_SDK);
                    Object obj = channelCls.getMethod("getInstance").invoke(channelCls);
                    // Looks up yyOnNewIntent by the parameter types Activity then Intent, and
                    // passes the intent through as received.
                    Method method = channelCls.getMethod("yyOnNewIntent", Activity.class, Intent.class);
                    method.invoke(obj, activity, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.UNION_SDK);
                    Object obj = channelCls.getMethod("getInstance").invoke(channelCls);
                    // The int parameters are matched with int.class; invoke unwraps the autoboxed
                    // requestCode and resultCode to fit them.
                    Method method = channelCls.getMethod("yyOnActivityResult", Activity.class, int.class, int.class, Intent.class);
                    method.invoke(obj, activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(final Activity activity, final int keyCode, final KeyEvent event) {
        onKeyDownResult = false;
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.UNION_SDK);
                    Object obj = channelCls.getMethod("getInstance").invoke(channelCls);
                    Method method = channelCls.getMethod("yyOnKeyDown", Activity.class, int.class, KeyEvent.class);
                    // The cast to boolean unboxes the reflective result. A null return would throw
                    // NullPointerException, which is caught, leaving the field unchanged.
                    onKeyDownResult = (boolean) method.invoke(obj, activity, keyCode, event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The field is read right after enableDoing returns, so it reflects this key only if the
        // callback has already run. Otherwise, or after a caught failure, this returns false.
        return onKeyDownResult;
    }

    @Override
    public boolean enable(Context context) {
        return super.enable(context);
    }
}
