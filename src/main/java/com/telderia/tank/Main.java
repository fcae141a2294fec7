/*
 * Hosts the Cocos2d-x game activity and exposes static methods that Lua calls through
 * Cocos2dxLuaJavaBridge. onCreate stores the instance in s_instance, which every static bridge
 * method reads, and starts TalkingData analytics. If SDKHelper reports the SDK as not initialised,
 * onCreate relaunches the app instead. Each bridge method that takes a callback ID answers with
 * one string and then releases that ID. updateApk must run before getProgress or getApkSize,
 * because those read the manager it creates.
 */
package com.telderia.tank;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.anfeng.pay.inter.LogoutCallback;
import com.telderia.tank.koudai.anfan.R;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Main extends Cocos2dxActivity{
	/**
	 * Set only when onCreate takes the initialised branch. The static bridge methods use it as
	 * their context, so they need a Main that got through that branch.
	 */
	public static Main s_instance = null;

	static {
        // Loads libgame.so once per process, when the class is first initialised and before any
        // instance exists.
        System.loadLibrary("game");
    }

    @Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		
		SDKHelper.setContext(this);
		
		System.out.println("Tank onIsSDKInited===" + SDKHelper.isSDKInited);
		// isSDKInited starts true and is cleared in onDestroy. A Main recreated in the same
		// process therefore relaunches the package's launch activity and kills this process
		// instead of continuing.
		if (!SDKHelper.isSDKInited) {
			SDKHelper.restartGame(this);
		} else {
			System.out.println("Tank onCreate");
			s_instance = this;
			TalkingDataGA.init(this, "YOUR_TALKINGDATA_GA_APP_ID", "anfanKoudai_client");
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			AndroidBug5497Workaround.assistActivity(this);
			
			TalkingDataAppCpa.init(getApplicationContext(), TKAdGame.TDAD_APP_ID, TKAdGame.TDAD_CHANNEL_ID);
		}
	}
	
	/**
	 * Sends "packageName|versionCode" to Lua, e.g. "com.telderia.tank|12". If the package lookup
	 * throws, packageName is still empty and Lua receives "|0".
	 */
	public static void getPackageInfo (int luaCallbackFunction) {
		int versionCode = 0;
		String packageName = "";
        try {
        	versionCode = s_instance.getPackageManager().getPackageInfo(s_instance.getPackageName(), 0).versionCode;
			packageName = s_instance.getPackageName();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, packageName + "|" + versionCode);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	
	/**
	 * Replaced on each updateApk call, so getProgress and getApkSize always report the download
	 * that was started last.
	 */
	private static UpdateManager updateManager;
	public static void updateApk(String url) {
		System.out.println("APK!!!CALL:" + url);
		updateManager = new UpdateManager(s_instance);
		updateManager.downloadApk(url);
	}
	
	public static void getProgress(int luaCallbackFunction) {
		int progress = updateManager.getProgress();
		System.out.println("APK!!!getProgress:" + progress);
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, String.valueOf(progress));
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	
	public static void getApkSize(int luaCallbackFunction) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, String.valueOf(updateManager.getApkSize()));
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	
	public static void getUUID (int luaCallbackFunction) {
		final TelephonyManager tm = (TelephonyManager) s_instance.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(s_instance.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The high 64 bits are the sign-extended hash of the Android ID. The low 64 bits put the
		// device-ID hash in their upper half and the SIM-serial hash in their lower half. The mask
		// stops a negative serial hash from spreading its sign over the device bits: a hash of -1
		// becomes 0x00000000FFFFFFFF before the OR. A null ID is turned into the text "null" by
		// the string concatenation, so it still hashes.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		String uniqueId = deviceUuid.toString();
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, uniqueId);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	
	public static void showNotice(final String url) {
		// Dialogs must be created and shown on the UI thread, so the work is posted there.
		s_instance.runOnUiThread(new Runnable() {
			public void run() {
				Dialog dialog = new MyDialog(s_instance, R.style.MyDialog, url);
				dialog.setContentView(R.layout.mydialog);
				dialog.show();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
		switch (pKeyCode) {
		case KeyEvent.KEYCODE_BACK: {
			System.out.println("Main on key down");
			// Back is always consumed here. The activity finishes and the process ends only after
			// the SDK reports logout through this callback.
			SDKHelper.sdk.anfanLogout(this, new LogoutCallback() {
				@Override
				public void onLogout() {
					Main.this.finish();
					Cocos2dxHelper.terminateProcess();
				}
			});
			return true;
		}
		}
		return super.onKeyDown(pKeyCode, pKeyEvent);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		System.out.println("Main onResume");
		TalkingDataGA.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		System.out.println("Main onPause");
		TalkingDataGA.onPause(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		System.out.println("Main onStart");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		System.out.println("Main onStop");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		System.out.println("Main onRestart");
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Makes the next onCreate of Main in this process take the restart branch.
    	SDKHelper.isSDKInited = false;
    	
    	System.out.println("Main onDestroy");

    }
}
