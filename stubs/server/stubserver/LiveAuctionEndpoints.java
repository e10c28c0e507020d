package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Realtime (live) auctions (session list, session page, vehicle page with its value-added order,
 * pre-bids, the special-session car page, the live room with its bids, drawer and notices) and the
 * realtime socket's messages. The online-auction panel, margin check and
 * favourites are served by OnlineAuctionEndpoints (favourites in the shared table rtFavorites). Sessions are the
 * rtAuctions rows, their cars the rtVehicles rows (prices in yuan); bids, pre-bids, favourites
 * and agreements are kept as rows too. A bid raises the car's price, is refused below the price
 * (plus one step once someone has bid), and is pushed to every socket client as a 1001 message.
 */
final class LiveAuctionEndpoints implements Endpoints {
    private Store store;
    private SocketHub socket;
    /** This server's address: the photos and videos that the rows name are served here. */
    private String base;

    @Override
    public void register(StubServer server) {
        store = server.store();
        socket = server.socket();
        base = server.baseUrl();
        socket.setListener(this::onFrame);
        long now = System.currentTimeMillis();
        for (JsonObject auction : store.table("rtAuctions")) {
            if (auction.has("preBidEndsInMinutes")) {
                auction.addProperty("preBidEndsAt", now + auction.get("preBidEndsInMinutes").getAsLong() * 60000);
            }
        }

        server.on("auction/find", r -> {
            List<JsonObject> rows = store.where("rtAuctions", a -> true);
            return withExtras(Store.page(rows, r.intParam("current", 1), r.intParam("length", 10)), "total", rows.size());
        });
        server.on("auction/findAuctionBySid", r -> auction(r.require("auctionSid")));
        server.on("auction/getStatusByAuctionSid", r -> {
            JsonObject auction = auction(r.require("auctionSid"));
            return withExtras(new com.google.gson.JsonPrimitive(Store.text(auction, "status")),
                    "statusDesc", Store.text(auction, "statusDesc"));
        });
        server.on("auction/getAuctionVehicleWithParams", r -> {
            JsonObject data = new JsonObject();
            for (JsonObject filter : store.where("rtFilters", f -> true)) {
                String kind = Store.text(filter, "kind");
                if (!data.has(kind)) {
                    data.add(kind, new JsonObject());
                }
                data.getAsJsonObject(kind).addProperty(Store.text(filter, "key"), Store.text(filter, "label"));
            }
            return data;
        });
        server.on("auction/findAuctionVehicles", this::findAuctionVehicles);
        server.on("auction/getVehicleDetailInfoByAvSidV4", r -> {
            JsonObject realtime = store.find("rtVehicles", "sid", r.require("avSid"));
            return realtime != null ? vehicleDetail(realtime, r.param("memberSid")) : otherVehicleDetail(r.require("avSid"), r.param("memberSid"));
        });
        server.on("auction/getStatusByAuctionVehicleId", r -> vehicleStatus(vehicle(r.require("auctionVehicleId")), r.param("memberSid")));
        server.on("auction/calcTotalPrice", r -> {
            JsonObject vehicle = vehicle(r.require("auctionVehicleId"));
            double price = cents(r) / 100;
            JsonObject data = new JsonObject();
            double commission = commission(price);
            data.addProperty("commission", commission);
            data.addProperty("totalPrice", price + commission + fee(vehicle, "licenseFee") + fee(vehicle, "exWarehouseFee"));
            return data;
        });
        server.on("auction/preBid", this::preBid);
        server.on("mcSpecialRule/getAuctionAgreementStatus", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", store.find("rtAgreements", "key", r.param("memberSid") + "/" + r.param("auctionId")) != null);
            return data;
        });
        server.on("mcSpecialRule/confirmAuctionAgreement", r -> {
            String key = r.require("memberSid") + "/" + r.require("auctionId");
            if (store.find("rtAgreements", "key", key) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("key", key);
                store.insert("rtAgreements", row);
            }
            return null;
        });

        server.on("auction/wsIsopen", r -> auction(r.require("auctionSid")).get("wsOpen").getAsInt());
        server.on("auction/logWsMsg", r -> {
            JsonObject row = new JsonObject();
            for (Map.Entry<String, String> param : r.params.entrySet()) {
                row.addProperty(param.getKey(), param.getValue());
            }
            store.insert("rtWsLogs", row);
            return null;
        });
        server.on("auction/checkAuctionStatus", r -> Store.text(auction(r.require("auctionId")), "status"));
        server.on("auction/showCurrentAuctionInfo_1", r -> liveInfo(current(r.require("auctionSid"))));
        server.on("auction/showCurrentAuctionWithFixPrice_1", r -> livePrice(current(r.require("auctionSid")), r.param("memberSid")));
        server.on("auction/member/bid", r -> {
            JsonObject vehicle = bid(r.require("avSid"), r.require("memberSid"), r.require("price"));
            return withExtras(vehicle.get("currentPrice"), "canFreeze", "1", "isFristFreeze", "0");
        });

        server.on("memberVehicle/findMyFavAucVehicleList", this::roomFavorites);
        server.on("smsSubscribe/operation/noticeDeed", r -> {
            // type 0: the member entered the session's live room, 1: left it; the answer is how many are in.
            String auctionId = r.require("auctionId");
            String member = r.require("memberSid");
            synchronized (store) {
                store.table("rtRoomMembers").removeIf(m -> Store.matches(m, "auctionId", auctionId) && Store.matches(m, "memberSid", member));
                if ("0".equals(r.param("type"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("auctionId", auctionId);
                    row.addProperty("memberSid", member);
                    store.insert("rtRoomMembers", row);
                }
                return store.where("rtRoomMembers", m -> Store.matches(m, "auctionId", auctionId)).size();
            }
        });
        server.on("Order/packageQuery", this::packageOrder);
        server.on("nissan/vehicleDetail", r -> specialVehicle(r.require("avId")));
        server.on("auctionVehicle/getMaintenanceStatus", r -> {
            JsonObject vehicle = vehicle(r.require("id"));
            // The car's own maintenance facts (rtMaintenance); a car without a row has no record.
            JsonObject facts = store.find("rtMaintenance", "avSid", Store.text(vehicle, "sid"));
            JsonObject data = new JsonObject();
            for (String flag : new String[]{"freeMaintenance", "hasReportMaintenance", "hasMaintenanceListRecord"}) {
                data.addProperty(flag, facts == null ? 0 : facts.get(flag).getAsInt());
            }
            data.addProperty("vinCode", "LSV" + Store.text(vehicle, "sid"));
            data.addProperty("statusDesc", facts == null ? "暂无维保记录" : Store.text(facts, "statusDesc"));
            return data;
        });
    }

    // ---- the socket: enter room (1000), heartbeat (0000) ----

    private void onFrame(SocketHub.Session session, String frame) {
        JsonObject message;
        try {
            message = JsonParser.parseString(frame).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String service = message.has("serviceId") ? message.get("serviceId").getAsString() : "";
        if ("0000".equals(service) || "1000".equals(service)) {
            JsonObject answer = new JsonObject();
            answer.addProperty("serviceId", "0000");
            answer.add("auctionId", message.get("auctionId"));
            session.send(answer.toString());
        }
    }

    // ---- rows ----

    private JsonObject auction(String sid) throws Reply {
        JsonObject row = store.find("rtAuctions", "sid", sid);
        if (row == null) {
            throw new Reply(404, "拍卖场次不存在");
        }
        return row;
    }

    private JsonObject vehicle(String sid) throws Reply {
        JsonObject row = store.find("rtVehicles", "sid", sid);
        if (row == null) {
            throw new Reply(404, "拍品不存在");
        }
        return row;
    }

    private JsonObject current(String auctionSid) throws Reply {
        return vehicle(Store.text(auction(auctionSid), "currentAvSid"));
    }

    private static String member(Request r) {
        String member = r.param("memberSid");
        return member == null || member.isEmpty() || "null".equals(member) ? null : member;
    }

    private static double cents(Request r) throws Reply {
        try {
            return Double.parseDouble(r.require("price"));
        } catch (NumberFormatException e) {
            throw new Reply(400, "出价格式不正确");
        }
    }

    /** The commission of a price in yuan: 1000 below 50000, 1500 up to 100000, 2000 above. */
    private static double commission(double price) {
        return price < 50000 ? 1000 : price <= 100000 ? 1500 : 2000;
    }

    private static double fee(JsonObject vehicle, String name) {
        return vehicle.has(name) ? vehicle.get(name).getAsDouble() : "licenseFee".equals(name) ? 500 : 300;
    }

    // ---- lists ----

    private Object findAuctionVehicles(Request r) throws Reply {
        String auctionSid = r.require("auctionSid");
        String member = member(r);
        boolean followed = "2".equals(r.param("tabType"));
        List<JsonObject> rows = store.where("rtVehicles", v -> Store.matches(v, "auctionSid", auctionSid)
                && within(v, "priceWan", r.param("price")) && within(v, "ageYears", r.param("age"))
                && within(v, "mileageWan", r.param("mileage"))
                && (r.param("brand", "").isEmpty() || Store.matches(v, "brand", r.param("brand")))
                && (!followed || isFavorite(member, Store.text(v, "sid"))));
        JsonArray page = Store.page(rows, r.intParam("current", 1), r.intParam("length", 10));
        JsonArray out = new JsonArray();
        for (JsonElement element : page) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            row.getAsJsonObject("vehicle").addProperty("vehicleTitle", Store.text(row.getAsJsonObject("vehicle"), "vehicleDesc"));
            row.addProperty("isFavorite", isFavorite(member, Store.text(row, "sid")) ? 1 : 0);
            row.addProperty("preBidPrice", preBidYuan(member, Store.text(row, "sid")));
            out.add(row);
        }
        return withExtras(out, "total", rows.size(), "url", "http://127.0.0.1/share/auction/" + auctionSid);
    }

    /** A "low-high" filter on a number field; an empty filter takes every row. */
    private static boolean within(JsonObject row, String field, String range) {
        if (range == null || range.isEmpty()) {
            return true;
        }
        String[] bounds = range.split("-");
        double value = row.get(field).getAsDouble();
        try {
            return value >= Double.parseDouble(bounds[0]) && (bounds.length < 2 || value < Double.parseDouble(bounds[1]));
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private boolean isFavorite(String member, String avSid) {
        return member != null && !store.where("rtFavorites",
                f -> Store.matches(f, "memberSid", member) && Store.matches(f, "avSid", avSid)).isEmpty();
    }

    /**
     * The live room's my-auction drawer: the member's favourite realtime cars, 20 a page, each with
     * its session, its order and how many cars of the session come before it (auctionStatus 2 while
     * the session runs).
     */
    private Object roomFavorites(Request r) throws Reply {
        String member = member(r);
        List<JsonObject> rows = store.where("rtVehicles", v -> isFavorite(member, Store.text(v, "sid")));
        JsonArray list = new JsonArray();
        for (JsonElement element : Store.page(rows, r.intParam("current", 1), r.intParam("length", 20))) {
            JsonObject row = element.getAsJsonObject();
            JsonObject v = row.getAsJsonObject("vehicle");
            JsonObject auction = auctionOf(row);
            String sid = Store.text(row, "sid");
            JsonObject item = new JsonObject();
            item.addProperty("id", sid);
            item.addProperty("auctionId", Store.text(row, "auctionSid"));
            item.addProperty("auctionType", 0);
            item.addProperty("auctionVehicleOrder", row.get("auctionVehicleOrder").getAsInt());
            item.addProperty("vehicleTitle", Store.text(v, "vehicleDesc"));
            item.addProperty("firstPhotoUrl", Store.text(v, "firstPhotoUrl"));
            item.addProperty("currentCity", Store.text(row, "carLocationStr") + "市");
            item.addProperty("licenseCodeDisplay", Store.text(v, "licenseCode"));
            item.addProperty("displayMileage", row.get("mileageWan").getAsDouble() * 10000);
            item.addProperty("usingModel", Store.text(v, "usingModel"));
            item.addProperty("status", row.get("status").getAsInt());
            boolean running = "1".equals(Store.text(auction, "status"));
            item.addProperty("auctionStatus", running ? 2 : 1);
            item.addProperty("beforeAvCount", row.get("auctionVehicleOrder").getAsInt()
                    - vehicle(Store.text(auction, "currentAvSid")).get("auctionVehicleOrder").getAsInt());
            item.addProperty("timeDisplay", Store.text(auction, "dateDesc"));
            item.addProperty("hasPreBid", preBidYuan(member, sid) > 0);
            item.addProperty("bidPrice", myBid(member, sid));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.addProperty("current", r.intParam("current", 1));
        data.addProperty("length", r.intParam("length", 20));
        data.add("list", list);
        return data;
    }

    /**
     * The value-added order of a car page (maintenance record, serviceIds ["2"]): free (amt 0) when
     * the member holds a package of that service with queries left, which uses one; else 30 yuan.
     */
    private Object packageOrder(Request r) throws Reply {
        String member = r.require("memberSid");
        JsonObject query;
        try {
            query = JsonParser.parseString(r.require("queryVoStr")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Reply(400, "查询参数有误");
        }
        JsonArray services = query.has("serviceIds") ? query.getAsJsonArray("serviceIds") : new JsonArray();
        synchronized (store) {
            List<JsonObject> packages = store.where("rtVasPackages", p -> Store.matches(p, "memberSid", member)
                    && services.contains(p.get("serviceId")) && p.get("left").getAsInt() > 0);
            if (!packages.isEmpty()) {
                packages.get(0).addProperty("left", packages.get(0).get("left").getAsInt() - 1);
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", 8001 + store.table("rtVasOrders").size());
            order.addProperty("memberSid", member);
            order.addProperty("vinCode", query.has("params") ? Store.text(query.getAsJsonObject("params"), "vinCode") : "");
            order.addProperty("amt", packages.isEmpty() ? 30 : 0);
            store.insert("rtVasOrders", order);
            return order;
        }
    }

    // ---- vehicle page ----

    private Object vehicleDetail(JsonObject vehicle, String member) {
        JsonObject v = vehicle.getAsJsonObject("vehicle");
        JsonObject auction = auctionOf(vehicle);
        JsonObject base = new JsonObject();
        base.addProperty("code", Store.text(vehicle, "sid"));
        base.addProperty("title", Store.text(auction, "title"));
        base.addProperty("startedTime", millis(Store.text(auction, "startTimestamp")));
        base.addProperty("endTime", millis(Store.text(auction, "endTimestamp")));
        base.addProperty("reportType", 1);
        base.addProperty("isCheck", "true".equals(Store.text(v, "needCheck")) ? 1 : 0);
        base.addProperty("vehicleTitle", Store.text(v, "vehicleDesc"));
        base.addProperty("vehicleDesc", Store.text(v, "vehicleDesc"));
        base.addProperty("auctionStatus", vehicle.get("status").getAsInt());
        base.addProperty("auctionStatusDesc", Store.text(vehicle, "statusDesc"));
        base.addProperty("status", vehicle.get("status").getAsInt());
        base.addProperty("statusDesc", Store.text(vehicle, "statusDesc"));
        base.addProperty("licenseCode", Store.text(v, "licenseCode"));
        base.addProperty("displayMileage", Store.text(v, "displayMileage"));
        base.addProperty("usingModel", Store.text(v, "usingModel"));
        base.addProperty("registerCity", Store.text(v, "registerCity"));
        base.addProperty("vehicleCard", v.get("vehicleCard").getAsInt());
        base.addProperty("registerLicenseYears", registered(v));
        base.addProperty("carLocationStr", Store.text(vehicle, "carLocationStr"));
        base.addProperty("auCity", Store.text(vehicle, "carLocationStr"));
        base.addProperty("vehicleSid", v.get("sid").getAsInt());
        base.addProperty("firstPhotoUrl", Store.text(v, "firstPhotoUrl"));
        base.addProperty("startPrice", vehicle.get("startPrice").getAsDouble());
        base.addProperty("plusRange", vehicle.get("plusRange").getAsInt());
        base.addProperty("version", vehicle.get("version").getAsInt());
        base.addProperty("licenseFee", fee(vehicle, "licenseFee"));
        base.addProperty("exWarehouseFee", fee(vehicle, "exWarehouseFee"));
        base.addProperty("isFavorite", isFavorite(member, Store.text(vehicle, "sid")));
        base.addProperty("maintenanceId", v.get("sid").getAsInt());
        base.addProperty("margin", "5000");
        JsonObject data = new JsonObject();
        data.add("baseInfo", base);
        data.add("featureItem", vehicle.has("featureItem") ? vehicle.get("featureItem") : new JsonArray());
        data.add("accessoryList", vehicle.has("accessoryList") ? vehicle.get("accessoryList") : new JsonArray());
        data.addProperty("accessoryDesc", Store.text(vehicle, "accessoryDesc"));
        data.add("starPhotoList", starPhotos(vehicle));
        JsonArray details = new JsonArray();
        for (String[] detail : new String[][]{{"使用性质", "usingModel", Store.text(v, "usingModel")},
                {"所在城市", "currentCity", Store.text(vehicle, "carLocationStr")}, {"上牌城市", "registerCity", Store.text(v, "registerCity")}}) {
            JsonObject row = new JsonObject();
            row.addProperty("key", detail[0]);
            row.addProperty("keyword", detail[1]);
            row.addProperty("value", detail[2]);
            details.add(row);
        }
        data.add("vehicleDetail", details);
        JsonObject reports = vehicle.has("reports") ? vehicle.getAsJsonObject("reports") : new JsonObject();
        for (String name : REPORTS) {
            if (reports.has(name)) {
                data.add(name, report(reports.getAsJsonObject(name)));
            }
        }
        return withExtras(data, "url", "http://127.0.0.1/share/vehicle/" + Store.text(vehicle, "sid"));
    }

    /** A registered car's first registration as the session list shows it ("22年01月"); null for one not registered. */
    private static String registered(JsonObject v) {
        return "1".equals(Store.text(v, "vehicleCard")) && v.has("registerLicenseDate")
                ? new java.text.SimpleDateFormat("yy年MM月").format(new java.util.Date(v.get("registerLicenseDate").getAsLong())) : null;
    }

    /** The five inspection reports a car may have (rtVehicles' "reports"). */
    private static final String[] REPORTS = {"skeleton", "facade", "interior", "condition", "electric"};

    /** A session's time ("2026-12-17 10:00:00") in epoch milliseconds (0 when there is none). */
    private static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** A file that a row names ("photos/7002-1.png") at this server's address. */
    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    /** The car's photos (rtVehicles' "photos": photoName, photoUrl) in their order. */
    private JsonArray starPhotos(JsonObject vehicle) {
        JsonArray out = new JsonArray();
        JsonArray photos = vehicle.has("photos") ? vehicle.getAsJsonArray("photos") : new JsonArray();
        for (int i = 0; i < photos.size(); i++) {
            JsonObject photo = photos.get(i).getAsJsonObject();
            JsonObject star = new JsonObject();
            star.addProperty("photoName", Store.text(photo, "photoName"));
            star.addProperty("photoOrder", i + 1);
            star.addProperty("photoUrl", url(Store.text(photo, "photoUrl")));
            out.add(star);
        }
        return out;
    }

    /**
     * One inspection report: its stars, remark and video (mediaUrl, mediaPhotoUrl), and its
     * parts (itemInfoList), each part's photos (its "photos") with the part's name and damage; the
     * damage and damage-photo counts are counted from the parts.
     */
    private JsonObject report(JsonObject seed) {
        JsonObject report = new JsonObject();
        report.addProperty("categoryName", Store.text(seed, "categoryName"));
        report.addProperty("starSystem", seed.get("starSystem").getAsInt());
        report.addProperty("complexDesc", Store.text(seed, "complexDesc"));
        if (seed.has("mediaUrl")) {
            report.addProperty("mediaUrl", url(Store.text(seed, "mediaUrl")));
            report.addProperty("mediaPhotoUrl", url(Store.text(seed, "mediaPhotoUrl")));
        }
        int damages = 0;
        int damagePhotos = 0;
        JsonArray items = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("itemInfoList")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            JsonArray photos = item.has("photos") ? item.remove("photos").getAsJsonArray() : new JsonArray();
            JsonArray photoUrls = new JsonArray();
            for (JsonElement path : photos) {
                JsonObject photo = new JsonObject();
                photo.addProperty("itemName", Store.text(item, "itemName"));
                photo.addProperty("damageDesc", Store.text(item, "damageDesc"));
                photo.addProperty("photoUrl", url(path.getAsString()));
                photoUrls.add(photo);
            }
            item.add("photoUrlList", photoUrls);
            boolean damaged = item.has("isDamage") && item.get("isDamage").getAsBoolean();
            item.addProperty("isDamage", damaged);
            damages += damaged ? 1 : 0;
            damagePhotos += damaged ? photoUrls.size() : 0;
            items.add(item);
        }
        report.addProperty("damageCount", damages);
        report.addProperty("damagePhotoCount", damagePhotos);
        report.add("itemInfoList", items);
        return report;
    }

    /**
     * The vehicle page of an online (page_type 3) or all-network (page_type 5) car: OnlineAuctionEndpoints'
     * onlineAuctions or allNetAuctions row, prices in yuan.
     */
    private Object otherVehicleDetail(String sid, String member) throws Reply {
        JsonObject row = store.find("onlineAuctions", "sid", sid);
        row = row != null ? row : store.find("allNetAuctions", "sid", sid);
        if (row == null) {
            throw new Reply(404, "拍品不存在");
        }
        JsonObject v = row.getAsJsonObject("vehicle");
        JsonObject base = new JsonObject();
        base.addProperty("code", sid);
        base.addProperty("title", Store.text(v, "vehicleTitle"));
        base.addProperty("vehicleTitle", Store.text(v, "vehicleTitle"));
        base.addProperty("vehicleDesc", Store.text(row, "vehicleDesc"));
        base.addProperty("status", row.get("status").getAsInt());
        base.addProperty("auctionStatus", row.get("status").getAsInt());
        base.addProperty("licenseCode", Store.text(v, "licenseCode"));
        base.addProperty("displayMileage", Store.text(v, "showMileage"));
        base.addProperty("carLocationStr", Store.text(row, "city"));
        base.addProperty("auCity", Store.text(row, "city"));
        base.addProperty("firstPhotoUrl", Store.text(v, "firstPhotoUrl"));
        base.addProperty("startPrice", Double.parseDouble(Store.text(row, "startPrice")));
        base.addProperty("reservePrice", Store.text(row, "reservePrice"));
        base.addProperty("plusRange", row.get("plusRange").getAsInt());
        base.addProperty("avType", row.has("avType") ? row.get("avType").getAsInt() : 0);
        base.addProperty("licenseFee", row.get("licenseFee").getAsDouble());
        base.addProperty("exWarehouseFee", row.get("exWarehouseFee").getAsDouble());
        base.addProperty("margin", Store.text(row, "margin"));
        base.addProperty("endTime", row.get("planEndTime").getAsLong());
        base.addProperty("isFavorite", isFavorite(member, sid));
        base.addProperty("version", 1);
        if (store.find("allNetAuctions", "sid", sid) == row) {
            base.addProperty("dealRemark", "全网拍车源，成交后由平台统一办理过户");
            base.addProperty("commissionDesc", "佣金按成交价的2%收取");
        }
        JsonObject data = new JsonObject();
        data.add("baseInfo", base);
        for (String list : new String[]{"featureItem", "accessoryList", "starPhotoList", "vehicleDetail"}) {
            data.add(list, new JsonArray());
        }
        return withExtras(data, "url", "http://127.0.0.1/share/vehicle/" + sid);
    }

    /**
     * The pre-bid state of a car for a member: status "0" not open, "1" pre-bids open, "2" in
     * auction, "3" over; preBidPrice is the member's pre-bid in yuan (0 without one).
     */
    private Object vehicleStatus(JsonObject vehicle, String member) {
        int status = vehicle.get("status").getAsInt();
        double preBid = preBidYuan(member, Store.text(vehicle, "sid"));
        JsonObject data = new JsonObject();
        data.addProperty("status", status == 1 ? "1" : status == 5 ? "2" : status == 2 || status == 3 || status == 4 ? "3" : "0");
        data.addProperty("preBidPrice", preBid);
        // preBid: the car's session takes pre-bids and the car is not in auction yet.
        JsonObject auction = auctionOf(vehicle);
        data.addProperty("preBid", auction != null && auction.get("preBid").getAsBoolean() && status == 1);
        data.addProperty("canPreBid", status == 1);
        data.addProperty("showPreBidStartTime", false);
        data.addProperty("preBidStartTime", "");
        // Seconds until the session's pre-bids close, where it sets a time for that.
        data.addProperty("countdownSeconds", auction != null && auction.has("preBidEndsAt") && status == 1
                ? Math.max(0, (auction.get("preBidEndsAt").getAsLong() - System.currentTimeMillis()) / 1000) : 0);
        return data;
    }

    private double preBidYuan(String member, String avSid) {
        if (member == null) {
            return 0;
        }
        List<JsonObject> rows = store.where("rtPreBids",
                p -> Store.matches(p, "memberSid", member) && Store.matches(p, "avSid", avSid));
        return rows.isEmpty() ? 0 : rows.get(0).get("price").getAsDouble();
    }

    /** A pre-bid (price in cents) on a car not yet in auction, at least its start price and a whole number of its steps. */
    private Object preBid(Request r) throws Reply {
        String member = r.require("memberSid");
        JsonObject vehicle = vehicle(r.require("auctionVehicleId"));
        double yuan = cents(r) / 100;
        if (vehicle.get("status").getAsInt() != 1) {
            throw new Reply(409, "该车辆当前不可预出价");
        }
        if (yuan < vehicle.get("startPrice").getAsDouble()) {
            throw new Reply(409, "出价不能低于起拍价");
        }
        int step = vehicle.get("plusRange").getAsInt();
        if (yuan % step != 0) {
            throw new Reply(409, "出价须为" + step + "元的整数倍");
        }
        String avSid = Store.text(vehicle, "sid");
        synchronized (store) {
            store.table("rtPreBids").removeIf(p -> Store.matches(p, "memberSid", member) && Store.matches(p, "avSid", avSid));
            JsonObject row = new JsonObject();
            row.addProperty("memberSid", member);
            row.addProperty("avSid", avSid);
            row.addProperty("price", yuan);
            store.insert("rtPreBids", row);
        }
        return null;
    }

    /**
     * The vehicle page of a special-session car (OnlineAuctionEndpoints' allNetAuctions row and its
     * specialSessions row): status "0" with a notice before the session starts, else the seconds
     * left until it ends.
     */
    private Object specialVehicle(String avId) throws Reply {
        JsonObject row = store.find("allNetAuctions", "sid", avId);
        JsonObject session = row == null ? null : store.find("specialSessions", "vmAuctionId", Store.text(row, "vmAuctionId"));
        if (session == null) {
            throw new Reply(404, "拍品不存在");
        }
        JsonObject v = row.getAsJsonObject("vehicle");
        long now = System.currentTimeMillis();
        long start = session.get("planStartTime").getAsLong();
        boolean started = start <= now;
        JsonObject data = new JsonObject();
        data.addProperty("status", started ? "1" : "0");
        data.addProperty("statusName", started ? "竞拍中" : "未开始");
        data.addProperty("notStartNotice", "专场将于" + new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(start)) + "开始");
        data.addProperty("remainingTime", started ? Math.max(0, (session.get("planEndTime").getAsLong() - now) / 1000) : 0);
        data.addProperty("startPrice", row.get("startPrice").getAsDouble());
        data.addProperty("vehicleName", Store.text(v, "vehicleTitle"));
        data.addProperty("left45Url", Store.text(v, "firstPhotoUrl"));
        data.addProperty("showDisplayMileage", Store.text(v, "showMileage"));
        data.addProperty("showLicenseYears", Store.text(row, "licenseDateStr"));
        data.addProperty("licenseCity", Store.text(row, "city"));
        data.addProperty("usingModel", Store.text(row, "useModel"));
        data.addProperty("vehicleAddr", Store.text(row, "city") + "车场");
        data.addProperty("vmAuctionId", Store.text(session, "vmAuctionId"));
        data.addProperty("limitBid", "0");
        data.addProperty("ruleId", 8);
        data.addProperty("ruleName", Store.text(session, "vmAuctionName") + "竞拍规则");
        data.addProperty("agreementId", 8);
        data.addProperty("agreementName", Store.text(session, "vmAuctionName") + "竞拍协议");
        data.addProperty("contact", Store.text(session, "contact"));
        data.addProperty("cellphone", Store.text(session, "cellphone"));
        return withExtras(data, "url", "http://127.0.0.1/share/vehicle/" + avId);
    }

    // ---- live room and bids ----

    private Object liveInfo(JsonObject vehicle) {
        JsonObject v = vehicle.getAsJsonObject("vehicle");
        JsonObject data = new JsonObject();
        data.addProperty("auctionVehicleOrder", Store.text(vehicle, "auctionVehicleOrder"));
        data.addProperty("auctionVehicleSid", Store.text(vehicle, "sid"));
        data.addProperty("vehicleSid", Store.text(v, "sid"));
        data.addProperty("auctionCity", Store.text(vehicle, "carLocationStr"));
        data.addProperty("firstPhotoUrl", Store.text(v, "firstPhotoUrl"));
        data.addProperty("vehicleDesc", Store.text(v, "vehicleDesc"));
        data.addProperty("needCheck", "true".equals(Store.text(v, "needCheck")));
        data.addProperty("score", Store.text(v, "score"));
        data.addProperty("grade", Store.text(v, "grade"));
        data.addProperty("usingModel", Store.text(v, "usingModel"));
        data.addProperty("displayMileage", Store.text(v, "displayMileage"));
        data.addProperty("licenseCode", Store.text(v, "licenseCode"));
        data.addProperty("registerLicenseYears", registered(v));
        data.addProperty("source", Store.text(v, "source"));
        data.addProperty("carSum", store.where("rtVehicles", o -> Store.matches(o, "auctionSid", Store.text(vehicle, "auctionSid"))).size());
        data.addProperty("version", vehicle.get("version").getAsInt());
        data.addProperty("rtmpUrl", Store.text(auctionOf(vehicle), "rtmpUrl"));
        // The live room's photos: the car's photos, then its report parts' damage photos.
        JsonArray stars = new JsonArray();
        for (JsonElement photo : starPhotos(vehicle)) {
            stars.add(livePhoto(Store.text(photo.getAsJsonObject(), "photoName"), Store.text(photo.getAsJsonObject(), "photoUrl")));
        }
        JsonArray damages = new JsonArray();
        JsonObject reports = vehicle.has("reports") ? vehicle.getAsJsonObject("reports") : new JsonObject();
        for (String name : REPORTS) {
            for (JsonElement item : reports.has(name) ? report(reports.getAsJsonObject(name)).getAsJsonArray("itemInfoList") : new JsonArray()) {
                for (JsonElement photo : item.getAsJsonObject().get("isDamage").getAsBoolean()
                        ? item.getAsJsonObject().getAsJsonArray("photoUrlList") : new JsonArray()) {
                    JsonObject p = photo.getAsJsonObject();
                    damages.add(livePhoto(Store.text(p, "itemName") + " " + Store.text(p, "damageDesc"), Store.text(p, "photoUrl")));
                }
            }
        }
        data.add("starPhotolist", stars);
        data.add("damagePhotolist", damages);
        return data;
    }

    private static JsonObject livePhoto(String desc, String url) {
        JsonObject photo = new JsonObject();
        photo.addProperty("desc", desc);
        photo.addProperty("url", url);
        return photo;
    }

    private JsonObject auctionOf(JsonObject vehicle) {
        return store.find("rtAuctions", "sid", Store.text(vehicle, "auctionSid"));
    }

    /**
     * A car with a hammer window (closeAfterSeconds) closes when that long has passed since its
     * last bid: dealt (status 2) at or above its reserve price, else passed (3).
     */
    private void settle(JsonObject vehicle) {
        synchronized (store) {
            if (vehicle.get("status").getAsInt() == 5 && vehicle.has("closeAfterSeconds") && vehicle.has("lastBidAt")
                    && System.currentTimeMillis() - vehicle.get("lastBidAt").getAsLong() >= vehicle.get("closeAfterSeconds").getAsLong() * 1000) {
                boolean dealt = vehicle.get("currentPrice").getAsInt() >= vehicle.get("reservePrice").getAsInt();
                vehicle.addProperty("status", dealt ? 2 : 3);
                vehicle.addProperty("statusDesc", dealt ? "已成交" : "流拍");
            }
        }
    }

    /** Seconds left: of the hammer window after the last bid, else of the session. */
    private String secondsLeft(JsonObject vehicle) {
        if (vehicle.has("closeAfterSeconds") && vehicle.has("lastBidAt") && vehicle.get("status").getAsInt() == 5) {
            long left = vehicle.get("closeAfterSeconds").getAsLong() * 1000 - (System.currentTimeMillis() - vehicle.get("lastBidAt").getAsLong());
            return String.valueOf(Math.max(0, (left + 999) / 1000));
        }
        return Store.text(auctionOf(vehicle), "seconds");
    }

    private Object livePrice(JsonObject vehicle, String member) {
        settle(vehicle);
        int price = vehicle.get("currentPrice").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("avSid", Store.text(vehicle, "sid"));
        data.addProperty("avStatus", vehicle.get("status").getAsInt());
        data.addProperty("startPrice", vehicle.get("startPrice").getAsInt());
        data.addProperty("vehicleMargin", "5000");
        data.addProperty("plusRange", vehicle.get("plusRange").getAsInt());
        data.addProperty("myBidPrice", myBid(member, Store.text(vehicle, "sid")));
        data.addProperty("currentPrice", price);
        data.addProperty("commission", (int) commission(price));
        data.addProperty("licenseFee", (int) fee(vehicle, "licenseFee"));
        data.addProperty("exWarehouseFee", (int) fee(vehicle, "exWarehouseFee"));
        data.addProperty("nearReservePrice", price >= vehicle.get("reservePrice").getAsInt() * 0.9 ? 1 : 0);
        data.addProperty("seconds", secondsLeft(vehicle));
        data.addProperty("bidActive", vehicle.get("status").getAsInt() == 5);
        data.addProperty("channelStatus", vehicle.get("status").getAsInt() == 5 ? 1 : 3);
        data.addProperty("version", vehicle.get("version").getAsInt());
        data.addProperty("curentPriceBidType", vehicle.has("topBidder") ? 2 : 1);
        double preBid = preBidYuan(member, Store.text(vehicle, "sid"));
        data.addProperty("hasPreBidPrice", preBid > 0);
        data.addProperty("preBidPrice", preBid);
        data.addProperty("exceedPreBidPrice", preBid > 0 && price > preBid);
        data.addProperty("isBided", myBid(member, Store.text(vehicle, "sid")) > 0);
        return data;
    }

    private int myBid(String member, String avSid) {
        int best = 0;
        if (member != null) {
            for (JsonObject bid : store.where("rtBids", b -> Store.matches(b, "avSid", avSid) && Store.matches(b, "memberSid", member))) {
                best = Math.max(best, bid.get("price").getAsInt());
            }
        }
        return best;
    }

    /**
     * A bid in yuan on a car in auction: at least its price, and a step above it once someone has
     * bid. It becomes the car's price, and every socket client is told (service 1001).
     */
    private JsonObject bid(String avSid, String member, String priceText) throws Reply {
        int price;
        try {
            price = (int) Double.parseDouble(priceText);
        } catch (NumberFormatException e) {
            throw new Reply(400, "出价格式不正确");
        }
        JsonObject vehicle = vehicle(avSid);
        settle(vehicle);
        synchronized (store) {
            if (vehicle.get("status").getAsInt() != 5) {
                throw new Reply(409, "该车辆当前不可出价");
            }
            int current = vehicle.get("currentPrice").getAsInt();
            int lowest = vehicle.has("topBidder") ? current + vehicle.get("plusRange").getAsInt() : current;
            if (price < lowest) {
                throw new Reply(409, "出价不能低于" + lowest + "元");
            }
            vehicle.addProperty("currentPrice", price);
            vehicle.addProperty("topBidder", member);
            vehicle.addProperty("lastBidAt", System.currentTimeMillis());
            JsonObject row = new JsonObject();
            row.addProperty("avSid", avSid);
            row.addProperty("memberSid", member);
            row.addProperty("price", price);
            row.addProperty("bidTimestamp", System.currentTimeMillis());
            store.insert("rtBids", row);
        }
        JsonObject push = new JsonObject();
        push.addProperty("serviceId", "1001");
        push.addProperty("auctionId", Store.text(vehicle, "auctionSid"));
        push.addProperty("avSid", avSid);
        push.addProperty("currentPrice", price);
        socket.broadcast(push.toString());
        return vehicle;
    }

    /** The envelope with "extras" beside "data" (name, value, name, value ...). */
    private static Reply.Raw withExtras(Object data, Object... extras) {
        Map<String, Object> extra = new LinkedHashMap<>();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            extra.put(String.valueOf(extras[i]), extras[i + 1]);
        }
        Map<String, Object> reply = Reply.envelope(true, 200, "", data);
        reply.put("extras", extra);
        return Reply.raw(reply);
    }
}
