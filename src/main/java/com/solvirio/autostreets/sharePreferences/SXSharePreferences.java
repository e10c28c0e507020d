/*
 * Wraps the app-private preferences file "autostreets" in one lazily created instance with key
 * constants, typed getters and setters, Gson-encoded maps and a per-account lookup. saveBool and
 * saveString write with commit(), while putHashMapData and remove use apply(), and all of them go
 * through one shared editor. getLockmap reads the map stored under the current account's name, and
 * getLockValue returns that map's entry whose key is the same account.
 */
package com.solvirio.autostreets.sharePreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.login.ProfileManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SXSharePreferences {
    //文件名称
    public static final String FILE_NAME = "autostreets";
    //保存一些 key
    public static final String BLOCK_STATUS = "block_status";
    public static final String VERSION_NAME = "versionName";
    public static final String IS_SHOW_UNTYING_GUIDER = "isShowUntyingGuider";
    public static final String IS_ANNUAL_BILL_SHOWED = "isAnnualBillShowed";
    public static final String IS_FIRST_OPEN_APP = "isFirstOpenApp";
    public static final String IS_SHOW_SMS_NOTIFY = "isShowSmsNotify";
    public static final String IS_FIRST_OPEN_All_NETWORK = "isFirstOpenAllNetWork";
    public static final String IS_DEVICE_VERIFY = "isDeviceVerify";
    public static final String IS_SHOW_GLOBAL_MSG = "isShowGlobalMsg";
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Created on the first getInstance call and then returned to every caller.
     */
    public static SXSharePreferences mSharePreferences;

    private SXSharePreferences() {
        // Needs the AutoStApp instance to exist already, since the file is opened from it.
        mSharedPreferences = AutoStApp.getInstance().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // One editor is kept and reused, so edits from every write method share its pending state.
        mEditor = mSharedPreferences.edit();
    }

    /**
     * 获取实例
     * @return
     */
    public static SXSharePreferences getInstance() {
        if (mSharePreferences == null) {
            mSharePreferences = new SXSharePreferences();
        }
        return mSharePreferences;
    }

    /**
     * 存入布尔数据
     * @param key
     * @param value
     */
    public void saveBool(String key, boolean value) {
        // A null or empty key is ignored and nothing is written.
        if (key == null || key.equals("")) {
            return;
        }

        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    /**
     * 存入String类型数据
     * @param key
     * @param value
     */
    public void saveString(String key, String value) {
        if (key == null || key.equals("")) {
            return;
        }
        mEditor.putString(key, value);
        mEditor.commit();
    }

    /**
     * 获取字符串
     * @param key
     * @return
     */
    public String getString(String key) {
        // A missing key gives "" rather than null.
        return mSharedPreferences.getString(key, "");
    }

    /**
     * 获取布尔类型的数据，不给定默认值
     * @param key
     * @return 默认返回false
     */
    public boolean getBool(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * 获取布尔类型数据，给定默认值
     * @param key
     * @param value
     * @return
     */
    public boolean getBool(String key, boolean value) {
        return mSharedPreferences.getBoolean(key, value);
    }

    /**
     * 存放 HashMap
     *
     * @param key
     * @param dataList
     * @return
     */
    public <K, V> boolean putHashMapData(String key, Map<K, V> dataList) {
        // An empty or null key returns false without touching the editor.
        if(key==null||"".equals(key)){
            return false;
        }
        boolean flag = false;
        try {
            Gson gson = new Gson();
            // The map is stored as one JSON string: {"a":"1"} is saved under key as the text
            // {"a":"1"}.
            String strJson = gson.toJson(dataList);
            mEditor.putString(key, strJson);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        // apply() runs even after a failed encode, so any other edits pending on the shared editor
        // still get written.
        mEditor.apply();
        return flag;
    }

    /**
     * 取得HashMap
     *
     * @param key
     * @return
     */
    public <V> HashMap<String, V> getHashMapData(String key, Class<V> clazz) {
        // When nothing is stored the method returns null, not an empty map.
        String dataListJson = mSharedPreferences.getString(key, "");
        HashMap<String, V> dataList = null;
        if (!TextUtils.isEmpty(dataListJson)) {
            dataList = new HashMap<>();
            Gson gson = new Gson();
            JsonObject entrySet = new JsonParser().parse(dataListJson).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : entrySet.entrySet()) {
                // Each value is cast to JsonPrimitive and decoded as clazz, so only flat maps of
                // primitives can be read: '{"u1":"x"}' with String.class gives {"u1":"x"}, and a
                // nested object would throw ClassCastException.
                dataList.put(entry.getKey(), gson.fromJson((JsonPrimitive) entry.getValue(), clazz));
            }
        }
        return dataList;
    }

    /**
     * 获取本地的账号列表
     * @return
     */
    public HashMap<String,String> getLockmap() {
        // The stored map is copied into a new HashMap; the result is null when the account has no
        // map.
        Map<String, String> map = new HashMap<>();
        String account = ProfileManager.getInstance().getAccount();
        HashMap<String, String> mapSdk = getHashMapData(account, String.class);
        HashMap<String, String> mapLocal = null;
        if (mapSdk!=null){
            map.putAll(mapSdk);
            mapLocal = (HashMap<String, String>) map;
        }
        return mapLocal;
    }

    /**
     * 通过本地账号列表获取该账号的基线值
     *
     * @return
     */

    public String getLockValue() {
        String lockValue = "";
        HashMap<String, String> lockmap = getLockmap();
        if (lockmap != null) {
            Set<String> map = lockmap.keySet();
            // The loop finds the key equal to the current account; without one, lockValue stays
            // "".
            for (String key : map) {
                String account = ProfileManager.getInstance().getAccount();
                if (account.equals(key)) {
                    lockValue = lockmap.get(key);
                    break;
                }
            }
        }
        return lockValue;
    }

    /**
     * 根据key 删除值
     * @param key
     */
    public void remove(String key){
        // The removal is applied asynchronously through the shared editor.
        mEditor.remove(key);
        mEditor.apply();
    }

}
