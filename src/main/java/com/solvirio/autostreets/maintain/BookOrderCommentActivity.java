/*
 * Lets the user rate a finished maintenance order for service and for environment, then sends both
 * ratings to the server. The whole order arrives as the serializable "order" extra and fills the
 * header with the shop logo, name and amount. After a successful submit a loading view shows, and
 * a timer closes the screen a second later with RESULT_OK. A failure shows the server's message
 * and leaves the screen open.
 */
package com.solvirio.autostreets.maintain;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.content.DialogInterface;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.libs.util.ImageLoader;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * 维保订单评价
 */
public class BookOrderCommentActivity extends BaseActivity implements View.OnClickListener{

    private RatingBar serviceRating;

    private RatingBar environmentRating;

    private Button submitButton;

    /**
     * Read from the intent in initViews; it must be set before bindOrderInfo reads its fields.
     */
    private MaintainOrder order;

    View loadingView;

    private void bindOrderInfo(){
        ImageView logoImg = ((ImageView) findViewById(R.id.maintain_shop_logo));
        TextView shopTxt = (TextView) findViewById(R.id.maintain_shop_name_txt);
        TextView priceTxt = (TextView) findViewById(R.id.maintain_info_total_price);
        TextView discountRateText = (TextView) findViewById(
                R.id.maintain_txt_info_discount_rate);
        // The loading view is looked up here, so showLoading works only after bindOrderInfo has
        // run.
        loadingView = findViewById(R.id.loading_back_view);


        //加载Image
        ImageLoader.display(order.getPhotoUrl(), logoImg, 0);

        shopTxt.setText(order.getMaintainName());
        // The discount view is hidden, so only the total amount is shown.
        discountRateText.setVisibility(View.GONE);
        priceTxt.setText(order.getAmount());
        priceTxt.setTextColor(getResources().getColor(R.color.orange));
    }

    /**
     * true shows the note and schedules CommentTimerTask for 1000 ms later; false only hides it.
     */
    private void showLoading(boolean show){
        if(show){
            loadingView.setVisibility(View.VISIBLE);
            new Timer().schedule(new CommentTimerTask(this),1000);
        }else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the reply to the rating request; created with the activity and holding a reference
     * to it.
     */
    ActionListener handler = new CommentCallback(this);

    private void initViews(){
        order = (MaintainOrder) getIntent().getSerializableExtra("order");
        submitButton = (Button) findViewById(R.id.maintain_btn_comment_submit);
        ((TextView)findViewById(R.id.loading_desc_txt)).setText(R.string.book_comment_loading_desc);
        submitButton.setOnClickListener(this);
        serviceRating = (RatingBar) findViewById(R.id.maintain_rating_service);
        environmentRating = (RatingBar) findViewById(R.id.maintain_rating_environment);
        // Called last because it reads the order taken from the intent above.
        bindOrderInfo();
    }

    @Override
    public void onClick(View v) {
        // Every click that reaches this listener submits the ratings; the submit button is the
        // only view registered with it.
        showProgressDialog(R.string.loading, false);
        // Ratings go out as text made from the float values, e.g. 4.5 stars becomes "4.5" and 4
        // stars becomes "4.0".
        ApiClient2.commentBookOrder(handler,order.getOrderNo(),serviceRating.getRating()+"",environmentRating.getRating()+"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_order_comment_act);
        initViews();
    }

    /** The rating is taken: a note shows for a second, then the screen closes with OK. */
    static class CommentCallback implements ApiCallback {
        private final BookOrderCommentActivity activity;

        CommentCallback(BookOrderCommentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Closes the progress dialog opened in onClick.
            activity.dismiss();
            // No note is shown when the screen is already closing.
            if (!activity.isFinishing()) {
                activity.showLoading(true);
            }
        }

        @Override
        public void onFailure(String code, String message) {
            activity.dismiss();
            activity.showToast(message);
        }
    }

    /**
     * Finishes the screen with RESULT_OK one second after a successful rating.
     */
    static class CommentTimerTask extends TimerTask {
        private final BookOrderCommentActivity activity;

        CommentTimerTask(BookOrderCommentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // TimerTask runs on the timer's thread, so the view change and finish are posted to
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Avoids acting on a screen the user has already left.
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
