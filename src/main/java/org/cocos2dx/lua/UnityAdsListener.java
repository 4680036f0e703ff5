/*
 * Turns each Unity Ads listener callback into a named event for the Lua side through
 * PlatformInfoApp.nativeFacebookCallback. Ready, start and error send a plain string: the
 * placement id for ready and start, the message for error. Finish sends a JSON object holding the
 * placement id and the name of the finish state.
 */
package org.cocos2dx.lua;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes each Unity Ads event to the Lua side through PlatformInfoApp.nativeFacebookCallback.
 */
public class UnityAdsListener implements IUnityAdsListener {

	@Override
	public void onUnityAdsReady(String placementId) {
		PlatformInfoApp.nativeFacebookCallback("unityAdsReady", placementId);
	}

	@Override
	public void onUnityAdsStart(String placementId) {
		PlatformInfoApp.nativeFacebookCallback("unityAdsStart", placementId);
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("placementId", placementId);
			jsonObject.put("result", result.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PlatformInfoApp.nativeFacebookCallback("unityAdsFinish", jsonObject.toString());
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		PlatformInfoApp.nativeFacebookCallback("unityAdsError", message);
	}
}
