/*
 * Keeps the signed-in user's profile, credentials and flags in one eagerly created singleton,
 * backed by DataManager key-value storage. The constructor loads saved values once. Each setter
 * updates its in-memory field and writes it under its key. Most string getters reload from storage
 * whenever the field is null or empty, and return "" rather than null. parseUserInfo fills
 * UserInfo and VerifyInfo from a server response and persists them, while clearUserData and
 * loginOut remove stored entries and reset fields. It also caches server login settings (phone
 * pattern, SMS intervals) and answers merchant and honor-member checks.
 */
package com.solvirio.autostreets.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.solvirio.autostreets.Constant;
import com.solvirio.autostreets.auction.online.OnlineAuction;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.user.UserInfo;
import com.solvirio.autostreets.user.VerifyInfo;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人数据管理
 */
public class ProfileManager {

    public static final int USERICON_SIZE = 100;    //图片大小

    /**
     * The KEY_ constants are DataManager storage keys; changing a value leaves data saved under
     * the old key unreadable.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_USER_INFO = "KEY_USER_INFO";
    public static final String KEY_USER_VERIFY_INFO = "KEY_USER_VERIFY_INFO";
    public static final String KEY_USER_ACCOUNT = "KEY_USER_ACCOUNT";
    public static final String KEY_USER_PWD = "KEY_USER_PWD";
    public static final String KEY_USER_TOKEN = "KEY_USER_TOKEN";
    public static final String KEY_IS_SHOW_NETWORK = "KEY_IS_SHOW_NETWORK";

    public static final String KEY_HTTP_SWITCH = "httpSwitch";

    public static final String KEY_USER_CER_MERCHANT = "KEY_USER_CER_MERCHANT";//认证商
    public static final String KEY_USER_SP_CER_MERCHANT = "KEY_USER_SP_CER_MERCHANT";//性能车认证商

    public static final String KEY_USER_LOGIN_MARK = "KEY_USER_LOGIN_MARK";

    public static final String KEY_TRANSFER_MSG_SHOWED = "KEY_TRANSFER_MSG_SHOWED";

    public static final int STATUS = -1;

    /**
     * Built when the class loads, so the constructor's loadData runs the first time ProfileManager
     * is touched; DataManager must be usable by then.
     */
    private static ProfileManager instance = new ProfileManager();

    private UserInfo mUserInfo;
    /**
     * In-memory caches; a null or "" value makes the matching getter read storage again.
     */
    private String mUserID = null;
    private String mPswAccount = null;
    private String mSmsAccount = null;
    private String mSmsPhone = null;
    private String mName = null;
    public static final int TYPE_USER_SINGLE = 1;

    public static final String KEY_SMS_ACCOUNT = "KEY_SMS_ACCOUNT";
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    public static final String KEY_USER_CERTIFICTION = "KEY_USER_CERTIFICTION";

    public static final String KEY_HTTP_CERT_VERSIONNAME = "httpsCertVersion";

    public static final String KEY_CELL_PHONE = "cellPhone";

    /**
     * misHonorMerchant is not persisted: only parseUserInfo sets it and clearUserData resets it,
     * so after a restart it reads false until the profile is parsed again.
     */
    private boolean misCerMerchant = false;
    private boolean misSpCertMerchant = false;
    private boolean misHonorMerchant = false;

    private VerifyInfo mVerifyInfo = new VerifyInfo();
    private int status;
    private String password = "";
    /**
     * Volatile so a write on one thread is seen by readers on others; the check-then-reload steps
     * in the getters are still not atomic.
     */
    private volatile String mToken = "";
    private volatile String loginMark;
    private boolean mHttpSwitch = false;
    /**
     * agreeProtocol and bidProtocolId live only in memory, and setPassword resets both through
     * clearProtocols.
     */
    private boolean agreeProtocol = false;//同意保证金协议
    private String bidProtocolId;//同意保证金协议

    /**
     * Returns an empty IDCard directory under the app path: an existing one is removed with
     * FileUtil.delete and recreated, so files from earlier calls are gone after each call.
     */
    public static String getIDCardDir() {
        File file = new File(Util.getAppPath() + "IDCard");
        if(!file.exists()) {
            file.mkdirs();
        } else {
            FileUtil.delete(file);
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }

    public static ProfileManager getInstance() {
        return instance;
    }

    /**
     * Instance keys written by requestLoginConfig and read by isMobileNumber and the two SMS
     * interval getters.
     */
    public final String KEY_MOBILE_RULE = "KEY_MOBILE_RULE";

    public final String KEY_REGISTER_SMS_INTERVAL = "KEY_REGISTER_SMS_INTERVAL";
    public final String KEY_FORGOT_SMS_INTERVAL = "KEY_FORGOT_SMS_INTERVAL";

    private boolean isShowCertifiedAdv = true;//是否请求强制认证接口

    private ProfileManager() {
        loadData();
    }

    /**
     * Each stored value is cast to its expected type. One exception, such as a ClassCastException
     * from a wrongly typed entry, is caught for the whole block, so the fields after it keep their
     * defaults. A field whose entry is absent keeps its initial value, and mUserInfo then stays
     * null.
     */
    private void loadData() {
        try {
            Object certMerchantObj = DataManager.getInstance().get(KEY_USER_CER_MERCHANT);
            Object spcertMerchantObj = DataManager.getInstance().get(KEY_USER_SP_CER_MERCHANT);
            Object userObj = DataManager.getInstance().get(KEY_USER_INFO);
            Object verifyObj = DataManager.getInstance().get(KEY_USER_VERIFY_INFO);
            Object nameObj = DataManager.getInstance().get(KEY_USER_NAME);
            Object pwdObj = DataManager.getInstance().get(KEY_USER_PWD);
            Object tokenObj = DataManager.getInstance().get(KEY_USER_TOKEN);
            Object loginMark = DataManager.getInstance().get(KEY_USER_LOGIN_MARK);

            // A null entry means the flag was never saved, and it is read as false.
            misCerMerchant = certMerchantObj == null ? false : (boolean) certMerchantObj;
            misSpCertMerchant = spcertMerchantObj == null ? false : (boolean) spcertMerchantObj;
            if (userObj != null) {
                mUserInfo = (UserInfo) userObj;
            }
            if (verifyObj != null) {
                mVerifyInfo = (VerifyInfo) verifyObj;
            }
            if (nameObj != null) {
                mName = (String) nameObj;
            }
            if (pwdObj != null) {
                password = (String) pwdObj;
            }
            if (tokenObj != null) {
                mToken = (String) tokenObj;
            }
            if(loginMark != null) {
                this.loginMark = (String) loginMark;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the whole app folder, including the IDCard subfolder, and recreates it empty. It
     * does nothing when the folder is missing, and failures are only logged.
     */
    public void resetCacheFolder() {
        File file = new File(Util.getAppPath());
        if(file.exists())
            try {
                FileUtil.delete(file);
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Full user reset: removes the stored id, profile, name, merchant flags, verify info and
     * credentials, then resets the fields. mUserInfo and mVerifyInfo become fresh empty objects
     * rather than null, so getUserInfo and getVerifyInfo do not reload from storage afterward. The
     * account, SMS account, cellphone and setting keys stay in storage.
     */
    public void clearUserData() {
        DataManager.getInstance().delete(KEY_USER_ID);
        DataManager.getInstance().delete(KEY_USER_INFO);
        DataManager.getInstance().delete(KEY_USER_NAME);
        DataManager.getInstance().delete(KEY_USER_CER_MERCHANT);
        DataManager.getInstance().delete(KEY_USER_SP_CER_MERCHANT);
        DataManager.getInstance().delete(KEY_USER_VERIFY_INFO);
        DataManager.getInstance().delete(KEY_USER_PWD);
        DataManager.getInstance().delete(KEY_USER_TOKEN);
        DataManager.getInstance().delete(KEY_USER_LOGIN_MARK);

        mUserID = null;
        mUserInfo = new UserInfo();
        mVerifyInfo = new VerifyInfo();
        mName = null;
        misCerMerchant = false;
        misSpCertMerchant = false;
        misHonorMerchant = false;
        password = null;
        mToken = null;
        loginMark = null;
    }

    /**
     * Removes only the password, token and login mark; the profile, user ID and merchant flags
     * stay in memory and in storage.
     */
    public void loginOut() {
        DataManager.getInstance().delete(KEY_USER_PWD);
        DataManager.getInstance().delete(KEY_USER_TOKEN);
        DataManager.getInstance().delete(KEY_USER_LOGIN_MARK);
        password = null;
        mToken = null;
        loginMark = null;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so an empty value triggers a storage read on
     * every call; the result is never null.
     */
    public String getPassword() {
        if (TextUtils.isEmpty(password)) {
            password = DataManager.getInstance().getString(KEY_USER_PWD);
        }
        return password == null ? "" : password;
    }

    /**
     * Any call clears the bid protocol agreement. An empty or null password also drops the cached
     * user ID, in memory only. KEY_USER_ID stays stored, so the next getUserID reloads it.
     */
    public void setPassword(String password) {
        this.password = password;
        if (TextUtils.isEmpty(password)) {
            mUserID = null;
        }
        clearProtocols(TextUtils.isEmpty(password));
        DataManager.getInstance().put(KEY_USER_PWD, password);
    }

    public String getToken() {
        if (TextUtils.isEmpty(mToken)) {
            mToken = DataManager.getInstance().getString(KEY_USER_TOKEN);
        }
        return mToken == null ? "" : mToken;
    }

    public void setToken(String token) {
        mToken = token;
        DataManager.getInstance().put(KEY_USER_TOKEN, token);
    }

    public String getLoginMark() {
        if(TextUtils.isEmpty(loginMark)) {
            loginMark = DataManager.getInstance().getString(KEY_USER_LOGIN_MARK);
        }
        return loginMark == null ? "" : loginMark;
    }

    public void setLoginMark(String loginMark) {
        this.loginMark = loginMark;
        DataManager.getInstance().put(KEY_USER_LOGIN_MARK, this.loginMark);
    }

    public String getHttpsCertVersion() {
        return DataManager.getInstance().getString(KEY_HTTP_CERT_VERSIONNAME);
    }

    public void setHttpsCertVersion(String version) {
        DataManager.getInstance().put(KEY_HTTP_CERT_VERSIONNAME, version);
    }

    public boolean isIntroShowed() {
        Object obj = DataManager.getInstance().get("KEY_INTRODUCTION_SHOWED");
        return obj == null ? false : (boolean) obj;
    }

    public void setIntroShowed(boolean isShow) {
        DataManager.getInstance().put("KEY_INTRODUCTION_SHOWED", isShow);
    }

    public boolean isTransferMsgShowed() {
        Object obj = DataManager.getInstance().get(KEY_TRANSFER_MSG_SHOWED);
        return obj == null ? false : (boolean) obj;
    }

    public void setTransferMsgShowed(boolean onOff) {
        DataManager.getInstance().put(KEY_TRANSFER_MSG_SHOWED, onOff);
    }

    /**
     * Logged-out users always read false. Only the field is overwritten and the stored flag is
     * kept, so true comes back only through setCerMerchant or loadData at the next start.
     */
    public boolean isCerMerchant() {
        if (!LoginManager.getInstance().isLogined()) {
            misCerMerchant = false;
        }
        return misCerMerchant;
    }

    public void setCerMerchant(boolean certMerchant) {
        misCerMerchant = certMerchant;
        DataManager.getInstance().put(KEY_USER_CER_MERCHANT, misCerMerchant);
    }

    public boolean isSpCertMerchant() {
        if (!LoginManager.getInstance().isLogined()) {
            misSpCertMerchant = false;
        }
        return misSpCertMerchant;
    }

    public void setSpCertMerchant(boolean certMerchant) {
        misSpCertMerchant = certMerchant;
        DataManager.getInstance().put(KEY_USER_SP_CER_MERCHANT, misSpCertMerchant);
    }

    public String getUserID() {
        if (TextUtils.isEmpty(mUserID)) {
            mUserID = DataManager.getInstance().getString(KEY_USER_ID);
        }
        return mUserID == null ? "" : mUserID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
        DataManager.getInstance().put(KEY_USER_ID, mUserID);
    }

    public VerifyInfo getVerifyInfo() {
        // Reads storage only when the field is null, and falls back to a new empty VerifyInfo, so
        // callers get a non-null object.
        if (mVerifyInfo == null) {
            mVerifyInfo = (VerifyInfo) DataManager.getInstance().get(KEY_USER_VERIFY_INFO);
            if (mVerifyInfo == null) {
                mVerifyInfo = new VerifyInfo();
            }
        }
        return mVerifyInfo;
    }

    /**
     * Unlike getVerifyInfo, this returns null when nothing was stored and nothing has been parsed.
     */
    public UserInfo getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = (UserInfo) DataManager.getInstance().get(KEY_USER_INFO);
        }
        return mUserInfo;
    }

    /**
     * Substring check on memberLevel, so any level containing the honor-member text counts, while
     * parseUserInfo needs an exact match to set misHonorMerchant.
     */
    public boolean isHonorUser() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.memberLevel)) {
            return userInfo.memberLevel.contains("荣誉会员");
        }

        return false;
    }

    /**
     * Granted only for small-ring auctions, and then either when the margin text contains "免" or
     * noneMargin is set, or when the user is a certified merchant or honor user. Example:
     * smallRings true, margin "1000", noneMargin false, user logged out and not honor → false.
     * margin must be non-null here.
     */
    public boolean hasSmallRingsRight(OnlineAuction onlineAuction) {
        if (onlineAuction.smallRings) {
            if (onlineAuction.margin.contains("免") || onlineAuction.noneMargin) {
                return true;
            } else {
                if (ProfileManager.getInstance().isCerMerchant()
                        || ProfileManager.getInstance().isHonorUser()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same rule as the OnlineAuction overload, with the three fields passed separately.
     */
    public boolean hasSmallRingsRight(boolean smallRings, String margin,boolean noneMargin) {
        if (smallRings) {
            if (margin.contains("免") || noneMargin) {
                return true;
            } else {
                if (ProfileManager.getInstance().isCerMerchant()
                        || ProfileManager.getInstance().isHonorUser()) {
                    return true;
                }
            }
        }

        return false;
    }

    public String getAccount() {
        if (TextUtils.isEmpty(mPswAccount)) {
            mPswAccount = DataManager.getInstance().getString(KEY_USER_ACCOUNT);
        }
        return mPswAccount == null ? "" : mPswAccount;
    }

    public void setAccount(String pwdAccount) {
        mPswAccount = pwdAccount;
        DataManager.getInstance().put(KEY_USER_ACCOUNT, mPswAccount);
    }

    public String getSmsAccount() {
        if (TextUtils.isEmpty(mSmsAccount)) {
            mSmsAccount = DataManager.getInstance().getString(KEY_SMS_ACCOUNT);
        }
        return mSmsAccount == null ? "" : mSmsAccount;
    }

    public void setSmsAcount(String smsAcount) {
        mSmsAccount = smsAcount;
        DataManager.getInstance().put(KEY_SMS_ACCOUNT, mSmsAccount);
    }

    public String getSMSPhone() {
        if (TextUtils.isEmpty(mSmsPhone)) {
            mSmsPhone = DataManager.getInstance().getString(KEY_CELL_PHONE);
        }
        return mSmsPhone == null ? "" : mSmsPhone;
    }

    public void setSMSPhone(String phone) {
        mSmsPhone = phone;
        DataManager.getInstance().put(KEY_CELL_PHONE, mSmsPhone);
    }

    /**
     * Returns only the in-memory value; loadData does not read KEY_USER_CERTIFICTION back, so it
     * is 0 until setStatus runs.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        DataManager.getInstance().put(KEY_USER_CERTIFICTION, this.status);
    }

    /**
     * Updates only the in-memory UserInfo, not storage. A number failing Util.isMobileNumber is
     * ignored, but a missing UserInfo is still created.
     */
    public void setCellPhone(String cellPhone) {
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        if (Util.isMobileNumber(cellPhone)) {
            mUserInfo.cellphone = cellPhone;
        }
    }

    /**
     * Never reloads from storage; mName comes only from loadData or setName.
     */
    public String getName() {
        if (TextUtils.isEmpty(mName)) {
            return "";
        } else {
            return mName;
        }
    }

    public void setName(String name) {
        mName = name;
        DataManager.getInstance().put(KEY_USER_NAME, mName);
    }

    /**
     * 注册时自动填充手机号码
     *
     * @return String
     */
    public String getFillPhone() {
        // Prefers the profile's phone, then falls back to the device number from
        // Util.getPhoneNumber after cleanup.
        if (mUserInfo != null && Util.isMobileNumber(mUserInfo.cellphone)) {
            return mUserInfo.cellphone;
        }

        String phone = Util.getPhoneNumber();

        if (!TextUtils.isEmpty(phone)) {
            ATLog.print("Util.getPhoneNumber:" + phone);
            phone = phone.trim();
            // Cleanup example: "+86 138-0000-0000" is trimmed, loses the leading "+86" through the
            // anchored pattern, then every "+", "-" and space, giving "13800000000". Only one
            // leading 86 is stripped.
            phone = phone.replaceFirst("^\\+?86", "");
            phone = phone.replace("+", "");
            phone = phone.replace("-", "");
            phone = phone.replace(" ", "");
            if (Util.isMobileNumber(phone)) {
                return phone;
            }
        }
        return "";
    }

    /**
     * The stored value must be a Long, because an Integer would throw ClassCastException; an
     * absent key returns 0.
     */
    public long getUpdateTime(String key) {
        Object obj = DataManager.getInstance().get(key);
        if (obj != null) {
            return (Long) obj;
        } else {
            return 0;
        }
    }

    /**
     * Changes the shared mVerifyInfo in place, so earlier references see the new values, then
     * persists it.
     */
    public VerifyInfo parseVerifyInfo(JSONObject json) {
        mVerifyInfo.fromJson(json);
        DataManager.getInstance().put(KEY_USER_VERIFY_INFO, mVerifyInfo);
        return mVerifyInfo;
    }

    /**
     * Expects the fields under "data". If that key is missing, getJSONObject throws, the error is
     * logged and null is returned with no field changed. The raw response goes to Flutter before
     * parsing. The merchant flags use their current values as defaults, so a missing key keeps
     * them. Name and status are persisted through their setters, and the whole UserInfo is saved
     * last.
     */
    public UserInfo parseUserInfo(JSONObject json) {
        try {
            JSONObject obj = json.getJSONObject("data");
            if (mUserInfo == null) {
                mUserInfo = new UserInfo();
            }
            if(mVerifyInfo == null) {
                mVerifyInfo = new VerifyInfo();
            }
            FlutterManager.getInstance().sendGetUserInfo(json);
            mUserInfo.username = JSONUtil.getString(obj, "username", "");
            mUserInfo.maintainUserName = JSONUtil.getString(obj, "maintainUserName", "");
            mUserInfo.maintainUserPhone = JSONUtil.getString(obj, "maintainUserPhone", "");
            setCerMerchant(obj.optBoolean("isCertMerchant", misCerMerchant));
            setSpCertMerchant(obj.optBoolean("isSpCertMerchant", misSpCertMerchant));
            mUserInfo.province = JSONUtil.getString(obj, "province", "");
            mUserInfo.cellphone = JSONUtil.getString(obj, "cellphone", "");
            mUserInfo.name = JSONUtil.getString(obj, "name", "");
            setName(mUserInfo.name);
            mUserInfo.memberLevel = JSONUtil.getString(obj, "memberLevel", "");
            //是否是荣誉商
            if (mUserInfo.memberLevel.equals("荣誉会员")) {
                misHonorMerchant = true;
            } else {
                misHonorMerchant = false;
            }
            mUserInfo.memberCategory = JSONUtil.getString(obj, "memberCategory", "");
            mUserInfo.cash = JSONUtil.getDouble(obj, "cash", 0);
            mUserInfo.cashFreeze = JSONUtil.getDouble(obj, "cashFreeze",0);
            mUserInfo.balance = JSONUtil.getDouble(obj, "balance", 0);
            mUserInfo.gender = JSONUtil.getString(obj, "gender", "");
            mUserInfo.idCardNum = JSONUtil.getString(obj, "idCardNum", "");
            mUserInfo.memberCode = JSONUtil.getString(obj, "memberCode", "");
            mUserInfo.corpName = JSONUtil.getString(obj,"corpName", "");
            mUserInfo.city = JSONUtil.getString(obj, "city", "");
            mUserInfo.address = JSONUtil.getString(obj,"address", "");
            mUserInfo.telephone = JSONUtil.getString(obj, "telephone", "");
            mUserInfo.email = JSONUtil.getString(obj, "email", "");
            mUserInfo.weixin = JSONUtil.getString(obj, "weixin", "");
            mUserInfo.avarUrl = JSONUtil.getString(obj, "avarUrl", "");
            mUserInfo.mobile = JSONUtil.getString(obj, "mobile", "");
            // The server's "enable" field becomes UserInfo.status, defaulting to 0.
            mUserInfo.status = obj.optInt("enable", 0);
            mUserInfo.accountType = obj.optString("accountType", "");
            // A missing verifyStatus defaults to 5, which setStatus then also stores.
            mVerifyInfo.status = obj.optInt("verifyStatus", 5);
            setStatus(mVerifyInfo.status);
            mVerifyInfo.desc = JSONUtil.getString(obj, "verifyDesc", "");
            DataManager.getInstance().put(KEY_USER_INFO, mUserInfo);
            return mUserInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Asynchronous: values are saved only in the success callback, so callers read the defaults
     * until it returns. Missing intervals are saved as 90, and a missing mobile_rule is saved as
     * "", which isMobileNumber treats as unset.
     */
    public void requestLoginConfig() {
        Proxyer.getInstance().getLoginConfig(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject json) {
                try {

                    JSONObject jsonObject = json.getJSONObject("data");
                    String mobileRule = jsonObject.optString("mobile_rule");
                    int regisetSmsInterval = jsonObject.optInt("regist_sms_interval", 90);
                    int forgotSmsInterval = jsonObject.optInt("forgot_sms_interval", 90);

                    DataManager.getInstance().put(KEY_MOBILE_RULE, mobileRule);
                    DataManager.getInstance().put(KEY_REGISTER_SMS_INTERVAL, regisetSmsInterval);
                    DataManager.getInstance().put(KEY_FORGOT_SMS_INTERVAL, forgotSmsInterval);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                ATLog.printError(errorMessage);
            }
        });
    }

    /**
     * A saved rule of length 0 or 1 is replaced by the built-in pattern, a 1 followed by ten
     * digits. String.matches needs the whole string to match: "13800000000" passes,
     * "+8613800000000" fails.
     */
    public boolean isMobileNumber(String number) {
        String rule = DataManager.getInstance().getString(KEY_MOBILE_RULE);

        if (rule == null || rule.length() <= 1) {
            rule = "[1]\\d{10}";
        }
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        return number.matches(rule);
    }

    public int getRegistSMSInterval() {
        // The 90 fallback matches the default in requestLoginConfig and applies before any config
        // has arrived.
        Integer interval = (Integer) DataManager.getInstance().get(KEY_REGISTER_SMS_INTERVAL);
        if (interval != null) {
            return interval;
        }
        return 90;
    }

    public int getForgotSMSInterval() {
        Integer interval = (Integer) DataManager.getInstance().get(KEY_FORGOT_SMS_INTERVAL);
        if (interval != null) {
            return interval;
        }
        return 90;
    }

    public boolean isHonorMerchant() {
        return misHonorMerchant;
    }

    public boolean isAgreeProtocol() {
        return agreeProtocol;
    }

    public void setAgreeProtocol(boolean agreeProtocol) {
        this.agreeProtocol = agreeProtocol;
    }

    public String getBidProtocolId() {
        return bidProtocolId;
    }

    public void setBidProtocolId(String bidProtocolId) {
        this.bidProtocolId = bidProtocolId;
    }

    /**
     * Resets the agreement flag and protocol id together.
     */
    private void clearProtocols(boolean isLoginOut) {
        agreeProtocol = false;
        bidProtocolId = null;
    }

    /**
     * Reads and writes the global Constant.ISSHOWADV, so the value is shared app-wide and is not
     * persisted.
     */
    public boolean isShowCertifiedAdv() {
        return Constant.ISSHOWADV;
    }

    public void setShowCertifiedAdv(boolean isShowCertifiedAdv) {
        Constant.ISSHOWADV = isShowCertifiedAdv;
    }

    public boolean isHttpSwitch() {
        // An unset switch reads as true; only setHttpSwitch(false) turns it off.
        Object o = DataManager.getInstance().get(KEY_HTTP_SWITCH);
        if (o == null) {
            return  true;
        } else {
            return (boolean)o;
        }

    }

    public void setHttpSwitch(boolean httpSwitch) {
        DataManager.getInstance().put(KEY_HTTP_SWITCH, httpSwitch);
    }

    public boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit in the app's flags; any exception, such as one from a
            // null context, yields false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
