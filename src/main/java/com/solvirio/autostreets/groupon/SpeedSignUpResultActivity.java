/*
 * Shows the result of a group-activity sign-up and sends the user either back to
 * NewCarMartActivity or on to PaymentCMBActivity. onCreate reads a SignResultBean from the launch
 * extras and picks the layout from it. The pay button and onActivityResult both reuse that bean to
 * build the same payment intent. A user who is not logged in is first sent to LoginActivity for a
 * result, and payment opens only after that returns RESULT_OK.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.newcar.NewCarMartActivity;
import com.solvirio.autostreets.payment.PaymentCMBActivity;

public class SpeedSignUpResultActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.messageItem)
    TextView messageItem;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.payNow)
    Button payNow;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.onlyBack)
    Button onlyBack;

    /**
     * Set once in onCreate from the KEY_BEAN extra. It stays null when no extras were passed, and
     * that case selects the give-up title.
     */
    private SignResultBean signResultBean;
    /**
     * Links the login request started from payNow to its answer in onActivityResult, so both
     * places must use this same value.
     */
    private final int loginRequestCode = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that this screen started and that ended successfully leads on to payment; a
        // cancelled login leaves the user here.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            // Checks the login state again instead of relying on the result code alone.
            if (LoginManager.getInstance().isLogined()) {
                Intent intent = new Intent(this, PaymentCMBActivity.class);
                intent.putExtra("KEY_NEW_CAR_GROUP_ACTIVITY_NO", signResultBean.id + "");
                intent.putExtra("key_type", PaymentCMBActivity.TYPE_GROUP_ACTIVITY);
                intent.putExtra("KEY_PAY_COUNT", signResultBean.depositAmt + "");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedsignupresult);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            signResultBean = (SignResultBean) bundle.get("KEY_BEAN");
        }

        back.setOnClickListener(this);
        onlyBack.setOnClickListener(this);
        payNow.setOnClickListener(this);

        // Three outcomes: a bean with a non-zero deposit shows the layout holding back and payNow;
        // a bean with a zero deposit shows only onlyBack; no bean changes only the title.
        if (signResultBean != null) {
            setTitle(R.string.sign_success);
            image.setImageResource(R.drawable.sign_success);
            message.setText(R.string.sign_result_success_message);
            if (signResultBean.depositAmt != 0) {
                layout.setVisibility(View.VISIBLE);
                onlyBack.setVisibility(View.GONE);

                StringBuilder builder = new StringBuilder();
                // Puts two spaces after each item, so the items "A" and "B" give "A  B  "; an
                // empty list gives empty text.
                for (int i = 0; i < signResultBean.payInfoList.size(); i++) {
                    String item = signResultBean.payInfoList.get(i);
                    builder.append(item + "  ");
                }
                messageItem.setText(builder.toString());

                count.setText("￥" + signResultBean.depositAmt + "元");
            } else {
                onlyBack.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            }

        } else {
            setTitle(R.string.give_up_pay);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(SpeedSignUpResultActivity.this, NewCarMartActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // back, onlyBack and the toolbar home item all open NewCarMartActivity.
        switch (v.getId()) {
            case R.id.back: {
                startActivity(new Intent(SpeedSignUpResultActivity.this, NewCarMartActivity.class));
            } break;
            case R.id.onlyBack: {
                startActivity(new Intent(SpeedSignUpResultActivity.this, NewCarMartActivity.class));
            } break;
            case R.id.payNow: {
                // Logged-in users go straight to payment; anyone else goes through login, and the
                // flow continues in onActivityResult.
                if(LoginManager.getInstance().isLogined()) {
                    Intent intent = new Intent(SpeedSignUpResultActivity.this, PaymentCMBActivity.class);
                    intent.putExtra("KEY_NEW_CAR_GROUP_ACTIVITY_NO", signResultBean.id + "");
                    intent.putExtra("key_type", PaymentCMBActivity.TYPE_GROUP_ACTIVITY);
                    intent.putExtra("KEY_PAY_COUNT", signResultBean.depositAmt + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("KEY_JUMP_FROM_FLAG", 27);
                    startActivityForResult(intent, loginRequestCode);
                }
            } break;
        }
    }
}
