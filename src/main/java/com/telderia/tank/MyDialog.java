/*
 * A dialog that loads url into its WebView when it is created and dismisses itself when the close
 * button is clicked. As with ConfirmDialog, its layout must be set before show(), since onCreate
 * looks up R.id.webview and R.id.close.
 */
package com.telderia.tank;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.telderia.tank.koudai.anfan.R;

/**
 * The notice board: shows the page at url, with a button that closes it.
 */
public class MyDialog extends Dialog {
	private String url;

	public MyDialog(Context context, int theme, String url) {
		super(context, theme);
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((WebView) findViewById(R.id.webview)).loadUrl(url);
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
