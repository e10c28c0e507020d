package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The older transport-order flow's backend (autostransport/*): a route's price per car under each
 * transport option, the order's submit, and the driver's code checks that sign a car over to the
 * driver. Each member sees and changes only their own orders (the member is the request's
 * memberSid, else its member-sid header). Tables: transportPlaces {code, name, lat, lng} and
 * transportOrders {orderNo, memberSid, ..., cars: [{docId, status, driverRpCode,
 * driverDigitalCode, ...}]}; a submitted order is listed in the member's logisticsOrders too.
 *
 * A route's road distance is the great-circle distance between its two places times 1.3. The
 * options: 0 carrier team (every route; 2 yuan a km, at least 300; 24 h plus a day per 500 km),
 * 1 third party (from 100 km; 1.6 yuan a km, at least 250; 48 h plus a day per 400 km), 2
 * delivery by a driver (up to 600 km; 150 yuan plus 1.2 a km; an hour per 60 km). A car's status:
 * 0 waiting for a driver, 1 driver assigned (to be signed over), 3 on its way, 4 delivered.
 */
final class TransportEndpoints implements Endpoints {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        server.on("autostransport/queryAutosTransPrice", this::price);
        server.on("autostransport/submitAutosTransOrder", this::submit);
        server.on("autostransport/verifyDriverRpCode", request -> signOver(request, "driverRpCode", request.require("rpCode")));
        server.on("autostransport/verifyDriverDigitalCode", request -> signOver(request, "driverDigitalCode", request.require("digitalCode")));
    }

    private JsonObject place(String code) throws Reply {
        JsonObject place = store.find("transportPlaces", "code", code);
        if (place == null) {
            throw new Reply(400, "暂不支持该地区的运输");
        }
        return place;
    }

    /** The road distance of a route in km, rounded. */
    private long distance(JsonObject from, JsonObject to) {
        double lat1 = Math.toRadians(from.get("lat").getAsDouble());
        double lat2 = Math.toRadians(to.get("lat").getAsDouble());
        double dLng = Math.toRadians(to.get("lng").getAsDouble() - from.get("lng").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 1.3);
    }

    private static boolean served(int option, long km) {
        return option == 0 || (option == 1 ? km >= 100 : km <= 600);
    }

    /** One car's price under an option (0 where the option does not serve the route). */
    private static double carPrice(int option, long km) {
        if (!served(option, km)) {
            return 0;
        }
        return option == 0 ? Math.max(300, km * 2.0) : option == 1 ? Math.max(250, km * 1.6) : 150 + km * 1.2;
    }

    private static long spanHours(int option, long km) {
        return option == 0 ? 24 + (km + 499) / 500 * 24 : option == 1 ? 48 + (km + 399) / 400 * 24 : Math.max(1, (km + 59) / 60);
    }

    /** The prices of a route (startCity, targetCity) for the cars given (transportedAutos, by comma). */
    private Object price(Request request) throws Reply {
        String startCode = request.require("startCity");
        String targetCode = request.require("targetCity");
        if (startCode.equals(targetCode)) {
            throw new Reply(400, "起点与终点不能相同");
        }
        JsonObject start = place(startCode);
        JsonObject target = place(targetCode);
        long km = distance(start, target);
        JsonObject data = new JsonObject();
        data.addProperty("startName", Store.text(start, "name"));
        data.addProperty("endName", Store.text(target, "name"));
        data.addProperty("distance", km);
        for (int option = 0; option < 3; option++) {
            data.addProperty("enabledType" + option, served(option, km));
            data.addProperty("spanType" + option, String.valueOf(spanHours(option, km)));
        }
        JsonArray cars = new JsonArray();
        for (String carId : request.require("transportedAutos").split(",")) {
            JsonObject car = new JsonObject();
            car.addProperty("carId", carId.trim());
            car.addProperty("carrierPrice", carPrice(0, km));
            car.addProperty("thirdPartyPrice", carPrice(1, km));
            car.addProperty("selfDeliveryPrice", carPrice(2, km));
            cars.add(car);
        }
        data.add("carPrices", cars);
        return data;
    }

    /**
     * Makes the member's order from the booking (autosTransportOrder, JSON): a route and option
     * that the backend serves, the client's and receiver's phones, a later arrival date, at least
     * one car with a 17-character VIN, and the fee that the backend's prices give.
     */
    private Object submit(Request request) throws Reply {
        JsonObject booking;
        try {
            booking = JsonParser.parseString(request.require("autosTransportOrder")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Reply(400, "订单信息有误");
        }
        String member = Store.text(booking, "memberSid").isEmpty() ? UserEndpoints.member(request) : Store.text(booking, "memberSid");
        long km = distance(place(Store.text(booking, "startCity")), place(Store.text(booking, "targetCity")));
        int option;
        try {
            option = Integer.parseInt(Store.text(booking, "transportTool"));
        } catch (NumberFormatException e) {
            throw new Reply(400, "请选择运输方式");
        }
        if (option < 0 || option > 2 || !served(option, km)) {
            throw new Reply(400, "该线路不提供此运输方式");
        }
        for (String phone : new String[]{"autoClientPhoneNo", "autoReceiverPhoneNo"}) {
            if (!Store.text(booking, phone).matches("1\\d{10}")) {
                throw new Reply(400, "请输入正确的手机号");
            }
        }
        long arrival;
        try {
            arrival = Long.parseLong(Store.text(booking, "expireTime"));
        } catch (NumberFormatException e) {
            throw new Reply(400, "请选择期望到达日期");
        }
        if (arrival < System.currentTimeMillis() - 24 * 3600 * 1000L) {
            throw new Reply(400, "期望到达日期已过");
        }
        JsonElement autos = booking.get("transportedAutos");
        if (autos == null || !autos.isJsonArray() || autos.getAsJsonArray().size() == 0) {
            throw new Reply(400, "请添加车辆");
        }
        double fee = carPrice(option, km) * autos.getAsJsonArray().size();
        try {
            if (Math.abs(Double.parseDouble(Store.text(booking, "fee")) - fee) > 0.01) {
                throw new Reply(400, "运费已变化，请重新询价");
            }
        } catch (NumberFormatException e) {
            throw new Reply(400, "运费有误");
        }
        JsonArray cars = new JsonArray();
        for (JsonElement auto : autos.getAsJsonArray()) {
            JsonObject car = auto.getAsJsonObject().deepCopy();
            if (Store.text(car, "vin").length() != 17) {
                throw new Reply(400, "请输入正确的VIN码");
            }
            car.addProperty("docId", "D" + store.nextId());
            car.addProperty("status", "0");
            cars.add(car);
        }
        JsonObject order = booking.deepCopy();
        order.addProperty("memberSid", member);
        order.addProperty("orderNo", "YD" + store.nextId());
        order.addProperty("fee", fee);
        order.addProperty("distance", km);
        order.addProperty("createTime", System.currentTimeMillis());
        order.add("cars", cars);
        order.remove("transportedAutos");
        store.insert("transportOrders", order);
        store.insert("logisticsOrders", listRow(order, option, carPrice(option, km), arrival));
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", Store.text(order, "orderNo"));
        return data;
    }

    /**
     * The order as the member's logistics order list (logistics/order/list, LogisticsEndpoints) shows
     * it: priced, so awaiting payment; the client picks the cars up at the start and the receiver
     * takes them at the target; a car that the member won at auction (its avId) is named as in
     * their auctioned cars.
     */
    private JsonObject listRow(JsonObject order, int option, double carPrice, long arrival) {
        String member = Store.text(order, "memberSid");
        JsonObject row = new JsonObject();
        row.addProperty("memberSid", member);
        row.addProperty("orderId", store.nextId());
        row.add("orderNo", order.get("orderNo"));
        row.add("createTime", order.get("createTime"));
        row.add("freightTotal", order.get("fee"));
        row.addProperty("freightTotalText", String.format("%.2f", order.get("fee").getAsDouble()));
        row.addProperty("bussnessPayType", "logistics");
        row.add("voucherVos", new JsonArray());
        row.addProperty("estimateInterchangeTime", arrival);
        row.addProperty("transportTool", new String[]{"承运车队", "第三方物流", "代驾送车"}[option]);
        String[][] sides = {{"carry", "autoClient", "startLocation"}, {"interchange", "autoReceiver", "targetLocation"}};
        for (String[] side : sides) {
            row.addProperty(side[0] + "ContactName", Store.text(order, side[1] + "Name"));
            row.addProperty(side[0] + "ContactMobile", Store.text(order, side[1] + "PhoneNo"));
            row.addProperty(side[0] + "DetailAddress", Store.text(order, side[2]));
        }
        JsonArray cars = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("cars")) {
            JsonObject car = element.getAsJsonObject();
            JsonObject won = store.where("logisticsAuctionedCars", r -> Store.matches(r, "memberSid", member)
                    && Store.matches(r, "avId", Store.text(car, "model"))).stream().findFirst().orElse(null);
            JsonObject listed = won == null ? new JsonObject() : won.deepCopy();
            if (won == null) {
                listed.addProperty("type", 1);
                listed.addProperty("typeText", "自有车");
            }
            listed.remove("memberSid");
            listed.add("vin", car.get("vin"));
            listed.addProperty("licenseCode", Store.text(car, "plate"));
            listed.addProperty("freight", carPrice);
            listed.addProperty("freightText", String.format("%.2f", carPrice));
            cars.add(listed);
        }
        row.add("logisticsTransportCars", cars);
        row.addProperty("carCount", cars.size());
        LogisticsEndpoints.setStatus(row, 1);
        return row;
    }

    /**
     * The driver's code (QR or digits) for a car of one of the member's waybills: the right code
     * for a car whose driver is assigned signs it over (on its way, with the receiver's code for
     * the electronic voucher).
     */
    private Object signOver(Request request, String codeField, String code) throws Reply {
        String member = UserEndpoints.member(request);
        String docId = request.require("docId");
        JsonObject order = store.find("transportOrders", "orderNo", request.require("orderNo"));
        if (order == null || !Store.matches(order, "memberSid", member)) {
            throw new Reply(404, "运单不存在");
        }
        synchronized (store) {
            for (JsonElement element : order.getAsJsonArray("cars")) {
                JsonObject car = element.getAsJsonObject();
                if (!Store.matches(car, "docId", docId)) {
                    continue;
                }
                if (!Store.matches(car, "status", "1")) {
                    throw new Reply(400, Store.matches(car, "status", "0") ? "尚未安排司机" : "该车辆已签收");
                }
                if (!Store.text(car, codeField).equals(code.trim())) {
                    throw new Reply(400, "司机码不正确");
                }
                car.addProperty("status", "3");
                car.addProperty("signTime", System.currentTimeMillis());
                car.addProperty("qrCode", String.format("%06d", store.nextId() % 1000000));
                return car;
            }
        }
        throw new Reply(404, "车辆不存在");
    }
}
