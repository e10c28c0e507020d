/*
 * Lists stores through the shared list screen: each row shows a store's short name and address,
 * and a tap opens that store's detail screen with its id.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;

/** The maintenance stores; a store opens its detail. */
public class StoreListActivity extends MaintainListActivity<StoreData> {
    /** The extra holding a store's id. */
    public static final String STORE_ID_KEY = "KEY_STORE_ID";

    public StoreListActivity() {
        super(StoreData[].class);
    }

    @Override
    int titleRes() {
        return R.string.maintain_store_title;
    }

    @Override
    void load() {
        // Both further arguments are passed as null.
        ApiClient2.requestStores(this, null, null);
    }

    @Override
    String titleOf(StoreData store) {
        return store.orgNameAbbr;
    }

    @Override
    String subtitleOf(StoreData store) {
        return store.address;
    }

    @Override
    void onPicked(StoreData store) {
        Intent intent = new Intent(this, StoreDetailActivity.class);
        // The int id becomes a String, e.g. 12 gives "12", because StoreDetailActivity reads it
        // with getStringExtra, which returns null for an int extra.
        intent.putExtra(STORE_ID_KEY, "" + store.orgSid);
        startActivity(intent);
    }
}
