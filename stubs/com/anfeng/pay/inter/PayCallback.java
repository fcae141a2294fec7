package com.anfeng.pay.inter;

/**
 * Stand-in for the AnFeng pay SDK's pay callback, which is not here.
 */
public interface PayCallback {
	void onPaySuccess(String result);

	void onPayFailure(String orderId);

	void onPayCancel();
}
