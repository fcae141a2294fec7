/*
 * Makes the content view's first child as tall as the window's visible frame while the soft
 * keyboard covers more than a quarter of the window, and as tall as the root view otherwise.
 * assistActivity must run after the activity's content is set, because the constructor takes child
 * 0 of android.R.id.content and hooks onto its layout observer. Each global layout pass then
 * re-checks the height.
 */
package com.telderia.tank;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * In a fullscreen activity Android does not resize the content when the soft keyboard opens
 * (Android bug 5497). This fits the content's first child to the visible part of the window.
 */
public class AndroidBug5497Workaround {
	private View mChildOfContent;
	private int usableHeightPrevious;

	/**
	 * No reference is returned; the object lives on through the listener it registers on the view
	 * tree.
	 */
	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.bottom - r.top;
		// Skipping equal heights matters because the requestLayout below causes another layout
		// pass, and so another call here, which then does nothing instead of looping.
		if (usableHeightNow != usableHeightPrevious) {
			// The root view's height stands for the whole window with the keyboard. Example with a
			// root of 1920: a visible 1000 is a drop of 920, over 480, so the child gets 1000; a
			// visible 1800 is a drop of 120, so it gets 1920.
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			// The keyboard is taken to be up when it covers more than a quarter of the window.
			if (usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4) {
				mChildOfContent.getLayoutParams().height = usableHeightNow;
			} else {
				mChildOfContent.getLayoutParams().height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
