/*
 * Robolectric tests that launch AppActivity before each case and drive Unity Ads through
 * PlatformInfoApp and AppsFlyer through JniUtils. Ad outcomes are read from the events recorded by
 * the engine shadow, and AppsFlyer calls are read from the log lines written under the "AppsFlyer"
 * tag. Because ad initialization is static state, the cases run in name order.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.PlatformSdkJobsTest.appsFlyerEvent;
import static org.cocos2dx.lua.PlatformSdkJobsTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvenix.wildslotsggen.JniUtils;

import org.cocos2dx.lib.ShadowPlatformInfoApp;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Unity Ads and AppsFlyer jobs, from the start. The ad SDK stays initialized for the rest of the
 * run, so the test of skipping an empty gameId runs before any other initializes it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsAndAttributionTest {

	@Before
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// The event list is static and outlives each case, so it is emptied after launch;
		// payloadOf then sees only this case's events.
		ShadowPlatformInfoApp.events.clear();
	}

	@Test
	public void adsInitializeSkipsAnEmptyGameId() {
		// An empty gameId must not reach the SDK, because the stub's initialize sets the
		// initialized flag and fires unityAdsReady on any call.
		PlatformInfoApp.UnityAdsInitialize("", false);
		assertFalse(PlatformInfoApp.UnityAdsIsInitialized());
		assertTrue(ShadowPlatformInfoApp.events.isEmpty());

		PlatformInfoApp.UnityAdsInitialize("1234567", true);
		assertTrue(PlatformInfoApp.UnityAdsIsInitialized());
		// unityAdsReady arrives through UnityAdsListener, because the stub calls onUnityAdsReady
		// from inside initialize.
		assertNotNull(ShadowPlatformInfoApp.payloadOf("unityAdsReady"));
	}

	@Test
	public void adsShowReportsStartAndFinish() throws Exception {
		PlatformInfoApp.UnityAdsInitialize("1234567", false);
		// Once initialized, every placement counts as ready, so an empty id and a null id also
		// give true and READY.
		assertTrue(PlatformInfoApp.UnityAdsIsReady(""));
		assertTrue(PlatformInfoApp.UnityAdsIsReady("rewardedVideo"));
		assertEquals("READY", PlatformInfoApp.UnityAdsGetPlacementState(null));
		assertEquals("READY", PlatformInfoApp.UnityAdsGetPlacementState("rewardedVideo"));

		// Start and a COMPLETED finish are both reported inside show, so the two events are
		// already recorded when the asserts run.
		PlatformInfoApp.UnityAdsShow("rewardedVideo");
		assertEquals("rewardedVideo", ShadowPlatformInfoApp.payloadOf("unityAdsStart"));
		assertEquals("rewardedVideo", event("unityAdsFinish").getString("placementId"));
		assertEquals("COMPLETED", event("unityAdsFinish").getString("result"));

		PlatformInfoApp.UnityAdsSetDebugMode(true);
		assertTrue(PlatformInfoApp.UnityAdsGetDebugMode());
		assertFalse(PlatformInfoApp.UnityAdsGetVersion().isEmpty());
		assertTrue(PlatformInfoApp.UnityAdsIsSupported());
	}

	@Test
	public void trackEventSendsValuesAsText() throws Exception {
		// Values arrive as text: the JSON number 5 is logged as "5".
		JniUtils.trackEvent("level_up", "{\"level\":5}");
		assertEquals("5", appsFlyerEvent("level_up").get("level"));

		// Text that is not JSON is sent as one value stored under the event's own name, so
		// "{level" appears under the key broken.
		JniUtils.trackEvent("broken", "{level");
		assertEquals("{level", appsFlyerEvent("broken").get("broken"));

		JniUtils.trackEvent("empty", "");
		assertEquals(0, appsFlyerEvent("empty").length());
	}

	@Test
	public void appsFlyerUidStaysTheSame() {
		// The uid is stored in SharedPreferences on the first call, so the second call reads it
		// back.
		String uid = JniUtils.getAppsFlyerUID();
		assertFalse(uid.isEmpty());
		assertEquals(uid, JniUtils.getAppsFlyerUID());
	}

	@Test
	public void customerUserIdReachesTheSdkUnlessEmpty() {
		// An empty id writes no AppsFlyer log line, so it never reaches setCustomerUserId, which
		// logs every call.
		new JniUtils().setCustomerUserId("");
		assertTrue(ShadowLog.getLogsForTag("AppsFlyer").isEmpty());
		new JniUtils().setCustomerUserId("user-42");
		assertEquals("setCustomerUserId user-42", ShadowLog.getLogsForTag("AppsFlyer").get(0).msg);
	}
}
