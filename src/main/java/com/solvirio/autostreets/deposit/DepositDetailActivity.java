/*
 * Shows the deposit detail list for one record. onCreate reads the record id and a header title
 * from the intent extras and builds a list with a header row above the record rows. It then asks
 * the server for the rows, sending the current user's id. The progress bar and the list swap
 * visibility while the request runs. initUi must run before requestData, because the response
 * callback pushes the result into the adapter that initUi creates.
 */
package com.solvirio.autostreets.deposit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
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
import com.solvirio.autostreets.deposit.bean.DepositBean;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepositDetailActivity extends BaseAppCompatActivity {
    /**
     * Extra key whose value becomes the text of the list's header row, not the toolbar title.
     */
    public static final String TITLE = "title";
    /**
     * Extra key for the record id, which is sent to the server as avSid.
     */
    public static final String AV_SID = "av_sid";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.preview_progress)
    ProgressBar mProgressView;
    @Bind(R.id.deposit_detail_list)
    RecyclerView mList;

    private DepositDetailAdapter mAdapter;
    /**
     * Starts empty, so until a response arrives the list shows only the header row.
     */
    private List<DepositBean> mData = new ArrayList<>();
    private String mCashSid;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        tvTitle.setText(getString(R.string.title_activity_deposit_detail));
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields stay null, and the request is then sent with a null avSid.
        if (bundle!=null){
            mCashSid = bundle.getString(AV_SID);
            mTitle = bundle.getString(TITLE);
        }
        initUi();
        requestData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The home (up) button behaves like the system back button, and the item is still passed
        // on to the superclass.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestData() {
        showProgress(true);
        NetHelper helper = NetHelper.instance();
        Map<String, String> map = new HashMap<>();
        map.put("sid", ProfileManager.getInstance().getUserID());
        map.put("avSid", mCashSid);
        // On success the adapter's list is replaced by the returned list. On error only the
        // progress bar is hidden, and the list keeps what it showed before, which is the header
        // alone on the first load.
        helper.put(map).getUserCashDetail(new Net.Listener<List<DepositBean>>() {
            @Override
            public void onResponse(List<DepositBean> depositBeen) {
                showProgress(false);
                mAdapter.changeData(depositBeen);
            }

            @Override
            public void onError() {
                showProgress(false);
            }
        });
    }

    private DepositDetailAdapter.OnItemClickListener mListener = new DepositDetailAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(DepositBean bean) {

        }
    };

    private void initUi() {
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DepositDetailAdapter(this ,mData, mTitle);
        mList.setAdapter(mAdapter);
    }

    private void showProgress(final boolean show) {
        // From API 13 up, the visibilities are set at once and the progress bar's alpha fades over
        // the system short animation time. Its visibility is set again when the fade ends. Older
        // versions only swap the visibilities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mList.setVisibility(show ? View.GONE : View.VISIBLE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            mList.setVisibility(show ? View.GONE : View.VISIBLE);
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
