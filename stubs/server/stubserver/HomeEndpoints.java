/*
 * Registers handlers on the StubServer for home-tab, news, reminder-setting, used-car and new-car
 * routes, each answering from tables in the Store taken from the server in register. register must
 * run before any handler, because it sets that store field and stamps each liveAuctions row with
 * an auctionDate that many days (dayOffset) from the current day. Queries filter, sort and page
 * rows through Store.where, Store.matches and Store.page. A missing row or a bad parameter ends in
 * a Reply carrying a status code and a message. The setting saves find or create a member's row
 * inside a block synchronized on the store, so two saves that hold that lock can't both create a
 * row. The new-car search and specification join each model row to its series and brand rows, and
 * take displacement and intake from the litres matched in the model's name.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The home tab (adverts, live auctions, partners, auction centres and their
 * cities, auction notices, the small banner), news, push and SMS reminder settings, the old
 * auction centre's notices, dealer activities, used cars sold at a fixed price, the new-car
 * brand list and the new-car search with its models' specifications. Seeded from data/home.json
 * (the search reads LogisticsEndpoints' vehicle catalogue).
 */
final class HomeEndpoints implements Endpoints {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();

        // Adverts of one place (advertiseId), and the two home banners.
        server.on("activity/getAdvertiseInformation", request -> adverts(request.require("advertiseId")));
        server.on("activity/findNewAdvertise", request -> adverts("newAdvertise"));
        server.on("activity/findIndexBannerOne", request -> adverts("indexBannerOne"));
        server.on("smsSubscribe/getSmallBannerPic", request -> array(store.table("smallBannerPics")));

        // Today's live auctions, their streams, and the time members watch them. A seeded auction
        // is held dayOffset days from the server's start.
        for (JsonObject live : store.table("liveAuctions")) {
            live.addProperty("auctionDate", LocalDate.now().plusDays(live.get("dayOffset").getAsLong()).toString());
        }
        server.on("auction/findTodayLiveAuctionList", request -> array(store.where("liveAuctions",
                row -> Store.matches(row, "auctionDate", LocalDate.now()))));
        server.on("auction/getPlayInfo", request -> {
            JsonObject live = store.find("liveAuctions", "id", request.require("auctionId"));
            if (live == null) {
                throw new Reply(404, "直播不存在");
            }
            JsonObject info = new JsonObject();
            info.add("id", live.get("id"));
            info.add("rtmpUrl", live.get("rtmpUrl"));
            info.add("countdown", live.get("countdown"));
            return info;
        });
        server.on("auction/saveLiveView", request -> {
            String type = request.require("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new Reply(400, "type 只能是 1 或 2");
            }
            if (store.find("liveAuctions", "id", request.require("auctionId")) == null) {
                throw new Reply(404, "直播不存在");
            }
            JsonObject view = new JsonObject();
            for (String key : new String[]{"memberId", "auctionId", "source", "rtmpUrl", "type"}) {
                view.addProperty(key, request.param(key, ""));
            }
            store.insert("liveViews", view);
            return null;
        });

        // Partners, auction centres and the cities that have centres (type 1) or notices (type 2).
        server.on("auctionCenter/partner", request -> {
            JsonObject logos = new JsonObject();
            JsonArray partners = array(store.table("partners"));
            logos.addProperty("partnerCount", String.valueOf(partners.size()));
            logos.add("partnerArray", partners);
            return logos;
        });
        server.on("auctionCenter/places", request -> {
            String city = request.param("city", "");
            List<JsonObject> rows = store.where("auctionCenters",
                    row -> city.isEmpty() || "全国".equals(city) || Store.matches(row, "city", city));
            return Store.page(rows, request.intParam("current", 1), request.intParam("length", 10));
        });
        server.on("auctionCenter/citys", request -> {
            String type = request.param("type", "1");
            return cityGroups("2".equals(type) ? "auctionNotices" : "auctionCenters");
        });
        server.on("auctionCenter/count", request -> {
            JsonObject count = new JsonObject();
            count.addProperty("cityCount", cityGroups("auctionCenters").size());
            count.addProperty("centerCount", store.table("auctionCenters").size());
            return count;
        });

        // Auction notices by city, paged, grouped by day.
        server.on("auctionNotice/list", request -> {
            String city = request.param("city", "");
            List<JsonObject> rows = store.where("auctionNotices",
                    row -> city.isEmpty() || "全国".equals(city) || Store.matches(row, "city", city));
            rows.sort(Comparator.comparing(row -> Store.text(row, "startTime")));
            return noticeDays(Store.page(rows, request.intParam("current", 1), request.intParam("length", 20)));
        });

        // News: one category or all, newest first, paged; a picture news item's pictures.
        server.on("information/list", request -> {
            String category = request.param("category", "");
            List<JsonObject> rows = store.where("news",
                    row -> category.isEmpty() || Store.matches(row, "category", category));
            rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "publishTime")).reversed());
            return Store.page(rows, request.intParam("current", 1), request.intParam("length", 10));
        });
        server.on("information/detail", request -> {
            String id = request.require("id");
            if (store.find("news", "id", id) == null) {
                throw new Reply(404, "资讯不存在");
            }
            return array(store.where("newsPictures", row -> Store.matches(row, "newsId", id)));
        });

        // Push switches (pushManage) and the IM auction messages switch (smsSubscribe).
        // A member with no row yet has the defaults: pushes on, the timed push off.
        server.on("pushManage/selectPushStatus", request -> {
            JsonObject row = store.find("pushSettings", "memberId", request.require("memberId"));
            return row == null ? pushDefaults(request.param("memberId")) : row;
        });
        server.on("pushManage/savePushStatus", request -> {
            String memberId = request.require("memberId");
            int push = flag(request, "pushFlag");
            int timing = flag(request, "timingPushFlag");
            synchronized (store) {
                JsonObject row = store.find("pushSettings", "memberId", memberId);
                if (row == null) {
                    row = store.insert("pushSettings", pushDefaults(memberId));
                }
                row.addProperty("pushFlag", push);
                row.addProperty("timingPushFlag", timing);
            }
            return null;
        });
        server.on("smsSubscribe/findAppMsgSetting", request -> {
            JsonObject row = store.find("appMsgSettings", "memberSid", request.require("memberSid"));
            return row == null ? new JsonObject() : row;
        });
        server.on("smsSubscribe/saveAppMsgSetting", request -> {
            String memberSid = request.require("memberSid");
            int onoff = flag(request, "onoff");
            synchronized (store) {
                JsonObject row = store.find("appMsgSettings", "memberSid", memberSid);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("memberSid", memberSid);
                    store.insert("appMsgSettings", row);
                }
                row.addProperty("appGlobalSendMsg", onoff);
            }
            return null;
        });

        // SMS reminders: 1 online auction ending, 2 outbid online, 3 sync auction starting, all off
        // for a member with no row yet. Turning one on needs a phone number for them: a member's
        // row is made on the first save with the account's phone.
        server.on("smsSubscribe/findSetting", request -> {
            JsonObject row = store.find("smsSettings", "memberSid", request.require("memberSid"));
            JsonObject setting = new JsonObject();
            for (String key : new String[]{"onlineEndRemind", "onlineBidOver", "syncStartRemind"}) {
                setting.addProperty(key, row == null ? 0 : row.get(key).getAsInt());
            }
            return setting;
        });
        server.on("smsSubscribe/saveSetting", request -> {
            String memberSid = request.require("memberSid");
            String field;
            switch (request.require("type")) {
                case "1": field = "onlineEndRemind"; break;
                case "2": field = "onlineBidOver"; break;
                case "3": field = "syncStartRemind"; break;
                default: throw new Reply(400, "未知的提醒类型");
            }
            int onoff = flag(request, "onoff");
            synchronized (store) {
                JsonObject row = store.find("smsSettings", "memberSid", memberSid);
                if (row == null) {
                    JsonObject member = store.find("members", "sid", memberSid);
                    if (member == null) {
                        throw new Reply(404, "会员不存在");
                    }
                    row = new JsonObject();
                    row.addProperty("memberSid", memberSid);
                    row.addProperty("cellphone", Store.text(member, "cellphone"));
                    for (String key : new String[]{"onlineEndRemind", "onlineBidOver", "syncStartRemind"}) {
                        row.addProperty(key, 0);
                    }
                    store.insert("smsSettings", row);
                }
                if (onoff == 1 && Store.text(row, "cellphone").isEmpty()) {
                    throw new Reply(400, "请先绑定手机号");
                }
                row.addProperty(field, onoff);
            }
            return null;
        });

        // The old auction centre: notices (type 1) and questions (type 2), paged.
        server.on("auctionVehicle/getAuctionNotice", request -> {
            String type = request.require("type");
            return Store.page(store.where("auctionVehicleNotices", row -> Store.matches(row, "type", type)),
                    request.intParam("current", 1), request.intParam("length", 10));
        });

        // Dealer activities, paged (the page under "dataArray").
        server.on("dealerActivity", request -> {
            JsonObject page = new JsonObject();
            page.add("dataArray", Store.page(store.table("dealerActivities"),
                    request.intParam("pageNumber", 1), request.intParam("pagination", 10)));
            return page;
        });

        // Used cars at a fixed price: by brand, age (years "min-max") and city, paged.
        server.on("noHaggle/list", request -> {
            String brand = request.param("brand", "");
            String city = request.param("city", "");
            String age = request.param("age", "");
            List<JsonObject> rows = store.where("usedCars", row -> (brand.isEmpty() || Store.matches(row, "brand", brand))
                    && (city.isEmpty() || Store.matches(row, "currentCity", city))
                    && ageMatches(row, age));
            return Store.page(rows, request.intParam("current", 1), request.intParam("length", 10));
        });
        server.on("noHaggle/loadVehicleBySid", request -> {
            JsonObject car = store.find("usedCars", "sid", request.require("fpSid"));
            if (car == null) {
                throw new Reply(404, "车辆不存在");
            }
            return car;
        });

        // Shops, paged.
        server.on("shop/list", request -> Store.page(store.table("shops"),
                request.intParam("pageIndex", 1), request.intParam("pageSize", 20)));

        // A car's inspection report, found by the sid of the car handed in (its JSON).
        server.on("replacement/carDetail", request -> {
            JsonObject car;
            try {
                car = JsonParser.parseString(request.require("car")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Reply(400, "车辆信息有误");
            }
            JsonObject row = store.find("carReports", "sid", Store.text(car, "sid"));
            if (row == null) {
                throw new Reply(404, "该车没有检测报告");
            }
            return row.get("report");
        });

        // New-car brands.
        server.on("replacement/selectBrands", request -> array(store.table("brands")));

        // The new-car search over the vehicle catalogue (LogisticsEndpoints' brands, series and models): by
        // brand and series name (searchType 1), or by class, guide price (in ten thousand yuan,
        // a bound that is no number is open) and displacement (2); newest years first, paged.
        server.on("replacement/findModels", this::findModels);
        // A model's specification, worked out from its catalogue rows.
        server.on("replacement/specification", request -> specification(request.require("sid")));

        // The new-car mart: its banner pictures, and the group buys and articles of the city
        // nearest to lat/lng (of every city without a place), a few of each (GroupBuySubscribeMaintainEndpoints' tables).
        server.on("groupbuyChannelApp/getBannerPic", request -> array(store.table("newCarBanners")));
        server.on("groupbuyChannelApp/getIndexActivityMainList", request -> {
            JsonObject city = nearestCity(request.param("lat"), request.param("lng"));
            String code = city == null ? "" : Store.text(city, "code");
            String name = city == null ? "" : Store.text(city, "name");
            JsonObject lists = new JsonObject();
            lists.add("brandIndexActivityMainVos", firstOf("grouponBrandActivities", "areaCode", code));
            lists.add("modelIndexActivityMainVos", firstOf("grouponModelActivities", "areaCode", code));
            lists.add("orgIndexActivityMainVos", firstOf("grouponOrgActivities", "areaCode", code));
            lists.add("newsArticleVos", firstOf("grouponArticles", "city", name));
            return lists;
        });

        // Whether the member's subscriptions have new vehicles: refused when there are none.
        server.on("subscribe/queryHasNewVehicle", request -> {
            String memberId = request.param("memberId", "");
            if (store.where("subscribeNewVehicles", row -> Store.matches(row, "memberId", memberId)).isEmpty()) {
                throw new Reply(201, "没有新车源");
            }
            return true;
        });
    }

    /** The group-buy city nearest to the place, or null without one. */
    private JsonObject nearestCity(String lat, String lng) {
        if (lat == null || lng == null || lat.isEmpty() || lng.isEmpty()) {
            return null;
        }
        double y = Double.parseDouble(lat);
        double x = Double.parseDouble(lng);
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject city : store.where("grouponCities", row -> row.has("lat") && row.has("lng"))) {
            double dy = city.get("lat").getAsDouble() - y;
            double dx = city.get("lng").getAsDouble() - x;
            if (dy * dy + dx * dx < best) {
                best = dy * dy + dx * dx;
                nearest = city;
            }
        }
        return nearest;
    }

    /** The first four rows of a table whose field has the value (all rows for an empty value). */
    private JsonArray firstOf(String table, String field, String value) {
        List<JsonObject> rows = store.where(table, row -> value.isEmpty() || Store.matches(row, field, value));
        return Store.page(rows, 1, 4);
    }

    private JsonArray adverts(String place) {
        return array(store.where("adverts", row -> Store.matches(row, "advertiseId", place)));
    }

    /** The cities of a table's rows, grouped under their first letter (A-Z). */
    private JsonArray cityGroups(String table) {
        Map<String, Set<String>> groups = new LinkedHashMap<>();
        List<JsonObject> rows = store.where(table, row -> !Store.text(row, "city").isEmpty());
        rows.sort(Comparator.comparing(row -> Store.text(row, "firstWord")));
        for (JsonObject row : rows) {
            groups.computeIfAbsent(Store.text(row, "firstWord"), k -> new LinkedHashSet<>()).add(Store.text(row, "city"));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Set<String>> group : groups.entrySet()) {
            JsonObject bean = new JsonObject();
            bean.addProperty("firstWord", group.getKey());
            JsonArray citys = new JsonArray();
            for (String city : group.getValue()) {
                JsonObject name = new JsonObject();
                name.addProperty("name", city);
                citys.add(name);
            }
            bean.add("citys", citys);
            out.add(bean);
        }
        return out;
    }

    /** Notices grouped by their day: date, weekday and the notices with their times filled in. */
    private JsonArray noticeDays(JsonArray notices) {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonElement element : notices) {
            JsonObject notice = element.getAsJsonObject().deepCopy();
            LocalDateTime start = LocalDateTime.parse(Store.text(notice, "startTime"), TIME);
            LocalDate day = start.toLocalDate();
            long startMs = start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            notice.addProperty("dateMMDD", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
            notice.addProperty("auctionTimeStart", startMs);
            notice.addProperty("auctionTimeEnd", startMs + 60L * 60 * 1000 * notice.get("hours").getAsInt());
            JsonObject group = days.computeIfAbsent(day.toString(), d -> {
                JsonObject bean = new JsonObject();
                bean.addProperty("date", d);
                bean.addProperty("week", WEEK[day.getDayOfWeek().getValue() - 1]);
                bean.add("notices", new JsonArray());
                return bean;
            });
            group.getAsJsonArray("notices").add(notice);
        }
        JsonArray out = new JsonArray();
        days.values().forEach(out::add);
        return out;
    }

    /** Whether a car's age in whole years since its first registration lies in "min-max" (open ends allowed). */
    private static boolean ageMatches(JsonObject car, String range) {
        if (range.isEmpty()) {
            return true;
        }
        String[] bounds = range.split("-", -1);
        if (bounds.length != 2) {
            return false;
        }
        LocalDate registered = java.time.Instant.ofEpochMilli(car.get("registerLicenseDate").getAsLong())
                .atZone(ZoneId.systemDefault()).toLocalDate();
        int years = java.time.Period.between(registered, LocalDate.now()).getYears();
        return (bounds[0].isEmpty() || years >= Integer.parseInt(bounds[0]))
                && (bounds[1].isEmpty() || years < Integer.parseInt(bounds[1]));
    }

    private static JsonObject pushDefaults(String memberId) {
        JsonObject row = new JsonObject();
        row.addProperty("memberId", memberId);
        row.addProperty("pushFlag", 1);
        row.addProperty("timingPushFlag", 0);
        row.addProperty("timingPushDuring", "08:00-22:00");
        return row;
    }

    /** A "0"/"1" switch parameter. */
    private static int flag(Request request, String name) throws Reply {
        String value = request.require(name);
        if (!"0".equals(value) && !"1".equals(value)) {
            throw new Reply(400, name + " 只能是 0 或 1");
        }
        return Integer.parseInt(value);
    }

    // ---- the new-car search ----

    /** Upper bounds (litres) of displacement classes 1 to 7; above the last is class 8. */
    private static final double[] VOLUME_TOPS = {1.0, 1.6, 2.0, 2.5, 3.0, 4.0, 5.0};
    private static final Pattern LITRES = Pattern.compile("(\\d+(?:\\.\\d+)?)([LT])");

    private Object findModels(Request request) {
        boolean byBrand = "1".equals(request.param("searchType"));
        List<String> categories = keys(request.param("category", ""));
        List<String> volumes = keys(request.param("sweptVolume", ""));
        double min = number(request.param("minPrice", ""), 0);
        double max = number(request.param("maxPrice", ""), Double.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject model : store.table("logisticsModels")) {
            JsonObject series = store.find("logisticsSeries", "sid", Store.text(model, "series"));
            JsonObject brand = store.find("logisticsBrands", "sid", Store.text(model, "brand"));
            if (series == null || brand == null) {
                continue;
            }
            double price = number(Store.text(model, "guidePrice"), 0);
            boolean match = byBrand
                    ? Store.matches(brand, "brand", request.param("brand", "")) && Store.matches(series, "series", request.param("series", ""))
                    : (categories.isEmpty() || categories.contains(Store.text(series, "category")))
                    && (volumes.isEmpty() || volumes.contains(volumeClass(model)))
                    && price >= min && price <= max;
            if (match) {
                JsonObject row = model.deepCopy();
                row.add("brand", brand.get("brand"));
                found.add(row);
            }
        }
        found.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "mdYear")).reversed());
        return Store.page(found, request.intParam("current", 1), request.intParam("length", 10));
    }

    private Object specification(String sid) throws Reply {
        JsonObject model = store.find("logisticsModels", "sid", sid);
        if (model == null) {
            throw new Reply(404, "车型不存在");
        }
        JsonObject series = store.find("logisticsSeries", "sid", Store.text(model, "series"));
        JsonObject brand = store.find("logisticsBrands", "sid", Store.text(model, "brand"));
        String name = Store.text(model, "selledName");
        Matcher litres = LITRES.matcher(name);
        boolean found = litres.find();
        JsonArray groups = new JsonArray();
        groups.add(group("基本参数", "厂商", series == null ? "" : Store.text(series, "automaker"),
                "品牌", brand == null ? "" : Store.text(brand, "brand"), "车系", series == null ? "" : Store.text(series, "series"),
                "年款", Store.text(model, "mdYear") + "款", "厂商指导价", Store.text(model, "guidePrice") + "万"));
        groups.add(group("发动机", "排量", found ? litres.group(1) + "L" : "-",
                "进气形式", !found ? "-" : "T".equals(litres.group(2)) ? "涡轮增压" : "自然吸气"));
        groups.add(group("变速箱", "变速箱类型", name.contains("自动") ? "自动" : name.contains("手动") ? "手动" : "-"));
        return groups;
    }

    /** A specification group: its name and its parameters, given as name, value, name, value... */
    private static JsonObject group(String name, String... params) {
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        JsonArray rows = new JsonArray();
        for (int i = 0; i + 1 < params.length; i += 2) {
            JsonObject row = new JsonObject();
            row.addProperty("name", params[i]);
            row.addProperty("value", params[i + 1]);
            rows.add(row);
        }
        group.add("params", rows);
        return group;
    }

    /** The displacement class (1 to 8) of a model, from the litres in its name ("1.5L", "1.8T"). */
    private static String volumeClass(JsonObject model) {
        Matcher litres = LITRES.matcher(Store.text(model, "selledName"));
        if (!litres.find()) {
            return "";
        }
        double value = Double.parseDouble(litres.group(1));
        int index = 0;
        while (index < VOLUME_TOPS.length && value > VOLUME_TOPS[index]) {
            index++;
        }
        return String.valueOf(index + 1);
    }

    private static List<String> keys(String joined) {
        List<String> keys = new ArrayList<>();
        for (String key : joined.split(",")) {
            if (!key.trim().isEmpty()) {
                keys.add(key.trim());
            }
        }
        return keys;
    }

    private static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        new ArrayList<>(rows).forEach(out::add);
        return out;
    }
}
