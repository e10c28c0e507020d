/*
 * Popup at 80% of the screen width that shows a commission discount message and reports taps on
 * its close text to an optional listener. setCommissionOffFee formats the amount into a string
 * resource and colours the end of it. show places the popup below an anchor, shifted by offsets
 * derived from a drawable's width.
 */
package com.solvirio.autostreets.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

public class CommissionOffPopup extends PopupWindow {

    private TextView tvContent;
    private TextView tvClose;

    private Context mContext;

    private OnPopupWindowClickListener mListener;

    public CommissionOffPopup(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popup_commission_off,null);
        setContentView(view);
        // Example: a 1080 px wide screen gives a 864 px wide popup.
        setWidth((int)(mContext.getResources().getDisplayMetrics().widthPixels*0.8));
        // Outside touches dismiss it, because a background drawable is also set.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        tvContent = view.findViewById(R.id.tv_content);
        tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The close text does not dismiss the popup here; the listener decides what
                    // happens.
                    mListener.onPopupWindowClose();
                }
            }
        });
    }

    public void setCommissionOffFee(int commissionOffFee) {
        if (mContext != null) {
            String content = mContext.getString(R.string.text_commission_off_fee,commissionOffFee);
            // Colours the text from the first "立减" through the end of the string.
            SpannableString ss = Util.setTextStyle(mContext,content,content.indexOf("立减"),content.length(),R.color.c_fffa76);
            tvContent.setText(ss);
        }
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.mListener = listener;
    }

    public void show(View anchor) {
        int popupWidth;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, so outWidth is known without loading the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(AutoStApp.getInstance().getApplicationContext().getResources(),
                R.drawable.ic_commission_off,options);
        popupWidth = options.outWidth;
        // Example: a 100 px wide drawable and 8 dp = 16 px give xoff = 50 - 16 = 34, so the popup
        // shifts 34 px left and, at that density, 10 px up.
        int xoff = popupWidth / 2 - Util.dip2px(8);
        int yoff = -Util.dip2px(5);
        // On versions before API 19 the popup is not shown at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.showAsDropDown(anchor, -xoff, yoff);
        }
    }

    public interface OnPopupWindowClickListener {
        void onPopupWindowClose();
    }
}
