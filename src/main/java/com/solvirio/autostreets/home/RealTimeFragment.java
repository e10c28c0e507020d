/*
 * Builds a two-tab bidding hall screen that shows either a recent-auctions list or a notice list,
 * and checks whether a logged-in member must sign in again. When the view is created, initView
 * sets up the action bar and tabs and makes sure both child fragments exist in one container.
 * showCurrentFragment then shows one child and hides the other. The tab clicks in onClick change
 * mCurrentTabType and repeat that swap. A member-validation request runs only for logged-in users,
 * and its reply can log the user out and open the login screen.
 */
package com.solvirio.autostreets.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.online.OnlineAuctionListActivity;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.deposit.bean.ValidateMemberBean;
import com.solvirio.autostreets.home.auctionnotice.NoticeListFragment;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;

import java.util.HashMap;
import java.util.Map;

public class RealTimeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each tab constant minus one is the index of its radio button inside tab_panel.
     */
    public static final int TAB_NEXT = 1;
    public static final int TAB_TRAILER = 2;
    private TextView menuView;
    private RecentlyFragment recentlyFragment = null;
    private NoticeListFragment noticeListFragment = null;
    private RadioGroup mTabPanel;
    /**
     * Stays TAB_NEXT unless onCreate replaces it with the "taptype" argument, which happens before
     * initView reads it.
     */
    private int mCurrentTabType = TAB_NEXT;

    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_real_time, container, false);
        initView();
        // The validation call needs a user ID, so guests skip it.
        if(LoginManager.getInstance().isLogined()){
            requestValidateMember();
        }
        return rootView;
    }

    public static RealTimeFragment newInstance() {
        return new RealTimeFragment();
    }

    private void requestValidateMember() {
        NetHelper helper= NetHelper.instance();
        Map<String,String> params=new HashMap<>();
        params.put("sid", ProfileManager.getInstance().getUserID());
        helper.put(params).getUserDepositValidateMember(new Net.Listener<ValidateMemberBean>() {
            @Override
            public void onResponse(ValidateMemberBean o) {
                // States 1 and 3 force the user to log in again
                if(getActivity()==null){
                    // The reply can arrive after the fragment has left its activity, and without
                    // an activity there is nothing to broadcast from or finish.
                    return;
                }
                // The "sendtoservice" broadcast and the cleared login flag both happen before the
                // login screen opens, so the rest of the app sees the logout first.
                if(o.getEnable()==1||o.getEnable()==3){
                    Intent intent = new Intent();
                    intent.setAction("sendtoservice");
                    getActivity().sendBroadcast(intent);
                    LoginManager.getInstance().setLoginFlag(false);
                    // The HomeActivity host stays open under the login screen, while any other
                    // host activity is closed.
                    if(!(getActivity() instanceof HomeActivity)) {
                        getActivity().finish();
                    }
                    LoginUtil.getInstance().enterLoignWithFlag(getActivity(), 1);
                }
            }

            // Failures are ignored, so the login state stays as it was.
            @Override
            public void onError() {

            }
        });
    }

    private void initView() {

        // When hosted in HomeActivity the back button is hidden, and its click handler still
        // finishes the host if the button is shown elsewhere.
        if(getActivity() instanceof HomeActivity) {
            findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        }
        mTabPanel = (RadioGroup)findViewById(R.id.tab_panel);
        // The radio button is picked from the mode, so TAB_NEXT (1) checks child 0 and TAB_TRAILER
        // (2) checks child 1.
        mTabPanel.check(mTabPanel.getChildAt(mCurrentTabType-1).getId());
        findViewById(R.id.content_layout).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.content_id).setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.tab_by_next).setOnClickListener(this);
        findViewById(R.id.tab_by_trailer).setOnClickListener(this);
        findViewById(R.id. actionbar_back).setOnClickListener(this);
        findViewById(R.id.actionbar_menu_text).setOnClickListener(this);
        customActionBar(getActivity(), findViewById(R.id.common_action_bar), getString(R.string.bidders_hall), getString(R.string.online_auction));
        // Looking children up by tag reuses fragments the child manager restored after recreation,
        // so a second copy is not added to content_layout.
        recentlyFragment = (RecentlyFragment) getChildFragmentManager().findFragmentByTag("recently");
        noticeListFragment = (NoticeListFragment) getChildFragmentManager().findFragmentByTag("notice");
        // Both children go into the same container and are never replaced, and showCurrentFragment
        // only toggles which one is visible.
        if(recentlyFragment==null){
            recentlyFragment = new RecentlyFragment();
            getChildFragmentManager().beginTransaction().add(R.id.content_layout,recentlyFragment,"recently").commit();
        }
        if(noticeListFragment==null){
            noticeListFragment = new NoticeListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.content_layout,noticeListFragment,"notice").commit();
        }
        // Both fields are non-null here, which the hide/show calls require.
        showCurrentFragment();
    }

    private void customActionBar(Context context, View view, String title, String edit) {
        TextView tvTitle = (TextView) view.findViewById(R.id.actionbar_title);
        tvTitle.setText(title);
        tvTitle.setTextSize(20);
        tvTitle.setTextColor(context.getResources().getColor(R.color.grey_666666));

        // 设置返回按钮的背景
        View leftLayout = view.findViewById(R.id.actionbar_left_layout);
        leftLayout.setBackgroundResource(R.drawable.action_text_btn);

        // 设置右侧按钮
        if (!TextUtils.isEmpty(edit)) {
            // 右侧按钮设置为文字
            LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.actionbar_right_layout);
            // menuView is assigned only when a right-side label is given, and stays null
            // otherwise.
            menuView = (TextView) rightLayout.findViewById(R.id.actionbar_menu_text);
            menuView.setVisibility(View.VISIBLE);
            menuView.setText(edit);

        }
    }
    private void showCurrentFragment(){
        // Any mode other than TAB_NEXT shows the notice list.
        if(mCurrentTabType==TAB_NEXT){
            getChildFragmentManager().beginTransaction().hide(noticeListFragment).show(recentlyFragment).commit();
        }else{
            getChildFragmentManager().beginTransaction().hide(recentlyFragment).show(noticeListFragment).commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle without "taptype" yields 0 from getInt.
        if(getArguments()!=null){
            mCurrentTabType = getArguments().getInt("taptype");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_back://直接在这里关闭当前 Activity，不拦截事件
                getActivity().finish();
                break;
            case R.id.actionbar_menu_text:
                startActivity(new Intent(getActivity(), OnlineAuctionListActivity.class));
                break;
            // Tab clicks only swap visibility, and the child fragments keep their state between
            // switches.
            case R.id.tab_by_next:
                mCurrentTabType = TAB_NEXT;
                showCurrentFragment();
                break;
            case R.id.tab_by_trailer:
                mCurrentTabType = TAB_TRAILER;
                showCurrentFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

}
