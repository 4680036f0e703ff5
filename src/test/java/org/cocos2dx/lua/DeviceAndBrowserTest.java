/*
 * Robolectric tests for three device-facing jobs of PlatformInfoApp. The first is the device id,
 * which is compared with a UUID built from the ANDROID_ID setting, the CPU serial and the MAC
 * address. The second is opening a URL in the browser. The third is the non-cancellable
 * new-version dialog. Started activities are read from the activity's shadow, and the dialog's
 * click results are checked after the main looper runs its queued work.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Device id, browser and new-version dialog jobs, from the start. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAndBrowserTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void deviceIdComesFromAndroidIdSerialAndMac() throws Exception {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		DeviceUuidFactory factory = new DeviceUuidFactory(activity);
		// This is the expected fallback when /proc/cpuinfo has no Serial line; otherwise the
		// expected value is the text after the first colon on the first such line.
		String serial = "0000000000000000";
		for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
			if (line.contains("Serial")) {
				serial = line.substring(line.indexOf(':') + 1).trim();
				break;
			}
		}
		assertEquals(serial, factory.getCpuSerial());
		String id = PlatformInfoApp.getDeviceId();
		// The three parts are joined in order, with no separator, and hashed by
		// UUID.nameUUIDFromBytes. For example, "a1b2c3" followed by the serial and the MAC gives
		// one fixed name-based UUID.
		assertEquals(UUID.nameUUIDFromBytes(("a1b2c3" + serial + factory.getMacAddress()).getBytes("utf8")).toString(), id);
		assertEquals(id, PlatformInfoApp.getDeviceId());

		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
		// Changing ANDROID_ID changes the result, so the id is not kept from the first call.
		assertNotEquals(id, PlatformInfoApp.getDeviceId());
	}

	@Test
	public void openUrlStartsTheBrowserUnlessEmpty() {
		// Null and empty URLs must start nothing.
		PlatformInfoApp.openUrlWithBrower(null);
		PlatformInfoApp.openUrlWithBrower("");
		assertNull(shadowOf(activity).getNextStartedActivity());

		PlatformInfoApp.openUrlWithBrower("https://example.com/game");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/game"), intent.getData());
	}

	@Test
	public void newVersionDialogOpensTheUrlOrGoesHome() {
		PlatformInfoApp.downloadNewApp("https://example.com/new.apk");
		// The dialog is looked for only after the main looper has run its queued work.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Tips", shadowOf(dialog).getTitle());
		assertFalse(shadowOf(dialog).isCancelable());

		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent go = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, go.getAction());
		assertEquals(Uri.parse("https://example.com/new.apk"), go.getData());

		// The negative button opens the home screen and kills this process, which Robolectric
		// records instead of performing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
