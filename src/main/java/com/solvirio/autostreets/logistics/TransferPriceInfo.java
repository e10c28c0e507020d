package com.solvirio.autostreets.logistics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The prices of a route (autostransport/queryAutosTransPrice): the start and end names, which of
 * the three transport options (0 carrier team, 1 third party, 2 delivery by oneself) serve it,
 * each option's expected span in hours, and each car's price under each option.
 */
public class TransferPriceInfo {
    public String startName = "";
    public String endName = "";
    public boolean enabledType0;
    public boolean enabledType1;
    public boolean enabledType2;
    public String spanType0 = "";
    public String spanType1 = "";
    public String spanType2 = "";
    public List<TransferCarPriceItem> carPrices = new ArrayList<>();

    /** Takes the reply's data. */
    void read(JSONObject data) {
        startName = data.optString("startName");
        endName = data.optString("endName");
        enabledType0 = data.optBoolean("enabledType0");
        enabledType1 = data.optBoolean("enabledType1");
        enabledType2 = data.optBoolean("enabledType2");
        spanType0 = data.optString("spanType0");
        spanType1 = data.optString("spanType1");
        spanType2 = data.optString("spanType2");
        carPrices = new ArrayList<>();
        JSONArray cars = data.optJSONArray("carPrices");
        for (int i = 0; cars != null && i < cars.length(); i++) {
            JSONObject car = cars.optJSONObject(i);
            TransferCarPriceItem item = new TransferCarPriceItem();
            item.carId = car.optString("carId");
            item.carrierPrice = car.optDouble("carrierPrice", 0);
            item.thirdPartyPrice = car.optDouble("thirdPartyPrice", 0);
            item.selfDeliveryPrice = car.optDouble("selfDeliveryPrice", 0);
            carPrices.add(item);
        }
    }

    /** The price of the car with this id, or null. */
    public TransferCarPriceItem findCarPrice(String carId) {
        for (TransferCarPriceItem item : carPrices) {
            if (item.carId.equals(carId)) {
                return item;
            }
        }
        return null;
    }
}
