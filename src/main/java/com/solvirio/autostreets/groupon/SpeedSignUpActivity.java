/*
 * Collects a quick sign-up: city, wanted brand, name and phone, then posts it to the backend.
 * Tapping the city or brand field starts SelectCityActivity or SelectBrandActivity for a result,
 * and onActivityResult writes the pick back into the field; the city pick is also kept as a City
 * so its province can be sent. The sign-up button checks brand, name, phone, then phone format;
 * the first failure shows a toast and stops. A valid form is sent behind a loading dialog, and
 * SignUpCallback opens the result screen or shows the error.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient;
import com.solvirio.autostreets.api.ApiResponse;
import com.solvirio.autostreets.api.ResponseHandler;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.common.City;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.autostreets.location.LocationManager;
import com.solvirio.autostreets.newcar.SelectedBrand;
import com.solvirio.autostreets.util.AppUtils;

public class SpeedSignUpActivity extends BaseActivity implements View.OnClickListener {

    //  请求状态与key
    public static int REQUEST_CITY = 1;
    public static int REQUEST_BRAND = 2;
    /**
     * Shared key: SelectBrandActivity returns the brand under it, and SignUpCallback passes the
     * SignResultBean under it.
     */
    public static String KEY_BEAN = "KEY_BEAN";


    @Bind(R.id.speed_sign_localCity)
    TextView localCity;

    @Bind(R.id.speed_sign_wantbrand)
    TextView selectWantBrand;


    @Bind(R.id.speed_sign_username)
    EditText userName;

    @Bind(R.id.speed_sign_phone)
    EditText phone;

    @Bind(R.id.speed_sign_button)
    Button signUp;

    @Bind(R.id.speed_sign_protocal_tocontract)
    TextView protocol;

    /**
     * The City returned by SelectCityActivity. It is null until a city is picked, and stays null
     * if the result lacks one.
     */
    private City selectedCity;
    /**
     * Set by any city result, even one without a City. After that, submit no longer uses the
     * location for province and city.
     */
    private boolean cityChosen = false;

    private void initListeners() {
        // Prefills the city field with the location's city name. The province also comes from the
        // location unless a city is picked.
        localCity.setText(LocationManager.getInstance().getCityName());
        signUp.setOnClickListener(this);
        localCity.setOnClickListener(this);
        selectWantBrand.setOnClickListener(this);
    }

    /**
     * protocol is not in onClick's switch; its click listener is attached by the ViewBinder.
     */
    @OnClick(R.id.speed_sign_protocal_tocontract)
    public void onProtocolClick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("KEY_WEB_TITLE", getString(R.string.protocol));
        intent.putExtra("KEY_WEB_URL", getString(R.string.PROTOCOL_URL));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK) {
            // data or its extras may be missing. selectedCity is then null, and the field keeps
            // its text.
            Bundle extras = data != null ? data.getExtras() : null;
            selectedCity = extras != null ? (City) extras.get(SelectCityActivity.selectedCityKey) : null;
            if (selectedCity != null) {
                localCity.setText(selectedCity.name);
            }
            // This is set even when selectedCity is null, so submit then sends a null province and
            // a null city.
            cityChosen = true;
        } else if (requestCode == REQUEST_BRAND && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            SelectedBrand bean = (SelectedBrand) extras.get(KEY_BEAN);
            String brand = bean.brand;
            // This field text is what submit sends as needVehicleDesc.
            selectWantBrand.setText(brand);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交报名
            case R.id.speed_sign_button:
                String city;
                String province;
                String city1 = localCity.getText().toString();
                // The brand is read from the field text, so an empty field means no brand has been
                // picked yet.
                String brand = selectWantBrand.getText().toString();
                String username = userName.getText().toString();
                String phoneNumber = phone.getText().toString();

                if (TextUtils.isEmpty(brand)) {
                    showToast(R.string.please_select_needcar);
                    return;
                }


                if (TextUtils.isEmpty(username)) {
                    showToast(R.string.please_input_name);
                    return;
                }

                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(R.string.please_input_phone);
                    return;
                }


                // The format check runs only after the empty check, so an empty phone gets the
                // input prompt rather than the format prompt.
                if (!AppUtils.isPhoneNumber(phoneNumber)) {
                    showToast(R.string.please_truelyPhone);
                    return;
                }

                // For example, with no picker used, province and city are LocationManager's names;
                // after a city pick, they are the pick's parentName and name.
                if (cityChosen) {
                    if (selectedCity != null) {
                        province = selectedCity.parentName;
                        city = selectedCity.name;
                    } else {
                        province = null;
                        city = null;
                    }
                } else {
                    province = LocationManager.getInstance().getProvinceName();
                    city = LocationManager.getInstance().getCityName();
                }

                showLoading(R.string.loading, true);
                // The field values are sent as they stand; province and city may be null, as
                // traced above.
                ApiClient.create().param("province", province)
                        .param("city", city).param("participant", username)
                        .param("participantCellphone", phoneNumber)
                        .param("needVehicleDesc", brand)
                        .requestSpeedSignUp(new SignUpCallback(this));
                break;
            case R.id.speed_sign_localCity:
                Intent localCityIntent = new Intent(this, SelectCityActivity.class);
                String cityName = localCity.getText().toString();
                // The current field text is passed to the picker under currentCityKey.
                localCityIntent.putExtra(SelectCityActivity.currentCityKey, cityName);
                startActivityForResult(localCityIntent, REQUEST_CITY);
                break;
            case R.id.speed_sign_wantbrand:
                //获得选中的要是的车品牌
                Intent wantBrand = new Intent(this, SelectBrandActivity.class);
                startActivityForResult(wantBrand, REQUEST_BRAND);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_speedsignup_layout);
        ButterKnife.bind(this);
        setTitle(AppUtils.getString(R.string.group_confirm_signed));
        initListeners();
    }

    /** A sign-up the backend took opens its result (and deposit) screen; a refused one is told. */
    static class SignUpCallback extends ResponseHandler<ApiResponse<SignResultBean>> {
        private final SpeedSignUpActivity activity;

        SignUpCallback(SpeedSignUpActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ApiResponse<SignResultBean> response) {
            activity.dismiss();
            Intent intent = new Intent(activity, SpeedSignUpResultActivity.class);
            // The result screen gets the SignResultBean under KEY_BEAN.
            intent.putExtra(KEY_BEAN, response.getData());
            activity.startActivity(intent);
            // finish takes the form off the back stack, so Back from the result screen does not
            // return to it.
            activity.finish();
        }

        @Override
        public void onFailure(int code, String message) {
            activity.dismiss();
            // On failure the form stays filled in, so the user can send it again.
            activity.showToast(message);
        }
    }
}
