/*
 * Collects a sign-up for an activity: name, phone, a preferred vehicle style with optional
 * sub-styles, and purchase conditions, then submits them. The style and purchase options come in
 * the intent extras; on a repeat sign-up the styles are fetched instead, and setStyles feeds the
 * answer into the same setupFlows path. Each option group is a tag flow built by setupFlow with
 * its first tag preselected, and picking a style rebuilds the sub-style flow from that style's
 * list. On submit the inputs are checked in order, and the picked tags become a vehicle text and a
 * comma-joined list of purchase-condition ids.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient;
import com.solvirio.autostreets.api.ApiResponse;
import com.solvirio.autostreets.api.ResponseHandler;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.autostreets.groupon.bean.GroupSignUpStyleBean;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.util.AppUtils;
import com.solvirio.libs.FlowLayout.FlowLayout;
import com.solvirio.libs.FlowLayout.TagAdapter;
import com.solvirio.libs.FlowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 活动报名
 */
public class GroupOnSignupActivity extends BaseActivity {

  @Bind(R.id.userName) EditText userName; // 姓名
  @Bind(R.id.phone) EditText phone; // 电话
  @Bind(R.id.signUp) Button signUp; // 提交按钮
  @Bind(R.id.protocol) TextView protocol;

  /**首选车型*/
  @Bind(R.id.sineUpTitle1) TextView signUpTitle1;
  @Bind(R.id.sineUpStyleFlow) TagFlowLayout sineUpStyleFlow;
  /**详细信息*/
  @Bind(R.id.sineUpTitle2) TextView signUpTitle2;
  @Bind(R.id.sineUpSubStyleFlow) TagFlowLayout sineUpSubStyleFlow;
  /**购车情况*/
  @Bind(R.id.sineUpTitle3) TextView signUpTitle3;
  @Bind(R.id.sineUpBuyFlow) TagFlowLayout sineUpBuyFlow;

  private String activityId; // activity Id
  private String[] styleNames; // the titles of styles
  private String[] buyNames; // the titles of purchase conditions
  /**
   * buyIds matches buyNames index for index: the tag picked at position i in the purchase flow
   * sends buyIds[i].
   */
  private String[] buyIds; // the identifiers of purchase conditions
  /**
   * Read from the extras; when true, the style options are fetched from the backend rather than
   * taken from the intent.
   */
  private boolean isAgain;

  /**
   * Styles with their sub-style lists. The list stays empty when styles come from the intent, and
   * an empty list means the style choice has a single level.
   */
  List<GroupSignUpStyleBean> styleList = new ArrayList<>();

  /** 设置FlowLayout */
  private void setupFlows() {
    // Without style names nothing is built, and the purchase flow is skipped as well.
    if (styleNames == null || styleNames.length == 0) {
      return;
    }
    //（1）购车情况初始化
    if (buyNames == null || buyNames.length == 0) {
      // With no purchase options, that title and flow are hidden; otherwise up to 99 of them can
      // be picked.
      signUpTitle3.setVisibility(View.GONE);
      sineUpBuyFlow.setVisibility(View.GONE);
    } else {
      setupFlow(sineUpBuyFlow, Arrays.asList(buyNames), 99);
    }
    //（2）首选车型初始化
    setupFlow(sineUpStyleFlow, Arrays.asList(styleNames), 1);
    // The sub-style title and flow are used only with two-level styles. The first style's
    // sub-styles are shown first, to match the style tag preselected at position 0.
    if (!styleList.isEmpty()) {
      signUpTitle2.setVisibility(View.VISIBLE);
      //（3）详细车型初始化
      setupFlow(sineUpSubStyleFlow, styleList.get(0).getList(), 1);
      sineUpStyleFlow.setOnSelectListener(new StyleSelectListener(this));
    }
  }

  /** 为FlowFlayout添加监听*/
  private void setupFlow(TagFlowLayout tagFlowLayout, List<String> titles, int maxSelectCount) {
    int textColor = getResources().getColor(R.color.text_color_3);
    int tabColor = getResources().getColor(R.color.t_7);
    FlowTagAdapter tagAdapter = new FlowTagAdapter(this, titles, tagFlowLayout);
    tagFlowLayout.setAdapter(tagAdapter);
    tagFlowLayout.setMaxSelectCount(maxSelectCount);//1为单选 99 为多选
    tagFlowLayout.setCheckColor(tabColor, textColor);
    // Every flow starts with its first tag picked, so a single-choice flow has a value to submit
    // from the start.
    tagAdapter.setSelectedList(new int[] { 0 });
    // Only single-choice flows get the click listener that keeps the picked tag from being
    // cleared; the multi-choice purchase flow can end up with nothing picked.
    if (maxSelectCount == 1) {
      tagFlowLayout.setOnTagClickListener(new TagClickListener(this, tagFlowLayout, tagAdapter));
    }
  }

  /** 设置首选车型信息 */
  private void setStyles(List<GroupSignUpStyleBean> styleBeans) {
    // The list is kept as given, so styleList positions match the tag positions of the style flow
    // that submit reads.
    this.styleList = styleBeans;
    int styleCount = styleBeans.size();
    List<String> nameList = new ArrayList<>(styleCount);
    for (GroupSignUpStyleBean styleBean : styleBeans) {
      nameList.add(styleBean.getName());
    }
    styleNames = nameList.toArray(new String[styleCount]);
    setupFlows();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.groupon_signup_layout);
    ButterKnife.bind(this);
    setTitle(R.string.activity_sign_up);
    // With no extras, no flow is set up and activityId stays null.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      styleNames = extras.getStringArray("sign_up_style"); // style
      buyNames = extras.getStringArray("sign_up_buy"); // buy
      buyIds = extras.getStringArray("sign_up_buy_id"); // buy
      activityId = extras.getString("id"); // activity id
      isAgain = extras.getBoolean("sign_is_again", false); //是否再次报名
      boolean isModel = extras.getBoolean("is_model", false); //是否车型活动，车型活动特殊处理
      if (isAgain) {
        showProgressDialog(R.string.loading_1, true);
        // Model activities use their own fetch; other activities also relabel the first two titles
        // to show the previous choices. Both put actId on the shared ApiClient before fetching.
        if (isModel) {
          ApiClient.getInstance().addParam("actId", activityId).fetchModelSignUpStyles(new ModelStyleCallback(this));
        } else {
          signUpTitle1.setText(getString(R.string.your_choose_last_time));
          signUpTitle2.setText(getString(R.string.your_choose_detail_last_time));
          ApiClient.getInstance().addParam("actId", activityId).fetchSignUpStyles(new StyleCallback(this));
        }
      } else {
        setupFlows();
      }
    }
  }

  @Override
  protected void onDestroy() {
    ButterKnife.unbind(this);
    super.onDestroy();
  }

  @OnClick({ R.id.signUp, R.id.protocol })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.signUp: { // 提交报名
        String name = userName.getText().toString();
        String phoneStr = phone.getText().toString();
        // The checks run in this order and stop at the first failure, each with its own message:
        // name present, phone present, phone pattern, a style picked.
        if (TextUtils.isEmpty(name)) {
          showToast(R.string.toast_input_username);
        } else if (TextUtils.isEmpty(phoneStr)) {
          showToast(R.string.toast_input_phone);
        } else if (!AppUtils.isPhoneNumber(phoneStr)) {
          showToast(R.string.toast_pattern_phone);
        } else if (sineUpStyleFlow.getSelectedList().size() == 0) {
          showToast(R.string.sure_select_style);
        } else {
          showProgressDialog(R.string.loading_1, true);
          String userId = ProfileManager.getInstance().getUserID();
          // A missing user id is sent as an empty string.
          userId = userId == null ? "" : userId;
          String needVehicleDesc;
          if (!styleList.isEmpty()) {//车型存在二级车型
            // toArray into a one-slot array yields the single picked index of a single-choice
            // flow. position1 selects the style, position2 selects the entry in its sub-list, and
            // that entry's text is what gets sent.
            Integer[] select1 = sineUpStyleFlow.getSelectedList().toArray(new Integer[1]);
            int position1 = select1[0];
            Integer[] select2 = sineUpSubStyleFlow.getSelectedList().toArray(new Integer[1]);
            int position2 = select2[0];
            needVehicleDesc = styleList.get(position1).getList().get(position2);
          } else {//只有一级车型
            Integer[] select = sineUpStyleFlow.getSelectedList().toArray(new Integer[1]);
            int position = select[0];
            needVehicleDesc = styleNames[position];
          }
          String surveyId = "";
          // Purchase ids are joined with commas and the trailing comma is cut off: picks at 0 and
          // 2 give buyIds[0] + "," + buyIds[2]. With no options or no picks, survey stays empty.
          if (buyNames != null && buyNames.length != 0) {
            if (sineUpBuyFlow.getSelectedList().size() != 0) {
              for (Integer selectIndex : sineUpBuyFlow.getSelectedList()) {
                surveyId = surveyId + buyIds[selectIndex] + ",";
              }
              surveyId = surveyId.substring(0, surveyId.length() - 1);
            }
          }
          // All parameters are added to the shared ApiClient instance and go with this submit
          // call.
          ApiClient.getInstance().addParam("participant", name).addParam("participantCellphone", phoneStr)
              .addParam("userId", userId).addParam("activityId", activityId)
              .addParam("needVehicleDesc", needVehicleDesc).addParam("survey", surveyId)
              .submitGroupSignUp(new SignUpCallback(this));
        }
        break;
      }
      case R.id.protocol: { // 用户协议
        // Opens the web view with a title and an address, both read from string resources.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("KEY_WEB_TITLE", getString(R.string.user_privacy));
        intent.putExtra("KEY_WEB_URL", getString(R.string.test_activity_signup_privacy_url));
        startActivity(intent);
        break;
      }
      default:
        break;
    }
  }

  /** The models of a store group buy: they become the style flows. */
  static class StyleCallback extends ResponseHandler<ApiResponse<List<GroupSignUpStyleBean>>> {
    private final GroupOnSignupActivity activity;

    StyleCallback(GroupOnSignupActivity activity) {
      this.activity = activity;
    }

    @Override public void onSuccess(ApiResponse<List<GroupSignUpStyleBean>> response) {
      activity.dismissProgressDialog();
      // A null field means the views were unbound, so an answer arriving after onDestroy only
      // closes the dialog.
      if (activity.sineUpStyleFlow == null) {
        return;
      }
      // A null answer becomes an empty list, which leaves styleNames empty, so setupFlows builds
      // nothing.
      activity.setStyles(response.getData() == null ? new ArrayList<GroupSignUpStyleBean>() : response.getData());
    }

    @Override public void onFailure(int code, String message) {
      activity.dismissProgressDialog();
      activity.showToast(message);
    }
  }

  /** The models of a model (three-people) group buy: they become the style flows. */
  static class ModelStyleCallback extends StyleCallback {
    /**
     * Adds nothing to StyleCallback, so model styles take the same path into setStyles.
     */
    ModelStyleCallback(GroupOnSignupActivity activity) {
      super(activity);
    }
  }

  /** A sign-up the backend took opens its result (and deposit) screen; a refused one is told. */
  static class SignUpCallback extends ResponseHandler<ApiResponse<SignResultBean>> {
    private final GroupOnSignupActivity activity;

    SignUpCallback(GroupOnSignupActivity activity) {
      this.activity = activity;
    }

    @Override public void onSuccess(ApiResponse<SignResultBean> response) {
      activity.dismissProgressDialog();
      // The sign-up result goes to the result screen under SpeedSignUpActivity.KEY_BEAN, and this
      // screen finishes, so going back does not return to the filled-in form.
      Intent intent = new Intent(activity, SpeedSignUpResultActivity.class);
      intent.putExtra(SpeedSignUpActivity.KEY_BEAN, response.getData());
      activity.startActivity(intent);
      activity.finish();
    }

    @Override public void onFailure(int code, String message) {
      activity.dismissProgressDialog();
      activity.showToast(message);
    }
  }

  /** The tags of a flow: one text view a title. */
  static class FlowTagAdapter extends TagAdapter<String> {
    private final GroupOnSignupActivity activity;

    FlowTagAdapter(GroupOnSignupActivity activity, List<String> titles, TagFlowLayout layout) {
      super(titles);
      this.activity = activity;
    }

    @Override public View getView(FlowLayout parent, int position, String title) {
      // Each tag is a fresh view inflated from the tag layout, with the title as its text.
      TextView tag = (TextView) activity.getLayoutInflater().inflate(R.layout.groupon_flow_tag, parent, false);
      tag.setText(title);
      return tag;
    }
  }

  /** Picking a style shows that style's sub-models in the second flow. */
  static class StyleSelectListener implements TagFlowLayout.OnSelectListener {
    private final GroupOnSignupActivity activity;

    StyleSelectListener(GroupOnSignupActivity activity) {
      this.activity = activity;
    }

    @Override public void onSelected(Set<Integer> selected) {
      if (!selected.isEmpty()) {
        // Only the first index in the set is used, as the style flow is single-choice; the
        // sub-style flow is rebuilt with its first entry picked.
        int style = selected.iterator().next();
        activity.setupFlow(activity.sineUpSubStyleFlow, activity.styleList.get(style).getList(), 1);
      }
    }
  }

  /** A single-choice flow keeps one tag picked: tapping the picked tag picks it again. */
  static class TagClickListener implements TagFlowLayout.OnTagClickListener {
    private final TagFlowLayout layout;
    private final FlowTagAdapter adapter;

    TagClickListener(GroupOnSignupActivity activity, TagFlowLayout layout, FlowTagAdapter adapter) {
      this.layout = layout;
      this.adapter = adapter;
    }

    @Override public boolean onTagClick(View view, int position, FlowLayout parent) {
      // Tapping an unpicked tag makes it the only pick; tapping the picked one changes nothing.
      if (!layout.getSelectedList().contains(position)) {
        adapter.setSelectedList(position);
      }
      return true;
    }
  }
}
