/*
 * Shows one model group-buy activity, fetched from the API with the activityCode passed in the
 * launching intent. onCreate reads that code, starts the request and binds the views; the success
 * callback hands the response data to populateDetail. populateDetail fills the logo, name, sign-up
 * count, savings, status, price, place and series text, and shows the news strip when there is
 * news. It also stores the survey names and ids and the group id, which the sign-up click passes
 * on to GroupOnSignupActivity, so those extras are null until a response has been handled.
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

import java.util.ArrayList;
import java.util.List;

public class ModelDetailActivity extends BaseActivity {

    @Bind(R.id.detail_logo)
    ImageView detailLogo;
    @Bind(R.id.detail_name)
    TextView detailName;
    @Bind(R.id.brand_detail)
    LinearLayout brandDetail;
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
    @Bind(R.id.detail_intro_title)
    TextView detailIntroTitle;
    @Bind(R.id.detail_intro_content)
    TextView detailIntroContent;
    @Bind(R.id.detail_process_title)
    TextView detailProcessTitle;
    @Bind(R.id.news_list)
    RecyclerView newList;
    @Bind(R.id.detail_news)
    LinearLayout detailNews;
    @Bind(R.id.detail_phone)
    TextView detailPhone;
    @Bind(R.id.detail_phone_intro)
    TextView detailPhoneIntro;
    @Bind(R.id.sign_up)
    Button signUp;
    private String activityCode;
    /**
     * Parallel arrays in the survey list's order: index i of signUpBuyNames and index i of
     * signUpBuyIds describe the same survey.
     */
    private String[] signUpBuyNames;
    private String[] signUpBuyIds;
    private String[] seriesNames;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.group_model_detail);
        setContentView(R.layout.activity_model_group_detail);

        // getExtras returns null when the intent carried no extras; activityCode then stays null
        // and is still sent as the request parameter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityCode = bundle.getString("activityCode");
        }
        loadDetail();
        showRightButton(R.string.share_text, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the view fields that ButterKnife bound in onCreate.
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

    private void loadDetail() {
        // The chain adds activityCode to the client's parameters and then issues the detail
        // request; only onSuccess is overridden here, so every other outcome is left to
        // ResponseHandler.
        ApiClient.getInstance().addParam("activityCode", activityCode).getModelDetail(new ResponseHandler<ApiResponse<GrouponDetailBean>>() {
            @Override
            public void onSuccess(ApiResponse<GrouponDetailBean> response) {
                populateDetail(response.getData());
            }
        });
    }


    private void populateDetail(GrouponDetailBean data) {
        // Skips all view updates once the activity is finishing, so a response handled while the
        // screen is closing does not touch its views.
        if (isFinishing()) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        // The news section is made visible and given a horizontal list only when there is at least
        // one news item; otherwise detailNews keeps the visibility set in the layout.
        if (data.getNewsList() != null && data.getNewsList().size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            detailNews.setVisibility(View.VISIBLE);
            newList.setLayoutManager(linearLayoutManager);
            NewListAdapter adapter = new NewListAdapter(this, data.getNewsList());
            newList.setAdapter(adapter);
        }
        ImageLoader.displayImage("http://img.cdn.example/" + data.getLogoUrl(),
                detailLogo, R.drawable.default_image);
        detailName.setText(data.getActivityName());
        // need is the number of sign-ups still missing. A finish count of 10 with an actual count
        // of 7 gives need 3, while an actual count of 10 or more gives 0 or less and selects the
        // shorter text.
        int num = data.getActualGroupNum();
        int need = data.getFinishGroupNum() - num;
        SpannableString str;
        if (need > 0) {
            String sNeed = Integer.toString(need);
            String sNum = Integer.toString(num);
            str = new SpannableString(getString(R.string.groupon_attention) + " " + sNum +
                    getString(R.string.number) + getString(R.string.still_need) +
                    sNeed + getString(R.string.group_people));
            // The span offsets are fixed character positions. They take the attention label plus
            // its space to be 6 characters, the number and still-need labels to be 4 together, and
            // the closing people label to be the last 4. With num 12 and need 3, green covers 6 to
            // 8, blue 8 to 12, green 12 to 13, and blue the final 4 characters.
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)),
                    6, 6 + sNum.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),
                    6 + sNum.length(), 6 + sNum.length() + 4,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)),
                    6 + sNum.length() + 4, 6 + sNum.length() + 4 + sNeed.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),
                    str.length() - 4, str.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            String sNum = Integer.toString(num);
            str = new SpannableString(getString(R.string.groupon_attention) + " " + sNum +
                    getString(R.string.number));
            // Here the count is green from position 6, and everything after it, which is the
            // number label, is blue.
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)),
                    6, 6 + sNum.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),
                    6 + sNum.length(), str.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        detailNumber.setText(str);
        PriceTextHelper.setPrice(this, detailSave, data.getTotalSaveMoney());
        String status = data.getGroupBuyingStatusDesc();
        // Only a status equal to the localized begin string turns green; any other status keeps
        // the text color from the layout.
        if (status.equals(getString(R.string.begin))) {
            detailStatus.setTextColor(getResources().getColor(R.color.green));
        }
        detailStatus.setText(status);
        str = new SpannableString(getString(R.string.group_on_price) + " " + getString(R.string.site_at_sign_up));
        // The price and place lines both color everything from position 6 to the end dark gray,
        // leaving the leading label in its layout color.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_dark_gray)),
                6, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        detailPrice.setText(str);

        str = new SpannableString(getString(R.string.place) + " " +
                data.getAddress());
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_dark_gray)),
                6, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        detailPlace.setText(str);
        // Joins the series names with spaces. For example, ["A3", "Q5"] builds "A3 Q5 " and the
        // trailing space is then cut to give "A3 Q5". An empty list leaves "" and the substring
        // step is skipped.
        String styles = "";
        seriesNames = data.getSeriesList().toArray(new String[data.getSeriesList().size()]);
        for (String s : data.getSeriesList()) {
            styles += s + " ";

        }
        if (!styles.equals("")) {
            styles = styles.substring(0, styles.length() - 1);
        }
        detailStyle.setText(styles);
        List<String> signUpBuy = new ArrayList<>();
        List<String> signUpBuyId = new ArrayList<>();
        // len sizes the target arrays to exactly the number of surveys.
        int len = data.getActivitySurveyList().size();
        for (ActivitySurveyListBean list : data.getActivitySurveyList()) {
            signUpBuy.add(list.getSurveyName());
            signUpBuyId.add(list.getId());
        }
        signUpBuyNames = signUpBuy.toArray(new String[len]);
        signUpBuyIds = signUpBuyId.toArray(new String[len]);
        groupId = data.getId();
    }

    /**
     * Runs when sign-up is tapped and sends the stored survey arrays and group id to
     * GroupOnSignupActivity, with sign_is_again and is_model both set to true.
     */
    @OnClick(R.id.sign_up)
    public void onClick() {
        Intent intent = new Intent(ModelDetailActivity.this, GroupOnSignupActivity.class);
        intent.putExtra("sign_is_again", true);
        intent.putExtra("sign_up_buy", signUpBuyNames);
        intent.putExtra("sign_up_buy_id", signUpBuyIds);
        intent.putExtra("id", groupId);
        intent.putExtra("is_model", true);
        startActivity(intent);
    }
}
