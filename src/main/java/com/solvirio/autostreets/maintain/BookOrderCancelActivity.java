/*
 * Lets the user pick one cancel reason from a list and cancel the maintenance booking order named
 * by the "orderNo" extra. A row tap moves a check icon and records the row index in
 * selectedPosition. The cancel button sends that index's reason text to the server. On success a
 * loading view appears, and a timer closes the screen a second later with RESULT_OK, which a
 * caller that started it for a result can use to reload. Tapping the loading view closes the
 * screen at once with the same result.
 */
package com.solvirio.autostreets.maintain;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.content.DialogInterface;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class BookOrderCancelActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView reasonListView;

    private Button cancelButton;

    private String orderNo;

    private CancelReasonAdapter reasonAdapter;

    View loadingView;

    /**
     * Check icon of the last selected row, kept so the next tap can hide it; null until the first
     * tap.
     */
    ImageView selectedCheckIcon;

    /**
     * Reason texts from the string array resource; selectedPosition indexes into it to get the
     * text sent with the cancel request.
     */
    String[] reasons;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_order_btn) {
            // selectedPosition starts at -1, so no request is sent until a row has been tapped.
            if (selectedPosition < 0) {
                showToast(R.string.cancel_reason_required);
                return;
            }
            // CancelCallback dismisses this dialog on both success and failure.
            showProgressDialog(R.string.loading, false);
            ApiClient2.cancelBookOrder(handler, orderNo, reasons[selectedPosition]);
        } else if (v.getId() == R.id.loading_back_view) {
            // Tapping the loading view skips the one-second wait; when CancelTimerTask runs later
            // it finds the activity finishing and does nothing.
            showLoading(false);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_order_cancel_act);
        setTitle(R.string.cancelBtn);
        initViews();
    }

    private void initViews() {
        reasons = getResources().getStringArray(R.array.maintenance_cancel_reasons);
        cancelButton = (Button) findViewById(R.id.cancel_order_btn);
        reasonListView = (ListView) findViewById(R.id.cancel_reason_list);
        loadingView = findViewById(R.id.loading_back_view);
        TextView descTxt = (TextView)findViewById(R.id.loading_desc_txt);
        descTxt.setText(R.string.book_cancel_loading_desc);
        loadingView.setOnClickListener(this);

        reasonAdapter = new CancelReasonAdapter(this,this);
        reasonListView.setAdapter(reasonAdapter);
        reasonListView.setOnItemClickListener(this);
        cancelButton.setOnClickListener(this);
        orderNo = getIntent().getStringExtra("orderNo");
    }

    /**
     * -1 means no reason has been chosen yet; onClick checks this before sending.
     */
    int selectedPosition = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ImageView imageView = (ImageView) view
                .findViewById(R.id.maintenance_cancel_order_reason_check);
        // Tapping the row that is already checked changes nothing; otherwise the old icon is
        // hidden and the tapped one shown, so at most one check is visible.
        if(imageView != selectedCheckIcon) {
            if (selectedCheckIcon != null) {
                selectedCheckIcon.setVisibility(View.INVISIBLE);
            }
            imageView.setVisibility(View.VISIBLE);
            selectedCheckIcon = imageView;
            selectedPosition = position;
        }

    }

    /**
     * true shows the note and starts a one-shot timer that closes the screen after 1000 ms; false
     * only hides the view.
     */
    private void showLoading(boolean show){
        if(show){
            loadingView.setVisibility(View.VISIBLE);
            // A new Timer is made on each call; its task runs on the timer's own thread, not the
            // UI thread.
            new Timer().schedule(new CancelTimerTask(this),1000);
        }else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Listener for the cancel request's reply, created with the activity and holding a reference
     * to it.
     */
    ActionListener handler = new CancelCallback(this);

    /** The order is cancelled: a note shows for a second, then the screen closes with OK. */
    static class CancelCallback implements ApiCallback {
        private final BookOrderCancelActivity activity;

        CancelCallback(BookOrderCancelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.dismiss();
            // Skips the closing note when the screen is already closing, for example after the
            // user pressed back.
            if (!activity.isFinishing()) {
                activity.showLoading(true);
            }
        }

        @Override
        public void onFailure(String code, String message) {
            activity.dismiss();
            // The server's message is shown and the screen stays open, so the user can send again.
            activity.showToast(message);
        }
    }

    /**
     * Closes the screen with RESULT_OK once the one-second delay after a successful cancel has
     * passed.
     */
    static class CancelTimerTask extends TimerTask {
        private final BookOrderCancelActivity activity;

        CancelTimerTask(BookOrderCancelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // View changes and finish must run on the UI thread, so the work is posted there from
            // the timer thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Prevents a second finish when the user has already left or tapped the
                    // loading view.
                    if (!activity.isFinishing()) {
                        activity.showLoading(false);
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }
                }
            });
        }
    }
}
