/*
 * Shows the auction agreement text and lets the user agree before entering a live room. onCreate
 * reads the auction sid from the intent, then initView wires the buttons and loads the agreement
 * text from the app's assets into the text view. The read toggle flips mHasReadProtocol and
 * enables or disables the agree button to match. Agree hands the sid to SXLiveRoomCenter and
 * closes this screen; cancel just closes it.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SXAuctionProtocolActivity extends BaseFragmentActivity {

    /**
     * Intent extra key for the auction sid; its value matches the "AUCTION_SID" key that
     * SXLiveRoomCenter puts on the live room intent.
     */
    public static final String AUCTION_SID = "AUCTION_SID";

    private Button btnCancel;
    private Button btnAgree;
    private Button btnRead;

    private boolean mHasReadProtocol;
    private String mAuctionSid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sxauction_protocol);
        // Starts as read, so the toggle begins selected; it must be set before initView, which
        // reads it for the initial selection.
        mHasReadProtocol = true;
        // Null when the extra is absent, and then passed on to enterLiveRoom unchanged.
        mAuctionSid = getIntent() != null ? getIntent().getStringExtra(AUCTION_SID) : null;
        initView();
    }

    private void initView() {
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnAgree = (Button) findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click listeners run on the UI thread, so runOnUiThread executes this block at
                // once rather than posting it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SXLiveRoomCenter.shareCenter().enterLiveRoom(SXAuctionProtocolActivity.this, mAuctionSid);
                        // Finishing after starting the live room removes this screen from the back
                        // stack, so going back from the room skips the agreement.
                        finish();
                    }
                });
            }
        });

        btnRead = (Button) findViewById(R.id.btn_read);
        btnRead.setSelected(mHasReadProtocol);
        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHasReadProtocol = !mHasReadProtocol;
                btnAgree.setEnabled(mHasReadProtocol);
                btnRead.setSelected(mHasReadProtocol);
            }
        });

        TextView contentTV = (TextView) findViewById(R.id.tv_content);

        StringBuilder sb = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager am = getAssets();
            bf = new BufferedReader(new InputStreamReader(am.open("auctionProtocol.txt")));
            String line = "";
            // A newline is appended after every line, so the shown text ends with one extra line
            // break; an empty asset shows empty text.
            while ((line = bf.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            String txt = sb.toString();
            if (txt != null) {
                contentTV.setText(txt);
            }

        } catch (IOException e) {
            // When the asset is missing or unreadable, the text view keeps its layout text and the
            // buttons still work.
            e.printStackTrace();
        } finally {
            // bf is null when opening the asset failed, so only a reader that was actually created
            // is closed.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
