// Stand-in for the publisher's sign-in SDK (not published): keeps the game's activity.
package com.kunlun.platform.android;

import android.app.Activity;

public class KunlunProxy {
	private static final KunlunProxy instance = new KunlunProxy();
	Activity activity;

	public static KunlunProxy getInstance() {
		return instance;
	}

	public void init(Activity activity, Kunlun.initCallback callback) {
		this.activity = activity;
		callback.onComplete(0, activity);
	}
}
