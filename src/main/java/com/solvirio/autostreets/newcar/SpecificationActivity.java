/*
 * Shows the specification of one car passed in the intent under "car": a header with the car's
 * sold name and price above a pinned-section list filled by SpecificationAdapter. onCreate
 * finishes with a toast when no car is supplied; otherwise it builds the views and then requests
 * the details by the car's sid. SpecificationListener serves as the request callback, and
 * refreshAdapter redraws the list from the adapter's data.
 */
package com.solvirio.autostreets.newcar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.ui.PinnedSectionListView;

public class SpecificationActivity extends BaseActivity {
    private SelectedCar carInfo;
    SpecificationAdapter adapter;
    /**
     * Passed to the API as an ApiCallback by cast, so SpecificationListener must implement that
     * interface or the request throws ClassCastException.
     */
    private ActionListener listener = new SpecificationListener(this);

    final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void requestDetail() {
        // The progress dialog opens before the request is sent.
        showProgressDialog(R.string.groupon_loading_text, true);
        ApiClient2.getInstance().requestSpecification((ApiCallback) listener, carInfo.sid);
    }

    private void initViews() {
        setTitle(R.string.newcar_specification_title);

        PinnedSectionListView mListView = (PinnedSectionListView) findViewById(R.id.recycler_view);
        mListView.setShadowVisible(false);

        View headerView = View.inflate(this, R.layout.newcar_specification_header, null);
        TextView nameView = (TextView) headerView.findViewById(R.id.car_name);
        TextView priceView = (TextView) headerView.findViewById(R.id.price);

        nameView.setText(carInfo.selledName);
        priceView.setText(carInfo.getModelPrice());
        // The header is added before setAdapter, which ListView on older platforms requires.
        mListView.addHeaderView(headerView);

        adapter = new SpecificationAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcar_specification);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            carInfo = (SelectedCar) bundle.getSerializable("car");
        } else {
            carInfo = null;
        }
        // A missing extras bundle and a missing car both end here, so initViews and requestDetail
        // run only with a car.
        if (carInfo == null) {
            showToast(R.string.newcar_no_car_info);
            finish();
        } else {
            initViews();
            requestDetail();
        }

    }

}
