/*
 * Shows a commission rules text in a dialog that can be closed only through its close icon.
 * newInstance stores the text in the fragment arguments, so it is kept with the fragment.
 * onCreateView removes the title bar, inflates and binds the layout, and blocks cancelling.
 * initView then reads the text back and makes it scrollable. onDestroyView unbinds the views.
 */
package com.solvirio.autostreets.auction.realtime;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseDialogFragment;

/**
 * 佣金细则
 */
public class CommissionSchemeDialogFragment extends BaseDialogFragment {
    private static final String COMMISSION_CONTENT = "commission_content";
    @Bind(R.id.tv_commission_content)
    TextView tvCommissionContent;

    /**
     * Use this factory rather than the bare constructor; without arguments, getArguments() returns
     * null and initView fails.
     */
    public static CommissionSchemeDialogFragment newInstance(String content) {
        CommissionSchemeDialogFragment commissionSchemeDialogFragment = new CommissionSchemeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COMMISSION_CONTENT, content);
        commissionSchemeDialogFragment.setArguments(bundle);
        return commissionSchemeDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window feature is requested before the content view is inflated, as Android
        // requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_commission_scheme, container);
        ButterKnife.bind(this, contentView);
        // With cancelling disabled, back presses and outside taps do not close the dialog; only
        // the close icon does.
        setCancelable(false);
        initView();
        return contentView;
    }

    private void initView() {
        String content = getArguments().getString(COMMISSION_CONTENT);
        tvCommissionContent.setText(content);
        // This lets text longer than the view scroll inside the TextView.
        tvCommissionContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @OnClick(R.id.iv_close)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the fragment's view is gone.
        ButterKnife.unbind(this);
    }
}
