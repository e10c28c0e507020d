/*
 * Hosts a RealTimeFragmentHome with the launch intent's extras plus isShowTitle=true. Both
 * onCreate and onSaveInstanceState remove the saved fragment entry, so each creation adds one
 * fresh fragment instead of a restored copy.
 */
package com.solvirio.autostreets.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;

public class RealtimeActivity extends BaseFragmentActivity {

    /**
     * The instance-state key that this activity removes so fragments are not restored.
     */
    private static final String BUNDLE_FRAGMENTS_KEY =
            "android:support:fragments";

    RealTimeFragmentHome mRealTimeFragmentHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The removal must happen before super.onCreate, which is where saved fragments would be
        // rebuilt and then duplicated by the add below.
        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);//屏蔽内存重启后Fragment重加载
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.realtime_auction_activity);
        getActionBar().hide();
        Bundle mbundle;
        if (getIntent().getExtras() == null) {
            mbundle = new Bundle();
        } else {
            mbundle = getIntent().getExtras();
        }

        // A new fragment is added on every onCreate, which relies on the saved fragment state
        // having been removed.
        mRealTimeFragmentHome = new RealTimeFragmentHome();
        mbundle.putBoolean("isShowTitle",true);
        mRealTimeFragmentHome.setArguments(mbundle);

        getSupportFragmentManager().beginTransaction().
                add(R.id.content_id, mRealTimeFragmentHome).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The removal happens after super writes the bundle, so the entry is taken out of what is
        // actually saved.
        if (outState != null && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the hosted fragment, which exists once onCreate has run.
        mRealTimeFragmentHome.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Controls whether saved fragment state is dropped from the instance state bundle.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }
}
