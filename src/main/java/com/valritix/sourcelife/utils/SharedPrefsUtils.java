/*
 * Wraps a single app-wide SharedPreferences file with typed put and get helpers, and holds the key
 * names stored in it. getPreferences opens the file on first use through
 * SourceLifeApplication.instance and caches it, so that instance must be set before any call here.
 * Every put commits synchronously.
 */
package com.valritix.sourcelife.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valritix.sourcelife.SourceLifeApplication;

public class SharedPrefsUtils {
    private static SharedPreferences cachedPreferences = null;
    public static SharedPreferences getPreferences() {
        if(cachedPreferences==null){
            // MODE_MULTI_PROCESS asks Android to reload the file when another process has changed
            // it.
            cachedPreferences = SourceLifeApplication.instance.getSharedPreferences(prefsFileName,
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        }
        return cachedPreferences;
    }
    /**
     * The file name and the keys below must stay unchanged, or values already stored will no
     * longer be found.
     */
    static final public String prefsFileName = "orangedreamsourcelifeferencess";
    public static final String switchUrlKey = "switch_url";//切换的地址
    public static final String searchHistoryKey = "search_history_data_key";//搜索记录
    public static final String dialogAutoSearchingKey = "dialog_auto_searching_key";
    public static final String ignoreAppUpdateKey = "ignoreappupdata";
    public static final String apkDownloadSuccessKey = "apkdownloadsuccess";
    public static final String mainPageTabListKey = "mainpagetablistdata";//mainpage菜单列表
    public static final String privacyAgreementKey = "privacyagreementkey";//用户隐私政策


    //存放在sharedpreferce中的数据
    public static void putBoolean(String key,boolean value) {
        // commit() writes to disk before returning and blocks the calling thread; its boolean
        // success result is discarded.
        getPreferences().edit().putBoolean(key, value).commit();
    }
    public static void putInt(String key,int value) {
        getPreferences().edit().putInt(key, value).commit();
    }
    public static void putString(String key,String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    //从sharedpreferce获取数据
    public static boolean getBoolean(String key,boolean defaultValue) {
        // The default is returned when the key is absent; a key stored with a different type
        // throws ClassCastException.
        return getPreferences().getBoolean(key,defaultValue);
    }
    public static int getInt(String key,int defaultValue) {
        return getPreferences().getInt(key,defaultValue);
    }
    public static String getString(String key,String defaultValue) {
        return getPreferences().getString(key,defaultValue);
    }
}
