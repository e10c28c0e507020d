/*
 * Shows a grid of deposit amounts fetched from the server and passes the chosen amount on to
 * payment. init() starts the charge-list request and wires the views. The response sorts the
 * entries, formats them into mList, installs the adapter and preselects the first entry. A grid
 * tap replaces the amount shown in depositAmount. Either pay button sends the text of
 * depositAmount to PaymentCMBActivity and closes this screen, so that text view is the only state
 * the payment step reads.
 */
package com.solvirio.autostreets.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.bean.ChargeListBean;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.ui.PayGridView;
import com.solvirio.autostreets.ui.UIRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DepositPayActivity extends BaseActivity implements View.OnClickListener {
    PayGridView gridView;
    private ArrayList<Integer> gridPosition;
    /**
     * Backing list for the grid adapter, in sorted charge-list order, so grid positions index
     * straight into it.
     */
    ArrayList<PayBean> mList = new ArrayList<PayBean>();
    TagAdapter adapter;
    /**
     * Scratch reference, overwritten for each entry built in the response loop.
     */
    PayBean payBean;
    ImageView imgSuc;
    TextView depositAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_deposit);
        setTitle(R.string.verify_auctoin);
        init();
    }

    /**
     * The response callback uses gridView and depositAmount, which this method assigns after
     * starting the request, so both must be set before the response is handled.
     */
    private void init() {
        getDepositChargeList();
        findViewById(R.id.pay_submit).setOnClickListener(this);
        findViewById(R.id.pay_now).setOnClickListener(this);
        depositAmount = (TextView) findViewById(R.id.deposit_amount);
        ((ImageView) findViewById(R.id.iv_auction)).setImageResource(R.drawable.ic_paymoney_pressed);
        findViewById(R.id.auction_view).setBackgroundColor(getResources().getColor(R.color.auction_view));
        ((TextView) findViewById(R.id.tv_pay)).setTextColor(getResources().getColor(R.color.auction_view));
        // Only a certified merchant gets the success step drawn in the highlighted state;
        // otherwise imgSuc stays null.
        if (ProfileManager.getInstance().isCerMerchant()) {
            imgSuc = (ImageView) findViewById(R.id.iv_succses);
            imgSuc.setImageResource(R.drawable.ic_succses_pressed);
            findViewById(R.id.pay_view).setBackgroundColor(getResources().getColor(R.color.auction_view));
            ((TextView) findViewById(R.id.tv_succses)).setTextColor(getResources().getColor(R.color.auction_view));
        }
        gridView = (PayGridView) findViewById(R.id.gridview);
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Marks the tapped cell, then keeps only what follows "¥". Amounts built here look
                // like "500.00" with no "¥", so indexOf gives -1, start + 1 is 0 and the whole
                // string is kept; "¥500.00" would become "500.00".
                adapter.changeState(position);
                String money = mList.get(position).amount;
                int start = money.indexOf("¥");
                int end = money.length();
                String numberMoney = money.substring(start + 1, end);
                depositAmount.setText(numberMoney);
            }
        });
    }

    /**
     * Asks for the charge list with configure=dealer_apply_level; the progress dialog is dismissed
     * on both response and error.
     */
    private void getDepositChargeList() {
        showProgress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("configure", "dealer_apply_level");
        NetHelper.instance().put(map).getDepositChargeList(new Net.Listener<List<ChargeListBean>>() {
            @Override
            public void onResponse(List<ChargeListBean> chargeListBeans) {
                dismiss();
                // An empty or null list leaves the grid without an adapter and nothing
                // preselected.
                if (chargeListBeans == null || chargeListBeans.size() <= 0) {
                    return;
                }
                // Orders the entries by ChargeListBean's natural ordering, which sets the grid
                // order and which entry is preselected.
                Collections.sort(chargeListBeans);
                for (int i = 0; i < chargeListBeans.size(); i++) {
                    payBean = new PayBean();
                    // Parses the value as a double and keeps two decimals, e.g. "500" becomes
                    // "500.00".
                    payBean.setAmount(String.format("%.2f", Double.valueOf(chargeListBeans.get(i).getValue())));
                    mList.add(payBean);
                }
                adapter = new TagAdapter(DepositPayActivity.this, mList);
                gridView.setAdapter(adapter);
                // Preselects the first entry and shows its amount, so paying works without a tap.
                adapter.changeState(0);
                depositAmount.setText(mList.get(0).amount);
            }

            @Override
            public void onError() {
                dismiss();
            }
        });
    }

    /**
     * Reloads the dealer application for the current user. If the parsed verify info reports it as
     * applied, it shows a toast and returns to HomeActivity with CLEAR_TOP. A response without
     * "data" ends quietly.
     */
    private void refreshVerifyStatus() {
        showProgress(R.string.waiting, false);

        Proxyer.getInstance().loadDealerApplyInfo(new NetworkListener() {

            @Override
            public void onSuccessed(JSONObject object) {
                dismiss();
                JSONObject data = object.optJSONObject("data");
                if (data == null)
                    return;
                if (ProfileManager.getInstance().parseVerifyInfo(
                        data).isApplied()) {

                    showToast(R.string.verify_success_for_you);

                    // Starting the home screen is posted to the UI thread.
                    runOnUiThread(new UIRunnable(DepositPayActivity.this) {

                        @Override
                        public void runUI() {

                            Intent intent = new Intent(DepositPayActivity.this,
                                    HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    });
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

                showErrorToast(errorCode, errorMessage);
            }

        }, ProfileManager.getInstance().getUserID());
    }

    @Override
    public void onClick(View v) {
        // Both buttons lead to the same payment step.
        switch (v.getId()) {
            case R.id.pay_submit:
                payIntent();
                break;
            case R.id.pay_now:
                payIntent();
                break;
        }

    }

    private void payIntent() {
        // An empty amount means nothing was chosen yet, e.g. the list came back empty.
        if (depositAmount.getText().toString().equals("")) {
            showToast(R.string.pay_amount);
        } else {
            Intent intent = new Intent(this, PaymentCMBActivity.class);
            intent.putExtra("key_type", PaymentCMBActivity.TYPE_DEPOSIT);
            intent.putExtra("amount", depositAmount.getText().toString());
            startActivity(intent);
            // Finishing removes this screen, so backing out of payment does not return to it.
            finish();
        }
    }
}
