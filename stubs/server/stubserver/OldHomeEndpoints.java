package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * The older home screens' endpoints: a brand's 4S stores nearest a place (the map page), and the
 * service tab's member info and service centre info. Seeded from data/oldhome.json; members are
 * AccountEndpoints' table.
 */
final class OldHomeEndpoints implements Endpoints {
    private static final double EARTH_RADIUS_M = 6371000;

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        server.on("auctionVehicle/findNearOrg", this::nearStores);
        server.on("service/memberInfo", request -> {
            JsonObject member = store.find("members", "sid", request.header("member-sid"));
            if (member == null) {
                return null;
            }
            JsonObject info = member.deepCopy();
            info.remove("password");
            return info;
        });
        server.on("service/info", request -> store.table("serviceCentre").get(0));
    }

    /** The stores of the brand (all brands when none is given), nearest first, with their distance in metres. */
    private Object nearStores(Request request) throws Reply {
        double lat = number(request.require("lat"));
        double lon = number(request.require("lon"));
        String brand = request.param("brand", "");
        List<JsonObject> rows = store.where("brandStores", row -> brand.isEmpty() || Store.matches(row, "brand", brand));
        JsonArray stores = new JsonArray();
        rows.stream()
                .map(row -> {
                    JsonObject found = row.deepCopy();
                    found.addProperty("distance", Math.round(distance(lat, lon,
                            row.get("latitude").getAsDouble(), row.get("longitude").getAsDouble())));
                    return found;
                })
                .sorted(Comparator.comparingLong(row -> row.get("distance").getAsLong()))
                .forEach(stores::add);
        return stores;
    }

    private static double number(String text) throws Reply {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Reply(400, "坐标不正确");
        }
    }

    /** The great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }
}
