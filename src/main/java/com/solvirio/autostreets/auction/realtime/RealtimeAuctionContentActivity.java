/*
 * Shows a title and a block of text passed in the intent extras under KEY_TITLE and KEY_CONTENT. A
 * missing title falls back to the app name. Missing content reveals the not_set view and leaves
 * the content view unfilled.
 */
package com.solvirio.autostreets.auction.realtime;

import android.os.Bundle;
import android.view.View;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

public class RealtimeAuctionContentActivity extends BaseActivity {
    public final static String KEY_TITLE = "title";
    public final static String KEY_CONTENT = "content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_realtime_content);

        String title = getIntent().getStringExtra(KEY_TITLE);
        if (title != null)
            setTitle(title);
        else
            setTitle(R.string.app_name);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        if (content == null) {
            findViewById(R.id.not_set).setVisibility(View.VISIBLE);
        } else {
            setText(content, R.id.content);
        }
    }
}
