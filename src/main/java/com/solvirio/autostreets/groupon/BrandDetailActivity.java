/*
 * Shows one group-buy activity's detail screen. onCreate reads an activityCode extra, sends the
 * detail request and shows a loading dialog. BrandDetailCallback hands the reply to showDetail,
 * which dismisses the dialog on the UI thread and fills the bound views. showDetail also keeps the
 * series names, survey names, survey ids and group id, which onSignUpClick puts into the intent
 * for GroupOnSignupActivity; a failed request only dismisses the dialog and shows the message.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient;
import com.solvirio.autostreets.api.ApiResponse;
import com.solvirio.autostreets.api.ResponseHandler;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.groupon.bean.ActivitySurveyListBean;
import com.solvirio.autostreets.groupon.bean.GrouponDetailBean;
import com.solvirio.libs.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BrandDetailActivity extends BaseActivity {
    /**
     * Read from the launching intent's extras and sent unchanged as the request parameter; it
     * stays null when the intent carries no extras.
     */
    private String activityCode;
    @Bind(R.id.detail_logo)
    ImageView detailLogo;
    @Bind(R.id.detail_name)
    TextView detailName;
    @Bind(R.id.detail_date)
    TextView detailDate;
    @Bind(R.id.detail_save)
    TextView detailSave;
    @Bind(R.id.detail_number)
    TextView detailNumber;
    @Bind(R.id.detail_status)
    TextView detailStatus;
    @Bind(R.id.detail_price)
    TextView detailPrice;
    @Bind(R.id.detail_place)
    TextView detailPlace;
    @Bind(R.id.detail_style)
    TextView detailStyle;
    @Bind(R.id.detail_process_title)
    TextView detailProcessTitle;
    @Bind(R.id.detail_intro_title)
    TextView detailIntroTitle;
    @Bind(R.id.detail_intro_content)
    TextView detailIntroContent;
    @Bind(R.id.detail_news)
    View detailNews;
    @Bind(R.id.detail_phone)
    TextView detailPhone;
    @Bind(R.id.detail_phone_intro)
    TextView detailPhoneIntro;
    @Bind(R.id.sign_up)
    Button signUp;
    @Bind(R.id.brand_detail)
    LinearLayout brandDetail;
    /**
     * These four fields are filled only by showDetail. Until it runs they are null, and
     * onSignUpClick passes them on as they are.
     */
    private String[] surveyNames;
    private String[] seriesNames;
    private String[] surveyIds;
    private String groupId;
    @Bind(R.id.recycler_view)
    RecyclerView newList;

    /**
     * A reply that arrives while the activity is finishing is dropped at once, so neither the
     * dismiss nor any view update happens.
     */
    private void showDetail(GrouponDetailBean data) {
        if (isFinishing()) return;
        // The dismiss goes through runOnUiThread, so it runs on the UI thread whichever thread
        // calls showDetail.
        runOnUiThread(new DetailLoadedRunnable(this));
        // A null or empty news list leaves the news strip at its layout visibility. Only a
        // non-empty list shows the strip and gets a horizontal list with its adapter.
        if (data.getNewsList()!=null&&data.getNewsList().size()>0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            detailNews.setVisibility(View.VISIBLE);
            newList.setLayoutManager(linearLayoutManager);
            NewListAdapter newListAdapter = new NewListAdapter(this, data.getNewsList());
            newList.setAdapter(newListAdapter);
        }
        // The logo path from the reply is appended to a fixed image host, and the drawable is
        // passed as the loader's default image.
        ImageLoader.display("http://img.cdn.example/" + data.getLogoUrl(), detailLogo, R.drawable.groupon_detail_logo_default);
        detailName.setText(data.getActivityName());
        Calendar c = Calendar.getInstance();
        // getEndDate is read as epoch milliseconds and formatted in the device's default time zone
        // as year-month-day; for example, 0 in UTC gives 1970-01-01.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        c.setTimeInMillis(data.getEndDate());
        String s = format.format(c.getTime());
        detailDate.setText(s);
        PriceTextHelper.setPrice(this, detailSave, data.getTotalSaveMoney());
        // The text is the label, a space, the joined-people number and the suffix string.
        Spannable span = new SpannableString(getString(R.string.groupon_signed_count)+" "+data.getActualGroupNum() + getString(R.string.groupon_people_suffix));
        // Characters from index 5 up to the one before last take the highlight color, and the last
        // character takes the suffix color. For example, a 12-character text is colored 5–11 and
        // then 11–12.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.groupon_highlight_color)),5,span.length()-1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.groupon_suffix_color)), span.length()-1,span.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        detailNumber.setText(span);
        String statusString = data.getGroupBuyingStatusDesc();
        // Only a status equal to the signing-state string gets the highlight color. Any other
        // status keeps the layout's color.
        if (statusString.equals(getString(R.string.groupon_status_signing))) {
            detailStatus.setTextColor(getResources().getColor(R.color.groupon_highlight_color));
        }
        detailStatus.setText(statusString);
        // Price and place texts are both colored from index 6 to the end, so everything after the
        // sixth character takes the price color.
        Spannable price = new SpannableString(getString(R.string.groupon_price)+" "+getString(R.string.groupon_price_value));
        price.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.groupon_price_color)), 6,price.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        detailPrice.setText(price);

        Spannable place = new SpannableString(getString(R.string.groupon_place)+" "+data.getAddress());
        place.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.groupon_price_color)), 6,place.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        detailPlace.setText(place);

        String style = "";
        // The series names are kept as an array for the sign-up intent and are also joined with
        // single spaces for display.
        seriesNames = data.getSeriesList().toArray(new String[data.getSeriesList().size()]);
        for (String ss:data.getSeriesList()
             ) {
            style+=ss+" ";
        }
        // Drop the trailing separator
        if (!style.equals("")){
            // The emptiness check keeps substring from being given an end of -1 when the series
            // list is empty.
            style = style.substring(0,style.length()-1);
        }
        detailStyle.setText(style);

        List<String> name = new ArrayList<>();
        List<String> id = new ArrayList<>();
        // len sizes both arrays, so names and ids come out in list order with equal lengths, one
        // pair per survey entry.
        int len = data.getActivitySurveyList().size();
        for (ActivitySurveyListBean aa:data.getActivitySurveyList()
                ) {
            name.add(aa.getSurveyName());
            id.add(aa.getId());
        }
        surveyNames = name.toArray(new String[len]);
        surveyIds = id.toArray(new String[len]);
        groupId = data.getId();
    }

    /**
     * Only the activityCode parameter is sent, and the reply reaches BrandDetailCallback.
     */
    private void loadDetail() {
        ApiClient.create().addParam("activityCode", activityCode).requestGrouponDetail(new BrandDetailCallback(this));
    }

    @OnClick(R.id.sign_up)
    public void onSignUpClick() {
        Intent intent = new Intent(this, GroupOnSignupActivity.class);
        intent.putExtra("sign_up_style", seriesNames);
        intent.putExtra("sign_up_buy", surveyNames);
        intent.putExtra("sign_up_buy_id", surveyIds);
        intent.putExtra("id",groupId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.groupon_brand_detail_title);
        setContentView(R.layout.groupon_brand_detail);
        // getExtras returns null when the intent has no extras, which this check guards.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityCode = bundle.getString("activityCode");
        }
        loadDetail();
        showLoadingDialog(R.string.groupon_loading_text,true);
        // bind fills the @Bind fields from the content view set above, so setContentView has to
        // come before it.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // unbind runs before super.onDestroy and sets every bound field to null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** The detail reply fills the screen; a refused or failed one is told and closes the dialog. */
    static class BrandDetailCallback extends ResponseHandler<ApiResponse<GrouponDetailBean>> {
        private final BrandDetailActivity activity;

        BrandDetailCallback(BrandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ApiResponse<GrouponDetailBean> response) {
            // The reply's data goes straight to showDetail, which does its own check for a
            // finishing activity.
            activity.showDetail(response.getData());
        }

        @Override
        public void onFailure(int code, String message) {
            // While the activity is finishing, the failure is dropped without a dismiss or a
            // toast.
            if (!activity.isFinishing()) {
                activity.dismiss();
                activity.showToast(message);
            }
        }
    }

    /** Once the detail is shown, the loading dialog goes. */
    static class DetailLoadedRunnable implements Runnable {
        private final BrandDetailActivity activity;

        DetailLoadedRunnable(BrandDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.dismiss();
        }
    }
}
