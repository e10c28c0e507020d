/*
 * Opens in one of three modes chosen in onCreate: a catalogue model from the extra, the session's
 * current car, or neither. With neither, the name row and a "my cars" button lead to the picker
 * screens. Saving sends the entered first date and mileage. The car in the reply becomes
 * CarManager's selected car, and the activity closes with RESULT_OK. An OK result from either
 * picker also closes it with RESULT_OK, which passes the pick on to the caller.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;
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
 * With neither (the booking's car row, "KEY_FLAG_FROM" 8), the member picks one of their cars or
 * a model of the catalogue (which saves it), and the car chosen there is the booking's.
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
        // The model takes priority over the current car. When both exist, the date and mileage
        // start empty, and saving sends the model's sid with no car id.
        if (model != null) {
            name.setText(model.brand + " " + model.series + " " + model.name);
        } else if (current != null) {
            name.setText(current.selledName);
            firstDateEdit.setText(current.strFirstDate);
            // Mileage is cut to a whole number, so 12345.6 km shows as 12345.
            milesEdit.setText(String.valueOf((long) current.currentMiles));
        } else {
            name.setText(R.string.select_car);
            name.setOnClickListener(this);
            findViewById(R.id.car_pick_mine).setVisibility(View.VISIBLE);
            findViewById(R.id.car_pick_mine).setOnClickListener(this);
        }
        findViewById(R.id.car_save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.car_model_name) {
            // The caller's "KEY_FLAG_FROM" is passed on unchanged, or 0 if it was not given.
            startActivityForResult(new Intent(this, SelectCarActivity.class)
                    .putExtra("KEY_FLAG_FROM", getIntent().getIntExtra("KEY_FLAG_FROM", 0)), 1000);
            return;
        }
        if (v.getId() == R.id.car_pick_mine) {
            startActivityForResult(new Intent(this, FavCarListActivity.class), 1001);
            return;
        }
        String firstDate = firstDateEdit.getText().toString().trim();
        String miles = milesEdit.getText().toString().trim();
        // Both fields must be filled and a car must be known. When no car is known, the pick-a-car
        // message is shown instead of the incomplete-form message.
        if (TextUtils.isEmpty(firstDate) || TextUtils.isEmpty(miles) || (model == null && current == null)) {
            Toast.makeText(this, model == null && current == null ? R.string.select_car : R.string.maintain_car_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        // Exactly one of id and modelSid is set. An existing car is sent by its id as a string. A
        // model is sent by its sid, with a name made of brand, series and model joined by spaces.
        String id = model == null ? "" + current.id : null;
        String modelSid = model == null ? null : model.sid;
        String name = model == null ? current.selledName : model.brand + " " + model.series + " " + model.name;
        ApiClient2.saveMyCar(this, id, modelSid, name, firstDate, miles);
    }

    /** The car picked or entered on the member's list or the catalogue is the booking's. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are not checked, so an OK from either picker finishes this screen. A
        // cancel leaves it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // A reply with no data object leaves the screen open and shows no message.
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
