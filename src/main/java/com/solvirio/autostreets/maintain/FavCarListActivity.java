/*
 * Lists the member's cars, each by its sold name with its first-registration date below. Picking
 * one stores it in CarManager at once and then asks the server to make it the default. Only a
 * successful reply returns RESULT_OK and closes the list. A failure is passed to the list's own
 * onFailure.
 */
package com.solvirio.autostreets.maintain;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;

import org.json.JSONObject;

/** The member's cars; the one picked becomes the default car and the car of the booking. */
public class FavCarListActivity extends MaintainListActivity<UserCar> {

    public FavCarListActivity() {
        super(UserCar[].class);
    }

    @Override
    int titleRes() {
        return R.string.maintain_my_cars_title;
    }

    @Override
    void load() {
        ApiClient2.requestMyCars(this);
    }

    @Override
    String titleOf(UserCar car) {
        return car.selledName;
    }

    @Override
    String subtitleOf(UserCar car) {
        return car.strFirstDate;
    }

    @Override
    void onPicked(final UserCar car) {
        // The selection is made before the request, so it stays even when setting the default
        // fails.
        CarManager.getInstance().setSelectedCar(car);
        ApiClient2.setDefaultCar(new com.solvirio.autostreets.api.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String code, String message) {
                FavCarListActivity.this.onFailure(code, message);
            }
        }, "" + car.id);
    }
}
