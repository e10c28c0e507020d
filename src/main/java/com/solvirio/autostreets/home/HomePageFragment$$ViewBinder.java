/*
 * Fills HomePageFragment's view fields from an inflated layout and sends taps on fourteen views to
 * the fragment's single onClick method. bind looks up each id under source through the finder and
 * casts the view into its field. For clickable ids it also adds a listener that forwards the
 * tapped view, and onClick then tells the views apart by id. unbind nulls the same fields. bind
 * must run only once the layout holding every id exists.
 */
package com.solvirio.autostreets.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

/**
 * Declared over T extends HomePageFragment so the same binder serves subclasses, since it only
 * touches fields and the method declared on HomePageFragment.
 */
public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call takes the layout root as source. Its description string names the
   * field or method and appears in the error when the id is missing, so a renamed layout id fails
   * here at bind time rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener calls through the final target and the
    // view it receives, not this variable, so reassigning it later does not change where a click
    // goes.
    View view;
    view = finder.findRequiredView(source, R.id.banner_view_1, "field 'mBannerViewFirst'");
    // castView casts to the field's declared type; if the layout puts a different widget class
    // under this id, the cast fails and reports the same description.
    target.mBannerViewFirst = finder.castView(view, R.id.banner_view_1, "field 'mBannerViewFirst'");
    view = finder.findRequiredView(source, R.id.banner_view_2, "field 'mBannerViewSecond'");
    target.mBannerViewSecond = finder.castView(view, R.id.banner_view_2, "field 'mBannerViewSecond'");
    view = finder.findRequiredView(source, R.id.rl_first, "field 'mRlFirst'");
    target.mRlFirst = finder.castView(view, R.id.rl_first, "field 'mRlFirst'");
    // The description names both the field and onClick because this view is stored and also wired
    // for clicks.
    view = finder.findRequiredView(source, R.id.iv_sync, "field 'mIvSync' and method 'onClick'");
    target.mIvSync = finder.castView(view, R.id.iv_sync, "field 'mIvSync'");
    // DebouncingOnClickListener ignores a tap that arrives while another debounced click is still
    // being handled, so a quick double tap opens one screen instead of two. doClick only forwards
    // the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_online, "field 'mIvOnline' and method 'onClick'");
    target.mIvOnline = finder.castView(view, R.id.iv_online, "field 'mIvOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The iv_online_shop view is stored in mIvNewCar; the fragment's onClick still matches it by
    // the iv_online_shop id.
    view = finder.findRequiredView(source, R.id.iv_online_shop, "field 'mIvNewCar' and method 'onClick'");
    target.mIvNewCar = finder.castView(view, R.id.iv_online_shop, "field 'mIvNewCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_notice, "field 'mSvNotice'");
    target.mSvNotice = finder.castView(view, R.id.sv_notice, "field 'mSvNotice'");
    view = finder.findRequiredView(source, R.id.gv_shortcut, "field 'mGvShortcut'");
    target.mGvShortcut = finder.castView(view, R.id.gv_shortcut, "field 'mGvShortcut'");
    view = finder.findRequiredView(source, R.id.logo_list, "field 'mRvLogoList'");
    target.mRvLogoList = finder.castView(view, R.id.logo_list, "field 'mRvLogoList'");
    view = finder.findRequiredView(source, R.id.rv_bidders_center, "field 'mRvBiddersCenter'");
    target.mRvBiddersCenter = finder.castView(view, R.id.rv_bidders_center, "field 'mRvBiddersCenter'");
    view = finder.findRequiredView(source, R.id.news_list_view, "field 'mRvNews'");
    target.mRvNews = finder.castView(view, R.id.news_list_view, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llNewsMore'");
    target.llNewsMore = finder.castView(view, R.id.ll_more, "field 'llNewsMore'");
    view = finder.findRequiredView(source, R.id.ll_logo, "field 'llLogo'");
    target.llLogo = finder.castView(view, R.id.ll_logo, "field 'llLogo'");
    view = finder.findRequiredView(source, R.id.ll_used_car, "field 'llUsedCar' and method 'onClick'");
    target.llUsedCar = finder.castView(view, R.id.ll_used_car, "field 'llUsedCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_auction, "field 'llMineAuction' and method 'onClick'");
    target.llMineAuction = finder.castView(view, R.id.ll_mine_auction, "field 'llMineAuction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_buy, "field 'llMineBuy' and method 'onClick'");
    target.llMineBuy = finder.castView(view, R.id.ll_mine_buy, "field 'llMineBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_sell, "field 'llMineSell' and method 'onClick'");
    target.llMineSell = finder.castView(view, R.id.ll_mine_sell, "field 'llMineSell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logo_des, "field 'mTvLogoDes'");
    target.mTvLogoDes = finder.castView(view, R.id.tv_logo_des, "field 'mTvLogoDes'");
    view = finder.findRequiredView(source, R.id.vmv_notice, "field 'mVerticalMarqueeView'");
    target.mVerticalMarqueeView = finder.castView(view, R.id.vmv_notice, "field 'mVerticalMarqueeView'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mTvNoticeAll' and method 'onClick'");
    target.mTvNoticeAll = finder.castView(view, R.id.tv_all, "field 'mTvNoticeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_action_bar, "field 'mRlActionBar'");
    target.mRlActionBar = finder.castView(view, R.id.rl_action_bar, "field 'mRlActionBar'");
    view = finder.findRequiredView(source, R.id.more_live, "field 'mMoreLive' and method 'onClick'");
    target.mMoreLive = finder.castView(view, R.id.more_live, "field 'mMoreLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner_view_live, "field 'mBannerViewLive'");
    target.mBannerViewLive = finder.castView(view, R.id.banner_view_live, "field 'mBannerViewLive'");
    view = finder.findRequiredView(source, R.id.layout_live, "field 'mLayoutLive'");
    target.mLayoutLive = finder.castView(view, R.id.layout_live, "field 'mLayoutLive'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onClick'");
    target.mLlSearch = finder.castView(view, R.id.ll_search, "field 'mLlSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.special_entry, "field 'mSpecialEntry' and method 'onClick'");
    target.mSpecialEntry = finder.castView(view, R.id.special_entry, "field 'mSpecialEntry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last three ids have no field. They are looked up only to attach the click forwarder,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_customer_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_view_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the 26 fields that bind assigned, in the same order. The click listeners are not
   * removed from the views.
   */
  @Override public void unbind(T target) {
    target.mBannerViewFirst = null;
    target.mBannerViewSecond = null;
    target.mRlFirst = null;
    target.mIvSync = null;
    target.mIvOnline = null;
    target.mIvNewCar = null;
    target.mSvNotice = null;
    target.mGvShortcut = null;
    target.mRvLogoList = null;
    target.mRvBiddersCenter = null;
    target.mRvNews = null;
    target.llNewsMore = null;
    target.llLogo = null;
    target.llUsedCar = null;
    target.llMineAuction = null;
    target.llMineBuy = null;
    target.llMineSell = null;
    target.mTvLogoDes = null;
    target.mVerticalMarqueeView = null;
    target.mTvNoticeAll = null;
    target.mRlActionBar = null;
    target.mMoreLive = null;
    target.mBannerViewLive = null;
    target.mLayoutLive = null;
    target.mLlSearch = null;
    target.mSpecialEntry = null;
  }
}
