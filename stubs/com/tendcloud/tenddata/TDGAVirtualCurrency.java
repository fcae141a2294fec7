package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for TalkingData's game analytics of virtual currency, which is not here: each call
 * logs its event.
 */
public class TDGAVirtualCurrency {
	private static final String TAG = "TDGAVirtualCurrency";

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
		Log.i(TAG, "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType + " " + virtualCurrencyAmount + " " + paymentType);
	}
}
