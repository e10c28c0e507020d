package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Online and all-network auctions, the special sessions, favourites, the filter choices and the
 * margin check (data/online_auctions.json). Seeded times are minutes from the server's start
 * (startInMinutes, endInMinutes). Prices are in yuan.
 * Tables: configParams {paramId, data}; onlineAuctions and allNetAuctions (one row a vehicle:
 * its list fields, its vehicle object, its filter facts brand/age/mileage/labels/skeleton and its
 * price state; status 1 to start, 5 bidding, 3 ended below the reserve awaiting its leader's
 * confirmation, 2 sold); specialSessions; bids {avSid, memberSid, price}; rtFavorites {memberSid, avSid,
 * type} (shared with LiveAuctionEndpoints' favourites); memberMargin {memberSid, available}; agreements {memberSid, vmAuctionId}.
 */
final class OnlineAuctionEndpoints implements Endpoints {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        long now = System.currentTimeMillis();
        for (String table : new String[]{"onlineAuctions", "allNetAuctions", "specialSessions"}) {
            for (JsonObject row : store.table(table)) {
                row.addProperty("planStartTime", now + row.get("startInMinutes").getAsLong() * 60000);
                row.addProperty("planEndTime", now + row.get("endInMinutes").getAsLong() * 60000);
            }
        }
        server.on("common/getConfigParams", this::configParams);
        server.on("online/getOnlineAuctionListNew", r -> auctionList(r, "onlineAuctions"));
        server.on("online/getOnlineAuctionList", r -> auctionList(r, "onlineAuctions"));
        server.on("online/refreshAvStatus", this::refreshStatus);
        server.on("online/loadCurrentPrice", this::currentPrice);
        server.on("online/bid", this::onlineBid);
        server.on("online/deal", this::deal);
        server.on("auction/getVehicleDetailInfoByAvSid", this::detail);
        server.on("auction/getCollectFeeDetailByAvSid", r -> fees(vehicle(r.require("avSid"))));
        server.on("auction/checkMargin", this::checkMargin);
        server.on("memberVehicle/isFavorite", r -> isFavorite(r.param("memberSid"), r.require("avSid")));
        server.on("memberVehicle/saveFavorite", this::saveFavorite);
        server.on("allNetAuction/getAllNetAuctionList", r -> auctionList(r, "allNetAuctions"));
        server.on("allNetAuction/countdown", r -> countdown(r.param("memberSid"), r.require("avSid")));
        server.on("allNetAuction/loadMyPrice", r -> quote(r.param("memberSid"), r.require("avSid"), r.require("price")));
        server.on("allNetAuction/bid", r -> allNetBid(r.param("memberSid"), r.require("avSid"), r.require("price")));
        server.on("nissan/auctionList", this::sessions);
        server.on("nissan/checkAgreementRule", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("isConfirmed", agreed(r.param("memberSid"), r.require("vmAuctionId")));
            return data;
        });
        server.on("nissan/agreementRuleConfrim", r -> {
            String member = member(r.param("memberSid"));
            if (!agreed(member, r.require("vmAuctionId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("memberSid", member);
                row.addProperty("vmAuctionId", r.param("vmAuctionId"));
                store.insert("agreements", row);
            }
            return true;
        });
        server.on("nissan/avList", this::sessionVehicles);
        server.on("nissan/countdown", r -> countdown(r.param("memberSid"), r.require("avId")));
        server.on("nissan/loadMyPrice", r -> quote(r.param("memberSid"), r.require("avId"), r.require("price")));
        server.on("nissan/bid", r -> allNetBid(r.param("memberSid"), r.require("avId"), r.require("price")));
    }

    /** The data of each requested parameter group, merged into one object. */
    private Object configParams(Request r) {
        JsonObject data = new JsonObject();
        for (String id : r.param("paramIds", "").split(",")) {
            JsonObject row = store.find("configParams", "paramId", id.trim());
            if (row != null) {
                for (Map.Entry<String, JsonElement> e : row.getAsJsonObject("data").entrySet()) {
                    data.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        return data;
    }

    /**
     * One page of auctions that pass every filter the request gives (the vehicles of special sessions
     * are listed by their session only); extras.url is the share page.
     */
    private Object auctionList(Request r, String table) throws Reply {
        String member = r.param("sid", r.param("memberSid", ""));
        List<Predicate<JsonObject>> tests = new ArrayList<>();
        tests.add(row -> !row.has("vmAuctionId"));
        if ("1".equals(r.param("tabType"))) {
            tests.add(row -> isFavorite(member, Store.text(row, "sid")));
        }
        tests.add(range(r, "ageMin", "ageMax", "age"));
        tests.add(range(r, "mileageMin", "mileageMax", "mileage"));
        String city = r.param("city", "");
        if (!city.isEmpty()) {
            List<String> cities = Arrays.asList(city.split(","));
            tests.add(row -> cities.contains(Store.text(row, "city")));
        }
        String brand = r.param("brand", "");
        if (!brand.isEmpty()) {
            tests.add(row -> brand.equals(Store.text(row, "brand")));
        }
        String status = r.param("status", "");
        if (!status.isEmpty()) {
            tests.add(row -> status.equals(Store.text(row, "status")));
        }
        for (String label : r.param("label", "").split(",")) {
            if (!label.isEmpty()) {
                tests.add(row -> row.getAsJsonArray("labels").contains(new JsonPrimitive(label)));
            }
        }
        String skeleton = r.param("skeleton", "");
        if (!skeleton.isEmpty()) {
            List<String> stars = Arrays.asList(skeleton.split(","));
            tests.add(row -> stars.contains(Store.text(row, "skeleton")));
        }
        String avType = r.param("avType", "");
        if (!avType.isEmpty() && !"-1".equals(avType)) {
            tests.add(row -> avType.equals(Store.text(row, "avType")));
        }
        List<JsonObject> rows = store.where(table, row -> tests.stream().allMatch(t -> t.test(row)));
        JsonArray data = new JsonArray();
        for (JsonElement e : Store.page(rows, r.intParam("current", 1), r.intParam("length", 20))) {
            data.add(listRow(e.getAsJsonObject(), member));
        }
        JsonObject extras = new JsonObject();
        extras.addProperty("url", "https://share.example/" + table);
        extras.addProperty("noticeStr", "");
        return withExtras(data, extras);
    }

    /** A slider range: "" is open; the row's value must lie within it. */
    private static Predicate<JsonObject> range(Request r, String min, String max, String field) {
        double low = number(r.param(min, ""), Double.NEGATIVE_INFINITY);
        double high = number(r.param(max, ""), Double.POSITIVE_INFINITY);
        return row -> row.get(field).getAsDouble() >= low && row.get(field).getAsDouble() <= high;
    }

    private static double number(String text, double def) {
        try {
            return text.isEmpty() ? def : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The list fields of an auction, as the app parses them, for this member. */
    private JsonObject listRow(JsonObject row, String member) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"sid", "status", "type", "auctionType", "margin", "startPrice", "finalPrice",
                "planStartTime", "planEndTime", "city", "avType", "reservePrice"}) {
            if (row.has(key)) {
                out.add(key, row.get(key));
            }
        }
        int status = row.get("status").getAsInt();
        out.addProperty("statusDesc", status == 1 ? "待开始" : status == 5 ? "竞拍中" : "已结束");
        JsonObject vehicle = row.getAsJsonObject("vehicle").deepCopy();
        vehicle.addProperty("isFavorite", isFavorite(member, Store.text(row, "sid")) ? "1" : "0");
        vehicle.addProperty("showTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(
                row.get(status == 1 ? "planStartTime" : "planEndTime").getAsLong())) + (status == 1 ? " 开始" : " 结束"));
        double mine = myBid(Store.text(row, "sid"), member);
        if (mine > 0) {
            vehicle.addProperty("myPrice", String.valueOf((long) mine));
            out.addProperty("myLastPrice", String.valueOf((long) mine));
        }
        out.add("vehicle", vehicle);
        return out;
    }

    private Object refreshStatus(Request r) {
        JsonArray data = new JsonArray();
        for (String sid : r.param("avSids", "").split(",")) {
            JsonObject row = store.find("onlineAuctions", "sid", sid);
            if (row != null) {
                JsonObject item = new JsonObject();
                item.addProperty("sid", sid);
                item.add("status", row.get("status"));
                data.add(item);
            }
        }
        return data;
    }

    /** An auction of either kind by its id, or a refusal. */
    private JsonObject vehicle(String sid) throws Reply {
        JsonObject row = store.find("onlineAuctions", "sid", sid);
        if (row == null) {
            row = store.find("allNetAuctions", "sid", sid);
        }
        if (row == null) {
            throw new Reply(404, "车辆不存在");
        }
        return row;
    }

    /** The price now: data is the current price; extras hold my bid, who leads, and the clock. */
    private Object currentPrice(Request r) throws Reply {
        JsonObject row = vehicle(r.require("avSid"));
        String member = r.param("memberSid", "");
        long now = System.currentTimeMillis();
        int status = row.get("status").getAsInt();
        long until = status == 1 ? row.get("planStartTime").getAsLong() : row.get("planEndTime").getAsLong();
        double price = row.get("currentPrice").getAsDouble();
        JsonObject extras = new JsonObject();
        extras.add("avSid", row.get("sid"));
        extras.add("endTime", row.get("planEndTime"));
        extras.addProperty("myBidPrice", myBid(Store.text(row, "sid"), member));
        extras.addProperty("isBidder", !member.isEmpty() && member.equals(Store.text(row, "leader")) ? 1 : 0);
        extras.add("margin", row.get("margin"));
        extras.addProperty("status", status);
        extras.add("bidCount", row.get("bidCount"));
        extras.addProperty("seconds", Math.max(0, (until - now) / 1000));
        extras.add("plusRange", row.get("plusRange"));
        extras.add("licenseFee", row.get("licenseFee"));
        extras.add("exWarehouseFee", row.get("exWarehouseFee"));
        if (row.has("reservePrice")) {
            extras.add("reservePrice", row.get("reservePrice"));
        }
        double commission = commission(price);
        extras.addProperty("commission", commission);
        extras.addProperty("totalPrice", Math.round(price + commission + row.get("licenseFee").getAsDouble()
                + row.get("exWarehouseFee").getAsDouble()));
        return withExtras(price, extras);
    }

    /** A bid at or above the next step raises the price; a lower one, or too little margin, is refused. */
    private Object onlineBid(Request r) throws Reply {
        String member = member(r.param("memberSid"));
        JsonObject row = vehicle(r.require("avSid"));
        double price = number(r.require("price"), -1);
        synchronized (store) {
            if (row.get("status").getAsInt() != 5) {
                throw new Reply(4001, "当前车辆不在竞拍中");
            }
            if (available(member) < number(Store.text(row, "margin"), 0)) {
                throw new Reply(4002, "保证金不足");
            }
            double current = row.get("currentPrice").getAsDouble();
            double least = row.get("bidCount").getAsInt() == 0 ? current : current + row.get("plusRange").getAsDouble();
            if (price < least) {
                throw new Reply(4007, "出价不能低于" + (long) least + "元");
            }
            row.addProperty("currentPrice", price);
            row.addProperty("bidCount", row.get("bidCount").getAsInt() + 1);
            row.addProperty("leader", member);
            recordBid(Store.text(row, "sid"), member, price);
        }
        return price;
    }

    /**
     * An auction that ended below its reserve (status 3) waits for its top bidder: accepting sells
     * it to them at their price (status 2); anyone else, or another status, is refused.
     */
    private Object deal(Request r) throws Reply {
        String member = member(r.param("memberSid"));
        JsonObject row = vehicle(r.require("avSid"));
        synchronized (store) {
            if (row.get("status").getAsInt() != 3) {
                throw new Reply(4001, "当前车辆不在待确认状态");
            }
            if (!member.equals(Store.text(row, "leader"))) {
                throw new Reply(4008, "您不是最高出价人");
            }
            row.addProperty("status", 2);
            row.add("finalPrice", row.get("currentPrice"));
        }
        return true;
    }

    /** The vehicle page: description, attributes, photos, step and margin. */
    private Object detail(Request r) throws Reply {
        JsonObject row = vehicle(r.require("avSid"));
        JsonObject data = new JsonObject();
        JsonObject vehicle = row.getAsJsonObject("vehicle");
        data.add("vehicleSid", vehicle.get("vehicleSid"));
        data.add("vehicleTitle", vehicle.get("vehicleTitle"));
        data.add("vehicleDesc", row.get("vehicleDesc"));
        data.add("plusRange", row.get("plusRange"));
        data.add("margin", row.get("margin"));
        data.add("auCity", row.get("city"));
        data.add("vehicleAttribute", row.get("vehicleAttribute"));
        data.add("vehiclePhotoList", row.get("vehiclePhotoList"));
        JsonObject extras = new JsonObject();
        extras.addProperty("url", "https://share.example/auction/" + Store.text(row, "sid"));
        return withExtras(data, extras);
    }

    private Object fees(JsonObject row) {
        JsonObject data = new JsonObject();
        double price = row.get("currentPrice").getAsDouble();
        data.addProperty("commission", commission(price));
        data.addProperty("commissionPercent", 2);
        data.add("licenseFee", row.get("licenseFee"));
        data.add("exWarehouseFee", row.get("exWarehouseFee"));
        data.add("parkingFee", row.get("parkingFee"));
        return data;
    }

    /** The buyer's commission: 2 % of the price, at least 300 yuan. */
    private static double commission(double price) {
        return Math.max(300, Math.round(price * 0.02));
    }

    /** Whether the member's free margin covers the vehicle's (none for a vehicle that these tables don't hold): extras.canFreeze. */
    private Object checkMargin(Request r) throws Reply {
        String member = member(r.param("memberSid"));
        String sid = r.require("auctionVehicleId");
        JsonObject row = store.find("onlineAuctions", "sid", sid);
        row = row != null ? row : store.find("allNetAuctions", "sid", sid);
        JsonObject extras = new JsonObject();
        extras.addProperty("canFreeze", available(member) >= (row == null ? 0 : number(Store.text(row, "margin"), 0)));
        return withExtras(true, extras);
    }

    private boolean isFavorite(String member, String sid) {
        return member != null && !member.isEmpty() && !store.where("rtFavorites",
                row -> Store.matches(row, "memberSid", member) && Store.matches(row, "avSid", sid)).isEmpty();
    }

    /** Follows a car (unfollowing is UserEndpoints' memberVehicle/removeFavorite, on the same table). */
    private Object saveFavorite(Request r) throws Reply {
        String member = member(r.param("memberSid"));
        String sid = r.require("avSid");
        synchronized (store) {
            store.table("rtFavorites").removeIf(row -> Store.matches(row, "memberSid", member) && Store.matches(row, "avSid", sid));
            JsonObject row = new JsonObject();
            row.addProperty("memberSid", member);
            row.addProperty("avSid", sid);
            row.addProperty("type", r.param("type", "2"));
            store.insert("rtFavorites", row);
        }
        return Reply.raw(Reply.envelope(true, 200, "关注成功", true));
    }

    /** The all-network bid bar's state for this member: status, countdown, my bid, reserve price. */
    private Object countdown(String member, String sid) throws Reply {
        JsonObject row = vehicle(sid);
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.add("avSid", row.get("sid"));
        data.add("status", row.get("status"));
        data.add("avType", row.get("avType"));
        data.add("reservePrice", row.get("reservePrice"));
        data.addProperty("preBidPrice", myBid(Store.text(row, "sid"), member == null ? "" : member));
        data.addProperty("isBidder", member != null && member.equals(Store.text(row, "leader")) ? 1 : 0);
        data.addProperty("countdownStart", Math.max(0, (row.get("planStartTime").getAsLong() - now) / 1000));
        data.addProperty("countdownEnd", Math.max(0, (row.get("planEndTime").getAsLong() - now) / 1000));
        data.addProperty("showPreBidStartTime", row.get("status").getAsInt() == 1);
        data.addProperty("canPreBid", row.get("status").getAsInt() == 5);
        data.addProperty("preBidStartTime", "开始时间 " + new java.text.SimpleDateFormat("MM-dd HH:mm")
                .format(new java.util.Date(row.get("planStartTime").getAsLong())));
        return data;
    }

    /** What a bid of this price costs in all: commission, license fee and freight added. */
    private Object quote(String member, String sid, String priceText) throws Reply {
        JsonObject row = vehicle(sid);
        double price = number(priceText, -1);
        if (price < 0) {
            throw new Reply(400, "价格有误");
        }
        JsonObject data = new JsonObject();
        double commission = commission(price);
        data.add("avSid", row.get("sid"));
        data.add("avType", row.get("avType"));
        data.add("reservePrice", row.get("reservePrice"));
        data.addProperty("commission", commission);
        data.add("licenseFee", row.get("licenseFee"));
        data.add("exWarehouseFee", row.get("exWarehouseFee"));
        data.addProperty("totalPrice", price + commission + row.get("licenseFee").getAsDouble()
                + row.get("exWarehouseFee").getAsDouble());
        double mine = myBid(sid, member == null ? "" : member);
        data.addProperty("myBidPrice", mine);
        data.addProperty("isBid", mine > 0 ? "1" : "0");
        return data;
    }

    /**
     * A sealed bid: at least 100, not below the start price, a multiple of 100, and not below the
     * member's last bid. A flash-sale car is sold to the first bid at its reserve price.
     */
    private Object allNetBid(String memberSid, String sid, String priceText) throws Reply {
        String member = member(memberSid);
        JsonObject row = vehicle(sid);
        double price = number(priceText, -1);
        synchronized (store) {
            if (row.get("status").getAsInt() != 5) {
                throw new Reply(4001, "当前车辆不在竞拍中");
            }
            if (available(member) < number(Store.text(row, "margin"), 0)) {
                throw new Reply(4002, "保证金不足");
            }
            boolean kill = row.get("avType").getAsInt() == 2;
            double least = kill ? row.get("reservePrice").getAsDouble() : Math.max(100, row.get("startPrice").getAsDouble());
            if (price < least || price % 100 != 0) {
                throw new Reply(4007, "出价须不低于" + (long) least + "元且为100元的整数倍");
            }
            if (price < myBid(sid, member)) {
                throw new Reply(4004, "出价不能低于您上次的出价");
            }
            recordBid(sid, member, price);
            if (price > row.get("currentPrice").getAsDouble() || row.get("bidCount").getAsInt() == 0) {
                row.addProperty("currentPrice", price);
                row.addProperty("leader", member);
            }
            row.addProperty("bidCount", row.get("bidCount").getAsInt() + 1);
            if (kill) {
                row.addProperty("status", 2);
            }
        }
        return price;
    }

    /** One page of special sessions (20 a page), with the rule and agreement they share. */
    private Object sessions(Request r) {
        JsonObject data = new JsonObject();
        data.add("vmwareAuctionVOList", Store.page(store.table("specialSessions"), r.intParam("current", 1), 20));
        data.addProperty("ruleId", "8");
        data.addProperty("agreementId", "8");
        return data;
    }

    private boolean agreed(String member, String vmAuctionId) {
        return member != null && !store.where("agreements",
                row -> Store.matches(row, "memberSid", member) && Store.matches(row, "vmAuctionId", vmAuctionId)).isEmpty();
    }

    /**
     * The vehicles of one session that pass the filters (brand, cities, bid state "0" 未出价 / "1" 已出价,
     * age "min,max" in years, mileage "min,max" in km), 20 a page, with the session's state and
     * the cities and brands of all its vehicles.
     */
    private Object sessionVehicles(Request r) throws Reply {
        String id = r.require("vmAuctionId");
        JsonObject session = store.find("specialSessions", "vmAuctionId", id);
        if (session == null) {
            throw new Reply(404, "专场不存在");
        }
        String member = r.param("memberSid", "");
        String brand = r.param("brandName", "");
        List<String> cities = Arrays.asList(r.param("city", "").split(","));
        List<String> bidStates = Arrays.asList(r.param("bidStatusStr", "").split(","));
        String[] age = r.param("vehicleAgeStr", "0,99").split(",");
        String[] mileage = r.param("mileageStr", "0,99990000").split(",");
        List<JsonObject> all = store.where("allNetAuctions", row -> Store.matches(row, "vmAuctionId", id));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : all) {
            double bid = myBid(Store.text(row, "sid"), member);
            if ((brand.isEmpty() || brand.equals(Store.text(row, "brand")))
                    && (r.param("city", "").isEmpty() || cities.contains(Store.text(row, "city")))
                    && (r.param("bidStatusStr", "").isEmpty() || bidStates.contains(bid > 0 ? "1" : "0"))
                    && row.get("age").getAsDouble() >= number(age[0], 0) && row.get("age").getAsDouble() <= number(age[age.length - 1], 99)
                    && row.get("mileage").getAsDouble() * 10000 >= number(mileage[0], 0)
                    && row.get("mileage").getAsDouble() * 10000 <= number(mileage[mileage.length - 1], 99990000)) {
                rows.add(row);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonElement e : Store.page(rows, r.intParam("current", 1), 20)) {
            JsonObject row = e.getAsJsonObject();
            JsonObject vehicle = row.getAsJsonObject("vehicle");
            JsonObject item = new JsonObject();
            item.add("avId", row.get("sid"));
            item.add("avType", row.get("avType"));
            item.add("auctionStatus", row.get("status"));
            item.add("city", row.get("city"));
            item.add("showUrl", vehicle.get("firstPhotoUrl"));
            item.add("licenseCodePre", vehicle.get("licenseCode"));
            item.add("vehicleName", vehicle.get("vehicleTitle"));
            item.add("licenseDateStr", row.get("licenseDateStr"));
            item.add("showMileage", vehicle.get("showMileage"));
            item.add("useModel", row.get("useModel"));
            double bid = myBid(Store.text(row, "sid"), member);
            item.addProperty("showBidPrice", bid > 0 ? "已投标 " + (long) bid + "元" : "");
            page.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.add("dataList", page);
        JsonObject data = new JsonObject();
        data.add("pagination", pagination);
        long now = System.currentTimeMillis();
        boolean started = session.get("planStartTime").getAsLong() <= now;
        data.addProperty("aucitonStatus", started ? 1 : 0);
        data.addProperty("notStartShow", "专场将于" + new java.text.SimpleDateFormat("MM-dd HH:mm")
                .format(new java.util.Date(session.get("planStartTime").getAsLong())) + "开始");
        data.addProperty("remainTimeLong", String.valueOf(Math.max(0, (session.get("planEndTime").getAsLong() - now) / 1000)));
        JsonArray cityList = new JsonArray();
        JsonArray brandNameList = new JsonArray();
        for (JsonObject row : all) {
            String city = Store.text(row, "city");
            JsonObject c = null;
            for (JsonElement e : cityList) {
                if (Store.matches(e.getAsJsonObject(), "city", city)) {
                    c = e.getAsJsonObject();
                }
            }
            if (c == null) {
                c = new JsonObject();
                c.addProperty("city", city);
                c.addProperty("num", 0);
                cityList.add(c);
            }
            c.addProperty("num", c.get("num").getAsInt() + 1);
            String name = Store.text(row, "brand");
            String letter = Store.text(row, "brandLetter");
            JsonObject group = null;
            for (JsonElement e : brandNameList) {
                if (Store.matches(e.getAsJsonObject(), "firstWord", letter)) {
                    group = e.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("firstWord", letter);
                group.add("brands", new JsonArray());
                brandNameList.add(group);
            }
            boolean listed = false;
            for (JsonElement e : group.getAsJsonArray("brands")) {
                listed |= Store.matches(e.getAsJsonObject(), "name", name);
            }
            if (!listed) {
                JsonObject b = new JsonObject();
                b.addProperty("id", group.getAsJsonArray("brands").size() + 1);
                b.addProperty("name", name);
                b.addProperty("logo", "");
                group.getAsJsonArray("brands").add(b);
            }
        }
        data.add("cityList", cityList);
        data.add("brandNameList", brandNameList);
        JsonObject extras = new JsonObject();
        extras.addProperty("url", "https://share.example/special/" + id);
        extras.addProperty("noticeStr", Store.text(session, "noticeStr"));
        return withExtras(data, extras);
    }

    /** The signed-in member, or a refusal (4003: the app reads it as no valid login). */
    private static String member(String memberSid) throws Reply {
        if (memberSid == null || memberSid.isEmpty() || "null".equals(memberSid)) {
            throw new Reply(4003, "请先登录");
        }
        return memberSid;
    }

    private double available(String member) {
        JsonObject row = store.find("memberMargin", "memberSid", member);
        return row == null ? 0 : row.get("available").getAsDouble();
    }

    private double myBid(String sid, String member) {
        double best = 0;
        for (JsonObject bid : store.where("bids", row -> Store.matches(row, "avSid", sid) && Store.matches(row, "memberSid", member))) {
            best = Math.max(best, bid.get("price").getAsDouble());
        }
        return best;
    }

    private void recordBid(String sid, String member, double price) {
        JsonObject bid = new JsonObject();
        bid.addProperty("avSid", sid);
        bid.addProperty("memberSid", member);
        bid.addProperty("price", price);
        store.insert("bids", bid);
    }

    /** The backend's envelope with an extras object beside data. */
    private static Reply.Raw withExtras(Object data, JsonObject extras) {
        Map<String, Object> body = Reply.envelope(true, 200, "", data);
        body.put("extras", extras);
        return Reply.raw(body);
    }
}
