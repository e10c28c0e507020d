/*
 * A list row that shows a thumbnail, a caption and a play icon, and exposes a checked flag through
 * Checkable so that an adapter can mark the selected row. Checking it marks the row background and
 * caption as selected and hides the play icon; unchecking reverses both.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirio.autostreets.R;

/**
 * <dl>
 * <dd>功能描述：视频列表</dd>
 * </dl>
 */
public class VideoDetailItemView extends FrameLayout implements Checkable {

    private boolean mChecked;

    ImageView mIvItemVideoDetail;
    ImageView mIvPlayVideoDetail;
    RelativeLayout mRlItemVideoDetail;
    TextView mTvItemVideoDetail;


    public VideoDetailItemView(@NonNull Context context) {
        this(context, null);
    }

    public VideoDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each creation path inflates the child views through init.
     */
    public VideoDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Because no parent is given, layout attributes on the inflated root are ignored. addView
        // then supplies default parameters.
        View view = layoutInflater.inflate(R.layout.video_detail_item_view, null);
        mIvItemVideoDetail = view.findViewById(R.id.iv_item_video_detail);
        mRlItemVideoDetail = view.findViewById(R.id.rl_item_video_detail);
        mTvItemVideoDetail = view.findViewById(R.id.tv_item_video_detail);
        mIvPlayVideoDetail = view.findViewById(R.id.iv_play_video_detail);
        addView(view);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // setSelected lets any selected-state styling on the row container and caption follow the
        // checked flag.
        mRlItemVideoDetail.setSelected(isChecked());
        mTvItemVideoDetail.setSelected(isChecked());
        if (isChecked()) {
            mIvPlayVideoDetail.setVisibility(View.GONE);
        } else {
            mIvPlayVideoDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
    }
}
