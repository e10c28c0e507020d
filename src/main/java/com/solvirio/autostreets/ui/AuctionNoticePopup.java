/*
 * Full-width popup that shows an auction notice. setData fills in the content and picks a title
 * and tip from the message type. show either pins the popup to the top of an activity window or
 * drops it below a view. A touch interceptor records where each touch starts and dismisses the
 * popup once the finger moves far enough upward. Taps on the message area and upward swipes are
 * reported to an optional listener.
 */
package com.solvirio.autostreets.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.AuctionMsgBean;
import com.solvirio.autostreets.util.Util;

public class AuctionNoticePopup extends PopupWindow implements View.OnTouchListener {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvMsgTip;

    private Context mContext;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, which onTouch uses to measure how far the
     * finger has travelled.
     */
    private int mStartRawX = 0;
    private int mStartRawY = 0;

    /**
     * Optional; while it is null, taps and swipes still work but nobody is notified.
     */
    private OnPopupWindowClickListener mListener;



    public AuctionNoticePopup(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.notice_layout,null);
        setContentView(view);
        // Width is the full screen width in pixels, read once at construction.
        setWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        // Outside touches do not close it, so it stays until it is swiped away or dismissed in
        // code.
        setOutsideTouchable(false);
        setAnimationStyle(R.style.NoticeAnimation);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_msg_content);
        tvMsgTip = view.findViewById(R.id.tv_msg_tip);
        // Every touch on the popup passes through onTouch before the content views receive it.
        setTouchInterceptor(this);
        ((LinearLayout) view.findViewById(R.id.ll_msg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onPopupWindowClick();
                }
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartRawX = (int) motionEvent.getRawX();
                mStartRawY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) motionEvent.getRawX();
                int moveY = (int) motionEvent.getRawY();
                // swiping up far enough dismisses the notice
                if (moveY - mStartRawY < -200) {
                    // Example: a down at y=500 and a move to y=290 gives -210, which is below
                    // -200, so the popup dismisses; a move to y=320 gives -180 and does nothing.
                    dismiss();
                    if (mListener != null) {
                        mListener.onPopupWindowSlide();
                    }
                }
                break;
        }
        return false;
    }

    public void setData(AuctionMsgBean data) {
        // Null data leaves the views untouched. Types 1, 2, 9 and 11 use the start title, types 6,
        // 10 and 12 the end title, and types 3 and 4 the surpassed title, each with its own tip.
        // Any other type updates only the content and keeps the previous title and tip.
        if (data != null) {
            int msgType = data.getType();
            tvContent.setText(data.getContent());
            switch (msgType) {
                case 2:
                    tvTitle.setText(R.string.notice_start);
                    tvMsgTip.setText(R.string.notice_online_start_tip);
                    break;
                case 6:
                    tvTitle.setText(R.string.notice_end);
                    tvMsgTip.setText(R.string.notice_online_end_tip);
                    break;
                case 1:
                    tvTitle.setText(R.string.notice_start);
                    tvMsgTip.setText(R.string.notice_sync_start_tip);
                    break;
                case 3:
                case 4:
                    tvTitle.setText(R.string.notice_surpassed);
                    tvMsgTip.setText(R.string.notice_surpassed_tip);
                    break;
                case 11:
                    tvTitle.setText(R.string.notice_start);
                    tvMsgTip.setText(R.string.notice_allnet_unkill_start_tip);
                    break;
                case 12:
                    tvTitle.setText(R.string.notice_end);
                    tvMsgTip.setText(R.string.notice_allnet_unkill_end_tip);
                    break;
                case 9:
                    tvTitle.setText(R.string.notice_start);
                    tvMsgTip.setText(R.string.notice_allnet_kill_start_tip);
                    break;
                case 10:
                    tvTitle.setText(R.string.notice_end);
                    tvMsgTip.setText(R.string.notice_allnet_kill_end_tip);
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.mListener = listener;
    }

    public void show(Activity act) {
        // Skipped when UIUtil.isInvalidState2Dialog reports true for the activity; otherwise the
        // popup is placed at the top of the decor view.
        if(!UIUtil.isInvalidState2Dialog(act)) {
            View decorView = act.getWindow().getDecorView();
            this.showAtLocation(decorView, Gravity.TOP , 0, 0);
        }
    }

    public void show(View view) {
        // Converts 15 dp to pixels and adds 0.5 before truncating, so the value is rounded; for
        // example, 30.6 px becomes 31.
        int yOffset = (int) (Util.getPXWithDIP(mContext,15) +0.5f);
        // The gravity overload of showAsDropDown needs API 19, so nothing is shown on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.showAsDropDown(view, Gravity.TOP | Gravity.RIGHT,0,yOffset);
        }
    }

    public interface OnPopupWindowClickListener {
        void onPopupWindowClick();

        void onPopupWindowSlide();
    }
}
