/*
 * Shows a voucher order for confirmation and collects a signature before handing off to a web
 * page. loadData runs request, which fetches the order by mOrderId, renders it with showOrder,
 * keeps it in mVoucherOrderBean and reveals the order views. The confirm button opens
 * VoucherSignatureDialogFragment, whose bitmap arrives in onClick. The bitmap is saved to a file,
 * and a second request is sent with the order's auction vehicle id; its response opens
 * VoucherWebViewActivity. When that screen returns RESULT_OK, this activity passes RESULT_OK to
 * its own caller and finishes.
 */
package com.solvirio.autostreets.voucher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.voucher.bean.VoucherOrderBean;
import com.solvirio.libs.utils.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

public class VoucherConfirmOrderActivity extends BaseVoucherOrderActivity implements VoucherSignatureDialogFragment.ClickListener {
    private static final int KEY_REQUEST_CODE = 102;
    @Override
    public void initView() {
        tvTitle.setText("订单确认");
        buttonTv.setText("签名确认");
        voucherNumberLayout.setVisibility(View.GONE);
        voucherCashUsedTitle.setVisibility(View.GONE);
        voucherCashUsedContent.setVisibility(View.GONE);

        voucherConfirmButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoucherSignatureDialogFragment fragment=new VoucherSignatureDialogFragment();
                fragment.show(getSupportFragmentManager(), "dialogSig");
                // Registers this activity to receive the signature bitmap through onClick(Bitmap).
                fragment.setClickListener(VoucherConfirmOrderActivity.this);
            }
        });
    }

    @Override
    public void loadData() {
        request();
    }




    @Override
    public void onClick(Bitmap bitmap) {
        // The progress shown here is hidden by either network callback below, unless the activity
        // is already finishing.
        showProgress(true);
        getDealConfirmTableByAvId(bitmap);
    }

    private void getDealConfirmTableByAvId(Bitmap bitmap) {
        // The saved file's path is read only later, inside the response, where it is handed to the
        // web view as "fileUrl".
        final String filePath=BitmapUtil.saveBitmap(bitmap, 100, "sig_picture.jpg");
        Map<String, String> params = new HashMap<>();
        // Requires mVoucherOrderBean from a successful request(); while it is still null, this
        // call throws NullPointerException.
        params.put("avId", String.valueOf(mVoucherOrderBean.getAuctionVehicleId()));
        NetHelper.instance().put(params).getDealConfirmTableByAvId(new Net.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                // Callbacks can arrive after the user leaves the screen. Returning when finishing
                // avoids starting a new screen or showing a toast from a closing activity.
                if (VoucherConfirmOrderActivity.this.isFinishing()) {
                    return;
                }
                showProgress(false);
                Intent intent = new Intent(VoucherConfirmOrderActivity.this, VoucherWebViewActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("Url", "https://mf.example/auction/");
                bundle.putString("fileUrl", filePath);
                // The web view receives the order and the server response as Gson JSON strings,
                // alongside the signature file path.
                bundle.putString("data", new Gson().toJson(mVoucherOrderBean));
                bundle.putString("confirm_order", new Gson().toJson(object));
                intent.putExtras(bundle);
                startActivityForResult(intent,KEY_REQUEST_CODE);

            }

            @Override
            public void onError() {
                if (VoucherConfirmOrderActivity.this.isFinishing()) {
                    return;
                }
                ToastUtils.showToast(VoucherConfirmOrderActivity.this, "系统错误,请联系管理员!");
                showProgress(false);
            }
        });
    }

    public void request() {
        showProgress(true);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        NetHelper.instance().put(params).getOrderConfirmByVoucher2(new Net.Listener<VoucherOrderBean>() {
            @Override
            public void onResponse(VoucherOrderBean bean) {
                if (VoucherConfirmOrderActivity.this.isFinishing()) {
                    return;
                }
                showProgress(false);
                // mVoucherOrderBean is assigned only after showOrder(bean) has returned.
                showOrder(bean);
                VoucherConfirmOrderActivity.this.mVoucherOrderBean = bean;
                voucherOrderBottom.setVisibility(View.VISIBLE);
                voucherOrderGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                if (VoucherConfirmOrderActivity.this.isFinishing()) {
                    return;
                }
                showProgress(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result passes RESULT_OK to this activity's caller and closes it; any other result
        // leaves the user on this screen.
        if (Activity.RESULT_OK==resultCode){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
