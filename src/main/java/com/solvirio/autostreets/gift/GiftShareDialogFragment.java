/*
 * Bottom-sheet dialog that shares a webpage link to WeChat, either to a single chat or to the
 * Moments timeline. onCreateDialog builds the dialog, creates the WeChat API handle it keeps in a
 * field, and wires three buttons; the two share buttons call share2weixin with their scene and
 * then dismiss. share2weixin pulls the link and thumbnail from the hosting ReCommendGiftActivity,
 * so the fragment only works when shown from that activity.
 */
package com.solvirio.autostreets.gift;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.log.ATLog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class GiftShareDialogFragment extends DialogFragment {
    private IWXAPI api;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.gift_share_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gift_dialog_fragment);
        dialog.setCanceledOnTouchOutside(true);

        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);

        //微信好友
        dialog.findViewById(R.id.gift_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share2weixin(SendMessageToWX.Req.WXSceneSession);
                dismiss();
            }
        });
        //微信朋友圈
        dialog.findViewById(R.id.gift_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share2weixin(SendMessageToWX.Req.WXSceneTimeline);
                dismiss();
            }
        });
        //取消
        dialog.findViewById(R.id.gift_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Anchoring the window to the bottom and stretching it to the full width makes the dialog
        // sit along the bottom edge of the screen.
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);

        return dialog;
    }

    /**
     * @param scene 分享场景，微信好友，还是朋友圈
     */
    private void share2weixin(int scene) {
        // Stops with a toast when the WeChat client is missing, so no request is built or sent.
        if (!api.isWXAppInstalled()) { //判断微信
            Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        WXWebpageObject webPageObj = new WXWebpageObject();
        // Both values come from the host activity's last network reply; the link is the shared
        // page, and the bitmap, if it has loaded, becomes the thumbnail.
        webPageObj.webpageUrl = ((ReCommendGiftActivity) getActivity()).getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webPageObj);
        msg.description = getResources().getString(R.string.weixin_share_description);
        msg.title = getResources().getString(R.string.weixin_share_title);

        msg.setThumbImage(((ReCommendGiftActivity) getActivity()).getShareImg());

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as a transaction id that tags the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;

        // 调用api接口
        if (api.sendReq(req)) {
            ATLog.printRelease("share text-api.sendReq return true.");
        }
    }
}
