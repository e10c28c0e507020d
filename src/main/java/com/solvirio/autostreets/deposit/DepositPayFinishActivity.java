/*
 * Shows the result of a deposit payment. A boolean intent extra marks success or failure and
 * decides the icon, the texts and what the single button does. On success the screen reloads the
 * member profile from the server. Leaving through the button, the up arrow or the back key then
 * posts a PayEvent on RxBus. On failure the button reopens the payment screen with the same amount
 * and type. Each of these paths then finishes the activity.
 */
package com.solvirio.autostreets.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.libs.event.PayEvent;
import com.solvirio.libs.utils.RxBus;

import org.json.JSONObject;

/**
    支付完成页
*/

public class DepositPayFinishActivity extends BaseAppCompatActivity {

    public static final String KEY_PAY_STATUS = "status";
    /**
     * The amount is only carried through, and is handed back unchanged if the payment is retried.
     */
    public static final String KEY_PAY_AMOUNT = "amount";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pay_deposit_icon)
    ImageView payDepositIcon;
    @Bind(R.id.pay_deposit_description)
    TextView payDepositDescription;
    @Bind(R.id.pay_deposit_button)
    Button payDepositButton;

    private boolean mStatus;
    private String mAmount;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_pay_finish);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // A missing status extra reads as false, so the failure screen shows. When the bundle
            // itself is null, mStatus stays false and mType stays 0 rather than TYPE_PAY_AGAIN.
            mStatus = bundle.getBoolean(KEY_PAY_STATUS);
            mAmount = bundle.getString(KEY_PAY_AMOUNT);
            mType = bundle.getInt("key_type", PaymentCMBActivity.TYPE_PAY_AGAIN);
        }
        initUi();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            backPage();
            // Returns false after handling home, so the up press is not reported as consumed.
            return false;
        }
        return super.onOptionsItemSelected(item);

    }

    private void initUi() {
        if (mStatus) {
            // Reloads the cached profile through loadMemInfoListener. That field is initialized
            // when the activity is constructed, before onCreate, so it is not null here even
            // though it is declared further down.
            Proxyer.getInstance().loadMemberInfo(loadMemInfoListener, ProfileManager.getInstance().getUserID());
            payDepositIcon.setImageDrawable(getResources().getDrawable(R.drawable.pay_success));
            tvTitle.setText("支付成功");
            payDepositDescription.setText("支付成功");
            payDepositButton.setText("确定");
            payDepositButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayEvent event = new PayEvent();
                    RxBus.getInstance().post(event);
                    finish();
                }
            });
        } else {
            payDepositIcon.setImageDrawable(getResources().getDrawable(R.drawable.pay_fail));
            tvTitle.setText("支付失败");
            payDepositDescription.setText("支付失败");
            payDepositButton.setText("重新支付");
            payDepositButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the same type and amount back to the payment screen. Because this
                    // activity then finishes, going back from the payment screen does not return
                    // to this failure page.
                    Intent intent = new Intent(DepositPayFinishActivity.this, PaymentCMBActivity.class);
                    intent.putExtra("key_type", mType);
                    intent.putExtra(KEY_PAY_AMOUNT, mAmount);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
    /*
    * 获取个人信息
    * */
    NetworkListener loadMemInfoListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject response) {
            // Parse errors are only printed, and nothing is shown to the user. Only a server
            // failure produces a toast.
            try {
                ProfileManager.getInstance().parseUserInfo(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String errorCode, String error) {
            ToastUtils.showToast(DepositPayFinishActivity.this, error);
        }
    };

    private void backPage(){
        // Posts a PayEvent only after a success, matching the success button, so leaving a failed
        // screen posts nothing.
        if (mStatus){
            PayEvent event = new PayEvent();
            RxBus.getInstance().post(event);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled here, and returning true consumes it. Auto-repeat events
        // from a held back key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backPage();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
