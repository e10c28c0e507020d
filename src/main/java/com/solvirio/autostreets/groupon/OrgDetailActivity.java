/*
 * Shows one group-buying activity's details: it takes the activity code from the launching intent,
 * requests the detail from the server behind a loading dialog, and fills the bound views from the
 * reply. The reply also supplies survey names and ids and the detail id, kept in fields so the
 * sign-up button can pass them to GroupOnSignupActivity. News items, when the reply has any,
 * appear in a horizontal list.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

import java.util.ArrayList;
import java.util.List;

public class OrgDetailActivity extends BaseActivity {

    @Bind(R.id.detail_logo)
    ImageView detailLogo;
    @Bind(R.id.detail_name)
    TextView detailName;
    @Bind(R.id.detail_number)
    TextView detailNumber;
    @Bind(R.id.detail_save)
    TextView detailSave;
    @Bind(R.id.detail_status)
    TextView detailStatus;
    @Bind(R.id.detail_price)
    TextView detailPrice;
    @Bind(R.id.detail_place)
    TextView detailPlace;
    @Bind(R.id.detail_style)
    TextView detailStyle;
    @Bind(R.id.recycler_view)
    RecyclerView newList;
    @Bind(R.id.detail_news)
    LinearLayout detailNews;
    @Bind(R.id.detail_phone)
    TextView detailPhone;
    @Bind(R.id.detail_phone_intro)
    TextView detailPhoneIntro;
    @Bind(R.id.sign_up)
    Button signUp;
    @Bind(R.id.brand_detail)
    LinearLayout brandDetail;
    /**
     * Read from the intent extras; stays null when none were given, and is then sent in the
     * request as is.
     */
    private String activityCode;
    private String[] seriesNames;
    /**
     * Set only when a detail reply is populated; surveyNames and surveyIds are filled at matching
     * indices.
     */
    private String[] surveyNames;
    private String[] surveyIds;
    private String detailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.org_details);
        setContentView(R.layout.groupon_activity_org_detail);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            activityCode = b.getString("activityCode");
        }
        loadDetail();
        showLoadingDialog(R.string.location_system_message, true);
        // Binds the fields that populateDetail writes to.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the view references set by bind before the activity goes.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * get Detail Data
     */
    private void loadDetail() {
        ApiClient.create().addParam("activityCode", activityCode).requestOrgDetail(new DetailCallback(this));
    }

    private void populateDetail(GrouponDetailBean bean) {
        // A reply that arrives after the screen started closing is ignored.
        if (!isFinishing()) {
            // Dismisses the loading dialog through the UI thread.
            runOnUiThread(new PopulateRunnable(this));

            // The news section is shown only when the reply has at least one news item.
            if (bean.getNewsList() != null && bean.getNewsList().size() > 0) {
                LinearLayoutManager selectFilterLayoutManager = new LinearLayoutManager(this);
                // 0 is horizontal, so news items scroll sideways.
                selectFilterLayoutManager.setOrientation(0);
                detailNews.setVisibility(View.VISIBLE);
                newList.setLayoutManager(selectFilterLayoutManager);
                NewListAdapter newListAdapter = new NewListAdapter(this, bean.getNewsList());
                newList.setAdapter(newListAdapter);
            }
            ImageLoader.displayImage("http://img.carmarket-cdn.example/" + bean.getLogoUrl(), detailLogo, R.drawable.groupon_big_placeholder);
            detailName.setText(bean.getActivityName());
            int joined = bean.getActualGroupNum(); //已参加团购人数
            // People still needed is the finish target minus those joined, e.g. target 20 with 12
            // joined leaves 8; 0 or less means the group is complete.
            int left = bean.getFinishGroupNum() - joined; //距成团人数
            Spannable attendTimes;
            // 是否成团人数判断
            if (left > 0) {
                String leftCount = Integer.toString(left);
                String joinedCount = Integer.toString(joined);
                attendTimes = new SpannableString(getString(R.string.org_join_text) + " "  + joinedCount + getString(R.string.org_join_text_1) + getString(R.string.org_left_text) + leftCount + getString(R.string.org_left_text_1));
                // Colours by fixed offsets from 6: with joined 12 and left 8, offsets 6 to 8 take
                // the first colour, 8 to 12 the second, 12 to 13 the first again, and the last
                // four characters the second.
                attendTimes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.styleLineAndNumColor)), 6, 6 + joinedCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                attendTimes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.styleAgencyTitleColor)), 6 + joinedCount.length(), 10 + joinedCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                attendTimes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.styleLineAndNumColor)), 10 + joinedCount.length(), 10 + joinedCount.length() + leftCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                attendTimes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.styleAgencyTitleColor)), attendTimes.length() - 4, attendTimes.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                String joinedCount = Integer.toString(joined);
                attendTimes = new SpannableString(getString(R.string.org_join_text) + " " + joinedCount + getString(R.string.org_join_text_1));
                attendTimes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.styleLineAndNumColor)), 6, 6 + joinedCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Complete group: the joined count takes the first colour and the rest of the line
                // the second.
                attendTimes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.styleAgencyTitleColor)), 6 + joinedCount.length(), attendTimes.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            detailNumber.setText(attendTimes);
            PriceTextHelper.setPriceText(this, detailSave, bean.getTotalSaveMoney());
            String status = bean.getGroupBuyingStatusDesc();
            // Only a status equal to the success string is recoloured; any other keeps the
            // layout's colour.
            if (status.equals(getString(R.string.order_status_success))) {
                detailStatus.setTextColor(getResources().getColor(R.color.styleLineAndNumColor));
            }
            detailStatus.setText(status);
            Spannable priceString = new SpannableString(getString(R.string.org_price_text) + " " + getString(R.string.org_price_text_symbol));
            // Colours everything from offset 6 to the end of the text.
            priceString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.styleAgencyPriceColor)), 6, priceString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            detailPrice.setText(priceString);
            Spannable addressString = new SpannableString(getString(R.string.org_place_text) + " " + bean.getAddress());
            addressString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.styleAgencyPriceColor)), 6, addressString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            detailPlace.setText(addressString);
            String seriesStr = "";
            // Series are joined with single spaces and the trailing space is cut when the result
            // is not empty, e.g. A and B give "A B".
            seriesNames = bean.getSeriesList().toArray(new String[bean.getSeriesList().size()]);
            for (String string : bean.getSeriesList()) {
                seriesStr += string + " ";
            }
            if (!seriesStr.equals("")) {
                seriesStr = seriesStr.substring(0, seriesStr.length() - 1);
            }
            detailStyle.setText(seriesStr);
            List<String> names = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            // Names and ids are added in the same order so the sign-up screen can pair them by
            // index.
            int size = bean.getActivitySurveyList().size();
            for (ActivitySurveyListBean activitySurveyListBean : bean.getActivitySurveyList()) {
                names.add(activitySurveyListBean.getSurveyName());
                ids.add(activitySurveyListBean.getId());
            }
            surveyNames = names.toArray(new String[size]);
            surveyIds = ids.toArray(new String[size]);
            detailId = bean.getId();
        }
    }

    /**
     * Sends the survey names and ids and the detail id from the last populated reply, with
     * sign_is_again set to true.
     */
    @OnClick(R.id.sign_up)
    public void onClick() {
        Intent intent = new Intent(this, GroupOnSignupActivity.class);
        intent.putExtra("sign_is_again", true);
        intent.putExtra("sign_up_buy", surveyNames);
        intent.putExtra("sign_up_buy_id", surveyIds);
        intent.putExtra("id", detailId);
        startActivity(intent);
    }

    /** The detail reply fills the screen; a refused or failed one is told and closes the dialog. */
    static class DetailCallback extends ResponseHandler<ApiResponse<GrouponDetailBean>> {
        private final OrgDetailActivity activity;

        DetailCallback(OrgDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ApiResponse<GrouponDetailBean> response) {
            // populateDetail does nothing once the activity is finishing.
            activity.populateDetail(response.getData());
        }

        @Override
        public void onFailure(int code, String message) {
            if (!activity.isFinishing()) {
                // Closes the dialog and shows the server's message, unless the screen is already
                // closing.
                activity.dismiss();
                activity.showToast(message);
            }
        }
    }

    /** Once the detail is shown, the loading dialog goes. */
    static class PopulateRunnable implements Runnable {
        private final OrgDetailActivity activity;

        PopulateRunnable(OrgDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Posted through runOnUiThread, so the dialog is dismissed on the main thread.
            activity.dismiss();
        }
    }
}
