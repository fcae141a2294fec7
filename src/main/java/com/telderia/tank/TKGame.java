/*
 * Parses a JSON charge record and passes its six fields to TDGAVirtualCurrency.onChargeRequest.
 */
package com.telderia.tank;

import com.tendcloud.tenddata.TDGAVirtualCurrency;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers that forward charge events to TalkingData's game analytics.
 */
public class TKGame {

	public static void onChargeRequest(String jsonStr) {
		try {
			// Bad JSON or a missing key throws JSONException, which is only printed, so no event
			// is sent. getDouble also accepts numeric strings, so "60" gives 60.0.
			JSONObject obj = new JSONObject(jsonStr);
			TDGAVirtualCurrency.onChargeRequest(obj.getString("orderId"), obj.getString("iapId"), obj.getDouble("currencyAmount"), obj.getString("currencyType"), obj.getDouble("virtualCurrencyAmount"), obj.getString("paymentType"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
