/*
 * Logs each ad-tracking event locally, whereas the real TalkingData SDK sends these events to its
 * service.
 */
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's ad tracking, which is not here: each call logs its event.
 */
public class TalkingDataAppCpa {
	private static final String TAG = "TalkingDataAppCpa";

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "init " + appId + " " + channelId);
	}

	public static void onRegister(String accountId) {
		Log.i(TAG, "onRegister " + accountId);
	}

	public static void onLogin(String accountId) {
		Log.i(TAG, "onLogin " + accountId);
	}

	public static void onCreateRole(String name) {
		Log.i(TAG, "onCreateRole " + name);
	}

	public static void onPlaceOrder(String accountId, Order order) {
		Log.i(TAG, "onPlaceOrder " + accountId + " " + order);
	}

	public static void onOrderPaySucc(String accountId, String orderId, int amount, String currencyType, String payType) {
		Log.i(TAG, "onOrderPaySucc " + accountId + " " + orderId + " " + amount + " " + currencyType + " " + payType);
	}
}
