/*
 * Holds the app key that SDKHelper.initSDK wraps in a CPInfo to initialise the AnFeng SDK.
 */
package com.telderia.tank;

public class CPConfig {
	public final static String APP_KEY = "YOUR_RSA_PRIVATE_KEY";
}
