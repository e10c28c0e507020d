/*
 * Shows a bottom-anchored, non-cancelable dialog where the user toggles coupons on and off,
 * watches the count and discount total update, and confirms the choice. The host calls setData,
 * then optionally setSelectedCoupons, and registers an OnClickListener. onViewCreated hands the
 * list, selection and freight to CouponsListAdapter, which reports taps back through onItemClick.
 * Every toggle recomputes the totals in setCouponsPrice, and the confirm button passes a copy of
 * the selection to the listener before dismissing.
 */
package com.solvirio.autostreets.newlogistics;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.CouponsBean;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.LibUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponsListDialog extends DialogFragment implements CouponsListAdapter.CouponsClick {

    private ImageView mCloseImg;
    private TextView mHintTv;
    private RecyclerView mRecyclerView;
    private TextView mSubTv;
    private List<CouponsBean> mCouponsBeanList;
    /**
     * Derived state: setCouponsPrice resets these three and rebuilds them from mSelectCouponsList
     * on every change.
     */
    private double mVoucherTotalPrice = 0;
    private String mVoucherIds = "";
    private int mVoucherNum = 0;

    /**
     * Always a list created in this class, by setData or setSelectedCoupons, so toggling never
     * mutates a list the caller passed in.
     */
    private List<CouponsBean> mSelectCouponsList;
    private CouponsListAdapter mCouponsListAdapter;
    private OnClickListener mOnClickListener;
    private double mTotalFreight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches are ignored, so within this class the dialog closes
        // through the close icon or the confirm button.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.white_round_2);
        Window window = getDialog().getWindow();
        // The transparent drawable replaces the rounded one set just above and, with zero decor
        // padding, lets the inflated layout draw its own edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity and the BottomDialog animation go in first; the second setAttributes adds
        // full width and content-wrapping height.
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialog;
        window.setAttributes(lp);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_logistics_coupons_list, null);//此处要解析layout
        return view;
    }

    private CharSequence getPriceSpanText(double cents) {
        String price = getString(R.string.money, Util.formatCurrency2(cents));
        int itemSize = (int) (LibUtil.getFontSize(10f, AutoStApp.getInstance()));
        return StringUtil.sizeSpanText(price, 0, 1, itemSize);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCloseImg = (ImageView) view.findViewById(R.id.coupons_close);
        mHintTv = (TextView) view.findViewById(R.id.coupons_hint);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.coupons_recycler);
        mSubTv = (TextView) view.findViewById(R.id.coupons_sub);

        mHintTv.setText("请选择优惠券");

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        mSubTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    // A copy is sent so later toggles here cannot change the list the listener
                    // keeps; the dialog dismisses even with no listener set.
                    List<CouponsBean> list = new ArrayList<>(mSelectCouponsList);
                    mOnClickListener.commit(list);
                }
                
                getDialog().dismiss();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCouponsListAdapter = new CouponsListAdapter();
        mRecyclerView.setAdapter(mCouponsListAdapter);
        mCouponsListAdapter.setData(mCouponsBeanList, mSelectCouponsList, mTotalFreight);
        mCouponsListAdapter.setCouponsClick(this);
    }

    /**
     * Call this before the view is created and before setSelectedCoupons, because it resets the
     * selection to an empty list.
     */
    public void setData(List<CouponsBean> couponsBeanList, double totalFreight) {
        mCouponsBeanList = couponsBeanList;
        mSelectCouponsList = new ArrayList<>();
        mTotalFreight = totalFreight;
    }

    public void setSelectedCoupons(List<CouponsBean> selectList){
        if(selectList == null){
            selectList = new ArrayList<>();
        }

        mSelectCouponsList = new ArrayList<>(selectList);

        // setCouponsPrice writes to mHintTv and mCouponsListAdapter, which exist only after
        // onViewCreated, so the refresh is posted 500 ms later instead of run at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCouponsPrice();
            }
        }, 500);
    }

    @Override
    public void onItemClick(int position, CouponsBean couponsBean) {
        // Toggle by equals: tapping a selected coupon removes it, and any other coupon is
        // appended; position is ignored.
        int index = mSelectCouponsList.indexOf(couponsBean);
        if(index == -1){
            mSelectCouponsList.add(couponsBean);
        } else {
            mSelectCouponsList.remove(index);
        }
        setCouponsPrice();
    }

    private void setCouponsPrice(){
        mVoucherTotalPrice = 0;
        mVoucherIds="";
        mVoucherNum = 0;
        // Example: coupons worth 15 and 10 with release ids a and b give total 25, ids "a,b" and
        // count 2.
        for (CouponsBean couponsBean : mSelectCouponsList){
            mVoucherTotalPrice = mVoucherTotalPrice + couponsBean.getVoucherPrice();
            if(TextUtils.isEmpty(mVoucherIds)){
                mVoucherIds = couponsBean.getVoucherReleaseId();
            } else {
                mVoucherIds = mVoucherIds + "," + couponsBean.getVoucherReleaseId();
            }

            mVoucherNum = mVoucherNum + 1;
        }

        // With freight 20 the total of 25 above is cut to 20, so the shown discount never exceeds
        // the freight.
        if(mTotalFreight < mVoucherTotalPrice){
            mVoucherTotalPrice = mTotalFreight;
        }

        if(mVoucherNum == 0){
            mHintTv.setText("请选择优惠券");
        } else {
            mHintTv.setText(Html.fromHtml(String.format("您已选中%s张优惠券，共可抵用<font color=\"#ff5f0f\">%s</font>", mVoucherNum, getPriceSpanText(mVoucherTotalPrice))));
        }

        mCouponsListAdapter.setData(mCouponsBeanList, mSelectCouponsList, mTotalFreight);
    }

    interface OnClickListener{
        void commit(List<CouponsBean> list);
    }

    public void setOnClickListener(OnClickListener listener){
        mOnClickListener = listener;
    }
}
