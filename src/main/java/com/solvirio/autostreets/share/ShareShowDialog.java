/*
 * Shows a share bottom sheet for a text, title, link and image, and sends a tapped grid cell to
 * the sheet's share call. showDialog builds a ShareModel and picks its image: a path that contains
 * the package name is used as it is, any other non-empty path is fetched through Glide with the
 * logo in the meantime, and no path means the logo. It then hands the model to the sheet, inflates
 * and shows the content, expands the sheet and wires up the grid. The sheet, the last loaded
 * bitmap and the application context sit in static fields that every call shares.
 */
package com.solvirio.autostreets.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ui.ShareSheetDialog;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.ThirdartyAppUtil;
import com.solvirio.autostreets.util.Util;

/**
 * Keeps one share bottom sheet in static fields for the whole app. showDialog reuses it until
 * dismiss() clears it or the sheet is closed, but the listener, share params and content view are
 * set again on every call.
 */
public class ShareShowDialog {

    public static ShareSheetDialog shareDialog;
    static Bitmap bitmap;
    static Context mContext;

    public static void showDialog(PlatformActionListener mPlatformActionListener, final Context context, final Activity
            activity, String content, String title, String url, final String imgPath) {
        // Only the application context is kept, so the static field holds no activity; it is used
        // below to resolve the logo file.
        mContext = context.getApplicationContext();
        // dismiss() or closing the sheet sets this back to null, so a dialog created here is reused
        // by later calls until then.
        if (null == shareDialog) {
            shareDialog = new ShareSheetDialog(context, activity);
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The field is cleared only while it still points at this dialog, so an older
                    // sheet that closes late cannot wipe a newer one.
                    if (shareDialog == dialog) {
                        shareDialog = null;
                    }
                }
            });
        }
        // A reused sheet gets the caller's listener each time, so the latest showDialog call
        // decides who hears the share result.
        shareDialog.setPlatformActionListener(mPlatformActionListener);
        final ShareModel model = new ShareModel();
        model.setText(content);
        model.setTitle(title);
        model.setUrl(url);
        // The fallback image path, built by Util from the raw app_icon resource under the name
        // shareLogo, is resolved on every call even when it goes unused.
        final String imgLogo = Util.getImgUrlToFile(Util.getImgFromSDCard(mContext, "shareLogo", R.raw.app_icon));

        if (!TextUtils.isEmpty(imgPath)) {
            // A path that names the app's own package is taken as a local file and shared
            // directly; any other non-empty path goes through the remote load below.
            if (imgPath.contains("com.solvirio.autostreets")) {
                model.setImagePath(imgPath);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String path = imgPath;
                        // The bundled logo is shared until Glide has loaded the remote image,
                        // and in its place when the load fails.
                        model.setImagePath(imgLogo);
                        // The first "*" and the extension mark a size suffix, which is swapped for
                        // a fixed one: "car*640*480.jpg" becomes "car"+"*200*100"+".jpg" =
                        // "car*200*100.jpg".
                        if (path.contains("*")) {
                            path = path.substring(0, path.indexOf("*"))
                                    + "*200*100"
                                    + path.substring(path.lastIndexOf("."));
                        }

                        // Glide fetches the unmodified imgPath, while the rewritten path is what
                        // the model shares as its imageUrl once that fetch succeeds.
                        loadImg(imgPath, context, model, path);
                    }
                });
            }

        } else {
            model.setImagePath(imgLogo);
        }
        // The sheet gets this model object, and the Glide callback edits the image fields of that
        // same object afterwards.
        shareDialog.initShareParams(model);
        LayoutInflater flate = activity.getLayoutInflater();
        LinearLayout contView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
        TextView tvCancel = (TextView) contView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final GridView gridView = (GridView) contView.findViewById(R.id.share_gridview);
        contView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        shareDialog.setContentView(contView);
        try {
            // The sheet is shown only when UIUtil accepts the activity's state and it is not
            // already visible; an exception from show() is printed, and the code still goes on to
            // wire the sheet.
            if (!UIUtil.isInvalidState2Dialog(activity) && !shareDialog.isShowing()) {
                shareDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After setContentView, contView's parent is the bottom sheet container, and its behaviour
        // is forced to expanded so the whole grid shows at once.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contView.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        gridView.setAdapter(new ShareAdapter(activity));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells 0 and 1 need the client checked by isWeixinAvilible, and cells 2 and 3 the
                // one checked by isQQClientAvailable; if it is missing, a toast appears and the
                // sheet stays open. Other cells go straight to share.
                if (position == 1 || position == 0) {
                    if (!ThirdartyAppUtil
                            .isWeixinAvilible(activity)) {
                        Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (position == 2 || position == 3) {
                    if (!ThirdartyAppUtil
                            .isQQClientAvailable(activity)) {
                        Toast.makeText(activity, "请先安装QQ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Sharing is followed by dismiss(), which nulls the static field, so the next
                // showDialog builds a fresh sheet.
                shareDialog.share(position);
                dismiss();
            }
        });
    }

    public static void dismiss() {

        // With no sheet this does nothing; otherwise the field is cleared even when the sheet was
        // no longer showing.
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }

    }

    /**
     * Glide loads a 200x150 bitmap and its callback stores it in the static field; from then on the
     * model shares imageUrl in place of its logo. The method returns that field as it stands when
     * into() returns (the load has not finished then).
     */
    public static Bitmap loadImg(String url, Context mycontext, final ShareModel model, final String imageUrl) {
        // The image is scaled to 200x150 and the app icon is shown while it loads;
        // DiskCacheStrategy.SOURCE caches the original download on disk.
        Glide.with(mycontext)
                .load(url)
                .asBitmap()
                .override(200, 150)
                .placeholder(R.drawable.app_icon)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmap = resource;
                        // With the path cleared, imageUrl is the model's only image source.
                        model.setImagePath(null);
                        model.setImageUrl(imageUrl);
                    }
                });
        return bitmap;
    }


}
