package com.anfeng.pay.inter;

/**
 * Stand-in for the AnFeng pay SDK's login callback, which is not here.
 */
public interface LoginCallback {
	void onLoginSuccess(String uid, String uuid, String ucid);

	void onLoginFailure();

	void onLoginCancel();
}
