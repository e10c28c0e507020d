/*
 * Shows the auctions from AuctionManager's bidden list in a chooser screen with a custom action
 * bar. onCreate binds that list to a ChooserAdapter, shows either the list or an empty
 * placeholder, and hands item clicks and the return button to separate listener classes.
 * AppNavigator gets onChooserOpen when the screen is built and onChooserClose on back press or
 * home selection, so those two calls bracket the chooser's lifetime.
 */
package com.solvirio.autostreets.logistics;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.auction.AuctionManager;
import com.solvirio.autostreets.basetype.BaseActivity;

import java.util.List;

public class BiddenChooserActivity extends BaseActivity {

    /**
     * Replaces the standard action bar contents with the stackhead layout; the back view lives
     * inside that custom view, so setCustomView must run before the lookup below.
     */
    private void initActionBar() {
        ActionBar bar = getActionBar();
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayHomeAsUpEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowCustomEnabled(true);

        // custom
        bar.setCustomView(R.layout.logistics_title_stackhead);

        View back = bar.getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppNavigator.getInstance().onChooserClose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_chooser_bidden);

        initActionBar();

        ListView listView = (ListView) findViewById(R.id.auction_bidden_list_view);
        View listEmpty = findViewById(R.id.booking_empty);
        View returnBtn = findViewById(R.id.return_btn);

        // The activity is passed twice, once as context and once as the adapter's other
        // collaborator.
        ChooserAdapter adapter = new ChooserAdapter(this, this, true, true);
        List<BaseAuction> list = AuctionManager.getInstance().getBiddenAuctionList();
        listView.setAdapter(adapter);
        // setItems receives the list even when it is null or empty; only the visibility choice
        // below depends on its contents.
        adapter.setItems(list);

        // With a null or empty list the placeholder is shown and the return button is disabled, so
        // the user can only leave through back or home.
        if (list != null && !list.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listEmpty.setVisibility(View.VISIBLE);
            returnBtn.setEnabled(false);
        }

        AppNavigator.getInstance().onChooserOpen();

        AdapterView.OnItemClickListener locationClickListener =
                new SeriesItemClickListener(this, list);
        listView.setOnItemClickListener(locationClickListener);

        returnBtn.setOnClickListener(new ReturnClickListener(BiddenChooserActivity.this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The navigator is notified, and the item still falls through to super so the
                // default home handling runs.
                AppNavigator.getInstance().onChooserClose();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
