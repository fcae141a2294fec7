package com.anfeng.pay.entity;

/**
 * Stand-in for the AnFeng pay SDK's game settings, which are not here.
 */
public class CPInfo {
	public final String appKey;

	public CPInfo(String appKey) {
		this.appKey = appKey;
	}
}
