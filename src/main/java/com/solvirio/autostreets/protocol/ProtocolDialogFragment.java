/*
 * Shows a centered, non-cancelable dialog asking the user to accept auction terms before entering
 * a live room. newInstance stores the auction id and a from-message flag in the arguments, and
 * initView reads them back and turns two fixed character ranges of the protocol text into links to
 * SpecialRuleActivity. Tapping agree sends a confirmation request through Proxyer; on success it
 * enters the live room on the UI thread and dismisses, and on failure it shows the server's error
 * text. ButterKnife binds the views in onCreateView and releases them in onDestroyView.
 */
package com.solvirio.autostreets.protocol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.SXLiveRoomCenter;
import com.solvirio.autostreets.basetype.BaseDialogFragment;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.ToastUtils;

import org.json.JSONObject;

public class ProtocolDialogFragment extends BaseDialogFragment {

    private static final String AUCTION_ID = "auction_id";
    @Bind(R.id.tv_protocol)//协议
    TextView tvProtocol;
    @Bind(R.id.tv_disagree)//不同意
    TextView tvDisagree;
    @Bind(R.id.tv_agree)//同意
    TextView tvAgree;

    /**
     * isFromMsg is passed unchanged to enterLiveRoom once the user agrees.
     */
    public static ProtocolDialogFragment newInstance(String auctionId, boolean isFromMsg) {
        ProtocolDialogFragment fragment = new ProtocolDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AUCTION_ID, auctionId);
        bundle.putBoolean("IS_FROM_MSG", isFromMsg);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * dialog 相关设置：居中，动画
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.AnimationFadeInOut;

        // The edited layout params take effect only once they are written back with setAttributes.
        window.setAttributes(lp);

        //Transparent 透明
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        // A transparent window background replaces the default dialog background, so only the
        // inflated layout is visible.
        window.setBackgroundDrawable(drawable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to be called before content is added, which is why it comes before
        // inflate.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_protocol, container);
        ButterKnife.bind(this, view);

        // The back key and outside taps do not close the dialog; only disagree or a successful
        // agree dismisses it.
        setCancelable(false);
        // initView reads tvProtocol, so it must run after ButterKnife.bind.
        initView();
        return view;
    }

    private String mAuctionId;
    private boolean isFromMsg;

    private void initView() {
        mAuctionId = getArguments().getString(AUCTION_ID);
        isFromMsg = getArguments().getBoolean("IS_FROM_MSG");
        // The cast requires the layout text to be a plain String.
        String textString = (String) tvProtocol.getText();

        int color = getResources().getColor(R.color.c_3578ff);

        if (getActivity() != null && !TextUtils.isEmpty(textString)) {
            SpannableString spannableString = new SpannableString(textString);
            // The spans use fixed offsets into the protocol text, 40 to 45 for the auction notice
            // and 52 to 57 for the special rule, with the end excluded; changing the text resource
            // means updating these numbers, and text shorter than 58 characters makes setSpan
            // throw.
            spannableString.setSpan(new MyClickableSpan(getActivity(), color, FLAG_AUCTION_NOTICE, mAuctionId),
                    40, 46, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new MyClickableSpan(getActivity(), color, FLAG_SPECIAL_RULE, mAuctionId),
                    52, 58, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what lets taps on the spans reach MyClickableSpan.onClick.
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setHintTextColor(getResources().getColor(android.R.color.transparent));
            // A transparent highlight removes the colored background that would otherwise flash on
            // a pressed link.
            tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));

            tvProtocol.setText(spannableString);
        }
    }

    private void confirmAuctionAgreement(final String auctionSid, final boolean isFromMsg) {
        Proxyer.getInstance().confirmAuctionAgreement(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject response) {
                // getActivity() is null once the fragment is detached, and the response is then
                // dropped; runOnUiThread moves the UI work to the main thread whatever thread the
                // callback arrives on.
                if (ProtocolDialogFragment.this.getActivity() == null) {
                    return;
                }

                ProtocolDialogFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SXLiveRoomCenter.shareCenter().enterLiveRoom(
                                    ProtocolDialogFragment.this.getActivity(),
                                    auctionSid,
                                    isFromMsg);


                        ProtocolDialogFragment.this.dismiss();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, final String errorInfo) {
                if (ProtocolDialogFragment.this.getActivity() == null) {
                    return;
                }
                ProtocolDialogFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(ProtocolDialogFragment.this.getActivity(), errorInfo);
                    }
                });
            }
        }, auctionSid);
    }

    /**
     * An inner, non-static class, so onClick can call the fragment's startActivity.
     */
    class MyClickableSpan extends ClickableSpan {

        private int flag;
        /**
         * Holds the resolved color value from getColor, not a resource id.
         */
        private int colorId;
        private Context context;
        private String auctionId;

        @Override
        public void updateDrawState(TextPaint ds) {//设置文字的颜色和下划线
            ds.setColor(colorId);
            // Links are drawn in the given color but without an underline.
            ds.setUnderlineText(false);
        }

        public MyClickableSpan(Context context, int color, int flag, String auctionId) {
            this.context = context;
            this.colorId = color;
            this.flag = flag;
            this.auctionId = auctionId;
        }

        @Override
        public void onClick(View widget) {
            // The auction notice opens SpecialRuleActivity with ruleType "2" and the special rule
            // opens it with ruleType "1", both read-only for this auction; any other flag does
            // nothing.
            if (flag == FLAG_AUCTION_NOTICE) {
                Intent specialIntent = new Intent(context, SpecialRuleActivity.class);
                specialIntent.putExtra("readOnly", true);
                specialIntent.putExtra("auctionId", auctionId);
                specialIntent.putExtra("ruleType", "2");
                startActivity(specialIntent);
            } else if (flag == FLAG_SPECIAL_RULE) {
                Intent specialIntent = new Intent(context, SpecialRuleActivity.class);
                specialIntent.putExtra("readOnly", true);
                specialIntent.putExtra("auctionId", auctionId);
                specialIntent.putExtra("ruleType", "1");
                startActivity(specialIntent);
            }

        }
    }

    /**
     * Reached through the debounced listeners that the ViewBinder attaches to both views.
     */
    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disagree:
                dismiss();
                break;
            case R.id.tv_agree:
                // A null or empty id shows a toast and leaves the dialog open.
                if (!TextUtils.isEmpty(mAuctionId)) {
                    confirmAuctionAgreement(mAuctionId, isFromMsg);
                } else {
                    ToastUtils.showToast(getActivity(), "拍卖会id不能为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not outlive the destroyed view.
        ButterKnife.unbind(this);
    }


    /**
     * Flags that tag each span: initView passes them to MyClickableSpan, and its onClick compares
     * against them.
     */
    private final int FLAG_AUCTION_NOTICE = 1;
    private final int FLAG_SPECIAL_RULE = 2;
}
