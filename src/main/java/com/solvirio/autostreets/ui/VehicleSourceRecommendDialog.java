/*
 * Shows a centered dialog that cannot be cancelled, with a transparent window background and a
 * fade animation. Its layout offers three actions, all routed through onClick by ButterKnife.
 * Close dismisses the dialog. Bind checks for an installed app and launches it. Save writes a
 * bundled image to storage, asks the media scanner to index it and reports success or failure with
 * a toast. Binding happens in onCreateView and is undone in onDestroyView, so the click wiring
 * lasts only as long as the view.
 */
package com.solvirio.autostreets.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseDialogFragment;
import com.solvirio.autostreets.util.ThirdartyAppUtil;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.libs.utils.BitmapUtil;

public class VehicleSourceRecommendDialog extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set after super.onStart, when the dialog's window exists;
        // setAttributes must be called again for the changed gravity and animation to take effect.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.AnimationFadeInOut;
        window.setAttributes(params);
        // The default dialog frame is replaced with a transparent drawable so only the inflated
        // layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vehicle_source_recommend, container);
        ButterKnife.bind(this, view);
        // Back presses and taps outside do nothing, so the dialog closes only through the close
        // button, a successful launch or a successful save.
        setCancelable(false);
        return view;
    }

    @OnClick({R.id.iv_close, R.id.iv_bind, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_bind:
                // If the check fails, the method returns before dismissing, so the dialog stays
                // open after the toast and the user can try again.
                if (!ThirdartyAppUtil.isWeixinAvilible(getActivity())) {
                    ToastUtils.showToast(getActivity(), "请先安装微信客户端");
                    return;
                }
                // Open the WeChat app
                Intent intent = AutoStApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                startActivity(intent);
                dismiss();
                break;
            case R.id.tv_save:
                // The drawable is decoded and written at quality 100 under a fixed file name; the
                // returned path is sent to the media scanner so the image shows up in gallery
                // apps.
                String filePath = BitmapUtil.saveBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_gongzhonghao_save), 100, "智能推荐.jpg");
                getActivity().sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + filePath)));
                // An empty path counts as a failed save; in that case the dialog stays open, and
                // it is dismissed only on success.
                if (!TextUtils.isEmpty(filePath)) {
                    ToastUtils.showToast(getActivity(), "保存成功");
                    dismiss();
                } else {
                    ToastUtils.showToast(getActivity(), "保存失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, which is needed because the view can be
        // destroyed while the fragment object lives on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
