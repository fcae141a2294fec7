package com.anfeng.pay.inter;

/**
 * Stand-in for the AnFeng pay SDK's logout callback, which is not here.
 */
public interface LogoutCallback {
	void onLogout();
}
