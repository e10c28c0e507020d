package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Logistics (car transport orders): the address book, auction venues, auctioned cars, the
 * transport order and its life (submit, list by tab, detail, pay check, cancel, driver SMS), the
 * region tree, the vehicle catalogue (brands, series, models, VIN look-up) and the member's
 * freight vouchers, less those spent on a paid order. Tables: logisticsAddresses,
 * logisticsAuctionPlaces, logisticsAuctionedCars,
 * logisticsOrders, logisticsRegions, logisticsBrands, logisticsSeries, logisticsModels,
 * logisticsVinModels, logisticsVouchers, logisticsSms. Addresses, auctioned cars, orders and
 * vouchers are the requesting member's own (memberSid; UserEndpoints.member reads the request).
 *
 * Order status: 0 awaiting a quote, 1 awaiting payment, 2 awaiting pick-up, 3 in transport,
 * 4 closed, 5 done. The list's type is its tab: 0 all, 1 quote, 2 payment, 3 transport (2 and 3),
 * 4 done. A pay check leaves the amount due after the chosen vouchers in "payAmount", for the
 * bank payment by order number (netpay/repay, UserEndpoints').
 */
final class LogisticsEndpoints implements Endpoints {
    private static final String[] STATUS_TEXT = {"待报价", "待支付", "待提车", "运输中", "已关闭", "已完成"};
    private static final int[][] TAB_STATUSES = {{0, 1, 2, 3, 4, 5}, {0}, {1}, {2, 3}, {5}};

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        server.on("logistics/addressmanager/list", this::addressList);
        server.on("logistics/addressmanager/save", this::saveAddress);
        server.on("logistics/addressmanager/del", this::deleteAddress);
        server.on("logistics/addressmanager/listAuctionPlaces", this::auctionPlaces);
        server.on("logistics/auctioncar/list", request -> page(request, mine(request, "logisticsAuctionedCars")));
        server.on("logistics/order/submit", this::submit);
        server.on("logistics/order/list", this::orderList);
        server.on("logistics/order/detail", request -> order(request));
        server.on("logistics/order/cancle", this::cancel);
        server.on("logistics/order/validataPay", this::validatePay);
        server.on("logistics/order/sendSms", this::sendSms);
        server.on("logistics/selectVehicleByVin", this::vehicleByVin);
        server.on("provinceCityDistrict/getData", request -> list("logisticsRegions"));
        // The app asks with "falg" 3 only (its pay page), and picks the fee type and threshold itself.
        server.on("voucher/memberVoucherList", request -> array(vouchers(request)));
        server.on("dictBrandseriesNew/brandsNew", request -> list("logisticsBrands"));
        server.on("dictBrandseriesNew/seriesNew", request ->
                array(store.where("logisticsSeries", row -> Store.matches(row, "brand", request.param("brand", "")))));
        server.on("dictBrandseriesNew/modelsNew", request -> array(store.where("logisticsModels",
                row -> Store.matches(row, "brand", request.param("brand", ""))
                        && Store.matches(row, "series", request.param("series", "")))));
    }

    /** The addresses of one type (pick-up or delivery), the default one first, then the newest. */
    private Object addressList(Request request) throws Reply {
        String type = request.require("type");
        List<JsonObject> rows = mine(request, "logisticsAddresses");
        rows.removeIf(row -> !Store.matches(row, "type", type));
        List<JsonObject> sorted = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if ("1".equals(Store.text(rows.get(i), "defaultFlag"))) {
                sorted.add(0, rows.get(i));
            } else {
                sorted.add(rows.get(i));
            }
        }
        return page(request, sorted);
    }

    /** Adds an address, or changes the one whose id is sent; a new default clears the old one. */
    private Object saveAddress(Request request) throws Reply {
        String type = request.require("type");
        String mobile = request.require("contactMobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Reply(400, "请输入正确的手机号");
        }
        JsonObject row;
        List<JsonObject> mine = mine(request, "logisticsAddresses");
        synchronized (store) {
            if (request.param("id") != null) {
                row = mine.stream().filter(r -> Store.matches(r, "id", request.param("id"))).findFirst()
                        .orElseThrow(() -> new Reply(404, "地址不存在"));
            } else {
                row = new JsonObject();
                row.addProperty("id", String.valueOf(store.nextId()));
                row.addProperty("memberSid", UserEndpoints.member(request));
            }
            for (String field : Arrays.asList("contactName", "provinces", "city", "detailAddress")) {
                row.addProperty(field, request.require(field));
            }
            row.addProperty("area", request.param("area", ""));
            row.addProperty("contactMobile", mobile);
            row.addProperty("companyName", request.param("companyName", ""));
            row.addProperty("type", type);
            row.addProperty("defaultFlag", request.param("defaultFlag", "0"));
            if ("1".equals(Store.text(row, "defaultFlag"))) {
                for (JsonObject other : mine) {
                    if (Store.matches(other, "type", type)) {
                        other.addProperty("defaultFlag", "0");
                    }
                }
                row.addProperty("defaultFlag", "1");
            }
            if (request.param("id") == null) {
                store.insert("logisticsAddresses", row);
            }
        }
        return Store.text(row, "id");
    }

    private Object deleteAddress(Request request) throws Reply {
        String member = UserEndpoints.member(request);
        String id = request.require("id");
        boolean removed;
        synchronized (store) {
            removed = store.table("logisticsAddresses").removeIf(row -> Store.matches(row, "memberSid", member) && Store.matches(row, "id", id));
        }
        if (!removed) {
            throw new Reply(404, "地址不存在");
        }
        return "";
    }

    /** The venues of one city ("上海" or "上海市"); "全国" or no city lists them all. */
    private Object auctionPlaces(Request request) {
        String city = request.param("city", "全国").replaceFirst("市$", "");
        return page(request, store.where("logisticsAuctionPlaces",
                row -> "全国".equals(city) || Store.text(row, "city").replaceFirst("市$", "").equals(city)));
    }

    /** Makes an order from the form: both addresses, the pick-up time and at least one car. */
    private Object submit(Request request) throws Reply {
        JsonObject order = new JsonObject();
        order.addProperty("memberSid", UserEndpoints.member(request));
        for (String side : Arrays.asList("carry", "interchange")) {
            for (String field : Arrays.asList("Provinces", "City", "ContactName", "ContactMobile", "DetailAddress")) {
                order.addProperty(side + field, request.require(side + field));
            }
            order.addProperty(side + "Area", request.param(side + "Area", ""));
            order.addProperty(side + "Company", request.param(side + "Company", ""));
        }
        order.addProperty("expectCarryTime", Long.parseLong(request.require("expectCarryTime")));
        if (request.param("estimateInterchangeTime") != null) {
            order.addProperty("estimateInterchangeTime", Long.parseLong(request.param("estimateInterchangeTime")));
        }
        JsonArray cars;
        try {
            cars = JsonParser.parseString(request.require("logisticsTransportCars")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Reply(400, "车辆信息有误");
        }
        if (cars.size() == 0) {
            throw new Reply(400, "请添加车辆");
        }
        String tool = request.param("transportToolId", "");
        order.addProperty("transportTool", "1015".equals(tool) ? "拖车（小板）" : "1017".equals(tool) ? "板车（大板）"
                : "1019".equals(tool) ? "代驾" : "");
        synchronized (store) {
            long id = store.nextId();
            order.addProperty("orderId", id);
            order.addProperty("orderNo", "WL" + id);
        }
        order.addProperty("createTime", System.currentTimeMillis());
        order.add("logisticsTransportCars", cars);
        order.addProperty("carCount", cars.size());
        order.add("freightTotal", null);
        order.addProperty("freightTotalText", "待报价");
        order.addProperty("bussnessPayType", "logistics");
        order.add("voucherVos", new JsonArray());
        setStatus(order, 0);
        store.insert("logisticsOrders", order);
        return order.get("orderId").getAsLong();
    }

    /** One tab's orders, the newest first. */
    private Object orderList(Request request) throws Reply {
        int type = request.intParam("type", -1);
        if (type < 0 || type >= TAB_STATUSES.length) {
            throw new Reply(400, "订单类型有误");
        }
        Set<Integer> statuses = new HashSet<>();
        for (int status : TAB_STATUSES[type]) {
            statuses.add(status);
        }
        List<JsonObject> rows = mine(request, "logisticsOrders");
        rows.removeIf(row -> !statuses.contains(row.get("orderStatus").getAsInt()));
        List<JsonObject> newest = new ArrayList<>();
        for (JsonObject row : rows) {
            newest.add(0, row);
        }
        return page(request, newest);
    }

    private JsonObject order(Request request) throws Reply {
        String id = request.require("orderId");
        return mine(request, "logisticsOrders").stream().filter(row -> Store.matches(row, "orderId", id)).findFirst()
                .orElseThrow(() -> new Reply(404, "订单不存在"));
    }

    /** Only an order still awaiting a quote or payment can be cancelled; it is closed. */
    private Object cancel(Request request) throws Reply {
        JsonObject order = order(request);
        synchronized (store) {
            int status = order.get("orderStatus").getAsInt();
            if (status != 0 && status != 1) {
                throw new Reply(400, "当前订单不能取消");
            }
            order.addProperty("cancelRemark", request.param("remark", ""));
            setStatus(order, 4);
        }
        return "";
    }

    /**
     * The order's status and payable total now. For a payment (orderFlag "1") of an order awaiting
     * it, the chosen vouchers come off the freight; an order that they pay whole is paid at once
     * (status 2, total 0). An order in another status is only reported, for the app to reload.
     */
    private Object validatePay(Request request) throws Reply {
        JsonObject order = order(request);
        JsonObject reply = new JsonObject();
        synchronized (store) {
            JsonElement freight = order.get("freightTotal");
            double total = freight == null || freight.isJsonNull() ? 0 : freight.getAsDouble();
            if ("1".equals(request.param("orderFlag")) && order.get("orderStatus").getAsInt() == 1) {
                JsonArray chosen = new JsonArray();
                for (String id : request.param("voucherIds", "").split(",")) {
                    JsonObject voucher = vouchers(request).stream()
                            .filter(v -> Store.matches(v, "voucherReleaseId", id.trim())).findFirst().orElse(null);
                    if (id.isEmpty()) {
                        continue;
                    }
                    if (voucher == null || voucher.get("voucherTotalPrice").getAsDouble() > total) {
                        throw new Reply(400, "优惠券不可用");
                    }
                    total -= voucher.get("voucherPrice").getAsDouble();
                    chosen.add(voucher);
                }
                total = Math.max(0, total);
                order.add("voucherVos", chosen);
                order.addProperty("payAmount", total);
                if (total == 0) {
                    order.addProperty("goToPayOrNo", 1);
                    order.addProperty("payTime", System.currentTimeMillis());
                    order.addProperty("userActualPay", "0.00");
                    setStatus(order, 2);
                }
            }
            reply.addProperty("orderStatus", order.get("orderStatus").getAsInt());
            if (freight == null || freight.isJsonNull()) {
                reply.add("totalPrice", null);
            } else {
                reply.addProperty("totalPrice", total);
            }
        }
        return reply;
    }

    /** Sends the driver's contact to the member for the pick-up or delivery side that has one. */
    private Object sendSms(Request request) throws Reply {
        JsonObject order = order(request);
        String type = request.require("type");
        String flag = "2".equals(type) ? "haveInterchangeDriver" : "haveCarryDriver";
        if (!order.has(flag) || order.get(flag).getAsInt() != 1) {
            throw new Reply(400, "司机尚未分配");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("orderId", Store.text(order, "orderId"));
        sms.addProperty("type", type);
        sms.addProperty("time", System.currentTimeMillis());
        store.insert("logisticsSms", sms);
        return "";
    }

    /** The models whose VIN prefix (maker and model code) starts the VIN. */
    private Object vehicleByVin(Request request) throws Reply {
        String vin = request.require("vinCode").trim().toUpperCase();
        if (vin.length() < 15 || vin.length() > 17) {
            throw new Reply(400, "请输入15~17位VIN码");
        }
        return array(store.where("logisticsVinModels", row -> vin.startsWith(Store.text(row, "vinPrefix"))));
    }

    /** The member's vouchers less those spent: held by an order of theirs past payment (2, 3 or 5). */
    private List<JsonObject> vouchers(Request request) throws Reply {
        Set<String> spent = new HashSet<>();
        for (JsonObject order : mine(request, "logisticsOrders")) {
            int status = order.get("orderStatus").getAsInt();
            if (status > 1 && status != 4) {
                order.getAsJsonArray("voucherVos").forEach(v -> spent.add(Store.text(v.getAsJsonObject(), "voucherReleaseId")));
            }
        }
        List<JsonObject> rows = mine(request, "logisticsVouchers");
        rows.removeIf(v -> spent.contains(Store.text(v, "voucherReleaseId")));
        return rows;
    }

    static void setStatus(JsonObject order, int status) {
        order.addProperty("orderStatus", status);
        order.addProperty("orderStatusText", STATUS_TEXT[status]);
    }

    /** The requesting member's rows of a table (a copy), or the refusal of a request without one. */
    private List<JsonObject> mine(Request request, String table) throws Reply {
        String member = UserEndpoints.member(request);
        return store.where(table, row -> Store.matches(row, "memberSid", member));
    }

    private JsonArray list(String table) {
        return array(store.where(table, row -> true));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** One page (pageNo, pageSize) in the list envelope that the app reads: {"dataArray": [...]}. */
    private static JsonObject page(Request request, List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        data.add("dataArray", Store.page(rows, request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
        data.addProperty("total", rows.size());
        return data;
    }
}
