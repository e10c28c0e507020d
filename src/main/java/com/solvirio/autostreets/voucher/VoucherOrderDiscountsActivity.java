/*
 * Lets the user apply vouchers to an order and then confirm the order. loadData sends a preview
 * request with the current voucher IDs and shows the order that comes back. When the selection
 * screen returns under request code 101, the returned flags are matched by position against
 * mVoucherList. Each chosen voucher's discount is capped by what remains of its fee type, and the
 * joined IDs and new totals are stored and shown. The confirm button sends the same request with
 * commitConfirm set and shows VoucherConfirmDialogFragment on a non-null response. confirm() then
 * closes the screen with RESULT_OK.
 */
package com.solvirio.autostreets.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.voucher.bean.VoucherOrderBean;
import com.solvirio.autostreets.voucher.bean.VoucherVosBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherOrderDiscountsActivity extends BaseVoucherOrderActivity implements VoucherConfirmDialogFragment.FragmentInteraction {

    @Override
    public void initView() {
        tvTitle.setText("优惠确认");
        buttonTv.setText("优惠确认");

        voucherConfirmButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(true);
            }
        });
    }

    @Override
    public void loadData() {
        request(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a back press on the selection screen arrives without RESULT_OK,
        // so the earlier selection and totals stay as they were.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mSelect = bundle.getIntArray(VoucherSelectActivity.SELECT_ARRAY);

                List<String> select = new ArrayList<>();
                // These local balances let several vouchers of one fee type draw down a running
                // amount without changing the base fields.
                double totalPrice = mPrice;
                double licenseFee = mLicenseFee;
                double warehouse = mExWarehouseFee;
                double commission = mCommission;
                double voucherUsed = 0;

                int i=0;
                for(VoucherVosBean vosBean : mVoucherList){
                    // mSelect is read at the same position as mVoucherList, so its entries must
                    // line up one to one with the list; a 1 marks a chosen voucher.
                    if(mSelect[i] == 1){
                        select.add(vosBean.getVoucherReleaseId());

                        // A missing price counts as zero.
                        double price = Double.parseDouble(vosBean.getVoucherPrice() == null ? "0.0" : vosBean.getVoucherPrice());
                        String key = vosBean.getFeeType();
                        // fee type: 1 price, 2 license fee, 3 ex-warehouse fee, 4 commission
                        switch (key == null ? "" : key) {
                            case "1":
                                // Each case caps the discount at what is left of its fee. Example:
                                // with a license fee of 200, two type 2 vouchers of 300 and 100
                                // give 200 for the first, which leaves 0, and 0 for the second, so
                                // 200 is used in all.
                                if (totalPrice > price) {
                                    totalPrice -= price;
                                } else {
                                    price = totalPrice;
                                    totalPrice = 0.0;
                                }
                                break;
                            case "2":
                                if (licenseFee > price) {
                                    licenseFee -= price;
                                } else {
                                    price = licenseFee;
                                    licenseFee = 0.0;
                                }
                                break;
                            case "3":
                                if (warehouse > price) {
                                    warehouse -= price;
                                } else {
                                    price = warehouse;
                                    warehouse = 0.0;
                                }
                                break;
                            case "4":
                                if (commission > price) {
                                    commission -= price;
                                } else {
                                    price = commission;
                                    commission = 0.0;
                                }
                                break;
                        }
                        // A null fee type, or one outside 1 to 4, matches no case, so its full
                        // price is added without a cap.
                        voucherUsed += price;
                    }
                    i++;
                }

                // An empty selection clears the IDs, so the next request sends no vouchers, and
                // the heading counts the available vouchers instead of the used ones.
                if (select.isEmpty()) {
                    voucherNumberTitle.setText("可用优惠券(" + mVoucherList.size() + ")");
                    mVoucherReleaseIds = "";
                } else {
                    mVoucherReleaseIds = "";
                    voucherNumberTitle.setText("已用优惠券(" + select.size() + ")");
                    for(String voucherId : select){
                        mVoucherReleaseIds += voucherId + ",";
                    }
                    // Strips the trailing comma left by the loop, so IDs a and b become "a,b".
                    if (mVoucherReleaseIds.endsWith(",")) {
                        mVoucherReleaseIds = mVoucherReleaseIds.substring(0, mVoucherReleaseIds.length() - 1);
                    }
                }
                voucherCashUsedContent.setText("-" + Util.formatForCash(voucherUsed) + "元");
                // The payable total subtracts the capped discount from mTotalPrice, not from the
                // per-fee balances.
                voucherCashTotalContent.setText(Util.formatForCash(mTotalPrice - voucherUsed) + "元");
                voucherConfirmTotalPrice.setText("总计：" + Util.formatForCash(mTotalPrice - voucherUsed) + "元");
            }
        }
    }

    @Override
    public void confirm() {
        // Implements the dialog's interaction callback: it reports success to the caller and
        // closes this screen.
        setResult(Activity.RESULT_OK);
        finish();
    }


    /**
     * Without isConfirm this is a preview that shows the progress view and replaces the displayed
     * order; with it, commitConfirm commits the selected vouchers.
     */
    public void request(final boolean isConfirm) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("orderId", mOrderId);
        postParams.put("voucherReleaseIds", mVoucherReleaseIds);
        if(isConfirm){
            postParams.put("commitConfirm", "1");
        }else{
            showProgress(true);
        }
        if(isConfirm){
            // This prevents a double submit. On success the button stays disabled, and only
            // onError or a null response enables it again.
            voucherConfirmButtonId.setEnabled(false);
        }
        NetHelper.instance().put(postParams).getOrderConfirmByVoucher(new Net.Listener<VoucherOrderBean>() {
            @Override
            public void onResponse(VoucherOrderBean response) {
                // Drops the callback while the screen is finishing, so no view is touched and no
                // dialog is shown after finish.
                if (isFinishing()) return;
                showProgress(false);
                if (isConfirm) {
                    // The dialog is shown only for a non-null response, so a null response enables
                    // the button again.
                    if (response != null) {
                        VoucherConfirmDialogFragment dialog = new VoucherConfirmDialogFragment();
                        dialog.show(getSupportFragmentManager(), "dialog");
                    } else {
                        voucherConfirmButtonId.setEnabled(true);
                    }
                } else {
                    // The bottom bar and order group become visible only after a preview answer
                    // arrives.
                    showOrder(response);
                    mVoucherOrderBean = response;
                   voucherOrderBottom.setVisibility(View.VISIBLE);
                   voucherOrderGroup.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                if (isFinishing()) return;
                voucherConfirmButtonId.setEnabled(true);
                showProgress(false);
            }
        });
    }
}
