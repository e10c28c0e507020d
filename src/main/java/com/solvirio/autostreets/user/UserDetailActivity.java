/*
 * Shows the signed-in member's profile as a list under a header with the account name and member
 * level, plus an optional footer of identity-card images. Each onResume shows a progress dialog
 * and fetches member info; loadMemInfoListener parses it and, on the UI thread, updateUserInfo
 * rebuilds datas and sets a fresh MyAdapter. A separate fetch, started once from onCreate, parses
 * verification data into mVerifyInfo and builds the image footer, while MyAdapter reloads
 * mVerifyInfo from ProfileManager whenever it draws a detail row. Gender choices arrive through
 * the menu callback and go out through modifyListener, whose success reloads member info; logout
 * and two broadcast receivers close the screen.
 */
package com.solvirio.autostreets.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.bellebex.cropimage.utils.LogUtil;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.UtilKt;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.gesturelock.GestureSettingActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.login.UserOperatorManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.util.CacheActivitys;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class UserDetailActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MenuFragment.MenuListener {

    /**
     * Compared against the failure text of the member-info request; an exact match clears the
     * login flag before the error toast.
     */
    public static final String INTERVAL_ERROR = "该账号不存在";
    public static final String NAME = "name";

    /**
     * Values of the MODIFY_KIND extra that UserInfoModifyActivity switches on; KIND_NAME and NAME
     * share one string, one naming the kind and the other the extra that carries the current name.
     */
    public static final String KIND_NAME = "name";
    public static final String KIND_ID = "identification_id";
    public static final String MODIFY_KIND = "MODIFY_KIND";
    public static final String ID = "id";
    private ListView mUserInfoUIListView;
    /**
     * Rows drawn by MyAdapter, replaced by initData on each successful member-info load; list
     * position p maps to datas.get(p - 1) because the header view sits at position 0.
     */
    private ArrayList<UserInfoUI> datas;
    /**
     * Latest parsed profile; updateUserInfo sets it before initData reads it.
     */
    private UserInfo userInfo;
    /**
     * Shared by the footer loader, which parses it from the dealer-apply response, and by
     * MyAdapter, which replaces it with ProfileManager's copy when drawing detail rows.
     */
    private VerifyInfo mVerifyInfo;
    /**
     * initData reassigns all five positions for the ordinary-member level; other levels keep these
     * defaults.
     */
    public int mNamePosition = 4;
    public int mGenderPosition = 5;
    public int mIdPosition = 7;
    public int mGesturePosition = 8;
    public int mUpdatePwdPosition = 7;
    /**
     * String ids of the three gender menu choices, one for each branch of onClick(int).
     */
    public static final int[] GENDER_ID = {R.string.man, R.string.woman, R.string.cancel};
    private LoginReceiver loginReceiver;

    private TextView mAccount;
    private TextView mClubType;
    private Button mCheckOut;
    private RelativeLayout mCheckOutLayout;
    private Button mCheckOuted;
    private Button mCancel;

    ImageView ivIDCardFront;//身份证正面
    ImageView ivIDCardBack;//身份证反面
    ImageView ivHandHeld;//手持身份证
    TextView tvTipHeld;//手持身份证 提示

    /**
     * Child views of one user_center_item row, kept as the row's tag so a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        ConstraintLayout mLayout;
        TextView mTitle;
        TextView mContent;
        View mLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.base_info);
        setContentView(R.layout.user_center);
        receiveLoginBroadcast();
        mUserInfoUIListView = (ListView) findViewById(R.id.user_info_lv);
        mUserInfoUIListView.setOnItemClickListener(this);
        mCheckOutLayout = (RelativeLayout) findViewById(R.id.check_out_layout);
        mCheckOuted = (Button) findViewById(R.id.check_outed_btn);
        mCheckOuted.setOnClickListener(this);
        mCancel = (Button) findViewById(R.id.cancel_btn);
        mCancel.setOnClickListener(this);

        // The header is added before any adapter is set, so it takes list position 0 and every
        // data row moves down by one.
        View head = getLayoutInflater().inflate(R.layout.user_center_head, null);
        mUserInfoUIListView.addHeaderView(head);
        mAccount = (TextView) head.findViewById(R.id.account_tv);
        mClubType = (TextView)head.findViewById(R.id.club_type_tv);
        // The contains check keeps this instance from being cached twice.
        if (!CacheActivitys.activityList.contains(this)) {
            CacheActivitys.addActivity(this);
        }
        initIDImgLayout();
    }
    /**
     * Prefix placed in front of each relative image path from the verification data.
     */
    String imagesWeb = "https://images.app-host.example/";

    /**
     * Requests the current user's dealer-apply data and, when any identity-card path is present,
     * appends a footer with the front and back images and, in some cases, the hand-held one. It is
     * only started from onCreate, so one activity adds the footer at most once.
     */
    void initIDImgLayout(){
        Proxyer.getInstance().loadDealerApplyInfo(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject jsonObject) {
                final JSONObject data = jsonObject.optJSONObject("data");
                // A response without a data object leaves the list without a footer.
                if(data==null){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVerifyInfo = JSON.parseObject(data.toString(), VerifyInfo.class);
                        View idCard = getLayoutInflater().inflate(R.layout.show_id_card, null);

                        // Example: all three paths null or empty means no footer is added; one
                        // non-empty path is enough to build it.
                        if((mVerifyInfo.idCardUrl==null||mVerifyInfo.idCardUrl.isEmpty())
                                && (mVerifyInfo.idCardBackUrl == null || mVerifyInfo.idCardBackUrl.isEmpty())
                                && (mVerifyInfo.idCardHandUrl == null || mVerifyInfo.idCardHandUrl.isEmpty()) ){
                            idCard.setVisibility(View.GONE);
                            return;
                        }

                        ivIDCardFront = idCard.findViewById(R.id.iv_IDCard_front);
                        ivIDCardBack = idCard.findViewById(R.id.iv_IDCard_back);
                        ivHandHeld = idCard.findViewById(R.id.iv_hand_held);
                        tvTipHeld = idCard.findViewById(R.id.tv_tip_held);

                        mUserInfoUIListView.addFooterView(idCard);
                        ImageLoaderUtil.download(imagesWeb + mVerifyInfo.idCardUrl, ivIDCardFront, R.drawable.idcard1);
                        ImageLoaderUtil.download(imagesWeb + mVerifyInfo.idCardBackUrl, ivIDCardBack, R.drawable.idcard2);
                        // The hand-held image and its tip become visible only when its path
                        // differs from Proxyer.serverImageURL; otherwise they keep the visibility
                        // set in the layout.
                        if(!Proxyer.serverImageURL.equals(mVerifyInfo.idCardHandUrl)){
                            tvTipHeld.setVisibility(View.VISIBLE);
                            ivHandHeld.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.download(imagesWeb + mVerifyInfo.idCardHandUrl, ivHandHeld, R.drawable.handing);
                        }

                        LogUtil.d(UserDetailActivity.class, "mVerifyInfo.idCardUrl: " + mVerifyInfo.idCardUrl);
                        LogUtil.d(UserDetailActivity.class, "mVerifyInfo.idCardBackUrl: " + mVerifyInfo.idCardBackUrl);
                    }
                });
            }

            @Override
            public void onFailed(String errCode, String errInfo) {
                // On failure only the error is shown and no footer is added.
                showErrorToast(errCode, errInfo);
            }
        }, ProfileManager.getInstance().getUserID());
    }

    /**
     * Listens for the logout broadcast this screen sends itself and for a login conflict. It is
     * registered in onCreate and released in onDestroy.
     */
    private void receiveLoginBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("sendtoservice");
        filter.addAction("loginConflict");
        this.registerReceiver(mLoginReceive, filter);
    }

    @Override
    protected void onDestroy() {
        // Both receivers are released before super.onDestroy(). loginReceiver is registered in
        // the first onResume.
        unregisterReceiver(mLoginReceive);
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    /**
     * Both actions are handled the same way: dismiss any progress dialog, then finish.
     */
    BroadcastReceiver mLoginReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("sendtoservice")) {
                dismiss();
                finish();
            } else if (action.equals("loginConflict")) {
                dismiss();
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        // The null check limits registration to the first resume, which matches the single
        // unregister in onDestroy.
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.solvirio.communication.RECEIVER");
            // From API level 33 the receiver is registered with RECEIVER_NOT_EXPORTED so other
            // apps cannot deliver to it; older levels use the two-argument form.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(loginReceiver, intentFilter);
            }
        }
        super.onResume();
        // The progress dialog stays up until loadMemInfoListener dismisses it after a parse,
        // whether that parse succeeds or throws. Because every resume fetches again, changes made
        // in UserInfoModifyActivity appear when this screen returns.
        showProgress(R.string.loading, false);
        Proxyer.getInstance().loadMemberInfo(loadMemInfoListener, ProfileManager.getInstance().getUserID());
    }

    NetworkListener modifyListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject jsonObject) {
            // On success the profile is fetched again, so the list shows the changed value.
            showToast(R.string.modify_success, Toast.LENGTH_LONG);
            Proxyer.getInstance().loadMemberInfo(loadMemInfoListener, ProfileManager.getInstance().getUserID());
        }

        @Override
        public void onFailed(final String errCode, final String errInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorToast(errCode, errInfo);
                }
            });
        }
    };

    NetworkListener loadMemInfoListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject jsonObject) {
            try {
                // A parse exception is caught so the progress dialog is still dismissed; a null
                // result leaves the current list as it is.
                final UserInfo userInfo = ProfileManager.getInstance().parseUserInfo(jsonObject);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (userInfo != null) {
                            updateUserInfo(userInfo);
                        }
                        UserDetailActivity.this.dismiss();
                    }
                });
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserDetailActivity.this.dismiss();
                    }
                });
            }
        }

        @Override
        public void onFailed(final String errCode, final String errInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact account-missing text clears the login flag; any other failure
                    // just shows the toast.
                    if (INTERVAL_ERROR.equals(errInfo)) {
                        LoginManager.getInstance().setLoginFlag(false);
                    }
                    showErrorToast(errCode, errInfo);
                }
            });
        }
    };
    /**
     * After a successful logout, the sendtoservice broadcast also reaches mLoginReceive in this
     * and any other registered screen. Then the stored login data is cleared and this screen
     * finishes.
     */
    NetworkListener mLoginOutListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject jsonObject) {
            Intent intent = new Intent();
            intent.setAction("sendtoservice");
            sendBroadcast(intent);
            LoginManager.clearLoginInfo();
            finish();
        }

        @Override
        public void onFailed(final String errCode, final String errInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorToast(errCode, errInfo);
                }
            });
        }
    };

    /**
     * Order matters: userInfo must be set before initData reads it, and the new adapter is built
     * after datas is replaced so the list shows the new rows.
     */
    private void updateUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        initData();
        mAccount.setText(userInfo.username);
        mClubType.setText(userInfo.memberLevel);
        mUserInfoUIListView.setAdapter(new MyAdapter());
    }

    private void initData() {
        // A new list each time, so a reload replaces the rows instead of appending to them.
        datas = new ArrayList<>();
        // 普通会员
        if (userInfo.memberLevel.equals("普通会员")) {
            mNamePosition = 1;
            mGenderPosition = 2;
            mIdPosition = 4;
            mGesturePosition = 8;
            mUpdatePwdPosition = 7;
        }
        TextUtils.isEmpty(SXSharePreferences.getInstance().getLockValue());
        // Every row is created with type 1, which MyAdapter draws as a white detail row, not a
        // grey section row.
        datas.add(new UserInfoUI("姓名", userInfo.name, 1));
        datas.add(new UserInfoUI("手机号码", userInfo.cellphone, 1));
        datas.add(new UserInfoUI("身份证号码", userInfo.idCardNum, 1));
        datas.add(new UserInfoUI("主营城市", userInfo.province + " "+ userInfo.city, 1));
        datas.add(new UserInfoUI(getString(R.string.club_type), userInfo.memberCategory, 1));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and positions past datas.size() belong to the footer, so only 1
        // to size map to rows. Example: with 5 rows, position 3 selects datas.get(2).
        if (position > 0 && position <= datas.size()) {
            UserInfoUI userInfoUI = datas.get(position - 1);

            // 手势登陆
            if (userInfoUI.getTitle().equals(getString(R.string.gesture_login))) {
                // Gesture setup needs a stored password; without one the user is asked to sign in
                // with the password again, and nothing opens.
                if (TextUtils.isEmpty(ProfileManager.getInstance().getPassword())) {
                    Toast.makeText(this, "如需设置手势登录，请使用您的密码再次登录", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    startActivity(new Intent(this, GestureSettingActivity.class));
                }
            }

            // 更改密码
            if (userInfoUI.getTitle().equals(getString(R.string.update_pwd))) {
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
            }
            if (userInfoUI.getTitle().equals(getString(R.string.my_device))) {
                startActivity(new Intent(getActivity(), MyDeviceActivity.class));
            }
        }
    }


    @Override
    public void onClick(int dialogItemResourceId) {
        // Man and woman pop the menu fragment, show progress and send the chosen label; cancel
        // only pops it. Any other id is ignored.
        if (dialogItemResourceId == R.string.man) {
            getSupportFragmentManager().popBackStack();
            showProgress(R.string.waiting, false);
            modifyGender(getString(R.string.man));
        } else if (dialogItemResourceId == R.string.woman) {
            getSupportFragmentManager().popBackStack();
            showProgress(R.string.waiting, false);
            modifyGender(getString(R.string.woman));
        } else if (dialogItemResourceId == R.string.cancel) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Sends only the gender and leaves the other two arguments null. UserInfoModifyActivity makes
     * the same call with an ID in the second slot and a name in the third.
     */
    private void modifyGender(String gender) {
        Proxyer.modifyUserInfo(modifyListener, gender, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home closes the screen; other items return false so normal menu handling
        // continues.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Handles the communication broadcast; a missing status extra counts as false and is ignored.
     */
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean flag = intent.getBooleanExtra("status", false);
            // When status is true, the login flag is cleared, CheckLoginService is sent status
            // true, and the screen finishes.
            if (flag) {
                LoginManager.getInstance().setLoginFlag(false);
                Intent sendIntent = new Intent("com.solvirio.communication.CheckLoginService");
                sendIntent.putExtra("status", true);
                sendBroadcast(sendIntent);
                finish();
            }
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        /**
         * Item and id are both just the position; getView reads the row data from datas.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a new view stores its holder as the tag and a recycled one reads it
            // back, so every setting below must be applied on both paths.
            ViewHolder holder = null;
            View view = convertView;
            if (null == convertView) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.user_center_item, null);
                holder.mLayout = (ConstraintLayout) view.findViewById(R.id.bg_layout);
                holder.mTitle = (TextView) view.findViewById(R.id.title_tv);
                holder.mContent = (TextView) view.findViewById(R.id.content_tv);
                holder.mLine = view.findViewById(R.id.line_view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Inside the adapter, position indexes datas directly; the header offset is not
            // applied here.
            UserInfoUI userInfoUI = datas.get(position);
            holder.mTitle.setText(userInfoUI.getTitle());
            holder.mContent.setText(userInfoUI.getContent());
            // The next row decides the divider: it shows only when both rows have the same type.
            UserInfoUI nextUpUserInfoUI = null;
            if (position < datas.size() - 1) {
                nextUpUserInfoUI = datas.get(position + 1);
            }

            //通用配置
            holder.mContent.setTextColor(Color.BLACK);
            // Type 0 draws a grey section-style row with a 10dp title margin; any other type draws
            // a white row with a 15dp margin.
            if (userInfoUI.getType() == 0) {
                if (nextUpUserInfoUI != null) {
                    if (nextUpUserInfoUI.getType() != 0) {
                        holder.mLine.setVisibility(View.GONE);
                    } else {
                        holder.mLine.setVisibility(View.VISIBLE);
                    }
                }
                holder.mTitle.setTextColor(getResources().getColor(R.color.grey1));
                holder.mTitle.setTextSize(14);
                ((ConstraintLayout.LayoutParams) holder.mTitle.getLayoutParams()).leftMargin = (int) UtilKt.dpToPx(10f);
                holder.mLayout.setBackgroundColor(getResources().getColor(R.color.grey2));
            } else {
                // Reloads the shared mVerifyInfo from ProfileManager, replacing what the footer
                // loader parsed.
                mVerifyInfo = ProfileManager.getInstance().getVerifyInfo();
                ImageView mInputPrompt = view.findViewById(R.id.input_prompt);
                // Only the first row shows the verification badge. Statuses 1, 3 and 6 all use the
                // yrz image; any other status uses shz only when certification is 0, and otherwise
                // the badge background is left unchanged.
                if (position == 0) {
                    mInputPrompt.setVisibility(View.VISIBLE);
                    if (mVerifyInfo.status == 3) {
                        mInputPrompt.setBackgroundResource(R.mipmap.yrz);
                    } else if (mVerifyInfo.status == 1) {
                        mInputPrompt.setBackgroundResource(R.mipmap.yrz);
                    } else if (mVerifyInfo.status == 6) {
                        mInputPrompt.setBackgroundResource(R.mipmap.yrz);
                    } else {
                        if (mVerifyInfo.certification == 0) {
                            mInputPrompt.setBackgroundResource(R.mipmap.shz);
                        }
                    }
                } else {
                    mInputPrompt.setVisibility(View.GONE);
                }
                if (nextUpUserInfoUI != null) {
                    if (nextUpUserInfoUI.getType() != 1) {
                        holder.mLine.setVisibility(View.GONE);
                    } else {
                        holder.mLine.setVisibility(View.VISIBLE);
                    }
                }
                holder.mTitle.setTextColor(Color.BLACK);
                holder.mTitle.setTextSize(14);
                ((ConstraintLayout.LayoutParams) holder.mTitle.getLayoutParams()).leftMargin = (int) UtilKt.dpToPx(15f);
                holder.mLayout.setBackgroundColor(Color.WHITE);
            }

            // The last row never shows a divider, overriding the choice made above.
            if (position == datas.size() - 1) {
                holder.mLine.setVisibility(View.GONE);
            }
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        // mCheckOut is never bound from the layout
        if (mCheckOut != null && v.getId() == mCheckOut.getId()) {
            mCheckOutLayout.setVisibility(View.VISIBLE);
        }
        // Cancel hides the confirmation panel again.
        if (v.getId() == mCancel.getId()) {
            mCheckOutLayout.setVisibility(View.GONE);
        }
        // Confirming records operator action 2 and then asks the server to log out;
        // mLoginOutListener handles the result.
        if (v.getId() == mCheckOuted.getId()) {
            UserOperatorManager.operator("2");
            Proxyer.getInstance().loginOut(mLoginOutListener);
        }
    }
}
