package com.anfeng.pay;

import android.app.Activity;
import android.util.Log;

import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.LoginCallback;
import com.anfeng.pay.inter.LogoutCallback;
import com.anfeng.pay.inter.PayCallback;

import java.util.UUID;

/**
 * Stand-in for the AnFeng pay/login SDK, a sign-in and billing service that is not here. It logs
 * every call. Login answers success with a guest account it makes up, unless loginAnswer says
 * "failure" or "cancel"; pay answers unpaid unless paid is set.
 */
public class AnFengPaySDK {
	private static final String TAG = "AnFengPaySDK";
	private static AnFengPaySDK instance = new AnFengPaySDK();
	public static String loginAnswer = "success";
	public static boolean paid = false;
	private int guests = 0;

	public static AnFengPaySDK getInstance() {
		return instance;
	}

	public void checkGameUpdate(Activity activity) {
		Log.i(TAG, "checkGameUpdate");
	}

	public void init(Activity activity, CPInfo info) {
		Log.i(TAG, "init " + info.appKey);
	}

	public void anfanLogin(Activity activity, LoginCallback callback) {
		Log.i(TAG, "anfanLogin answers " + loginAnswer);
		if ("failure".equals(loginAnswer)) {
			callback.onLoginFailure();
		} else if ("cancel".equals(loginAnswer)) {
			callback.onLoginCancel();
		} else {
			guests++;
			callback.onLoginSuccess("guest" + guests, UUID.randomUUID().toString(), "uc" + guests);
		}
	}

	public void addFloatBall(Activity activity) {
		Log.i(TAG, "addFloatBall");
	}

	public void anFanPay(Activity activity, OrderInfo order, String notifyUrl, PayCallback callback) {
		Log.i(TAG, "anFanPay " + order.orderId + " " + order.amount + " " + order.productName + " " + order.productId + " " + notifyUrl + (paid ? " paid" : " unpaid"));
		if (paid) {
			callback.onPaySuccess(order.orderId);
		} else {
			callback.onPayFailure(order.orderId);
		}
	}

	public void setRoleData(Activity activity, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
		Log.i(TAG, "setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " " + zoneName);
	}

	public void anfanLogout(Activity activity, LogoutCallback callback) {
		Log.i(TAG, "anfanLogout");
		callback.onLogout();
	}
}
