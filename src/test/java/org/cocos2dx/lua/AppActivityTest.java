/*
 * Launches AppActivity and checks that onCreate publishes it as the static context, sets the ads
 * listener, and leaves the platform ready for a guest autoLogin that reports a uid.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.cocos2dx.lib.ShadowPlatformInfoApp;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void launchSetsUpThePlatform() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		assertSame(activity, AppActivity.actInstance);
		assertSame(activity, AppActivity.getContext());
		assertNotNull(PlatformInfoApp.unityAdsListener);
		ShadowPlatformInfoApp.events.clear();
		PlatformInfoApp.autoLogin();
		assertNotNull(new JSONObject(ShadowPlatformInfoApp.payloadOf("autoLogin")).getString("uid"));
	}
}
