/*
 * Answers the app's subscription, group-buy, referral-share and maintenance-booking requests from
 * the server's shared in-memory Store. register must run first: it keeps the server's store in the
 * field every handler reads, then maps each path to a handler or a lambda. Handlers read request
 * parameters, filter or change Store tables, and return Gson trees or plain values, signalling
 * refusals by throwing Reply with a status and a message. Steps that read a row and then change it
 * hold the store's monitor, so two requests cannot interleave their writes. The helpers page and
 * array give lists the shapes the app reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Group buys, subscriptions, gifts and maintenance booking.
 *
 * Subscriptions: a member's saved conditions (subscribeConditions) and the auction cars that match
 * each (subscribeCars), with the pickers' brand, series and city lists (subscribeBrands,
 * subscribeSeries, subscribeCities). A condition matches a car when every field it sets does:
 * brand and series ids, one of its cities, one of its plate prefixes ("沪A", or "沪牌" for any
 * letter), age and mileage ranges (years, 10,000 km) and one of its skeleton stars.
 *
 * Group buys: brand, model and store activities (grouponBrandActivities, grouponModelActivities,
 * grouponOrgActivities) listed by city (areaCode, else the city nearest lat/lng, else Shanghai),
 * brand, status or price, a page (current, length) at a time; their details (grouponDetails), the
 * models offered (grouponStyles), the sign-ups (grouponParticipants), the provinces and cities
 * (grouponProvinces) and the news (grouponArticles, grouponArticleTypes).
 *
 * Maintenance booking: the dictionaries (maintainDictionary), the car catalogue (maintainBrands,
 * maintainSeries, maintainModels), the member's cars (customerVehicles) with the items due at their
 * mileage (maintainItems), stores, consultants and packages, free appointment times, and the orders
 * (maintainOrders); cars and orders are the requesting member's own (memberSid, read by
 * UserEndpoints.member). Order status: 0 to pay, 1 paid, 2 done, 3 cancelled, 4 to confirm done, 7 refund
 * in review, 8 to serve (paid at the store), 11 to rate.
 */
final class GroupBuySubscribeMaintainEndpoints implements Endpoints {
    /**
     * Set only by register; every handler dereferences it, so a handler called before register
     * fails with a NullPointerException.
     */
    private Store store;

    /**
     * Maps every path of this area; each lambda or method reference is the whole handling of its
     * path.
     */
    @Override
    public void register(StubServer server) {
        store = server.store();
        // subscriptions
        server.on("subscribe/selectAllList", this::allConditions);
        server.on("subscribe/selectListByCondition", this::conditionCars);
        server.on("subscribe/selectCondition", request -> condition(request.require("conditionId")));
        server.on("subscribe/saveCondition", this::saveCondition);
        server.on("subscribe/delCondition", this::deleteCondition);
        // subscribeBrands rows are letter groups, each holding a brands array (the shape brand()
        // walks), and are answered as stored.
        server.on("subscribe/selectBrandList", request -> array(store.table("subscribeBrands")));
        // Series are filtered by the brandId parameter, with "" passed when it is absent.
        server.on("subscribe/selectSeriesList", request -> array(store.where("subscribeSeries",
                row -> Store.matches(row, "brandId", request.param("brandId", "")))));
        server.on("subscribe/selectCityList", request -> array(store.table("subscribeCities")));
        // group buys
        server.on("groupbuyList/getBrandGroupBuyList", request -> groupList(request, "grouponBrandActivities",
                "brandGroupQueryVo", "brandIndexActivityMainVos", "groupbuyStatusCode", "statusCode",
                "groupbuyStatusQueryVos", "grouponStatuses"));
        // Model lists filter by priceCode on both sides and offer the grouponPrices table as
        // priceQueryVos.
        server.on("groupbuyList/getModelGroupBuyList", request -> groupList(request, "grouponModelActivities",
                "modelGroupQueryVo", "modelIndexActivityMainVos", "priceCode", "priceCode",
                "priceQueryVos", "grouponPrices"));
        // Store lists pass nulls: no extra filter and no choice list, so only city and brand
        // narrow them.
        server.on("groupbuyList/getOrgGroupBuyList", request -> groupList(request, "grouponOrgActivities",
                "orgGroupQueryVo", "orgIndexActivityMainVos", null, null, null, null));
        // The three activity kinds share one detail lookup by activityCode in grouponDetails.
        server.on("brandGroup/index", this::groupDetail);
        server.on("threePeopleGroup/index", this::groupDetail);
        server.on("storeGroup/index", this::groupDetail);
        // Two paths for the same style lookup by the activity's id (actId).
        server.on("threePeopleGroup/getVehicleByActId", this::groupStyles);
        server.on("storeGroup/getVehicleActId", this::groupStyles);
        server.on("groupParticipant/participant", this::signUp);
        server.on("groupbuyChannelApp/fastSignIn", this::fastSignUp);
        // Deposit by sign-up id; a null from find reaches payDeposit, which answers 404.
        server.on("groupParticipant/payOrderByParticipantId", request -> payDeposit(
                store.find("grouponParticipants", "id", request.require("id"))));
        // By order number, which also reaches group-buy orders of the orders table (see
        // groupOrder).
        server.on("groupParticipant/payOrderByOrderNo", request -> payDeposit(groupOrder(request.require("orderNo"))));
        server.on("location/selectProvinceAndCitys", request -> array(store.table("grouponProvinces")));
        server.on("newsArticle/index", this::articles);
        // gifts
        server.on("member/share", this::share);
        // maintenance booking
        server.on("common/dictionary", this::dictionary);
        // Brands and series are plain arrays, while models, packages and orders come paged in the
        // dataArray envelope.
        server.on("maintainVehicle/brands", request -> array(store.table("maintainBrands")));
        server.on("maintainVehicle/series", request -> array(store.where("maintainSeries",
                row -> Store.matches(row, "brandSid", request.param("brandSid", "")))));
        server.on("maintainVehicle/models", request -> page(request, store.where("maintainModels",
                row -> Store.matches(row, "seriesSid", request.param("seriesSid", "")))));
        // Only the requesting member's cars, since mine filters on memberSid.
        server.on("customerVehicle/list", request -> array(mine(request, "customerVehicles")));
        server.on("customerVehicle/detail", this::carDetail);
        server.on("customerVehicle/save", this::saveCar);
        server.on("customerVehicle/setDefault", this::defaultCar);
        server.on("maintainStore/list", request -> array(store.table("maintainStores")));
        server.on("maintainStore/detail", this::storeDetail);
        // An empty or absent storeId lists every consultant; otherwise only those whose nested
        // organ.orgSid equals it. The short-circuit means organ is read only when a storeId is
        // sent.
        server.on("maintainConsultant/list", request -> array(store.where("maintainConsultants",
                row -> request.param("storeId", "").isEmpty()
                        || Store.matches(row.getAsJsonObject("organ"), "orgSid", request.param("storeId")))));
        server.on("maintainPackage/query", this::packages);
        server.on("maintainOrder/store", this::storeTakesCar);
        server.on("maintainOrder/timeSlots", this::timeSlots);
        server.on("maintainOrder/appointmentDiscount", this::discount);
        server.on("maintainOrder/create", this::createOrder);
        // The member's orders, paged by pageNo and pageSize.
        server.on("maintainOrder/list", request -> page(request, mine(request, "maintainOrders")));
        server.on("maintainOrder/detail", this::order);
        // Cancelling is allowed from 0 (to pay) or 8 (to serve) and moves to 3.
        server.on("maintainOrder/cancel", request -> moveOrder(request, "3", "已取消", "0", "8"));
        // Confirming is allowed only from 4 (to confirm done) and moves to 11 (to rate).
        server.on("maintainOrder/confirm", request -> moveOrder(request, "11", "待评价", "4"));
        server.on("maintainOrder/comment", this::comment);
        // A refund can be asked only from 1 (paid) and moves to 7.
        server.on("maintainOrder/refund", request -> moveOrder(request, "7", "退款审核中", "1"));
    }

    // ---------------------------------------------------------------- subscriptions

    /** The member's conditions, each with its match count and its first two cars. */
    private Object allConditions(Request request) {
        // An absent memberId becomes "" and is matched against the rows' memberId like any other
        // value.
        String member = request.param("memberId", "");
        JsonArray out = new JsonArray();
        // Every car list is rebuilt by a full scan for each condition on every call.
        for (JsonObject condition : store.where("subscribeConditions", row -> Store.matches(row, "memberId", member))) {
            List<JsonObject> cars = matchingCars(condition);
            // subList(0, min(2, size)) keeps at most two cars, while the count is the total: 5
            // matches give 2 cars and resultCount 5; no match gives an empty list and 0.
            out.add(selectCar(condition, cars.subList(0, Math.min(2, cars.size())), cars.size()));
        }
        return out;
    }

    /** One condition with a page (pageIndex, 10 a page) of its cars. */
    private Object conditionCars(Request request) throws Reply {
        // An unknown conditionId answers 404 before any matching is done.
        JsonObject condition = condition(request.require("conditionId"));
        List<JsonObject> cars = matchingCars(condition);
        // pageIndex defaults to 1.
        int page = request.intParam("pageIndex", 1);
        List<JsonObject> rows = new ArrayList<>();
        // Store.page yields JSON elements; they are turned back into objects so selectCar can
        // build its array.
        Store.page(cars, page, 10).forEach(car -> rows.add(car.getAsJsonObject()));
        // resultCount is the full match count, not the size of the page.
        return selectCar(condition, rows, cars.size());
    }

    /**
     * The answer shape shared by allConditions and conditionCars: the condition itself, the cars
     * listed and the total count.
     */
    private static JsonObject selectCar(JsonObject condition, List<JsonObject> cars, int count) {
        JsonObject out = new JsonObject();
        out.add("condition", condition);
        out.add("resultList", array(cars));
        out.addProperty("resultCount", count);
        return out;
    }

    /**
     * Shared by the selectCondition path, the car pages and updates; an unknown id answers 404.
     */
    private JsonObject condition(String id) throws Reply {
        JsonObject condition = store.find("subscribeConditions", "id", id);
        if (condition == null) {
            throw new Reply(404, "订阅不存在");
        }
        return condition;
    }

    /**
     * The only fields a client may set; an update clears all of them first, so a field left out of
     * the request is removed rather than kept.
     */
    private static final String[] CONDITION_FIELDS = {"brandId", "brandName", "seriesId", "seriesName", "cityName",
            "licenseName", "ageMin", "ageMax", "mileageMin", "mileageMax", "skeleton"};

    /** Adds a condition, or replaces the fields of the one whose id is sent; answers its id. */
    private Object saveCondition(Request request) throws Reply {
        String member = request.param("memberId", "");
        // Fields are gathered before the lock; empty parameters are dropped, so no field can be
        // saved as "".
        JsonObject fields = new JsonObject();
        for (String field : CONDITION_FIELDS) {
            String value = request.param(field, "");
            if (!value.isEmpty()) {
                fields.addProperty(field, value);
            }
        }
        // A save with no non-empty field answers 400 before the store is touched.
        if (fields.size() == 0) {
            throw new Reply(400, "请选择订阅条件");
        }
        // Held across lookup, insertion and field writes, so two saves cannot interleave on the
        // same row.
        synchronized (store) {
            JsonObject row;
            // No id means a new condition: a fresh id, the owner and setFlag 1 are written and the
            // row is inserted, then filled with the fields below.
            if (request.param("id", "").isEmpty()) {
                row = new JsonObject();
                row.addProperty("id", store.nextId());
                row.addProperty("memberId", member);
                row.addProperty("setFlag", 1);
                store.insert("subscribeConditions", row);
            } else {
                // An existing id answers 404 when unknown and 403 when it is another member's.
                row = condition(request.param("id"));
                if (!Store.matches(row, "memberId", member)) {
                    throw new Reply(403, "不能修改他人的订阅");
                }
                for (String field : CONDITION_FIELDS) {
                    row.remove(field);
                }
            }
            for (String field : fields.keySet()) {
                row.add(field, fields.get(field));
            }
            // brandId is stored as a number: "12" becomes 12, while a non-numeric brandId answers
            // 400.
            if (row.has("brandId")) {
                try {
                    row.addProperty("brandId", Integer.parseInt(Store.text(row, "brandId")));
                } catch (NumberFormatException e) {
                    throw new Reply(400, "品牌不正确");
                }
            }
            // brandLogo is refreshed from the subscribeBrands groups on each save; no brand or an
            // unknown one gives "".
            JsonObject brand = brand(Store.text(row, "brandId"));
            row.addProperty("brandLogo", brand == null ? "" : Store.text(brand, "logo"));
            // Answers the condition's id as text, for both new and updated rows.
            return Store.text(row, "id");
        }
    }

    private Object deleteCondition(Request request) throws Reply {
        String id = request.require("id");
        // Removes by id alone; 404 when store.remove reports that no row went.
        if (!store.remove("subscribeConditions", "id", id)) {
            throw new Reply(404, "订阅不存在");
        }
        return id;
    }

    /**
     * Walks each letter group's brands array and returns the first brand whose id matches, else
     * null.
     */
    private JsonObject brand(String id) {
        for (JsonObject letter : store.table("subscribeBrands")) {
            for (JsonElement brand : letter.getAsJsonArray("brands")) {
                if (Store.matches(brand.getAsJsonObject(), "id", id)) {
                    return brand.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private List<JsonObject> matchingCars(JsonObject condition) {
        // Scans every subscribeCars row on each call, testing each with matches.
        return store.where("subscribeCars", car -> matches(condition, car));
    }

    /** Whether the car meets every field that the condition sets. */
    static boolean matches(JsonObject condition, JsonObject car) {
        // For brand and series, an empty id or "0" means any: a condition with brandId 0 accepts
        // every brand.
        String brandId = Store.text(condition, "brandId");
        if (!brandId.isEmpty() && !"0".equals(brandId) && !Store.matches(car, "brandId", brandId)) {
            return false;
        }
        String seriesId = Store.text(condition, "seriesId");
        if (!seriesId.isEmpty() && !"0".equals(seriesId) && !Store.matches(car, "seriesId", seriesId)) {
            return false;
        }
        // cityName holds a comma-separated list and the car's city must equal one entry exactly:
        // "a,b" accepts a car in "b" but not one in "ab".
        String cities = Store.text(condition, "cityName");
        if (!cities.isEmpty() && !Arrays.asList(cities.split(",")).contains(Store.text(car, "cityName"))) {
            return false;
        }
        String plates = Store.text(condition, "licenseName");
        if (!plates.isEmpty()) {
            String plate = Store.text(car, "licenseName");
            boolean any = false;
            for (String prefix : plates.split(",")) {
                // A prefix counts only if it is two characters long; its first must begin the
                // plate, then either its second is 牌 (any letter) or the whole prefix begins the
                // plate. Against "沪A,沪牌" a plate starting 沪B fails the first entry and passes the
                // second.
                any |= prefix.length() == 2 && plate.startsWith(prefix.substring(0, 1))
                        && (prefix.charAt(1) == '牌' || plate.startsWith(prefix));
            }
            if (!any) {
                return false;
            }
        }
        // Both bounds are inclusive and each is optional; the age and mileage tests must both
        // pass.
        if (!inRange(Store.text(car, "age"), Store.text(condition, "ageMin"), Store.text(condition, "ageMax"))
                || !inRange(Store.text(car, "mileage"), Store.text(condition, "mileageMin"), Store.text(condition, "mileageMax"))) {
            return false;
        }
        String skeleton = Store.text(condition, "skeleton");
        // skeleton is a comma-separated list of stars; empty means any.
        return skeleton.isEmpty() || Arrays.asList(skeleton.split(",")).contains(Store.text(car, "skeleton"));
    }

    private static boolean inRange(String value, String min, String max) {
        // A car without the value counts as 0: with ageMax 3 it passes, with ageMin 1 it fails. A
        // non-numeric value or bound throws NumberFormatException out of matches.
        double v = Double.parseDouble(value.isEmpty() ? "0" : value);
        return (min.isEmpty() || v >= Double.parseDouble(min)) && (max.isEmpty() || v <= Double.parseDouble(max));
    }

    // ---------------------------------------------------------------- group buys

    /**
     * One kind of group-buy list: the filters of the city it shows (its cities, brands and the
     * other filter's choices) and a page of its activities there.
     */
    private Object groupList(Request request, String table, String queryVo, String listName, String filterParam,
                             String filterField, String choicesName, String choicesTable) {
        // The city comes from areaCode, else from the point's nearest city, else the default code.
        String area = request.param("areaCode", "");
        if (area.isEmpty()) {
            area = nearestCity(request.param("lat", ""), request.param("lng", ""));
        }
        // Copied into an effectively final local so the lambda below can use it.
        String city = area;
        String brand = request.param("brand", "");
        // With a null filterParam the extra filter stays off.
        String other = filterParam == null ? "" : request.param(filterParam, "");
        // Brand choices are gathered from every activity of the city before the brand and extra
        // filters, so picking a brand does not shrink the brand list.
        List<JsonObject> inCity = store.where(table, row -> Store.matches(row, "areaCode", city));
        List<JsonObject> rows = new ArrayList<>();
        JsonArray brands = new JsonArray();
        for (JsonObject row : inCity) {
            for (JsonElement b : row.getAsJsonArray("brandList")) {
                // JsonArray.contains compares by equals, so a brand shared by several activities
                // is listed once.
                if (!brands.contains(b)) {
                    brands.add(b);
                }
            }
            // The brand parameter is compared as a JSON string primitive with the entries of each
            // row's brandList.
            if ((brand.isEmpty() || row.getAsJsonArray("brandList").contains(new com.google.gson.JsonPrimitive(brand)))
                    && (other.isEmpty() || Store.matches(row, filterField, other))) {
                rows.add(row);
            }
        }
        JsonObject query = new JsonObject();
        // Every city of grouponCities is offered, not only the cities with activities.
        query.add("cityQueryVos", array(store.table("grouponCities")));
        query.add("brands", brands);
        if (choicesName != null) {
            query.add(choicesName, array(store.table(choicesTable)));
        }
        JsonObject out = new JsonObject();
        out.add(queryVo, query);
        // current and length default to 1 and 10.
        out.add(listName, Store.page(rows, request.intParam("current", 1), request.intParam("length", 10)));
        return out;
    }

    /** The code of the city nearest the point, or Shanghai's when there is no point. */
    private String nearestCity(String lat, String lng) {
        // Also the answer when grouponCities is empty.
        String best = "310100";
        if (lat.isEmpty() || lng.isEmpty()) {
            return best;
        }
        // A non-numeric lat or lng throws NumberFormatException out of the handler.
        double y = Double.parseDouble(lat), x = Double.parseDouble(lng), nearest = Double.MAX_VALUE;
        for (JsonObject city : store.table("grouponCities")) {
            double dy = city.get("lat").getAsDouble() - y, dx = city.get("lng").getAsDouble() - x;
            // Ranks by the squared difference in degrees, which is enough to order cities: from
            // (0, 0) a city at (1, 1) scores 2 and beats one at (0, 2) scoring 4. The strict <
            // keeps the earlier city on a tie.
            if (dy * dy + dx * dx < nearest) {
                nearest = dy * dy + dx * dx;
                best = Store.text(city, "code");
            }
        }
        return best;
    }

    private JsonObject activity(String activityCode) throws Reply {
        // Found by activityCode; an unknown code answers 404.
        JsonObject detail = store.find("grouponDetails", "activityCode", activityCode);
        if (detail == null) {
            throw new Reply(404, "活动不存在");
        }
        return detail;
    }

    private Object groupDetail(Request request) throws Reply {
        return activity(request.require("activityCode"));
    }

    private Object groupStyles(Request request) throws Reply {
        // Found by the activity's id rather than its code; the styles array is answered as stored.
        JsonObject detail = store.find("grouponDetails", "id", request.require("actId"));
        if (detail == null) {
            throw new Reply(404, "活动不存在");
        }
        return detail.getAsJsonArray("styles");
    }

    /** Signs up for an activity that is open: the count goes up and the deposit is asked. */
    private Object signUp(Request request) throws Reply {
        JsonObject detail = store.find("grouponDetails", "id", request.require("activityId"));
        if (detail == null) {
            throw new Reply(404, "活动不存在");
        }
        // endFlag must be present on the row; an ended activity answers 400 before anything
        // changes.
        if (detail.get("endFlag").getAsBoolean()) {
            throw new Reply(400, "活动已结束");
        }
        // Name and phone are checked here, so a bad sign-up answers 400 before the counts move.
        JsonObject participant = participant(request);
        // The deposit is copied onto the sign-up, so payDeposit can price it later without the
        // activity.
        participant.add("depositAmt", detail.get("depositAmt"));
        participant.addProperty("activityId", Store.text(detail, "id"));
        participant.addProperty("userId", request.param("userId", ""));
        participant.addProperty("survey", request.param("survey", ""));
        // Count updates and the insertion happen under one lock so concurrent sign-ups each count
        // once.
        synchronized (store) {
            detail.addProperty("actualGroupNum", detail.get("actualGroupNum").getAsInt() + 1);
            // The activity code may appear in any of the three list tables; each hit gets
            // signInNum plus one and needNum minus one, floored at 0: needNum 1 becomes 0 and 0
            // stays 0.
            for (String table : new String[]{"grouponBrandActivities", "grouponModelActivities", "grouponOrgActivities"}) {
                JsonObject row = store.find(table, "activityCode", Store.text(detail, "activityCode"));
                if (row != null) {
                    row.addProperty("signInNum", row.get("signInNum").getAsInt() + 1);
                    if (row.has("needNum")) {
                        row.addProperty("needNum", Math.max(0, row.get("needNum").getAsInt() - 1));
                    }
                }
            }
            store.insert("grouponParticipants", participant);
        }
        // The deposit is answered as a number, read back from the activity.
        return result(participant, detail.get("depositAmt").getAsDouble());
    }

    /** The new-car mart's quick sign-up: no activity, no deposit. */
    private Object fastSignUp(Request request) throws Reply {
        // No depositAmt is set, so payDeposit treats the deposit as 0 and refuses to pay.
        JsonObject participant = participant(request);
        participant.addProperty("province", request.param("province", ""));
        participant.addProperty("city", request.param("city", ""));
        store.insert("grouponParticipants", participant);
        return result(participant, 0);
    }

    private JsonObject participant(Request request) throws Reply {
        String name = request.require("participant");
        String phone = request.require("participantCellphone");
        // The phone must be 11 digits starting with 1: "13800000000" passes; a number with a
        // leading + or a space fails.
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(400, "请输入正确的手机号");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId());
        row.addProperty("participant", name);
        row.addProperty("participantCellphone", phone);
        row.addProperty("needVehicleDesc", request.param("needVehicleDesc", ""));
        // The order number is "G" plus the new id: id 57 gives "G57", the number payOrderByOrderNo
        // later finds it by.
        row.addProperty("orderNo", "G" + Store.text(row, "id"));
        // Every sign-up starts unpaid.
        row.addProperty("paid", false);
        return row;
    }

    /**
     * The bank's pay request for a sign-up's deposit (the bank is a stand-in in the app); a sign-up
     * that is unknown, already paid or has no deposit is refused.
     */
    private Object payDeposit(JsonObject participant) throws Reply {
        if (participant == null) {
            throw new Reply(404, "报名不存在");
        }
        // A missing depositAmt counts as 0.
        double deposit = participant.has("depositAmt") ? participant.get("depositAmt").getAsDouble() : 0;
        // The paid field must exist; sign-ups set it at creation and groupOrder sets it on its
        // copy.
        if (participant.get("paid").getAsBoolean() || deposit <= 0) {
            throw new Reply(400, "订单无需支付");
        }
        JsonObject reqData = new JsonObject();
        reqData.addProperty("orderNo", Store.text(participant, "orderNo"));
        // Two decimals in Locale.ROOT, so a comma-decimal default locale cannot turn 50 into
        // "50,00"; 50 gives "50.00".
        reqData.addProperty("amount", String.format(java.util.Locale.ROOT, "%.2f", deposit));
        // Local time of the default zone, as yyyyMMddHHmmss.
        reqData.addProperty("dateTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        JsonObject pay = new JsonObject();
        pay.addProperty("version", "1.0");
        pay.addProperty("charset", "UTF-8");
        pay.addProperty("signType", "SHA-256");
        pay.add("reqData", reqData);
        return pay;
    }

    /**
     * A sign-up by its order number; else the order centre's group-buy order of that number
     * (UserEndpoints' orders, orderType 4, paid once its status leaves 0).
     */
    private JsonObject groupOrder(String orderNo) {
        // Sign-ups are checked first: a sign-up with this number wins even when an order shares
        // it.
        JsonObject participant = store.find("grouponParticipants", "orderNo", orderNo);
        JsonObject order = store.find("orders", "orderNo", orderNo);
        // Answers the sign-up (null when none, which payDeposit answers with 404) unless no
        // sign-up has the number and an orderType 4 order does.
        if (participant != null || order == null || !Store.matches(order, "orderType", 4)) {
            return participant;
        }
        // A deep copy, so adding paid does not change the stored order; status 0 means unpaid and
        // any other status paid, so status 1 is refused as needing no payment.
        JsonObject payable = order.deepCopy();
        payable.addProperty("paid", !Store.matches(order, "status", 0));
        return payable;
    }

    private static JsonObject result(JsonObject participant, double deposit) {
        // The answer holds the sign-up's id, the deposit and payInfoList: name, phone and wanted
        // car in that order.
        JsonObject out = new JsonObject();
        out.add("id", participant.get("id"));
        out.addProperty("depositAmt", deposit);
        JsonArray info = new JsonArray();
        info.add(Store.text(participant, "participant"));
        info.add(Store.text(participant, "participantCellphone"));
        info.add(Store.text(participant, "needVehicleDesc"));
        out.add("payInfoList", info);
        return out;
    }

    /** The news by city, brand and type, 10 a page; the recommends come with page 1. */
    private Object articles(Request request) {
        String city = request.param("city", "");
        String brand = request.param("brand", "");
        String type = request.param("articleType", "");
        int page = request.intParam("current", 1);
        // Each of city, brand and type left empty means any.
        Predicate<JsonObject> filter = row -> (city.isEmpty() || Store.matches(row, "city", city))
                && (brand.isEmpty() || Store.matches(row, "brand", brand))
                && (type.isEmpty() || Store.matches(row, "articleType", type));
        // The regular list leaves out recommended articles; every row must carry recommend.
        List<JsonObject> news = store.where("grouponArticles", row -> !row.get("recommend").getAsBoolean() && filter.test(row));
        JsonArray brands = new JsonArray();
        // Brand choices come from all articles whatever the filters, each distinct JSON value
        // once.
        for (JsonObject row : store.table("grouponArticles")) {
            if (!brands.contains(row.get("brand"))) {
                brands.add(row.get("brand"));
            }
        }
        JsonObject out = new JsonObject();
        out.add("brandList", brands);
        out.add("typeList", array(store.table("grouponArticleTypes")));
        // Recommends come only with page 1; later pages get an empty array so they are not
        // repeated.
        out.add("recommendsVo", page == 1 ? array(store.where("grouponArticles",
                row -> row.get("recommend").getAsBoolean() && filter.test(row))) : new JsonArray());
        // Ten a page, from the current parameter.
        out.add("newsArticles", Store.page(news, page, 10));
        return out;
    }

    // ---------------------------------------------------------------- gifts

    /** The member's referral share: the QR picture and the page a friend signs up on. */
    private Object share(Request request) {
        // An absent memberSid becomes "", and both the picture path and the referral address are
        // built from it.
        String member = request.param("memberSid", "");
        JsonObject out = new JsonObject();
        out.addProperty("shareImg", "qr/member_" + member + ".png");
        out.addProperty("shareUrl", "http://wap.carmarket.example/register?ref=" + member);
        out.addProperty("shareIcon", "");
        return out;
    }

    // ---------------------------------------------------------------- maintenance booking

    /** Dictionary entries by code (codes, comma-separated): 401 cities, 402 car kinds, 404 provinces. */
    private Object dictionary(Request request) throws Reply {
        JsonObject out = new JsonObject();
        // The dictionary table holds a single row keyed by code; an empty table makes get(0)
        // throw.
        JsonObject all = store.table("maintainDictionary").get(0);
        // Unknown codes are skipped: "401,999" answers only 401.
        for (String code : request.require("codes").split(",")) {
            if (all.has(code)) {
                out.add(code, all.get(code));
            }
        }
        return out;
    }

    /** The requesting member's rows of a table (a copy), or the refusal of a request without one. */
    private List<JsonObject> mine(Request request, String table) throws Reply {
        String member = UserEndpoints.member(request);
        return store.where(table, row -> Store.matches(row, "memberSid", member));
    }

    private JsonObject car(Request request, String id) throws Reply {
        // Another member's car looks the same as an unknown one: 404.
        return mine(request, "customerVehicles").stream().filter(row -> Store.matches(row, "id", id)).findFirst()
                .orElseThrow(() -> new Reply(404, "车辆不存在"));
    }

    /** A car with the items due at its mileage (each item every so many km). */
    private Object carDetail(Request request) throws Reply {
        // A deep copy, so the due items are added to the answer only, never to the stored car.
        JsonObject car = car(request, request.require("id")).deepCopy();
        double miles = car.get("currentMiles").getAsDouble();
        JsonArray items = new JsonArray();
        for (JsonObject item : store.table("maintainItems")) {
            JsonObject due = new JsonObject();
            due.add("id", item.get("id"));
            due.add("name", item.get("name"));
            int every = item.get("every").getAsInt();
            // An item is due in the last fifth of each interval: with every 5000, 12,400 km leaves
            // 2,400 (under 4,000, not due) and 14,200 km leaves 4,200 (due). An interval of 0 or
            // less is never due.
            due.addProperty("enable", every > 0 && miles % every >= every * 0.8);
            items.add(due);
        }
        car.add("items", items);
        return car;
    }

    /** Adds a car (of a model) or changes the one whose id is sent; it becomes the default. */
    private Object saveCar(Request request) throws Reply {
        String firstDate = request.require("strFirstDate");
        double miles;
        try {
            // A non-numeric mileage answers 400, and so does a negative one, with the same
            // message.
            miles = Double.parseDouble(request.require("currentMiles"));
        } catch (NumberFormatException e) {
            throw new Reply(400, "里程须为数字");
        }
        if (miles < 0) {
            throw new Reply(400, "里程须为数字");
        }
        synchronized (store) {
            JsonObject car;
            // Without an id a new car is made from modelSid, which is required only in this case;
            // an unknown model answers 404.
            if (request.param("id", "").isEmpty()) {
                JsonObject model = store.find("maintainModels", "sid", request.require("modelSid"));
                if (model == null) {
                    throw new Reply(404, "车型不存在");
                }
                car = new JsonObject();
                car.addProperty("id", store.nextId());
                car.addProperty("memberSid", UserEndpoints.member(request));
                car.addProperty("modelSid", Store.text(model, "sid"));
                // selledName defaults to the model's name.
                car.addProperty("selledName", request.param("selledName", Store.text(model, "name")));
                car.addProperty("logoUrl", "");
                store.insert("customerVehicles", car);
            } else {
                // With an id only the member's own car is changed; others answer 404.
                car = car(request, request.param("id"));
            }
            // Both paths overwrite the first date and the mileage with the sent values.
            car.addProperty("strFirstDate", firstDate);
            car.addProperty("currentMiles", miles);
            // A saved car always becomes the member's default.
            makeDefault(car);
            return car;
        }
    }

    private Object defaultCar(Request request) throws Reply {
        JsonObject car = car(request, request.require("id"));
        // The same lock as saveCar, so default flags are not rewritten by two requests at once.
        synchronized (store) {
            makeDefault(car);
        }
        return Store.text(car, "id");
    }

    private void makeDefault(JsonObject car) {
        for (JsonObject row : store.where("customerVehicles", row -> Store.matches(row, "memberSid", Store.text(car, "memberSid")))) {
            // Compares by identity (==), so car must be the very object this table's where yields;
            // it gets 1 and the member's other cars 0.
            row.addProperty("defaultFlag", row == car ? 1 : 0);
        }
    }

    private JsonObject maintainStore(String id) throws Reply {
        // Found by orgSid; an unknown store answers 404.
        JsonObject row = store.find("maintainStores", "orgSid", id);
        if (row == null) {
            throw new Reply(404, "门店不存在");
        }
        return row;
    }

    private Object storeDetail(Request request) throws Reply {
        JsonObject row = maintainStore(request.require("storeId"));
        // A copy with the store's fields also under the names the booking pages read; the stored
        // row is unchanged.
        JsonObject out = row.deepCopy();
        out.addProperty("storeId", Store.text(row, "orgSid"));
        out.addProperty("shopNames", Store.text(row, "orgNameAbbr"));
        out.addProperty("shopAddress", Store.text(row, "address"));
        out.addProperty("brandLogo", Store.text(row, "storeLogo"));
        return out;
    }

    /** The packages by car kind, city and district, or by store, a page (pageNo, pageSize) at a time. */
    private Object packages(Request request) {
        String kind = request.param("kindId", "");
        String city = request.param("cityId", "");
        String location = request.param("locationId", "");
        String org = request.param("orgId", "");
        List<JsonObject> rows = store.where("maintainPackages", row -> (kind.isEmpty() || Store.matches(row, "kindId", kind))
                && (city.isEmpty() || Store.matches(row, "cityId", city))
                && (location.isEmpty() || location.equals(city) || Store.matches(row, "locationId", location))
                && (org.isEmpty() || Store.matches(row, "storeId", org)));
        return page(request, rows);
    }

    /** A store takes a car for maintenance when both are known. */
    private Object storeTakesCar(Request request) throws Reply {
        // Only checks: an unknown store or a car not the member's answers 404, else "ok".
        maintainStore(request.require("orgId"));
        car(request, request.require("carId"));
        return "ok";
    }

    /**
     * Four fixed appointment hours a day.
     */
    private static final String[] HOURS = {"09:00", "11:00", "14:00", "16:00"};

    /** The next three days' free times at a store: a time booked there is no longer offered. */
    private Object timeSlots(Request request) throws Reply {
        String org = request.require("orgId");
        maintainStore(org);
        JsonArray out = new JsonArray();
        // Today by the system clock; days 1 to 3 are offered, so today is left out and at most 12
        // slots come back.
        java.time.LocalDate day = java.time.LocalDate.now();
        for (int d = 1; d <= 3; d++) {
            for (String hour : HOURS) {
                // LocalDate prints as yyyy-MM-dd, so the slot reads as the "yyyy-MM-dd HH:mm" text
                // createOrder saves as appointment and appointMillis parses.
                String time = day.plusDays(d) + " " + hour;
                // A slot is taken by any order at that store and time whose status is not 3, so
                // cancelling an order frees its slot. The orders table is scanned once per slot.
                boolean booked = !store.where("maintainOrders", row -> Store.matches(row, "storeId", org)
                        && Store.matches(row, "appointment", time) && !Store.matches(row, "status", "3")).isEmpty();
                if (!booked) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("time", time);
                    slot.addProperty("discount", discountAt(time));
                    out.add(slot);
                }
            }
        }
        return out;
    }

    /** Morning appointments are 10 % off. */
    private static String discountAt(String time) {
        // Matches on the text's end only, so any time ending 09:00 or 11:00 gets the label and any
        // other, afternoon or not, gets "".
        return time.endsWith("09:00") || time.endsWith("11:00") ? "9折" : "";
    }

    private Object discount(Request request) throws Reply {
        JsonObject out = new JsonObject();
        // The label for any time string sent, with no check that the slot exists.
        out.addProperty("discount", discountAt(request.require("time")));
        return out;
    }

    /** Books maintenance: the chosen packages and items at a store and time; paid online it waits for payment. */
    private Object createOrder(Request request) throws Reply {
        String name = request.require("customerName");
        String phone = request.require("customerCellphone");
        String time = request.require("appointmentTime");
        // The same phone rule as group-buy sign-ups.
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(400, "请输入正确的手机号");
        }
        // A known consultant decides the store through organ.orgSid and storeId is then not read;
        // otherwise storeId is required.
        JsonObject consultant = store.find("maintainConsultants", "id", request.param("consultantSid", ""));
        String org = consultant != null ? Store.text(consultant.getAsJsonObject("organ"), "orgSid") : request.require("storeId");
        // An unknown store answers 404 before anything is saved.
        JsonObject shop = maintainStore(org);
        double amount = 0;
        JsonArray packageNames = new JsonArray();
        JsonArray packagePrices = new JsonArray();
        // Packages are comma-separated bagIds; unknown ids are skipped and prices add up: 300 and
        // 199 give 499.0.
        for (String id : request.param("packages", "").split(",")) {
            JsonObject pkg = store.find("maintainPackages", "bagId", id);
            if (pkg != null) {
                amount += pkg.get("price").getAsDouble();
                packageNames.add(pkg.get("bagName"));
                packagePrices.add(Store.text(pkg, "price"));
            }
        }
        JsonArray itemNames = new JsonArray();
        // Items are comma-separated ids too, kept by name only, with no price.
        for (String id : request.param("items", "").split(",")) {
            JsonObject item = store.find("maintainItems", "id", id);
            if (item != null) {
                itemNames.add(item.get("name"));
            }
        }
        // payType "1" is online payment; the default "2" or any other value pays at the store.
        boolean online = "1".equals(request.param("payType", "2"));
        JsonObject order = new JsonObject();
        synchronized (store) {
            // The order number is "M" plus a fresh id.
            order.addProperty("orderNo", "M" + store.nextId());
            order.addProperty("memberSid", UserEndpoints.member(request));
            // Online orders wait for payment (0); the others wait for service (8).
            order.addProperty("status", online ? "0" : "8");
            order.addProperty("statusDesc", online ? "待付款" : "待服务");
            // The first package's name titles the order, with a default title when no package was
            // found.
            order.addProperty("maintainName", packageNames.size() > 0 ? packageNames.get(0).getAsString() : "常规保养");
            // The total is prefixed with the currency sign in double form: 499 gives "￥499.0".
            order.addProperty("amount", "\uffe5" + amount);
            order.addProperty("orderTime", System.currentTimeMillis());
            order.addProperty("appointment", time);
            // A malformed time answers 400 here, before the order reaches the table.
            order.addProperty("appointTime", appointMillis(time));
            order.addProperty("storeId", org);
            order.addProperty("storeName", Store.text(shop, "orgNameAbbr"));
            order.addProperty("orgNameAbbr", Store.text(shop, "orgNameAbbr"));
            order.addProperty("storeAddress", Store.text(shop, "address"));
            order.addProperty("storePhone", Store.text(shop, "phone"));
            order.add("storeLatitude", shop.get("lat"));
            order.add("storeLongitude", shop.get("lng"));
            order.addProperty("consultantName", consultant == null ? "" : Store.text(consultant, "name"));
            order.addProperty("userName", name);
            order.addProperty("userPhone", phone);
            // The car is optional: an unknown scviSid leaves currentCar as "".
            JsonObject car = mine(request, "customerVehicles").stream()
                    .filter(row -> Store.matches(row, "id", request.param("scviSid", ""))).findFirst().orElse(null);
            order.addProperty("currentCar", car == null ? "" : Store.text(car, "selledName"));
            order.add("maintenanceNames", itemNames);
            order.add("packageNames", packageNames);
            order.add("packagePrices", packagePrices);
            // Added at the head of the list, so the newest order comes first in
            // maintainOrder/list.
            store.table("maintainOrders").add(0, order);
        }
        return order;
    }

    /** "2026-01-05 09:00" (in the default time zone, as the app shows it) as epoch milliseconds. */
    private static long appointMillis(String time) throws Reply {
        try {
            // The pattern needs two-digit hours and minutes: "9:00" fails and answers 400.
            return java.time.LocalDateTime.parse(time, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                    .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            throw new Reply(400, "预约时间格式不正确");
        }
    }

    private JsonObject order(Request request) throws Reply {
        String orderNo = request.require("orderNo");
        // Only the member's orders: another member's order number answers 404.
        return mine(request, "maintainOrders").stream().filter(row -> Store.matches(row, "orderNo", orderNo)).findFirst()
                .orElseThrow(() -> new Reply(404, "订单不存在"));
    }

    /** Moves an order in one of the given statuses to the next one; others are refused. */
    private Object moveOrder(Request request, String to, String desc, String... from) throws Reply {
        // The order is found outside the lock; its status is checked and changed inside it.
        JsonObject order = order(request);
        synchronized (store) {
            // The order's status, as text, must be one of from; otherwise 400 and nothing changes.
            if (!Arrays.asList(from).contains(Store.text(order, "status"))) {
                throw new Reply(400, "订单当前状态不能进行此操作");
            }
            order.addProperty("status", to);
            order.addProperty("statusDesc", desc);
            // A reason is recorded only when one is sent.
            if (request.param("reason") != null) {
                order.addProperty("reason", request.param("reason"));
            }
        }
        return order;
    }

    /** Rates a serviced order: two scores of 1 to 5 stars. */
    private Object comment(Request request) throws Reply {
        // Both scores are required, numeric and from 1 to 5 inclusive: 4.5 passes, 0 and 6 answer
        // 400. They are checked before the status moves.
        for (String score : new String[]{"serviceScore", "environmentScore"}) {
            double value;
            try {
                value = Double.parseDouble(request.require(score));
            } catch (NumberFormatException e) {
                throw new Reply(400, "评分须为数字");
            }
            if (value < 1 || value > 5) {
                throw new Reply(400, "请为服务和环境打分");
            }
        }
        // Moves 11 (to rate) to 2 (done); an order in any other status is refused and no score is
        // saved.
        JsonObject order = (JsonObject) moveOrder(request, "2", "已完成", "11");
        // The scores are stored as the sent text, after moveOrder has released the lock.
        order.addProperty("serviceScore", request.param("serviceScore"));
        order.addProperty("environmentScore", request.param("environmentScore"));
        return order;
    }

    // ---------------------------------------------------------------- helpers

    /** One page (pageNo, pageSize) in the list envelope that the app reads: {"dataArray": [...]}. */
    private static JsonObject page(Request request, List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        // pageNo and pageSize default to 1 and 10.
        data.add("dataArray", Store.page(rows, request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
        // total is the full row count, not the size of the page.
        data.addProperty("total", rows.size());
        return data;
    }

    private static JsonArray array(List<JsonObject> rows) {
        // Keeps the rows' order.
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
