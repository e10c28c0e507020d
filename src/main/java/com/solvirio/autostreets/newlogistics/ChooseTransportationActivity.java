/*
 * A screen for picking a transport type that returns the choice to its caller as an int extra. A
 * tap on an option row stores that row's code under TRANSPORTATION, sets RESULT_TRANSPORTATION as
 * the result code and finishes.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;

/**
 * 选择运输工具
 */
public class ChooseTransportationActivity extends BaseFragmentActivity {

    @Bind(R.id.actionbar_title)
    TextView mActionbarTitle;
    /**
     * Extra key for the chosen code. The ll_none row sends -1.
     */
    public static final String TRANSPORTATION = "transportation";
    public static final int RESULT_TRANSPORTATION = 10086;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_transportation);
        ButterKnife.bind(this);
        mContext = this;
        initActionBar();
    }

    private void initActionBar() {
        mActionbarTitle.setText("选择运输工具");
    }

    @OnClick({R.id.actionbar_back, R.id.ll_designated, R.id.ll_trailer, R.id.ll_board, R.id.ll_none})
    public void onViewClicked(View view) {
        // The back button matches no case. It finishes without calling setResult, so the caller
        // gets Android's default RESULT_CANCELED with no intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_designated:
                intent.putExtra(TRANSPORTATION, 1019);
                setResult(RESULT_TRANSPORTATION, intent);
                break;
            case R.id.ll_trailer:
                intent.putExtra(TRANSPORTATION, 1015);
                setResult(RESULT_TRANSPORTATION, intent);
                break;
            case R.id.ll_board:
                intent.putExtra(TRANSPORTATION, 1017);
                setResult(RESULT_TRANSPORTATION, intent);
                break;
            case R.id.ll_none:
                intent.putExtra(TRANSPORTATION, -1);
                setResult(RESULT_TRANSPORTATION, intent);
                break;
        }
        // Runs for every bound id, so each tap closes the screen, with or without a result.
        finish();
    }
}
