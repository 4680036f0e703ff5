// Stand-in for the publisher's sign-in, Facebook and Google Play billing SDK (not published).
// No server is reached: accounts are kept on the device in SharedPreferences, the Facebook
// session lives in this process, and the store answers unpaid unless a test sets its answer.
package com.kunlun.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kunlun {
	public interface initCallback {
		void onComplete(int type, Object entity);
	}

	public interface RegistListener {
		void onComplete(int type, String message, KunlunEntity entity);
	}

	public interface LoginListener {
		void onComplete(int type, String message, KunlunEntity entity);
	}

	public interface RequestListener {
		void onComplete(String response);

		void onFileNotFoundException(FileNotFoundException e);

		void onIOException(IOException e);

		void onMalformedURLException(MalformedURLException e);
	}

	public interface DialogListener {
		void onComplete(int responseCode, String message);
	}

	public interface FbInviteListener {
		void onSuccess(Bundle values);

		void onError(String value);

		void onCancel();
	}

	public interface PurchaseDialogListener {
		void onComplete(int type, String data);
	}

	public interface PurchaseListener {
		void onComplete(int type, String data);
	}

	private static final String TAG = "Kunlun";
	private static final String NO_SESSION = "No Facebook session is open";
	private static String serverId;
	private static String failureMessage;
	private static String storeAnswer;
	/** The account of the open Facebook session; null when none is open. */
	private static KunlunEntity facebookAccount;
	private static String orderId;
	private static PurchaseDialogListener purchaseDialogListener;
	private static PurchaseListener purchaseListener;

	public static void initServer(String id) {
		serverId = id;
	}

	/** Only for tests: sign-in calls fail with this message until it is set back to null. */
	public static void setFailureMessage(String message) {
		failureMessage = message;
	}

	/** Only for tests: the store's purchase data for the next purchase, which is then paid. */
	public static void setStoreAnswer(String purchaseData) {
		storeAnswer = purchaseData;
	}

	public static void autoRegist(Context context, RegistListener listener) {
		String error = signInError();
		if (error != null) {
			listener.onComplete(1, error, null);
			return;
		}
		listener.onComplete(0, "ok", account(context, "guest"));
	}

	public static void facebookAppLogin(Context context, LoginListener listener) {
		String error = signInError();
		if (error != null) {
			listener.onComplete(1, error, null);
			return;
		}
		facebookAccount = account(context, "facebook");
		listener.onComplete(0, "ok", facebookAccount);
	}

	public static void facebookLogout(Context context) {
		facebookAccount = null;
	}

	private static String signInError() {
		return serverId == null ? "Kunlun.initServer has not been called" : failureMessage;
	}

	/** The device's account of this kind, made on its first login. */
	private static KunlunEntity account(Context context, String kind) {
		SharedPreferences prefs = context.getSharedPreferences("kunlun_accounts", Context.MODE_PRIVATE);
		String uid = prefs.getString(kind, null);
		boolean isNew = uid == null;
		if (isNew) {
			uid = UUID.randomUUID().toString();
			prefs.edit().putString(kind, uid).apply();
		}
		return new KunlunEntity(uid, kind + "_" + uid.substring(0, 8), isNew, token(), token());
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static void facebookGetUserInfos(Context context, RequestListener listener) {
		if (facebookAccount == null) {
			listener.onIOException(new IOException(NO_SESSION));
			return;
		}
		try {
			listener.onComplete(new JSONObject().put("id", facebookAccount.getUserId())
					.put("name", facebookAccount.getUname()).toString());
		} catch (JSONException e) {
			listener.onIOException(new IOException(e));
		}
	}

	public static void facebookGetFriends(Context context, RequestListener listener, int limit, String committedR,
			String newVersion) {
		friends(listener, "app", limit, committedR, newVersion);
	}

	public static void facebookGetInvitableFriends(Context context, RequestListener listener, int limit,
			String committedR, String newVersion) {
		friends(listener, "invitable", limit, committedR, newVersion);
	}

	/** No social graph is reached: the list is empty, with the request and the account. */
	private static void friends(RequestListener listener, String kind, int limit, String committedR, String newVersion) {
		if (facebookAccount == null) {
			listener.onIOException(new IOException(NO_SESSION));
			return;
		}
		try {
			listener.onComplete(new JSONObject().put("uid", facebookAccount.getUserId()).put("kind", kind)
					.put("limit", limit).put("committedR", committedR).put("new_version", newVersion)
					.put("data", new JSONArray()).toString());
		} catch (JSONException e) {
			listener.onIOException(new IOException(e));
		}
	}

	public static void facebookPublishFeed(Context context, String caption, String description, String link,
			String picture, DialogListener listener) {
		if (facebookAccount == null) {
			listener.onComplete(1, NO_SESSION);
			return;
		}
		Log.d(TAG, "facebookPublishFeed caption=" + caption + " description=" + description + " link=" + link
				+ " picture=" + picture);
		listener.onComplete(0, "published");
	}

	public static void facebookSendRequestByIds(Context context, String message, String title, List<String> to,
			FbInviteListener listener) {
		if (facebookAccount == null) {
			listener.onError(NO_SESSION);
			return;
		}
		Log.d(TAG, "facebookSendRequestByIds message=" + message + " title=" + title + " to=" + to);
		Bundle values = new Bundle();
		values.putStringArrayList("to", new ArrayList<String>(to));
		listener.onSuccess(values);
	}

	public static void prepareSingleChannelPurchase(Context context, String order, PurchaseDialogListener listener) {
		orderId = order;
		purchaseDialogListener = listener;
	}

	public static void setPurchaseSuccessListener(PurchaseListener listener) {
		purchaseListener = listener;
	}

	public static void googlePlayPurchase(Activity activity, String productId) {
		String purchaseData = storeAnswer;
		storeAnswer = null;
		if (purchaseData == null) {
			purchaseDialogListener.onComplete(1, "Order " + orderId + " for " + productId + " was not paid");
		} else {
			purchaseListener.onComplete(0, purchaseData);
		}
	}
}
