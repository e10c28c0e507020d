/*
 * Bottom-anchored picker dialog that shows up to three WheelView columns with a title and cancel
 * and confirm actions. The caller assigns TextWheelAdapter instances to the adapter fields and
 * calls setWvAdapter once the views are bound. A shared scroll listener then greys every row while
 * a wheel moves and highlights the row it settles on. Confirm closes the dialog and passes all
 * three wheels to the ConfirmListener, which reads the selection from them.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.libs.wheelpicker.OnWheelScrollListener;
import com.solvirio.libs.wheelpicker.WheelView;

/**
 * <pre>
 *     desc   : 提车时间的选择对话框
 * </pre>
 */

public class TextWheelViewDialog extends DialogFragment {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    @Bind(R.id.wv_first)
    WheelView wvFirst;
    @Bind(R.id.wv_second)
    WheelView wvSecond;
    @Bind(R.id.wv_third)
    WheelView wvThird;

    private ConfirmListener mConfirmListener;

    public static String FIRST_LIST = "FirstList";
    public static String FIRST_DEFAULT = "FirstDefault";
    public static String SECOND_LIST = "SecondList";
    public static String SECOND_DEFAULT = "SecondDefault";
    public static String THIRD_LIST = "ThirdList";
    public static String THIRD_DEFAULT = "ThirdDefault";

    /**
     * These fields are package-private, so callers in this package can set them directly; a wheel
     * whose adapter is still null when setWvAdapter runs is hidden.
     */
    TextWheelAdapter mFirsAdapter;
    TextWheelAdapter mSecondAdapter;
    TextWheelAdapter mThirdAdapter;


    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is non-null once the dialog exists, which holds by onStart. The window is
        // pinned to the bottom at full width with the enter/exit animation style, and its
        // background is made transparent so only the inflated layout's own background shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();
        windowparams.gravity = Gravity.BOTTOM;
        windowparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowparams.windowAnimations = R.style.AnimationEnterExit;
        window.setAttributes(windowparams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pick_up_car_time, container);
        ButterKnife.bind(this, view);
        wvFirst = (WheelView) view.findViewById(R.id.wv_first);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvFirst.setCyclic(false);
        wvFirst.setDrawShadows(false);
        wvFirst.setWheelBackground(R.color.white);
        wvFirst.setWheelForeground(R.drawable.wheel_forground);

        wvSecond.setCyclic(false);
        wvSecond.setDrawShadows(false);
        wvSecond.setWheelBackground(R.color.white);
        wvSecond.setWheelForeground(R.drawable.wheel_forground);

        wvThird.setCyclic(false);
        wvThird.setDrawShadows(false);
        wvThird.setWheelBackground(R.color.white);
        wvThird.setWheelForeground(R.drawable.wheel_forground);

        // One MyWheelScrollListener instance serves all three wheels. It casts each wheel's
        // adapter to TextWheelAdapter, so only that adapter type may be set on these wheels.
        setOnWheelScrollListener(new MyWheelScrollListener());

    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                // The listener is called only if one was registered, and only after dismissal is
                // requested; cancel just dismisses without notifying anyone.
                dismissAllowingStateLoss();
                if (mConfirmListener != null)
                    mConfirmListener.onConfirm(wvFirst, wvSecond, wvThird);
                break;
        }
    }


    /**
     * tvTitle is bound only between onCreateView and onDestroyView, so a call outside that window
     * hits a null field; a null title leaves the current text unchanged.
     */
    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        }
    }


    /**
     * Call this after the views are bound and the adapter fields are assigned. For example, with
     * only mFirsAdapter set, the second and third wheels are set to GONE.
     */
    public void setWvAdapter() {
        if (mFirsAdapter != null) {
            wvFirst.setViewAdapter(mFirsAdapter);
        } else {
            wvFirst.setVisibility(View.GONE);
        }

        if (mSecondAdapter != null) {
            wvSecond.setViewAdapter(mSecondAdapter);
        } else {
            wvSecond.setVisibility(View.GONE);
        }

        if (mThirdAdapter != null) {
            wvThird.setViewAdapter(mThirdAdapter);
        } else {
            wvThird.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so setTitle and setWvAdapter must not be called after this
        // point.
        ButterKnife.unbind(this);
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    /**
     * 设置滚动事件监听器, 会把wv_first, wv_second, wv_third三个滚动事件都设置
     *
     * @param onWheelScrollListener 滚动监听
     */
    private void setOnWheelScrollListener(OnWheelScrollListener onWheelScrollListener) {
        wvFirst.addScrollingListener(onWheelScrollListener);
        wvSecond.addScrollingListener(onWheelScrollListener);
        wvThird.addScrollingListener(onWheelScrollListener);
    }

    /**
     * 设置第一级滚轮的滚动事件监听器
     *
     * @param onWheelScrollListener 滚动监听
     */
    public void setFirstScrollListener(OnWheelScrollListener onWheelScrollListener) {
        // addScrollingListener adds a listener rather than replacing one, so this listener runs
        // alongside the highlight listener already registered in onViewCreated.
        wvFirst.addScrollingListener(onWheelScrollListener);
    }

    public interface ConfirmListener {
        void onConfirm(WheelView wvFirst, WheelView wvSecond, WheelView wvThird);
    }

    /**
     * WheelView的滚动事件
     */
    public static class MyWheelScrollListener implements OnWheelScrollListener {
        /**
         * Index -1 matches no row, so every item is drawn grey while the wheel moves; the notify
         * call lets the rows be redrawn with the new colour.
         */
        @Override
        public void onScrollingStarted(WheelView wheel) {
            ((TextWheelAdapter) wheel.getViewAdapter()).setHighLightIndex(-1);
            ((TextWheelAdapter) wheel.getViewAdapter()).notifyDataChangedEvent();
        }

        /**
         * Highlights the row the wheel settled on, taken from getCurrentItem, then notifies again
         * so that row is redrawn black.
         */
        @Override
        public void onScrollingFinished(WheelView wheel) {
            ((TextWheelAdapter) wheel.getViewAdapter()).setHighLightIndex(wheel.getCurrentItem());
            ((TextWheelAdapter) wheel.getViewAdapter()).notifyDataChangedEvent();
        }
    }

}
