package com.solvirio.autostreets.maintain;

import android.content.Intent;

/** Picks the store of a booking: the store goes back as KEY_STORE_DATA. */
public class SelectMaintainStoreActivity extends StoreListActivity {

    @Override
    void onPicked(StoreData store) {
        Intent result = new Intent();
        result.putExtra("KEY_STORE_DATA", store);
        setResult(RESULT_OK, result);
        finish();
    }
}
