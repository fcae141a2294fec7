/*
 * Robolectric tests that launch the app through Start, then check Main's lifecycle, its static
 * calls from Lua, the keyboard resize, the notice dialog and the splash exit dialog. Results sent
 * to Lua are read back from the maps that Cocos2dxLuaJavaBridge fills, and SDK and analytics calls
 * from the tags they log under, through logged, lua and references. @Before launches the app again
 * for each test.
 */
package com.telderia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.telderia.tank.koudai.anfan.R;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private ActivityController<? extends Activity> controller;
	private Main main;

	/**
	 * String.matches needs the whole message to match, so "onResume .*Main" means a message that
	 * starts with onResume and ends in Main.
	 */
	static boolean logged(String tag, String regex) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.matches(regex)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the last string passed to that Lua function id, or null if there was none. The map
	 * is static, and each test uses its own ids.
	 */
	static String lua(int luaFunctionId) {
		return Cocos2dxLuaJavaBridge.lastValues.get(luaFunctionId);
	}

	/**
	 * Net reference count for an id; unboxing throws NullPointerException if the id was never
	 * retained or released.
	 */
	static int references(int luaFunctionId) {
		return Cocos2dxLuaJavaBridge.references.get(luaFunctionId);
	}

	@Before
	public void launch() throws Exception {
		// The last activity the launch chain starts is expected to be Main, hence the cast.
		controller = Start.launch();
		main = (Main) controller.get();
	}

	@Test
	public void launchSetsUpMainAndReportsResumeAndPause() {
		assertSame(main, Main.s_instance);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(logged("TalkingDataGA", "onResume .*Main"));
		controller.pause();
		assertTrue(logged("TalkingDataGA", "onPause .*Main"));
	}

	@Test
	public void mainCreatedAfterDestroyRelaunchesTheApp() {
		controller.pause().stop().destroy();
		// The case checked is create() alone, outside the splash flow: the new Main starts
		// SplashScreenActivity and finishes itself.
		Main again = Robolectric.buildActivity(Main.class).create().get();
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void backInMainLogsOutThenFinishes() {
		// A true result means the back key was consumed; Main logs out through the SDK before it
		// finishes.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(logged("AnFengPaySDK", "anfanLogout"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void luaGetsPackageInfoUuidAndType() {
		// A count of 0 is the 1 reference Lua handed over, minus one release.
		Main.getPackageInfo(1);
		assertEquals("com.telderia.tank.koudai.anfan|1", lua(1));
		assertEquals(0, references(1));

		ShadowTelephonyManager tm = shadowOf(main.getSystemService(TelephonyManager.class));
		tm.setDeviceId("356938035643809");
		tm.setSimSerialNumber("89860012345678901234");
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// The UUID is built from three hashCodes. The Android ID's, sign-extended, fills the high
		// 64 bits; the device ID's fills the upper half of the low 64; the SIM serial's fills the
		// lowest 32.
		Main.getUUID(2);
		UUID uuid = UUID.fromString(lua(2));
		assertEquals("9774d56d682e549c".hashCode(), uuid.getMostSignificantBits());
		assertEquals("356938035643809".hashCode(), (int) (uuid.getLeastSignificantBits() >>> 32));
		assertEquals("89860012345678901234".hashCode(), (int) uuid.getLeastSignificantBits());

		SDKHelper.getType(3);
		assertEquals("anfanKoudai_client", lua(3));
	}

	@Test
	public void loginCallbackStaysUsable() {
		// A count of 1 means the calls on id 4 balanced out, for example a retain from 1 to 2 and
		// a release back to 1, which leaves Lua's own reference in place.
		SDKHelper.callbackOnGL_login(4, "a");
		assertEquals("a", lua(4));
		assertEquals(1, references(4));
	}

	@Test
	public void tkAdGameReportsAccountEvents() {
		TKAdGame.onRegister("u1");
		TKAdGame.onLogin("u1");
		// The role event logs roleTalkingData, not the account id passed in.
		TKAdGame.onCreatRole("u1");
		assertTrue(logged("TalkingDataAppCpa", "onRegister u1"));
		assertTrue(logged("TalkingDataAppCpa", "onLogin u1"));
		assertTrue(logged("TalkingDataAppCpa", "onCreateRole roleTalkingData"));
	}

	@Test
	public void gameFitsAboveTheKeyboard() {
		// This is content's first child, the view that AndroidBug5497Workaround's listener is
		// attached to.
		View game = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		int full = game.getRootView().getHeight();
		// The visible frame is the display's under Robolectric: a shorter display stands for the keyboard.
		ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
		// Half the root height is a drop of full/2, over the quarter threshold, so the child takes
		// the visible height. Back at full height the drop is 0, and the child takes the root
		// height.
		display.setHeight(full / 2);
		game.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(full / 2, game.getLayoutParams().height);
		display.setHeight(full);
		game.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(full, game.getLayoutParams().height);
	}

	@Test
	public void noticeLoadsItsUrlAndCloses() {
		Main.showNotice("http://127.0.0.1/notice.html");
		// getLatestDialog gives the notice just shown. Robolectric's WebView records the URL it is
		// given instead of fetching it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("http://127.0.0.1/notice.html", shadowOf((WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
		dialog.findViewById(R.id.close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backOnSplashAsksBeforeExit() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// Back on the splash returns true and opens the exit dialog. Cancel must leave Main
		// running, while confirm runs AppExit, which finishes Main along with the other recorded
		// activities.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertTrue(main.isFinishing());
	}
}
