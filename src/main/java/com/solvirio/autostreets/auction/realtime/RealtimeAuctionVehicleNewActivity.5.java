package com.solvirio.autostreets.auction.realtime;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import cn.sharesdk.framework.PlatformActionListener;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.login.LoginUtil;

public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements
        PlatformActionListener,
        Handler.Callback,
        LoginUtil.LoginCallback {

    @Bind(R.id.ib_menu)
    ImageButton ibMenu;
    @Bind(R.id.ib_totop)
    ImageButton ibTotop;
    @Bind(R.id.iv_fav)
    ImageView ivFav;
    @Bind(R.id.ll_score_show_report)
    LinearLayout llScoreShowReport;
    @Bind(R.id.ll_score_desc)
    LinearLayout llScoreDesc;
    @Bind(R.id.ll_score_star_dq)
    LinearLayout llScoreStarDq;
    @Bind(R.id.ll_report)
    LinearLayout llReport;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.ll_info_more)
    LinearLayout llInfoMore;
    @Bind(R.id.ll_info_show_more)
    LinearLayout llInfoShowMore;
    @Bind(R.id.iv_info_more_arrow)
    ImageView ivInfoMoreArrow;
    @Bind(R.id.iv_formalities_more_arrow)
    ImageView ivFormalitiesMoreArrow;
    @Bind(R.id.iv_report_gj_more_arrrow)
    ImageView ivReportGjMoreArrrow;
    @Bind(R.id.iv_report_wg_more_arrow)
    ImageView ivReportWgMoreArrow;
    @Bind(R.id.ll_report_gj)
    LinearLayout llReportGj;
    @Bind(R.id.ll_report_wg)
    LinearLayout llReportWg;
    @Bind(R.id.ll_report_ns)
    LinearLayout llReportNs;
    @Bind(R.id.ll_report_gk)
    LinearLayout llReportGk;
    @Bind(R.id.ll_report_dq)
    LinearLayout llReportDq;
    @Bind(R.id.ll_report_ns_hide)
    LinearLayout llReportNsHide;
    @Bind(R.id.ll_report_wg_hide)
    LinearLayout llReportWgHide;
    @Bind(R.id.ll_report_gj_hide)
    LinearLayout llReportGjHide;
    @Bind(R.id.iv_report_ns_more_arrow)
    ImageView ivReportNsMoreArrow;
    @Bind(R.id.iv_report_gk_more_arrow)
    ImageView ivReportGkMoreArrow;
    @Bind(R.id.iv_report_dq_more_arrow)
    ImageView ivReportDqMoreArrow;
    @Bind(R.id.go_to_active_room)
    Button goToActiveRoom;

    @Bind(R.id.ll_annex_more)
    LinearLayout llAnnexMore;
    @Bind(R.id.ll_base_config_more)
    LinearLayout llBaseConfigMore;
    @Bind(R.id.ll_formalities_more)
    LinearLayout llFormalitiesMore;
    @Bind(R.id.ll_formalities_more_info)
    LinearLayout llFormalitiesMoreInfo;
    @Bind(R.id.ll_report_gj_more)
    LinearLayout llReportGjMore;
    @Bind(R.id.ll_report_wg_more)
    LinearLayout llReportWgMore;
    @Bind(R.id.ll_report_ns_more)
    LinearLayout llReportNsMore;
    @Bind(R.id.ll_report_gk_more)
    LinearLayout llReportGkMore;
    @Bind(R.id.ll_report_dq_more)
    LinearLayout llReportDqMore;
    @Bind(R.id.car_pics_layout)
    GridLayout carPicsLayout;
    @Bind(R.id.gl_report_gk)
    GridLayout glReportGk;
    @Bind(R.id.gl_report_dq)
    GridLayout glReportDq;
    @Bind(R.id.gl_report_wg)
    GridLayout glReportWg;
    @Bind(R.id.gl_report_ns)
    GridLayout glReportNs;

    /**
     * Only the value 3 is checked here, and it stops the scroll to the formalities section.
     */
    private int pageType;

    @Bind(R.id.ll_formalities)
    LinearLayout llFormalities;

    /**
     * 设置点击事件
     */
    private void setClickLib() {
        View.OnClickListener clickListener;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each view is told apart by its id, and every view registered at the end of this
                // method needs a case here. An id with no case falls to default and the click does
                // nothing.
                switch (v.getId()) {
                    case R.id.ll_show_formalities://点击车辆手续
                        // page type 3 does not jump to the formalities section
                        if (pageType != 3) {
                            // Posting puts the scroll after the work already queued on svMain, so
                            // a pending layout pass runs first and getTop() gives the section's
                            // current position. A direct call could read a stale offset.
                            svMain.post(new Runnable() {
                                @Override
                                public void run() {
                                    svMain.scrollTo(0, llFormalities.getTop());
                                    ibTotop.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        break;
                    case R.id.ll_view_maintenance://查看车辆维保
                        svMain.scrollTo(0, llViewMaintenanceRecord.getTop());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_show_condition://看车辆实况
                        svMain.post(new Runnable() {
                            @Override
                            public void run() {
                                svMain.scrollTo(0, llReport.getTop());
                                ibTotop.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    case R.id.iv_fav://收藏
                        favAction();
                        break;
                    case R.id.ib_totop://置顶
                        // Jumping to 400 first keeps the animation short however far down the page
                        // is. The animator then runs scrollY from 400 to 0 in 100 ms, which is 4
                        // px per ms.
                        svMain.scrollTo(0, 400);
                        ObjectAnimator.ofInt(svMain, "scrollY", 0).setDuration(100).start();
                        ibTotop.setVisibility(View.GONE);
                        break;
                    case R.id.ib_menu:
                        showMenu();
                        break;
                    case R.id.ll_base_config_more://全部车辆基础信息
                        toBaseConfig(1);
                        break;
                    case R.id.ll_annex_more://附加信息
                        toBaseConfig(2);
                        break;
                    case R.id.ll_score_desc:
                        viewRating();
                        break;
                    case R.id.ll_score_star_wg:
                        // getTop() is measured from the parent, so the section's offset is added
                        // to llReport's. Taking off the indicator height leaves the section's top
                        // one indicator height below the top of the view. Example: llReport at
                        // 1200, section at 300 and an indicator of 80 give a scroll of 1420.
                        svMain.scrollTo(0, llReport.getTop() + llReportWg.getTop()-mLlIndicator.getHeight());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_score_star_gj:
                        svMain.scrollTo(0, llReport.getTop() + llReportGj.getTop()-mLlIndicator.getHeight());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_score_star_dq:
                        svMain.scrollTo(0, llReport.getTop() + llReportDq.getTop()-mLlIndicator.getHeight());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_score_star_gk:
                        svMain.scrollTo(0, llReport.getTop() + llReportGk.getTop()-mLlIndicator.getHeight());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_score_star_ns:
                        svMain.scrollTo(0, llReport.getTop() + llReportNs.getTop()-mLlIndicator.getHeight());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_score_show_report:
                        viewRepairReport();
                        break;
                    case R.id.ll_info_show_more://显示车辆信息
                        // The open or closed state is read only from the view's visibility. Only
                        // GONE counts as collapsed, so INVISIBLE is handled as expanded and the
                        // next tap collapses it.
                        if (llInfoMore.getVisibility() == View.GONE) {
                            llInfoMore.setVisibility(View.VISIBLE);
                            tvInfoShowMore.setText("\u6536\u8d77\u8f66\u8f86\u4fe1\u606f");
                            ivInfoMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            llInfoMore.setVisibility(View.GONE);
                            tvInfoShowMore.setText("\u67e5\u770b\u5168\u90e8\u8f66\u8f86\u4fe1\u606f");
                            ivInfoMoreArrow.setImageResource(R.drawable.arrow_down);
                            // After collapsing, the page scrolls back to the section's top.
                            // Otherwise the shorter content could leave the page scrolled below
                            // this section.
                            svMain.scrollTo(0, llInfo.getTop());
                        }
                        break;
                    case R.id.ll_formalities_more://手续信息
                        if (llFormalitiesMoreInfo.getVisibility() == View.GONE) {
                            llFormalitiesMoreInfo.setVisibility(View.VISIBLE);
                            tvFormalitiesMore.setText("\u6536\u8d77\u624b\u7eed\u4fe1\u606f");
                            ivFormalitiesMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            llFormalitiesMoreInfo.setVisibility(View.GONE);
                            tvFormalitiesMore.setText("\u67e5\u770b\u5168\u90e8\u624b\u7eed\u4fe1\u606f");
                            ivFormalitiesMoreArrow.setImageResource(R.drawable.arrow_down);
                            // Same as the vehicle info toggle: after collapsing, scroll back to
                            // the top of the formalities section.
                            svMain.scrollTo(0, llFormalities.getTop());
                        }
                        break;
                    case R.id.ll_report_gj_more:
                        // Expanding also shows carPicsLayout. Collapsing hides only
                        // llReportGjHide, so carPicsLayout keeps whatever visibility it had.
                        if (llReportGjHide.getVisibility() == View.GONE) {
                            llReportGjHide.setVisibility(View.VISIBLE);
                            carPicsLayout.setVisibility(View.VISIBLE);
                            tvReportGjMore.setText("\u6536\u8d77");
                            ivReportGjMoreArrrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            llReportGjHide.setVisibility(View.GONE);
                            tvReportGjMore.setText("\u5c55\u5f00");
                            ivReportGjMoreArrrow.setImageResource(R.drawable.arrow_down);
                        }
                        break;
                    case R.id.ll_report_wg_more://外观
                        // The grid is shown and hidden together with the hidden rows, and its
                        // state follows llReportWgHide.
                        if (llReportWgHide.getVisibility() == View.GONE) {
                            llReportWgHide.setVisibility(View.VISIBLE);
                            glReportWg.setVisibility(View.VISIBLE);
                            tvReportWgMore.setText("\u6536\u8d77");
                            ivReportWgMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            llReportWgHide.setVisibility(View.GONE);
                            tvReportWgMore.setText("\u5c55\u5f00");
                            ivReportWgMoreArrow.setImageResource(R.drawable.arrow_down);
                            glReportWg.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.ll_report_ns_more://内饰
                        // Expanding shows glReportNs, but collapsing changes only llReportNsHide.
                        if (llReportNsHide.getVisibility() == View.GONE) {
                            llReportNsHide.setVisibility(View.VISIBLE);
                            glReportNs.setVisibility(View.VISIBLE);
                            tvReportNsMore.setText("\u6536\u8d77");
                            ivReportNsMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            llReportNsHide.setVisibility(View.GONE);
                            tvReportNsMore.setText("\u5c55\u5f00");
                            ivReportNsMoreArrow.setImageResource(R.drawable.arrow_down);
                        }
                        break;
                    case R.id.ll_report_dq_more:
                        // This section has no separate hidden container. The grid itself is
                        // toggled and also holds the state.
                        if (glReportDq.getVisibility() == View.GONE) {
                            glReportDq.setVisibility(View.VISIBLE);
                            tvReportDqMore.setText("\u6536\u8d77");
                            ivReportDqMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            glReportDq.setVisibility(View.GONE);
                            tvReportDqMore.setText("\u5c55\u5f00");
                            ivReportDqMoreArrow.setImageResource(R.drawable.arrow_down);
                        }
                        break;
                    case R.id.ll_report_gk_more:
                        // Like the dq section, glReportGk is both the content and the state that
                        // is checked.
                        if (glReportGk.getVisibility() == View.GONE) {
                            glReportGk.setVisibility(View.VISIBLE);
                            tvReportGkMore.setText("\u6536\u8d77");
                            ivReportGkMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            glReportGk.setVisibility(View.GONE);
                            tvReportGkMore.setText("\u5c55\u5f00");
                            ivReportGkMoreArrow.setImageResource(R.drawable.arrow_down);
                        }
                        break;
                    case R.id.search_layout:
                        goToAuctionDetail();
                        break;
                    case R.id.go_to_active_room://现场直播
                        goToActiveRoom();
                        break;
                    default:
                        break;

                }
            }
        };
        // This list and the switch above must be kept in step. Adding a view here without a case,
        // or a case without adding the view here, leaves that click with no effect.
        llShowFormalities.setOnClickListener(clickListener);
        llViewMaintenance.setOnClickListener(clickListener);
        llShowCondition.setOnClickListener(clickListener);
        ivFav.setOnClickListener(clickListener);
        ibTotop.setOnClickListener(clickListener);
        ibMenu.setOnClickListener(clickListener);
        llBaseConfigMore.setOnClickListener(clickListener);
        llAnnexMore.setOnClickListener(clickListener);
        llScoreDesc.setOnClickListener(clickListener);
        llScoreStarGj.setOnClickListener(clickListener);
        llScoreStarDq.setOnClickListener(clickListener);
        llScoreStarGk.setOnClickListener(clickListener);
        llScoreStarNs.setOnClickListener(clickListener);
        llScoreStarWg.setOnClickListener(clickListener);
        llScoreShowReport.setOnClickListener(clickListener);
        llInfoShowMore.setOnClickListener(clickListener);
        llFormalitiesMore.setOnClickListener(clickListener);
        llReportGjMore.setOnClickListener(clickListener);
        llReportWgMore.setOnClickListener(clickListener);
        llReportNsMore.setOnClickListener(clickListener);
        llReportGkMore.setOnClickListener(clickListener);
        llReportDqMore.setOnClickListener(clickListener);
        goToActiveRoom.setOnClickListener(clickListener);
        mSearchLayout.setOnClickListener(clickListener);
    }

}
