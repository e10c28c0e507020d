/*
 * Shows the member's deposit figures and the cars that hold part of it frozen. The figures come
 * first from the extra passed in, then are fetched again through getUserDesposit on every resume,
 * while getUserCashList refills the frozen list. Both requests go out each time the screen comes
 * back, so a top-up made on ChargeMarginActivity shows on return. mFreezes and the adapter are
 * filled in the same pass, so a row's position picks its JSON record when it is tapped.
 */
package com.solvirio.autostreets.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.bean.BalanceInfoBean;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A certified merchant's deposit: what is free, in all and frozen (extra "balance_info", then
 * member/balanceInfo), the top-up (ChargeMarginActivity), and the vehicles that hold part of it
 * frozen (member/cashFreeze), each opening its freeze records (DepositDetailActivity).
 */
public class MyCashDepositActivity extends BaseActivity {
    /**
     * Raw freeze records, index for index with the adapter's labels; the click handler relies on
     * the two staying aligned.
     */
    private final List<JSONObject> mFreezes = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cash_deposit);
        setTitle("我的保证金");
        // The extra may be absent; the figures then stay as laid out until the balance request
        // answers.
        BalanceInfoBean balance = (BalanceInfoBean) getIntent().getSerializableExtra("balance_info");
        if (balance != null) {
            showBalance(balance);
        }
        findViewById(R.id.deposit_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCashDepositActivity.this, ChargeMarginActivity.class));
            }
        });
        ListView list = (ListView) findViewById(R.id.deposit_freeze_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same index as the tapped label, since both lists are cleared and filled in the
                // same loop.
                JSONObject freeze = mFreezes.get(position);
                Intent intent = new Intent(MyCashDepositActivity.this, DepositDetailActivity.class);
                intent.putExtra(DepositDetailActivity.AV_SID, freeze.optString("avSid"));
                intent.putExtra(DepositDetailActivity.TITLE, freeze.optString("vehicleTitle"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", ProfileManager.getInstance().getUserID());
        // Fetches the balance; a null bean or an error leaves the figures already shown, so the
        // extra's values or the last good ones remain.
        NetHelper.instance().put(params).getUserDesposit(new Net.Listener<BalanceInfoBean>() {
            @Override
            public void onResponse(BalanceInfoBean bean) {
                if (bean != null) {
                    showBalance(bean);
                }
            }

            @Override
            public void onError() {
            }
        });
        Proxyer.getInstance().getUserCashList(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject json) {
                // The reply is handled on the UI thread because it changes the adapter and views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray data = json.optJSONArray("data");
                        // Both lists are cleared before the refill, so repeated resumes do not
                        // stack duplicate rows.
                        mFreezes.clear();
                        mAdapter.clear();
                        // A missing data array gives an empty list and shows the empty view.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject freeze = data.optJSONObject(i);
                            mFreezes.add(freeze);
                            // The label is the title, two spaces, then the amount to two places:
                            // cashFreeze 1500 gives "冻结 1500.00元".
                            mAdapter.add(freeze.optString("vehicleTitle") + "  冻结 "
                                    + String.format("%.2f", freeze.optDouble("cashFreeze")) + "元");
                        }
                        // The empty hint shows only when no record came back.
                        findViewById(R.id.deposit_freeze_empty).setVisibility(mFreezes.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailed(final String errorCode, final String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorToast(errorCode, errorInfo);
                    }
                });
            }
        });
    }

    /**
     * Writes all three figures with two decimals, so a balance of 2000.5 shows as "2000.50". It is
     * used both for the extra and for each fresh reply.
     */
    private void showBalance(BalanceInfoBean bean) {
        ((TextView) findViewById(R.id.deposit_balance)).setText(String.format("%.2f", bean.getBalance()));
        ((TextView) findViewById(R.id.deposit_cash)).setText("总保证金 " + String.format("%.2f", bean.getCash()) + "元");
        ((TextView) findViewById(R.id.deposit_cash_freeze)).setText("冻结 " + String.format("%.2f", bean.getCashFreeze()) + "元");
    }
}
