/*
 * Shows one logistics order loaded by the id passed in the intent, and rebuilds the whole screen
 * from each server response. getOrderDetail feeds initViews, which fills the pick and take
 * contacts, vehicles, SMS buttons, refund section, info rows and action buttons, and calls
 * initCoupons, which may fetch usable vouchers. The coupon dialog passes the chosen vouchers to
 * setVoucherInfo, which keeps the ids, the discount and the payable amount in fields.
 * orderStatusChange sends those values to validPay before opening payment or the cancel dialog. A
 * pay-finish broadcast, a successful payment result, a completed cancel and the refresh dialog all
 * reload the order and set a result for the caller.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.Constant;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.entity.CouponsBean;
import com.solvirio.autostreets.entity.OrderDetailBean;
import com.solvirio.autostreets.entity.OrderInfoBean;
import com.solvirio.autostreets.entity.OrderStatusBean;
import com.solvirio.autostreets.groupon.ItemDecoration;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.ui.MaxRecyclerView;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.DoubleClickUtils;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.LibUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class LogisticsOrderDetailActivity extends BaseFragmentActivity {

    /**
     * Request code for the payment screen. onActivityResult reloads the order only for this code
     * together with RESULT_OK.
     */
    private static final int QUEST_CODE = 1001;

    @Bind(R.id.actionbar_back)
    ImageView actionbarBack;
    @Bind(R.id.actionbar_left_layout)
    FrameLayout actionbarLeftLayout;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.actionbar_menu_text)
    TextView actionbarMenuText;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.actionbar_right_layout)
    LinearLayout actionbarRightLayout;
    @Bind(R.id.actionbar_middle_layout)
    LinearLayout actionbarMiddleLayout;
    @Bind(R.id.top_title)
    RelativeLayout topTitle;

    //去取车信息
    @Bind(R.id.tv_pick_hint)
    TextView tvPickHint;
    @Bind(R.id.tv_pick_date)
    TextView tvPickDate;
    @Bind(R.id.tv_pick_contact)
    TextView tvPickContact;
    @Bind(R.id.tv_pick_tel)
    TextView tvPickTel;
    @Bind(R.id.tv_pick_addr)
    TextView tvPickAddr;
    @Bind(R.id.rl_pick_contact)
    RelativeLayout rlPickContact;
    @Bind(R.id.ll_pick)
    LinearLayout llPick;

    @Bind(R.id.tv_take_hint)
    TextView tvTakeHint;
    @Bind(R.id.tv_take_date)
    TextView tvTakeDate;
    @Bind(R.id.tv_take_contact)
    TextView tvTakeContact;
    @Bind(R.id.tv_take_tel)
    TextView tvTakeTel;
    @Bind(R.id.tv_take_addr)
    TextView tvTakeAddr;
    @Bind(R.id.rl_take_contact)
    RelativeLayout rlTakeContact;
    @Bind(R.id.iv_arrow1)
    ImageView ivArrow1;
    @Bind(R.id.iv_arrow2)
    ImageView ivArrow2;
    @Bind(R.id.ll_take)
    LinearLayout llTake;

    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;

    @Bind(R.id.ll_transport_means)
    LinearLayout llTransportMeans;
    @Bind(R.id.tv_transport_means)
    TextView tvTransportMeans;

    @Bind(R.id.total_freight)
    TextView totalFreight;
    @Bind(R.id.tv_total_price)
    TextView mTotalPrice;
    @Bind(R.id.total_payment)
    TextView totalPayment;
    @Bind(R.id.tv_payment_des)
    TextView tvPaymentDes;

    @Bind(R.id.tv_refund_des)
    TextView tvRefundDes;
    @Bind(R.id.total_refund)
    TextView totalRefund;
    @Bind(R.id.tv_refund_time)
    TextView tvRefundTime;
    @Bind(R.id.ll_refund)
    LinearLayout llRefund;

    @Bind(R.id.ll_order_operate)
    LinearLayout llOrderOperate;
    @Bind(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @Bind(R.id.tv_to_pay)
    TextView tvToPay;

    @Bind(R.id.tv_pick_sms)
    TextView tvPickSms;
    @Bind(R.id.ll_pick_sms)
    LinearLayout llPickSms;
    @Bind(R.id.tv_take_sms)
    TextView tvTakeSms;
    @Bind(R.id.ll_take_sms)
    LinearLayout llTakeSms;
    @Bind(R.id.ll_sms)
    LinearLayout llSms;

    @Bind(R.id.divider_refund)
    View dividerRefund;
    @Bind(R.id.divider_sms)
    View dividerSms;

    @Bind(R.id.rv_vehicles)
    MaxRecyclerView rvVehicles;
    @Bind(R.id.rv_order_info)
    MaxRecyclerView rvOrderInfo;

    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Holds the activity itself. It serves as the context for adapters, layout managers and
     * toasts.
     */
    private Context mContext;
    private TransportedCarAdapter mTransportedCarAdapter;
    private CancelOrderDialog cancelOrderDialog;
    /**
     * Taken from the intent, with 0 when the extra is missing. The broadcast receiver skips
     * reloading while it is 0.
     */
    private int mOrderId;
    /**
     * The status and freight the caller passed in. initViews compares them with the loaded order
     * to decide whether to set a result.
     */
    private int mOrderStatus;
    private float mFreightTotal;
    private OrderDetailBean mOrderDetailBean;
    /**
     * -1, the same value as RESULT_OK. Every setResult(mResultOK) therefore reports success to the
     * caller, with no data intent attached.
     */
    private int mResultOK = -1;
    /**
     * The vouchers the user last committed in the coupon dialog. It is cleared on every reload,
     * and the list is passed back to the dialog so that it opens with them already selected.
     */
    private List<CouponsBean> mSelectCouponsList;
    /**
     * The vouchers that survive the filter in getMemberVoucherList. It is null until that fetch
     * answers and is reset to null on each reload.
     */
    private List<CouponsBean> mCouponsBeans;
    private CouponsListDialog mCouponsListDialog;
    /**
     * Release ids of the selected vouchers joined with commas, for example "a,b" for two vouchers.
     * It is empty when none is selected.
     */
    private String mVoucherIds;
    /**
     * The amount shown as payable, or already paid. When paying, the formatted value is sent to
     * validPay and checked against the server's total.
     */
    private double mTotalPrice2;
    /**
     * Sum of the selected voucher prices, capped at the freight total.
     */
    private double mDiscountPrice;
    @Bind(R.id.coupons_layout)
    LinearLayout mCouponsLayout;
    @Bind(R.id.iv_arrow_coupons)
    ImageView mArrowCoupons;
    @Bind(R.id.selected_coupons)
    TextView mSelectedCoupons;
    @Bind(R.id.coupons_tv)
    TextView mCouponsTv;
    @Bind(R.id.coupons_line)
    View mCouponsLine;
    /**
     * Voucher count of the first order loaded on this screen. onBackPressed compares it with the
     * latest count to tell the caller whether vouchers changed.
     */
    private int mInitCouponsNum = 0;
    private boolean mIsFirst = true;


    /**
     * Binding must come before any view access. The receiver is registered before the first load
     * so that a pay-finish broadcast is handled while the load is still pending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_order_detail);
        ButterKnife.bind(this);
        actionbarTitle.setText(getString(R.string.order_detail));

        mContext = this;
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mOrderStatus = getIntent().getIntExtra("orderStatus", 0);
        // Defaults to 0f. If the extra is missing, any non-zero freight from the server differs
        // and triggers setResult in initViews.
        mFreightTotal = getIntent().getFloatExtra("freightTotal", 0f);

        registerBroadcastReceiver();
        getOrderDetail();
    }

    /**
     * Loads the order asynchronously and rebuilds the screen from the response. A response is
     * dropped once the activity is no longer in a state to show it. Errors are ignored, so the
     * screen keeps whatever it showed before.
     */
    private void getOrderDetail() {
        NetHelper.getOrderDetail(mOrderId, new Net.Listener<OrderDetailBean>() {
            @Override
            public void onResponse(OrderDetailBean item) {
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                initViews(item);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fetches the member's vouchers, keeps only those this order can use, and sets up the coupon
     * row and dialog from the result. Only initCoupons calls it, for an unpaid order with status
     * 1.
     */
    private void getMemberVoucherList() {
        NetHelper.getMemberVoucherList("3", new Net.Listener<List<CouponsBean>>() {
            @Override
            public void onResponse(List<CouponsBean> item) {
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                if (item != null) {
                    // Removing through the iterator is what allows entries to be deleted while
                    // looping. When the freight total is null, only the fee-type test removes
                    // entries. Example: with freight 500, a fee type 5 voucher with threshold 600
                    // is dropped, and one with threshold 300 is kept.
                    Iterator<CouponsBean> iterator = item.iterator();
                    while (iterator.hasNext()) {
                        CouponsBean bean = iterator.next();
                        // keep only fee type 5 vouchers whose threshold the freight reaches
                        if ((mOrderDetailBean.getFreightTotal() != null && bean.getVoucherTotalPrice() > mOrderDetailBean.getFreightTotal()) || bean.getFeeType() != 5) {
                            iterator.remove();
                        }
                    }
                }
                // Stored even when null or empty. setVoucherInfo later uses this list to restore
                // the "N available" text after the user clears a selection.
                mCouponsBeans = item;
                mCouponsLayout.setVisibility(View.VISIBLE);
                if (item != null && item.size() != 0) {
                    mCouponsTv.setText(String.format("%s张可用", item.size()));
                    mArrowCoupons.setVisibility(View.VISIBLE);
                    // Vouchers are listed but the freight is unknown, so the row is hidden and no
                    // dialog is created. The row was made visible just above and is hidden again
                    // here.
                    if (mOrderDetailBean.getFreightTotal() == null) {
                        mCouponsLayout.setVisibility(View.GONE);
                        return;
                    }
                    // A new dialog is built for each fetch, so it always holds the current
                    // filtered list and freight total.
                    mCouponsListDialog = new CouponsListDialog();
                    mCouponsListDialog.setData(item, mOrderDetailBean.getFreightTotal());
                } else {
                    mCouponsTv.setText("无可用优惠券");
                    mArrowCoupons.setVisibility(View.GONE);
                    mCouponsLayout.setFocusable(false);
                    mCouponsLayout.setEnabled(false);
                }
            }

            // On failure, shows the same disabled "none available" state as an empty result, plus
            // an error toast.
            @Override
            public void onError() {
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                ToastUtils.showToast(getActivity(), "服务器异常!");
                mCouponsTv.setText("无可用优惠券");
                mArrowCoupons.setVisibility(View.GONE);
                mCouponsLayout.setFocusable(false);
                mCouponsLayout.setEnabled(false);
            }
        });
    }

    /**
     * Rebuilds every section from a freshly loaded order. A null order leaves the screen
     * unchanged.
     */
    private void initViews(OrderDetailBean bean) {
        if (bean == null) {
            return;
        }
        mOrderDetailBean = bean;

        // The previous selection and the fetched voucher list are discarded, so totals are
        // computed from the server's applied vouchers until the user chooses again.
        if (mSelectCouponsList != null) {
            mSelectCouponsList.clear();
        }
        if (mCouponsBeans != null) {
            mCouponsBeans = null;
        }

        // This must run after mOrderDetailBean is assigned, because initCoupons and setVoucherInfo
        // read it.
        initCoupons(mOrderDetailBean);

        // Marks the caller's data as out of date when the status or the freight differs from what
        // was passed in. Example: the caller passed status 0 and the server now reports 1, so the
        // result is set to -1.
        if (mOrderStatus != bean.getOrderStatus()) {
            setResult(mResultOK);
        } else if (bean.getFreightTotal() != null && mFreightTotal != bean.getFreightTotal()) {
            setResult(mResultOK);
        }
        this.tvOrderStatus.setText(bean.getOrderStatusText());
        if (bean.getExpectCarryTime() != null) {
            this.tvPickDate.setText(getString(R.string.expected_pick_time,
                    TimeUtil.getDateStr(bean.getExpectCarryTime(), "MM月dd日 E HH:mm")));
        }
        // tvTakeDate is only ever made visible here. Without an estimate, it keeps its layout
        // default or its state from an earlier load.
        if (bean.getEstimateInterchangeTime() != null) {
            this.tvTakeDate.setVisibility(View.VISIBLE);
            this.tvTakeDate.setText(getString(R.string.estimate_take_time,
                    TimeUtil.getDateStr(bean.getEstimateInterchangeTime(), "MM月dd日 E")));
        }

        tvPickHint.setVisibility(View.GONE);
        rlPickContact.setVisibility(View.VISIBLE);
        this.tvPickContact.setText(bean.getCarryContactName());
        this.tvPickTel.setText(bean.getCarryContactMobile());
        // When a company name is present, it is appended in parentheses after the detail address,
        // giving "address(company)". The take side below follows the same rule.
        if (!TextUtils.isEmpty(bean.getCarryCompany())) {
            this.tvPickAddr.setText(bean.getCarryDetailAddress() + "(" + bean.getCarryCompany() + ")");
        } else {
            this.tvPickAddr.setText(bean.getCarryDetailAddress());
        }
        tvTakeHint.setVisibility(View.GONE);
        rlTakeContact.setVisibility(View.VISIBLE);
        this.tvTakeContact.setText(bean.getInterchangeContactName());
        this.tvTakeTel.setText(bean.getInterchangeContactMobile());
        if (!TextUtils.isEmpty(bean.getInterchangeCompany())) {
            this.tvTakeAddr.setText(bean.getInterchangeDetailAddress() + "(" + bean.getInterchangeCompany() + ")");
        } else {
            this.tvTakeAddr.setText(bean.getInterchangeDetailAddress());
        }

        // INVISIBLE hides the arrows while keeping their space in the layout.
        this.ivArrow1.setVisibility(View.INVISIBLE);
        this.ivArrow2.setVisibility(View.INVISIBLE);
        tvPickContact.setText(bean.getCarryContactName());
        tvPickTel.setText(bean.getCarryContactMobile());
        tvTakeContact.setText(bean.getInterchangeContactName());
        tvTakeTel.setText(bean.getInterchangeContactMobile());

        initTransportedCars(bean);

        if (!TextUtils.isEmpty(bean.getTransportTool())) {
            llTransportMeans.setVisibility(View.VISIBLE);
            tvTransportMeans.setText(bean.getTransportTool());
        }

        // A driver flag counts as present only when it equals 1. With both drivers, both SMS rows
        // and the divider between them show. With one driver, only that side's row shows, with no
        // divider. With neither, the whole SMS block is hidden.
        boolean hasCarryDriver = bean.getHaveCarryDriver() == 1;
        boolean hasInterchangeDriver = bean.getHaveInterchangeDriver() == 1;
        if (!hasCarryDriver && !hasInterchangeDriver) {
            llSms.setVisibility(View.GONE);
        } else {
            llSms.setVisibility(View.VISIBLE);
            if (hasCarryDriver && hasInterchangeDriver) {
                llPickSms.setVisibility(View.VISIBLE);
                dividerSms.setVisibility(View.VISIBLE);
                llTakeSms.setVisibility(View.VISIBLE);
            } else if (hasCarryDriver) {
                llPickSms.setVisibility(View.VISIBLE);
                dividerSms.setVisibility(View.GONE);
                llTakeSms.setVisibility(View.GONE);
            } else {
                llPickSms.setVisibility(View.GONE);
                dividerSms.setVisibility(View.GONE);
                llTakeSms.setVisibility(View.VISIBLE);
            }
        }

        // The refund block appears only for pay status 2 or 3. Nothing here hides it again for
        // other statuses.
        if (bean.getPayStatus() == 2 || bean.getPayStatus() == 3) {
            tvRefundDes.setVisibility(View.VISIBLE);
            dividerRefund.setVisibility(View.VISIBLE);
            llRefund.setVisibility(View.VISIBLE);
            tvRefundTime.setText(TimeUtil.getDate(bean.getReturnTime()));
            totalRefund.setText(StringUtil.sizeSpanText(getString(R.string.money, bean.getReturnFreightTotal()), 0, 1, (int) LibUtil.getFontSize(10, AutoStApp.getInstance())));
        }
        initOrderInfos(bean);

        // Status 0 shows only the cancel button, status 1 shows both cancel and pay, and any other
        // status hides the whole action bar.
        if (bean.getOrderStatus() == 0 || 1 == bean.getOrderStatus()) {
            llOrderOperate.setVisibility(View.VISIBLE);
            tvCancelOrder.setVisibility(View.VISIBLE);
            if (1 == bean.getOrderStatus()) {
                tvToPay.setVisibility(View.VISIBLE);
            } else {
                tvToPay.setVisibility(View.GONE);
            }
        } else {
            llOrderOperate.setVisibility(View.GONE);
        }
        // Moves the scroll position back to the top of the content once it has been rebuilt.
        scrollView.scrollTo(0, llContainer.getTop());
    }

    /**
     * Chooses the coupon row's mode from the server's pay flag and applied vouchers. If the order
     * is paid without vouchers, the row is hidden. If it is paid with vouchers, they are shown
     * read-only. If status is 1, usable vouchers are fetched. If none of these holds and no
     * vouchers are applied, the row is hidden. setVoucherInfo runs in every case. While a fetch is
     * pending, mCouponsBeans is null, so the row reads "none available" until the response
     * arrives.
     */
    private void initCoupons(OrderDetailBean bean) {
        final int couponsPaid = bean.getGoToPayOrNo();
        List<CouponsBean> voucherVos = bean.getVoucherVos();
        // Only the first load records the count. Later reloads, for example after payment, leave
        // it unchanged for the comparison in onBackPressed.
        if (mIsFirst) {
            mInitCouponsNum = voucherVos == null ? 0 : voucherVos.size();
            mIsFirst = false;
        }
        if (couponsPaid > 0 && (voucherVos == null || voucherVos.size() == 0)) {
            mCouponsLayout.setVisibility(View.GONE);
            mCouponsLine.setVisibility(View.GONE);
        } else if (couponsPaid > 0) {
            mCouponsLayout.setEnabled(false);
            mCouponsLayout.setFocusable(false);
            mArrowCoupons.setVisibility(View.GONE);
        } else if (bean.getOrderStatus() == 1) {
            getMemberVoucherList();
        } else if (voucherVos == null || voucherVos.size() == 0) {
            mCouponsLayout.setVisibility(View.GONE);
            mCouponsLine.setVisibility(View.GONE);
        }
        setVoucherInfo(voucherVos);
    }

    /**
     * A new adapter is created on every reload. The divider decoration is added only once, because
     * each addItemDecoration call would stack another divider.
     */
    private void initTransportedCars(OrderDetailBean orderDetailBean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvVehicles.setLayoutManager(linearLayoutManager);
        mTransportedCarAdapter = new TransportedCarAdapter(mContext, orderDetailBean.getLogisticsTransportCars(), true);

        rvVehicles.setAdapter(mTransportedCarAdapter);
        if (rvVehicles.getItemDecorationCount() == 0) {
            rvVehicles.addItemDecoration(new ItemDecoration(mContext));
        }
    }

    /**
     * Builds up to six label/value rows, with titles taken by index from
     * Constant.ORDER_INFO_TITLE. Rows 0 and 1 (order number, creation time) are always added. Rows
     * 2 to 5 are dropped when their value is missing. Example: an unpaid order with no pickup or
     * delivery time shows only rows 0 and 1.
     */
    private void initOrderInfos(OrderDetailBean bean) {
        List<OrderInfoBean> orderInfoBeanList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            OrderInfoBean orderInfoBean = new OrderInfoBean();
            orderInfoBean.setOrderTitle(Constant.ORDER_INFO_TITLE.get(i));

            switch (i) {
                case 0:
                    orderInfoBean.setOrderValue(bean.getOrderNo());
                    break;
                case 1:
                    orderInfoBean.setOrderValue(TimeUtil.getDate(bean.getCreateTime()));
                    break;
                case 2:
                    if (bean.getPayTime() > 0) {
                        orderInfoBean.setOrderValue(TimeUtil.getDate(bean.getPayTime()));
                    } else {
                        orderInfoBean = null;
                    }
                    break;
                case 3:
                    // A pay type of "N/A" is treated as missing, the same as an empty one.
                    if (!TextUtils.isEmpty(bean.getPayTypeText()) && !bean.getPayTypeText().equals("N/A")) {
                        orderInfoBean.setOrderValue(bean.getPayTypeText());
                    } else {
                        orderInfoBean = null;
                    }
                    break;
                case 4:
                    long actuaCarryTime = bean.getActuaCarryTime();
                    if (actuaCarryTime > 0) {
                        orderInfoBean.setOrderValue(TimeUtil.getYMDHMTime(actuaCarryTime));
                    } else {
                        orderInfoBean = null;
                    }
                    break;
                case 5:
                    long actuaInterchangeTime = bean.getActuaInterchangeTime();
                    if (actuaInterchangeTime > 0) {
                        orderInfoBean.setOrderValue(TimeUtil.getYMDHMTime(actuaInterchangeTime));
                    } else {
                        orderInfoBean = null;
                    }
                    break;
                default:
                    break;
            }
            // Dropped rows are skipped rather than added empty, so adapter positions do not line
            // up with title indices.
            if (orderInfoBean != null) {
                orderInfoBeanList.add(orderInfoBean);
            }
        }
        OrderInfoAdapter orderInfoAdapter = new OrderInfoAdapter(mContext, orderInfoBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvOrderInfo.setLayoutManager(linearLayoutManager);
        rvOrderInfo.setAdapter(orderInfoAdapter);
    }

    /**
     * Unregisters the receiver that onCreate registered. Fields are unbound first, so nothing
     * after this point may read a bound view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        unregisterReceiver(mReceive);
    }

    /**
     * Single handler for all six tappable views. The fast-click check drops a repeated tap before
     * the view id is looked at.
     */
    @OnClick({R.id.actionbar_back,
            R.id.tv_cancel_order,
            R.id.tv_to_pay,
            R.id.tv_pick_sms,
            R.id.tv_take_sms,
            R.id.coupons_layout})
    void onViewClick(View view) {
        if (DoubleClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;
            case R.id.coupons_layout:
                // The dialog exists only when usable vouchers were found with a known freight, or
                // after a selection was cleared. Otherwise the tap does nothing.
                if (mCouponsListDialog != null) {
                    mCouponsListDialog.show(getFragmentManager(), "coupons");
                    // The previous selection is handed to the dialog after show so it opens
                    // preselected. commit stores the new choice and recomputes the totals.
                    mCouponsListDialog.setSelectedCoupons(mSelectCouponsList);
                    mCouponsListDialog.setOnClickListener(new CouponsListDialog.OnClickListener() {
                        @Override
                        public void commit(List<CouponsBean> couponsBeans) {
                            mSelectCouponsList = couponsBeans;
                            setVoucherInfo(couponsBeans);
                        }
                    });
                }
                break;
            case R.id.tv_cancel_order:
                // Cancel and pay both go through validPay first. Only its response decides whether
                // the cancel dialog or the payment screen opens.
                orderStatusChange(mOrderDetailBean, false);
                break;
            case R.id.tv_to_pay:
                orderStatusChange(mOrderDetailBean, true);
                break;

            case R.id.tv_pick_sms:
                // Both buttons send the same order id. The type constant tells the server which
                // side's driver receives the message.
                sendSMS(mOrderDetailBean.getOrderId(), Constant.TYPE_PICK);
                break;
            case R.id.tv_take_sms:
                sendSMS(mOrderDetailBean.getOrderId(), Constant.TYPE_TAKE);
                break;
        }
    }

    /**
     * Recomputes the voucher ids, the discount and the payable amount from the given selection,
     * then fills the coupon row and the price labels. The ids and totals are reset first, so an
     * empty selection yields no ids and no discount. Example: vouchers of 30 and 50 on a freight
     * of 60 sum to 80, which is capped to 60, so the payable amount is 0.
     */
    private void setVoucherInfo(List<CouponsBean> couponsBeans) {
        mVoucherIds = "";
        double discountPrice = 0;
        mTotalPrice2 = 0;
        mDiscountPrice = 0;
        if (couponsBeans == null || couponsBeans.size() == 0) {
            mSelectedCoupons.setVisibility(View.GONE);
            mCouponsTv.setTextColor(getResources().getColor(R.color.c_a_999999));
            if (mCouponsBeans != null && mCouponsBeans.size() != 0) {
                mCouponsTv.setText(String.format("%s张可用", mCouponsBeans.size()));
                mArrowCoupons.setVisibility(View.VISIBLE);
                // After a selection is cleared, a new dialog is built from the filtered list, so
                // the next opening starts without the old selection.
                mCouponsListDialog = new CouponsListDialog();
                mCouponsListDialog.setData(mCouponsBeans, mOrderDetailBean.getFreightTotal());
            } else {
                mCouponsTv.setText("无可用优惠券");
            }
        } else {
            mSelectedCoupons.setVisibility(View.VISIBLE);
            mSelectedCoupons.setText(String.format("已选%s张", couponsBeans.size()));
            for (CouponsBean bean : couponsBeans) {
                discountPrice += bean.getVoucherPrice();
                if (TextUtils.isEmpty(mVoucherIds)) {
                    mVoucherIds = bean.getVoucherReleaseId();
                } else {
                    mVoucherIds += "," + bean.getVoucherReleaseId();
                }
            }
            // The cap only applies when the freight total is known.
            if (mOrderDetailBean.getFreightTotal() != null && discountPrice > mOrderDetailBean.getFreightTotal()) {
                discountPrice = mOrderDetailBean.getFreightTotal();
            }
            mCouponsTv.setText("-" + getPriceSpanText(discountPrice));
            mCouponsTv.setTextColor(getResources().getColor(R.color.orange));
        }
        // The discount is stored before the early return below, so it is set even when the freight
        // is unknown.
        mDiscountPrice = discountPrice;
        String userActualPay = mOrderDetailBean.getUserActualPay();
        // For statuses other than 0 and 1, when the server reports an actual payment, that paid
        // amount is shown instead of freight minus discount.
        if (!TextUtils.isEmpty(userActualPay) && mOrderDetailBean.getOrderStatus() != 0 && mOrderDetailBean.getOrderStatus() != 1) {
            mTotalPrice2 = Double.valueOf(userActualPay);
            SpannableString moneySpannableString = StringUtil.sizeSpanText(getString(R.string.money, String.valueOf(mTotalPrice2)), 0, 1, (int) LibUtil.getFontSize(10, AutoStApp.getInstance()));
            tvPaymentDes.setText(getString(R.string.actual_payment));
            totalPayment.setText(moneySpannableString);
            totalPayment.setTextColor(getResources().getColor(R.color.c_ff5f0f));
            totalFreight.setText(mOrderDetailBean.getFreightTotal() == null ? "--" : getPriceSpanText(mOrderDetailBean.getFreightTotal()));
            mTotalPrice.setText(getPriceSpanText2(mTotalPrice2));
        } else {
            // With an unknown freight, every amount shows "--" and mTotalPrice2 stays 0.
            if (mOrderDetailBean.getFreightTotal() == null) {
                totalPayment.setTextColor(getResources().getColor(R.color.black_222222));
                mTotalPrice.setTextColor(getResources().getColor(R.color.black_222222));
                totalPayment.setText("--");
                mTotalPrice.setText("--");
                totalFreight.setText("--");
                return;
            }

            // Example: a freight of 200 with a discount of 30 gives a payable amount of 170, which
            // is also what orderStatusChange sends.
            mTotalPrice2 = Double.valueOf(mOrderDetailBean.getFreightTotal()) - discountPrice;
            tvPaymentDes.setText(getString(R.string.should_payment));
            totalPayment.setTextColor(getResources().getColor(R.color.c_ff5f0f));
            totalPayment.setText(getPriceSpanText(mTotalPrice2));
            totalFreight.setText(getPriceSpanText(mOrderDetailBean.getFreightTotal()));
            mTotalPrice.setText(getPriceSpanText2(mTotalPrice2));
        }
    }

    /**
     * Formats the amount into the money string and hands it to StringUtil.sizeSpanText with range
     * 0 to 1. The helper below differs only in passing font size 12 instead of 10.
     */
    private CharSequence getPriceSpanText(double money) {
        return StringUtil.sizeSpanText(getString(R.string.money, Util.formatCurrency2(money)), 0, 1, (int) LibUtil.getFontSize(10, AutoStApp.getInstance()));
    }

    private CharSequence getPriceSpanText2(double money) {
        return StringUtil.sizeSpanText(getString(R.string.money, Util.formatCurrency2(money)), 0, 1, (int) LibUtil.getFontSize(12, AutoStApp.getInstance()));
    }

    /**
     * Listens only for the pay-finish action. The receiver is unregistered in onDestroy.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvirio.autostreets.action.PAY_FINISH");
        registerReceiver(mReceive, filter);
    }

    /**
     * When payment finishes elsewhere, marks the caller's data as changed and reloads this order.
     */
    BroadcastReceiver mReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.solvirio.autostreets.action.PAY_FINISH")) {
                if (mOrderId != 0) {
                    getActivity().setResult(mResultOK);
                    getOrderDetail();
                }
            }
        }
    };

    /**
     * Asks the server to validate the order before any change. A cancel sends empty voucher fields
     * and goPay "0". A pay sends the selected ids, the formatted payable amount, the discount and
     * goPay "1". A response with status 2 and total 0 ends the screen with status 2. A status that
     * differs from the loaded one prompts a refresh. A pay whose sent amount differs from the
     * server total also prompts a refresh, and otherwise opens payment. A cancel opens the reason
     * dialog.
     */
    private void orderStatusChange(final OrderDetailBean orderDetailBean, final boolean isPay) {
        String voucherIds = "";
        String couponsPay = "";
        String couponsPrice = "";
        String goPay = "0";

        if (isPay) {
            voucherIds = mVoucherIds;
            couponsPay = Util.formatCurrency2(mTotalPrice2);
            couponsPrice = String.valueOf(mDiscountPrice);
            goPay = "1";
        }

        // The sent amount is captured so the response can be compared with exactly what was
        // submitted. Example: "170.00" parses to 170.0; a server total of 170.0 proceeds to
        // payment, while 165.0 shows the refresh dialog.
        final String finalMTotalPrice2Str = couponsPay;
        showProgress();
        NetHelper.validPay(orderDetailBean.getOrderId(), voucherIds, couponsPay, couponsPrice, goPay, new Net.Listener<OrderStatusBean>() {
            @Override
            public void onResponse(OrderStatusBean item) {
                dismiss();
                if (item.getOrderStatus() == 2 && item.getTotalPrice() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("status", 2);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }

                if (orderDetailBean.getOrderStatus() != item.getOrderStatus()) {
                    showRefrshDialog(getString(R.string.order_change));
                } else if (isPay) {
                    if (orderDetailBean.getFreightTotal() != null && item.getTotalPrice()!=null && Float.parseFloat(finalMTotalPrice2Str) != item.getTotalPrice()) {
                        showRefrshDialog(getString(R.string.order_change));
                    } else {
                        if (mOrderDetailBean != null) {
                            Intent intent = new Intent(LogisticsOrderDetailActivity.this, PaymentCMBActivity.class);
                            intent.putExtra("KEY_ORDER_NO", mOrderDetailBean.getOrderNo());
                            intent.putExtra("key_sub_type_by_order_no", mOrderDetailBean.getBussnessPayType());
                            // Uses QUEST_CODE, so a successful payment returns through
                            // onActivityResult and reloads the order.
                            startActivityForResult(intent, QUEST_CODE);
                        }
                    }
                } else {
                    if (mOrderDetailBean != null) {
                        showCancelOrderDialog();
                    }
                }
            }

            @Override
            public void onError() {
                dismiss();
                // Any validation failure shows a refresh prompt, and confirming it reloads the
                // order.
                showRefrshDialog("订单数据异常,请重新提交订单");
            }
        });
    }

    //弹出刷新提示
    private void showRefrshDialog(String message) {
        // Marks the caller's data as changed. The dialog cannot be cancelled, so the only way to
        // close it is OK, which also reloads the order.
        setResult(mResultOK);
        final AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(message, "确定", "");
        alertDialog.setCancelable(false);
        alertDialog.show(getFragmentManager(), "tip");
        alertDialog.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onConfirm() {
                alertDialog.dismiss();
                getOrderDetail();
            }
        });
    }

    /**
     * The dialog and its listener are created once and reused. A reason position outside
     * Constant.CANCEL_REASON is ignored and keeps the dialog open. isAdded prevents showing the
     * same fragment twice.
     */
    private void showCancelOrderDialog() {
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog();
            cancelOrderDialog.setOnConfirmListener(new CancelOrderDialog.ConfirmListener() {
                @Override
                public void onConfirm(int position) {
                    if (position >= 0 && position < Constant.CANCEL_REASON.size()) {
                        cancelOrder(mOrderDetailBean.getOrderId(), Constant.CANCEL_REASON.get(position));
                        cancelOrderDialog.dismiss();
                    }
                }
            });
        }
        if (mContext != null && !cancelOrderDialog.isAdded()) {
            cancelOrderDialog.show(getSupportFragmentManager(), "CancelOrderDialog");
        }
    }

    /**
     * On success, shows a toast, sets the result and reloads, which hides the action bar once the
     * status leaves 0 or 1. Errors are silent.
     */
    private void cancelOrder(int orderId, String reason) {
        NetHelper.cancelOrder(orderId, reason, new Net.Listener<String>() {
            @Override
            public void onResponse(String item) {
                ToastUtils.showToast(mContext, "订单取消成功");
                setResult(mResultOK);
                getOrderDetail();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Sends the driver SMS for one side of the order. Both callbacks post to the UI thread before
     * touching the progress indicator or showing a toast. A message from the server is preferred
     * over the default success text.
     */
    private void sendSMS(int orderId, final int type) {
        showProgress();
        Proxyer.sendLogisticsSms(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        String msg = item.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "短信发送成功";
                        }
                        ToastUtils.showToast(mContext, msg);
                    }
                });
            }

            @Override
            public void onFailed(String failedCode, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        ToastUtils.showToast(mContext, info);
                    }
                });
            }
        }, orderId, type);
    }

    /**
     * If the number of applied vouchers changed since the first load, the screen finishes with
     * RESULT_OK and a "status" of -1. Example: the first load had 0 vouchers and a reload after
     * paying reports 2. Otherwise the default back behaviour runs, keeping any result already set.
     */
    @Override
    public void onBackPressed() {
        if (mOrderDetailBean != null && mOrderDetailBean.getVoucherVos() != null && mInitCouponsNum != mOrderDetailBean.getVoucherVos().size()) {
            Intent intent = new Intent();
            intent.putExtra("status", -1);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only a successful return from the payment screen reloads the order. Other results leave the
     * screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QUEST_CODE && resultCode == RESULT_OK) {
            getOrderDetail();
        }
    }
}
