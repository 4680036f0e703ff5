/*
 * Wraps the AppsFlyer SDK to report in-app events, read the device's AppsFlyer UID and set the
 * customer user ID. The string-based trackEvent turns a JSON object string into a map, then passes
 * it to the context-less overload, which takes the context from AppActivity and calls the SDK. The
 * lazily created single instance keeps no state of its own.
 */
package com.alvenix.wildslotsggen;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * appsFlayer管理模块，
 * trackEvent  记录用户行为
 * setCustomerUserId     设置用户ID
 *
 */

public class AppsFlayerMgr {

    private static AppsFlayerMgr m_instance;
    private static String TAG = "AppsFlayerMgr";

    private AppsFlayerMgr(){}

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static AppsFlayerMgr getInstance(){
        if(null==m_instance){
            m_instance=new AppsFlayerMgr();
        }
        return m_instance;
    }

    /**
     * 全局上报应用内事件
     * @param context   Application context
     * @param eventName 自定义事件名称
     * @param eventValue    事件参数,使用map
     */
    public void trackEvent(Context context, String eventName,Map<String,Object>eventValue){
        AppsFlyerLib.getInstance().trackEvent(context,eventName,eventValue);
    }

    /**
     * Takes its context from AppActivity, so it can be called from code that has no Context.
     */
    public void trackEvent(String eventName,Map<String,Object>eventValue){
        Context context=AppActivity.getContext();
        trackEvent(context,eventName,eventValue);
    }



    /**
     * 上报事件以及参数
     * @param eventName 事件名称
     * @param eventDic 参数：字典的json字符串
     */
    public void trackEvent(String eventName,String eventDic) {
        Map<String,Object> eventValue = new HashMap<String, Object>();
        try {
            // If the name or the JSON is null or empty, the map stays empty, but the event is
            // still reported at the end.
            if(null!=eventName&&!eventName.isEmpty()&&null!=eventDic&&!eventDic.isEmpty()){
                Log.d(TAG,"上报事件名称："+eventName);
                JSONObject obj=new JSONObject(eventDic);
                for (Iterator<String> iterator = obj.keys(); iterator.hasNext();) {
                    String key = iterator.next();
                    // Every value is stored in its string form, so {"level":5} is sent as level ->
                    // "5".
                    String valueObj=obj.getString(key);
                    eventValue.put(key,valueObj);
                    Log.d(TAG, "-----上报事件："+key+"|"+valueObj);
                }
            }else{
                Log.d(TAG,"参数为空：");
            }
        }catch (JSONException e) {
            Log.d(TAG,"上报事件名称2："+"");
            eventValue.put(eventName,eventDic);
            Log.d(TAG, "-----上报事件："+eventName+"|"+eventDic);
        }
        // Runs on every path, including empty input and parse failure.
        trackEvent(eventName,eventValue);
    }

    /**
     * 获取设备唯一id
     * @return appsflyerId
     */
    public String getAppsFlyerUID() {
        // Uses AppActivity.actInstance as the context, not AppActivity.getContext().
        String appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(AppActivity.actInstance);
        Log.d(TAG,"设备唯一ID："+appsflyerId);
        return appsflyerId;
    }

    /**
     * 设置用户ID
     * @param customerUserID 用户账户ID
     */
    public void setCustomerUserId(String customerUserID){
        // Null or empty IDs are only logged and never reach the SDK.
        if(null!=customerUserID&&!customerUserID.isEmpty()){
            Log.d(TAG,"设置用户账户ID："+customerUserID);
            AppsFlyerLib.getInstance().setCustomerUserId(customerUserID);
        }else{
            Log.d(TAG,TAG+":setCustomerUserId id为空");
        }
    }
}
