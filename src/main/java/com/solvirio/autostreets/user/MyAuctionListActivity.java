/*
 * Shows the user's auction list one page at a time in an XRecyclerView, with pull-to-refresh,
 * load-more, an empty view and two dismissible banners. onCreate binds the views, sets up the
 * adapter and starts a refresh. onRefresh and onLoadMore set pageIndex and call loading, which
 * fetches that page and replaces or extends mAuctionList. loadComplete also reads pageIndex, so
 * the two must stay in step. Tapping a row records currentPosition and opens the detail screen,
 * and onActivityResult uses that index to remove or update the row. Banner dismissals are saved in
 * SXSharePreferences, so they last across launches.
 */
package com.solvirio.autostreets.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.AuctionBean;
import com.solvirio.autostreets.home.NotificationActivity;
import com.solvirio.autostreets.home.RealtimeActivity;
import com.solvirio.autostreets.home.SmsSettingActivity;
import com.solvirio.autostreets.home.beans.SmsSettingBean;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的拍卖会
 */
public class MyAuctionListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.rv_auction)
    XRecyclerView rvAuction;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.ll_empty)
    RelativeLayout llEmpty;
    @Bind(R.id.tv_sms_tip)
    TextView mTvSmsNotify;
    @Bind(R.id.sms_notify)
    FrameLayout flSmsNotify;
    @Bind(R.id.tv_msg_tip)
    TextView tvMsgTip;
    @Bind(R.id.msg_notify_cancel)
    ImageView msgNotifyCancel;
    @Bind(R.id.fl_global_msg)
    FrameLayout flGlobalMsg;

    private Context mContext;
    private MyAuctionAdapterNewForPriceStart mAuctionAdapter;
    /**
     * Page size, sent to the server as a string together with pageIndex.
     */
    private final String PAGE_COUNT = "10";
    /**
     * Replaced outright when page 1 arrives and appended to for later pages, then handed to the
     * adapter through setData.
     */
    private List<AuctionBean.AuctionItemBean> mAuctionList = new ArrayList<>();
    private final int REQUEST_DETAIL = 1001;
    /**
     * One-based page number; onLoadMore raises it before requesting, and loading lowers it again
     * if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Index of the row last opened; onActivityResult and removeItem check it against the list size
     * in case the list has since shrunk.
     */
    private int currentPosition;
    private final int REQUEST_CHOOSE_CAR = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auction_list);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        //检查是否需要显示短信提醒
        ifShowSmsNotify();
        // Shows the refresh indicator; the first page is loaded through the onRefresh callback,
        // not directly from onCreate.
        rvAuction.setRefreshing(true);
    }

    /**
     * Requests page pageIndex of PAGE_COUNT items. Both callbacks switch to the UI thread before
     * they touch the list or the views.
     */
    private void loading() {
        Proxyer.getInstance().getMyFavoriteVehicleList(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs first so the spinner stops even when the response carries no data
                        // object and nothing else changes.
                        loadComplete();
                        JSONObject mData = item.optJSONObject("data");
                        if (mData != null) {
                            AuctionBean data = JSON.parseObject(mData.toString(), AuctionBean.class);
                            List<AuctionBean.AuctionItemBean> list = data.getList();
                            // A missing list counts as empty, so a refresh that returns nothing
                            // still clears the old rows and shows the empty view.
                            if (list == null) list = new ArrayList<>();

                            if (pageIndex == 1)
                                mAuctionList = list;
                            else
                                mAuctionList.addAll(list);

                            setEmptyView();
                            // Load-more stays on only while fewer rows are held than the server
                            // total. With a total of 25 and pages of 10, sizes 10 and 20 keep it
                            // on and 25 turns it off; an empty list also turns it off.
                            if (mAuctionList.size() > 0 &&
                                    mAuctionList.size() < data.getTotal()) {
                                rvAuction.setLoadingMoreEnabled(true);
                            } else {
                                rvAuction.setLoadingMoreEnabled(false);
                            }

                            mAuctionAdapter.setData(mAuctionList);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String errorCode, final String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadComplete();
                        // Rolls back the increment from onLoadMore, so the next load-more asks for
                        // the same page again (3 goes back to 2). loadComplete has to run before
                        // this line: after 2 is rolled back to 1 it would pick refreshComplete
                        // instead of loadMoreComplete.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        showErrorToast(errorCode, errorInfo);
                    }
                });
            }
        }, String.valueOf(pageIndex), PAGE_COUNT);
    }

    private void setEmptyView() {
        if (mAuctionList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The SMS banner is shown unless it was dismissed, and it then fetches its wording. The
     * global-message banner is only checked here when the SMS banner is hidden.
     */
    private void ifShowSmsNotify() {
        boolean isShow = SXSharePreferences.getInstance().getBool("isShowSmsNotify", true);
        flSmsNotify.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            smsStatus();
        } else {
            ifShowGlobalMsg();
        }
    }

    private void ifShowGlobalMsg() {
        boolean isShowMsg = SXSharePreferences.getInstance().getBool("isShowGlobalMsg", true);
        flGlobalMsg.setVisibility(isShowMsg ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses the banner wording from the user's SMS settings. If all three reminder flags are 0
     * it points to turning reminders on, otherwise to turning them off. On failure, or when data
     * is missing or empty, the text is left as it is.
     */
    private void smsStatus() {
        Proxyer.getSmsStatus(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            JSONObject mData = item.optJSONObject("data");
                            if (mData == null || mData.length() == 0) {
                                return;
                            }
                            SmsSettingBean smsSettingBean = new Gson().fromJson(mData.toString(), new TypeToken<SmsSettingBean>() {
                            }.getType());
                            if (smsSettingBean != null) {
                                if (smsSettingBean.getOnlineEndRemind() == 0 &&
                                        smsSettingBean.getOnlineBidOver() == 0 &&
                                        smsSettingBean.getSyncStartRemind() == 0) {
                                    mTvSmsNotify.setText("您可在 “我的 > 设置 > 短信提醒设置” 中开启短信提醒");
                                } else {
                                    mTvSmsNotify.setText("您可在 “我的 > 设置 > 短信提醒设置” 中关闭短信提醒");
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {

            }
        }, ProfileManager.getInstance().getUserID());
    }

    /**
     * Page 1 means a refresh is under way, so its indicator is the one stopped; any later page
     * stops the load-more footer.
     */
    private void loadComplete() {
        if (pageIndex == 1) {
            rvAuction.refreshComplete();
        } else {
            rvAuction.loadMoreComplete();
        }
    }


    private void initView() {
        actionbarTitle.setText("我的拍卖会");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvAuction.setLayoutManager(manager);
        mAuctionAdapter = new MyAuctionAdapterNewForPriceStart(this);
        // MyAuctionAdapterNewForPriceStart.setFromFlag is given false here.
        mAuctionAdapter.setFromFlag(false);
        rvAuction.setAdapter(mAuctionAdapter);
        rvAuction.setLoadingListener(this);
        ((SimpleItemAnimator) rvAuction.getItemAnimator()).setSupportsChangeAnimations(false);
        tvEmpty.setText(Html.fromHtml(getString(R.string.auction_empty_text)));

        mAuctionAdapter.setItemClickListener(new MyAuctionAdapterNewForPriceStart.MyClickListener() {
            @Override
            public void onItemClick(View view, int position, AuctionBean.AuctionItemBean bean) {
                currentPosition = position;
                Intent intent = new Intent(mContext, RealtimeAuctionVehicleNewActivity.class);
                intent.putExtra("auction_room_id", bean.getAuctionId());
                intent.putExtra("auction_item_id", bean.getId());
                intent.putExtra("small_rings", bean.isSmallRings());
                // Maps auction type to page_type: 0 to 1, 1 to 3, and 5 to 5. For any other type
                // no page_type extra is sent.
                if (bean.getAuctionType() == 0) {
                    intent.putExtra("page_type", 1);
                } else if (bean.getAuctionType() == 1) {
                    intent.putExtra("page_type", 3);
                } else if (bean.getAuctionType() == 5) {
                    intent.putExtra("page_type", 5);
                }
                startActivityForResult(intent, REQUEST_DETAIL);
            }

            @Override
            public void removeFavorite(final int position, AuctionBean.AuctionItemBean bean) {
                removeFav(position, bean);
            }

            @Override
            public void enterLiveRoom(int position, AuctionBean.AuctionItemBean bean) {

            }
        });
    }

    /**
     * 删除收藏
     */
    private void removeFav(final int position, AuctionBean.AuctionItemBean bean) {
        Proxyer.getInstance().removeFavorite(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.del_fav_ok));
                        removeItem(position);
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                showErrorToast(errorCode, errorInfo);
            }
        }, ProfileManager.getInstance().getUserID(), bean.getId(), "2");
    }

    /**
     * Does nothing for an index at or past the end of the list. Otherwise it removes the entry,
     * tells the adapter which rows moved and shows the empty view if that was the last row.
     */
    private void removeItem(int position) {
        if (position < mAuctionList.size()) {
            mAuctionList.remove(position);
            mAuctionAdapter.notifyItemRemoved(position + 1);
            mAuctionAdapter.notifyItemRangeChanged(position + 1, mAuctionAdapter.getItemCount());
            setEmptyView();
        }
    }


    /**
     * Timers are cancelled before page 1 is fetched, because the list they belong to is about to
     * be replaced.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        mAuctionAdapter.cancelAllTimers();
        loading();
    }

    /**
     * Raises the page before requesting; if the request fails, loading restores it.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        loading();
    }


    /**
     * One handler for every bound click, picked by view id.
     */
    @OnClick({R.id.actionbar_back, R.id.bu_no_data, R.id.msg_notify_cancel, R.id.fl_global_msg, R.id.sms_notify_cancel, R.id.sms_notify})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.fl_global_msg:
                startActivity(new Intent(mContext, NotificationActivity.class));
                break;
            case R.id.msg_notify_cancel:
                // Saved so that ifShowGlobalMsg keeps this banner hidden on later launches.
                SXSharePreferences.getInstance().saveBool("isShowGlobalMsg", false);
                flGlobalMsg.setVisibility(View.GONE);
                break;
            case R.id.bu_no_data:
                Intent intent = new Intent(mContext, RealtimeActivity.class);
                // Whatever the chooser returns, the result handler reloads from page 1.
                startActivityForResult(intent, REQUEST_CHOOSE_CAR);
                break;
            case R.id.sms_notify:
                startActivity(new Intent(mContext, SmsSettingActivity.class));
                break;
            case R.id.sms_notify_cancel:
                // Saving false keeps the SMS banner hidden on later launches, and from then on
                // ifShowSmsNotify goes straight to the global-message check.
                SXSharePreferences.getInstance().saveBool("isShowSmsNotify", false);
                flSmsNotify.setVisibility(View.GONE);
                //隐藏后再显示全局通知
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ifShowGlobalMsg();
                    }
                }, 500);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail and chooser request codes are handled; any other result is ignored.
        switch (requestCode) {
            case REQUEST_DETAIL:
                // Without an intent nothing is applied, whatever the result code.
                if (data == null) {
                    break;
                }
                if (resultCode == 1010) {
                    // The row goes away only when is_favorite is 0, which includes the case where
                    // the extra is missing.
                    if (data.getIntExtra("is_favorite", 0) == 0) {  //取消关注
                        removeItem(currentPosition);
                    }
                } else if (resultCode == 1011) {   //报名出价
                    if (currentPosition < mAuctionList.size()) {
                        // If the price extra is absent, the row's bid price is set to 0.
                        double bid_price = data.getDoubleExtra("key_online_bid_price", 0);
                        AuctionBean.AuctionItemBean itemBean = mAuctionList.get(currentPosition);
                        itemBean.setBidPrice(bid_price);
                        mAuctionList.set(currentPosition, itemBean);
                        mAuctionAdapter.notifyDataSetChanged();
                    }
                } else if (resultCode == 1012) {

                    if (currentPosition < mAuctionList.size()) {
                        AuctionBean.AuctionItemBean itemBean = mAuctionList.get(currentPosition);
                        // The flag is only ever set to true, and the list is redrawn only when it
                        // actually changes.
                        if (!itemBean.isHasPreBid()) {
                            itemBean.setHasPreBid(true);
                            mAuctionList.set(currentPosition, itemBean);
                            mAuctionAdapter.notifyDataSetChanged();
                        }
                    }

                }
                break;
            case REQUEST_CHOOSE_CAR:
                onRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers so they don't run on after the activity is destroyed.
        mAuctionAdapter.cancelAllTimers();
    }
}
