/*
 * Shows an alphabetical brand list for a subscription filter and returns the chosen brand, or a
 * brand plus a series, to the caller. onCreate reads the ids from the intent, init sets up the
 * sidebar, the section layout manager and the adapter, and requestData fetches brands over the
 * network. A successful fetch is parsed into mBrandBeans, and refreshList flattens it into header
 * and brand rows plus the sidebar letters. Tapping a letter scrolls to its header; tapping a brand
 * either returns at once or opens the series screen, whose result is forwarded back.
 */
package com.solvirio.autostreets.subscribe;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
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
import com.solvirio.autostreets.evaluate.adapter.SerAdapter;
import com.solvirio.autostreets.evaluate.util.SerItem;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.subscribe.bean.SubBrandBean;
import com.solvirio.autostreets.util.Util;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeBrandActivity extends AppCompatActivity implements OnQuickSideBarTouchListener {

    /**
     * Intent extra key for the incoming brand id; the series id comes in under a literal key
     * instead.
     */
    public static final String BRAND_ID = "BRAND_ID";

    @Bind(R.id.ser_list_view)
    RecyclerView recyclerView;
    @Bind(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    @Bind(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.actionbar_menu_text)
    TextView actionbarMenuText;
    @Bind(R.id.preview_progress)
    ProgressBar mProgressView;


    private SerAdapter adapter;
    /**
     * Parsed server groups, replaced wholesale by each successful fetch; refreshList rebuilds
     * mList and letters from it.
     */
    private List<SubBrandBean> mBrandBeans = new ArrayList<>();
    private ArrayList<SerItem> mList = new ArrayList<>();
    private List<String> letters = new ArrayList<>();

    private int mBrandId;
    private String mSeriesId;

    /**
     * Name of the brand whose series screen was opened last; it is sent back in onActivityResult.
     */
    private String brand = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_brand);
        ButterKnife.bind(this);
        actionbarTitle.setText(R.string.evaluate_title_brand);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent; init hands this value to the adapter.
            mBrandId = intent.getIntExtra(BRAND_ID, 0);
            mSeriesId = intent.getStringExtra("SERIES_ID");
        }
        init();
        requestData();
    }

    private void init() {
        showProgress(true,mProgressView);
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        //LayoutManager
        LayoutManager mLayoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // setBrandId must see the value read in onCreate, so init has to run after the extras are
        // read.
        adapter = new SerAdapter(this);
        adapter.setBrandId(mBrandId);
        recyclerView.setAdapter(adapter);

    }






    /**
     * 刷新列表
     */
    private void refreshList() {
        // Rebuilds from scratch so repeated fetches never stack rows; groups sharing a first word
        // must be adjacent, or that letter appears twice in the sidebar.
        mList.clear();
        letters.clear();
        // section numbers start at 2 for the first letter, matching the offset in onLetterChanged
        int i = 1;
        int w = Util.getScreenWidth() / 5;
        String lastLetter = "";
        // position is the list index the next row will take, and startIndex is the index of the
        // current section's header. Example: groups A with 2 brands, A with 1 brand, then B give
        // header A at 0, its brands at 1-2 tagged 0, the second A brand at 3 also tagged 0, and
        // header B at 4 in section 3.
        int position = 0;
        int startIndex = 0;
        for (SubBrandBean brandBean : mBrandBeans) {
            String nickName = brandBean.getFirstWord();
            if (!nickName.equals(lastLetter)) {
                letters.add(nickName);
                i++;
                mList.add(new SerItem(i, 0, position, true, SerAdapter.TYPE_HEAD, nickName, "", w,0));
                int next = position + 1;
                for (SubBrandBean.BrandsBean bean : brandBean.getBrands()) {
                    String url = "http://img.cdn.example/" + bean.getLogo();
                    mList.add(new SerItem(i, 0, position, false, SerAdapter.TYPE_NORMAL, bean.getName(), url, w,bean.getId()));
                    next++;
                }
                startIndex = position;
                position = next;
                lastLetter = nickName;
            } else {
                for (SubBrandBean.BrandsBean bean : brandBean.getBrands()) {
                    String url = "http://img.cdn.example/" + bean.getLogo();
                    mList.add(new SerItem(i, 0, startIndex, false, SerAdapter.TYPE_NORMAL, bean.getName(), url, w,bean.getId()));
                    position++;
                }
            }
        }
        adapter.setList(mList);
        adapter.notifyDataSetChanged();
        // Sidebar letter index k now matches section number k + 2, which onLetterChanged relies
        // on.
        quickSideBarView.setLetters(letters);
        quickSideBarView.setVisibility(View.VISIBLE);
        quickSideBarView.bringToFront();

        adapter.setItemClickListener(new SerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int SerId, int position) {
                // An id of 0 returns the row's text as the brand straight away, with result code
                // 1001 and empty series fields.
                if (SerId == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("brand", mList.get(position).text);
                    intent.putExtra("brandId", SerId);
                    intent.putExtra("seriesId", "");
                    intent.putExtra("series", "");
                    setResult(1001, intent);
                    finish();
                } else {
                    //点击车型 进入车系界面
                    brand = mList.get(position).text;
                    mBrandId = SerId;
                    Intent intent = new Intent();
                    intent.setClass(SubscribeBrandActivity.this, SubscribeSeriesActivity.class);
                    intent.putExtra("brandId", SerId);
                    intent.putExtra("SERIES_ID", mSeriesId);
                    startActivityForResult(intent, 1002);
                }
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the 1002 series request is forwarded; any other result leaves
        // this screen open.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            String series = data.getStringExtra("series");
            mSeriesId = data.getStringExtra("seriesId");
            Intent intent = new Intent();
            // The special series label compared here is passed back as an empty string, the same
            // as on the id-0 path.
            intent.putExtra("series", series.equals("不限") ? "" : series);
            intent.putExtra("seriesId", mSeriesId);
            intent.putExtra("brand", brand);
            intent.putExtra("brandId", mBrandId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void requestData() {
        Proxyer.getInstance().getSubscribeBrand(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                // Parsing and list updates are posted to the UI thread because the callback may
                // arrive on another thread.
                SubscribeBrandActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            JSONArray array = item.optJSONArray("data");
                            // A null or empty data array leaves the current list unchanged, but
                            // the progress bar is still hidden below.
                            if(array != null && array.length()!=0){
                                Gson gson = new Gson();
                                List<SubBrandBean> data = gson.fromJson(array.toString(), new TypeToken<List<SubBrandBean>>(){}.getType());
                                mBrandBeans = data;
                                refreshList();
                            }
                        }
                        showProgress(false,mProgressView);
                    }
                });
            }

            @Override
            public void onFailed(String description, String code) {
                // Failure only hides the progress bar; no list is built and no retry is made.
                showProgress(false,mProgressView);
            }
        });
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
        // position is the letter's index in the sidebar; adding 2 turns it into the section number
        // used in refreshList, so the first letter maps to section 2.
        int pos = adapter.getHeadPosition(position + 2);
        recyclerView.smoothScrollToPosition(pos);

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


    public void onClick(View view) {
        // Only the back button is handled; any other view id is ignored.
        int i = view.getId();
        if (i == R.id.actionbar_back) {
            finish();

        }
    }




    /**
     * Both branches set the same visibility: VISIBLE when show is true, GONE otherwise.
     */
    public void showProgress(final boolean show,final ProgressBar bar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            bar.setVisibility(show ? View.VISIBLE:View.GONE);
        }else {
            bar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
