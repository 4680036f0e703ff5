// Stand-in for the Unity Ads SDK (no registry serves it). No ad network is reached: once
// initialized every placement is ready, and showing one reports start, then a completed finish.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
	public enum PlacementState { READY, NOT_AVAILABLE }

	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { SHOW_ERROR }

	private static final String DEFAULT_PLACEMENT = "defaultZone";
	private static IUnityAdsListener listener;
	private static boolean initialized;
	private static boolean debugMode;

	/**
	 * The gameId and activity are ignored, and readiness is reported at once for one fixed
	 * placement. The Unity Ads SDK instead reaches its servers first and reports readiness later,
	 * per placement.
	 */
	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
		listener = adsListener;
		initialized = true;
		if (listener != null) {
			listener.onUnityAdsReady(DEFAULT_PLACEMENT);
		}
	}

	public static boolean isReady() {
		return isReady(DEFAULT_PLACEMENT);
	}

	public static boolean isReady(String placementId) {
		return initialized;
	}

	public static void show(Activity activity) {
		show(activity, DEFAULT_PLACEMENT);
	}

	public static void show(Activity activity, String placementId) {
		if (listener == null) {
			return;
		}
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}

	public static PlacementState getPlacementState() {
		return getPlacementState(DEFAULT_PLACEMENT);
	}

	public static PlacementState getPlacementState(String placementId) {
		return initialized ? PlacementState.READY : PlacementState.NOT_AVAILABLE;
	}

	public static boolean getDebugMode() {
		return debugMode;
	}

	public static void setDebugMode(boolean mode) {
		debugMode = mode;
	}

	public static String getVersion() {
		return "stand-in-1.0";
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isSupported() {
		return true;
	}
}
