/*
 * Non-cancelable dialog that lists two steps, each followed by a completed or not-completed tag
 * shown in one of two colours. newInstance stores one flag per step as arguments. onCreateView
 * inflates the layout, binds the views and calls initView, which reads the flags and builds the
 * coloured text. The buttons either dismiss the dialog or open the tutorial screen, and the views
 * are unbound when the dialog's view is destroyed.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseDialogFragment;
import com.solvirio.autostreets.user.WeChatBindingTutorialActivity;

public class WeChatBindingDialogFragment extends BaseDialogFragment {

    private static final String COMMISSION_CONTENT = "commission_content";
    private static final String COMMISSION_CONTENT2 = "commission_content2";

    @Bind(R.id.tv_commission_content)
    TextView tvCommissionContent;
    @Bind(R.id.secondTips)
    TextView secondTips;
    @Bind(R.id.tvSeeTutorialToBindWeChat)
    TextView tvSeeTutorialToBindWeChat;
    @Bind(R.id.ivSeeTutorialToBindWeChat)
    ImageView ivSeeTutorialToBindWeChat;

    /**
     * is marks the first step as done and also hides the tutorial link; is2 marks the second step
     * as done.
     */
    public static WeChatBindingDialogFragment newInstance(boolean is, boolean is2) {
        WeChatBindingDialogFragment fragment = new WeChatBindingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(COMMISSION_CONTENT, is);
        bundle.putBoolean(COMMISSION_CONTENT2, is2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is created, which is
        // why this call comes before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_bind_wechat, container);
        ButterKnife.bind(this, contentView);
        // Because the dialog is not cancelable, back presses and outside touches do nothing, which
        // leaves iv_close and i_know as the ways to close it.
        setCancelable(false);
        initView();
        return contentView;
    }

    private void initView() {
        boolean commissionSource = getArguments().getBoolean(COMMISSION_CONTENT);
        boolean commissionSource2 = getArguments().getBoolean(COMMISSION_CONTENT2);
        String finishCommissionSource;
        String finishCommissionSource2;
        int colorID;
        int colorID2;

        // The first flag picks colorID2 and the second picks colorID, so each colour belongs to
        // its own line despite the numbering. When the first step is done, the tutorial link's
        // text and icon are hidden.
        if (commissionSource) {
            finishCommissionSource = "(已完成)";
            tvSeeTutorialToBindWeChat.setVisibility(View.GONE);
            ivSeeTutorialToBindWeChat.setVisibility(View.GONE);
            colorID2 = R.color.c_92A432;
        } else {
            finishCommissionSource = "(未完成)";
            tvSeeTutorialToBindWeChat.setVisibility(View.VISIBLE);
            ivSeeTutorialToBindWeChat.setVisibility(View.VISIBLE);
            colorID2 = R.color.c_F95555;
        }

        if (commissionSource2) {
            finishCommissionSource2 = "(已完成)";
            colorID = R.color.c_92A432;
        } else {
            finishCommissionSource2 = "(未完成)";
            colorID = R.color.c_F95555;
        }
        String commission = "１、关注“汽车街”公众号，绑定拍卖账号" + finishCommissionSource;
        String commission2 = "２、点亮爱心收藏车辆" + finishCommissionSource2;
        SpannableStringBuilder builder = new SpannableStringBuilder(commission);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourcesCompat.getColor(getActivity().getResources(), colorID2, getActivity().getTheme()));
        // The span covers the five-character status tag appended at the end. The first sentence is
        // 19 characters long, so the tag sits at indices 19 through 23, and the end index 24 is
        // exclusive. If that sentence is edited without moving these indices, the wrong characters
        // are recoloured.
        builder.setSpan(redSpan, 19, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCommissionContent.setText(builder);

        SpannableStringBuilder builderStr = new SpannableStringBuilder(commission2);
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(ResourcesCompat.getColor(getActivity().getResources(), colorID, getActivity().getTheme()));
        // The same rule applies to the second line: its sentence is 10 characters long, so the tag
        // occupies indices 10 to 14.
        builderStr.setSpan(redSpan2, 10, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondTips.setText(builderStr);
    }

    @OnClick({R.id.i_know, R.id.iv_close, R.id.tvSeeTutorialToBindWeChat})
    public void onClick(View v) {
        // i_know and iv_close fall through to the same dismiss. The tutorial link starts its
        // activity without closing the dialog.
        switch (v.getId()) {
            case R.id.i_know:
            case R.id.iv_close:
               dismiss();
                break;
            case R.id.tvSeeTutorialToBindWeChat:
                v.getContext().startActivity(new Intent(v.getContext(), WeChatBindingTutorialActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding in onDestroyView clears the field references whenever the dialog's view goes
        // away, even if the fragment itself lives on.
        ButterKnife.unbind(this);
    }
}
