/*
 * Maps each app path to a handler through server.on in register, which must run first because it
 * sets the store and server that every handler uses. A handler either returns the reply's data,
 * returns a ready envelope through Reply.raw, or throws a Reply carrying an error code and
 * message. The handlers keep their state as JsonObject rows in the shared Store, changed in place.
 * The steps that count or check before they write hold the store's lock: failed passwords, sending
 * and checking codes, using a verification, and registering. A phone is confirmed in two stages:
 * the matching code is marked used, then verify adds an unused "verified-" row for that business
 * to smsCodes, which savePassword or registerAccount later uses up, so each confirmation allows
 * one reset or one sign-up. The APK download routes are made only once, from the appVersions rows
 * present when register runs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * Accounts and sessions (password / SMS / device logins, register, forgotten and changed
 * passwords, SMS codes), member info and login settings, push and app-status logs, the IM user
 * signature, agreements and rules, the app version check, log uploads and the speed-test
 * download, and the car services' packages and bookings. Tables: members, memberDevices, sessions, smsCodes, pushServices, appStatusLogs,
 * agreements, agreementConfirms, appVersions, loganUploads, servicePackages, insuranceCompanies,
 * serviceAppointments.
 *
 * A session is found by the "token" header that the app sends after a login. A code is "sent" by
 * adding it to smsCodes (the phone's inbox, readable at stub/smsCodes; the log uploads kept are read
 * at stub/loganUploads). Three wrong passwords in a
 * row ask for the captcha (extras.status 1, the login refused until a ticket comes), five lock the
 * account (extras.status 2). Members with deviceAuth log in from an unknown device-number only
 * after its SMS authorisation (extras.validDevice false until then). A login on another device
 * replaces the member's sessions on the others: their member-info and app-status requests get 4005.
 */
final class AccountEndpoints implements Endpoints {
    private static final int CAPTCHA_AFTER = 3;
    private static final int LOCK_AFTER = 5;
    private static final int SMS_PER_DAY = 5;
    private static final long SMS_INTERVAL_MS = 60_000;
    private static final long DAY_MS = 24 * 3600_000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Store store;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store();
        server.on("login/login_app", this::login);
        server.on("login/login_sms", request -> smsLogin(request, false));
        server.on("regist/regist_sms", request -> smsLogin(request, true));
        server.on("login/quickLogin", request -> {
            throw new Reply(200020, "本机号码一键登录不可用");
        });
        server.on("regist/quickRegist", request -> {
            throw new Reply(200020, "本机号码一键登录不可用");
        });
        server.on("login/logOut", this::logOut);
        server.on("login/authDevice", this::authDevice);
        server.on("validCode/sendDeviceAuthSms", this::sendDeviceAuthSms);
        server.on("validCode/validPhone", this::validPhone);
        server.on("validCode/sendSmsCaptcha", this::sendSmsCaptcha);
        server.on("validCode/validSmsCaptcha", this::validSmsCaptcha);
        server.on("forgot/savePwd_app", this::savePassword);
        server.on("regist/regist_app", this::registerAccount);
        // The older wizards' codes (no captcha): forgotten password (biz 1) and sign-up (biz 2).
        server.on("validCode/sendSucode_app", request -> {
            String mobile = request.require("mobile");
            if (memberByAccount(mobile) == null) {
                throw new Reply(1002, "该手机号未注册");
            }
            send(mobile, "1");
            return "";
        });
        server.on("validCode/checkSucode_app", request -> verify(request.require("mobile"), "1", request.require("securityCode")));
        server.on("validCode/getPhoneCode", request -> {
            String mobile = request.require("cellphone");
            if (!mobile.matches(mobileRule())) {
                throw new Reply(400, "手机号码不正确");
            }
            if (memberByAccount(mobile) != null) {
                throw new Reply(1003, "该手机号已注册");
            }
            send(mobile, "2");
            return "";
        });
        server.on("validCode/validPhoneCode", request -> verify(request.require("cellphone"), "2", request.require("validCode")));
        server.on("validCode/validRefPhone", request -> {
            if (memberByAccount(request.require("cellphone")) == null) {
                throw new Reply(1002, "推荐人未注册");
            }
            return "";
        });
        server.on("modifyPwd", this::modifyPassword);
        server.on("member/configs", request -> configs());
        server.on("member/loadMemberInfo", request -> {
            checkNotReplaced(request);
            return memberInfo(member(request.require("memberSid")));
        });
        server.on("pushManage/saveUserService", this::savePushService);
        server.on("smsSubscribe/operation/saveLog", this::saveAppStatus);
        server.on("smsSubscribe/operation/getUserSig", this::userSig);
        server.on("mcAgreement/checkAgree", this::checkAgree);
        server.on("mcAgreement/confirmAgree", this::confirmAgree);
        server.on("mcAgreement/getRuleList", request -> ruleList());
        server.on("version/check", this::versionCheck);
        server.on("logan/upload.json", this::loganUpload);
        server.on("stub/loganUploads", request -> rows("loganUploads"));
        server.on("app/test/app.apk", request -> Reply.raw(new String(new char[256 * 1024]).replace('\0', 'x')));
        server.on("stub/smsCodes", request -> inbox(request.require("mobile")));
        server.on("service/bodyPackages", request -> packages());
        server.on("service/packageDetail", request -> packageDetail(request.require("packageSid")));
        server.on("service/insuranceCompanies", request -> rows("insuranceCompanies"));
        server.on("service/appearAppoint", this::appoint);
        for (JsonObject version : store.table("appVersions")) {
            String apk = "APK " + Store.text(version, "versionNo") + " " + new String(new char[64 * 1024]).replace('\0', '.');
            server.on(Store.text(version, "downloadPath"), request -> Reply.raw(apk));
        }
    }

    // ---- members and sessions ----

    private JsonObject member(String sid) throws Reply {
        JsonObject member = store.find("members", "sid", sid);
        if (member == null) {
            throw new Reply(4003, "会员不存在");
        }
        return member;
    }

    private JsonObject memberByAccount(String account) {
        for (JsonObject member : store.table("members")) {
            if (Store.matches(member, "username", account) || Store.matches(member, "cellphone", account)) {
                return member;
            }
        }
        return null;
    }

    /** The member of the request's session ("token" header); 4003 when there is none. */
    private JsonObject sessionMember(Request request) throws Reply {
        String token = request.header("token");
        JsonObject session = token == null ? null : store.find("sessions", "token", token);
        if (session == null) {
            throw new Reply(4003, "登录已失效，请重新登录");
        }
        return member(Store.text(session, "sid"));
    }

    /**
     * A request made with the token of a session that a login on another device has replaced is
     * refused with 4005 (the app's login-conflict code); a request without a token, or with one
     * the stub doesn't know, passes as before.
     */
    private void checkNotReplaced(Request request) throws Reply {
        String token = request.header("token");
        JsonObject session = token == null ? null : store.find("sessions", "token", token);
        if (session != null && session.has("replaced")) {
            throw new Reply(4005, "您的账号已在另一台设备登录，如非本人操作，请及时修改密码");
        }
    }

    private static String random(int digits) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            text.append(RANDOM.nextInt(10));
        }
        return text.toString();
    }

    /**
     * The member sid as the app's login reply carries it: Base64 (Android's DEFAULT form, lines of
     * 76 and a final newline), each 4 characters reversed, Base64 again.
     */
    static String encryptSid(String sid) {
        String first = androidBase64(sid.getBytes(StandardCharsets.UTF_8));
        StringBuilder reversed = new StringBuilder();
        if (first.length() > 4) {
            for (int i = 0; i < first.length(); i += 4) {
                reversed.append(new StringBuilder(first.substring(i, Math.min(i + 4, first.length()))).reverse());
            }
        } else {
            reversed.append(first).reverse();
        }
        return androidBase64(reversed.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String androidBase64(byte[] bytes) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(bytes) + "\n";
    }

    /** Opens a session for the member and answers the login reply (extras as the app reads them). */
    private Reply.Raw loginReply(JsonObject member, Request request, String msg) {
        String device = request.header("device-number");
        boolean validDevice = !member.has("deviceAuth") || !member.get("deviceAuth").getAsBoolean()
                || !store.where("memberDevices", row -> Store.matches(row, "memberSid", Store.text(member, "sid"))
                && Store.matches(row, "deviceNumber", String.valueOf(device))).isEmpty();
        JsonObject session = new JsonObject();
        session.addProperty("token", "T" + random(16));
        session.addProperty("loginMark", validDevice ? "M" + random(12) : "");
        session.addProperty("sid", Store.text(member, "sid"));
        session.addProperty("deviceNumber", String.valueOf(device));
        for (JsonObject other : store.where("sessions", row -> Store.matches(row, "sid", Store.text(member, "sid"))
                && !Store.matches(row, "deviceNumber", String.valueOf(device)))) {
            other.addProperty("replaced", true);
        }
        store.insert("sessions", session);
        member.addProperty("failCount", 0);

        JsonObject extras = new JsonObject();
        extras.addProperty("token", Store.text(session, "token"));
        extras.addProperty("loginMark", Store.text(session, "loginMark"));
        extras.addProperty("userName", Store.text(member, "username"));
        extras.addProperty("name", Store.text(member, "name"));
        extras.addProperty("cellphone", Store.text(member, "cellphone"));
        extras.addProperty("validDevice", validDevice);
        extras.addProperty("isCertMerchant", member.has("isCertMerchant") && member.get("isCertMerchant").getAsBoolean());
        extras.addProperty("isSpCertMerchant", member.has("isSpCertMerchant") && member.get("isSpCertMerchant").getAsBoolean());
        return envelope(true, 200, msg, encryptSid(Store.text(member, "sid")), extras);
    }

    private static Reply.Raw envelope(boolean success, int code, String msg, Object data, JsonObject extras) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", StubServer.GSON.toJsonTree(data));
        reply.add("extras", extras);
        return Reply.raw(reply);
    }

    private static JsonObject status(int status) {
        JsonObject extras = new JsonObject();
        extras.addProperty("status", status);
        return extras;
    }

    /** Password login: a wrong password is refused and counted (captcha, then lock). */
    private Object login(Request request) throws Reply {
        String account = request.require("username");
        String password = request.require("password");
        JsonObject member = memberByAccount(account);
        if (member == null) {
            throw new Reply(1001, "账号或密码错误");
        }
        synchronized (store) {
            int fails = member.has("failCount") ? member.get("failCount").getAsInt() : 0;
            if (fails >= LOCK_AFTER) {
                return envelope(true, 200, "账号已锁定，请联系客服解锁", null, status(2));
            }
            boolean captchaPassed = !request.param("ticket", "").isEmpty() && !request.param("randstr", "").isEmpty();
            if (fails >= CAPTCHA_AFTER && !captchaPassed) {
                return envelope(true, 200, "请完成图形验证", null, status(1));
            }
            if (!Store.matches(member, "password", password)) {
                member.addProperty("failCount", ++fails);
                if (fails >= LOCK_AFTER) {
                    return envelope(true, 200, "账号已锁定，请联系客服解锁", null, status(2));
                }
                throw new Reply(1001, "账号或密码错误");
            }
            return loginReply(member, request, "登录成功");
        }
    }

    /** Login (or, for a new phone, register and login) with a code sent for login (0) or register (2). */
    private Object smsLogin(Request request, boolean register) throws Reply {
        String mobile = request.require("mobile");
        checkCode(mobile, register ? "2" : "0", request.require("securityCode"));
        synchronized (store) {
            JsonObject member = memberByAccount(mobile);
            if (member == null && !register) {
                throw new Reply(1002, "该手机号未注册");
            }
            if (member == null) {
                member = newMember(mobile, "");
            }
            return loginReply(member, request, register ? "注册成功" : "登录成功");
        }
    }

    private JsonObject newMember(String mobile, String password) {
        JsonObject member = new JsonObject();
        member.addProperty("sid", String.valueOf(store.nextId()));
        member.addProperty("username", mobile);
        member.addProperty("cellphone", mobile);
        member.addProperty("password", password);
        member.addProperty("name", "");
        member.addProperty("memberLevel", "普通会员");
        member.addProperty("memberCategory", "个人会员");
        member.addProperty("verifyStatus", 5);
        return store.insert("members", member);
    }

    private Object logOut(Request request) {
        String token = request.header("token");
        if (token != null) {
            store.remove("sessions", "token", token);
        }
        return "";
    }

    /** Sends the session member a code to authorise this device. */
    private Object sendDeviceAuthSms(Request request) throws Reply {
        JsonObject member = sessionMember(request);
        send(Store.text(member, "cellphone"), "device");
        return "";
    }

    /** Authorises the session's device with the code; the reply's data is the new loginMark. */
    private Object authDevice(Request request) throws Reply {
        JsonObject member = sessionMember(request);
        checkCode(Store.text(member, "cellphone"), "device", request.require("smsCode"));
        JsonObject session = store.find("sessions", "token", request.header("token"));
        JsonObject device = new JsonObject();
        device.addProperty("memberSid", Store.text(member, "sid"));
        device.addProperty("deviceNumber", Store.text(session, "deviceNumber"));
        device.addProperty("deviceName", String.valueOf(request.header("device-name")));
        device.addProperty("deviceModel", String.valueOf(request.header("device-model")));
        device.addProperty("authTime", System.currentTimeMillis());
        store.insert("memberDevices", device);
        String loginMark = "M" + random(12);
        session.addProperty("loginMark", loginMark);
        return loginMark;
    }

    // ---- phone checks and SMS codes ----

    /**
     * secuType 2 (register) passes for a phone not yet registered; 0 (login) and 1 (forgotten
     * password) for one that is. The refusal's data says whether the phone is registered. Past the
     * day's codes, extras.status is 1.
     */
    private Object validPhone(Request request) throws Reply {
        String mobile = request.require("cellphone");
        if (!mobile.matches(mobileRule())) {
            throw new Reply(400, "手机号码不正确");
        }
        boolean registered = memberByAccount(mobile) != null;
        boolean forRegister = "2".equals(request.param("secuType"));
        if (registered == forRegister) {
            throw new Reply(registered ? 1003 : 1002, registered ? "该手机号已注册" : "该手机号未注册", registered);
        }
        return envelope(true, 200, "", registered, sentToday(mobile) >= SMS_PER_DAY ? status(1) : status(0));
    }

    /** Sends a code for the business (0 login, 1 forgotten password, 2 register) once the captcha is passed. */
    private Object sendSmsCaptcha(Request request) throws Reply {
        String mobile = request.require("mobile");
        String biz = request.require("biz");
        if (request.param("ticket", "").isEmpty() || request.param("randstr", "").isEmpty()) {
            throw new Reply(1004, "请先完成图形验证");
        }
        send(mobile, biz);
        return "";
    }

    private void send(String mobile, String biz) throws Reply {
        synchronized (store) {
            if (sentToday(mobile) >= SMS_PER_DAY) {
                throw new Reply(1005, "验证码获取过于频繁，请明天再试");
            }
            for (JsonObject row : store.where("smsCodes", row -> Store.matches(row, "mobile", mobile))) {
                if (System.currentTimeMillis() - row.get("time").getAsLong() < SMS_INTERVAL_MS && Store.matches(row, "biz", biz)) {
                    throw new Reply(1005, "验证码已发送，请稍后再试");
                }
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("biz", biz);
            sms.addProperty("code", random(6));
            sms.addProperty("time", System.currentTimeMillis());
            sms.addProperty("used", false);
            store.insert("smsCodes", sms);
        }
    }

    private long sentToday(String mobile) {
        long since = System.currentTimeMillis() - DAY_MS;
        return store.where("smsCodes", row -> Store.matches(row, "mobile", mobile) && row.get("time").getAsLong() > since).size();
    }

    /** The latest unused code of that phone and business must match; it is then used up. */
    private void checkCode(String mobile, String biz, String code) throws Reply {
        synchronized (store) {
            List<JsonObject> codes = store.where("smsCodes", row -> Store.matches(row, "mobile", mobile) && Store.matches(row, "biz", biz));
            JsonObject latest = codes.isEmpty() ? null : codes.get(codes.size() - 1);
            if (latest == null || latest.get("used").getAsBoolean() || !Store.matches(latest, "code", code)) {
                throw new Reply(1006, "验证码错误");
            }
            latest.addProperty("used", true);
        }
    }

    /** Checks a code for a password reset (1) or a register (2) and lets that phone do it once. */
    private Object validSmsCaptcha(Request request) throws Reply {
        return verify(request.require("mobile"), request.require("biz"), request.require("validCode"));
    }

    /** A right code verifies the phone for its business once (used up by the password or register step). */
    private Object verify(String mobile, String biz, String code) throws Reply {
        checkCode(mobile, biz, code);
        JsonObject verified = new JsonObject();
        verified.addProperty("mobile", mobile);
        verified.addProperty("biz", "verified-" + biz);
        verified.addProperty("code", "");
        verified.addProperty("time", System.currentTimeMillis());
        verified.addProperty("used", false);
        store.insert("smsCodes", verified);
        return "";
    }

    /** Uses up the phone's verification of that business; refused without one. */
    private void useVerification(String mobile, String biz) throws Reply {
        synchronized (store) {
            for (JsonObject row : store.where("smsCodes", r -> Store.matches(r, "mobile", mobile) && Store.matches(r, "biz", "verified-" + biz))) {
                if (!row.get("used").getAsBoolean()) {
                    row.addProperty("used", true);
                    return;
                }
            }
        }
        throw new Reply(1007, "请先验证手机号");
    }

    private static void checkPassword(String password) throws Reply {
        if (password.length() < 6 || password.length() > 20) {
            throw new Reply(400, "密码为6-20位");
        }
    }

    private Object savePassword(Request request) throws Reply {
        String mobile = request.require("mobile");
        String password = request.require("password");
        checkPassword(password);
        JsonObject member = memberByAccount(mobile);
        if (member == null) {
            throw new Reply(1002, "该手机号未注册");
        }
        useVerification(mobile, "1");
        member.addProperty("password", password);
        member.addProperty("failCount", 0);
        return "";
    }

    private Object registerAccount(Request request) throws Reply {
        String mobile = request.require("cellphone");
        String password = request.require("password");
        checkPassword(password);
        synchronized (store) {
            if (memberByAccount(mobile) != null) {
                throw new Reply(1003, "该手机号已注册");
            }
            useVerification(mobile, "2");
            newMember(mobile, password).addProperty("recmdPhone", request.param("recmdPhone", ""));
        }
        return "";
    }

    private Object modifyPassword(Request request) throws Reply {
        JsonObject member = member(request.require("memberSid"));
        String password = request.require("password");
        if (!Store.matches(member, "password", request.require("oldpassword"))) {
            throw new Reply(1001, "原密码错误");
        }
        checkPassword(password);
        member.addProperty("password", password);
        return "";
    }

    private Object inbox(String mobile) {
        JsonArray codes = new JsonArray();
        for (JsonObject row : store.where("smsCodes", row -> Store.matches(row, "mobile", mobile) && !Store.text(row, "code").isEmpty())) {
            codes.add(row);
        }
        return codes;
    }

    // ---- settings, member info, logs ----

    private String mobileRule() {
        return "[1]\\d{10}";
    }

    private Object configs() {
        JsonObject data = new JsonObject();
        data.addProperty("mobile_rule", mobileRule());
        data.addProperty("regist_sms_interval", SMS_INTERVAL_MS / 1000);
        data.addProperty("forgot_sms_interval", SMS_INTERVAL_MS / 1000);
        return data;
    }

    private static final String[] INFO_FIELDS = {"username", "name", "cellphone", "province", "city", "address",
            "memberLevel", "memberCategory", "gender", "idCardNum", "memberCode", "corpName", "telephone", "email",
            "weixin", "avarUrl", "mobile", "accountType", "maintainUserName", "maintainUserPhone", "verifyDesc"};

    private Object memberInfo(JsonObject member) {
        JsonObject info = new JsonObject();
        for (String field : INFO_FIELDS) {
            info.addProperty(field, Store.text(member, field));
        }
        for (String field : new String[]{"cash", "cashFreeze", "balance", "enable", "verifyStatus"}) {
            info.addProperty(field, member.has(field) ? member.get(field).getAsNumber() : 0);
        }
        info.addProperty("isCertMerchant", member.has("isCertMerchant") && member.get("isCertMerchant").getAsBoolean());
        info.addProperty("isSpCertMerchant", member.has("isSpCertMerchant") && member.get("isSpCertMerchant").getAsBoolean());
        return info;
    }

    private Object savePushService(Request request) throws Reply {
        JsonObject row = new JsonObject();
        row.addProperty("memberId", request.param("memberId", ""));
        row.addProperty("service", request.require("service"));
        store.insert("pushServices", row);
        return "";
    }

    /** The app's status change: 1 login, 2 logout, 4 start, 5 exit. */
    private Object saveAppStatus(Request request) throws Reply {
        checkNotReplaced(request);
        JsonObject row = new JsonObject();
        row.addProperty("memberSid", request.require("memberSid"));
        row.addProperty("auction", request.require("auction"));
        row.addProperty("time", System.currentTimeMillis());
        store.insert("appStatusLogs", row);
        return "";
    }

    /** The member's IM signature: a fresh one, kept on the member. */
    private Object userSig(Request request) throws Reply {
        JsonObject member = member(request.require("memberSid"));
        String sig = "sig-" + Store.text(member, "sid") + "-" + random(12);
        member.addProperty("userSig", sig);
        return sig;
    }

    // ---- agreements ----

    /** The latest agreement of the name value, and whether the member has agreed to it. */
    private Object checkAgree(Request request) throws Reply {
        String memberSid = request.require("memberSid");
        String nameValue = request.require("nameValue");
        JsonObject latest = null;
        for (JsonObject row : store.where("agreements", row -> Store.matches(row, "value", nameValue))) {
            if (latest == null || row.get("version").getAsInt() > latest.get("version").getAsInt()) {
                latest = row;
            }
        }
        if (latest == null) {
            throw new Reply(404, "协议不存在");
        }
        String id = Store.text(latest, "id");
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("flag", !store.where("agreementConfirms", row -> Store.matches(row, "memberSid", memberSid)
                && Store.matches(row, "agreementId", id)).isEmpty());
        return data;
    }

    private Object confirmAgree(Request request) throws Reply {
        String memberSid = request.require("memberSid");
        String agreementId = request.require("agreementId");
        member(memberSid);
        if (store.find("agreements", "id", agreementId) == null) {
            throw new Reply(404, "协议不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("memberSid", memberSid);
        row.addProperty("agreementId", agreementId);
        row.addProperty("deviceNo", request.param("deviceNo", ""));
        row.addProperty("time", System.currentTimeMillis());
        store.insert("agreementConfirms", row);
        return "";
    }

    /** The trading rules, one per name value: the latest version's name and value. */
    private Object ruleList() {
        JsonArray rules = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject row : store.table("agreements")) {
            if (row.has("rule") && row.get("rule").getAsBoolean() && seen.add(Store.text(row, "value"))) {
                JsonObject rule = new JsonObject();
                rule.addProperty("name", Store.text(row, "name"));
                rule.addProperty("value", Store.text(row, "value"));
                rules.add(rule);
            }
        }
        return rules;
    }

    // ---- car services ----

    private JsonArray rows(String table) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : store.table(table)) {
            rows.add(row);
        }
        return rows;
    }

    /** The body-service packages as listed: without their items. */
    private Object packages() {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.table("servicePackages")) {
            JsonObject item = row.deepCopy();
            item.remove("itemList");
            list.add(item);
        }
        return list;
    }

    private Object packageDetail(String sid) throws Reply {
        JsonObject row = store.find("servicePackages", "sid", sid);
        if (row == null) {
            throw new Reply(404, "套餐不存在");
        }
        return row;
    }

    /** Books a package with an insurance company for a contact with a valid mobile. */
    private Object appoint(Request request) throws Reply {
        packageDetail(request.require("packageSid"));
        String company = request.require("companySid");
        if (store.find("insuranceCompanies", "sid", company) == null) {
            throw new Reply(404, "保险公司不存在");
        }
        String mobile = request.require("mobile");
        if (!mobile.matches(mobileRule())) {
            throw new Reply(400, "手机号码不正确");
        }
        JsonObject row = new JsonObject();
        row.addProperty("packageSid", request.param("packageSid"));
        row.addProperty("companySid", company);
        row.addProperty("contact", request.require("contact"));
        row.addProperty("mobile", mobile);
        row.addProperty("time", System.currentTimeMillis());
        store.insert("serviceAppointments", row);
        // The service desk's word the app shows as it is.
        return envelope(true, 200, "预约成功，客服将尽快与您联系", Store.text(row, "id"), null);
    }

    // ---- version, logs, speed test ----

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /**
     * Compares the app's version with the latest of its platform: the same or newer is
     * sameVersion; otherwise versionLevel 3 (forced) below the latest's minVersion, else the
     * latest's own level, with the descriptions of the versions since the app's, newest first.
     */
    private Object versionCheck(Request request) throws Reply {
        String versionNo = request.require("versionNo");
        String platform = request.param("platform", "2");
        JsonObject latest = null;
        for (JsonObject row : store.where("appVersions", row -> Store.matches(row, "platform", platform))) {
            if (latest == null || compareVersions(Store.text(row, "versionNo"), Store.text(latest, "versionNo")) > 0) {
                latest = row;
            }
        }
        JsonObject data = new JsonObject();
        if (latest == null || compareVersions(versionNo, Store.text(latest, "versionNo")) >= 0) {
            data.addProperty("sameVersion", true);
            return data;
        }
        data.addProperty("sameVersion", false);
        data.addProperty("versionNo", Store.text(latest, "versionNo"));
        data.addProperty("downloadUrl", server.baseUrl() + Store.text(latest, "downloadPath"));
        boolean forced = compareVersions(versionNo, Store.text(latest, "minVersion")) < 0;
        data.addProperty("versionLevel", forced ? 3 : latest.get("versionLevel").getAsInt());
        JsonArray history = new JsonArray();
        List<JsonObject> rows = store.where("appVersions", row -> Store.matches(row, "platform", platform)
                && compareVersions(Store.text(row, "versionNo"), versionNo) > 0);
        rows.sort((a, b) -> compareVersions(Store.text(b, "versionNo"), Store.text(a, "versionNo")));
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("versionNo", Store.text(row, "versionNo"));
            item.addProperty("versionDesc", Store.text(row, "versionDesc"));
            history.add(item);
        }
        data.add("versionHistory", history);
        return data;
    }

    /** Keeps an uploaded log with the client's identity; answers the log server's {code, msg}. */
    private Object loganUpload(Request request) {
        JsonObject row = new JsonObject();
        for (String header : new String[]{"fileDate", "appId", "unionId", "deviceId", "buildVersion", "appVersion"}) {
            row.addProperty(header, String.valueOf(request.header(header)));
        }
        row.addProperty("size", request.body.length());
        row.addProperty("lines", request.body.isEmpty() ? 0 : request.body.split("\n").length);
        JsonObject reply = new JsonObject();
        if (request.header("fileDate") == null) {
            reply.addProperty("code", 400);
            reply.addProperty("msg", "缺少日志日期");
        } else {
            store.insert("loganUploads", row);
            reply.addProperty("code", 200);
            reply.addProperty("msg", String.format(Locale.US, "%d lines", row.get("lines").getAsInt()));
        }
        return Reply.raw(reply);
    }
}
