/*
 * Connects the AnFeng payment SDK and TalkingData to the Lua game through static methods and
 * shared static state. The splash activity must call setSplashScreenActivity before initSDK. Main
 * must call setContext before login, pay, setUserInfo or the callback helpers, since all of them
 * use that activity. Login, pay and setUserInfo post their work to the UI thread. Results go back
 * to Lua on the GL thread through callbackOnGL.
 */
package com.telderia.tank;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.anfeng.pay.AnFengPaySDK;
import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.LoginCallback;
import com.anfeng.pay.inter.PayCallback;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.text.DecimalFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper {
	public final static int appid = 38;
	public final static String appkey = "YOUR_APP_KEY";
	final static String type = "anfanKoudai_client";

	public static Integer luaFunctionId_login;
	/**
	 * orderId, TD_userId, pay_amount and luaFunctionId_pay are set by pay and read by its success
	 * callback. A later pay call overwrites them, so the callback reports the most recent order.
	 */
	static String orderId = null;
	static String TD_userId;
	static String pay_amount;
	public static Integer luaFunctionId_pay;
	private static SplashScreenActivity splashScreenActivity;
	static Cocos2dxActivity context;
	/**
	 * Starts true so the first Main in a process runs normally. Main.onDestroy clears it, and
	 * initSDK sets it again.
	 */
	public static boolean isSDKInited = true;
	public static AnFengPaySDK sdk = AnFengPaySDK.getInstance();

	private static JSONObject userObj;
	
	public static void setContext(Cocos2dxActivity context_) {
		context = context_;
	}

	public static void setSplashScreenActivity(SplashScreenActivity splashScreenActivity) {
		SDKHelper.splashScreenActivity = splashScreenActivity;
	}
	
	public static void getType(final int luaFunctionId) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, type);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}

	public static void initSDK() {
		// Runs synchronously on the splash activity. After init it marks the SDK ready and moves
		// straight to Main, which then finds isSDKInited true.
		sdk.checkGameUpdate(splashScreenActivity);
		CPInfo info = new CPInfo(CPConfig.APP_KEY);
		sdk.init(splashScreenActivity, info);

		isSDKInited = true;
		splashScreenActivity.enterGame();
	}
	
	public static void restartGame(Activity activity) {
		// Relaunches through the package's launch intent with CLEAR_TOP, then asks MyApplication
		// to exit and kills the process.
		Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		MyApplication.getInstance().AppExit();
		Cocos2dxHelper.terminateProcess();
	}

	public static void login(final int luaFunctionId) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				sdk.anfanLogin(context, new LoginCallback() {
					@Override
					public void onLoginSuccess(String uid, String uuid, String ucid) {
						sdk.addFloatBall(context);
						// The order is uid, ucid, uuid. For example, uid "7", uuid "u" and ucid
						// "c" give "7&c&u".
						String sid = uid + "&" + ucid + "&" + uuid;
						callbackOnGL(luaFunctionId, sid);
					}

					@Override
					public void onLoginFailure() {
						// Failure and cancel only show a toast. The Lua callback is neither called
						// nor released in these cases.
						Toast.makeText(context, "登录失败", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onLoginCancel() {
						Toast.makeText(context, "登录取消", Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

	public static void pay(final String jsonStr, final int luaFunctionId) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				luaFunctionId_pay = luaFunctionId;
				String uid;
				String nickName;
				Integer ulevel;
				String serverid;
				String rechargeId;
				String notifyUrl;
				String amount;
				String coin;
				String iapId;
				String currencyType;
				String paymentType;
				String productName;
				String goodsCount;
				String productId;
				try {
					// Every key is required. A missing one throws JSONException, and the payment
					// is dropped before any order is built or reported.
					JSONObject obj = new JSONObject(jsonStr);
					uid = obj.getString("uid");
					nickName = obj.getString("nickName");
					ulevel = Integer.valueOf(obj.getString("ulevel"));
					serverid = obj.getString("serverid");
					rechargeId = obj.getString("rechargeId");
					notifyUrl = obj.getString("notifyUrl");
					amount = obj.getString("amount");
					coin = obj.getString("coin");
					iapId = obj.getString("iapId");
					currencyType = obj.getString("currencyType");
					paymentType = obj.getString("paymentType");
					productName = obj.getString("productName");
					goodsCount = obj.getString("goodsCount");
					productId = obj.getString("productId");

				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}

				String payTime = Long.toString((new Date()).getTime());
				// For example, server "3", uid "1001" and the current epoch millis give
				// "3_1001_<millis>".
				orderId = serverid + "_" + uid + "_" + payTime;
				DecimalFormat df = new DecimalFormat("0.00");
				double payAmount = Double.parseDouble(amount);
				pay_amount = amount;
				TD_userId = uid;
				// The amount is sent with two decimals, so "6" becomes "6.00". The description
				// joins coin and productName, so "60" and "Gold" give "60Gold".
				OrderInfo orderInfo = new OrderInfo(orderId, df.format(payAmount), coin + productName, iapId);
				sdk.anFanPay(context, orderInfo, notifyUrl, new PayCallback() {
					@Override
					public void onPaySuccess(String result) {
						Toast.makeText(context, "支付提示：订单  " + result + "  已支付成功", Toast.LENGTH_SHORT).show();

						// Uses the shared static ID, which the Lua call releases after delivery.
						callbackOnGL(luaFunctionId_pay, "1");
						
						// Reported in hundredths: an amount of "6" gives round(100 * 6.0) = 600.
						TalkingDataAppCpa.onOrderPaySucc(TD_userId, orderId, (int) Math.round(100 * Double.parseDouble(pay_amount)), "CNY", "");
					}

					@Override
					public void onPayFailure(String orderId) {
						Toast.makeText(context, "支付失败了", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onPayCancel() {
						Toast.makeText(context, "放弃支付", Toast.LENGTH_SHORT).show();
					}
				});
				
				// Sent in the same run as the anFanPay call, whichever payment callback fires
				// later.
				JSONObject tkRechageObj;
				try {
					tkRechageObj = new JSONObject();
					tkRechageObj.put("orderId", orderId);
					tkRechageObj.put("iapId", iapId); 
					tkRechageObj.put("currencyAmount", amount); 
					tkRechageObj.put("currencyType", currencyType);  //注意这个参数！
					tkRechageObj.put("virtualCurrencyAmount", coin); 
					tkRechageObj.put("paymentType", paymentType);
					
					TKGame.onChargeRequest(tkRechageObj.toString());
					
					// This report uses whole units instead, because Math.round rounds half up: 6.5
					// becomes 7. The item quantity is coin, which must be integer text.
					Order order = Order.createOrder(orderId, (int) Math.round(payAmount), "CNY").addItem("金币", "金币",10, Integer.valueOf(coin));
					TalkingDataAppCpa.onPlaceOrder(uid, order);
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});

	}

	public static void setUserInfo(final String userJsonStr) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Any parse error or missing key is caught silently, and setRoleData is then
					// not called.
					userObj = new JSONObject(userJsonStr);
					int roleId = userObj.getInt("roleId");
					String roleName = userObj.getString("roleName");
					int roleLevel = userObj.getInt("roleLevel");
					int zoneId = userObj.getInt("zoneId");
					String zoneName = userObj.getString("zoneName");
					int vip = userObj.getInt("vip");
					int coin = userObj.getInt("coin");
					// Spaces are removed from the zone name, so "Zone 1" is sent as "Zone1".
					sdk.setRoleData(context, String.valueOf(roleId), roleName, String.valueOf(roleLevel), String.valueOf(zoneId), zoneName.replaceAll(" ", ""));
				} catch (Exception e) {
				}
			}
		});

	}

	/**
	 * One-shot delivery: posts to the GL thread, calls the Lua function with result, then releases
	 * the ID.
	 */
	public static void callbackOnGL(final int luaFunctionId, final String result) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}
	
	public static void callbackOnGL_login(final int luaFunctionId, final String result) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
				// Retaining before releasing leaves the function's reference count as it was. This
				// keeps the ID usable for further calls, unlike callbackOnGL.
				Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}

}
