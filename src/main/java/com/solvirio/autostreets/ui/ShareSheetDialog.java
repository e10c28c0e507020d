package com.solvirio.autostreets.ui;

import android.app.Activity;
import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solvirio.autostreets.share.ShareModel;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * The share sheet at the bottom of the screen. share(position) sends the content set by
 * initShareParams to WeChat, Moments, QQ or QZone (the grid's order, ShareAdapter) through the
 * share SDK, which reports to the listener.
 */
public class ShareSheetDialog extends BottomSheetDialog {
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "QZone"};
    private final Activity activity;
    private PlatformActionListener listener;
    private ShareModel model;

    public ShareSheetDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void initShareParams(ShareModel model) {
        this.model = model;
    }

    public void share(int position) {
        if (model == null || position < 0 || position >= PLATFORMS.length) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(model.getTitle());
        params.setTitleUrl(model.getUrl());
        params.setText(model.getText());
        params.setUrl(model.getUrl());
        params.setImagePath(model.getImagePath());
        params.setImageUrl(model.getImageUrl());
        Platform platform = ShareSDK.getPlatform(activity, PLATFORMS[position]);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
