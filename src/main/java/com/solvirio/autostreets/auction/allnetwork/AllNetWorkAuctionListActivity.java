/*
 * Shows the all-network auction list fragment with a back button and two actions. The first action
 * opens the trading rules in a read-only protocol screen, and the second passes sharing to the
 * fragment. The fragment is added only when the activity is first created and is found again after
 * a restore.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.protocol.SXProtocolActivityNissan;

/**
 * 全网拍列表: hosts the all-network list fragment under a bar with back, the trading rules and
 * share (the fragment shares its list page).
 */
public class AllNetWorkAuctionListActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Kept so that share can reach the fragment; it is looked up again after the activity is
     * recreated.
     */
    private AllNetworkAuctionListFragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_net_work_auction_list);
        // back, ivLeftBack and arrowLeft are fields of BaseFragmentActivity, set here for its
        // title bar.
        back = findViewById(R.id.left_back);
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        arrowLeft = ContextCompat.getDrawable(this, R.drawable.arrow_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        findViewById(R.id.ll_arbitration).setOnClickListener(this);
        findViewById(R.id.shareLayout).setOnClickListener(this);
        // After recreation the fragment manager has already restored the fragment; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            mListFragment = AllNetworkAuctionListFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, mListFragment).commit();
        } else {
            mListFragment = (AllNetworkAuctionListFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_back) {
            onBackPressed();
        } else if (id == R.id.ll_arbitration) {
            // A read-only protocol screen with a fixed title and protocol value "8".
            Intent intent = new Intent(this, SXProtocolActivityNissan.class);
            intent.putExtra("ONLY_SHOW", true);
            intent.putExtra("TITLE", "全网拍交易规则");
            intent.putExtra("PROTOCOL_VALUE", "8");
            startActivity(intent);
        } else if (id == R.id.shareLayout) {
            // mListFragment must be set by this point, which onCreate ensures on both of its
            // paths.
            mListFragment.share();
        }
    }
}
