/*
 * Shows a signature pad in a dialog and hands the drawn signature to a listener as a bitmap. The
 * prompt text doubles as the empty flag: the palette's touch-down callback hides it, the clear
 * button shows it again, and commit refuses to go on while it is visible. On commit the bitmap is
 * built first, then the palette is cleared, the dialog dismissed and the listener called. The back
 * key, outside touches and cancel are all blocked, which leaves the close button and a successful
 * commit to dismiss it.
 */
package com.solvirio.autostreets.voucher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.widget.PaletteView;

public class VoucherSignatureDialogFragment extends DialogFragment {

    private PaletteView mPaletteView;
    private LinearLayout mCloseLayout;
    private TextView mClearTv;
    private TextView mCommitTv;
    private TextView mPromptTv;

    /**
     * Set by the caller through setClickListener. While it is null, commit only builds the bitmap,
     * and the dialog stays open.
     */
    private ClickListener mClickListener;

    interface ClickListener {
        void onClick(Bitmap bitmap);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        // requestWindowFeature must run before the dialog gets its content view, which
        // DialogFragment sets after onCreateView returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置不可点击
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.white_round);

        return inflater.inflate(R.layout.voucher_signature_dialog_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPaletteView = view.findViewById(R.id.signature_layout);
        mCloseLayout = view.findViewById(R.id.signature_close);
        mClearTv = view.findViewById(R.id.signature_clear);
        mCommitTv = view.findViewById(R.id.signature_commit);
        mPromptTv = view.findViewById(R.id.prompt_tv);

        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mCommitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear shows the prompt and the first touch-down on the palette hides it, so a
                // visible prompt means nothing has been drawn since the last clear.
                if (mPromptTv.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToast(getActivity(), "请签名!");
                    return;
                }

                // The bitmap is taken before the palette is cleared below, so it keeps the
                // strokes.
                Bitmap bitmap = mPaletteView.buildBitmap();

                if (mClickListener != null) {
                    mPaletteView.clear();
                    dismiss();
                    // Called last, after the palette is cleared and dismiss has been requested.
                    mClickListener.onClick(bitmap);
                }
            }
        });

        mClearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaletteView.clear();
                mPromptTv.setVisibility(View.VISIBLE);
            }
        });

        mPaletteView.setDownCallInterface(new PaletteView.DownCallInterface() {
            @Override
            public void onDownCall() {
                // Any touch-down counts as signing, even one that leaves no visible stroke.
                mPromptTv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // 设置不可点击
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    // Returning true consumes back-key events, so the back key never closes the
                    // dialog.
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
