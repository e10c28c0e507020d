/*
 * Sends content to a WeChat chat through the WeChat open SDK, either as an image file or as a web
 * link that uses that image as its preview. Both methods stop with a toast if WeChat is not
 * installed or the image file is missing. Otherwise they decode the image, scale it to a 96 by 96
 * thumbnail, turn it into PNG bytes via bmpToByteArray, wrap it in a request with a time-based
 * transaction id, and send it to the chat-session scene. Only a true return from sendReq is
 * logged.
 */
package com.solvirio.autostreets.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.log.ATLog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareUtil {

    /**
     * 分享图片
     */
    public static void shareImage(Context mCt, String wxAppId, final String imagePath, String description) {

        IWXAPI api = WXAPIFactory.createWXAPI(mCt, wxAppId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mCt, "no weichat app!", Toast.LENGTH_LONG).show();
            return;
        }

        // Here a failed registration also ends the share with a toast.
        if (!api.registerApp(wxAppId)) {
            Toast.makeText(mCt, "register app fail!", Toast.LENGTH_LONG).show();
            return;
        }

        File file = new File(imagePath);

        if (!file.exists()) {
            Toast.makeText(mCt, " path = " + imagePath, Toast.LENGTH_LONG).show();
            return;
        }

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imagePath);

        WXTextObject textObj = new WXTextObject();
        textObj.text = description;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.description = description;

        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        // The thumbnail is forced to 96 by 96 whatever the aspect ratio, so non-square images are
        // stretched. The full-size bitmap is recycled at once because only the thumbnail goes into
        // the message.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 96, 96, true);
        bmp.recycle();
        // Passing true makes bmpToByteArray recycle thumbBmp, so that bitmap cannot be used after
        // this line.
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean success = api.sendReq(req);
        if (success) {
            ATLog.printRelease("share text-api.sendReq return true.");
        }

    }


    /**
     * 分享网页，以图片作为缩略图
     */
    public static void shareWeChat(Context mCt, String wxAppId, final String imagePath, String title, String desc, String url) {
        // The third argument turns on the SDK's signature check. Unlike shareImage, the result of
        // registerApp below is not checked.
        IWXAPI mWeixinAPI = WXAPIFactory.createWXAPI(mCt, wxAppId, true);
        if (!mWeixinAPI.isWXAppInstalled()) {
            Toast.makeText(mCt, AutoStApp.getInstance().getString(R.string.weixin_uninstall_prompt), Toast.LENGTH_LONG).show();
            return;
        }
        mWeixinAPI.registerApp(wxAppId);

        File file = new File(imagePath);

        if (!file.exists()) {
            Toast.makeText(mCt, " path = " + imagePath, Toast.LENGTH_LONG).show();
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webPage;
        msg.title = title;
        msg.description = desc;

        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 96, 96, true);
        bmp.recycle();
        msg.thumbData = ShareUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean success = mWeixinAPI.sendReq(req);
        if (success) {
            ATLog.printRelease("share text-api.sendReq return true.");
        }

    }

    /**
     * Gives the type prefix followed by the current millisecond clock value, e.g. "img" plus those
     * digits, or only the digits when type is null. Two calls in the same millisecond get the same
     * id.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 100 has no effect. The source bitmap
     * is recycled only if asked, and only after compressing.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


}
