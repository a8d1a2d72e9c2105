/*
 * Hosts the Unity player full-screen and acts as the bridge between the game and Android. Static
 * helpers report device, memory, storage, language and network facts and open system screens,
 * while sendU3dMessage pushes events to the Unity object "SDK_Object". onCreate reads manifest
 * meta-data to decide whether the SDK proxy and crash reporting run, and only then builds the
 * player. Lifecycle callbacks go to the player and, when SDK login is on, to the proxy as well.
 * State sits in static fields, mainly mainActivity, so the static helpers need onCreate to have
 * run first. A main-thread handler runs work such as listener registration, which findLoginType
 * triggers once the game side is ready.
 */
package com.dravalix.xiyou;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;

import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.util.RUtils;
import com.google.android.play.core.assetpacks.AssetLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.dravalix.plugin.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.dalrevex.sdk.UnionSDK;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class MainActivity extends Activity implements IUnityPlayerLifecycleEvents{

	protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
	/**
	 * Set in onCreate; the memory helpers return 0 until then.
	 */
	protected static ActivityManager mActivityManager;
	/**
	 * Set first thing in onCreate. Every static helper reaches the context, window and services
	 * through it, so they need onCreate to have run and always see the most recent instance.
	 */
	public static Activity mainActivity = null;
	public static String lan;
	private static MyPhoneStateListener phoneStateListener;
	private static TelephonyManager telephonyManager;
	static AssetManager assetManager;
	private static BatteryReceiver mBatteryReceiver;
	/**
	 * Length of the video countdown; the VIDEO_VIEW handler fires its end callback 100 ms early,
	 * at 19900 ms.
	 */
	private static int VideoTime = 20000;// 毫秒
	private static boolean isSkipMP4 = false;
	private static boolean isMP4Playing = false;
	/**
	 * Screen size captured by findLoginType; onConfigurationChanged sets the player view back to
	 * it.
	 */
	private static int width = 0;
	private static int height = 0;
	/**
	 * Becomes true in findLoginType only after width and height are captured, so
	 * onConfigurationChanged never resizes to an unset size.
	 */
	private static Boolean bIsLockScreen = false;
	/**
	 * Sysfs file holding the highest frequency of the first core, in kHz.
	 */
	private static final String kCpuInfoMaxFreqFilePath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

	static {
		// Runs once at class load, so the library is in place before onCreate calls the native
		// SetNativeAssetManager.
		System.loadLibrary("DoubleGameNative");
	}

	private static final String TAG = "unity";

	// 设置是否接入SDK
	public static Boolean bisSDKLogin = false;

	/**
	 * Implemented natively; onCreate hands it the asset manager after the player has been set as
	 * content.
	 */
	public native void SetNativeAssetManager(AssetManager am);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because window features can't be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		mainActivity = this;
		mainHandler = new XiyouHandler2();
		assetManager = getAssets();
		try {
			// Runs first so that bisSDKLogin is settled before the SDK proxy block below decides
			// whether to initialise.
			GetIsSDKPack();
		} catch (Exception e) {
			Log.w(TAG, e.toString());
		}

		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			LayoutParams windowAttributes = getWindow().getAttributes();
			// Short-edges mode lets the game draw into display-cutout areas on the short edges
			// instead of being letterboxed.
			windowAttributes.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(windowAttributes);
		}

		hideSystemUI();

		// Runs before the UnityPlayer is constructed; keep that order when moving either line.
		SoLoaderPlugin.loadNewIl2CPPLib(mainActivity);

		mUnityPlayer = new UnityPlayer(this);

		// The player's "hide_status_bar" setting defaults to true, so full-screen is applied
		// unless the setting exists and is false.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		if(bisSDKLogin){
			PlatformInterface platformInterface = new PlatformInterface(this);
			ZenvovoGameSdkProxy.getInstance().Init(mainActivity, platformInterface, platformInterface, platformInterface);
			// The proxy is initialised at once, with the PlatformInterface instance as all three
			// callback targets, but its onCreate is posted to run 3000 ms later on the main
			// handler.
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ZenvovoGameSdkProxy.getInstance().onCreate(mainActivity);
				}
			}, 3000);
			// onNewIntent checks this flag, so it forwards intents to the proxy only after the
			// Init above.
			isSDKInit = true;
		}
		Utils.init(this);
		try {
			ApplicationInfo appInfo = MainActivity.this.getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getBoolean returns false when the key is absent, so crash reporting stays off
			// unless the meta-data sets it to true.
			isOpenBugly = appInfo.metaData.getBoolean("doubleGame.isOpenBugly");
		} catch (PackageManager.NameNotFoundException e) {
			// 应用信息（包信息）不存在
			e.printStackTrace();
		}
		if (isOpenBugly) {
			// The app ID comes from a string resource found by name through RUtils.
			CrashReport.initCrashReport(mainActivity, getString(RUtils.string(mainActivity, "buglyAPPID")), false);
		}
		SetNativeAssetManager(assetManager);
		// Opens a five-second window from launch during which onKeyDown and onKeyUp swallow the
		// back key; onFinish clears isOnKey so back then reaches the player.
		CountDownTimer mDown = new CountDownTimer(5000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				isOnKey = false;
			}

		}.start();

		// 忽略 FinalizerWatchdogDaemon 线程的超时异常，其余交给默认处理
		final UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				if (t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
					return;
				}
				defaultUncaughtExceptionHandler.uncaughtException(t, e);
			}
		});
	}

	/**
	 * Read by CrashReport, so handled reports are posted only when crash reporting was initialised
	 * in onCreate.
	 */
	static Boolean isOpenBugly = false;
	
	private void GetIsSDKPack() {
		try {
			ApplicationInfo appInfo = MainActivity.this.getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String packType = appInfo.metaData.getString("PackType");
			// Any PackType other than "basepack" turns the SDK on. If metaData or the key is
			// missing, packType is null, so equals throws here and onCreate's catch leaves SDK login
			// off.
			bisSDKLogin = !packType.equals("basepack");
		} catch (NameNotFoundException e1) {
			// 应用信息（包信息）不存在
			e1.printStackTrace();
		}
	}
	
	/**
	 * Wraps the text in a new Throwable so it is reported as a caught exception carrying the
	 * caller's stack; does nothing when crash reporting is off.
	 */
	public static void CrashReport(String reportText) {
		Throwable report = new Throwable(reportText);
		if (isOpenBugly) {
			CrashReport.postCatchedException(report);
		}
	}
	
	/**
	 * Applied in onCreate and again in onWindowFocusChanged each time the window gains focus.
	 */
	private void hideSystemUI() {
        // UI状态标志以传递到系统，以指示所需的可见性
		getWindow().getDecorView().setSystemUiVisibility(
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN// 系统栏从用户的角度出现时存在，并且应用程序窗口占据了系统栏背后的空间。
                                                    // 此标志可与Activity的全屏主题一起使用，以在隐藏系统栏时使应用程序填充空间。
                                                    // 这可能与Activity的其他部分相互作用，还要求你负责确保应用中的某些部分（如操作栏）提供了处理系统栏可见的方法。
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// 隐藏Android底部的虚拟按键
            | View.SYSTEM_UI_FLAG_FULLSCREEN // 取消系统栏
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);// 用户可以从边缘滑动系统栏，以使其显示，并且它们将保持显示在应用程序之上直到逐渐消失
    }

	/**
	 * Keeps the three layout flags so content stays laid out behind the bars, but drops the hide
	 * and immersive flags so the bars become visible.
	 */
	private void showSystemUI() {
		getWindow().getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	/**
	 * Created on the main thread in onCreate, so its messages are handled on the main looper.
	 * Because it is an inner class, init runs on the activity that created it.
	 */
	private static XiyouHandler2 mainHandler;

	/**
	 * Message codes for the main handler; CLEAR_MEMORY and INIT_AFTER_UNITY both lead to init.
	 */
	class XiyouHandler2 extends Handler {
		public static final int CLEAR_MEMORY = 1;
		public static final int INIT_AFTER_UNITY = 2;
		public static final int VIDEO_VIEW = 3;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case CLEAR_MEMORY:
				init();
				break;
			case INIT_AFTER_UNITY:// 需要unity完成之后才初始化的内容
				init();
				break;
			case VIDEO_VIEW: // 倒计时
				// A Timer thread waits VideoTime minus 100 ms, 19900 ms by default, then posts
				// back to the UI thread, since view removal and the Unity notice must not run on
				// the timer thread.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						mainActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sendU3dMessage("stopVideoCallBack");// 通知unity侧视频播放结束
								isMP4Playing = false;
								// The null checks let the callback run when no tip button is
								// showing; setting it to null afterwards prevents a second
								// removal.
								if (btnVideoTip != null && mWindowManager != null) {
									mWindowManager.removeView(btnVideoTip);
									btnVideoTip = null;
								}
							}
						});
					}
				}, MainActivity.VideoTime - 100);
			default:
				break;
			}
		}
	}

	/**
	 * Prepares layout params for an app-level overlay that never takes focus and lets touches
	 * outside it pass through. Both sides come from the display height: for 1080 pixels the view
	 * is 1080/7 = 154 wide and 1080/20 = 54 high.
	 */
	private void initFloatImage(int bgResourceId) {
		mWindowManager = (WindowManager) mainActivity.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = LayoutParams.TYPE_APPLICATION;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;

		wmParams.width = mWindowManager.getDefaultDisplay().getHeight() / 7;// 图片宽度
		wmParams.height = mWindowManager.getDefaultDisplay().getHeight() / 20;// 图片高度
	}

	/**
	 * When SDK login is on, tells Unity to apply its SDK settings; any failure there is swallowed
	 * so the steps below still run. It then captures the current screen size for
	 * onConfigurationChanged and posts INIT_AFTER_UNITY, so init runs on the main thread even when
	 * this is called from another thread.
	 */
	public static void findLoginType() {
		try {
			if (bisSDKLogin) {
				sendU3dMessage("SetSDKSetting");
			}
		} catch (Exception e) {
		}

		width = mainActivity.getResources().getDisplayMetrics().widthPixels;
		height = mainActivity.getResources().getDisplayMetrics().heightPixels;
		bIsLockScreen = true;
		System.out.println("获取到宽高分别是" + width + "  " + height);

		Message message = new Message();
		message.obj = mainActivity;
		message.what = XiyouHandler2.INIT_AFTER_UNITY;
		mainHandler.sendMessage(message);
	}

	public static void setRoleLevel(int level) {
		// MODE_MULTI_PROCESS is added to MODE_PRIVATE; commit writes synchronously before
		// returning.
		SharedPreferences sp = mainActivity.getSharedPreferences("PUSH", MODE_PRIVATE + MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("roleLevel", level);
		editor.commit();
	}

	/**
	 * Each call unregisters the earlier listener and battery receiver before registering new ones,
	 * so sending CLEAR_MEMORY or INIT_AFTER_UNITY more than once keeps only one of each.
	 */
	public void init() {
		releaseListeners();
		phoneStateListener = new MyPhoneStateListener();
		// 电话服务
		telephonyManager = (TelephonyManager) mainActivity.getSystemService(TELEPHONY_SERVICE);
		// Registers only for signal-strength changes; the callbacks land in MyPhoneStateListener.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		mBatteryReceiver = new BatteryReceiver();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state right after it registers.
		mainActivity.registerReceiver(mBatteryReceiver, filter);
	}

	/**
	 * Undoes init. Setting both fields to null makes a later call, such as onDestroy after an
	 * earlier release, skip the unregister instead of repeating it.
	 */
	private void releaseListeners() {
		if (telephonyManager != null && phoneStateListener != null)
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (mBatteryReceiver != null)
			mainActivity.unregisterReceiver(mBatteryReceiver);
		phoneStateListener = null;
		mBatteryReceiver = null;
	}


	/**
	 * Returns an empty string in every case; the class lookup does not affect the result.
	 */
	public static String getChildChannel() {
		if (bisSDKLogin) {
			try {
				String pfClassName = "com.dravalix.PlatformInterface";
				Class<?> pfClass = Class.forName(pfClassName);
			} catch (Exception e) {
			}
		}
		return "";
	}

	/**
	 * Last level sent to Unity. Starting at -10 means any first reading from 0 to 100 differs by
	 * at least 5, so it is always sent.
	 */
	private static int battery = -10;

	/**
	 * Sends only when the level has moved by 5 or more since the last send. After 80, a reading of
	 * 77 is dropped, while 75 is sent and becomes the new baseline.
	 */
	public static void setBatteryToUnity(int level) {
		try {
			if (Math.abs(battery - level) < 5)// 电量变化达到5才推送
				return;
			battery = level;
			JSONObject json = new JSONObject();
			json.put("battery", level);
			sendU3dMessage("setBatteryToUnity", json);
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	/**
	 * Sends the folder name to Unity as {"ResFolderName": name}; JSON errors are ignored.
	 */
	private void setResFolder(String folderName) {
		try {
			JSONObject json = new JSONObject();
			json.put("ResFolderName", folderName);
			sendU3dMessage("setAndroidResFolder", json);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		if (bisSDKLogin)
			ZenvovoGameSdkProxy.getInstance().onDestroy(this);
		// Stops the phone and battery callbacks, which message Unity, before the player is
		// destroyed.
		releaseListeners();
		mUnityPlayer.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bisSDKLogin)
			ZenvovoGameSdkProxy.getInstance().onPause(this);
		mUnityPlayer.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onResume(this);
			// For this one platform name, the message read state is refreshed on every resume.
			if (PlatformInterface.getPlatformName().contains("efun_kr")) {
				PlatformInterface.EfunMessageReadState();
			}
		}

		mUnityPlayer.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (bisSDKLogin) {

		}
		// Acts only after findLoginType has captured the size. If the width has grown by more than
		// 100 pixels, the player view is set back to the captured size. With a captured width of
		// 2340, a new width of 2460 gives 120 and triggers the reset, while 2400 gives 60 and
		// leaves the view alone.
		if (bIsLockScreen) {
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			if (screenWidth - width > 100) {
				System.out.println("设置宽高" + width + " " + height);
				mUnityPlayer.getView().getLayoutParams().width = width;
				mUnityPlayer.getView().getLayoutParams().height = height;
			}
		}
		mUnityPlayer.configurationChanged(newConfig);
	}

	/**
	 * Returns true when recording audio is already granted. Otherwise it starts a request with
	 * code 12345 and returns false at once; the answer arrives later in
	 * onRequestPermissionsResult.
	 */
	public static boolean cheakAudioPermission() {
		boolean isSet = true;
		int permission = PackageManager.PERMISSION_GRANTED;
		String[] permissions = { Manifest.permission.RECORD_AUDIO, };
		permission = mainActivity.checkSelfPermission(permissions[0]);
		if (permission == PackageManager.PERMISSION_DENIED) {
			isSet = false;
			mainActivity.requestPermissions(permissions, 12345);
		}
		return isSet;
	}

	/**
	 * Called after a 12345 request result; does nothing once audio is granted.
	 */
	protected void showAudioPermissions() {
		int permission = PackageManager.PERMISSION_GRANTED;

		String[] permissions = { Manifest.permission.RECORD_AUDIO, };
		permission = mainActivity.checkSelfPermission(permissions[0]);

		if (permission == PackageManager.PERMISSION_GRANTED) {
			return;
		}

		// 不再显示权限说明时引导用户前往设置
		final boolean isGotoSetting = !shouldShowRequestPermissionRationale(permissions[0]);
		if (isGotoSetting) {

			// The dialog's message and button text come from string resources found by name.
			int string_permission6 = RUtils.string(this, "permission6");
			int string_permission8 = RUtils.string(this, "permission8");

			new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(string_permission8)
					.setPositiveButton(string_permission6, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							if (isGotoSetting) {
								// 进入设置权限界面
								Intent intent = new Intent();
								intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								// The "package:" URI points the app-details screen at this app.
								// NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the
								// back stack and out of recents.
								intent.setData(Uri.parse("package:" + getPackageName()));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								startActivity(intent);
							}
						}
					}).create().show();
		}
	}

	/**
	 * Uses the same pattern and request code 12345 as cheakAudioPermission, so its result also
	 * triggers showAudioPermissions, which checks only audio.
	 */
	public static boolean cheakExternalPermission() {
		boolean isSet = true;
		int permission = PackageManager.PERMISSION_GRANTED;
		String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, };
		permission = mainActivity.checkSelfPermission(permissions[0]);
		if (permission == PackageManager.PERMISSION_DENIED) {
			isSet = false;
			mainActivity.requestPermissions(permissions, 12345);
		}
		return isSet;
	}

	/**
	 * Only on API 33 and up, and only when notifications are off, it requests POST_NOTIFICATIONS
	 * with a random code from 0 to 9999. It returns true in every case without waiting for the
	 * answer.
	 */
	public static boolean cheakNotificationPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			NotificationManager managerCompat = mainActivity.getSystemService(NotificationManager.class);
			boolean enabled = managerCompat.areNotificationsEnabled();
			if (!enabled) {

				mRequestCode = (int) (Math.random() * 10000);
				String[] permissions = { Manifest.permission.POST_NOTIFICATIONS };
				mainActivity.requestPermissions(permissions, mRequestCode);
			}
		}
		return true;
	}

	/**
	 * Request code 3699 is matched in onActivityResult, which tells Unity "onClearStoregeResult"
	 * whatever the result code.
	 */
	public static void jumpToStorageActivity() {

		Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);

		mainActivity.startActivityForResult(intent, 3699);
	}

	private static int mRequestCode;

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

		if (requestCode == 12345) {
			showAudioPermissions();
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (bisSDKLogin) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mUnityPlayer.onStart();
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onStart(this);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		mUnityPlayer.onStop();
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onStop(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(bisSDKLogin){
			ZenvovoGameSdkProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
		}
		
		if (requestCode == 3699) {// 内存清理
			sendU3dMessage("onClearStoregeResult");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		if (bisSDKLogin) {
		}
		sendU3dMessage("onBackPressed");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		sendU3dMessage("onLowMemory");
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
			mUnityPlayer.lowMemory();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mUnityPlayer.newIntent(intent);
		// isSDKInit is set only by the proxy Init in onCreate, so intents are not forwarded to an
		// uninitialised proxy.
		if(bisSDKLogin && isSDKInit){
			ZenvovoGameSdkProxy.getInstance().onNewIntent(intent);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onRestart(this);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The bars are hidden again before the focus change is passed on to the base class and the
		// player.
		if (hasFocus)
			hideSystemUI();
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events, which carry a repeated key or a character string, go straight to
		// the player; all other events take the normal dispatch path.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The "isFirstRun" flag in the "DSGL" prefs defaults to true. On that first run, the directory
	 * named after the package on external storage is removed recursively if present. The flag is
	 * then saved as false whether or not anything was deleted.
	 */
	public void delResOnFirstRun() {
		SharedPreferences sharedPreferences = getSharedPreferences("DSGL", Context.MODE_PRIVATE);
		Boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
		if (isFirstRun) {
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/"
					+ getPackageName());
			if (file.exists()) {
				deleteFile(file);
			}
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("isFirstRun", false);
			editor.commit();
		}
	}

	/**
	 * Works depth-first, deleting children before their directory because File.delete fails on a
	 * non-empty directory. A null listFiles result, returned when the directory can't be listed,
	 * is treated like an empty one. A path that is neither a file nor a directory, such as one
	 * that doesn't exist, is left alone.
	 */
	public static void deleteFile(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				deleteFile(childFiles[i]);
			}
			file.delete();
		}
	}

	/**
	 * Finishes the activity, then kills the process.
	 */
	public static void excitGame() {
		mainActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Goes on only when PlatformInterface.ExitGame returns true. The dialog is built on the UI
	 * thread, so this can be called from any thread. Its message is the "ensureExit" string
	 * resource; confirming calls excitGame, and the negative button just closes it.
	 */
	public static void showExitDialog() {
		if (!PlatformInterface.ExitGame()) {
			return;
		}
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Resources resources = mainActivity.getResources();
				int ensureExit = RUtils.string(mainActivity, "ensureExit");
				int appIcon = RUtils.drawable(mainActivity, "app_icon");
				String note = resources.getString(ensureExit);
				Dialog dialog = new AlertDialog.Builder(mainActivity).setTitle("退出").setIcon(appIcon)
						.setMessage(ensureExit).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								excitGame();
							}
						}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 点击"返回"按钮不做处理
							}
						}).create();
				if (dialog != null) {
					dialog.show();
				} else {
					Log.e(TAG, "!!!!!!!!!!!居然为空");
				}
			}
		});
	}

	/**
	 * getTotalPss reports kilobytes, and shifting right by 10 gives megabytes, so 524288 becomes
	 * 512. Returns 0 before onCreate or when the query fails.
	 */
	public static int getUsedMemoryBySelf() {
		if (null == mActivityManager) {
			return 0;
		}
		int mem = 0;
		try {
			Debug.MemoryInfo[] info = mActivityManager
					.getProcessMemoryInfo(new int[] { android.os.Process.myPid() });
			if (info != null && null != info[0]) {
				mem = info[0].getTotalPss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mem >> 10;
	}
	/**
	 * availMem is in bytes, and shifting right by 20 gives megabytes, so 3221225472 becomes 3072.
	 */
	public static int getSystemFreeMemory(){
		if (null == mActivityManager) {
			return 0;
		}
		// 我们需要一个ActivityManager.MemoryInfo对象
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// 得到系统可用内存，保存在MemoryInfo对象上
		mActivityManager.getMemoryInfo(memoryInfo);
		long memSize = memoryInfo.availMem;
		return (int) (memSize >> 20);
	}

	/**
	 * Block size times available blocks gives the free bytes on primary external storage, and
	 * shifting right by 20 converts them to MB. For example, 4096-byte blocks with 262144 free
	 * give 1024.
	 */
	public static double GetFreeDiskspaceMByte() {
		File diskCache = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(diskCache.getPath());
		long l = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
		return l >> 20;
	}

	/**
	 * Same calculation on the first removable volume found; returns 0 when there is none.
	 */
	public static double GetExtSDcardMByte() {
		String sdcard = getStoragePath(mainActivity, true);
		if (sdcard != null && !sdcard.isEmpty()) {
			StatFs stat = new StatFs(sdcard);
			long l = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
			return l >> 20;
		} else {
			return 0;
		}
	}

	/**
	 * Cached in lan after the first call, so later locale changes are not seen. Chinese maps to
	 * ZH_CN only for country CN and to ZH_TW for any other country, including none. The listed
	 * languages get their own codes, and any other language keeps the EN_US default.
	 */
	public static String GetSystemLanguage() {
		if (lan != null) {
			return lan;
		}
		lan = "EN_US";
		String country = LocaleList.getDefault().get(0).getCountry();
		String language = LocaleList.getDefault().get(0).getLanguage();
		String chineseLanguage = new Locale("zh").getLanguage();
		if (language.equals(chineseLanguage)) {
			if (country.equals("CN")) {
				lan = "ZH_CN";
			} else {
				lan = "ZH_TW";
			}
		} else {
			if (language.equals(new Locale("de").getLanguage())) {
				lan = "EU_GE";
			} else if (language.equals(new Locale("en").getLanguage())) {
				lan = "EN_US";
			} else if (language.equals(new Locale("es").getLanguage())) {
				lan = "EU_SP";
			} else if (language.equals(new Locale("fr").getLanguage())) {
				lan = "EU_FR";
			} else if (language.equals(new Locale("it").getLanguage())) {
				lan = "EU_IT";
			} else if (language.equals(new Locale("pl").getLanguage())) {
				lan = "EU_PL";
			} else if (language.equals(new Locale("pt").getLanguage())) {
				lan = "EU_PT";
			} else if (language.equals(new Locale("ru").getLanguage())) {
				lan = "EU_RU";
			} else if (language.equals(new Locale("tr").getLanguage())) {
				lan = "EU_TR";
			}
		}
		return lan;
	}

	/**
	 * Returns the path of the first volume whose removable flag equals wantRemovable, or null when
	 * none matches or reflection fails. The reflective getVolumeList route is tried first; the
	 * public getStorageVolumes list is used only when the StorageVolume class cannot be loaded.
	 */
	private static String getStoragePath(Context context, boolean wantRemovable) {/* wantRemovable为true，表示外置sd卡，为false表示内置sd卡 */
		StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		Class<?> storageVolumeClazz = null;
		try {
			storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
			Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
			Method getPath = storageVolumeClazz.getMethod("getPath");
			Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
			Object result = getVolumeList.invoke(storageManager);

			final int length = Array.getLength(result);
			for (int i = 0; i < length; i++) {
				Object storageVolumeElement = Array.get(result, i);
				String path = (String) getPath.invoke(storageVolumeElement);
				boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
				if (wantRemovable == removable) {
					return path;
				}
			}
		} catch (ClassNotFoundException e) {
			List<StorageVolume> list = storageManager.getStorageVolumes();
			for (int i = 0; i < list.size(); i++) {
				StorageVolume storageVolume = list.get(i);
				boolean returnRemovable = storageVolume.isRemovable(); // true 表示为SD卡
				if (returnRemovable == wantRemovable) {
					File volumeDir = storageVolume.getDirectory();
					return volumeDir.getPath();
				}
			}
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void JumpToGooglePlay() {
		// 优先用应用市场打开，没有可处理的应用时打开网页
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String packageName = mainActivity.getPackageName();
		intent.setData(Uri.parse("market://details?id=" + packageName));
		if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
			mainActivity.startActivity(intent);
		} else {
			openUrlByActivity("https://play.google.com/store/apps/details?id=" + packageName);
		}
	}

	public static void openUrlByActivity(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mainActivity.startActivity(intent);
	}
	
	public static void RefreshPhoto(String destFile) {
		Log.d(TAG, "保存截图文件" + destFile);
	}

	/**
	 * Looks up the MIME type by file-name extension in URLConnection's table; returns null when
	 * the extension is unknown.
	 */
	private static String getMimeType(File file) {
		String fileName = file.getName();
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		String type = fileNameMap.getContentTypeFor(fileName);
		return type;
	}

	public static String getDeviceInfo() {
		// Joins brand, model and manufacturer with "/" and lower-cases the result, so "Foo", "X1"
		// and "Foo" give "foo/x1/foo".
		return (Build.BRAND + "/" + Build.MODEL + "/" + Build.MANUFACTURER).toLowerCase();
	}

	/**
	 * Reads the first line of the sysfs file, which is in kHz, so "2841600" yields 2841600.
	 * Returns 0 when the file is absent or can't be read.
	 */
	public static int getMaxCpuFreq() {
		FileReader fr = null;
		BufferedReader br = null;
		int freqBound = 0;
		try {
			fr = new FileReader(kCpuInfoMaxFreqFilePath);
			if (fr != null) {
				br = new BufferedReader(fr);
				if (br != null) {
					freqBound = Integer.parseInt(br.readLine().trim());
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != fr) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != br) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return freqBound;
	}

	public static String getVersinName() {
		try {
			PackageInfo info = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return null;
	}
	
	
	public static int getVersionCode() {
		try {
			PackageInfo info = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return 0;
	}

	/**
	 * Returns the ANDROID_ID setting, read through Settings.System.
	 */
	public static String getIMEI() {
		return android.provider.Settings.System.getString(mainActivity.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
	}

	/**
	 * Returns 0 below API 28, 1 on API 28 and up with no cutout, and 2 when the decor view's
	 * insets report a cutout.
	 */
	public static int getCutout() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			if (mainActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
				return 2;
			}
			return 1;
		}
		return 0;
	}
	/**
	 * 获取cpu安装类型
	 */
	public static String getCPUABI() {
		// 获取cpu架构
		String cpuabi = Build.SUPPORTED_ABIS[0];
		// 如果设备的abi为x86、x86_64、x64 则使用库路径判断
		if (cpuabi.endsWith("x86") || cpuabi.endsWith("x86_64") || cpuabi.endsWith("x64")) {
			// 获取库文件路径
			String libPath = mainActivity.getApplicationContext().getApplicationInfo().nativeLibraryDir;
			// On an x86 device, the app's native library folder shows which ARM build was
			// installed. "/arm64" is checked first because it also contains "/arm". A path ending
			// in "/lib/arm" gives armeabi-v7a; when neither matches, the x86 ABI name is kept.
			if (libPath.contains("/arm64")) {
				cpuabi = "arm64-v8a";
			} else if (libPath.contains("/arm")) {
				cpuabi = "armeabi-v7a";
			}
		}
		// 如果判断为ARM64 而库路径不是arm64时，使用armeabi-v7a
		else if (cpuabi.equalsIgnoreCase("arm64-v8a")
				&& !mainActivity.getApplicationContext().getApplicationInfo().nativeLibraryDir.contains("/arm64")) {
			// A 64-bit ARM device running with 32-bit libraries is reported as armeabi-v7a.
			cpuabi = "armeabi-v7a";
		}
		return cpuabi;
	}

	private static String obbFilePath = null;

	/**
	 * Cached after the first call. When the asset pack "DBAssetPack" has a location for
	 * "LocalMap.map.c", that path is returned unchanged. Otherwise the OBB directory, or a fixed
	 * shared-storage path if an exception occurs, gets "/main.<versionCode>.<package>.obb"
	 * appended, for example ".../main.42.com.dravalix.xiyou.obb" for version code 42.
	 */
	public static String getObbFilePath() {
		if (obbFilePath != null) {
			return obbFilePath;
		}
		try {
			AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(mainActivity);
			if (assetPackManager != null) {
				AssetLocation assetLocation = assetPackManager.getAssetLocation("DBAssetPack", "LocalMap.map.c");
				if (assetLocation != null) {
					obbFilePath = assetLocation.path();
					Log.d(TAG, "getObbFilePath:" + obbFilePath);
					return obbFilePath;
				} else {
					Log.d(TAG, "getObbFilePath: DBAssetPack->localMap为空");
				}
			} else {
				Log.d(TAG, "getObbFilePath: DBAssetPack为空");
			}
			
			obbFilePath = mainActivity.getObbDir().getAbsolutePath();
		} catch (Exception e) {
			Log.e(TAG, "获取obbpath报错" + e.toString());
			obbFilePath = "/storage/emulated/0/Android/obb/" + mainActivity.getPackageName();
		}
		obbFilePath += ("/main." + getVersionCode() + "." + mainActivity.getPackageName() + ".obb");
		return obbFilePath;
	}

	/**
	 * getDir creates "app_lib" under the app's private data directory if it doesn't exist yet.
	 */
	public static String getSoFilePath() {
		File libDir = mainActivity.getDir("lib", Context.MODE_PRIVATE);
		return libDir.getAbsolutePath();
	}

	public static boolean getIsMp4Playing() {
		return isMP4Playing;
	}

	public static boolean getIsEmulator() {
		return VerifyDevice.verify(mainActivity);
	}

	public static String getSDCardPath() {
		return getStoragePath(mainActivity, true); // sdcard位置
	}

	public static void installPackage(String apkPath) {
		Log.e(TAG, "因权限问题，不在支持安装APK功能");
	}

	/**
	 * A background thread starts the launch intent with CLEAR_TOP and then kills the process,
	 * while the UI thread finishes this activity.
	 */
	public static void restarAPP() {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new Thread() {
					@Override
					public void run() {
						Intent intent = mainActivity.getPackageManager()
								.getLaunchIntentForPackage(mainActivity.getPackageName());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mainActivity.startActivity(intent);
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}.start();
				mainActivity.finish();
			}
		});
	}

	public static void CopyToClipboard(String msg) {
		try {
			ClipboardManager clipboard = (ClipboardManager) mainActivity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Label", msg);
			clipboard.setPrimaryClip(clip);
		} catch (Exception e) {
		}
	}

	/**
	 * -1 hands control back to the system setting. Other values are divided by 255, with 0 or less
	 * raised to 1, so 0 gives 1/255 and 128 gives about 0.50.
	 */
	public static void SetAppBrightness(final int brightness) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Window window = mainActivity.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();

				// 设置当前window亮度为brightness
				if (brightness == -1) {
					lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
				} else {
					int b = brightness <= 0 ? 1 : brightness;
					lp.screenBrightness = b / 255f;
				}
				window.setAttributes(lp);
			}
		});
	}

	/**
	 * Reads the system-wide brightness setting, not this window's override; returns 255 when it
	 * can't be read.
	 */
	public static int GetAppBrightness() {
		try {
			ContentResolver cr = mainActivity.getContentResolver();
			return Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			Log.d(TAG, "获取屏幕亮度信息失败");
			return 255;
		}
	}

	

	/**
	 * Delivers to the Unity GameObject "SDK_Object", calling the named method with the JSON text;
	 * the one-argument form below sends an empty string.
	 */
	public static void sendU3dMessage(String methodName, JSONObject params) {
		UnityPlayer.UnitySendMessage("SDK_Object", methodName, params.toString());
	}

	public static void sendU3dMessage(String methodName) {
		UnityPlayer.UnitySendMessage("SDK_Object", methodName, "");
	}

	/**
	 * When the player unloads, the task moves to the background instead of the activity finishing.
	 */
	public void onUnityPlayerUnloaded() {
		moveTaskToBack(true);
	}

	public void onUnityPlayerQuitted() {
	}

	/**
	 * Returns the active network's ConnectivityManager type, such as 0 for mobile or 1 for Wi-Fi.
	 * Returns -1 when there is no activity or no available network.
	 */
	public static int getConnectedType() {
		Activity activity = MainActivity.mainActivity;
		if (activity != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if ((mNetworkInfo != null) && (mNetworkInfo.isAvailable())) {
				return mNetworkInfo.getType();
			}
		}
		return -1;
	}

	// 获得当前Wi-Fi的Rssi
	public int getWifiRssi() {
		WifiManager wifiService = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiService.getConnectionInfo();
		// The RSSI is in dBm; the signal listener passes it to dbmToLevel.
		return wifiinfo.getRssi();
	}

	// 转换GSM的信号值至星级
	public static int dbmToLevel(int dbm) {
		// Maps dBm to a level from 1 to 5: -60 gives 5, -85 gives 3 and -105 gives 1. Each
		// threshold is inclusive, so exactly -80 gives 4.
		int level = dbm >= -65 ? 5 : dbm >= -80 ? 4 : dbm >= -90 ? 3 : dbm >= -100 ? 2 : 1;
		return level;
	}

	public static void openWiFiSettingActivity() {
		mainActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
	
	private boolean isSDKInit = false;

	/**
	 * Converts GSM ASU to dBm as 2*asu - 113, so ASU 20 is -73 dBm, level 4. ASU 99 means unknown,
	 * so the platform level (0 to 4) plus one is used instead. Unity is told only when this
	 * cellular level changes, so Wi-Fi strength is sampled only then. The reported level is the
	 * Wi-Fi one on Wi-Fi, the cellular one on mobile, and 0 otherwise.
	 */
	private class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			int asu = signalStrength.getGsmSignalStrength();
			int level = asu == 99 ? signalStrength.getLevel() + 1 : dbmToLevel(asu * 2 - 113);
			if (level == gsmLevel)
				return;
			gsmLevel = level;

			JSONObject json = new JSONObject();
			int connectedType = getConnectedType();
			int strengthLevel = 0;
			if (connectedType == 1) {
				strengthLevel = dbmToLevel(getWifiRssi());
			} else if (connectedType == 0) {
				strengthLevel = level;
			}
			try {
				json.put("type", connectedType);
				json.put("level", strengthLevel);
				sendU3dMessage("setSignalStrength", json);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Last cellular level. Starting at 0, which is outside 1 to 5, makes the first callback always
	 * report.
	 */
	int gsmLevel = 0;

	// --------------------------------------------------------------------------------------悬浮窗-------------------------------------------------------------

	private Button tvXiaomiTip;
	/**
	 * Removed from the window by the VIDEO_VIEW callback when it is set.
	 */
	private ImageButton btnVideoTip;

	private WindowManager mWindowManager = null;
	private WindowManager.LayoutParams wmParams = null;

	/**
	 * Cleared by the launch countdown in onCreate.
	 */
	private boolean isOnKey = true;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed on key-up as well as key-down, so neither half reaches the player
		// during the launch window.
		if (isOnKey) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // 屏蔽返回键
					return true;
			}
		}
		return this.mUnityPlayer.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isOnKey) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // 屏蔽返回键
				return true;
			}
		}
		return this.mUnityPlayer.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.mUnityPlayer.onTouchEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return this.mUnityPlayer.onGenericMotionEvent(event);
	}

	private MotionEvent mEvent;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch is passed to the SDK singleton before normal dispatch; its return value is
		// ignored.
		UnionSDK.getInstance().dispatchTouchEvent(this, event);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Returns the constant 1.
	 */
	public static int GetYSDKLoginType() {
		return 1;
	}

	public static void QQopenYYBVIPPanel() {
	}

	public static void QQOpenBBSPanel() {
	}

	public static void OpenOppoBBS() {
	}

    public static void setPushFlag(final short type, final boolean switcher) {

    }

    public static void setPushTime(final short type, final int time) {

    }

    public static void setPushTime(final short type, final short index, final int time) {

    }
}
