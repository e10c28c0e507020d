/*
 * Runs the live auction room for one auction id taken from the launching intent. It loads the
 * vehicle details, the current price and a deposit check, then keeps the price current either over
 * a socket connection or by polling. A 5-second timer asks the server whether socket mode is on: a
 * yes starts the connection and stops the 1.5-second price poll, while a no or a failed request
 * closes the connection and starts the poll. Each price response can trigger a details reload when
 * the lot id changes, and a bid is sent only when the ids from both responses agree. A slide-out
 * panel pages through the user's favourite vehicles, and a broadcast receiver closes the cached
 * activities on a login-status broadcast.
 */
package com.solvirio.autostreets.auction.realtime;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bellebex.cropimage.utils.Utils;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.SXConnect.SXConnect;
import com.solvirio.autostreets.SXConnect.SXConnectStatus;
import com.solvirio.autostreets.SXConnect.SXConnectStatusHandler;
import com.solvirio.autostreets.SXConnect.SXReceiveMessageHandler;
import com.solvirio.autostreets.SXConnect.SXSocketAddressCenter;
import com.solvirio.autostreets.auction.realtime.liveRoom.SXLiveAuctionInfo;
import com.solvirio.autostreets.auction.realtime.liveRoom.SXLiveBasicView;
import com.solvirio.autostreets.auction.realtime.liveRoom.SXLiveBidingView;
import com.solvirio.autostreets.auction.realtime.liveRoom.SXLivePhotoView;
import com.solvirio.autostreets.auction.realtime.liveRoom.SXLivePriceInfo;
import com.solvirio.autostreets.auction.realtime.liveRoom.SXLiveProgressView;
import com.solvirio.autostreets.auction.realtime.liveRoom.SXLiveRoomPhotoBean;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.ChargeMarginActivity;
import com.solvirio.autostreets.deposit.TipDialogFragment;
import com.solvirio.autostreets.deposit.bean.CashEnoughBean;
import com.solvirio.autostreets.entity.AuctionBean;
import com.solvirio.autostreets.entity.AuctionMsgBean;
import com.solvirio.autostreets.entity.CheckImMsgBean;
import com.solvirio.autostreets.imUtil.IMManager;
import com.solvirio.autostreets.logan.BehaviorLogUtil;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.ui.AuctionNoticePopup;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.user.MyAuctionAdapter;
import com.solvirio.autostreets.util.CacheActivitys;
import com.solvirio.autostreets.util.SXLog;
import com.solvirio.autostreets.util.SXSoundPlayer;
import com.solvirio.autostreets.util.SXStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the loading listener of the favourites XRecyclerView, so onRefresh and onLoadMore
 * below drive the paging in findMyFavAucVehicleList.
 */
public class SXLiveRoomActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * Page size, sent as a string with every favourites request.
     */
    private final String PAGE_COUNT = "20";
    private final int NOTICE_DELAY = 3000;
    private final int NOTICE_WHATE = 1;
    /**
     * Type codes for noticeDeed. TYPE_IN is sent 1.5 seconds after creation and TYPE_OUT from
     * onDestroy.
     */
    private final String TYPE_IN = "0";
    private final String TYPE_OUT = "1";
    int auctionNoticeIndex = 0;
    /**
     * Set in onResume and cleared in onStop. The price-change sound plays only while this is true.
     */
    private boolean isShowActivity = true;
    private List<AuctionBean.AuctionItemBean> mAuctionList = new ArrayList<>();
    /**
     * One-based favourites page. onRefresh resets it to 1, onLoadMore raises it before the
     * request, and a failed later page lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Read from the IS_FROM_MSG extra. When true, onCreate raises the IM manager's MSG_CLICK_LAYER
     * counter.
     */
    private boolean mIsFromMsg = false;
    /**
     * Lot id from the last parsed details response. It is nulled after any details failure, which
     * makes the next price response reload the details. offerPrice uses it as the bid target.
     */
    private String mAuctionVehicleSid;
    /**
     * Vehicle sid from the details response. It is only passed along in socket log reports.
     */
    private String mAvSid;
    /**
     * Version from the latest price response. The assess button opens the report only when it is
     * 4.
     */
    private int mAvVersion;
    /**
     * Intent extra key for the auction id this room shows.
     */
    public static final String AUCTION_SID = "AUCTION_SID";

    private static final String TAG = SXLiveRoomActivity.class.getSimpleName();

    private ImageView ivBack;
    private ImageView ivNearReserver;
    private TextView tvTitle;

    private SXLivePhotoView livePhotoView;
    private SXLiveProgressView liveProgressView;
    private SXLiveBidingView liveBidingView;
    private SXLiveBasicView liveBasicView;

    private ImageView mIvAuction;
    private RelativeLayout mLlAuction;
    private XRecyclerView mRvAuction;
    private TextView mTvEmpty;
    private MyAuctionAdapter mAuctionAdapter;
    private ViewGroup.LayoutParams mLpActionBar;
    private ImageView mIvAuctionDeal;
    private FrameLayout mLlAuctionDeal;

    private SXSoundPlayer mSoundPlayer;
    /**
     * mHasLoadPrice stays false until the first price response, so the first price never plays the
     * update sound. mLastPrice holds the price the next response is compared against.
     */
    private boolean mHasLoadPrice;
    private int mLastPrice;

    private LoginReceiver loginReceiver;
    private String mAuctionSid;
    private AuctionNoticePopup mAuctionNoticePopup;
    private SXLiveAuctionInfo mAuctionInfo;
    /**
     * avSid from the last price response that triggered a details reload. offerPrice requires it
     * to equal both the tapped sid and mAuctionVehicleSid.
     */
    private String mCurrentPriceSid;

    /**
     * Price poll interval in milliseconds, used while socket mode is off.
     */
    private static final long REQUEST_TIMEINTERVAL = 1500;
    /**
     * Interval in milliseconds of the server query that chooses between socket mode and polling.
     */
    private static final long REQUEST_CONNECT_TIMEINTERVAL = 5000;
    private Timer mRequestTimer;
    private TimerTask mRequestTimerTask;
    private Timer mRequestConnectTypeTimer;
    private TimerTask mConnectTypeTimerTask;
    private SXConnect mConnect;

    /**
     * True while the socket-mode query last answered 1. When the answer turns to anything else, a
     * socket log report with flag 1 is sent once.
     */
    private boolean mIsSocketMode;

    private AuctionMsgBean mCurrentMessage;
    /**
     * Static, so the list outlives this activity and is shared by every instance. checkImMsg
     * prunes it against the server.
     */
    private static List<AuctionMsgBean> mTimMessageList = new ArrayList<>();

    private RelativeLayout rlMark;

    /**
     * The extras must set mAuctionSid before any request reads it. initView also runs before the
     * requests, so every view field is assigned before a response can write to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while the room is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_room);
        Intent intent = getIntent();
        if (intent != null) {
            mAuctionSid = intent.getStringExtra(AUCTION_SID);
            mIsFromMsg = intent.getBooleanExtra("IS_FROM_MSG", false);
        }
        if (mIsFromMsg) {
            IMManager.getInstance().MSG_CLICK_LAYER++;
        }
        mSoundPlayer = SXSoundPlayer.shareInstance(this);
        // Asks the address center for the socket address with a null callback, so no result is
        // handled here.
        getSocketAddress();
        initView();
        // Fires the deposit, details and price requests, each of which reports back on its own.
        requestLiveDatas();
        registerLoginReceiver();
        StatService.onEvent(this, "bid_live_room", "页面被打开", 1);

        // The first socket-mode query runs at once (delay 0), and its answers then choose between
        // socket mode and the price poll.
        startRequestConnectTypeTimer();

        noticeInit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Display display = this.getWindowManager().getDefaultDisplay();
        // The flag is true when width is less than height. When the display is at least as wide as
        // it is tall, the photo view hides its bottom menu and the rest of onResume is skipped,
        // including setting isShowActivity and resuming the video.
        boolean isScreenLand = display.getWidth() < display.getHeight();
        if (!isScreenLand) {
            livePhotoView.hideBottomUIMenu();
            return;
        }

        isShowActivity = true;

        Jzvd.goOnPlayOnResume();
        // After 500 ms the deal animation is moved to its last frame, so returning to the room
        // shows the finished frame instead of a running animation.
        mIvAuctionDeal.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.selectDrawable(animationDrawable.getNumberOfFrames() - 1);
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video player. onResume resumes it only on the portrait path.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Silences the price-change sound while the room is not visible.
        isShowActivity = false;
    }

    private void noticeInit() {
        // Checks the IM login, prunes the static message list, then 1.5 seconds later reports
        // entering the room with TYPE_IN.
        IMManager.getInstance().checkLoginStatus();
        checkImMsg();
        mIvAuction.postDelayed(new Runnable() {
            @Override
            public void run() {
                noticeDeed(TYPE_IN, mAuctionSid);
            }
        }, REQUEST_TIMEINTERVAL);
    }

    private void checkImMsg() {

        // An empty list sends no request.
        if (mTimMessageList.size() == 0) return;
        StringBuilder builder = new StringBuilder();
        // Walks backwards so that removing entries with an empty av id does not shift the indexes
        // still to be visited.
        for (int i = mTimMessageList.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(mTimMessageList.get(i).getAvId())) {
                mTimMessageList.remove(i);
            }
        }
        // Joins the remaining av ids with commas. For example, ids 11, 12 and 13 give "11,12,13".
        for (int i = 0; i < mTimMessageList.size(); i++) {
            builder.append(mTimMessageList.get(i).getAvId());
            if (i < mTimMessageList.size() - 1) {
                builder.append(",");
            }
        }
        // The removal above may have emptied the list, and in that case no request is sent.
        if (mTimMessageList.size() == 0) return;
        Proxyer.getInstance().checkImMsg(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                checkTimMsgList(item);
            }

            @Override
            public void onFailed(String code, String message) {
                // Any failure drops every pending message.
                mTimMessageList.clear();
            }
        }, builder.toString());
    }

    private void checkTimMsgList(JSONObject item) {
        // Expects an array under data. A missing or empty array leaves the list untouched.
        JSONArray jsonArray = item.optJSONArray("data");
        if (jsonArray != null && jsonArray.length() > 0) {
            Gson gson = new Gson();
            List<CheckImMsgBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<CheckImMsgBean>>() {
            }.getType());
            // Entries whose show flag is 1 keep their messages. Any other flag removes the first
            // pending message with the same non-null av id.
            for (CheckImMsgBean msg : list) {
                if (msg.getShowFlag() == 1) continue;
                for (AuctionMsgBean amb : mTimMessageList) {
                    if (msg.getAvId() != null && amb.getAvId() != null && msg.getAvId().equals(amb.getAvId())) {
                        mTimMessageList.remove(amb);
                        // Ends the for-each right after the removal, so the iterator never
                        // advances past a structural change, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reports entering (TYPE_IN) or leaving (TYPE_OUT) the room for an auction id. Both the
     * success and the failure are only logged.
     */
    private void noticeDeed(final String type, final String auctionId) {
        Proxyer.getInstance().liveRoomNoticeDeed(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                if (type.equals(TYPE_IN)) {
                    Log.e(TAG, "IM 进入直播室 : auctionId = " + auctionId);
                } else if (type.equals(TYPE_OUT)) {
                    Log.e(TAG, "IM 退出直播室 : auctionId = " + auctionId);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (type.equals(TYPE_IN)) {
                    Log.e(TAG, "IM 进入直播室失败 : auctionId = " + auctionId);
                } else if (type.equals(TYPE_OUT)) {
                    Log.e(TAG, "IM 退出直播室失败 : auctionId = " + auctionId);
                }
            }
        }, type, auctionId);
    }

    private void getSocketAddress() {
        SXSocketAddressCenter.shareCenter().getSocketAddress(null);
    }

    /**
     * Runs querySocketOpen on the timer thread at once and then every REQUEST_CONNECT_TIMEINTERVAL
     * ms, until stopRequestConnectTypeTimer cancels it.
     */
    private void startRequestConnectTypeTimer() {
        mRequestConnectTypeTimer = new Timer();
        mConnectTypeTimerTask = new TimerTask() {
            @Override
            public void run() {
                querySocketOpen();
            }
        };
        mRequestConnectTypeTimer.schedule(mConnectTypeTimerTask, 0, REQUEST_CONNECT_TIMEINTERVAL);
    }

    /**
     * Cancels and clears both the task and the timer. The null checks let it run more than once. A
     * cancelled java.util.Timer cannot take new tasks, so a restart needs a new Timer.
     */
    private void stopRequestConnectTypeTimer() {
        if (mConnectTypeTimerTask != null) {
            mConnectTypeTimerTask.cancel();
            mConnectTypeTimerTask = null;
        }
        if (mRequestConnectTypeTimer != null) {
            mRequestConnectTypeTimer.cancel();
            mRequestConnectTypeTimer = null;
        }
    }

    /**
     * Asks the server whether socket mode is on for this auction. Data 1 marks socket mode, starts
     * the connection and stops the price poll. Any other value, or a failed request, closes the
     * connection and starts the poll. Both outcomes run inside runOnUiThread.
     */
    private void querySocketOpen() {
        Proxyer.getSocketOpenWithAuctionId(mAuctionSid, new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (1 == item.optInt("data")) {
                            mIsSocketMode = true;

                            Log.e(TAG, "进入直播室 : socket连接开启");
                            BehaviorLogUtil.writeBehavior("进入直播室", "进入直播室 : socket连接开启");

                            // This branch repeats on every answer of 1, so initConnect runs again
                            // each 5 seconds while socket mode lasts.
                            initConnect();
                            stopRequestTimer();
                        } else {
                            Log.e(TAG, "进入直播室 : socket连接关闭");
                            BehaviorLogUtil.writeBehavior("进入直播室", "进入直播室 : socket连接关闭");

                            // Sends the switch report only on the first non-1 answer after socket
                            // mode, because the flag is cleared right away.
                            if (true == mIsSocketMode) {
                                mIsSocketMode = false;
                                Proxyer.sendSocketMsgLogWithAuctionId(mAuctionSid, mAvSid, 1);
                            }

                            stopConnect();
                            startRequestTimer();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIsSocketMode = false;
                        Log.e(TAG, "进入直播室 : socket连接关闭（异常情况）");
                        stopConnect();
                        startRequestTimer();
                    }
                });
            }
        });
    }

    /**
     * Starts the shared socket connection for this auction. Any status change requests the price,
     * and a connected status also reloads the details. Reaching the retry limit or a bad address
     * falls back to polling. A pushed message only triggers a price request; its text is never
     * read.
     */
    private void initConnect() {
        mConnect = SXConnect.shareConnect();
        mConnect.start(mAuctionSid, new SXConnectStatusHandler() {
            @Override
            public void didConnectStatusChanged(final SXConnectStatus status) {
                SXLiveRoomActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SXConnectStatus.SXConnectStatus_Connected == status) {
                            Log.e(TAG, "socket连接成功");
                            requestAuctionPrice();
                            requestAuctionInfo();
                        } else {
                            requestAuctionPrice();
                        }
                    }
                });
            }

            @Override
            public void didConnectMaxTime() {
                SXLiveRoomActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports retry exhaustion with flag 0, unlike the flag 1 that
                        // querySocketOpen sends when the server turns socket mode off.
                        Proxyer.sendSocketMsgLogWithAuctionId(mAuctionSid, mAvSid, 0);
                        stopConnect();
                        startRequestTimer();
                    }
                });
            }

            @Override
            public void didErrorAddress() {
                SXLiveRoomActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopConnect();
                        startRequestTimer();
                    }
                });
            }
        }, new SXReceiveMessageHandler() {
            @Override
            public void didReceiveMessage(String msg) {
                SXLiveRoomActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestAuctionPrice();
                    }
                });
            }
        }, this);
    }

    /**
     * Closes the connection if one was started. mConnect is not cleared, and initConnect fetches
     * the shared instance again through shareConnect.
     */
    private void stopConnect() {
        if (mConnect != null) {
            mConnect.close();
        }
    }

    /**
     * Listens for the login-status broadcast. On API 33 and later the receiver is registered as
     * not exported, so it gets only broadcasts from this app or the system.
     */
    private void registerLoginReceiver() {
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvirio.communication.RECEIVER");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
    }

    private void closeLoginReceiver() {
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    /**
     * The deal drawable is cast from the deal image's background, so that background must be an
     * AnimationDrawable or initView throws.
     */
    private void initView() {
        livePhotoView = (SXLivePhotoView) findViewById(R.id.live_photo_view);
        mIvAuctionDeal = (ImageView) findViewById(R.id.iv_auction_deal);
        mLlAuctionDeal = (FrameLayout) findViewById(R.id.ll_auction_deal);
        animationDrawable = (AnimationDrawable) mIvAuctionDeal.getBackground();

        initActionBar();
        initBasicView();
        initBidView();
        initProgressView();
        initMark();

        initAuctionList();
    }

    /**
     * Frame animation for a sold lot. requestAuctionPrice starts it, and requestAuctionPrice and
     * onResume move it to its last frame.
     */
    private AnimationDrawable animationDrawable;

    /**
     * 初始化标记提示
     */
    private void initMark() {
        // The hint overlay shows until the user taps it once. The tap stores a flag so the overlay
        // stays hidden on later visits.
        rlMark = (RelativeLayout) findViewById(R.id.rl_mark);
        rlMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlMark.setVisibility(View.GONE);
                SXStorage.shareInstance().putHideLiveRoomMark(true);
            }
        });
        boolean isHasHidden = SXStorage.shareInstance().getIsHideLiveRoomMark();
        if (!isHasHidden) {
            rlMark.setVisibility(View.VISIBLE);
        } else {
            rlMark.setVisibility(View.GONE);
        }
    }

    private void initActionBar() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFinsh();
            }
        });

        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Closes the socket connection before finishing with RESULT_OK. Timers, the receiver and the
     * leave notice are handled in onDestroy.
     */
    private void handleFinsh() {
        stopConnect();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void initAuctionList() {
        mIvAuction = (ImageView) findViewById(R.id.iv_auction);
        mLlAuction = (RelativeLayout) findViewById(R.id.ll_auction);
        mRvAuction = (XRecyclerView) findViewById(R.id.rv_auction);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);

        View mView = findViewById(R.id.view_mask);
        RelativeLayout rlActionBar = (RelativeLayout) findViewById(R.id.rl_action_bar);

        int statusBarHeight = Utils.getStatusBarHeight(this);

        ViewGroup.LayoutParams lpList = mRvAuction.getLayoutParams();
        mLpActionBar = rlActionBar.getLayoutParams();
        // The list gets three quarters of the height left after the status bar and the action bar.
        // For example, a 2000 px screen with a 60 px status bar and a 140 px bar gives
        // (2000-60-140)*3/4 = 1350 px. The empty text view receives the same LayoutParams object,
        // so both fill the same area.
        int height = getResources().getDisplayMetrics().heightPixels - statusBarHeight - mLpActionBar.height;
        lpList.height = height * 3 / 4;
        mRvAuction.setLayoutParams(lpList);
        mTvEmpty.setLayoutParams(lpList);

        // Toggles the favourites panel and swaps the icon between list and close. Opening the
        // panel also puts the list into its refreshing state.
        mIvAuction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLlAuction.getVisibility() == View.VISIBLE) {
                    mLlAuction.setVisibility(View.GONE);
                    mIvAuction.setImageResource(R.drawable.ic_vector_auction_list);
                } else {
                    mLlAuction.setVisibility(View.VISIBLE);
                    mIvAuction.setImageResource(R.drawable.ic_vector_close);
                    mRvAuction.setRefreshing(true);
                }
            }
        });
        // Tapping the mask around the panel closes it and restores the list icon.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLlAuction.setVisibility(View.GONE);
                mIvAuction.setImageResource(R.drawable.ic_vector_auction_list);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvAuction.setLayoutManager(layoutManager);
        mAuctionAdapter = new MyAuctionAdapter(this);
        mAuctionAdapter.setFromFlag(true);
        mRvAuction.setAdapter(mAuctionAdapter);
        mRvAuction.setLoadingListener(this);
        mAuctionAdapter.setItemClickListener(new MyAuctionAdapter.MyClickListener() {
            @Override
            public void onItemClick(View view, int position, AuctionBean.AuctionItemBean item) {
                Intent intent = new Intent(SXLiveRoomActivity.this, RealtimeAuctionVehicleNewActivity.class);
                intent.putExtra("auction_room_id", item.getAuctionId());
                intent.putExtra("auction_item_id", item.getId());
                intent.putExtra("small_rings", item.isSmallRings());

                // Auction type 0 opens the detail page with page_type 1. Every other type uses 3.
                if (item.getAuctionType() == 0) {
                    intent.putExtra("page_type", 1);
                } else {
                    intent.putExtra("page_type", 3);
                }
                startActivity(intent);
            }

            @Override
            public void enterLiveRoom(int position, AuctionBean.AuctionItemBean item) {
                checkAuctionStatus(item.getAuctionId());
            }

            // Removing a favourite from this list does nothing.
            @Override
            public void removeFavorite(int position, AuctionBean.AuctionItemBean item) {
            }
        });
    }

    /**
     * Both outcomes hop to the UI thread before starting the next room or showing the error.
     */
    private void checkAuctionStatus(final String auctionId) {
        Proxyer.getInstance().checkAuctionStatus(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SXLiveRoomCenter.shareCenter().tryEnterLiveRoom(SXLiveRoomActivity.this, auctionId, true);
                    }
                });
            }

            @Override
            public void onFailed(final String code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorToast(code, message);
                    }
                });
            }
        }, auctionId);
    }

    /**
     * Loads the favourites page at pageIndex. Page 1 replaces the list and later pages append.
     * Load-more stays on only while the list is non-empty and shorter than the server total. With
     * 45 in total and pages of 20, pages 1 and 2 hold 40 < 45, so it stays on; after page 3 there
     * are 45 and it turns off.
     */
    private void findMyFavAucVehicleList() {
        Proxyer.getInstance().findMyFavAucVehicleList(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the spinner before parsing, so it stops even when data is missing.
                        loadComplete();
                        JSONObject object = item.optJSONObject("data");
                        if (object != null) {
                            AuctionBean auctionBean = JSON.parseObject(object.toString(), AuctionBean.class);
                            List<AuctionBean.AuctionItemBean> auctions = auctionBean.getList();
                            if (auctions == null) {
                                auctions = new ArrayList<>();
                            }
                            if (pageIndex == 1) {
                                // Page 1 keeps the parsed list object itself, and later pages add
                                // into that same object.
                                mAuctionList = auctions;
                            } else {
                                mAuctionList.addAll(auctions);
                            }
                            setEmptyView();
                            if (mAuctionList.size() > 0 && mAuctionList.size() < auctionBean.getTotal()) {
                                mRvAuction.setLoadingMoreEnabled(true);
                            } else {
                                mRvAuction.setLoadingMoreEnabled(false);
                            }
                            mAuctionAdapter.setData(mAuctionList);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadComplete();
                        // Undoes the increment from onLoadMore, so the next attempt asks for the
                        // same page again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        showErrorToast(code, message);
                    }
                });
            }
        }, String.valueOf(pageIndex), PAGE_COUNT);
    }

    private void setEmptyView() {
        if (mAuctionList.size() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Page 1 ends the pull-to-refresh state, and any later page ends the load-more state.
     */
    private void loadComplete() {
        if (pageIndex == 1) {
            mRvAuction.refreshComplete();
        } else {
            mRvAuction.loadMoreComplete();
        }
    }

    private void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void initBasicView() {
        liveBasicView = (SXLiveBasicView) findViewById(R.id.live_basic_view);
        liveBasicView.setAssessClickListener(new SXLiveBasicView.OnAssessClickListener() {
            @Override
            public void onAssessBtnClick() {
                // Only version 4 opens the report. Version 1 and all other versions ignore the
                // tap. Reads mAuctionInfo, which is set only once an info response has been
                // parsed, so a tap before that (the price came first) opens nothing.
                if (1 != mAvVersion) {
                    if (4 == mAvVersion && mAuctionInfo != null) {
                        Intent intent = new Intent(SXLiveRoomActivity.this, ViewReportActivity.class);
                        intent.putExtra("auction_item_id", mAuctionVehicleSid);
                        intent.putExtra("page_type", mAuctionInfo.needCheck ? 1 : 2);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The SP-merchant flag is read from the profile once, when the view is set up.
     */
    private void initBidView() {
        liveBidingView = (SXLiveBidingView) findViewById(R.id.live_biding_view);
        liveBidingView.mIsSpUser = ProfileManager.getInstance().isSpCertMerchant();
        liveBidingView.setOnOfferClickListener(new SXLiveBidingView.OnOfferClickListener() {
            @Override
            public void onOfferBtnClick(final String currentSid, final String price, int myMaxPrice, int currentPrice, int priceSource, int plusRange) {
                // Logs suspicious jumps before the confirmation check. price must be a plain
                // integer string or parseInt throws.
                uploadLog(currentPrice, Integer.parseInt(price), plusRange);
                // Asks for confirmation when the user already holds the top price and that price
                // came from an online bid (price source 2). The dialog cannot be dismissed without
                // a choice.
                if (myMaxPrice > 0 && myMaxPrice >= currentPrice && 2 == priceSource) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SXLiveRoomActivity.this)
                            .setMessage("您当前已是最高价，确定再次出价？")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    offerPrice(price, currentSid);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    offerPrice(price, currentSid);
                }
            }
        });

    }

    /**
     * Starts hidden. requestAuctionPrice shows it only during a countdown.
     */
    private void initProgressView() {
        liveProgressView = (SXLiveProgressView) findViewById(R.id.live_progress_view);
        liveProgressView.setVisibility(View.GONE);
    }

    /**
     * Stops the socket, both timers and the receiver, and releases the videos and the photo view's
     * network receiver. It then reports leaving with TYPE_OUT, before the superclass teardown
     * runs.
     */
    @Override
    protected void onDestroy() {
        stopConnect();
        stopRequestTimer();
        stopRequestConnectTypeTimer();
        closeLoginReceiver();
        Jzvd.releaseAllVideos();
        if (livePhotoView != null) {
            livePhotoView.unregisterReceierNetReceiver();
        }
        noticeDeed(TYPE_OUT, mAuctionSid);
        super.onDestroy();
    }

    /**
     * The three requests run independently, so their responses can arrive in any order. The price
     * response reloads the details when they are still missing.
     */
    private void requestLiveDatas() {
        Log.e(TAG, "进入直播室 : auctionSid : " + mAuctionSid);

        requestEnough();
        requestAuctionInfo();
        requestAuctionPrice();
    }

    /**
     * 请求是否保证金充足
     */
    private void requestEnough() {
        // Asks whether the user's deposit covers this auction. Only isEnough 0 shows a top-up
        // dialog: type 2 quotes the auction's required deposit, and any other type quotes how many
        // cars the deposit can still win. The OK button of either dialog opens the deposit top-up
        // screen. onError does nothing.
        NetHelper helper = NetHelper.instance();
        Map<String, String> params = new HashMap<>();
        params.put("memberSid", ProfileManager.getInstance().getUserID());
        params.put("auctionSid", mAuctionSid);
        helper.put(params).getUserDepositIsEnough(new Net.Listener<CashEnoughBean>() {
            @Override
            public void onResponse(final CashEnoughBean obj) {
                // Drops the answer once the activity or its fragment manager is gone.
                if (getActivity() == null || getFragmentManager() == null) {
                    return;
                }

                if (obj.getIsEnough() == 0) {

                    if (obj.getType() == 2) {
                        final TipDialogFragment tipDialogFragment = TipDialogFragment.newInstance(
                                "该场拍卖会参拍保证金为" + obj.getCash() + "元，你的可用保证金不足，为了不影响您的竞拍，请及时充值！", "充值");
                        // Shows the dialog only when UIUtil judges the activity able to host it.
                        // The OK listener is attached in either case.
                        if (!UIUtil.isInvalidState2Dialog(getActivity())) {
                            tipDialogFragment.show(getFragmentManager(), "tip");
                        }
                        tipDialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent(getActivity(),
                                        ChargeMarginActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                    } else {
                        final TipDialogFragment tipDialogFragment = TipDialogFragment.newInstance(
                                "亲爱的会员，您的帐户可用保证金仅能竞得" + obj.getCarNum() + "辆车，为了不影响您的竞拍，请提前充值！", "充值");
                        if (!UIUtil.isInvalidState2Dialog(getActivity())) {
                            tipDialogFragment.show(getFragmentManager(), "tip");
                        }
                        tipDialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent(getActivity(),
                                        ChargeMarginActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Builds the condition label. From version 4 up, needCheck gives 骨架: followed by score and
     * grade (score 85 and grade B give 骨架:85B), and otherwise the fixed condition text. Below
     * version 4, the fixed text wins when no check is needed, flamed, flooded or accident is set,
     * or the score is empty. Otherwise score and grade are joined, except that an empty grade or
     * version 2 shows only the score.
     */
    private String getScoreWithAuctionInfo(SXLiveAuctionInfo info) {
        if (4 <= info.version) {
            if (info.needCheck) {
                return "骨架:" + info.score + info.grade;
            }

            return "车况以实车为准";
        }

        if (!info.needCheck || info.flamed || info.flooded || info.accident || null == info.score || 0 == info.score.length()) {
            return "车况以实车为准";
        }

        if (null != info.grade && 0 != info.grade.length() && 2 != info.version) {
            return "评估等级" + info.score + info.grade;
        }

        return "评估等级" + info.score;
    }

    /**
     * Loads the lot details and fills the title, photos, properties, car info and final-order
     * view. Any parse or request failure nulls mAuctionVehicleSid and resets the photo and basic
     * views, so the next price response calls this again.
     */
    private void requestAuctionInfo() {
        Proxyer.requestLiveAuctionInfo(mAuctionSid, new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                if (getActivity() == null || getFragmentManager() == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = item.optJSONObject("data");
                        if (object != null) {
                            mAuctionInfo = JSON.parseObject(object.toString(), SXLiveAuctionInfo.class);
                            if (mAuctionInfo != null) {
                                Log.e(TAG, "requestAuctionInfo : 获取场次详情-auctionVehicleSid : " + mAuctionInfo.auctionVehicleSid + ", vehicleSid : " + mAuctionInfo.vehicleSid + ", vehicleDesc : " + mAuctionInfo.vehicleDesc);

                                mAuctionVehicleSid = mAuctionInfo.auctionVehicleSid;
                                mAvSid = mAuctionInfo.vehicleSid;

                                liveBasicView.setTitle(mAuctionInfo.vehicleDesc);
                                livePhotoView.setPhotos(
                                        new SXLiveRoomPhotoBean("", mAuctionInfo.firstPhotoUrl),
                                        mAuctionInfo.starPhotolist,
                                        mAuctionInfo.damagePhotolist,
                                        mAuctionInfo.rtmpUrl,
                                        mAuctionSid);

                                ArrayList<String> properties = new ArrayList<>();
                                properties.add(getScoreWithAuctionInfo(mAuctionInfo));
                                // The usage text is added only when it is longer than one
                                // character.
                                if (mAuctionInfo.usingModel != null && mAuctionInfo.usingModel.length() > 1) {
                                    properties.add(mAuctionInfo.usingModel);
                                }
                                liveBasicView.setProperties(properties);

                                // The check flag is set only when source is neither av nor gw, and
                                // showCheck also needs the details' own needCheck. source must not
                                // be null, or equals throws.
                                boolean needCheck = false;
                                if (!mAuctionInfo.source.equals("av") && !mAuctionInfo.source.equals("gw")) {
                                    needCheck = true;
                                }
                                boolean showCheck = needCheck && mAuctionInfo.needCheck ? true : false;
                                liveBasicView.setCarInfo(mAuctionInfo.registerLicenseYears, mAuctionInfo.displayMileage, needCheck, mAuctionInfo.licenseCode, showCheck);

                                liveBasicView.setOrderFinal(mAuctionInfo.orderFinal, mAuctionInfo.orderFinalDesc);

                                // Title is the city, then order/total. For example, lot 3 of 40
                                // gives "City 3/40".
                                setTitle(mAuctionInfo.auctionCity + " " + mAuctionInfo.auctionVehicleOrder + "/" + mAuctionInfo.carSum);
                            } else {
                                Log.e(TAG, "获取场次详情-返回数据无法解析(null)");

                                mAuctionVehicleSid = null;
                                livePhotoView.reset();
                                liveBasicView.reset();
                            }
                        } else {
                            Log.e(TAG, "获取场次详情-返回数据无法解析(obj null)");

                            mAuctionVehicleSid = null;
                            livePhotoView.reset();
                            liveBasicView.reset();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
                if (getActivity() == null || getFragmentManager() == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "获取场次详情-返回数据无法解析(onFailed)");

                        mAuctionVehicleSid = null;
                        livePhotoView.reset();
                        liveBasicView.reset();
                    }
                });
            }
        });
    }

    /**
     * Fetches the current price and drives the bidding, sound, countdown and deal UI. It is called
     * at start, from the poll timer's thread and from socket callbacks. All view work happens
     * inside runOnUiThread.
     */
    private void requestAuctionPrice() {
        if (getActivity() == null || getFragmentManager() == null) {
            return;
        }
        Proxyer.requestLiveAuctionFixPrice(mAuctionSid, new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                if (getActivity() == null || getFragmentManager() == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = item.optJSONObject("data");
                        if (object != null) {
                            SXLivePriceInfo priceInfo = JSON.parseObject(object.toString(), SXLivePriceInfo.class);
                            if (priceInfo != null) {
                                String priceLog = "requestAuctionPrice : 获取价格数据(" + mAuctionSid + ")" +
                                        ", avSid : " + priceInfo.avSid +
                                        ", startPrice : " + priceInfo.startPrice +
                                        ", currentPrice : " + priceInfo.currentPrice +
                                        ", vehicleMargin : " + priceInfo.vehicleMargin +
                                        ", plusRange : " + priceInfo.plusRange +
                                        ", avStatus : " + priceInfo.avStatus;
                                Log.e(TAG, priceLog);
                                BehaviorLogUtil.writeBehavior("出价推送数据", priceLog);

                                mAvVersion = priceInfo.version;

                                // && binds tighter than ||, so details reload when no lot id is
                                // known, or when a non-null avSid differs from the details' lot id
                                // or from the last reload sid. For example, details id a1 and a
                                // new avSid a2 trigger a reload, set mCurrentPriceSid to a2, and
                                // freshSid tells the bid view that the lot changed. A null avSid
                                // with a known id never reloads.
                                boolean freshSid = false;
                                if (mAuctionVehicleSid == null || priceInfo.avSid != null && !mAuctionVehicleSid.equals(priceInfo.avSid) ||
                                        priceInfo.avSid != null && !priceInfo.avSid.equals(mCurrentPriceSid)) {
                                    mCurrentPriceSid = priceInfo.avSid;
                                    requestAuctionInfo();
                                    freshSid = true;
                                }
                                // The last argument is true for every status other than 1.
                                liveBasicView.setPriceInfo(priceInfo.startPrice, priceInfo.vehicleMargin, priceInfo.plusRange, priceInfo.avStatus != 1);
                                // Plays the update sound only while the room is visible, after a
                                // first price has been seen, and when the price moved. For
                                // example, 10000 then 10200 plays the sound, and 10200 again does
                                // not.
                                if (isShowActivity && mHasLoadPrice && mLastPrice != priceInfo.currentPrice) {
                                    mSoundPlayer.playPriceUpdateSound();
                                }
                                mLastPrice = priceInfo.currentPrice;
                                mHasLoadPrice = true;
                                liveBidingView.setAuctionInfoWithStatus(priceInfo, freshSid);

                                // The countdown shows only for channel status 2 with more than 2
                                // seconds left. seconds is parsed from a string.
                                if (2 == priceInfo.getChannelStatus() && priceInfo.seconds != null && Integer.parseInt(priceInfo.seconds) > 2) {
                                    liveProgressView.showProgressWithDuration(Integer.parseInt(priceInfo.seconds));
                                } else {
                                    liveProgressView.hide();
                                }

                                // Status 2 shows the deal panel, and every other status hides it.
                                int visiable = 0;
                                if (priceInfo.avStatus == 2) {
                                    visiable = View.VISIBLE;
                                } else {
                                    visiable = View.GONE;
                                }

                                // The animation and deal sound start only on entry into status 2,
                                // while the panel is still hidden and the animation idle. Every
                                // other response, including a repeated status 2, moves to the last
                                // frame, stops the animation and schedules the deal sound to stop
                                // one second later.
                                if (visiable == View.VISIBLE && !animationDrawable.isRunning() && mLlAuctionDeal.getVisibility() != View.VISIBLE) {
                                    animationDrawable.start();
                                    mSoundPlayer.playAuctionDealSound();
                                } else {
                                    animationDrawable.selectDrawable(animationDrawable.getNumberOfFrames() - 1);
                                    animationDrawable.stop();
                                    // Created inside the UI runnable, so the Handler uses the main
                                    // looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSoundPlayer.stopAuctionDealSound();
                                        }
                                    }, 1000);
                                }
                                mLlAuctionDeal.setVisibility(visiable);
                            }
                        }
                    }
                });
            }

            // Failures are ignored. The next poll or push requests the price again.
            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

    /**
     * Uploads the log when a bid is at least three increments above the current price. With
     * current 10000, step 200 and bid 10600, 600 >= 600, so it uploads. A current price of 0 skips
     * the check.
     */
    private void uploadLog(int currentPrice, int price, int plusRange) {
        if (0 == currentPrice)
            return;

        if (price - currentPrice >= plusRange * 3) {
            Log.e(TAG, "************************自动出价异常****************************");
            SXLog.getInstance(AutoStApp.getInstance()).uploadLog(null);
        }
    }

    /**
     * Bids only when the tapped sid, mCurrentPriceSid and mAuctionVehicleSid all match. After a
     * lot change mCurrentPriceSid already holds the new id, while mAuctionVehicleSid keeps the old
     * one until the details return, so bids in that gap are refused with a toast.
     */
    private void offerPrice(String price, String currentSid) {
        if (null == currentSid || mCurrentPriceSid == null || !mCurrentPriceSid.equals(mAuctionVehicleSid) || !currentSid.equals(mCurrentPriceSid)) {
            Toast.makeText(this, "获取信息异常！", Toast.LENGTH_SHORT).show();
            return;
        }

        Proxyer.doBid(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                if (getActivity() == null || getFragmentManager() == null) {
                    return;
                }
                // Both flags come from the optional extras object. A missing object leaves them
                // empty, which falls through to the success toast.
                String isFirstTime = "";
                String isEnough = "";//是否充足标记canFreeze
                if (item.optJSONObject("extras") != null) {
                    isFirstTime = item.optJSONObject("extras").optString("isFristFreeze");
                    isEnough = item.optJSONObject("extras").optString("canFreeze");
                }
                // canFreeze "0" shows the top-up dialog, and any other value, including empty,
                // shows the success toast.
                if (isEnough.equals("0")) {
                    final TipDialogFragment tipDialogFragment = TipDialogFragment.newInstance("您好，您的帐户可用保证金不足，请充值！", "充值");
                    tipDialogFragment.show(getFragmentManager(), "tip");
                    tipDialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(getActivity(),
                                    ChargeMarginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
                } else {
                    showToast("出价成功", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (getActivity() == null || getFragmentManager() == null) {
                    return;
                }
                // Only this exact message opens the top-up dialog, and any other failure shows the
                // server's message. message must not be null, or equals throws.
                if (message.equals("保证金不足")) {
                    dismiss();
                    final TipDialogFragment tipDialogFragment = TipDialogFragment.newInstance("您好，您的帐户可用保证金不足，请充值！", "充值");
                    tipDialogFragment.show(getFragmentManager(), "tip");
                    tipDialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(getActivity(),
                                    ChargeMarginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
                } else {
                    showInfo(message);
                }
            }
        }, mAuctionVehicleSid, ProfileManager.getInstance().getUserID(), price);
    }

    /**
     * Does nothing while a poll is already scheduled, so repeated fallbacks from querySocketOpen
     * do not stack timers. The first price request fires at once.
     */
    private void startRequestTimer() {
        if (null != mRequestTimerTask && null != mRequestTimer) {
            return;
        }

        mRequestTimer = new Timer();
        mRequestTimerTask = new TimerTask() {
            @Override
            public void run() {
                requestAuctionPrice();
            }
        };

        mRequestTimer.schedule(mRequestTimerTask, 0, REQUEST_TIMEINTERVAL);
    }

    /**
     * Nulls both fields after cancelling, which lets startRequestTimer build a fresh Timer and
     * task next time.
     */
    private void stopRequestTimer() {
        if (null != mRequestTimerTask) {
            mRequestTimerTask.cancel();
            mRequestTimerTask = null;
        }
        if (null != mRequestTimer) {
            mRequestTimer.cancel();
            mRequestTimer = null;
        }
    }

    /**
     * When the display is at least as wide as it is tall, back only leaves full-screen video.
     * Otherwise it closes the room the same way as the back icon.
     */
    @Override
    public void onBackPressed() {
        Display display = this.getWindowManager().getDefaultDisplay();
        boolean isScreenLand = display.getWidth() < display.getHeight();
        if (!isScreenLand) {
            livePhotoView.exitFullScreenNormal();
        } else {
            handleFinsh();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        findMyFavAucVehicleList();
    }

    /**
     * Raises the page before the request. findMyFavAucVehicleList lowers it again if the request
     * fails.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        findMyFavAucVehicleList();
    }

    /**
     * Returns the auction id read from the launching intent.
     */
    public String getAuctionRoomId() {
        return mAuctionSid;
    }

    public boolean isFromMsg() {
        return mIsFromMsg;
    }

    /**
     * A broadcast with status true clears the login flag, sends a CheckLoginService broadcast with
     * status true, and finishes the cached activities and this one. A false or missing status is
     * ignored.
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("status", false)) {
                LoginManager.getInstance().setLoginFlag(false);
                Intent checkLogin = new Intent("com.solvirio.communication.CheckLoginService");
                checkLogin.putExtra("status", true);
                sendBroadcast(checkLogin);
                closeAllActivity();
                finish();
            }
        }
    }

    private void closeAllActivity() {
        CacheActivitys.finishActivity();
    }

}
