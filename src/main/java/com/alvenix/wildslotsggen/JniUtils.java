/*
 * Gives the Lua layer static entry points that pass event, UID and user-ID calls to the
 * AppsFlayerMgr singleton.
 */
package com.alvenix.wildslotsggen;

/**
 * lua层调用java方法
 */

public class JniUtils {

    public static String TAG="JniUtils";

    /**
     * 上传appsflayer事件
     * @param key   事件名称
     * @param value 事件字典的json字符串集合
     */
    public static void trackEvent(String key,String value){
        AppsFlayerMgr.getInstance().trackEvent(key,value);
    }

    /**
     * 获取appsflayer 设备唯一标识id
     * @return deviceId
     */
    public static String getAppsFlyerUID() {
        return AppsFlayerMgr.getInstance().getAppsFlyerUID();
    }

    /**
     * Unlike the other methods, this one is not static, so a caller needs a JniUtils instance.
     */
    public void setCustomerUserId(String customerUserID){
        AppsFlayerMgr.getInstance().setCustomerUserId(customerUserID);
    }
}
