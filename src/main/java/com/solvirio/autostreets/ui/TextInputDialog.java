/*
 * Builds a small vertical form in code: one single-line field whose filters depend on the type,
 * and a confirm text below it. newInstance stores the type and the starting text in the arguments
 * that onCreateView reads back, so the dialog has to be made through newInstance. The listener
 * must be set before confirm is tapped; when it is null, the tap only closes the dialog.
 */
package com.solvirio.autostreets.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solvirio.autostreets.R;

/**
 * A one-field input dialog for a car's plate (type 0), VIN (type 1, 17 capitals) or plate
 * province (type 3, one character), started with the current text; "确定" hands the trimmed
 * text and the type to the listener and closes.
 */
public class TextInputDialog extends DialogFragment {

    public interface InputCompleteListener {
        void onInputComplete(String inputs, int inputType);
    }

    private static final String KEY_TYPE = "type";
    private static final String KEY_TEXT = "text";
    private InputCompleteListener listener;

    public static TextInputDialog newInstance(int type, String text) {
        TextInputDialog dialog = new TextInputDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TEXT, text);
        dialog.setArguments(args);
        return dialog;
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int type = getArguments().getInt(KEY_TYPE);
        // 16 dp turned into pixels for the current screen: on a density of 2 it is 32 px, used on
        // all four sides and above the confirm text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        final EditText input = new EditText(getActivity());
        input.setSingleLine();
        if (type == 1) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            input.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17)});
        } else if (type == 3) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        } else {
            // Every type other than 1 and 3, 0 and 2 included, gets capitals and at most 8
            // characters.
            input.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
        }
        // The text is set after the filters, so they apply to it as well: a starting VIN of 18
        // characters shows only its first 17.
        input.setText(getArguments().getString(KEY_TEXT));
        layout.addView(input);
        TextView confirm = new TextView(getActivity());
        confirm.setText(R.string.ok);
        confirm.setPadding(0, padding, 0, 0);
        confirm.setTextColor(getResources().getColor(R.color.colorPrimary));
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                // Spaces at either end are dropped, so " ABC123 " arrives as "ABC123"; the
                // listener is called before dismiss.
                listener.onInputComplete(input.getText().toString().trim(), type);
            }
            dismiss();
        });
        layout.addView(confirm);
        return layout;
    }
}
