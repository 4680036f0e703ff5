/*
 * Robolectric tests for sign-in, Facebook and recharge as PlatformInfoApp drives them through the
 * Kunlun stub. Results are read from the events the engine shadow records and from the stub's log
 * lines. Each case launches AppActivity, clears the events, and afterwards resets the stub's
 * static failure message and Facebook session. The static helpers are also used by
 * AdsAndAttributionTest to read events and AppsFlyer values.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kunlun.platform.android.Kunlun;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.ShadowPlatformInfoApp;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, Facebook and recharge through the platform SDK, from the start. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSdkJobsTest {

	@Before
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Events are static and survive earlier cases, so they are cleared here to make payloadOf
		// see only this case.
		ShadowPlatformInfoApp.events.clear();
	}

	@After
	public void signOut() {
		Kunlun.setFailureMessage(null);
		PlatformInfoApp.facebookLogout();
	}

	/**
	 * Parses the payload of the latest event with this name as a JSON object.
	 */
	static JSONObject event(String name) throws Exception {
		return new JSONObject(ShadowPlatformInfoApp.payloadOf(name));
	}

	/** The values of the latest AppsFlyer event of this name, or null. */
	static JSONObject appsFlyerEvent(String name) throws Exception {
		// The loop scans every AppsFlyer line and keeps the last match, so the newest event wins.
		// The prefix includes the trailing space, so "level_up" cannot match "level_up2". For
		// example, the line trackEvent level_up {"level":"5"} gives {"level":"5"}.
		JSONObject values = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer")) {
			if (item.msg.startsWith("trackEvent " + name + " ")) {
				values = new JSONObject(item.msg.substring(("trackEvent " + name + " ").length()));
			}
		}
		return values;
	}

	static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// A tag with no log lines makes this throw IndexOutOfBoundsException.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void autoLoginKeepsTheGuestAccount() throws Exception {
		PlatformInfoApp.autoLogin();
		JSONObject first = event("autoLogin");
		// A guest login reports type 1, while the Facebook login below reports 0.
		assertEquals(1, first.getInt("type"));
		assertTrue(first.getBoolean("isNew"));
		for (String key : new String[] { "uName", "klsso", "klperson" }) {
			assertFalse(first.getString(key).isEmpty());
		}
		// Each login is also sent to AppsFlyer as af_login, with the uid as af_param_1.
		assertEquals(first.getString("uid"), appsFlyerEvent("af_login").getString("af_param_1"));

		// The stub keeps the guest uid in SharedPreferences, so a second login returns the same
		// uid with isNew false.
		PlatformInfoApp.autoLogin();
		JSONObject second = event("autoLogin");
		assertEquals(first.getString("uid"), second.getString("uid"));
		assertFalse(second.getBoolean("isNew"));
	}

	@Test
	public void autoLoginFailureOnlyShowsAToast() {
		// With a failure message set, the stub's autoRegist reports type 1; the game only shows
		// that message as a toast and sends no event.
		Kunlun.setFailureMessage("Server is busy");
		PlatformInfoApp.autoLogin();
		assertEquals("Server is busy", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowPlatformInfoApp.events.isEmpty());
	}

	@Test
	public void facebookLoginReportsTheAccountOrTheFailure() throws Exception {
		PlatformInfoApp.facebookLogin();
		JSONObject login = event("facebookLogin");
		assertEquals(0, login.getInt("type"));
		assertEquals(login.getString("uid"), appsFlyerEvent("af_login").getString("af_param_1"));

		Kunlun.setFailureMessage("Facebook is unreachable");
		PlatformInfoApp.facebookLogin();
		// A failed Facebook login is sent as its own event, with the message under fbLoginFail.
		assertEquals("Facebook is unreachable", event("facebookLoginFail").getString("fbLoginFail"));
	}

	@Test
	public void facebookUserInfoNeedsTheSession() throws Exception {
		PlatformInfoApp.facebookLogin();
		String uid = event("facebookLogin").getString("uid");
		PlatformInfoApp.facebookGetCurUserInfo();
		assertEquals(uid, event("facebookGetCurUserInfo").getString("id"));

		// Without a session the stub reports an IOException, and no facebookGetCurUserInfo event
		// reaches Lua.
		PlatformInfoApp.facebookLogout();
		ShadowPlatformInfoApp.events.clear();
		PlatformInfoApp.facebookGetCurUserInfo();
		assertNull(ShadowPlatformInfoApp.payloadOf("facebookGetCurUserInfo"));
	}

	@Test
	public void friendListsCarryTheRequest() throws Exception {
		PlatformInfoApp.facebookLogin();
		// limit and committedR come back in the payload because the stub echoes the request.
		PlatformInfoApp.facebookGetAppFriendList(10, "r1", "2");
		JSONObject app = event("facebookGetAppFriendList");
		assertEquals(10, app.getInt("limit"));
		assertEquals("r1", app.getString("committedR"));

		PlatformInfoApp.facebookGetFriendList(5, "r2", "3");
		assertEquals("r2", event("facebookGetFriendList").getString("committedR"));
	}

	@Test
	public void feedAndInvitesReachTheSdk() {
		PlatformInfoApp.facebookLogin();
		PlatformInfoApp.facebookPublishFeed("cap", "desc", "http://link", "http://pic");
		// The stub logs the feed and invite arguments under the "Kunlun" tag, so the last line
		// shows what reached it.
		assertEquals("facebookPublishFeed caption=cap description=desc link=http://link picture=http://pic",
				lastLog("Kunlun"));
		PlatformInfoApp.facebookInviteFriends("Title", "Come play", Arrays.asList("11", "12"));
		assertEquals("facebookSendRequestByIds message=Come play title=Title to=[11, 12]", lastLog("Kunlun"));
	}

	@Test
	public void rechargeReportsUnpaidPaidAndIncompleteData() throws Exception {
		// With no store answer set, the stub reports the purchase as unpaid, naming the order and
		// product. That reaches Lua as rechargeFail, and no recharge event is sent.
		PlatformInfoApp.recharge("gold_100", "order-7", "0.99", 1);
		String failure = event("rechargeFail").getString("purchaseFail");
		assertTrue(failure.contains("order-7") && failure.contains("gold_100"));
		assertNull(ShadowPlatformInfoApp.payloadOf("recharge"));

		String paid = "{\"data\":{\"pay_amount\":\"100\",\"pay_coins\":\"5000\"}}";
		// The answer is used by one purchase only. The paid data goes to Lua unchanged, and its
		// pay_amount of 100 becomes af_content_id.
		Kunlun.setStoreAnswer(paid);
		PlatformInfoApp.recharge("gold_100", "order-8", "0.99", 1);
		assertEquals(paid, ShadowPlatformInfoApp.payloadOf("recharge"));
		JSONObject purchase = appsFlyerEvent("af_purchase");
		assertEquals("100", purchase.getString("af_content_id"));
		assertEquals("category_a", purchase.getString("af_content_type"));
		assertEquals("0.99", purchase.getString("af_revenue"));
		assertEquals("USD", purchase.getString("af_currency"));

		ShadowPlatformInfoApp.events.clear();
		// Logs are cleared so that the af_purchase from the paid order cannot be found again.
		ShadowLog.clear();
		// Purchase data without pay_coins gives neither a recharge event nor an af_purchase.
		Kunlun.setStoreAnswer("{\"data\":{\"pay_amount\":\"100\"}}");
		PlatformInfoApp.recharge("gold_100", "order-9", "0.99", 1);
		assertTrue(ShadowPlatformInfoApp.events.isEmpty());
		assertNull(appsFlyerEvent("af_purchase"));
	}
}
