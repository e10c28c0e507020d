/*
 * Handles the details request. On success it closes the progress dialog, copies the vehicle base
 * info and four check lists from the reply's data into the activity's carInfo, then asks the
 * activity to build its pages. On failure it closes the dialog and toasts the message.
 */
package com.solvirio.autostreets.car;

import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.model.VehicleCheckData;

import org.json.JSONObject;

/**
 * The car's inspection report (replacement/carDetail): fills the check data of the details
 * screen, then builds its five pages.
 */
class CarDetailsCallback implements ApiCallback {
    private final CarDetailsActivity activity;

    CarDetailsCallback(CarDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Dismisses first on both paths, so the dialog closes even when the reply has no data.
        activity.dismiss();
        JSONObject data = response.optJSONObject("data");
        // With no data object the pages are never built.
        if (data == null) {
            return;
        }
        // Writes into activity.carInfo directly, so that object must exist before the reply
        // arrives.
        VehicleCheckData check = activity.carInfo;
        JSONObject vehicle = data.optJSONObject("vehicle");
        if (vehicle != null) {
            check.fillVehicleBaseInfo(vehicle);
        }
        check.accessoryData = VehicleCheckData.fillVehicleAccessory(data.optJSONArray("accessory"));
        check.frameDescData = VehicleCheckData.fillVehicleDescription(data.optJSONArray("frame"));
        check.appearanceDescData = VehicleCheckData.fillVehicleDescription(data.optJSONArray("appearance"));
        check.insideDescData = VehicleCheckData.fillVehicleDescription(data.optJSONArray("inside"));
        // Runs only after all four lists are assigned, so each page is built from the filled data.
        activity.setupPager();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.dismiss();
        activity.showToast(message);
    }
}
