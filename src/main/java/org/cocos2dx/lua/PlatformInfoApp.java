/*
 * Static bridge the game's native layer calls into for Android services: account login
 * (auto-register or Facebook) through the Kunlun SDK, Facebook social calls, Google Play
 * purchases, browser and update prompts, a device ID and Unity Ads. init must run first, because
 * it stores the activity in mContext, which the SDK calls and the Activity casts read. Results
 * return through the one native method nativeFacebookCallback as an event name such as
 * "autoLogin", "recharge" or "rechargeFail" plus a JSON or raw response string. Successful logins
 * and purchases are also sent as tracking events through AppsFlayerMgr.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.kunlun.platform.android.Kunlun;
import com.kunlun.platform.android.KunlunEntity;
import com.kunlun.platform.android.KunlunProxy;
import com.kunlun.platform.android.KunlunToastUtil;
import com.kunlun.platform.android.KunlunUtil;
import com.alvenix.wildslotsggen.AppsFlayerMgr;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.log.DeviceLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PlatformInfoApp {

	/**
	 * Set only by init; recharge and the Unity Ads methods cast it back to Activity, which holds
	 * because init only accepts an Activity.
	 */
	private static Context mContext = null;
	/**
	 * Implemented on the native side; every event here, not only Facebook ones, is delivered
	 * through it as an event name and a payload string.
	 */
	public static native boolean nativeFacebookCallback(final String eventType, final String result);
	private static final String TAG = AppActivity.class.getName();
	/**
	 * Call before any other method here; the SDK's init completion callback is ignored, so nothing
	 * reports whether setup succeeded.
	 */
	public static void init(Activity activity) {
		mContext = activity;
		KunlunProxy.getInstance().init(activity,new Kunlun.initCallback() {
			
			@Override
			public void onComplete(int type,Object entity){
			
			}
			
			
		});
		Kunlun.initServer("4159001");
	}
	/**
	 * auto login
	 */
	public static void autoLogin (){
		// On success (type 0) builds a JSON with uName, uid, type, isNew, klsso and klperson,
		// sends it as "autoLogin", then tracks af_login with the uid; any other type only shows
		// the SDK message as a toast, so native code gets no failure event.
		Kunlun.autoRegist(mContext, new Kunlun.RegistListener(){
			@Override
			public void onComplete(int type, String message , KunlunEntity entity){
				if(type == 0){
					String sso = entity.getKLSSO();
					String  person = entity.getKLPERSON();
					Boolean  isNewUser = entity.getIsNewUser();
					String uid = entity.getUserId();
					String uName = entity.getUname();
					JSONObject jsonObject=new JSONObject(); 
					try {
						jsonObject.put("uName", uName);
						jsonObject.put("uid", uid);
						// The type field tells the native side which path logged in: 1 here, 0 in
						// facebookLogin.
						jsonObject.put("type", 1);
						jsonObject.put("isNew", isNewUser);
						jsonObject.put("klsso", sso);
						jsonObject.put("klperson", person);
						PlatformInfoApp.nativeFacebookCallback("autoLogin", jsonObject.toString());
						
						JSONObject afValues = new JSONObject();
						afValues.put("af_param_1",uid);
						// It sits in the same try as the native call, so a JSONException from any
						// put skips both the callback and the tracking.
						AppsFlayerMgr.getInstance().trackEvent("af_login", afValues.toString());						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					KunlunToastUtil.showMessage(mContext, message);
				}
			}
		});
	}
	/**
	 * Facebook Login
	 */
	public static void facebookLogin() {	
		// Same success payload as autoLogin but with type 0; a failure is also reported to native
		// as "facebookLoginFail" with the SDK message under fbLoginFail.
		Kunlun.facebookAppLogin(mContext,new Kunlun.LoginListener(){
			@Override
			public void onComplete(int type , String message , KunlunEntity entity) {
				if(type == 0){
					String sso = entity.getKLSSO();
					String  person = entity.getKLPERSON();
					Boolean  isNewUser = entity.getIsNewUser();
					String uid = entity.getUserId();
					String uName = entity.getUname();
					JSONObject jsonObject=new JSONObject(); 
					try {
						jsonObject.put("uName", uName);
						jsonObject.put("uid", uid);
						jsonObject.put("type", 0);
						jsonObject.put("isNew", isNewUser);
						jsonObject.put("klsso", sso);
						jsonObject.put("klperson", person);
						PlatformInfoApp.nativeFacebookCallback("facebookLogin", jsonObject.toString());
						JSONObject afValues = new JSONObject();
						afValues.put("af_param_1",uid);
						AppsFlayerMgr.getInstance().trackEvent("af_login", afValues.toString());		
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					JSONObject jsonObject=new JSONObject();
					try {
						jsonObject.put("fbLoginFail", message);
					} catch (JSONException e) {
						e.printStackTrace();
					}	
					// Sent even if the put above threw, in which case the payload is the empty
					// object "{}".
					PlatformInfoApp.nativeFacebookCallback("facebookLoginFail", jsonObject.toString());
				}
			}
		});

	}

	/**
	 * Facebook Logout
	 */
	public static void facebookLogout() {
		Kunlun.facebookLogout(mContext);
	}
	
	/**
	 * facebookGetCurUserInfo
	 */
	public static void facebookGetCurUserInfo() {
		// Only a successful response is forwarded as "facebookGetCurUserInfo"; the three exception
		// callbacks do nothing, so native code hears nothing on file, IO or URL errors.
		Kunlun.facebookGetUserInfos(mContext,new Kunlun.RequestListener() {
			@Override
			public void onComplete(String response) {
				PlatformInfoApp.nativeFacebookCallback("facebookGetCurUserInfo", response);
				 Log.d("apple",response);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException arg0) {
			}

			@Override
			public void onIOException(IOException arg0) {
			}

			@Override
			public void onMalformedURLException(MalformedURLException arg0) {
			}
		});
	}
	

	/**
	 * facebookPublishFeed
	 * @param caption
	 * @param description
	 * @param link
	 * @param picture
	 */
	public static void facebookPublishFeed(String caption,String description,String link,
			String picture ) {
		// The completion callback is empty, so the native side gets no result for a feed post.
		Kunlun.facebookPublishFeed(mContext ,caption,description,link,picture,new Kunlun.DialogListener() {
			@Override
			public void onComplete(int responseCode, String message) {
			}

		});		
	}
	
	/**
	 * facebookInviteFriends
	 * @param title
	 * @param message
	 * @param to
	 */
	public static void facebookInviteFriends(String title,String message,List<String> to) {
		// The SDK takes message before title, the reverse of this method's parameters; success,
		// error and cancel are all ignored.
		Kunlun.facebookSendRequestByIds(mContext,message,title,to,new Kunlun.FbInviteListener() {
			@Override
			public void onSuccess(Bundle values) {
			}

			@Override
			public void onError(String value) {
			}

			@Override
			public void onCancel() {
			}			
		});
	}
	
	/**
	 * facebookGetAppFriendList
	 * @param limit
	 * @param committedR
	 * @param new_version
	 */
	public static void facebookGetAppFriendList(int limit,String committedR,String new_version) {
		Log.d("apple  friend2", "facebookGetAppFriendList");
		// limit, committedR and new_version are passed through unchanged after the listener, and
		// the raw response goes to native as "facebookGetAppFriendList".
		Kunlun.facebookGetFriends(mContext,new Kunlun.RequestListener() {
			@Override
			public void onComplete(String response) {
				Log.d("apple  friend1", response);
				PlatformInfoApp.nativeFacebookCallback("facebookGetAppFriendList", response);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException arg0) {
			}

			@Override
			public void onIOException(IOException arg0) {
			}

			@Override
			public void onMalformedURLException(MalformedURLException arg0) {
			}
		},limit,committedR,new_version);
	}
	
	/**
	 * facebookGetFriendList
	 * @param limit
	 * @param committedR
	 * @param new_version
	 */
	public static void facebookGetFriendList(int limit,String committedR,String new_version) {
		Log.d("apple  friend2", "facebookGetFriendList");
		// Same pattern as facebookGetAppFriendList but with the invitable-friends call and the
		// "facebookGetFriendList" event; errors are only logged with fixed text, never forwarded.
		Kunlun.facebookGetInvitableFriends(mContext, new Kunlun.RequestListener() {
			@Override
			public void onComplete(String response) {
				Log.d("apple  friend2",response);
				PlatformInfoApp.nativeFacebookCallback("facebookGetFriendList", response);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException arg0) {
				Log.d("onFileNotFoundException","arg0");
			}

			@Override
			public void onIOException(IOException arg0) {
				Log.d("onIOException","arg0");
			}

			@Override
			public void onMalformedURLException(MalformedURLException arg0) {
				Log.d("onMalformedURLException","arg0");
			}			
		},limit,committedR,new_version);	
	}
	

	
	/**
	 * Google Play recharge
	 * @param code
	 * @param orderId
	 * @param price
	 * @param productCount
	 */
	public static void recharge(String code,String orderId,String price,int productCount) { 
		// A purchase takes three steps: register orderId with a failure listener, install the
		// success listener, then start the Google Play flow for code, so both listeners are set
		// before googlePlayPurchase runs.
		Kunlun.prepareSingleChannelPurchase(mContext,orderId,new Kunlun.PurchaseDialogListener(){
			@Override
			public void onComplete(int type, String data){
				// Only non-zero types are reported, as "rechargeFail" with the SDK data under
				// purchaseFail; type 0 produces nothing here.
				if(type !=0){
					JSONObject jsonObject=new JSONObject();
					try {
						jsonObject.put("purchaseFail", data);
					} catch (JSONException e) {
						e.printStackTrace();
					}						
					PlatformInfoApp.nativeFacebookCallback("rechargeFail", jsonObject.toString());
				}
			}
		});
		 Kunlun.setPurchaseSuccessListener( new Kunlun.PurchaseListener() {	
			@Override
			public void onComplete(int type, String data) {
				JSONObject jsonData;
				try {
					// Expects data to hold a "data" object with pay_amount and pay_coins; if
					// parsing or either key throws, the exception is swallowed, and neither the
					// native "recharge" event nor tracking happens.
					jsonData = KunlunUtil.parseJson(data);
					JSONObject jData = jsonData.getJSONObject("data");
					String pay_amount = jData.getString("pay_amount");
					String pay_coins = jData.getString("pay_coins");
					KunlunUtil.logd("PurchaseSuccess", jsonData+"|" + jData+"|"+pay_amount+"|"+pay_coins);
					PlatformInfoApp.nativeFacebookCallback("recharge", data);
					JSONObject afValues = new JSONObject();
					afValues.put("af_content_id",pay_amount);
					afValues.put("af_content_type", "category_a");
					// Revenue is the price string passed into recharge, not a value from the
					// response, the currency is always sent as USD, and pay_amount goes in as the
					// content ID.
					afValues.put("af_revenue",price);
					afValues.put("af_currency","USD");
					AppsFlayerMgr.getInstance().trackEvent("af_purchase", afValues.toString());
				} catch (JSONException e) {
				
				}	
			}
		});	      		
       Kunlun.googlePlayPurchase((Activity)mContext,code);		
	}
	
	public static void openUrlWithBrower(String url){
		// Null or empty URLs are ignored; otherwise an ACTION_VIEW intent, started from
		// AppActivity.actInstance rather than mContext, lets the system choose the app that opens
		// it.
		if(url == null || url.equals("")) return;
		Uri uri = Uri.parse(url);  
		Intent it = new Intent(Intent.ACTION_VIEW, uri);		
		AppActivity.actInstance.startActivity(it);	
	}

	public static void downloadNewApp(final String url){
		// The dialog cannot be dismissed by back or outside touch: "go" opens url the same way
		// openUrlWithBrower does, and "cancel" leaves the app entirely.
		final AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.actInstance);
		builder.setCancelable(false).setTitle("Tips").setMessage("There has new version,\nplease go to download！！")
			.setNeutralButton("go", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(url == null || url.equals("")) return;
					Log.i(TAG,"url = " + url);
					Uri uri = Uri.parse(url);  
					Intent it = new Intent(Intent.ACTION_VIEW, uri);		
					AppActivity.actInstance.startActivity(it);		
				}
			})
			.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					// The home intent is started before the process is killed, so the user lands
					// on the launcher instead of a blank screen.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					AppActivity.actInstance.startActivity(intent);
					android.os.Process.killProcess(android.os.Process.myPid());	
				}
			});
		// Creating and showing the dialog is posted to the UI thread, so callers on other threads
		// can use this; cancelable is set again on the built dialog, along with blocking outside
		// touches.
		AppActivity.actInstance.runOnUiThread(new Runnable() {
					@Override
					public void run(){
						final AlertDialog dialog = builder.create();
						dialog.show();
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
					}
		});		
					
	}
	

	public static int getAvailMemory() {
		return 0;
	}
	/**
	 * 设备ID
	 * @return
	 */
	public static String getDeviceId() {
		 String deviceId="";
		// Each call builds a new factory and reruns its shell reads; the same inputs give the same
		// UUID string, and an empty string comes back if the factory failed.
		UUID uuid = (new DeviceUuidFactory(AppActivity.actInstance)).getDeviceUuid();
		if(uuid != null)
		{
			deviceId = uuid.toString(); 
		}
	    return deviceId;
	}
	
	/**
	 * 设备型号
	 * @return
	 */
	public static String getDeviceModel() {
		return "";
	}
	/**
	 * 操作系统版本
	 * @return
	 */
	public static String getDeviceSoftwareVersion() {
		return "1.0";
	}

	/**
	 * 运营商名称
	 * @return
	 */
	public static String getSimOperatorName() {
		return "";
	}

	/**
	 * 获取 当前IP
	 * @return
	 */
	public static String getIP(){
		return "";
	}
	public static int getNetworkType() {
		return 0;
	}

    public static void restart(){

    }
    public static void clearMemory()
    {
    	
    }
	public static String getVersionName() {
		return "";
	}
	
	public static String getVersionCode() {
		return "";
	}
	/**
	 * The caller must assign it before UnityAdsInitialize, which passes it straight to
	 * UnityAds.initialize.
	 */
	static public  UnityAdsListener unityAdsListener;


	public static void UnityAdsInitialize(String gameId,boolean testMode) {
		DeviceLog.debug("[UnityAds Demo] UnityAdsInitialize");

		// A null or empty gameId returns early after logging, so UnityAds.initialize is never
		// called.
		if (gameId == null || gameId.isEmpty()) {
			DeviceLog.debug("[UnityAds Demo] UnityAdsInitialize failed, no gameId specified");
			return;
		}

		UnityAds.initialize((Activity)mContext, gameId, unityAdsListener, testMode);
	}

	public static boolean UnityAdsIsReady(String zoneId) {
		DeviceLog.debug("[UnityAds Demo] UnityAdsIsReady");

		// A null or empty zoneId falls back to the no-argument overload; UnityAdsShow and
		// UnityAdsGetPlacementState follow the same rule.
		if (zoneId == null || zoneId.isEmpty()) {
			return UnityAds.isReady();
		}

		return UnityAds.isReady(zoneId);
	}

	
	public static void UnityAdsShow(String zoneId) {
		DeviceLog.debug("[UnityAds Demo] UnityAdsShow");

		if (zoneId == null || zoneId.isEmpty()) {
			UnityAds.show((Activity)mContext);
			return;
		}

		UnityAds.show((Activity)mContext, zoneId);
	}
	public static boolean UnityAdsGetDebugMode() {
		DeviceLog.debug("[UnityAds Demo] UnityAdsGetDebugMode");
		return UnityAds.getDebugMode();
	}
	
	public static String UnityAdsGetPlacementState(String zoneId) {
		if (zoneId == null || zoneId.isEmpty()) {
			// Returns the placement state enum's name, such as READY, so native code can compare
			// it as a string.
			return UnityAds.getPlacementState().toString();
		}

		return UnityAds.getPlacementState(zoneId).toString();
	}
	public static String UnityAdsGetVersion() {
		return UnityAds.getVersion();
	}

	public static boolean UnityAdsIsInitialized() {
		return UnityAds.isInitialized();
	}
	public static boolean UnityAdsIsSupported() {
		return UnityAds.isSupported();
	}
	public static void UnityAdsSetDebugMode(boolean debugMode) {
		UnityAds.setDebugMode(debugMode);
	}

}
