/*
 * Shows the special sessions in a fragment below a title banner that the fragment can reach
 * through the public views. Tapping a session calls showAgreementDialog. If the member has already
 * agreed, the session opens straight away; otherwise a dialog offers to show the rules, and
 * agreeing sends the member id, session id, rule id and agreement id. Only a successful reply
 * opens the session.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.SXProtocolActivityNissan;
import com.solvirio.autostreets.widget.CustomDialog;

import org.json.JSONObject;

/**
 * 专场拍卖: hosts the list of special sessions under a title banner. A session whose rules the
 * member has not agreed to asks for agreement first (nissan/agreementRuleConfrim), then opens
 * the session's vehicles.
 */
public class SpecialAuctionListActivity extends BaseFragmentActivity {

    /** The banner over the list; the list lets the page scroll while it is gone. */
    public View mTitle;
    /**
     * Public together with mTitle, so the hosted fragment can adjust the layout.
     */
    public ViewGroup mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_auction_list);
        mTitle = findViewById(R.id.special_title);
        mScrollView = (ViewGroup) findViewById(R.id.special_scroll);
        back = findViewById(R.id.left_back);
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        arrowLeft = ContextCompat.getDrawable(this, R.drawable.arrow_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(view -> onBackPressed());
        // The fragment is added on every call to onCreate, with no check of savedInstanceState.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_layout, SpecialAuctionListFragment.newInstance(0)).commit();
    }

    /**
     * Asks the member to agree to the session's rules; agreeing records it and opens the session.
     */
    public void showAgreementDialog(boolean isConfirmed, final String vmAuctionId, final String ruleId, final String agreementId) {
        // An earlier agreement skips the dialog and opens the session immediately.
        if (isConfirmed) {
            openSession(vmAuctionId);
            return;
        }
        final CustomDialog customDialog = new CustomDialog();
        customDialog.setTitle("专场拍卖须知");
        customDialog.setCancel("不同意");
        customDialog.setConfirm("已阅读并同意");
        customDialog.setContent("参与本专场竞拍前，请阅读专场交易规则");
        customDialog.setHtmlContent("请务必审慎阅读《东风日产专场拍卖交易规则》");
        // 7 and 21 bracket the 《…》 rule title in the text above: characters 7 through 20.
        customDialog.setHtmlIndex(7, 21);
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                customDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                customDialog.dismiss();
                // Records agreement for this member, session, rule and agreement; nothing opens
                // until the reply succeeds.
                Proxyer.agreementRule(new NetworkListener() {
                    @Override
                    public void onSuccessed(JSONObject data) {
                        // Moves to the UI thread before starting the next activity.
                        runOnUiThread(() -> openSession(vmAuctionId));
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A refusal shows the backend's message, and the session stays closed.
                        showInfo(msg);
                    }
                }, ProfileManager.getInstance().getUserID(), vmAuctionId, ruleId, agreementId);
            }

            @Override
            public void onHtmlClick() {
                Intent intent = new Intent(SpecialAuctionListActivity.this, SXProtocolActivityNissan.class);
                intent.putExtra("ONLY_SHOW", true);
                intent.putExtra("TITLE", "东风日产专场拍卖交易规则");
                // The rules screen is given both the session id and the agreement id, unlike the
                // all-network rules, which use a fixed value.
                intent.putExtra("PROTOCOL_ID", vmAuctionId);
                intent.putExtra("PROTOCOL_VALUE", agreementId);
                startActivity(intent);
            }
        });
        customDialog.show(getFragmentManager(), "AgreementDialog");
    }

    /**
     * Passes the session id as the "vmAuctionId" extra.
     */
    private void openSession(String vmAuctionId) {
        Intent intent = new Intent(this, SpecialAuctionSecondaryListActivity.class);
        intent.putExtra("vmAuctionId", vmAuctionId);
        startActivity(intent);
    }
}
