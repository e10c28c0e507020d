/*
 * Shows the series under one brand and returns the chosen series name and id to the caller.
 * onCreate reads brandId and the current series id from the intent, builds the list on a
 * provider-backed adapter, then requests the series from the server. The reply is parsed on the UI
 * thread into the provider, and the adapter redraws. recycler must run before requestBrand,
 * because the reply handler uses mBrandProvider and seriesAdapter.
 */
package com.solvirio.autostreets.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.subscribe.adapter.SeriesBrandAdapter;
import com.solvirio.autostreets.subscribe.bean.SubSeriesBean;
import com.solvirio.autostreets.subscribe.util.SeriesBrandProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeSeriesActivity extends AppCompatActivity {

    private int brandId;
    public static final String SERIES_ID = "SERIES_ID";
    private String mSeriesId;
    @Bind(R.id.ser_recycler_view)
    RecyclerView brandRecyclerView;
    private SeriesBrandProvider mBrandProvider;
    private SeriesBrandAdapter seriesAdapter;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_series);
        ButterKnife.bind(this);

        actionbarTitle.setText(R.string.evaluate_title_series);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing brandId extra becomes 0. The value is sent to the server as text, for
            // example "0".
            brandId = intent.getIntExtra("brandId", 0);
            mSeriesId = intent.getStringExtra(SERIES_ID);
        }
        recycler();

        requestBrand();
    }

    private void recycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        brandRecyclerView.setLayoutManager(manager);
        mBrandProvider = new SeriesBrandProvider(this);
        seriesAdapter = new SeriesBrandAdapter(this, mBrandProvider.getList());
        // The adapter gets the incoming series id, which is null when no SERIES_ID extra was
        // given.
        seriesAdapter.setSeriesId(mSeriesId);
        brandRecyclerView.setAdapter(seriesAdapter);

        seriesAdapter.setOnItemClickListener(new SeriesBrandAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Both values are read from the provider's list at the clicked position, the same
                // list the adapter was built from.
                intent.putExtra("series", mBrandProvider.getList().get(position).subBrand);
                intent.putExtra("seriesId", mBrandProvider.getList().get(position).serieId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Back also finishes with RESULT_OK, sending an empty name and id "0". The caller sees the
     * same result code either way and must check seriesId.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("series", "");
        intent.putExtra("seriesId", "0");
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 请求品牌下的车系列表
     */
    private void requestBrand() {
        Proxyer.getInstance().getSubscribeSeriesList(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null reply, or a missing or empty data array, leaves the list
                        // unchanged.
                        if (item != null) {
                            JSONArray array = item.optJSONArray("data");
                            if (array != null && array.length() != 0) {
                                Gson gson = new Gson();
                                List<SubSeriesBean> subSeriesBeans = gson.fromJson(array.toString(),
                                        new TypeToken<List<SubSeriesBean>>() {
                                        }.getType());
                                getDrawerSeriesData(subSeriesBeans, false);
                            }
                        }
                    }
                });
            }

            // Failures are ignored, so the screen stays as it was.
            @Override
            public void onFailed(String errCode, String errMsg) {
            }
        }, brandId + "");
    }

    /**
     * 获取车系品牌数据
     */
    private void getDrawerSeriesData(List<SubSeriesBean> series, boolean isOnlySor) {
        // Loads the parsed series into the provider, then redraws every row.
        mBrandProvider.refreshData(series, isOnlySor);
        seriesAdapter.notifyDataSetChanged();
    }


}
