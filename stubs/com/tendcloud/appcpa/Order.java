package com.tendcloud.appcpa;

/**
 * Stand-in for TalkingData's ad tracking order, which is not here: it keeps what it is given.
 */
public class Order {
	private String text;

	public static Order createOrder(String orderId, int total, String currencyType) {
		Order order = new Order();
		order.text = orderId + " " + total + " " + currencyType;
		return order;
	}

	public Order addItem(String id, String category, int unitPrice, int count) {
		text += " [" + id + " " + category + " " + unitPrice + " " + count + "]";
		return this;
	}

	@Override
	public String toString() {
		return text;
	}
}
