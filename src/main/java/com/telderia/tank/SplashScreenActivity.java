/*
 * Launch-path activity that initialises the AnFeng SDK and hands control to Main. onCreate
 * registers itself with SDKHelper before calling initSDK, which needs that reference. initSDK ends
 * by calling enterGame, so the splash starts Main and is finished within its own onCreate.
 */
package com.telderia.tank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telderia.tank.koudai.anfan.R;

public class SplashScreenActivity extends Activity{
	private static SplashScreenActivity s_instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		s_instance = this;
		
		SDKHelper.setSplashScreenActivity(this);
		SDKHelper.initSDK();
	}
	
	public void enterGame() {
		Intent intent = new Intent(this, Main.class);
		this.startActivity(intent);

		MyApplication.getInstance().finishActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
		switch (pKeyCode) {
		case KeyEvent.KEYCODE_BACK: {
			System.out.println("Main on key down");

			// Pressing Back while the splash is up opens a confirmation dialog instead of closing
			// the activity.
			Dialog dialog = new ConfirmDialog(this, R.style.ConfirmDialog);
			dialog.setContentView(R.layout.confirmdialog);
			dialog.show();
			return true;
		}
		}
		return super.onKeyDown(pKeyCode, pKeyEvent);
	}
}
