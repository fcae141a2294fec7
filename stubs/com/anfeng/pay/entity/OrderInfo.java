package com.anfeng.pay.entity;

/**
 * Stand-in for the AnFeng pay SDK's order, which is not here.
 */
public class OrderInfo {
	public final String orderId;
	public final String amount;
	public final String productName;
	public final String productId;

	public OrderInfo(String orderId, String amount, String productName, String productId) {
		this.orderId = orderId;
		this.amount = amount;
		this.productName = productName;
		this.productId = productId;
	}
}
