/*
 * Loads one store by the id passed in the starting intent and shows its name, address and phone.
 * The request goes out in onCreate; onSuccess parses the reply's data into a Store and keeps it.
 * The booking button works only after that, handing the Store to DoCarMaintenanceActivity as
 * KEY_STORE_DATA.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;

import org.json.JSONObject;

/** A maintenance store (StoreListActivity.STORE_ID_KEY): its name and address, and booking there. */
public class StoreDetailActivity extends AppCompatActivity implements ApiCallback, View.OnClickListener {
    private Store store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_store_detail);
        findViewById(R.id.store_book_btn).setOnClickListener(this);
        // If the extra is missing, getStringExtra gives null and null is passed on to
        // requestStoreDetail.
        ApiClient2.requestStoreDetail(this, getIntent().getStringExtra(StoreListActivity.STORE_ID_KEY));
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            // With no data object the screen stays blank and store stays null, so the booking
            // button does nothing.
            return;
        }
        store = new Gson().fromJson(data.toString(), Store.class);
        ((TextView) findViewById(R.id.store_name)).setText(store.getShopNames());
        ((TextView) findViewById(R.id.store_address)).setText(store.getShopAddress());
        ((TextView) findViewById(R.id.store_phone)).setText(data.optString("phone"));
    }

    @Override
    public void onFailure(String code, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Books maintenance at this store. */
    @Override
    public void onClick(View v) {
        // A tap before the reply arrives, or after a reply with no data, is ignored.
        if (store != null) {
            Intent intent = new Intent(this, DoCarMaintenanceActivity.class);
            intent.putExtra("KEY_STORE_DATA", store);
            startActivity(intent);
        }
    }
}
