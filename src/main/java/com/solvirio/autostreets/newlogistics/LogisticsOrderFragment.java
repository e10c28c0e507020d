/*
 * Shows one tab's paged list of logistics orders, fetched ten per page through NetHelper on
 * pull-to-refresh and load-more, with an empty view whose text and button depend on the order
 * type. Every reload is started by calling setRefreshing(true) on the list, which leads to
 * onRefresh; it is triggered only while both the page is visible and its view exists, tracked by
 * two flags set from setUserVisibleHint and onViewCreated. Cancel and pay taps from the adapter
 * first re-check the order with the server, then either offer a refresh, open payment or show a
 * cancel-reason dialog. mCurrentPage is shared by requests and their replies, so each reply checks
 * that it still matches the page it asked for.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.Constant;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.entity.LogisticsOrderBean;
import com.solvirio.autostreets.entity.OrderStatusBean;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticsOrderFragment extends BaseFragment implements XRecyclerView.LoadingListener, LogisticsOrderAdapter.OnOrderListener {

    private static final String ORDER_TYPE = "order_type";
    /**
     * Request code for the detail screen; onActivityResult reloads only for this code with
     * RESULT_OK.
     */
    public static final int REQUEST_REFRESH = 1001;
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    @Bind(R.id.bu_no_data)
    Button buNoData;
    /**
     * One-based page number: onRefresh sets it to 1, onLoadMore adds one, and a failed later page
     * takes it back by one.
     */
    private int mCurrentPage = 1;
    /**
     * The int argument as text, e.g. 0 becomes "0"; "0" selects the empty state with the
     * place-order button.
     */
    private String mOrderType;
    /**
     * Given to the adapter when it is created, then changed in place, with notifyDataSetChanged
     * called afterwards.
     */
    private List<LogisticsOrderBean> mOrderList = new ArrayList<>();
    private LogisticsOrderAdapter mLogisticsOrderAdapter;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * The two flags below gate every automatic reload, since either event can come first.
     */
    private boolean mIsVisibleToUser;
    private boolean mIsViewCreated;

    public static LogisticsOrderFragment newInstance(int type) {
        LogisticsOrderFragment logisticsOrderFragment = new LogisticsOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_TYPE, type);
        logisticsOrderFragment.setArguments(bundle);
        return logisticsOrderFragment;
    }

    /**
     * This hint can arrive before the view exists; in that case only the flag is stored and
     * onViewCreated starts the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        if (mIsVisibleToUser && mIsViewCreated) {
            mRecyclerview.setRefreshing(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields 0, so mOrderType becomes "0".
            mOrderType = String.valueOf(getArguments().getInt(ORDER_TYPE, 0));
        }
    }

    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logistics, container, false);
        ButterKnife.bind(this, view);
        // Registered once per created view and unregistered in onDestroyView, so the registrations
        // stay paired across view recreation.
        registerBroadcastReceiver();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set before the check below so a page that was already visible loads as soon
        // as its list is ready.
        mIsViewCreated = true;
        initRecycleView();
        if (mIsVisibleToUser && mIsViewCreated) {
            mRecyclerview.setRefreshing(true);
        }
    }

    private void initRecycleView() {
        // Without a host the adapter and listeners stay unset, so no reload can start from the
        // list.
        if (getActivity() == null)
            return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(layoutManager);
        mLogisticsOrderAdapter = new LogisticsOrderAdapter(getActivity(), mOrderList);
        mRecyclerview.setAdapter(mLogisticsOrderAdapter);
        initEmptyView();
        mRecyclerview.setLoadingListener(this);
        mLogisticsOrderAdapter.setOnOrderListener(this);
    }

    private void initEmptyView() {
        ivEmpty.setImageResource(R.drawable.ic_order_empty);
        // Type "0" offers a button to place an order; every other type hides the button and shows
        // a different message.
        if (mOrderType.equals("0")) {
            tvEmpty.setText(getString(R.string.order_empty));
            buNoData.setText(getString(R.string.place_order));
            buNoData.setBackgroundResource(R.drawable.bg_solid_corner_87c15d);
        } else {
            tvEmpty.setText(getString(R.string.order_empty_2));
            buNoData.setVisibility(View.GONE);
        }
        mRecyclerview.setEmptyView(emptyView);
    }

    private void getOrderList() {
        // The page is captured so stale replies can be spotted: if load-more asks for page 3 and a
        // refresh then resets the page to 1, the late page-3 reply sees 3 != 1 and is dropped.
        final int requestPage = mCurrentPage;
        NetHelper.getOrderList(mOrderType, mCurrentPage, 10, new Net.Listener<List<LogisticsOrderBean>>() {
            @Override
            public void onResponse(List<LogisticsOrderBean> bean) {
                // Replies are also dropped once the host is unusable or the view has been
                // destroyed.
                if (UIUtil.isInvalidState2Dialog(getActivity()) || !mIsViewCreated || requestPage != mCurrentPage) {
                    return;
                }
                refreshOrLoadComplete();
                // Page 1 replaces the list; later pages are appended.
                if (mCurrentPage == 1) {
                    mOrderList.clear();
                }
                mOrderList.addAll(bean);
                mLogisticsOrderAdapter.notifyDataSetChanged();
                // A short page marks the end: 7 items turn load-more off, while exactly 10 keep it
                // on, so the next page may come back empty.
                mRecyclerview.setLoadingMoreEnabled(bean.size() < 10 ? false : true);
                // When the list is still empty after this reply, both the list and its empty view
                // are made visible.
                if (mOrderList.size() == 0) {
                    mRecyclerview.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (mCurrentPage == 1) {
                    mRecyclerview.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onError() {
                // The list contents are left as they are; a failed later page is rolled back so it
                // is requested again, and the spinners stop.
                if (requestPage > 1 && requestPage == mCurrentPage) {
                    // Page 1 is never rolled back, so the page stays at least 1; a failed page 3
                    // returns to 2 and the next load-more asks for 3 again.
                    mCurrentPage--;
                }
                // The rollback above runs before this check, so the counter stays right even when
                // the host is gone.
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                refreshOrLoadComplete();
            }
        });
    }

    private void cancelOrder(int orderId, String reason) {
        // On success a toast is shown and page 1 is reloaded so the cancelled order's new status
        // appears; a failure changes nothing on screen.
        NetHelper.cancelOrder(orderId, reason, new Net.Listener<String>() {
            @Override
            public void onResponse(String bean) {
                if (UIUtil.isInvalidState2Dialog(getActivity()) || !mIsViewCreated) {
                    return;
                }
                ToastUtils.showToast(getActivity(), "订单取消成功");
                mRecyclerview.setRefreshing(true);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The null check covers replies that arrive after unbind has cleared the field, such as
     * errors, which skip the view-created check.
     */
    private void refreshOrLoadComplete() {
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            mRecyclerview.loadMoreComplete();
        }
    }

    @OnClick(R.id.bu_no_data)
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bu_no_data:
                startActivity(new Intent(getActivity(), NewLogisticsOrdersActivity.class));
                break;
        }
    }

    /**
     * Re-checks an order before acting on it: a progress view covers the request, and it is
     * dismissed on both reply and error. If the server status differs from the listed one, the
     * user is offered a refresh; otherwise a pay request opens payment and a cancel request opens
     * the reason dialog.
     */
    private void orderStatusChange(final LogisticsOrderBean orderBean, final boolean isPay) {
        enableProgressView();
        NetHelper.validPay(orderBean.getOrderId(), "", "", "", "0", new Net.Listener<OrderStatusBean>() {
            @Override
            public void onResponse(OrderStatusBean bean) {
                dismissDialog();
                int orderStatus = bean.getOrderStatus();
                if (orderBean.getOrderStatus() != orderStatus) {
                    showRefrshDialog();
                } else {
                    if (isPay) {
                        // The amounts are compared only when both are present: a listed freight of
                        // 120.0 against a server total of 135.5 asks for a refresh, while a
                        // missing value on either side goes straight to payment.
                        if (orderBean.getFreightTotal() != null && bean.getTotalPrice() != null && orderBean.getFreightTotal().floatValue() != bean.getTotalPrice().floatValue()) {
                            showRefrshDialog();
                        } else {
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), PaymentCMBActivity.class);
                                // The order number and the business pay type travel to the payment
                                // screen under these two keys.
                                intent.putExtra("KEY_ORDER_NO", orderBean.getOrderNo());
                                intent.putExtra("key_sub_type_by_order_no", orderBean.getBussnessPayType());
                                startActivity(intent);
                            }
                        }
                    } else {
                        showCancelOrderDialog(orderBean.getOrderId());
                    }
                }
            }

            @Override
            public void onError() {
                dismissDialog();
            }
        });
    }

    private void showRefrshDialog() {
        // A page that has left its screen shows no dialog: getString needs the host, and OK would
        // reach the unbound list.
        if (!isAdded()) {
            return;
        }
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.order_change), "确定", "");
        // The dialog cannot be dismissed by back or outside taps, so closing it means pressing OK,
        // which reloads the list.
        dialog.setCancelable(false);
        dialog.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onConfirm() {
                mRecyclerview.setRefreshing(true);
            }
        });
        // Showing is skipped when the host can no longer show dialogs.
        if (!UIUtil.isInvalidState2Dialog(getActivity()))
            dialog.show(getActivity().getFragmentManager(), "tip");
    }

    private void showCancelOrderDialog(int orderId) {
        CancelOrderDialog dialog = new CancelOrderDialog();
        dialog.setOnConfirmListener(new CancelOrderDialog.ConfirmListener() {

            @Override
            public void onConfirm(int which) {
                // The choice is an index into Constant.CANCEL_REASON; an index outside the list,
                // or a missing host, sends no request.
                if (which >= 0 && which < Constant.CANCEL_REASON.size() && getActivity() != null) {
                    cancelOrder(orderId, Constant.CANCEL_REASON.get(which));
                }
            }
        });
        if (getActivity() != null && !dialog.isAdded()) {
            dialog.show(getActivity().getSupportFragmentManager(), "CancelOrderDialog");
        }
    }


    /**
     * Set by toPay and cleared by toDetail, so a payment-finished broadcast reloads this page only
     * when its last order action was a payment.
     */
    private boolean mIsPayFromCurrentPage = false;
    BroadcastReceiver mReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The broadcast also needs a live list, a visible page and a created view before it
            // reloads.
            if (action != null && action.equals("com.solvirio.autostreets.action.PAY_FINISH") && mIsPayFromCurrentPage && mRecyclerview != null && mIsVisibleToUser && mIsViewCreated) {
                mRecyclerview.setRefreshing(true);
            }
        }
    };

    private void registerBroadcastReceiver() {
        // With no host nothing is registered.
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.solvirio.autostreets.action.PAY_FINISH");
            getActivity().registerReceiver(mReceive, filter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first so replies that arrive during or after teardown are ignored.
        mIsViewCreated = false;
        ButterKnife.unbind(this);
        if (getActivity() != null) {
            // Pairs the registration made when the view was inflated.
            getActivity().unregisterReceiver(mReceive);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page.
        mCurrentPage = 1;
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; a failure takes it back in onError.
        mCurrentPage++;
        getOrderList();
    }

    @Override
    public void onCancel(LogisticsOrderBean logisticsOrderBean, int position) {
        // A cancel goes through the same server check as payment, with isPay false, ending in the
        // reason dialog.
        orderStatusChange(logisticsOrderBean, false);
    }

    @Override
    public void toPay(LogisticsOrderBean logisticsOrderBean, String busKey, String subTypeKey) {
        // Marks this page as the one that started the payment, for the broadcast receiver.
        mIsPayFromCurrentPage = true;
        orderStatusChange(logisticsOrderBean, true);
    }

    @Override
    public void toDetail(LogisticsOrderBean logisticsOrderBean, int position) {
        mIsPayFromCurrentPage = false;
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LogisticsOrderDetailActivity.class);
            intent.putExtra("orderId", position);
            intent.putExtra("orderStatus", logisticsOrderBean.getOrderStatus());
            // The freight total is added only when present, as a float.
            if (logisticsOrderBean.getFreightTotal() != null) {
                intent.putExtra("freightTotal", logisticsOrderBean.getFreightTotal().floatValue());
            }
            startActivityForResult(intent, REQUEST_REFRESH);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this request code with RESULT_OK, and only while the page is visible
        // and its view exists.
        if (requestCode == REQUEST_REFRESH && resultCode == getActivity().RESULT_OK) {
            if (mRecyclerview != null && mIsVisibleToUser && mIsViewCreated) {
                mRecyclerview.setRefreshing(true);
            }
        }
    }
}
