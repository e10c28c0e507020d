/*
 * Lists the vehicles passed in by the caller and returns the one the user taps. onCreate reads a
 * Serializable vehicle list from the intent under KEY_VEHICLE_LIST, and hands that list to a
 * BrandSerialModelAdapter with this activity as its click listener. A row tap puts the matching
 * bean into the result intent with RESULT_OK and closes the screen.
 */
package com.solvirio.autostreets.newlogistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.entity.VehicleInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌选择
 */
public class BranSerialModelActivity extends BaseFragmentActivity implements BrandSerialModelAdapter.MyItemClickListener {

    private Context mContext;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.rv_brand)
    RecyclerView rvBrand;

    /**
     * Callers put the vehicle list into the starting intent under this key as a Serializable.
     */
    public static String KEY_VEHICLE_LIST = "VehicleList";

    private List<VehicleInfoBean> mVehicleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bran_serial_model);
        ButterKnife.bind(this);

        mContext = this;
        actionbarTitle.setText(getString(R.string.title_brand_choose));

        // The cast is unchecked, so the extra must hold VehicleInfoBean items for the later
        // get(position) to work.
        mVehicleList = (List<VehicleInfoBean>) getIntent().getSerializableExtra(KEY_VEHICLE_LIST);

        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvBrand.setLayoutManager(llm);
        BrandSerialModelAdapter mAdapter = new BrandSerialModelAdapter(mContext, mVehicleList);
        rvBrand.setAdapter(mAdapter);
        // The listener is set within onCreate, before any row holders are created, so every holder
        // receives it.
        mAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.actionbar_back})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                // Back closes the screen without calling setResult, so the caller gets Android's
                // default cancelled result.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The adapter's layout position is used directly as an index into the same list given to
        // the adapter.
        VehicleInfoBean mVehicleBean = mVehicleList.get(position);
        Intent intent = new Intent();
        intent.putExtra(CustomVehicleActivity.KEY_VEHICLE_INFO_BEAN, mVehicleBean);
        // The chosen bean goes back under CustomVehicleActivity's key, so the caller reads it from
        // there.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
