/*
 * A dialog whose confirm button finishes every activity recorded in MyApplication and then calls
 * terminateProcess, and whose cancel button only dismisses it. Its layout, holding R.id.confirm
 * and R.id.cancel, has to be set before show(), because onCreate, which show() triggers, looks
 * both of them up.
 */
package com.telderia.tank;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telderia.tank.koudai.anfan.R;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Asks before leaving the game: confirm exits, cancel closes the dialog.
 */
public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyApplication.getInstance().AppExit();
				Cocos2dxHelper.terminateProcess();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
