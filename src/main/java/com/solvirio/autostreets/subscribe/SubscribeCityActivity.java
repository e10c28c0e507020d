/*
 * Lets the user pick cities for a filter and returns them to the caller under result code 1003. A
 * static flag chooses the mode: multi-selection loads the subscription city list, toggles rows and
 * returns the set on save, while single selection hides mLayout, loads auction-center cities for
 * the filter type and returns on the first tap. Both loaders fill SubCityProvider, rebuild its
 * data, mark the incoming selection in the adapter and set the sidebar letters. Tapping the first
 * row returns with no selection.
 */
package com.solvirio.autostreets.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.evaluate.adapter.CitySelectAdapter;
import com.solvirio.autostreets.evaluate.util.RecyclerViewClickListener;
import com.solvirio.autostreets.home.beans.AuctionCenterCityBean;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.subscribe.bean.SubCityBean;
import com.solvirio.autostreets.subscribe.util.SubCityProvider;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeCityActivity extends AppCompatActivity implements OnQuickSideBarTouchListener {

    /**
     * These are the values sent as the type parameter when loading auction-center cities; the
     * incoming filterType extra replaces the default.
     */
    public static final String TYPE_AUCTION = "1";
    public static final String TYPE_NOTICE = "2";

    @Bind(R.id.city_select_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    @Bind(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.layout)
    LinearLayout mLayout;

    private CitySelectAdapter adapter;
    private SubCityProvider mCityProvider;
    private List<String> letters = new ArrayList<>();

    /**
     * Sorted set of previously chosen cities; init replaces it with the cityItem extra, and it is
     * applied to the adapter once a list loads.
     */
    private Set<String> selectedCitys = new TreeSet<>();

    private String mFilterType = TYPE_NOTICE;

    /**
     * Static, so it is shared by every instance and keeps its last value until setIsMultiSelection
     * changes it.
     */
    private static boolean mIsMultiSelection = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_city);
        ButterKnife.bind(this);
        actionbarTitle.setText(R.string.evaluate_title_city);
        init();
    }

    private void init() {
        // The extra is cast to TreeSet, so the caller must send one; the loaders later call size
        // on it.
        selectedCitys = (TreeSet<String>) getIntent().getSerializableExtra("cityItem");
        mFilterType = getIntent().getStringExtra("filterType");

        quickSideBarView.setOnQuickSideBarTouchListener(this);
        //LayoutManager
        LayoutManager mLayoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mCityProvider = new SubCityProvider(this);
        // Only one loader runs per instance, chosen by the static flag.
        if (mIsMultiSelection) {
            getConfig();
        } else {
            mLayout.setVisibility(View.GONE);
            getAuctionCitys(mFilterType);
        }
        // The adapter starts on the provider's list, before any loader has filled it.
        adapter = new CitySelectAdapter(this, mCityProvider.getList());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Header rows ignore taps.
                if (adapter.getItemViewType(position) != CitySelectAdapter.TYPE_HEAD) {
                    // Row 0 returns code 1003 with no selectedCityItem extra.
                    if (position == 0) {
                        Intent intent = new Intent();
                        setResult(1003, intent);
                        finish();
                    } else {
                        // Any other row first unchecks row 0.
                        adapter.setItemChecked(0, false);
                        if (mIsMultiSelection) {
                            // In multi-selection mode, the tap clears the unlimited flag, redraws
                            // row 0 and toggles the tapped row, and the screen stays open.
                            adapter.setItemUnlimited(false);
                            adapter.notifyItemChanged(0);
                            if (adapter.isItemChecked(position)) {
                                adapter.setItemChecked(position, false);
                            } else {
                                adapter.setItemChecked(position, true);
                            }
                            adapter.notifyItemChanged(position);
                        } else {
                            // In single-selection mode, the adapter reloads the provider's list
                            // before checking the tapped row, then returns the adapter's selection
                            // at once.
                            adapter.updateDataSet(mCityProvider.getList());
                            adapter.setItemChecked(position, true);
                            TreeSet<String> selectedCityItem = adapter.getSelectedItem();
                            Intent intent = new Intent();
                            intent.putExtra("selectedCityItem", selectedCityItem);
                            setResult(1003, intent);
                            finish();
                        }
                    }
                }
            }
        }));
    }


    /**
     * 手指放上去的字母
     *
     * @param letter
     * @param position
     * @param y
     */
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        quickSideBarTipsView.setText(letter, position, y);
        // Unlike the brand screen, the sidebar index is passed straight to getHeadPosition, and
        // the jump is immediate rather than smooth.
        int pos = adapter.getHeadPosition(position);
        recyclerView.scrollToPosition(pos);
    }

    /**
     * 当拖动事件发生时
     *
     * @param touching
     */
    @Override
    public void onLetterTouching(boolean touching) {
        //可以自己加入动画效果渐显渐隐
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }


    private void getConfig() {
        Proxyer.getInstance().getSubscribeCity(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                SubscribeCityActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response does nothing; an empty or missing data array still
                        // rebuilds from whatever list the provider already holds.
                        if (item != null) {
                            JSONArray array = item.optJSONArray("data");
                            if (array != null && array.length() != 0) {
                                Gson gson = new Gson();
                                List<SubCityBean> data = gson.fromJson(array.toString(), new TypeToken<List<SubCityBean>>() {
                                }.getType());
                                mCityProvider.setCityList(data);
                            }
                            mCityProvider.initData();
                            adapter.notifyDataSetChanged();
                            // A non-empty incoming selection turns off the unlimited state before
                            // the cities are marked.
                            if (selectedCitys.size() != 0) {
                                adapter.setItemUnlimited(false);
                            }
                            adapter.setSelectedItem(selectedCitys);
                            adapter.itemChecked(true);
                            letters = mCityProvider.getLetters();
                            quickSideBarView.setLetters(letters);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String description, String code) {

            }
        });
    }

    private void getAuctionCitys(String filterType) {
        Map<String, String> params = new HashMap<>();
        // filterType is sent under the key type.
        params.put("type", filterType);
        NetHelper.instance().put(params).getAuctionCenterCitys(new Net.Listener<List<AuctionCenterCityBean>>() {
            @Override
            public void onResponse(List<AuctionCenterCityBean> response) {
                // The rebuild steps match getConfig but use auction-center cities; an empty
                // response keeps the provider's current list.
                if (null != response && response.size() > 0) {
                    mCityProvider.setAuctionList(response);
                }
                mCityProvider.initData();
                adapter.notifyDataSetChanged();
                if (selectedCitys.size() != 0) {
                    adapter.setItemUnlimited(false);
                }
                adapter.setSelectedItem(selectedCitys);
                adapter.itemChecked(true);
                letters = mCityProvider.getLetters();
                quickSideBarView.setLetters(letters);
            }

            @Override
            public void onError() {

            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.city_reset:
                // Reset reloads the adapter from the provider's list and redraws it; the screen
                // stays open.
                adapter.updateDataSet(mCityProvider.getList());
                adapter.notifyDataSetChanged();
                break;
            case R.id.city_save:
                // Save returns the adapter's current selection under result code 1003.
                TreeSet<String> selectedCityItem = adapter.getSelectedItem();
                Intent intent = new Intent();
                intent.putExtra("selectedCityItem", selectedCityItem);
                setResult(1003, intent);
                finish();
                break;

        }
    }

    /**
     * This must be called before the activity is created, since init reads the flag only once.
     */
    public static void setIsMultiSelection(boolean isMultiSelection) {
        mIsMultiSelection = isMultiSelection;
    }
}
