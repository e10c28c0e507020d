/*
 * Lets a user build or edit a car subscription filter and send it to the server. onCreate picks
 * the starting condition from the intent: a JSON detail string or a passed ConditionBean fills the
 * form at once, a condition id alone triggers a fetch, and no extras give a blank form. init fills
 * two range sliders, the city and plate tag lists, the brand text and the skeleton labels from
 * that condition, and picker screens started for results and the reset button later change the
 * same shared fields. saveData turns that shared state into request parameters and, on success,
 * either returns RESULT_OK or opens HomeActivity.
 */
package com.solvirio.autostreets.subscribe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.donkingliang.labels.LabelsView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.bellebex.cropimage.utils.LogUtil;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.DropDownData;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.model.SettingDetailInfo;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.subscribe.bean.ConditionBean;
import com.solvirio.autostreets.subscribe.bean.LetterBean;
import com.solvirio.autostreets.subscribe.util.ATDragView;
import com.solvirio.autostreets.subscribe.util.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SeSettingsActivity extends BaseAppCompatActivity {
    /**
     * Extra key for a JSON string that initConditionBean parses into a SettingDetailInfo; when
     * present and non-empty, its result replaces any condition_bean extra.
     */
    public static final String DATA_KEY = "data";
    private static final int CITY_REQUEST = 101;
    private static final int CAR_REQUEST = 102;
    private static final int BRAND_REQUEST = 103;
    private static final int CAR_STYLE_REQUEST = 104;
    /**
     * The views below are filled by the matching ViewBinder when ButterKnife.bind runs in
     * onCreate, and are null before that.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.details_collect)
    ImageView detailsCollect;
    @Bind(R.id.ic_share)
    ImageView icShare;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.se_notify)
    FrameLayout seNotify;
    @Bind(R.id.se_brand_select)
    TextView seBrandSelect;
    @Bind(R.id.se_city_flow)
    FlowLayout seCityFlow;
    @Bind(R.id.se_car_flow)
    FlowLayout seCarFlow;
    @Bind(R.id.year_select)
    TextView yearSelect;
    @Bind(R.id.year_dragView)
    ATDragView yearDragView;
    @Bind(R.id.distance_select)
    TextView distanceSelect;
    @Bind(R.id.distance_dragView)
    ATDragView distanceDragView;
    @Bind(R.id.subscribe_reset)
    Button subscribeReset;
    @Bind(R.id.subscribe_save)
    Button subscribeSave;
    @Bind(R.id.subscribe_brand)
    FrameLayout subscribeBrand;
    @Bind(R.id.subscribe_city)
    FrameLayout subscribeCity;
    @Bind(R.id.subscribe_licence)
    FrameLayout subscribeLicence;
    @Bind(R.id.subscribe_scroll)
    ScrollView subscribeScroll;
    @Bind(R.id.buttons)
    LinearLayout buttons;
    @Bind(R.id.preview_progress)
    ProgressBar mProgressView;
    @Bind(R.id.se_notify_cancel)
    ImageView seNotifyCancel;
    @Bind(R.id.labels_skeleton)
    LabelsView mLabelsSkeleton;

    /**
     * -1 marks a new subscription: saveData then sends no id and needs at least one condition
     * besides memberId. Any other value is the server id of the condition being edited.
     */
    private int mConditionId = -1;
    /**
     * Set only from the intent in onCreate, never from loadData's response. It is therefore
     * non-null only when the screen was opened with a bean or a JSON string, and saveData uses
     * that to choose between returning a result and opening HomeActivity.
     */
    private ConditionBean conditionBean = null;
    /**
     * 0 means no brand chosen, and saveData omits brandId in that case; the empty strings below
     * mean no brand or series name in the same way.
     */
    private int brandId = 0;
    private String brand = "";
    private String seriesId = "";
    private String series = "";
    /**
     * TreeSets keep the chosen cities and plates sorted and free of duplicates. That fixes the
     * order of the tags and of the comma-joined values sent on save, and getAddView casts these
     * fields to TreeSet, so they must stay TreeSets.
     */
    private Set<String> citys = new TreeSet<>();
    private Set<String> cars = new TreeSet<>();
    /**
     * Holds the last plate selection returned by the plate picker, as read in onActivityResult.
     */
    private List<Map<String, LetterBean>> selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_se_settings);
        ButterKnife.bind(this);
        tvTitle.setText("车辆订阅");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Done in onCreate, so the setting is in place before the add-city tag can start the city
        // picker from this screen.
        SubscribeCityActivity.setIsMultiSelection(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The JSON string read next takes precedence: if it is non-empty, its parsed bean
            // overwrites the condition_bean extra.
            mConditionId = bundle.getInt("condition_id", -1);
            conditionBean = (ConditionBean) bundle.getSerializable("condition_bean");
            String data = bundle.getString(DATA_KEY);
            LogUtil.d(data);
            if (!TextUtils.isEmpty(data)) {
                conditionBean = initConditionBean(data);
            }
        }
        // There are three start cases. Neither an id nor a bean shows an empty form, and an id
        // without a bean loads the saved condition from the server. Any bean, whether passed in or
        // parsed from JSON, fills the form directly without a request.
        if (mConditionId == -1 && conditionBean == null) {
            init(null);
        } else if (conditionBean == null) {
            loadData();
        } else {
            init(conditionBean);
        }
        // Reports one page-open event to the statistics service each time the screen is created.
        StatService.onEvent(this, "subscribe_setting", "页面被打开", 1);
    }

    /**
     * Copies only the non-empty string fields of the JSON detail into a new bean, so absent fields
     * keep the bean's defaults. brandId is parsed as an int, and every 市 is removed from the city
     * name, so X市 becomes X.
     */
    private ConditionBean initConditionBean(String data) {
        ConditionBean conditionBean = new ConditionBean();
        Gson gson = new Gson();
        SettingDetailInfo settingDetailInfo = gson.fromJson(data, SettingDetailInfo.class);
        if (!TextUtils.isEmpty(settingDetailInfo.brandId)) {
            conditionBean.setBrandId(Integer.parseInt(settingDetailInfo.brandId));
        }
        if (!TextUtils.isEmpty(settingDetailInfo.brand)) {
            conditionBean.setBrandName(settingDetailInfo.brand);
        }
        if (!TextUtils.isEmpty(settingDetailInfo.city)) {
            conditionBean.setCityName(settingDetailInfo.city.replace("市", ""));
        }
        if (!TextUtils.isEmpty(settingDetailInfo.minDisplayMileage)) {
            conditionBean.setMileageMin(settingDetailInfo.minDisplayMileage);
        }
        if (!TextUtils.isEmpty(settingDetailInfo.maxDisplayMileage)) {
            conditionBean.setMileageMax(settingDetailInfo.maxDisplayMileage);
        }
        if (!TextUtils.isEmpty(settingDetailInfo.minLicenseDate)) {
            conditionBean.setAgeMin(settingDetailInfo.minLicenseDate);
        }
        if (!TextUtils.isEmpty(settingDetailInfo.maxLicenseDate)) {
            conditionBean.setAgeMax(settingDetailInfo.maxLicenseDate);
        }
        if (!TextUtils.isEmpty(settingDetailInfo.starSkeletonStr)) {
            conditionBean.setSkeleton(settingDetailInfo.starSkeletonStr);
        }
        return conditionBean;
    }

    /**
     * Hides the form and buttons behind the progress bar while the condition with mConditionId is
     * fetched. On success it shows the form again and hands the bean to init; on error the form
     * stays hidden and only the spinner is removed.
     */
    private void loadData() {
        showProgress(true);
        buttons.setVisibility(View.GONE);
        subscribeScroll.setVisibility(View.GONE);
        Map<String, String> parms = new HashMap<>();
        parms.put("conditionId", Integer.toString(mConditionId));
        NetHelper.instance().put(parms).selectCondition(new Net.Listener<ConditionBean>() {
            @Override
            public void onResponse(ConditionBean bean) {
                // Callbacks can arrive after the activity has started finishing; returning early
                // keeps them from touching the views of a closing screen.
                if (isFinishing())
                    return;
                buttons.setVisibility(View.VISIBLE);
                subscribeScroll.setVisibility(View.VISIBLE);
                showProgress(false);
                init(bean);
            }

            @Override
            public void onError() {
                if (isFinishing())
                    return;
                buttons.setVisibility(View.GONE);
                subscribeScroll.setVisibility(View.GONE);
                showProgress(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, behaves like the back key, and the event is
        // still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 页面初始化
     */
    private void init(final ConditionBean conditionBean) {
        // init runs both at start and after reset, so all of this setup is applied again each
        // time. The banner's dismissed flag lives in the subscribe preferences file, so once
        // dismissed the banner stays hidden on later visits.
        final SharedPreferences mSharedPreferences = getSharedPreferences("subscribe",
                Context.MODE_PRIVATE);
        boolean notify = mSharedPreferences.getBoolean("notify", false);
        if (notify) {
            seNotify.setVisibility(View.GONE);
        }
        seNotifyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seNotify.setVisibility(View.GONE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putBoolean("notify", true);
                // commit writes synchronously, so the dismissed flag is stored before the click
                // handler returns.
                editor.commit();
            }
        });


        // The same twelve-entry scale serves both sliders. It has labels only at even steps from 0
        // to 10, blank entries in between, and 不限 (no limit) as the last entry.
        List<String> date = new ArrayList<String>();
        date.add("0");
        date.add("");
        date.add("2");
        date.add("");
        date.add("4");
        date.add("");
        date.add("6");
        date.add("");
        date.add("8");
        date.add("");
        date.add("10");
        date.add("不限");
        // Turns the slider ends into the summary text, reading positions directly as tens of
        // thousands of kilometres; a right end of 11 or 12 means no upper limit. For example, left
        // 0 right 6 gives 6万公里以下, left 2 right 2 gives 2万公里, left 4 right 11 gives 4万公里以上, and
        // left 2 right 8 gives 2到8万公里.
        distanceDragView.setData(date, new ATDragView.OnDragFinishedListener() {
            @Override
            public void dragFinished(int left, int right) {
                if (left == 0) {
                    switch (right) {
                        case 0:
                            distanceSelect.setText("0万公里");
                            break;
                        case 11:
                        case 12:
                            distanceSelect.setText("不限");
                            break;
                        default:
                            distanceSelect.setText(right + "万公里以下");
                            break;
                    }
                } else {
                    if (left == right) {
                        distanceSelect.setText(left + "万公里");
                    } else {
                        switch (right) {
                            case 11:
                            case 12:
                                distanceSelect.setText(left + "万公里以上");
                                break;
                            default:
                                distanceSelect.setText(left + "到" + right + "万公里");
                                break;
                        }
                    }
                }
            }
        });
        // Uses the same mapping as the mileage slider, in years: left 0 right 12 gives 不限, and
        // left 3 right 5 gives 3到5年.
        yearDragView.setData(date, new ATDragView.OnDragFinishedListener() {
            @Override
            public void dragFinished(int left, int right) {
                if (left == 0) {
                    switch (right) {
                        case 0:
                            yearSelect.setText("0年");
                            break;
                        case 11:
                        case 12:
                            yearSelect.setText("不限");
                            break;
                        default:
                            yearSelect.setText(right + "年以下");
                            break;
                    }
                } else {
                    if (left == right) {
                        yearSelect.setText(left + "年");
                    } else {
                        switch (right) {
                            case 11:
                            case 12:
                                yearSelect.setText(left + "年以上");
                                break;
                            default:
                                yearSelect.setText(left + "到" + right + "年");
                                break;
                        }
                    }
                }
            }
        });
        if (conditionBean != null) {
            // isEmpty treats 0, 11 and 12 as no bound, so a missing maximum is drawn as 11 and a
            // missing minimum as 0, the same ends that saveData leaves out of the request. For
            // example, ageMin 3 with ageMax 0 shows 3年以上 and sets the slider to 3..11.
            if (!isEmpty(conditionBean.getAgeMax()) || !isEmpty(conditionBean.getAgeMin())) {
                if (isEmpty(conditionBean.getAgeMax())) {
                    yearSelect.setText(Integer.parseInt(conditionBean.getAgeMin()) + "年以上");
                    yearDragView.setPosition(Integer.parseInt(conditionBean.getAgeMin()), 11);
                } else if (isEmpty(conditionBean.getAgeMin())) {
                    yearSelect.setText(Integer.parseInt(conditionBean.getAgeMax()) + "年以下");
                    yearDragView.setPosition(0, Integer.parseInt(conditionBean.getAgeMax()));
                } else {
                    yearSelect.setText(Integer.parseInt(conditionBean.getAgeMin()) + "到" + Integer.parseInt(conditionBean.getAgeMax()) + "年");
                    yearDragView.setPosition(Integer.parseInt(conditionBean.getAgeMin()), Integer.parseInt(conditionBean.getAgeMax()));
                }
            }
            // Mileage follows the same rules: with min 2 and max 6 both present, it shows 2到6万公里
            // and sets the slider to 2..6.
            if (!isEmpty(conditionBean.getMileageMax()) || !isEmpty(conditionBean.getMileageMin())) {
                if (isEmpty(conditionBean.getMileageMax())) {
                    distanceSelect.setText(Integer.parseInt(conditionBean.getMileageMin()) + "万公里以上");
                    distanceDragView.setPosition(Integer.parseInt(conditionBean.getMileageMin()), 11);
                } else if (isEmpty(conditionBean.getMileageMin())) {
                    distanceSelect.setText(Integer.parseInt(conditionBean.getMileageMax()) + "万公里以下");
                    distanceDragView.setPosition(0, Integer.parseInt(conditionBean.getMileageMax()));
                } else {
                    distanceSelect.setText(Integer.parseInt(conditionBean.getMileageMin()) + "到" + Integer.parseInt(conditionBean.getMileageMax()) + "万公里");
                    distanceDragView.setPosition(Integer.parseInt(conditionBean.getMileageMin()), Integer.parseInt(conditionBean.getMileageMax()));
                }
            }
            // Comma-separated names from the bean are added to the existing sets rather than
            // replacing them, and duplicates collapse because the sets are TreeSets.
            if (conditionBean.getCityName() != null && !TextUtils.isEmpty(conditionBean.getCityName())) {
                String[] cident = conditionBean.getCityName().split(",");
                for (String s : cident) {
                    citys.add(s);
                }
            }
            if (conditionBean.getLicenseName() != null && !TextUtils.isEmpty(conditionBean.getLicenseName())) {
                String[] licence = conditionBean.getLicenseName().split(",");
                for (String s : licence) {
                    cars.add(s);
                }

            }
            // Brand and series are read only when a brand name exists, so a series alone is
            // ignored. The label shows brand and series joined with no separator.
            if (conditionBean.getBrandName() != null && !TextUtils.isEmpty(conditionBean.getBrandName())) {
                brandId = conditionBean.getBrandId();
                brand = conditionBean.getBrandName();
                if (conditionBean.getSeriesName() != null && !TextUtils.isEmpty(conditionBean.getSeriesName())) {
                    series = conditionBean.getSeriesName();
                    seriesId = conditionBean.getSeriesId();
                }
                seBrandSelect.setText(brand + series);
            }
        }
        // Rebuilds both tag lists from the sets now that any saved values have been added.
        refreshCityList();
        refreshCarList();

        subscribeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
        // Reset clears all selections and then calls init(null), which rebuilds the tag lists as
        // placeholders, assigns slider data and listeners again and reloads the skeleton labels.
        // mConditionId is kept, so a later save still targets the same condition id.
        subscribeReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandId = 0;
                brand = "";
                seriesId = "";
                series = "";
                citys.clear();
                cars.clear();
                yearDragView.reset();
                distanceDragView.reset();
                seBrandSelect.setText("不限");
                distanceSelect.setText("不限");
                yearSelect.setText("不限");
                init(null);
            }
        });

        // With a null bean, such as after reset, only the label list is set and no selection is
        // applied.
        initSkeletonView(conditionBean);
    }

    /**
     * Stored skeleton values are 1-based while label indices are 0-based: 1,3 selects labels 0 and
     * 2, and saveData adds the 1 back. A non-numeric entry throws before setSelects runs, so no
     * selection is applied at all.
     */
    private void initSkeletonView(ConditionBean conditionBean) {
        DropDownData dropDownData = new DropDownData();
        mLabelsSkeleton.setLabels(dropDownData.getSkeletonLabels());
        if (conditionBean != null && !TextUtils.isEmpty(conditionBean.getSkeleton())) {
            String[] skeletons = conditionBean.getSkeleton().split(",");
            int[] selectId = new int[skeletons.length];
            try {
                for (int i = 0; i < skeletons.length; i++) {
                    selectId[i] = Integer.valueOf(skeletons[i]) - 1;
                }
                mLabelsSkeleton.setSelects(selectId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the request only from the current widget and field state. Each condition is left out
     * while it is at its no-limit value, so the server receives just the bounds that were actually
     * set.
     */
    private void saveData() {
        Map<String, String> parms = new HashMap<>();
        if (mConditionId != -1)
            parms.put("id", Integer.toString(mConditionId));

        parms.put("memberId", ProfileManager.getInstance().getUserID());
        if (brandId != 0) {
            parms.put("brandId", Integer.toString(brandId));
        }
        if (!TextUtils.isEmpty(brand) && !brand.equals("不限")) {
            parms.put("brandName", brand);
        }
        // seriesId can be null after a brand picker result, hence the null check.
        if (seriesId != null && !seriesId.equals("")) {
            parms.put("seriesId", seriesId);
        }
        if (!TextUtils.isEmpty(series) && !series.equals("不限")) {
            parms.put("seriesName", series);
        }
        // Sets are joined in their sorted order and the trailing comma is cut off, so {A, B}
        // becomes A,B. The isEmpty guard keeps substring from getting a negative end on an empty
        // string.
        if (!citys.isEmpty()) {
            String city = "";
            for (String s : citys) {
                city += s + ",";
            }
            parms.put("cityName", city.substring(0, city.length() - 1));
        }
        if (!cars.isEmpty()) {
            String car = "";
            for (String s : cars) {
                car += s + ",";
            }
            parms.put("licenseName", car.substring(0, car.length() - 1));
        }

        // Slider ends map back as in init: a left end of 0 sends no minimum and a right end of 11
        // or 12 sends no maximum, so a range of 3..11 sends ageMin 3 only.
        if (yearDragView.getLeftPosition() != 0) {
            parms.put("ageMin", Integer.toString(yearDragView.getLeftPosition()));
        }
        if (yearDragView.getRightPosition() != 12 && yearDragView.getRightPosition() != 11) {
            parms.put("ageMax", Integer.toString(yearDragView.getRightPosition()));
        }
        if (distanceDragView.getLeftPosition() != 0) {
            parms.put("mileageMin", Integer.toString(distanceDragView.getLeftPosition()));
        }
        if (distanceDragView.getRightPosition() != 12 && distanceDragView.getRightPosition() != 11) {
            parms.put("mileageMax", Integer.toString(distanceDragView.getRightPosition()));
        }

        // Label indices are shifted back to 1-based, so selections 0 and 2 send skeleton 1,3.
        ArrayList<Integer> skeletonArr = mLabelsSkeleton.getSelectLabels();
        if (skeletonArr != null && skeletonArr.size() > 0) {
            String skeletonStr = "";
            for (int i = 0; i < skeletonArr.size(); i++) {
                skeletonStr += ((skeletonArr.get(i) + 1) + ",");
            }
            parms.put("skeleton", skeletonStr.substring(0, skeletonStr.length() - 1));
        }

        // memberId is always present and id is added when editing. A map of size 1 for a new
        // condition, or 2 for an existing one, therefore means nothing was chosen, and the save is
        // refused with a toast.
        if (mConditionId == -1 && parms.size() == 1 ||
                mConditionId != -1 && parms.size() == 2) {
            Toast.makeText(SeSettingsActivity.this, "请选择订阅条件", Toast.LENGTH_SHORT).show();
            return;
        }

        showProgress(true);
        buttons.setEnabled(false);
        subscribeScroll.setEnabled(false);
        NetHelper.instance().put(parms).saveCondition(new Net.Listener<String>() {
            @Override
            public void onResponse(String bean) {
                if (isFinishing())
                    return;
                Toast.makeText(SeSettingsActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                buttons.setEnabled(true);
                showProgress(false);
                // Here conditionBean is the field, set only when the screen started from a bean or
                // JSON. In that case success opens HomeActivity with jumpType 1; otherwise
                // RESULT_OK goes back to the caller, and both paths finish this screen.
                if (conditionBean == null) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent(SeSettingsActivity.this, HomeActivity.class);
                    intent.putExtra("jumpType", 1);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError() {
                if (isFinishing())
                    return;
                // On failure the form keeps its values, so the user can press save again.
                Toast.makeText(SeSettingsActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                buttons.setEnabled(true);
                showProgress(false);
            }
        });
    }

    /**
     * Treats 0, 11 and 12 like a missing value because those are the slider's open ends, so a
     * stored 0 is read as no bound.
     */
    private boolean isEmpty(String num) {
        return num == null || TextUtils.isEmpty(num) || num.equals("0") || num.equals("11") || num.equals("12");
    }

    /**
     * 城市控件位置调整以及添加删除
     */
    private void refreshCityList() {
        // Tags are rebuilt from scratch: one per city in sorted order, a 不限 placeholder when the
        // set is empty, and the add button always last.
        seCityFlow.removeAllViewsInLayout();
        for (String city : citys) {
            seCityFlow.addView(getView(true, city));
        }
        if (citys.isEmpty()) {
            seCityFlow.addView(getView(true, "不限"));
        }
        seCityFlow.addView(getAddView(true, "添加城市"));
    }

    /**
     * 车牌控件位置调整以及添加删除
     */
    private void refreshCarList() {
        // Built the same way as the city list, from the plate set.
        seCarFlow.removeAllViewsInLayout();
        for (String city : cars) {
            seCarFlow.addView(getView(false, city));
        }
        if (cars.isEmpty()) {
            seCarFlow.addView(getView(true, "不限"));
        }
        seCarFlow.addView(getAddView(false, "添加车牌"));
    }

    /**
     * Inflates one tag whose icon removes content from the city or plate set chosen by isCity and
     * then rebuilds that list. The 不限 placeholder hides its icon, so it cannot be removed.
     */
    private View getView(boolean isCity, final String content) {
        View v = getLayoutInflater().inflate(R.layout.brand_tag_layout, null);
        TextView tv = (TextView) v.findViewById(R.id.brand_tag_text);
        ImageView iv = (ImageView) v.findViewById(R.id.brand_tag_icon);
        final boolean flag = isCity;
        if (content.equals("不限")) {
            iv.setVisibility(View.INVISIBLE);
        }
        tv.setText(content);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    citys.remove(content);
                    refreshCityList();
                } else {
                    cars.remove(content);
                    refreshCarList();
                }
            }
        });
        return v;
    }

    /**
     * The add tag opens the city or plate picker with the current set and filterType 2. Request
     * codes 1003 and 1004 must match the cases in onActivityResult, and the casts hold because
     * both fields are created as TreeSets.
     */
    private View getAddView(final boolean isCity, String s) {
        View v = getLayoutInflater().inflate(R.layout.se_tag_add_layout, null);
        TextView addText = (TextView) v.findViewById(R.id.brand_tag_add_text);
        addText.setText(s);
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("filterType", "2");
                if (isCity) {
                    intent.setClass(SeSettingsActivity.this, SubscribeCityActivity.class);
                    intent.putExtra("cityItem", (TreeSet<String>) citys);
                    startActivityForResult(intent, 1003);
                } else {
                    intent.setClass(SeSettingsActivity.this, SubscribeLicenceActivity.class);
                    intent.putExtra("selectedItem", (TreeSet<String>) cars);
                    startActivityForResult(intent, 1004);
                }
            }
        });
        return v;
    }

    /**
     * Fades the progress bar over the system short animation time and sets its visibility both at
     * the start and when the fade ends. On older platform levels it only toggles visibility.
     */
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isFinishing())
                        return;
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles the brand row by opening the brand picker with the current brand and series ids
     * under request code 1001; any other view id does nothing.
     */
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.subscribe_brand:
                intent.setClass(SeSettingsActivity.this, SubscribeBrandActivity.class);
                intent.putExtra("BRAND_ID", brandId);
                intent.putExtra("SERIES_ID", seriesId);
                startActivityForResult(intent, 1001);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        switch (requestCode) {
            // Brand and series fields are overwritten from the result; seriesId may come back
            // null, which saveData allows for.
            case 1001://选择了品牌车系
                brand = data.getStringExtra("brand");
                brandId = data.getIntExtra("brandId", 0);
                series = data.getStringExtra("series");
                seriesId = data.getStringExtra("seriesId");
                seBrandSelect.setText(brand + series);
                break;
            case 1003:
                // The city picker returns the full selection, so the set is replaced rather than
                // merged, and a missing extra leaves it empty.
                TreeSet<String> selectedCityItem = (TreeSet<String>) data.getSerializableExtra("selectedCityItem");
                citys.clear();
                if (selectedCityItem != null)
                    citys.addAll(selectedCityItem);
                refreshCityList();

                break;
            case 1004:
                // Each map key becomes a plate prefix followed by its letter, with a 不限 letter
                // shown as 牌: key X with letter A gives XA, and with letter 不限 gives X牌. Keys
                // equal to 不限 are skipped, and a non-null menu extra leaves the set empty.
                String menu = data.getStringExtra("menu");
                selectedItem = (List<Map<String, LetterBean>>) data.getSerializableExtra("selectedItem");
                cars.clear();
                if (menu == null && selectedItem != null) {
                    for (Map<String, LetterBean> stringLetterBeanMap : selectedItem) {
                        Set<String> itemSelect = stringLetterBeanMap.keySet();
                        if (itemSelect != null) {
                            for (String s : itemSelect) {
                                LetterBean letterBean = stringLetterBeanMap.get(s);
                                String lt = letterBean.getLetter();
                                if (lt.equals("不限")) {
                                    lt = "牌";
                                }
                                if (s.equals("不限")) {
                                    continue;
                                }
                                cars.add(s + lt);
                            }
                        }
                    }
                }
                refreshCarList();
                break;
            default:
                break;
        }

    }
}
