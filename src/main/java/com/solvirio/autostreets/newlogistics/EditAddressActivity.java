/*
 * Screen for creating or editing a pick-up or drop-off address, chosen from the intent: a passed
 * AddressBean means edit, and its absence means new. The form is filled from that bean. The region
 * comes from RegionDialog, whose data is fetched once and cached, or from an auction address
 * picked in AuctionAddressActivity. Save validates with check, then posts the form as a map and
 * returns the rebuilt bean as the result. Delete asks for confirmation first. The province, city
 * and district fields are shared state: initData, the dialog's confirm callback and
 * onActivityResult write them, and save reads them.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.Constant;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.entity.AddressBean;
import com.solvirio.autostreets.entity.AuctionAddressBean;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.DoubleClickUtils;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.wheelpicker.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

public class EditAddressActivity extends BaseFragmentActivity {
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.actionbar_menu_text)
    TextView actionbarMenuText;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    @Bind(R.id.et_contact)
    EditText etContact;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.et_tel)
    EditText etTel;
    @Bind(R.id.tv_region)
    TextView tvRegion;
    @Bind(R.id.tv_select_region)
    TextView tvSelectRegion;
    @Bind(R.id.et_detail_addr)
    EditText etDetailAddr;
    @Bind(R.id.switch_setting_take_time)
    Switch switchSettingTakeTime;
    @Bind(R.id.tv_setting_default)
    TextView tvSettingDefault;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_auction_addr)
    TextView tvAuctionAddr;
    /**
     * Result-intent key that onActivityResult reads to get the chosen AuctionAddressBean.
     */
    public static final String DETAIL_AUCTION_ADDR = "detail_auction_addr";
    /**
     * Compared with the bean's defaultFlag to set the switch. save writes the same "1", or "0"
     * when the switch is off.
     */
    private final String STATUS_DEFAULT = "1";
    private final int REQUEST_CODE_AUCTION_ADDR = 1001;
    /**
     * Kept as empty strings, never null, so that concatenating them for display and sending them
     * as request params never produces "null".
     */
    private String mProvince = "", mCity = "", mDistrict = "";
    private String mPickOrTake = "";    //提车or送车
    private String mNewOrEdit = ""; //新建or编辑
    private int mCurrentType = Constant.TYPE_PICK;
    private AddressBean mOldAddressBean;    //原有地址
    /**
     * Together with a null bean, a count of 0 turns the default switch on, so the first address
     * becomes the default.
     */
    private int mAddrCount = 0; //地址个数
    @Bind(R.id.et_company)
    EditText mEtCompany;

    private Context mContext;
    /**
     * Filled once by chooseStartingPoint. While it is not empty, tapping the region reuses it and
     * does not fetch it again.
     */
    private List<PositionBean> mListPosition = new ArrayList<PositionBean>() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidt_address);
        // Binding must follow setContentView, since the binder's required lookups search the
        // layout just inflated.
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    private void initView() {
        // Defaults to pick-up when the type extra is absent. A missing count reads as 0.
        mCurrentType = getIntent().getIntExtra(AddressManagerActivity.ADDR_TYPE, Constant.TYPE_PICK);
        mAddrCount = getIntent().getIntExtra(AddressManagerActivity.ADDR_COUNT, 0);
        mOldAddressBean = (AddressBean) getIntent().getSerializableExtra(AddressManagerActivity.ADDR_BEAN);
        if (mOldAddressBean != null) {
            mNewOrEdit = getString(R.string.edit_addr);
        } else {
            mNewOrEdit = getString(R.string.new_addr);
            // A new address has nothing to delete, so the delete button is hidden.
            tvDelete.setVisibility(View.GONE);
        }
        if (mCurrentType == Constant.TYPE_PICK) {
            mPickOrTake = getString(R.string.pick);
        } else {
            mPickOrTake = getString(R.string.take);
        }
        actionbarTitle.setText(getString(R.string.new_pick_addr, mNewOrEdit, mPickOrTake));
        actionbarMenuText.setText(getString(R.string.save));
        actionbarMenuText.setTextColor(getResources().getColor(R.color.c_87c15e));
        tvContact.setText(getString(R.string.pick_contact, mPickOrTake));
        etContact.setHint(getString(R.string.pick_contact_hint, mPickOrTake));
        etTel.setHint(getString(R.string.pick_tel_hint, mPickOrTake));
        tvSettingDefault.setText(getString(R.string.setting_defalut, mPickOrTake));
        tvDelete.setText(getString(R.string.delete_addr, mPickOrTake));
        mEtCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every edit is run through stringFilter. When text is removed, setText fires this
            // callback again, but the second pass finds the text unchanged and stops. For example
            // "Ab-1 2" becomes "Ab12", and the cursor moves to the end.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = mEtCompany.getText().toString();
                String newStr = stringFilter(str.toString());
                if (!str.equals(newStr)) {
                    mEtCompany.setText(newStr);
                    mEtCompany.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after the watcher is attached, so an existing company name is also filtered when it
        // is filled in.
        initData();
    }

    private void initData() {
        if (mOldAddressBean != null) {
            // Null parts become "" so that the display text and the later save params never carry
            // null.
            mProvince = mOldAddressBean.getProvinces() == null ? "" : mOldAddressBean.getProvinces();
            mCity = mOldAddressBean.getCity() == null ? "" : mOldAddressBean.getCity();
            mDistrict = mOldAddressBean.getArea() == null ? "" : mOldAddressBean.getArea();
            etContact.setText(mOldAddressBean.getContactName());
            etTel.setText(mOldAddressBean.getContactMobile());
            tvSelectRegion.setText(mProvince + mCity + mDistrict);
            etDetailAddr.setText(mOldAddressBean.getDetailAddress());
            // The switch is on only when the flag is exactly "1". A null flag leaves it off.
            switchSettingTakeTime.setChecked(STATUS_DEFAULT.equals(mOldAddressBean.getDefaultFlag()));
            mEtCompany.setText(mOldAddressBean.getCompanyName());
        } else if (mAddrCount == 0) {
            switchSettingTakeTime.setChecked(true);
        }
    }

    //获取地区
    public void chooseStartingPoint() {
        showProgress(R.string.loading, true);
        Proxyer.getRegion(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                EditAddressActivity.this.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EditAddressActivity.this.dismiss();
                        // Skips the update when UIUtil reports that the activity can no longer
                        // host a dialog.
                        if (UIUtil.isInvalidState2Dialog(getActivity())) {
                            return;
                        }
                        mListPosition.addAll(RegionDialog.fromJson(item));
                        showRegionDialog();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                EditAddressActivity.this.dismiss();
                showErrorToast(errorCode, errorMessage);
            }
        });
    }

    private void showRegionDialog() {
        // The dialog opens at the region currently selected, or with empty strings for a new
        // address.
        final RegionDialog regionDialog = RegionDialog.newInstance(mProvince, mCity, mDistrict);
        regionDialog.setOnConfirmListener(new TextWheelViewDialog.ConfirmListener() {
            @Override
            public void onConfirm(WheelView wheelViewLeft, WheelView wheelViewMiddle, WheelView wheelViewRight) {
                PositionBean provinceBean;
                // For each wheel, a null list or an index past the list's end gives "" for that
                // level. So province and city can be set while district is "". For example, with
                // three districts, index 3 gives "".
                if (regionDialog.mProvinceList == null || wheelViewLeft.getCurrentItem() >= regionDialog.mProvinceList.size()) {
                    mProvince = "";
                } else {
                    provinceBean = regionDialog.mProvinceList.get(wheelViewLeft.getCurrentItem());
                    mProvince = provinceBean.getName();
                }

                PositionBean cityBean;
                if (regionDialog.getCities() == null || wheelViewMiddle.getCurrentItem() >= regionDialog.getCities().size()) {
                    mCity = "";
                } else {
                    cityBean = regionDialog.getCities().get(wheelViewMiddle.getCurrentItem());
                    mCity = cityBean.getName();
                }

                PositionBean regionBean;
                if (regionDialog.getDistricts() == null || wheelViewRight.getCurrentItem() >= regionDialog.getDistricts().size()) {
                    mDistrict = "";
                } else {
                    regionBean = regionDialog.getDistricts().get(wheelViewRight.getCurrentItem());
                    mDistrict = regionBean.getName();
                }
                // The parts are joined with no separator. check only tests that this text is not
                // empty.
                tvSelectRegion.setText(mProvince + mCity + mDistrict);
            }
        });
        if (!regionDialog.isAdded()) {
            // The cached province list is passed in before the dialog is shown.
            regionDialog.setProvinceList(mListPosition);
            regionDialog.show(getSupportFragmentManager(), "RegionDialog");
        }
    }

    /**
     * The same map is the request body and is also turned into the AddressBean that is returned,
     * through Util.mapToObject. The id is added only when editing.
     */
    private void save() {
        showProgress();
        final Map paramMap = new HashMap<>();
        paramMap.put("contactName", StringUtil.getText(etContact));
        paramMap.put("contactMobile", StringUtil.getText(etTel));
        paramMap.put("provinces", mProvince);
        paramMap.put("city", mCity);
        paramMap.put("area", mDistrict);
        paramMap.put("detailAddress", StringUtil.getText(etDetailAddr));
        paramMap.put("defaultFlag", switchSettingTakeTime.isChecked() ? "1" : "0");
        paramMap.put("type", String.valueOf(mCurrentType));
        paramMap.put("companyName", StringUtil.getText(mEtCompany));
        if (mOldAddressBean != null) {
            paramMap.put("id", mOldAddressBean.getId());
        }
        NetHelper.saveAddress(paramMap, new Net.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // When the activity is no longer valid, the callback returns before dismissing or
                // finishing.
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                EditAddressActivity.this.dismiss();
                Intent i = new Intent();
                // The result bean is built from the params that were sent, not from the server
                // response, which is ignored.
                i.putExtra(AddressManagerActivity.ADDR_BEAN, (Serializable) Util.mapToObject(paramMap, AddressBean.class));
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onError() {
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                // On error only the progress is dismissed, and the form stays open with its input.
                EditAddressActivity.this.dismiss();

            }
        });
    }

    /**
     * Reachable only through the delete button, which is hidden when there is no existing bean.
     * The id is still guarded, so the map may be empty.
     */
    private void deleteAddr() {
        showProgress();
        final Map<String, String> paramMap = new HashMap<>();
        if (mOldAddressBean != null) {
            paramMap.put("id", mOldAddressBean.getId());
        }
        NetHelper.deleteAddress(paramMap, new Net.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                EditAddressActivity.this.dismiss();
                // Unlike save, the result carries no data intent.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError() {
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                EditAddressActivity.this.dismiss();

            }
        });
    }

    /**
     * Tests fields in a fixed order and stops at the first failure, showing a toast for that
     * field. Phone emptiness is checked before its format, so a blank number gets the hint and not
     * the format error. Company name is not required.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etContact.getText().toString().trim())) {
            showToast(getString(R.string.pick_contact_hint, mPickOrTake));
            return false;
        }

        if (TextUtils.isEmpty(etTel.getText().toString().trim())) {
            showToast(getString(R.string.pick_tel_hint, mPickOrTake));
            return false;
        }

        if (!Util.isMobileNumber(etTel.getText().toString().trim())) {
            showToast(R.string.check_tel);
            return false;
        }

        if (TextUtils.isEmpty(tvSelectRegion.getText().toString().trim())) {
            showToast(getString(R.string.select_region));
            return false;
        }

        if (TextUtils.isEmpty(etDetailAddr.getText().toString().trim())) {
            showToast(getString(R.string.detail_addr));
            return false;
        }
        return true;
    }

    @OnClick({R.id.actionbar_back, R.id.actionbar_menu_text, R.id.tv_select_region, R.id.tv_delete, R.id.tv_auction_addr})
    void onClick(View view) {
        // Fast repeated taps are dropped here, on top of the binder's debouncing.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_menu_text:
                if (check()) {
                    save();
                }
                break;
            case R.id.tv_select_region:
                // The region data is fetched only the first time, and later taps open the dialog
                // from the cache.
                if (mListPosition.isEmpty()) {
                    chooseStartingPoint();
                } else {
                    showRegionDialog();
                }
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.tv_auction_addr:
                Intent itAAddr = new Intent(mContext, AuctionAddressActivity.class);
                // The picked address comes back through onActivityResult under
                // REQUEST_CODE_AUCTION_ADDR.
                startActivityForResult(itAAddr, REQUEST_CODE_AUCTION_ADDR);
                break;

        }
    }

    /**
     * Shows a confirmation dialog. The network delete runs only when the OK button is pressed.
     */
    private void delete() {
        final AlertDialogFragment alertDialog = AlertDialogFragment.newInstance("确定删除该地址？", "确定", "取消");
        alertDialog.show(getFragmentManager(), "tip");
        alertDialog.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onConfirm() {
                // Dismissing with state loss allowed avoids an exception if the activity state is
                // already saved.
                alertDialog.dismissAllowingStateLoss();
                deleteAddr();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored. The result code is not checked, so any returned intent
        // with the bean is used.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_AUCTION_ADDR) {
            AuctionAddressBean auctionAddressBean = (AuctionAddressBean) data.getSerializableExtra(DETAIL_AUCTION_ADDR);
            if (auctionAddressBean != null) {
                // Replaces the detail address and the region parts. Contact, phone and company are
                // left as they are.
                etDetailAddr.setText(auctionAddressBean.getAuctionPlace());
                mProvince = auctionAddressBean.getProvinces() == null ? "" : auctionAddressBean.getProvinces();
                mCity = auctionAddressBean.getCity() == null ? "" : auctionAddressBean.getCity();
                mDistrict = auctionAddressBean.getArea() == null ? "" : auctionAddressBean.getArea();
                tvSelectRegion.setText(mProvince + mCity + mDistrict);
            }
        }
    }

    /**
     * Removes every character that is not an ASCII letter, a digit, or a CJK ideograph from U+4E00
     * to U+9FA5, including spaces and punctuation. For example "Ab-1 2!" gives "Ab12". The pattern
     * is compiled again on each call.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
