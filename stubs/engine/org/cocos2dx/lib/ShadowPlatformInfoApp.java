// Stand-in for the Lua engine's native side of PlatformInfoApp.nativeFacebookCallback: a
// Robolectric shadow that keeps and logs each event it gets.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.PlatformInfoApp;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PlatformInfoApp.class)
public class ShadowPlatformInfoApp {
	/** Each (event, payload) received, oldest first. */
	public static final List<String[]> events = new ArrayList<String[]>();

	@Implementation
	protected static boolean nativeFacebookCallback(String eventType, String result) {
		events.add(new String[] { eventType, result });
		Log.d("engine", eventType + " " + result);
		return true;
	}

	/** The payload of the latest event of this name, or null when none came. */
	public static String payloadOf(String eventType) {
		for (int i = events.size() - 1; i >= 0; i--) {
			if (events.get(i)[0].equals(eventType)) {
				return events.get(i)[1];
			}
		}
		return null;
	}
}
