/*
 * Shows two instances of the list fragment, index 0 for all auctions and 1 for followed ones,
 * stacked in content_layout and switched by hiding one and showing the other. The tab group drives
 * the switch, but the followed tab first requires login, and a failed or cancelled login puts the
 * check back on the all tab. onCreate must bind views before init, which uses tabPanel. The
 * toolbar images open the trade protocol screen or share through the all-auctions fragment.
 */
package com.solvirio.autostreets.auction.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.protocol.SXTradeProtocolActivity;

/**
 * 在线拍卖首页，包括全部在线拍卖和我关注的拍卖
 */
public class OnlineAuctionListActivity extends BaseFragmentActivity
{
    @Bind(R.id.tab_all)
    RadioButton tabAll;
    @Bind(R.id.tab_concerd)
    RadioButton tabConcerd;
    @Bind(R.id.tab_panel)
    RadioGroup tabPanel;
    @Bind(R.id.iv_arbitration)
    ImageView ivArbitration;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;
    private OnlineAuctionListFragment mAllFragment;
    private OnlineAuctionListFragment mConcernedFragment;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_auction_list);
        // The back button is set up through inherited fields before binding and simply delegates
        // to onBackPressed.
        back = findViewById(R.id.left_back);
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        arrowLeft = ContextCompat.getDrawable(this, R.drawable.arrow_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    private void init()
    {
        // After recreation the fragment manager still holds the tagged fragments, so they are
        // reused; both are created and added only when either lookup fails.
        mAllFragment = (OnlineAuctionListFragment) getSupportFragmentManager().findFragmentByTag("all");
        mConcernedFragment = (OnlineAuctionListFragment) getSupportFragmentManager().findFragmentByTag("concerned");
        if (mAllFragment == null || mConcernedFragment == null)
        {
            mAllFragment = OnlineAuctionListFragment.newInstance(0);
            mConcernedFragment = OnlineAuctionListFragment.newInstance(1);
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, mAllFragment, "all").add(R.id.content_layout, mConcernedFragment, "concerned").commit();
        }
        showAllFragment();
        tabPanel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (checkedId == R.id.tab_all)
                {
                    showAllFragment();
                }else
                {
                    // Returning here keeps the followed list hidden until login completes. The
                    // callback then shows it on success, or rechecks the all tab, which fires this
                    // listener again and shows the all list.
                    if(!LoginManager.getInstance().isLogined())
                    {
                        LoginUtil.getInstance().enterLoignWithCallback(getActivity(), 1001, new LoginUtil.LoginCallback() {
                            @Override
                            public void loginCallback(int requestCode, boolean isOk) {
                                if(isOk){
                                    showConcernedFragment();
                                    tabConcerd.setChecked(true);
                                }else{
                                    tabAll.setChecked(true);
                                }
                            }
                        });
                        return;
                    }
                    showConcernedFragment();
                }

            }
        });
    }

    /**
     * The argument goes straight to RadioGroup.check, so callers pass a button ID such as
     * R.id.tab_all, not a position.
     */
    public void setCheck(int index){
        tabPanel.check(index);
    }

    private void showAllFragment()
    {
        // commitAllowingStateLoss lets the switch commit even after the activity state is saved,
        // as can happen when it is called from the login callback.
        getSupportFragmentManager().beginTransaction().hide(mConcernedFragment).show(mAllFragment).commitAllowingStateLoss();

    }

    private void showConcernedFragment()
    {
        tabConcerd.setChecked(true);
        getSupportFragmentManager().beginTransaction().hide(mAllFragment).show(mConcernedFragment).commitAllowingStateLoss();
    }

    @OnClick({R.id.iv_arbitration, R.id.iv_share})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_arbitration:
                startActivity(new Intent(getActivity(), SXTradeProtocolActivity.class));
                break;
            case R.id.iv_share:
                // Sharing always goes through the all-auctions fragment, whichever tab is showing.
                mAllFragment.share();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, whatever the request code, returns the tabs to all auctions.
        if(resultCode != RESULT_OK){
            tabAll.setChecked(true);
        }
    }
}
