/*
 * Shows the vehicles that match one saved subscription condition in a paged pull-to-refresh list,
 * and lets the user edit or delete that condition or open a vehicle. onCreate reads the condition
 * id from the extras, binds the views and sets the list refreshing; the loading listener calls
 * loadList, which asks the server for one page by conditionId and pageIndex. Page 1 replaces the
 * rows through setData and later pages append through addData. jumpTo acts on a row type: editing
 * comes back with request code 103 and reloads, and deleting returns RESULT_OK to the caller.
 */
package com.solvirio.autostreets.subscribe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.subscribe.adapter.SubscribeBaseAdapter;
import com.solvirio.autostreets.subscribe.adapter.SubscribeItem;
import com.solvirio.autostreets.subscribe.adapter.SubscribeSingleAdapter;
import com.solvirio.autostreets.subscribe.bean.CarBean;
import com.solvirio.autostreets.subscribe.bean.ConditionBean;
import com.solvirio.autostreets.subscribe.bean.SelectCarBean;
import com.solvirio.autostreets.subscribe.util.JumpInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeSingleActivity extends AppCompatActivity implements JumpInterface {

    /**
     * Intent extra keys, used here to read the caller's input and to pass the condition on to
     * SeSettingsActivity.
     */
    public static final String TITLE = "title";
    public static final String CONDITION_ID = "condition_id";
    public static final String CONDITION_BEAN = "condition_bean";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerview;
    @Bind(R.id.preview_progress)
    ProgressBar mProgressView;
    private SubscribeSingleAdapter adapter;
    /**
     * Stays -1 when the activity starts without extras, and is sent to the server as "-1".
     */
    private int mConditionId = -1;
    private String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mConditionId = bundle.getInt(CONDITION_ID, -1);
            title = bundle.getString(TITLE);
        }

        // The toolbar text is fixed; its own title is blanked so only tvTitle shows.
        tvTitle.setText("车辆订阅");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
    }

    private void init() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        adapter = new SubscribeSingleAdapter(this);
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingMoreEnabled(true);
        recyclerview.setPullRefreshEnabled(true);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadList(1);
            }

            @Override
            public void onLoadMore() {
                // With 10 vehicles a page, the next page number comes from the row count: 12 rows
                // (decoration, head and 10 vehicles) gives 12/10=1, so page 2 is loaded; 22 rows
                // gives page 3.
                final int page = adapter.getItemCount() / 10;
                loadList(page + 1);
            }
        });
        // Setting the list refreshing starts the first page load; onActivityResult uses the same
        // call to reload.
        recyclerview.setRefreshing(true);
    }

    private void refreshList(List<SubscribeItem> items) {
        adapter.refreshList(items);
    }

    private void showList(boolean flg) {
        if (flg) {
            recyclerview.setVisibility(View.VISIBLE);
        } else {
            recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadList(final int page) {
        Map<String, String> param = new HashMap<>();
        // The condition id and 1-based page number are sent as strings.
        param.put("conditionId", Integer.toString(mConditionId));
        param.put("pageIndex", Integer.toString(page));
        NetHelper.instance().put(param).selectListByCondition(new Net.Listener<SelectCarBean>() {

            @Override
            public void onResponse(SelectCarBean obj) {
                // Once the activity is finishing the reply is dropped, so no view is touched after
                // teardown.
                if (isFinishing()) {
                    return;
                }
                if (obj != null) {
                    // A first-page reply ends both the refresh and load-more indicators and
                    // replaces every row.
                    if (page == 1) {
                        recyclerview.refreshComplete();
                        recyclerview.loadMoreComplete();
                        setData(obj);
                    } else {
                        recyclerview.loadMoreComplete();
                        addData(obj);
                    }
                    showList(true);
                } else {
                    // A null response on page 1 hides the list; later pages keep their rows.
                    if (page == 1) {
                        recyclerview.refreshComplete();
                        showList(false);
                    }
                    recyclerview.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                if (isFinishing()) {
                    return;
                }
                // A failed first page hides the list; a failed later page only stops the load-more
                // indicator.
                if (page == 1) {
                    recyclerview.refreshComplete();
                    showList(false);
                }
                recyclerview.loadMoreComplete();
            }
        });
    }

    private void addData(SelectCarBean obj) {
        List<SubscribeItem> items = new ArrayList<>();
        int count = 0;
        // The count stays 0 when the list is null or the server reports a result count of 0, even
        // if the list has entries.
        if (obj.getResultList() != null && obj.getResultCount() != 0) {
            count = obj.getResultList().size();
        }
        if (count == 0) {
            // An empty page ends paging.
            recyclerview.setLoadingMoreEnabled(false);
        } else {
            int i = 0;
            for (CarBean bean : obj.getResultList()) {
                // Indices restart at 0 for each appended page. setData starts vehicles at 2.
                SubscribeItem item = new SubscribeItem(i, SubscribeBaseAdapter.TYPE_ITEM);
                item.setBean(bean);
                items.add(item);
                i++;
            }

            // A page shorter than 10 rows is taken as the last one.
            if (count < 10) {
                recyclerview.setLoadingMoreEnabled(false);
            } else {
                recyclerview.setLoadingMoreEnabled(true);
            }
        }
        addList(items);
    }

    private void addList(List<SubscribeItem> items) {
        adapter.addList(items);
    }

    private void setData(SelectCarBean obj) {
        List<SubscribeItem> items = new ArrayList<>();
        int count = 0;
        if (obj.getResultList() != null && obj.getResultCount() != 0) {
            count = obj.getResultList().size();
        }
        if (count == 0) {
            // An empty result still shows the decoration row, the condition head and an
            // empty-state row at indices 0, 1 and 2; the head reads getCondition(), so the reply
            // must carry a condition.
            items.add(new SubscribeItem(0, SubscribeBaseAdapter.TYPE_DECORATION));
            SubscribeItem subscribeItem = new SubscribeItem(1, SubscribeBaseAdapter.TYPE_HEAD);
            subscribeItem.setConditionBean(obj.getCondition());
            subscribeItem.setConditionId(obj.getCondition().getId());
            subscribeItem.setOut(false);
            items.add(subscribeItem);
            items.add(new SubscribeItem(2, SubscribeBaseAdapter.TYPE_EMPTY));
            recyclerview.setLoadingMoreEnabled(false);
        } else {
            items.add(new SubscribeItem(0, SubscribeBaseAdapter.TYPE_DECORATION));
            SubscribeItem subscribeItem = new SubscribeItem(1, SubscribeBaseAdapter.TYPE_HEAD);
            subscribeItem.setConditionBean(obj.getCondition());
            subscribeItem.setConditionId(obj.getCondition().getId());
            subscribeItem.setOut(false);
            items.add(subscribeItem);
            // Vehicle rows start at index 2 after the two fixed rows: 3 vehicles get indices 2, 3
            // and 4, giving 5 rows.
            int i = 2;
            for (CarBean bean : obj.getResultList()) {
                SubscribeItem item = new SubscribeItem(i, SubscribeBaseAdapter.TYPE_ITEM);
                item.setBean(bean);
                items.add(item);
                i++;
            }
            if (count < 10) {
                recyclerview.setLoadingMoreEnabled(false);
            } else {
                recyclerview.setLoadingMoreEnabled(true);
            }
        }

        refreshList(items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the request code used when SeSettingsActivity is opened from the head row, so a
        // saved edit reloads the list from page 1.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            recyclerview.setRefreshing(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the activity is torn down, so later callbacks find null fields
        // rather than stale views.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void delItems(final int id) {
        // The progress bar stays until the server answers; on error it is hidden and the activity
        // stays open.
        showProgress(true);
        Map<String, String> param = new HashMap<>();
        param.put("id", Integer.toString(id));
        NetHelper.instance().put(param).delCondition(new Net.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (isFinishing()) {
                    return;
                }
                Toast.makeText(SeSingleActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                showProgress(false);
                // RESULT_OK tells the caller the condition was deleted before this screen closes.
                setResult(RESULT_OK);
                onBackPressed();
            }

            @Override
            public void onError() {
                if (isFinishing()) {
                    return;
                }
                showProgress(false);
            }
        });
    }

    @Override
    public void jumpTo(final int type, final int id, ConditionBean bean, CarBean carBean) {
        switch (type) {
            case SubscribeBaseAdapter.TYPE_HEAD:
                Intent intent = new Intent(SeSingleActivity.this, SeSettingsActivity.class);
                // The settings screen gets the activity's own condition id, not the id argument.
                intent.putExtra(CONDITION_ID, mConditionId);
                intent.putExtra(CONDITION_BEAN, bean);
                startActivityForResult(intent, 103);
                break;
            case SubscribeBaseAdapter.TYPE_ITEM:
                // Auction types 0 and 1 go through AuctionUtil and type 5 opens the realtime
                // vehicle screen by auction vehicle id; any other type does nothing.
                if (carBean.getAuctionType() == 0) {
                    AuctionUtil.jumpToSubscribeRealtimeAuctionDetail(this, carBean);
                } else if (carBean.getAuctionType() == 1) {
                    AuctionUtil.jumpToSubscribeAuctionDetail(this, carBean);
                } else if (carBean.getAuctionType() == 5) {
                    Intent intent2 = new Intent(this, RealtimeAuctionVehicleNewActivity.class);
                    intent2.putExtra("auction_item_id", carBean.getAuctionVehicleId());
                    intent2.putExtra("page_type", 5);
                    startActivity(intent2);
                }
                break;
            case SubscribeBaseAdapter.TYPE_DEL:
                // Deletion runs only from the dialog's positive button; the negative one just
                // closes it.
                new AlertDialog.Builder(this)
                        .setMessage("确定删除该条订阅?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delItems(id);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    private void showProgress(final boolean show) {
        // The fade is used only on API levels that have ViewPropertyAnimator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set at once and again when the fade ends, so the bar ends in the
            // requested state even though alpha is animated.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isFinishing()) {
                        return;
                    }
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
