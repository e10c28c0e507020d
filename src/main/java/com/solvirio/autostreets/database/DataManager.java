/*
 * Keeps one shared key-value store for the app, backed by a single BaseRecorder named "root_db",
 * with its keys declared as string constants. Reads give null for a null key. Writing a null value
 * deletes the key instead. removeAll wipes the store but first saves four listed keys and puts
 * them back afterwards.
 */
package com.solvirio.autostreets.database;

/**
 * 根存储，所有的参数都放在这里面
 */

public class DataManager {

    public final static String KEY_SERVER = "KEY_SERVER";
    //用户数据
    public final static String KEY_USER_DATA = "KEY_USER_DATA";
    //密码
    public final static String KEY_PASSWORD = "KEY_PASSWORD";
    //登录名
    public final static String KEY_LOGIN_NAME = "KEY_LOGIN_NAME";
    //用户接受条款的参数

    public final static String KEY_USER_ACCEPT_TERMS="KEY_USER_ACCEPT_TERMS";
    //登录帐号历史
    public final static String KEY_LOGIN_ACCOUNT_HISTORY="KEY_LOGIN_ACCOUNT_HISTORY";

    //搜索历史(专营店)
    public final static String KEY_SEARCH_HISTORY_STORE="KEY_SEARCH_HISTORY_STORE";

    //搜索历史(顾问)
    public final static String KEY_SEARCH_HISTORY_ADVISOR="KEY_SEARCH_HISTORY_ADVISOR";
    //设备列表
    public final static String KEY_DEVICE_LIST="KEY_DEVICE_LIST";

    public final static String KEY_INTRODUCTION_SHOWED="KEY_INTRODUCTION_SHOWED";

    BaseRecorder recorder;

    /**
     * Created once when the class loads. The constructor is package-private, but getInstance
     * always returns this same object.
     */
    static DataManager instance = new DataManager();

    DataManager() {
        recorder = new BaseRecorder("root_db");
    }

    public static DataManager getInstance() {
        return instance;
    }

    public Object get(String key) {
        if (key != null)
            return recorder.get(key);
        return null;
    }

    public String getString(String key) {
        if (key != null)
            return (String) recorder.get(key);
        return null;
    }

    public void put(String key, String object) {
        // A null value removes the key rather than storing null.
        if (object == null)
            delete(key);
        else recorder.put(key, object);
    }

    public void put(String key, Object object) {
        if (object == null)
            delete(key);
        else recorder.put(key, object);
    }

    public void delete(String key) {
        recorder.remove(key);
    }

    /**
     * 需要保留的参数列表在这里
     */
    public void removeAll() {
        String[] keepKeys = {KEY_SERVER, KEY_USER_ACCEPT_TERMS, KEY_LOGIN_ACCOUNT_HISTORY,KEY_INTRODUCTION_SHOWED};
        // The kept values must be read before the wipe, since recorder.removeAll clears them too.
        Object[] keepValues = new Object[keepKeys.length];
        for (int i = 0; i < keepKeys.length; i++) {
            keepValues[i] = get(keepKeys[i]);
        }
        recorder.removeAll();
        for (int i = 0; i < keepKeys.length; i++) {
            // keepValues is Object[], so this calls put(String, Object). A kept key that had no
            // value gets a null here, which deletes it, so it stays absent instead of being stored
            // as null.
            put(keepKeys[i], keepValues[i]);
        }
    }
}
