package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The user centre, deposits, payment, vouchers and orders: devices, the bidder verification and
 * its photo upload, followed/bid/won vehicles, deposits, the QR code and sign-in, vouchers and
 * the orders they discount, parking fees, the order list and its actions, and the pay orders
 * that the bank is asked to pay. Seeded from data/user.json; the members and their devices are
 * AccountEndpoints' tables members {sid, name, cellphone, cash, cashFreeze, balance, enable, ...}
 * and memberDevices. The member is the request's memberSid (or sid, userSid, memberId), else its
 * "member-sid" header.
 */
final class UserEndpoints implements Endpoints {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        // devices
        server.on("device/list", this::deviceList);
        server.on("device/unauth", this::deviceUnauth);
        // member and verification
        server.on("member/update", this::memberUpdate);
        server.on("dealerApply/loadDealerApplyInfo", r -> applyOf(member(r)));
        server.on("dealerApply/dealerApplyCertification1", this::apply);
        server.on("dealerApply/dealerApplyRealNameCertification", this::apply);
        server.on("dealerApply/verify", this::sendApplyCode);
        server.on("dealerApply/validPhoneCode", this::checkApplyCode);
        server.on("file/uploadFile", this::upload);
        server.on("member/loadReferenceMemberInfoBySid", this::referenceOf);
        server.on("member/loadMemberInfoByCellPhone", this::memberByPhone);
        server.on("member/updateRefillReference", this::setReference);
        server.on("activity/activityqrcode", this::qrCode);
        server.on("auctionSign", this::sign);
        server.on("auctionVehicle/findAvParam", this::vehicleParam);
        // followed, bid and won vehicles
        server.on("memberVehicle/getMyFavoriteVehicleList", this::myFavorites);
        server.on("memberVehicle/getFavoriteVehiclesByMember", r -> vehicles(r, "favorite"));
        server.on("memberVehicle/getBiddedVehicleByMember", r -> vehicles(r, "bid"));
        server.on("memberVehicle/getAuctionVehicleByMember", r -> vehicles(r, "won"));
        server.on("memberVehicle/removeFavorite", this::removeFavorite);
        server.on("memberVehicle/getAuctionVehicleByMemberNew", this::wonVehicles);
        // deposits
        server.on("member/balanceInfo", this::balance);
        server.on("member/cashFreeze", this::freezes);
        server.on("member/cashFreezeDetail", this::freezes);
        server.on("member/validateMember", this::validateMember);
        server.on("member/isEnough", this::isEnough);
        server.on("member/configureList", r -> rows("configures", "configure", r.require("configure")));
        // vouchers and the orders of won vehicles
        server.on("voucher/getVoucherList", this::voucherList);
        server.on("voucher/getVoucherOrder", this::voucherOrder);
        server.on("voucher/getOrderDetailsByVoucher", r -> voucherOrderBean(r, false));
        server.on("voucher/getOrderConfirmByVoucher", r -> voucherOrderBean(r, "1".equals(r.param("commitConfirm"))));
        server.on("voucher/getOrderDealConfirmByVoucher", r -> voucherOrderBean(r, false));
        server.on("order/getDealConfirmTableByAvId", this::dealConfirmTable);
        server.on("order/saveDealConfirm", this::saveDealConfirm);
        server.on("parkingFee/getParkingFeeDetail", this::parkingFee);
        server.on("parkingFeeOrder/createOrder", this::createParkingFeeOrder);
        // orders
        server.on("order/list", this::orderList);
        server.on("newMallOrder/detail", this::orderDetail);
        server.on("usedCarOrder/detail", this::orderDetail);
        server.on("newMallOrder/cancel", r -> cancel(r, 1, 7));
        server.on("usedCarOrder/cancel", r -> cancel(r, 2, 2));
        server.on("newMallOrder/diyongCash", this::useDeposit);
        server.on("newMallOrder/refund", this::refund);
        server.on("newMallOrder/rejectOrderDesc", this::rejectReason);
        // pay orders: the bank's request for an order; the bank itself is a stand-in in the app
        server.on("netpay/repay", this::repay);
        server.on("netpay/orderFormatPay", this::payParkingFee);
        server.on("usedCarOrder/auctionOrderPay", this::payDeposit);
    }

    // ---------------------------------------------------------------- helpers

    /** The member of a request: its memberSid, sid, userSid or memberId, else its header. */
    static String member(Request r) throws Reply {
        for (String name : new String[]{"memberSid", "sid", "userSid", "memberId"}) {
            if (r.param(name, null) != null) {
                return r.param(name);
            }
        }
        String header = r.header("member-sid");
        if (header == null || header.isEmpty()) {
            throw new Reply(4003, "请先登录");
        }
        return header;
    }

    private List<JsonObject> mine(String table, String member) {
        return store.where(table, row -> Store.matches(row, "memberSid", member));
    }

    private JsonArray rows(String table, String field, String value) {
        JsonArray out = new JsonArray();
        store.where(table, row -> Store.matches(row, field, value)).forEach(out::add);
        return out;
    }

    private JsonObject one(String table, String field, String value, String missing) throws Reply {
        JsonObject row = store.find(table, field, value);
        if (row == null) {
            throw new Reply(404, missing);
        }
        return row;
    }

    private static double number(JsonObject row, String field) {
        String text = Store.text(row, field);
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    // ---------------------------------------------------------------- devices

    /** The member's authorised devices; the device that asks is authorised on its first list. */
    private Object deviceList(Request r) throws Reply {
        String member = member(r);
        String number = r.header("device-number");
        synchronized (store) {
            if (number != null && !number.isEmpty() && store.where("memberDevices",
                    d -> Store.matches(d, "memberSid", member) && Store.matches(d, "deviceNumber", number)).isEmpty()) {
                JsonObject device = new JsonObject();
                device.addProperty("memberSid", member);
                device.addProperty("deviceNumber", number);
                device.addProperty("deviceName", r.header("device-name") == null ? "" : r.header("device-name"));
                device.addProperty("deviceModel", r.header("device-model") == null ? "" : r.header("device-model"));
                device.addProperty("authTime", System.currentTimeMillis());
                store.insert("memberDevices", device);
            }
        }
        JsonArray out = new JsonArray();
        mine("memberDevices", member).forEach(out::add);
        return out;
    }

    private Object deviceUnauth(Request r) throws Reply {
        String member = member(r);
        String number = r.require("deviceNumber");
        synchronized (store) {
            if (!store.table("memberDevices").removeIf(d -> Store.matches(d, "memberSid", member)
                    && Store.matches(d, "deviceNumber", number))) {
                throw new Reply(404, "设备不存在");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- member and verification

    /** Changes the given fields of the member's profile (members). */
    private Object memberUpdate(Request r) throws Reply {
        String member = r.require("sid");
        JsonObject row = one("members", "sid", member, "会员不存在");
        String idCardNum = r.param("idCardNum", null);
        if (idCardNum != null && !idCardNum.matches("\\d{17}[\\dXx]")) {
            throw new Reply(400, "身份证号格式不正确");
        }
        synchronized (store) {
            if (r.param("gender", null) != null) {
                row.addProperty("gender", r.param("gender"));
            }
            if (idCardNum != null) {
                row.addProperty("idCardNum", idCardNum);
            }
            if (r.param("name", null) != null) {
                row.addProperty("name", r.param("name"));
            }
        }
        return null;
    }

    /** The member's verification (status 0 and empty fields when none was sent). */
    private Object applyOf(String member) {
        JsonObject apply = store.find("dealerApplies", "memberSid", member);
        if (apply == null) {
            // no application filed: the member's own verify status (member/loadMemberInfo's)
            JsonObject row = store.find("members", "sid", member);
            apply = new JsonObject();
            apply.addProperty("memberSid", member);
            apply.addProperty("status", row == null || !row.has("verifyStatus") ? 0 : row.get("verifyStatus").getAsInt());
            apply.addProperty("certification", 0);
            for (String field : new String[]{"username", "province", "city", "idCardNum", "idCardUrl",
                    "idCardBackUrl", "idCardHandUrl", "desc"}) {
                apply.addProperty(field, "");
            }
        }
        return apply;
    }

    /** Files a verification: every field and the three uploaded photos are needed. */
    private Object apply(Request r) throws Reply {
        String member = r.require("memberSid");
        String idCardNum = r.require("idCardNum");
        if (!idCardNum.matches("\\d{17}[\\dXx]")) {
            throw new Reply(400, "身份证号格式不正确");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("memberSid", member);
        for (String field : new String[]{"username", "cellphone", "province", "city"}) {
            apply.addProperty(field, r.require(field));
        }
        apply.addProperty("idCardNum", idCardNum);
        for (String field : new String[]{"idCardUrl", "idCardBackUrl", "idCardHandUrl"}) {
            String file = r.require(field);
            if (store.find("uploads", "fileName", file) == null) {
                throw new Reply(400, "照片未上传: " + field);
            }
            apply.addProperty(field, file);
        }
        apply.addProperty("status", 1);
        apply.addProperty("certification", 1);
        apply.addProperty("auditTime", System.currentTimeMillis());
        synchronized (store) {
            store.remove("dealerApplies", "memberSid", member);
            store.insert("dealerApplies", apply);
        }
        return apply;
    }

    private Object sendApplyCode(Request r) throws Reply {
        String phone = r.require("cellphone");
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(400, "手机号格式不正确");
        }
        JsonObject code = new JsonObject();
        code.addProperty("cellphone", phone);
        code.addProperty("code", String.format("%06d", (int) (store.nextId() % 1000000)));
        synchronized (store) {
            store.remove("applyCodes", "cellphone", phone);
            store.insert("applyCodes", code);
        }
        JsonObject out = new JsonObject();
        out.addProperty("frequency", 60);
        return out;
    }

    private Object checkApplyCode(Request r) throws Reply {
        JsonObject code = store.find("applyCodes", "cellphone", r.require("cellphone"));
        if (code == null || !Store.matches(code, "code", r.require("validCode"))) {
            throw new Reply(400, "验证码错误");
        }
        return true;
    }

    /** Keeps a base64 photo ("imgStr") and answers its server file name. */
    private Object upload(Request r) throws Reply {
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(r.require("imgStr"));
        } catch (IllegalArgumentException e) {
            throw new Reply(400, "图片数据错误");
        }
        JsonObject file = new JsonObject();
        file.addProperty("fileName", "upload/" + UUID.randomUUID() + ".jpg");
        file.addProperty("size", bytes.length);
        store.insert("uploads", file);
        return Store.text(file, "fileName");
    }

    /** A member as a recommender: sid, name and cellphone only. */
    private static JsonObject asReference(JsonObject member) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"sid", "name", "cellphone"}) {
            out.add(field, member.get(field));
        }
        return out;
    }

    /** The recommender the member recorded ({} when none), with when it was recorded. */
    private Object referenceOf(Request r) throws Reply {
        JsonObject me = one("members", "sid", member(r), "会员不存在");
        JsonObject out = new JsonObject();
        JsonObject reference = store.find("members", "sid", Store.text(me, "refillReferenceSid"));
        if (reference != null) {
            JsonObject refill = asReference(reference);
            refill.add("refillReferenceTime", me.get("refillReferenceTime"));
            out.add("refillReferenceMember", refill);
        }
        return out;
    }

    private Object memberByPhone(Request r) throws Reply {
        String phone = r.require("cellPhone");
        JsonObject found = store.find("members", "cellphone", phone);
        if (found == null) {
            throw new Reply(404, "对不起，推荐人为非会员！");
        }
        if (Store.matches(found, "sid", member(r))) {
            throw new Reply(400, "推荐人不能是自己");
        }
        return asReference(found);
    }

    /** Records the member's recommender (a member, not the member itself). */
    private Object setReference(Request r) throws Reply {
        String reference = r.require("refillReferenceSid");
        one("members", "sid", reference, "推荐人不存在");
        JsonObject me = one("members", "sid", member(r), "会员不存在");
        if (Store.matches(me, "sid", reference)) {
            throw new Reply(400, "推荐人不能是自己");
        }
        synchronized (store) {
            me.addProperty("refillReferenceSid", reference);
            me.addProperty("refillReferenceTime", System.currentTimeMillis());
        }
        return null;
    }

    private Object qrCode(Request r) throws Reply {
        String member = member(r);
        one("members", "sid", member, "会员不存在");
        JsonObject out = new JsonObject();
        out.addProperty("qrcodeUrl", "qrcode/" + member + ".png");
        return out;
    }

    /** Signs the member in at an auction once; the auction must exist. */
    private Object sign(Request r) throws Reply {
        String member = r.require("memberSid");
        String auction = r.require("auctionId");
        one("rtAuctions", "sid", auction, "拍卖会不存在");
        synchronized (store) {
            if (store.where("signIns", s -> Store.matches(s, "memberSid", member)
                    && Store.matches(s, "auctionId", auction)).isEmpty()) {
                JsonObject sign = new JsonObject();
                sign.addProperty("memberSid", member);
                sign.addProperty("auctionId", auction);
                sign.addProperty("signTime", System.currentTimeMillis());
                store.insert("signIns", sign);
            }
        }
        return null;
    }

    /**
     * What a scanned vehicle code (auctionVehicle/showBrCode?avId=) opens: a realtime car's vehicle
     * page where the car is of version 4, else its session's page.
     */
    private Object vehicleParam(Request r) throws Reply {
        JsonObject car = one("rtVehicles", "sid", r.require("avId"), "拍品不存在");
        JsonObject auction = one("rtAuctions", "sid", Store.text(car, "auctionSid"), "拍卖会不存在");
        JsonObject out = new JsonObject();
        out.addProperty("pageType", Store.matches(car, "version", "4") ? "carDetails" : "sessionList");
        out.addProperty("avId", Store.text(car, "sid"));
        out.addProperty("vehicleId", Store.text(car.getAsJsonObject("vehicle"), "sid"));
        out.addProperty("version", Store.text(car, "version"));
        out.addProperty("auctionId", Store.text(auction, "sid"));
        out.addProperty("acutionEndorsed", Store.text(auction, "auctionEndorsed"));
        out.addProperty("smallRing", Store.text(auction, "smallRings"));
        return out;
    }

    // ---------------------------------------------------------------- followed, bid and won vehicles

    /**
     * The member's follows are the realtime and online parts' table rtFavorites {memberSid,
     * avSid}; their vehicles are rtVehicles (synchronized auctions, type 0), onlineAuctions (1)
     * and allNetAuctions (5); bids are rtBids and bids {avSid, memberSid, price}.
     */
    private List<JsonObject> follows(String member) {
        return store.where("rtFavorites", f -> Store.matches(f, "memberSid", member));
    }

    private double myBid(String table, String avSid, String member) {
        double best = 0;
        for (JsonObject bid : store.where(table, b -> Store.matches(b, "avSid", avSid) && Store.matches(b, "memberSid", member))) {
            best = Math.max(best, number(bid, "price"));
        }
        return best;
    }

    /** A followed vehicle as "my auctions" lists it (AuctionBean.AuctionItemBean), or null. */
    /** A registration date as the list shows it ("yyyy-MM"); the other parts keep it in millis. */
    private static String month(String date) {
        return date.matches("\\d{10,}") ? new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(Long.parseLong(date))) : date;
    }

    private JsonObject followed(String avSid, String member) {
        long now = System.currentTimeMillis();
        JsonObject item = new JsonObject();
        JsonObject rt = store.find("rtVehicles", "sid", avSid);
        if (rt != null) {
            JsonObject vehicle = rt.getAsJsonObject("vehicle");
            JsonObject auction = store.find("rtAuctions", "sid", Store.text(rt, "auctionSid"));
            boolean running = auction != null && Store.matches(auction, "status", "1");
            int order = (int) number(rt, "auctionVehicleOrder");
            int before = 0;
            for (JsonObject other : store.where("rtVehicles", v -> Store.matches(v, "auctionSid", Store.text(rt, "auctionSid")))) {
                if (number(other, "auctionVehicleOrder") < order && !Store.matches(other, "status", 7)) {
                    before++;
                }
            }
            item.addProperty("auctionType", 0);
            item.add("auctionId", rt.get("auctionSid"));
            item.add("auctionVehicleOrder", rt.get("auctionVehicleOrder"));
            item.addProperty("auctionStatus", running ? 2 : 1);
            item.addProperty("beforeAvCount", Store.matches(rt, "status", 5) ? 0 : before);
            item.addProperty("timeDisplay", auction == null ? "" : Store.text(auction, "startTimestamp"));
            item.add("currentCity", rt.get("carLocationStr"));
            item.add("firstPhotoUrl", vehicle.get("firstPhotoUrl"));
            item.add("vehicleTitle", vehicle.get("vehicleDesc"));
            item.add("licenseCodeDisplay", vehicle.get("licenseCode"));
            item.addProperty("registerLicenseDate", month(Store.text(vehicle, "registerLicenseDate")));
            item.addProperty("displayMileage", number(rt, "mileageWan") * 10000);
            item.add("usingModel", vehicle.get("usingModel"));
            item.add("vehicleVersion", rt.get("version"));
            item.add("startPrice", rt.get("startPrice"));
            item.addProperty("bidPrice", myBid("rtBids", avSid, member));
            item.addProperty("smallRings", Store.text(auction == null ? rt : auction, "smallRings").equals("true"));
        } else {
            JsonObject online = store.find("onlineAuctions", "sid", avSid);
            int type = 1;
            if (online == null) {
                online = store.find("allNetAuctions", "sid", avSid);
                type = 5;
            }
            if (online == null) {
                return null;
            }
            JsonObject vehicle = online.getAsJsonObject("vehicle");
            long startAt = (long) number(online, "planStartTime");
            long endAt = (long) number(online, "planEndTime");
            boolean started = now >= startAt;
            double bid = myBid("bids", avSid, member);
            item.addProperty("auctionType", type);
            item.addProperty("auctionStatus", started ? 2 : 1);
            item.add("currentCity", online.get("city"));
            item.add("firstPhotoUrl", vehicle.get("firstPhotoUrl"));
            item.add("vehicleTitle", vehicle.get("vehicleTitle"));
            item.add("licenseCodeDisplay", vehicle.get("licenseCode"));
            item.addProperty("registerLicenseDate", month(Store.text(vehicle, "registerLicenseDate")));
            item.addProperty("displayMileage", number(vehicle, "displayMileage") * 10000);
            item.add("vehicleVersion", vehicle.get("vehicleVersion"));
            item.addProperty("startPrice", (int) number(online, "startPrice"));
            item.addProperty("bidPrice", bid);
            item.addProperty("exceedBidPrice", bid > 0 && number(online, "currentPrice") > bid);
            item.addProperty("countdown", now < endAt);
            item.addProperty("secondsBetween", Math.max(0, ((started ? endAt : startAt) - now) / 1000));
            item.addProperty("timeDisplay", started ? "距结束 " : "距开始 ");
        }
        item.addProperty("id", avSid);
        item.add("status", (rt != null ? rt : item).get(rt != null ? "status" : "auctionStatus"));
        item.addProperty("showPrice", 1);
        return item;
    }

    /** One page ("current" from 1, "length" rows) of the vehicles the member follows. */
    private Object myFavorites(Request r) throws Reply {
        String member = member(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : follows(member)) {
            JsonObject item = followed(Store.text(follow, "avSid"), member);
            if (item != null) {
                rows.add(item);
            }
        }
        int current = r.intParam("current", 1);
        int length = r.intParam("length", 10);
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("current", current);
        out.addProperty("length", length);
        out.add("list", Store.page(rows, current, length));
        return out;
    }

    /** An online auction's list fields (OnlineAuctionEndpoints' rows) with the member's own bid. */
    private JsonObject onlineRow(JsonObject row, String member) {
        JsonObject out = row.deepCopy();
        JsonObject vehicle = out.getAsJsonObject("vehicle");
        String sid = Store.text(row, "sid");
        vehicle.addProperty("isFavorite", follows(member).stream().anyMatch(f -> Store.matches(f, "avSid", sid)) ? "1" : "0");
        double mine = myBid("bids", sid, member);
        if (mine > 0) {
            vehicle.addProperty("myPrice", String.valueOf((long) mine));
            out.addProperty("myLastPrice", String.valueOf((long) mine));
        }
        return out;
    }

    /** The online auctions the member follows, bid on, or won (wonAuctions {memberSid, avSid, finalPrice}). */
    private Object vehicles(Request r, String relation) throws Reply {
        String member = member(r);
        List<JsonObject> rows = new ArrayList<>();
        List<String> sids = new ArrayList<>();
        String table = relation.equals("favorite") ? "rtFavorites" : relation.equals("bid") ? "bids" : "wonAuctions";
        for (JsonObject link : store.where(table, x -> Store.matches(x, "memberSid", member))) {
            String sid = Store.text(link, "avSid");
            JsonObject row = store.find("onlineAuctions", "sid", sid);
            if (row != null && !sids.contains(sid)) {
                sids.add(sid);
                JsonObject out = onlineRow(row, member);
                if (link.has("finalPrice")) {
                    out.add("finalPrice", link.get("finalPrice"));
                }
                rows.add(out);
            }
        }
        return Store.page(rows, r.intParam("current", 1), r.intParam("length", 10));
    }

    /** Unfollows a vehicle; one that is not followed is refused. */
    private Object removeFavorite(Request r) throws Reply {
        String member = r.require("memberSid");
        String avSid = r.require("avSid");
        synchronized (store) {
            if (!store.table("rtFavorites").removeIf(f -> Store.matches(f, "memberSid", member)
                    && Store.matches(f, "avSid", avSid))) {
                throw new Reply(404, "未关注该车辆");
            }
        }
        return null;
    }

    private Object wonVehicles(Request r) throws Reply {
        return Store.page(mine("wonVehicles", member(r)), r.intParam("current", 1), r.intParam("length", 10));
    }

    // ---------------------------------------------------------------- deposits

    private JsonObject balanceOf(String member) throws Reply {
        JsonObject me = one("members", "sid", member, "会员不存在");
        JsonObject balance = new JsonObject();
        for (String field : new String[]{"cash", "cashFreeze", "balance"}) {
            balance.addProperty(field, number(me, field));
        }
        return balance;
    }

    private Object balance(Request r) throws Reply {
        return balanceOf(member(r));
    }

    /** The member's deposit freezes, of one vehicle when avSid is given. */
    private Object freezes(Request r) throws Reply {
        String member = member(r);
        String avSid = r.param("avSid", null);
        JsonArray out = new JsonArray();
        store.where("cashFreezes", f -> Store.matches(f, "memberSid", member)
                && (avSid == null || Store.matches(f, "avSid", avSid))).forEach(out::add);
        return out;
    }

    private Object validateMember(Request r) throws Reply {
        JsonObject me = store.find("members", "sid", member(r));
        JsonObject out = new JsonObject();
        out.addProperty("enable", me == null ? 1 : (int) number(me, "enable"));
        return out;
    }

    /** The deposit that one car needs where an auction asks none of its own. */
    private static final double PER_CAR_DEPOSIT = 5000;

    /**
     * Whether the member's free deposit (balance) covers a realtime auction (rtAuctions): one
     * with its own margin needs that much (type 2); otherwise each car needs the per-car deposit
     * and fewer than two cars' worth is short (type 1, with how many cars it covers).
     */
    private Object isEnough(Request r) throws Reply {
        double free = number(balanceOf(member(r)), "balance");
        JsonObject auction = one("rtAuctions", "sid", r.require("auctionSid"), "拍卖会不存在");
        JsonObject out = new JsonObject();
        double cash = number(auction, "auctionMargin");
        if (cash > 0) {
            out.addProperty("type", 2);
            out.addProperty("cash", money(cash));
            out.addProperty("isEnough", free >= cash ? 1 : 0);
        } else {
            int cars = (int) (free / PER_CAR_DEPOSIT);
            out.addProperty("type", 1);
            out.addProperty("carNum", cars);
            out.addProperty("isEnough", cars >= 2 ? 1 : 0);
        }
        return out;
    }

    // ---------------------------------------------------------------- vouchers

    /** The member's vouchers: available, used or cancelled (status 1, 2), and expired. */
    private Object voucherList(Request r) throws Reply {
        long now = System.currentTimeMillis();
        JsonArray available = new JsonArray();
        JsonArray used = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (JsonObject v : mine("vouchers", member(r))) {
            int status = (int) number(v, "status");
            if (status == 1 || status == 2) {
                used.add(v);
            } else if (number(v, "endTime") < now) {
                invalid.add(v);
            } else {
                available.add(v);
            }
        }
        JsonObject out = new JsonObject();
        out.add("availableArray", available);
        out.add("usedArray", used);
        out.add("invalidArray", invalid);
        return out;
    }

    /** The order that a used voucher went to. */
    private Object voucherOrder(Request r) throws Reply {
        JsonObject voucher = one("vouchers", "voucherCode", r.require("voucherCode"), "优惠券不存在");
        JsonObject order = one("voucherOrders", "orderId", Store.text(voucher, "orderId"), "优惠券未使用");
        JsonObject out = new JsonObject();
        for (String field : new String[]{"orderNo", "vehicleInfo", "licenseCode", "vin"}) {
            out.add(field, order.get(field));
        }
        out.add("placeName", order.get("vehicleAddr"));
        out.add("auctionDate", order.get("auctionDate"));
        return out;
    }

    /**
     * A won vehicle's order with its fees and vouchers. The vouchers of voucherReleaseIds (or,
     * without them, those already on the order) take their fee down, each capped at what is left
     * of it; committing keeps that choice on the order and marks those vouchers used.
     */
    private Object voucherOrderBean(Request r, boolean commit) throws Reply {
        JsonObject order = one("voucherOrders", "orderId", r.require("orderId"), "订单不存在");
        String member = Store.text(order, "memberSid");
        String ids = r.param("voucherReleaseIds", null);
        List<String> chosen = new ArrayList<>();
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                chosen.add(id.trim());
            }
        }
        double[] fees = {number(order, "price"), number(order, "licenseFee"),
                number(order, "exWarehouseFee"), number(order, "commission")};
        double total = fees[0] + fees[1] + fees[2] + fees[3];
        JsonArray vos = new JsonArray();
        double discount = 0;
        long now = System.currentTimeMillis();
        synchronized (store) {
            for (JsonObject v : mine("vouchers", member)) {
                String id = Store.text(v, "voucherReleaseId");
                boolean onOrder = Store.matches(v, "orderId", Store.text(order, "orderId"));
                boolean usable = Store.matches(v, "status", 0) && number(v, "endTime") >= now;
                if (!onOrder && !usable) {
                    continue;
                }
                boolean applied = ids == null ? onOrder : chosen.contains(id);
                JsonObject vo = v.deepCopy();
                if (applied) {
                    int fee = Integer.parseInt(Store.text(v, "feeType")) - 1;
                    double price = fee >= 0 && fee < 4 ? Math.min(number(v, "voucherPrice"), fees[fee]) : 0;
                    if (fee >= 0 && fee < 4) {
                        fees[fee] -= price;
                    }
                    discount += price;
                    vo.addProperty("status", 3);
                    if (commit) {
                        v.addProperty("status", 1);
                        v.addProperty("orderId", Store.text(order, "orderId"));
                        v.addProperty("usedTime", now);
                    }
                } else {
                    vo.addProperty("status", 0);
                    if (commit && onOrder) {
                        v.addProperty("status", 0);
                        v.remove("orderId");
                    }
                }
                vos.add(vo);
            }
        }
        if (chosen.size() > 0 && discount == 0 && vos.size() == 0) {
            throw new Reply(400, "优惠券不可用");
        }
        JsonObject out = order.deepCopy();
        out.addProperty("auctionVehicleId", (int) number(order, "auctionVehicleId"));
        out.addProperty("orderId", (int) number(order, "orderId"));
        for (String[] f : new String[][]{{"price", "priceFinanceString"}, {"commission", "commissionFinanceString"},
                {"licenseFee", "licenseFeeFinanceString"}, {"exWarehouseFee", "exWarehouseFeeFinanceString"}}) {
            out.addProperty(f[1], money(number(order, f[0])));
        }
        out.addProperty("totalPrice", money(total - discount));
        out.addProperty("totalPriceFinanceString", money(total - discount));
        out.add("voucherVos", vos);
        if (commit) {
            synchronized (store) {
                order.addProperty("dealConfirmStatus", Store.text(order, "dealConfirmStatus").isEmpty()
                        ? "1" : Store.text(order, "dealConfirmStatus"));
            }
        }
        return out;
    }

    /** The deal confirmation table of a won vehicle's order. */
    private Object dealConfirmTable(Request r) throws Reply {
        JsonObject order = one("voucherOrders", "auctionVehicleId", r.require("avId"), "订单不存在");
        JsonObject out = new JsonObject();
        out.add("orderNo", order.get("orderNo"));
        out.add("vehicleInfo", order.get("vehicleInfo"));
        out.add("vin", order.get("vin"));
        out.add("contact", order.get("contact"));
        out.addProperty("totalPrice", money(number(order, "price") + number(order, "licenseFee")
                + number(order, "exWarehouseFee") + number(order, "commission")));
        return out;
    }

    /** Keeps the signed confirmation of an order (dealConfirmStatus 2). */
    private Object saveDealConfirm(Request r) throws Reply {
        JsonObject order = one("voucherOrders", "orderId", r.require("orderId"), "订单不存在");
        synchronized (store) {
            order.addProperty("dealConfirmStatus", "2");
            order.addProperty("dealConfirmPicUrl", r.param("dealConfirmPicUrl", "confirm/" + r.param("orderId") + ".jpg"));
        }
        return null;
    }

    // ---------------------------------------------------------------- parking fees

    private static final long DAY = 24L * 3600 * 1000;

    /**
     * The late parking fee of a stored vehicle: every whole day since it was due out costs the
     * daily fee, the first free days are taken off, and what was paid before is not due again.
     */
    private JsonObject feeOf(String stockId) throws Reply {
        JsonObject stock = one("parkedVehicles", "vehicleStockId", stockId, "车辆不存在");
        long now = System.currentTimeMillis();
        long out = (long) number(stock, "beOutWarehouseTime");
        int days = (int) Math.max(0, (now - out) / DAY);
        double daily = number(stock, "dailyFee");
        int free = (int) number(stock, "reFreeDuration");
        double total = days * daily;
        double reduce = Math.min(days, free) * daily;
        JsonObject fee = stock.deepCopy();
        fee.addProperty("beOutWarehouseTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(out)));
        fee.addProperty("currentTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now)));
        fee.addProperty("totalFee", total);
        fee.addProperty("reduceFee", reduce);
        fee.addProperty("actualFee", Math.max(0, total - reduce - number(stock, "paidFee")));
        return fee;
    }

    private Object parkingFee(Request r) throws Reply {
        return feeOf(r.require("vehicleStockId"));
    }

    /** An order for the fee now due; nothing due is refused. */
    private Object createParkingFeeOrder(Request r) throws Reply {
        String member = member(r);
        JsonObject fee = feeOf(r.require("vehicleStockId"));
        double due = number(fee, "actualFee");
        if (due <= 0) {
            throw new Reply(400, "当前无需缴纳停车费");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "PF" + store.nextId());
        order.addProperty("payType", "10");
        order.addProperty("memberSid", member);
        order.addProperty("vehicleStockId", r.param("vehicleStockId"));
        order.addProperty("amount", money(due));
        order.addProperty("paid", false);
        store.insert("parkingOrders", order);
        return order;
    }

    // ---------------------------------------------------------------- orders

    private JsonObject order(String orderNo) throws Reply {
        return one("orders", "orderNo", orderNo, "订单不存在");
    }

    /** One page of the member's orders, newest first, with the count in "extras". */
    private Object orderList(Request r) throws Reply {
        List<JsonObject> rows = mine("orders", member(r));
        rows.sort((a, b) -> Double.compare(number(b, "insertDt"), number(a, "insertDt")));
        JsonObject extras = new JsonObject();
        extras.addProperty("count", rows.size());
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("code", 200);
        body.addProperty("msg", "");
        body.add("data", Store.page(rows, r.intParam("current", 1), r.intParam("length", 10)));
        body.add("extras", extras);
        return Reply.raw(body);
    }

    private Object orderDetail(Request r) throws Reply {
        JsonObject order = order(r.require("orderNo"));
        boolean newMall = r.path.startsWith("newMallOrder");
        if (newMall == Store.matches(order, "orderType", 2)) {
            throw new Reply(404, "订单不存在");
        }
        JsonObject out = order.deepCopy();
        if (Store.matches(order, "orderType", 2) && Store.matches(order, "status", 0)) {
            long left = (long) number(order, "insertDt") + 3 * DAY - System.currentTimeMillis();
            out.addProperty("remainingTime", Math.max(0, left / 1000));
        }
        return out;
    }

    /** Cancels an order that is still unpaid (status 0), to the cancelled status. */
    private Object cancel(Request r, int orderType, int cancelled) throws Reply {
        JsonObject order = order(r.require("orderNo"));
        synchronized (store) {
            if (!Store.matches(order, "orderType", orderType) || !Store.matches(order, "status", 0)) {
                throw new Reply(400, "订单当前状态不能取消");
            }
            order.addProperty("status", cancelled);
            order.addProperty("statusDesc", "已取消");
        }
        return null;
    }

    /** Uses a paid new-car order's deposit towards the car (status 1 to completed, 5). */
    private Object useDeposit(Request r) throws Reply {
        JsonObject order = order(r.require("orderNo"));
        synchronized (store) {
            if (!Store.matches(order, "status", 1) || Store.matches(order, "orderType", 2)) {
                throw new Reply(400, "订单当前状态不能抵用订金");
            }
            order.addProperty("status", 5);
            order.addProperty("statusDesc", "已完成");
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", true);
        return out;
    }

    /** Asks a refund of a paid new-car order (status 1 to refunding, 2) with its reason. */
    private Object refund(Request r) throws Reply {
        JsonObject order = order(r.require("orderNo"));
        String reason = r.require("refundRmrk");
        synchronized (store) {
            if (!Store.matches(order, "status", 1)) {
                throw new Reply(400, "订单当前状态不能退款");
            }
            order.addProperty("status", 2);
            order.addProperty("statusDesc", "退款中");
            order.addProperty("refundRmrk", reason);
            order.addProperty("refundDt", System.currentTimeMillis());
        }
        return null;
    }

    /** Why a refund was refused (status 6), with when it was asked and refused. */
    private Object rejectReason(Request r) throws Reply {
        JsonObject order = order(r.require("orderNo"));
        if (!Store.matches(order, "status", 6)) {
            throw new Reply(400, "退款未被拒绝");
        }
        JsonObject out = new JsonObject();
        out.add("refundRmrk", order.get("refundRmrk"));
        out.add("rejectRmrk", order.get("rejectRmrk"));
        out.add("insertDt", order.get("refundDt"));
        out.add("updateDt", order.get("rejectDt"));
        return out;
    }

    // ---------------------------------------------------------------- pay orders

    /**
     * The bank's pay request for an amount: the JSON that the app hands the bank's pay SDK. An
     * order that is paid already, or not payable, is refused.
     */
    private Object payOrder(Request r, JsonObject order, String amount) throws Reply {
        if (order != null && !Store.matches(order, "status", 0)) {
            throw new Reply(400, "订单无需支付");
        }
        String due = amount != null ? amount : money(number(order, "amount"));
        JsonObject reqData = new JsonObject();
        reqData.addProperty("orderNo", order != null ? Store.text(order, "orderNo") : "DP" + store.nextId());
        reqData.addProperty("amount", due);
        reqData.addProperty("dateTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        JsonObject pay = new JsonObject();
        pay.addProperty("version", "1.0");
        pay.addProperty("charset", "UTF-8");
        pay.addProperty("signType", "SHA-256");
        pay.add("reqData", reqData);
        store.insert("payRequests", reqData.deepCopy());
        return pay;
    }

    /**
     * Pays an order by its number: an order of this class's own (orders, payable at status 0), a
     * maintenance order (GroupBuySubscribeMaintainEndpoints' maintainOrders: status "0", amount "￥699"), or a
     * logistics order (LogisticsEndpoints' logisticsOrders: payable at orderStatus 1, for its
     * payAmount, else its freightTotal).
     */
    private Object repay(Request r) throws Reply {
        String orderNo = r.require("orderNo");
        JsonObject order = store.find("orders", "orderNo", orderNo);
        if (order != null) {
            return payOrder(r, order, null);
        }
        JsonObject maintain = store.find("maintainOrders", "orderNo", orderNo);
        if (maintain != null) {
            JsonObject payable = maintain.deepCopy();
            payable.addProperty("amount", Store.text(maintain, "amount").replaceAll("[^0-9.]", ""));
            return payOrder(r, payable, null);
        }
        JsonObject logistics = one("logisticsOrders", "orderNo", orderNo, "订单不存在");
        if (!Store.matches(logistics, "orderStatus", 1)) {
            throw new Reply(400, "订单无需支付");
        }
        JsonObject payable = logistics.deepCopy();
        payable.addProperty("status", 0);
        payable.addProperty("amount", number(logistics, Store.text(logistics, "payAmount").isEmpty() ? "freightTotal" : "payAmount"));
        return payOrder(r, payable, null);
    }

    private Object payParkingFee(Request r) throws Reply {
        JsonObject order = one("parkingOrders", "orderNo", r.require("orderNo"), "订单不存在");
        if (order.get("paid").getAsBoolean()) {
            throw new Reply(400, "订单无需支付");
        }
        JsonObject payable = order.deepCopy();
        payable.addProperty("status", 0);
        return payOrder(r, payable, null);
    }

    /** The deposit of a verified bidder: one of the configured amounts. */
    private Object payDeposit(Request r) throws Reply {
        member(r);
        String amount = r.require("amount");
        boolean offered = false;
        for (JsonElement c : rows("configures", "configure", "dealer_apply_level")) {
            offered |= Double.parseDouble(Store.text(c.getAsJsonObject(), "value")) == Double.parseDouble(amount);
        }
        if (!offered) {
            throw new Reply(400, "保证金金额不正确");
        }
        return payOrder(r, null, money(Double.parseDouble(amount)));
    }
}
