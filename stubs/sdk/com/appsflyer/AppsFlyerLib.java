// Stand-in for the AppsFlyer attribution SDK (no registry serves it). Nothing is sent: each event
// is written to the log with its values as JSON, and the install id is made once and kept in
// SharedPreferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyer";
	private static final AppsFlyerLib instance = new AppsFlyerLib();
	private String customerUserId;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.d(TAG, "trackEvent " + eventName + " " + new JSONObject(eventValues));
	}

	public String getAppsFlyerUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
			prefs.edit().putString("uid", uid).apply();
		}
		return uid;
	}

	public void setCustomerUserId(String id) {
		customerUserId = id;
		Log.d(TAG, "setCustomerUserId " + customerUserId);
	}
}
