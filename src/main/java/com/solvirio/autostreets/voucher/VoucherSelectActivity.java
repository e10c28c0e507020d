/*
 * Lists the vouchers passed in the launching Intent through VoucherSelectAdapter, together with an
 * int array of selection flags. When the select button is pressed, it returns that array under
 * SELECT_ARRAY with RESULT_OK. With IS_USED set, the title changes and the button and its text are
 * hidden, so the screen only lists vouchers.
 */
package com.solvirio.autostreets.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.voucher.bean.VoucherVosBean;

import java.util.ArrayList;
import java.util.List;

public class VoucherSelectActivity extends BaseAppCompatActivity {
    public static final String SELECT_ARRAY = "select_array";
    public static final String SELECT_VOUCHER = "select_voucher";
    public static final String IS_USED = "is_used";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.voucher_select_list)
    RecyclerView recyclerview;
    @Bind(R.id.voucher_select_button)
    View voucherSelectButton;
    @Bind(R.id.voucher_select_text)
    TextView voucherSelectText;
    @Bind(R.id.preview_progress)
    ProgressBar mProgressView;

    private List<VoucherVosBean> mVoucherList = new ArrayList<>();
    private int[] mSelect;
    private boolean mIsUsed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_select);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave an empty list and a null selection array. The cast is
            // unchecked, so the extra must hold a List of VoucherVosBean.
            mVoucherList = (List<VoucherVosBean>) bundle.getSerializable(VoucherSelectActivity.SELECT_VOUCHER);
            mSelect = bundle.getIntArray(VoucherSelectActivity.SELECT_ARRAY);
            mIsUsed = bundle.getBoolean(VoucherSelectActivity.IS_USED, false);
        }
        if(mIsUsed) {
            tvTitle.setText("已用优惠券");
        } else {
            tvTitle.setText("选择优惠券");
        }
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar; before that call there is no action bar to enable the
        // up arrow on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, which finishes without setResult, so the caller gets
        // RESULT_CANCELED and keeps its earlier selection.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    private void init() {
        VoucherSelectAdapter adapter = new VoucherSelectAdapter(this);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        // The select button later returns mSelect as it stands when the button is pressed.
        adapter.setList(mVoucherList, mSelect, mIsUsed);
        recyclerview.setAdapter(adapter);
        if (mIsUsed) {
            voucherSelectButton.setVisibility(View.GONE);
            voucherSelectText.setVisibility(View.GONE);
        }
        voucherSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(SELECT_ARRAY, mSelect);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }



    @Override
    protected void onDestroy() {
        // Clears the bound view fields through the binder's unbind before the activity is torn
        // down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
