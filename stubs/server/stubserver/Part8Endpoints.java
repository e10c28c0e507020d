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
 */
final class Part8Endpoints implements Endpoints {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        // subscriptions
        server.on("subscribe/selectAllList", this::allConditions);
        server.on("subscribe/selectListByCondition", this::conditionCars);
        server.on("subscribe/selectCondition", request -> condition(request.require("conditionId")));
        server.on("subscribe/saveCondition", this::saveCondition);
        server.on("subscribe/delCondition", this::deleteCondition);
        server.on("subscribe/selectBrandList", request -> array(store.table("subscribeBrands")));
        server.on("subscribe/selectSeriesList", request -> array(store.where("subscribeSeries",
                row -> Store.matches(row, "brandId", request.param("brandId", "")))));
        server.on("subscribe/selectCityList", request -> array(store.table("subscribeCities")));
        // group buys
        server.on("groupbuyList/getBrandGroupBuyList", request -> groupList(request, "grouponBrandActivities",
                "brandGroupQueryVo", "brandIndexActivityMainVos", "groupbuyStatusCode", "statusCode",
                "groupbuyStatusQueryVos", "grouponStatuses"));
        server.on("groupbuyList/getModelGroupBuyList", request -> groupList(request, "grouponModelActivities",
                "modelGroupQueryVo", "modelIndexActivityMainVos", "priceCode", "priceCode",
                "priceQueryVos", "grouponPrices"));
        server.on("groupbuyList/getOrgGroupBuyList", request -> groupList(request, "grouponOrgActivities",
                "orgGroupQueryVo", "orgIndexActivityMainVos", null, null, null, null));
        server.on("brandGroup/index", this::groupDetail);
        server.on("threePeopleGroup/index", this::groupDetail);
        server.on("storeGroup/index", this::groupDetail);
        server.on("threePeopleGroup/getVehicleByActId", this::groupStyles);
        server.on("storeGroup/getVehicleActId", this::groupStyles);
        server.on("groupParticipant/participant", this::signUp);
        server.on("groupbuyChannelApp/fastSignIn", this::fastSignUp);
        server.on("location/selectProvinceAndCitys", request -> array(store.table("grouponProvinces")));
        server.on("newsArticle/index", this::articles);
    }

    // ---------------------------------------------------------------- subscriptions

    /** The member's conditions, each with its match count and its first two cars. */
    private Object allConditions(Request request) {
        String member = request.param("memberId", "");
        JsonArray out = new JsonArray();
        for (JsonObject condition : store.where("subscribeConditions", row -> Store.matches(row, "memberId", member))) {
            List<JsonObject> cars = matchingCars(condition);
            out.add(selectCar(condition, cars.subList(0, Math.min(2, cars.size())), cars.size()));
        }
        return out;
    }

    /** One condition with a page (pageIndex, 10 a page) of its cars. */
    private Object conditionCars(Request request) throws Reply {
        JsonObject condition = condition(request.require("conditionId"));
        List<JsonObject> cars = matchingCars(condition);
        int page = request.intParam("pageIndex", 1);
        List<JsonObject> rows = new ArrayList<>();
        Store.page(cars, page, 10).forEach(car -> rows.add(car.getAsJsonObject()));
        return selectCar(condition, rows, cars.size());
    }

    private static JsonObject selectCar(JsonObject condition, List<JsonObject> cars, int count) {
        JsonObject out = new JsonObject();
        out.add("condition", condition);
        out.add("resultList", array(cars));
        out.addProperty("resultCount", count);
        return out;
    }

    private JsonObject condition(String id) throws Reply {
        JsonObject condition = store.find("subscribeConditions", "id", id);
        if (condition == null) {
            throw new Reply(404, "订阅不存在");
        }
        return condition;
    }

    private static final String[] CONDITION_FIELDS = {"brandId", "brandName", "seriesId", "seriesName", "cityName",
            "licenseName", "ageMin", "ageMax", "mileageMin", "mileageMax", "skeleton"};

    /** Adds a condition, or replaces the fields of the one whose id is sent; answers its id. */
    private Object saveCondition(Request request) throws Reply {
        String member = request.param("memberId", "");
        JsonObject fields = new JsonObject();
        for (String field : CONDITION_FIELDS) {
            String value = request.param(field, "");
            if (!value.isEmpty()) {
                fields.addProperty(field, value);
            }
        }
        if (fields.size() == 0) {
            throw new Reply(400, "请选择订阅条件");
        }
        synchronized (store) {
            JsonObject row;
            if (request.param("id", "").isEmpty()) {
                row = new JsonObject();
                row.addProperty("id", store.nextId());
                row.addProperty("memberId", member);
                row.addProperty("setFlag", 1);
                store.insert("subscribeConditions", row);
            } else {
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
            JsonObject brand = brand(Store.text(row, "brandId"));
            row.addProperty("brandLogo", brand == null ? "" : Store.text(brand, "logo"));
            return Store.text(row, "id");
        }
    }

    private Object deleteCondition(Request request) throws Reply {
        String id = request.require("id");
        if (!store.remove("subscribeConditions", "id", id)) {
            throw new Reply(404, "订阅不存在");
        }
        return id;
    }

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
        return store.where("subscribeCars", car -> matches(condition, car));
    }

    /** Whether the car meets every field that the condition sets. */
    static boolean matches(JsonObject condition, JsonObject car) {
        String brandId = Store.text(condition, "brandId");
        if (!brandId.isEmpty() && !"0".equals(brandId) && !Store.matches(car, "brandId", brandId)) {
            return false;
        }
        String seriesId = Store.text(condition, "seriesId");
        if (!seriesId.isEmpty() && !"0".equals(seriesId) && !Store.matches(car, "seriesId", seriesId)) {
            return false;
        }
        String cities = Store.text(condition, "cityName");
        if (!cities.isEmpty() && !Arrays.asList(cities.split(",")).contains(Store.text(car, "cityName"))) {
            return false;
        }
        String plates = Store.text(condition, "licenseName");
        if (!plates.isEmpty()) {
            String plate = Store.text(car, "licenseName");
            boolean any = false;
            for (String prefix : plates.split(",")) {
                any |= prefix.length() == 2 && plate.startsWith(prefix.substring(0, 1))
                        && (prefix.charAt(1) == '牌' || plate.startsWith(prefix));
            }
            if (!any) {
                return false;
            }
        }
        if (!inRange(Store.text(car, "age"), Store.text(condition, "ageMin"), Store.text(condition, "ageMax"))
                || !inRange(Store.text(car, "mileage"), Store.text(condition, "mileageMin"), Store.text(condition, "mileageMax"))) {
            return false;
        }
        String skeleton = Store.text(condition, "skeleton");
        return skeleton.isEmpty() || Arrays.asList(skeleton.split(",")).contains(Store.text(car, "skeleton"));
    }

    private static boolean inRange(String value, String min, String max) {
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
        String area = request.param("areaCode", "");
        if (area.isEmpty()) {
            area = nearestCity(request.param("lat", ""), request.param("lng", ""));
        }
        String city = area;
        String brand = request.param("brand", "");
        String other = filterParam == null ? "" : request.param(filterParam, "");
        List<JsonObject> inCity = store.where(table, row -> Store.matches(row, "areaCode", city));
        List<JsonObject> rows = new ArrayList<>();
        JsonArray brands = new JsonArray();
        for (JsonObject row : inCity) {
            for (JsonElement b : row.getAsJsonArray("brandList")) {
                if (!brands.contains(b)) {
                    brands.add(b);
                }
            }
            if ((brand.isEmpty() || row.getAsJsonArray("brandList").contains(new com.google.gson.JsonPrimitive(brand)))
                    && (other.isEmpty() || Store.matches(row, filterField, other))) {
                rows.add(row);
            }
        }
        JsonObject query = new JsonObject();
        query.add("cityQueryVos", array(store.table("grouponCities")));
        query.add("brands", brands);
        if (choicesName != null) {
            query.add(choicesName, array(store.table(choicesTable)));
        }
        JsonObject out = new JsonObject();
        out.add(queryVo, query);
        out.add(listName, Store.page(rows, request.intParam("current", 1), request.intParam("length", 10)));
        return out;
    }

    /** The code of the city nearest the point, or Shanghai's when there is no point. */
    private String nearestCity(String lat, String lng) {
        String best = "310100";
        if (lat.isEmpty() || lng.isEmpty()) {
            return best;
        }
        double y = Double.parseDouble(lat), x = Double.parseDouble(lng), nearest = Double.MAX_VALUE;
        for (JsonObject city : store.table("grouponCities")) {
            double dy = city.get("lat").getAsDouble() - y, dx = city.get("lng").getAsDouble() - x;
            if (dy * dy + dx * dx < nearest) {
                nearest = dy * dy + dx * dx;
                best = Store.text(city, "code");
            }
        }
        return best;
    }

    private JsonObject activity(String activityCode) throws Reply {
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
        if (detail.get("endFlag").getAsBoolean()) {
            throw new Reply(400, "活动已结束");
        }
        JsonObject participant = participant(request);
        participant.addProperty("activityId", Store.text(detail, "id"));
        participant.addProperty("userId", request.param("userId", ""));
        participant.addProperty("survey", request.param("survey", ""));
        synchronized (store) {
            detail.addProperty("actualGroupNum", detail.get("actualGroupNum").getAsInt() + 1);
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
        return result(participant, detail.get("depositAmt").getAsDouble());
    }

    /** The new-car mart's quick sign-up: no activity, no deposit. */
    private Object fastSignUp(Request request) throws Reply {
        JsonObject participant = participant(request);
        participant.addProperty("province", request.param("province", ""));
        participant.addProperty("city", request.param("city", ""));
        store.insert("grouponParticipants", participant);
        return result(participant, 0);
    }

    private JsonObject participant(Request request) throws Reply {
        String name = request.require("participant");
        String phone = request.require("participantCellphone");
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(400, "请输入正确的手机号");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId());
        row.addProperty("participant", name);
        row.addProperty("participantCellphone", phone);
        row.addProperty("needVehicleDesc", request.param("needVehicleDesc", ""));
        return row;
    }

    private static JsonObject result(JsonObject participant, double deposit) {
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
        Predicate<JsonObject> filter = row -> (city.isEmpty() || Store.matches(row, "city", city))
                && (brand.isEmpty() || Store.matches(row, "brand", brand))
                && (type.isEmpty() || Store.matches(row, "articleType", type));
        List<JsonObject> news = store.where("grouponArticles", row -> !row.get("recommend").getAsBoolean() && filter.test(row));
        JsonArray brands = new JsonArray();
        for (JsonObject row : store.table("grouponArticles")) {
            if (!brands.contains(row.get("brand"))) {
                brands.add(row.get("brand"));
            }
        }
        JsonObject out = new JsonObject();
        out.add("brandList", brands);
        out.add("typeList", array(store.table("grouponArticleTypes")));
        out.add("recommendsVo", page == 1 ? array(store.where("grouponArticles",
                row -> row.get("recommend").getAsBoolean() && filter.test(row))) : new JsonArray());
        out.add("newsArticles", Store.page(news, page, 10));
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
