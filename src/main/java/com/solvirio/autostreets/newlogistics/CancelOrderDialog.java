/*
 * Shows a full-width dialog at the bottom of the screen that lists the cancel reasons from
 * Constant.CANCEL_REASON. A tapped reason is recorded in selectPosition and enables the confirm
 * button. Confirm dismisses the dialog and passes that position to the listener set through
 * setOnConfirmListener(), while cancel only dismisses it. The view fields are bound in
 * onCreateView() and unbound in onDestroyView().
 */
package com.solvirio.autostreets.newlogistics;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.Constant;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ui.ItemDecoration;
import com.solvirio.autostreets.ui.MaxRecyclerView;

public class CancelOrderDialog  extends DialogFragment {
    @Bind(R.id.rv_reason)
    MaxRecyclerView rvReason;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * -1 means no reason picked yet; if confirm is tapped before any pick, the listener receives
     * -1.
     */
    private int selectPosition = -1;
    private ConfirmListener mConfirmListener;
    CancelReasonAdapter mCancelReasonAdapter;

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has started, so placement, width, the enter and
        // exit animation and the transparent background are set here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.windowAnimations = R.style.AnimationEnterExit;
        window.setAttributes(wl);
        // A transparent window background lets the layout's own background show through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_order,container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset each time the view is created, so a new view does not keep the last pick.
        selectPosition = -1;
        initRecycleView();
    }

    private void initRecycleView() {
        // Without an activity there is no context for the layout manager or the adapter, so the
        // list stays unset.
        if(getActivity() == null){
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReason.setLayoutManager(layoutManager);
        mCancelReasonAdapter = new CancelReasonAdapter(getActivity(),Constant.CANCEL_REASON);
        rvReason.setAdapter( mCancelReasonAdapter);
        rvReason.addItemDecoration(new ItemDecoration(getActivity()));
        mCancelReasonAdapter.setOnItemClickListener(new CancelReasonAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectPosition = position;
                // Confirm is enabled only for a real row; a negative position disables it.
                if(position < 0){
                    tvConfirm.setEnabled(false);
                }else{
                    tvConfirm.setEnabled(true);
                }
            }
        });
    }


    @OnClick({R.id.tv_cancel,R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // dismissAllowingStateLoss also works after the host's state is saved, where a
                // plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                // The dialog is dismissed before the callback runs, but selectPosition is still
                // read from the field.
                dismissAllowingStateLoss();
                if(mConfirmListener != null){
                    mConfirmListener.onConfirm(selectPosition);
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the dialog's view is destroyed.
        ButterKnife.unbind(this);
    }



    public interface ConfirmListener{
        void onConfirm(int selectPosition);
    }

    /**
     * When no listener is set, confirm only dismisses the dialog.
     */
    public void setOnConfirmListener(ConfirmListener confirmListener){
        mConfirmListener = confirmListener;
    }

}
