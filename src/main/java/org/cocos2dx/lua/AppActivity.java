package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The launcher activity: it hands itself to PlatformInfoApp before the Lua side calls it.
 */
public class AppActivity extends Activity {

	public static AppActivity actInstance;

	public static Context getContext() {
		return actInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actInstance = this;
		// Set before UnityAdsInitialize, which hands it to the SDK.
		PlatformInfoApp.unityAdsListener = new UnityAdsListener();
		PlatformInfoApp.init(this);
	}
}
