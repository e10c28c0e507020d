package com.solvirio.autostreets.maintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;

import org.json.JSONObject;

/**
 * The member's car: the model picked ("KEY_CAR_INFO", a CarModel), or the current car when none
 * is given, with its first registration and mileage. Saved, it becomes the car of the booking.
 */
public class FavCarDetailActivity extends AppCompatActivity implements ApiCallback, View.OnClickListener {
    private CarModel model;
    private UserCar current;
    private EditText firstDateEdit;
    private EditText milesEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_car_detail);
        model = (CarModel) getIntent().getSerializableExtra("KEY_CAR_INFO");
        current = CarManager.getInstance().getCurrentCar();
        firstDateEdit = (EditText) findViewById(R.id.car_first_date);
        milesEdit = (EditText) findViewById(R.id.car_miles);
        TextView name = (TextView) findViewById(R.id.car_model_name);
        if (model != null) {
            name.setText(model.brand + " " + model.series + " " + model.name);
        } else if (current != null) {
            name.setText(current.selledName);
            firstDateEdit.setText(current.strFirstDate);
            milesEdit.setText(String.valueOf((long) current.currentMiles));
        }
        findViewById(R.id.car_save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String firstDate = firstDateEdit.getText().toString().trim();
        String miles = milesEdit.getText().toString().trim();
        if (TextUtils.isEmpty(firstDate) || TextUtils.isEmpty(miles) || (model == null && current == null)) {
            Toast.makeText(this, R.string.maintain_car_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        String id = model == null ? "" + current.id : null;
        String modelSid = model == null ? null : model.sid;
        String name = model == null ? current.selledName : model.brand + " " + model.series + " " + model.name;
        ApiClient2.saveMyCar(this, id, modelSid, name, firstDate, miles);
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            CarManager.getInstance().setSelectedCar(new Gson().fromJson(data.toString(), UserCar.class));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
