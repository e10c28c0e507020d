/*
 * Hosts the group-buy lists for brands, models and stores as three tabs, showing one fragment at a
 * time in the container. The starting tab comes from the KEY_TYPE extra, and after that each radio
 * change replaces the fragment with a new instance for that tab. Filter settings and list data are
 * kept on the activity behind getters, so they outlive each fragment replacement.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.groupon.bean.BrandIndexActivityMainVosBean;
import com.solvirio.autostreets.groupon.bean.ModelIndexActivityMainVosBean;
import com.solvirio.autostreets.groupon.bean.OrgIndexActivityMainVosBean;
import com.solvirio.autostreets.groupon.filter.FilterData;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购集合页面-品牌、车型、机构
 */
public class GrouponListActivity extends BaseFragmentActivity {

  /**
   * Extra key for the starting tab: 0 brand, 1 model, 2 store. Any other value checks no radio and
   * shows no fragment.
   */
  public static String typeKey = "KEY_TYPE"; // intent key to fetch extras

  private int type; // the type from extras(0:brand, 1:model, 2:organize)
  private RadioButton brandRadio;
  private RadioButton modelRadio;
  private RadioButton organizeRadio;

  /**
   * Each FilterData is created once with the activity, and its getter returns that same object
   * every time.
   */
  private FilterData brandFilter = new FilterData(); // the filter parameters of brand
  private FilterData modelFilter = new FilterData(); // the filter parameters of model
  private FilterData organizeFilter = new FilterData(); // the filter parameters of organize

  public FilterData getBrandFilter() {
    if (brandFilter == null) {
    }
    return brandFilter;
  }

  public FilterData getModelFilter() {
    return modelFilter;
  }

  public FilterData getOrganizeFilter() {
    return organizeFilter;
  }

  /**
   * These lists are created once and handed out directly, so a change made through a getter is
   * what the next caller sees.
   */
  private List<BrandIndexActivityMainVosBean> brandVos = new ArrayList<>(); // the brands got from Activity Page
  private List<ModelIndexActivityMainVosBean> modelVos =
      new ArrayList<>(); // the models got from Activity Page
  private List<OrgIndexActivityMainVosBean> orgVos =
      new ArrayList<>(); // the organizations got from Activity Page

  public List<BrandIndexActivityMainVosBean> getBrandVos() {
    return brandVos;
  }

  public List<ModelIndexActivityMainVosBean> getModelVos() {
    return modelVos;
  }

  public List<OrgIndexActivityMainVosBean> getOrgVos() {
    return orgVos;
  }

  private BrandGroupFragment brandFragment; // the fragment of brand
  private ModelGroupFragment modelFragment; // the fragment of model
  private OrganizeGroupFragment organizeFragment; // the fragment of organize

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // requestWindowFeature must come before the content view is set, so it runs first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.groupon_list_layout);
    RadioGroup radioGroup = (RadioGroup) findViewById(R.id.tabRadioGroup);
    brandRadio = (RadioButton) findViewById(R.id.brand);
    modelRadio = (RadioButton) findViewById(R.id.model);
    organizeRadio = (RadioButton) findViewById(R.id.organize);
    // The listener is set before the radios are checked below, so checking a different radio can
    // already show its fragment; showFragment(type) after the switch then replaces it again.
    radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
    findViewById(R.id.toolbar_back).setOnClickListener(new BackClickListener(this));
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      type = extras.getInt(typeKey, 0);
      switch (type) {
        case 0:
          brandRadio.setChecked(true);
          modelRadio.setChecked(false);
          organizeRadio.setChecked(false);
          break;
        case 1:
          brandRadio.setChecked(false);
          modelRadio.setChecked(true);
          organizeRadio.setChecked(false);
          break;
        case 2:
          brandRadio.setChecked(false);
          modelRadio.setChecked(false);
          organizeRadio.setChecked(true);
          break;
        default:
          break;
      }
    } else {
      // Without extras the brand list is shown, though no radio is checked here.
      type = 0;
    }
    showFragment(type);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * 显示Fragment
   *
   * @param type the type of fragment to show
   */
  private void showFragment(int type) {
    // Each call builds a new fragment and replaces whatever is in the container; the field keeps
    // only the latest fragment of its kind.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    switch (type) {
      case 0: {
        brandFragment = new BrandGroupFragment();
        transaction.replace(R.id.container, brandFragment).commit();
        break;
      }
      case 1: {
        modelFragment = new ModelGroupFragment();
        transaction.replace(R.id.container, modelFragment).commit();
        break;
      }
      case 2: {
        organizeFragment = new OrganizeGroupFragment();
        transaction.replace(R.id.container, organizeFragment).commit();
        break;
      }
      default:
        break;
    }
  }

  /** Called by the brand tab when its first page has come: the loading dialog goes. */
  public void onBrandDataLoaded() {
    dismissLoadingDialog();
  }

  /** Called by the store tab when its first page has come: the loading dialog goes. */
  public void onOrgDataLoaded() {
    dismissLoadingDialog();
  }

  /** A tab radio shows its fragment: brand 0, model 1, store 2. */
  static class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final GrouponListActivity activity;

    RadioCheckedListener(GrouponListActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      // An id other than the three tabs leaves the fragment as it is.
      if (checkedId == R.id.brand) {
        activity.showFragment(0);
      } else if (checkedId == R.id.model) {
        activity.showFragment(1);
      } else if (checkedId == R.id.organize) {
        activity.showFragment(2);
      }
    }
  }

  /**
   * The toolbar's back control closes the screen.
   */
  static class BackClickListener implements View.OnClickListener {
    private final GrouponListActivity activity;

    BackClickListener(GrouponListActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.finish();
    }
  }
}
