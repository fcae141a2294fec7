/*
 * Robolectric tests of SDKHelper's login, pay and role calls, run after a full launch against the
 * logging SDK and analytics classes. Static switches on AnFengPaySDK choose the SDK's answers.
 * @After restores the success and unpaid defaults so that one test's setting does not reach the
 * next. PAY and ROLE are JSON objects left open, so each test appends its last fields and the
 * closing brace.
 */
package com.telderia.tank;

import static com.telderia.tank.AppTest.logged;
import static com.telderia.tank.AppTest.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.anfeng.pay.AnFengPaySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {
	private static final String PAY = "{\"uid\":\"1001\",\"nickName\":\"t\",\"ulevel\":\"5\",\"serverid\":\"3\",\"rechargeId\":\"r\",\"notifyUrl\":\"n\",\"amount\":\"6.5\",\"coin\":\"60\",\"iapId\":\"gold60\",\"currencyType\":\"CNY\",\"paymentType\":\"alipay\",\"productName\":\"金币\",\"goodsCount\":\"1\"";
	private static final String ROLE = "{\"roleId\":7,\"roleName\":\"坦克王\",\"roleLevel\":12,\"zoneId\":1,\"zoneName\":\"Zone 1\",\"vip\":2";

	@Before
	public void launch() throws Exception {
		Start.launch();
	}

	@After
	public void unpaid() {
		AnFengPaySDK.loginAnswer = "success";
		AnFengPaySDK.paid = false;
	}

	@Test
	public void loginSuccessGivesLuaUidUcidUuid() {
		SDKHelper.login(11);
		assertTrue(logged("AnFengPaySDK", "addFloatBall"));
		// The Lua value is uid, ucid and uuid joined by '&'. The backreference makes guestN and
		// ucN share the same N, and 36 hex digits and dashes fit the form of UUID.toString().
		assertTrue(lua(11).matches("guest(\\d+)&uc\\1&[0-9a-f-]{36}"));
	}

	@Test
	public void loginFailureAndCancelOnlyToast() {
		AnFengPaySDK.loginAnswer = "failure";
		SDKHelper.login(12);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		AnFengPaySDK.loginAnswer = "cancel";
		SDKHelper.login(12);
		assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
		// Neither failure nor cancel calls the Lua function, so id 12 keeps no value.
		assertNull(lua(12));
	}

	@Test
	public void unpaidOrderIsReportedButLuaHearsNothing() {
		SDKHelper.pay(PAY + ",\"productId\":\"p1\"}", 13);
		assertEquals("支付失败了", ShadowToast.getTextOfLatestToast());
		assertNull(lua(13));
		// The order id joins serverid 3, uid 1001 and a number with '_'. Amount 6.5 reaches the
		// pay call as 6.50 and the placed order as a total of 7, and the product name is coin 60
		// followed by productName.
		assertTrue(logged("AnFengPaySDK", "anFanPay 3_1001_\\d+ 6.50 60金币 gold60 .* unpaid"));
		assertTrue(logged("TDGAVirtualCurrency", "onChargeRequest 3_1001_\\d+ gold60 6.5 CNY 60.0 alipay"));
		assertTrue(logged("TalkingDataAppCpa", "onPlaceOrder 1001 3_1001_\\d+ 7 CNY \\[金币 金币 10 60\\]"));
	}

	@Test
	public void paidOrderTellsLuaAndReportsHundredths() {
		AnFengPaySDK.paid = true;
		SDKHelper.pay(PAY + ",\"productId\":\"p1\"}", 14);
		assertEquals("1", lua(14));
		// 650 is the amount 6.5 in hundredths, since onOrderPaySucc takes an int.
		assertTrue(logged("TalkingDataAppCpa", "onOrderPaySucc 1001 3_1001_\\d+ 650 CNY "));
	}

	@Test
	public void payWithoutAKeyOpensNothing() {
		SDKHelper.pay(PAY + "}", 15);
		// Without productId the pay call is never reached, so nothing is logged under anFanPay.
		assertFalse(logged("AnFengPaySDK", "anFanPay.*"));
	}

	@Test
	public void roleDataReachesTheSdkWithoutSpacesInTheZone() {
		SDKHelper.setUserInfo(ROLE + ",\"coin\":100}");
		// The JSON numbers reach setRoleData as strings, and the zone name loses its space.
		assertTrue(logged("AnFengPaySDK", "setRoleData 7 坦克王 12 1 Zone1"));
	}

	@Test
	public void roleDataWithoutAFieldSendsNothing() {
		SDKHelper.setUserInfo(ROLE + "}");
		// ROLE on its own lacks coin, so setRoleData is never logged.
		assertFalse(logged("AnFengPaySDK", "setRoleData.*"));
	}
}
