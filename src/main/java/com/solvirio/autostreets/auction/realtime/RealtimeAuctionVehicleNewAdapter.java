/*
 * Feeds a pinned-section list with one row per auction vehicle, binding title, inspection stars,
 * bid price, plate, location, an info line, a padded order number, photo, favorite star, a
 * promotion banner and the start price. Rows come from a shared items list that
 * notifyDataSetChanged(List) replaces wholesale, and that call also remembers the first vehicle
 * ever supplied. Tapping the star sends a save or remove request; on success setIsFavorite updates
 * the stored vehicle on the UI thread and flags the host activity's current tab for refresh.
 * updataView and updataBidPrice patch one visible row in place without rebinding the list.
 */
package com.solvirio.autostreets.auction.realtime;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.Constant;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.ui.RefreshablePinnedSectionListView;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RealtimeAuctionVehicleNewAdapter extends BaseAdapter implements
        RefreshablePinnedSectionListView.PinnedSectionListAdapter {

    /**
     * View-type constants; the type is also stored as the row view's tag so getView can tell
     * whether a recycled view may be reused.
     */
    private static final int TYPE_NORMAL = 2;
    private static final int TYPE_PINNED = 1;
    /**
     * Host activity used for inflation, strings, toasts, runOnUiThread and its status_tab and
     * refresh flags, so this adapter only works inside that activity type.
     */
    private RealtimeAuctionDetailNewActivity context;
    /**
     * Starts empty, so getCount is 0 until the first data arrives.
     */
    private List<RealtimeAuctionVehicleItemBean> items = new ArrayList<>();
    /**
     * Set once from the first non-empty list and never reset, so it keeps the original first
     * vehicle even after later lists or removals.
     */
    private RealtimeAuctionVehicleItemBean mFirstItem;
    /**
     * May be null; each call site checks before invoking it.
     */
    private OnRealtimeAuctionVehicleItemClickListener oRavcListener;
    private RealtimeAuctionItemBean mAuction;
    /**
     * True for the full list; false for a favorites-only view, where unfavoriting a vehicle
     * removes its row.
     */
    private boolean isShowAll = true;

    /**
     * Copies the caller's list so later changes to it don't alter the rows; a null list keeps the
     * current rows but still triggers a redraw.
     */
    public void notifyDataSetChanged(List<RealtimeAuctionVehicleItemBean> items) {
        if (items != null)
            this.items = new ArrayList<>(items);
        if (mFirstItem == null && items != null && !items.isEmpty()) {
            mFirstItem = items.get(0);
        }
        super.notifyDataSetChanged();
    }

    /**
     * 设置showAll属性
     *
     * @param showAll
     */
    public void setShowAll(boolean showAll) {
        // Only stores the flag; nothing is redrawn until the next bind or notify.
        isShowAll = showAll;
    }

    public void setAuction(RealtimeAuctionItemBean auction) {
        mAuction = auction;
    }

    public RealtimeAuctionVehicleNewAdapter(RealtimeAuctionDetailNewActivity context) {
        this.context = context;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is the row index, so ids shift whenever a vehicle is removed.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    public RealtimeAuctionVehicleItemBean getFirstItem() {
        return mFirstItem;
    }

    /**
     * Every row reports TYPE_NORMAL, so isItemViewTypePinned returns false for each row here.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it has no tag or is tagged TYPE_NORMAL; the cast
        // assumes any tag on these views is an Integer.
        if (convertView == null
                || (convertView.getTag() != null && ((Integer) convertView.getTag()).intValue() != TYPE_NORMAL)) {
            convertView = View.inflate(context, R.layout.auction_realtime_vehicle_item_new, null);
        }
        // Tagging the view marks it as reusable for the next recycle pass.
        convertView.setTag(TYPE_NORMAL);
        // Child views are looked up by id on every bind rather than cached in a holder.
        ImageView temp = (ImageView) convertView.findViewById(R.id.temp);
        TextView tv_title = (TextView) convertView.findViewById(R.id.title);
        TextView tv_price = (TextView) convertView.findViewById(R.id.price);
        TextView tv_bid_price = (TextView) convertView.findViewById(R.id.tv_bid_price);
        TextView tv_info = (TextView) convertView.findViewById(R.id.info);
        TextView tv_status = (TextView) convertView.findViewById(R.id.status);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.thrumb);
        TextView no = (TextView) convertView.findViewById(R.id.no);
        final ImageView iv_addcar = (ImageView) convertView.findViewById(R.id.iv_new_addcar);
        final TextView tv_temp = (TextView) convertView.findViewById(R.id.tv_temp);
        final TextView tv_price_start = (TextView) convertView.findViewById(R.id.tv_price_start);
        LinearLayout price_start = (LinearLayout) convertView.findViewById(R.id.price_start);
        final TextView licenseCode = (TextView) convertView.findViewById(R.id.tv_plate);
        final TextView tv_notOnTheScene = (TextView) convertView.findViewById(R.id.tv_not_on_the_scene);
        TextView tv_status_new = (TextView) convertView.findViewById(R.id.tv_status);
        ImageView iv_add_status = (ImageView) convertView.findViewById(R.id.iv_add_status);
        LinearLayout ll_star = (LinearLayout) convertView.findViewById(R.id.ll_star);
        ImageView iv_star = (ImageView) convertView.findViewById(R.id.iv_star);
        final LinearLayout verify_layout = (LinearLayout) convertView.findViewById(R.id.verify_layout);
        ImageView iv_ad = (ImageView) convertView.findViewById(R.id.iv_ad);
        ImageView noSeePrice = (ImageView) convertView.findViewById(R.id.no_see_price);
        ImageView iv_close = (ImageView) convertView.findViewById(R.id.iv_ac_close);
        Button verify_bt = (Button) convertView.findViewById(R.id.verify_btn);
        //屏蔽列表广告详解
        verify_bt.setVisibility(View.GONE);
        context.getString(R.string.ten_thousand_yuan);

        // Held final so the click listeners below act on this exact vehicle bean, not whatever the
        // position later maps to.
        final RealtimeAuctionVehicleItemBean auction = items.get(position);
        if (auction.isNewAuction) {
            iv_add_status.setVisibility(View.VISIBLE);
        } else {
            iv_add_status.setVisibility(View.GONE);
        }
        // The star line shows only when version is "4" and needCheck is "1"; empty ratings print
        // as 0, e.g. skeletonStar "3" with the others empty gives "骨架:3星 外观:0星 内饰:0星".
        if ("4".equals(auction.version) && "1".equals(auction.needCheck)) {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText("骨架:" + (TextUtils.isEmpty(auction.skeletonStar) ? "0" : auction.skeletonStar) + "星 外观:" + (TextUtils.isEmpty(auction.facadeStar) ? "0" : auction.facadeStar) + "星 内饰:" + (TextUtils.isEmpty(auction.interiorStar) ? "0" : auction.interiorStar) + "星");
        } else {
            tv_price.setVisibility(View.GONE);
        }


        // Hidden for a zero or negative price, so vehicles without a bid show no bid line.
        setBidPrice(tv_bid_price, auction.preBidPrice);

        if (TextUtils.isEmpty(auction.statusName)) {
            tv_status.setVisibility(View.GONE);
        } else {
            tv_status.setText(auction.statusName);
            tv_status.setVisibility(View.VISIBLE);
        }

        String mileage;
        if (TextUtils.isEmpty(auction.showMileage)) {
            mileage = "里程不详";
        } else {
            mileage = auction.showMileage;
        }
        List<String> infoList = new ArrayList<>();
        // The registration date is used only when vehicleCard is non-empty and not "0" and the
        // date itself is non-empty; otherwise the unregistered placeholder is shown.
        if (TextUtils.isEmpty(auction.vehicleCard) || "0".equals(auction.vehicleCard)
                || TextUtils.isEmpty(auction.registerLicenseDate)) {
            infoList.add("未上牌");
        } else {
            infoList.add(auction.registerLicenseDate);
        }

        if (!TextUtils.isEmpty(auction.licenseCode)){
            licenseCode.setVisibility(View.VISIBLE);
            licenseCode.setText(auction.licenseCode);
        }else {
            licenseCode.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(auction.carLocationStr)) {
            tv_notOnTheScene.setText(auction.carLocationStr);
            tv_notOnTheScene.setVisibility(View.VISIBLE);
            // Selection is set explicitly in every branch because a recycled view may still carry
            // the previous row's selected state.
            if (auction.carLocationStr.length() > 8) {//车辆位置判断是否选中
                tv_notOnTheScene.setSelected(true);
            } else {
                tv_notOnTheScene.setSelected(false);
            }
        } else {
            tv_notOnTheScene.setSelected(false);
            tv_notOnTheScene.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mileage)) {
            infoList.add(mileage);
        } else {
            infoList.add("里程不详");
        }
        if (!TextUtils.isEmpty(auction.usingModel)) {
            infoList.add(auction.usingModel);
        }

        // Joins the parts with " | ", e.g. ["未上牌", "里程不详"] becomes "未上牌 | 里程不详"; usage type is
        // appended only when present.
        String strinfo = "";
        for (String s : infoList) {
            if (strinfo.equals("")) {
                strinfo = s;
            } else {
                strinfo += " | " + s;
            }
        }

        tv_info.setText(strinfo);

        // Zero-pads the order to three digits: 7 becomes "007", 42 becomes "042", and 123 stays
        // "123".
        String strNo = String.valueOf(auction.auctionVehicleOrder);
        if (auction.auctionVehicleOrder < 10) {
            strNo = "00" + strNo;
        } else if (auction.auctionVehicleOrder < 100) {
            strNo = "0" + strNo;
        }

        no.setText(strNo);

        // The stored photo path is appended to the server image base; a null path shows the
        // default drawable directly.
        if (auction.firstPhotoUrl != null) {
            ImageLoaderUtil.download(Proxyer.serverImageURL + auction.firstPhotoUrl, imageView, R.drawable.aution_detai_list_default);
        } else {
            imageView.setImageResource(R.drawable.aution_detai_list_default);
        }
        // The banner appears only while both isShowAll and the global flag are on, and never for a
        // logged-in certified merchant. Exactly one row carries it: row 1 when there are 3
        // vehicles, row 2 when there are more, row 0 when there are fewer.
        if (isShowAll && Constant.ISSHOWADV) {
            if (ProfileManager.getInstance().isCerMerchant() && LoginManager.getInstance().isLogined()) {
                verify_layout.setVisibility(View.GONE);
            } else {
                try {
                    if (items.size() == 3) {
                        if (position == 1) {
                            verify_layout.setVisibility(View.VISIBLE);
                        } else {
                            verify_layout.setVisibility(View.GONE);
                        }
                    } else if (items.size() > 3) {
                        if (position == 2) {
                            verify_layout.setVisibility(View.VISIBLE);
                        } else {
                            verify_layout.setVisibility(View.GONE);
                        }
                    } else if (items.size() < 3) {
                        if (position == 0) {
                            verify_layout.setVisibility(View.VISIBLE);
                        } else {
                            verify_layout.setVisibility(View.GONE);
                        }
                    } else {
                        verify_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            verify_layout.setVisibility(View.GONE);
        }
        // Captured at bind time for the click handler; when logged in, a value other than 0 or 1
        // leaves the star as the recycled view had it.
        final int favorite = auction.isFavorite;
        if (LoginManager.getInstance().isLogined()) {
            if (favorite == 1) {
                iv_star.setVisibility(View.VISIBLE);
                iv_star.setImageResource(R.drawable.favorite_on);
            } else if (favorite == 0) {
                iv_star.setVisibility(View.VISIBLE);
                iv_star.setImageResource(R.drawable.favorite_off);
            }
        } else {
            //未登录的时候默认显示不收藏
            iv_star.setVisibility(View.VISIBLE);
            iv_star.setImageResource(R.drawable.favorite_off);
        }
        // Source "av" prefixes a blue tag and makes the star INVISIBLE, keeping its space; "gw"
        // prefixes a green tag. Other sources get no prefix. The prefix colors only take effect
        // because the title is parsed as HTML below.
        String tempType = "";// 临时拍
        if ("av".equals(auction.source)) {  // 临时
            tv_temp.setVisibility(View.GONE);
            tv_temp.setTextColor(context.getResources().getColor(R.color.blue_505fbb));
            tv_temp.setText("");
            tempType = "<font color='#505fbb'>【临时】</font>";
            iv_star.setVisibility(View.INVISIBLE);
        } else if ("gw".equals(auction.source)) {//公务
            tv_temp.setVisibility(View.GONE);
            tv_temp.setTextColor(context.getResources().getColor(R.color.green_ACB842));
            tv_temp.setText("【公务】");
            tempType = "<font color='#ACB842'>【公务】</font>";
        }
        // The title is also parsed as HTML, and a null title is appended as the text "null" by
        // string concatenation.
        tv_title.setText(Html.fromHtml(tempType + auction.title));

        // 加监听，通知前后台改变收藏状态
        ll_star.setOnClickListener(new View.OnClickListener() {
            // The add-or-remove decision uses the favorite value captured at bind time, not the
            // bean's current value. Both requests pass the user id, the vehicle id and "2".
            @Override
            public void onClick(View view) {
                Log.d("test", "isLogined:" + LoginManager.getInstance().isLogined());
                if (LoginManager.getInstance().isLogined()) {
                    if (favorite == 1) {// 已经收藏则删除
                        Log.d("test", "去掉收藏:" + auction.id + "/" + auction.title + " showall:" + isShowAll);
                        Proxyer.getInstance().removeFavorite(new NetworkListener() {
                            @Override
                            public void onSuccessed(JSONObject object) {
                                context.showToast(R.string.del_fav_ok);
                                Log.d("test", "去掉显示" + auction.title + " showall:" + isShowAll);
                                //更新数据
                                setIsFavorite(items.indexOf(auction), 0);
                                // Tab 1 sets the concern-refresh flag and tab 2 the all-refresh
                                // flag; any other tab value sets neither.
                                switch (context.status_tab) {
                                    case 1:
                                        context.mNeedConcernRefresh = true;
                                        break;
                                    case 2:
                                        context.mNeedAllRefresh = true;
                                        break;
                                }
                            }

                            @Override
                            public void onFailed(String errcode, String errMessage) {
                                Log.d("test", "去掉显示" + auction.title + " 失败:" + errMessage);
                            }
                        }, ProfileManager.getInstance().getUserID(), auction.id, "2");
                    } else if (favorite == 0) {// 未收藏则添加
                        Log.d("test", "添加收藏:" + auction.id + "/" + auction.title);
                        Proxyer.getInstance().saveFavorite(new NetworkListener() {
                            @Override
                            public void onSuccessed(JSONObject object) {
                                context.showToast(R.string.add_fav_ok);
                                //更新数据
                                setIsFavorite(items.indexOf(auction), 1);
                                switch (context.status_tab) {
                                    case 1:
                                        context.mNeedConcernRefresh = true;
                                        break;
                                    case 2:
                                        context.mNeedAllRefresh = true;
                                        break;
                                }
                            }

                            // A failed add is ignored, leaving the star unchanged.
                            @Override
                            public void onFailed(String errcode, String errMessage) {

                            }
                        }, ProfileManager.getInstance().getUserID(), auction.id, "2");
                    }
                } else {
                    //未登录，交给监听处理
                    if (oRavcListener != null) {
                        // A logged-out user's star tap goes to the same certification callback as
                        // the banner.
                        oRavcListener.onCertificationClick();
                    }
                }
            }
        });

        // Closing turns off the global flag, so the banner stays hidden on every row bound
        // afterwards, not just this one.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                verify_layout.setVisibility(View.GONE);
                Constant.ISSHOWADV = false;
            }
        });
        // Banner taps route to the certification callback when a listener is set.
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (oRavcListener != null) {
                    oRavcListener.onCertificationClick();
                }
            }
        });

        //起拍价图片显示的控制
        final boolean isBindWX = auction.isBindWX == 1;
        // Util.setPriceStart decides how the start price and its hidden-price image show, given
        // whether the user is WeChat-bound and has favorited the vehicle; a field value of 1 means
        // true, anything else false.
        final boolean isFavorite = auction.isFavorite == 1;
        Util.setPriceStart(auction.startPrice,context,price_start,tv_price_start,noSeePrice,isBindWX,isFavorite);
        return convertView;
    }

    /**
     * Shows the price divided by 10000, e.g. 125000 is formatted from 12.5. The color span runs
     * from character 4 to the end, so the formatted string must be at least 4 characters long.
     */
    private void setBidPrice(TextView tv_bid_price, double bidPrice) {
        if (bidPrice > 0) {
            tv_bid_price.setVisibility(View.VISIBLE);
            String strError = context.getString(R.string.bid_price, Util.formatCurrency(bidPrice / 10000));
            tv_bid_price.setText(Util.setTextStyle(context, strError, 4, strError.length(), R.color.c_ff6d4b));
        } else {
            tv_bid_price.setVisibility(View.GONE);
        }
    }

    /**
     * 更新收藏状态
     *
     * @param position
     * @param status
     */
    private void setIsFavorite(final int position, final int status) {
        // The position is looked up from the vehicle when the request succeeds; a vehicle that is
        // no longer in the list gives -1 and is skipped.
        if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
            // Posted to the UI thread because it mutates the list backing the ListView and then
            // notifies it.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("test", "改变收藏:" + position + " = " + status);
                    RealtimeAuctionVehicleItemBean auction = items.get(position);
                    auction.isFavorite = status;
                    // In the favorites-only view, an unfavorited vehicle is removed; if that
                    // empties the list, onDataRefresh fires before the redraw.
                    if (!isShowAll) {
                        if (status == 0) {
                            items.remove(position);
                        }
                    }
                    if (oRavcListener != null && items.size() == 0) {
                        oRavcListener.onDataRefresh();
                    }
                    // Calls the inherited no-argument notify, so the list is not copied and
                    // mFirstItem is untouched.
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * status 1 已收藏    0 未收藏
     *
     * @param position 点击位置
     * @param status   收藏状态
     * @param first    列表位置与数据下标的偏移
     * @param listView listView
     * @param inFavor  是否从列表中移除该车辆
     */
    public void updataView(int position, int status, int first, ListView listView, boolean inFavor) {
        // position is a ListView position; subtracting start gives the child index among visible
        // views, and subtracting first gives the data index. E.g. first 1, start 3, position 5
        // gives child 2 and item 4. Rows off screen are left untouched, including their data.
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        if (position >= start && position <= end) {
            // 获取指定位置view对象
            View view = listView.getChildAt(position - start);
            ImageView iv_favorite = (ImageView) view.findViewById(R.id.iv_star);
            List<RealtimeAuctionVehicleItemBean> temp1 = items;
            RealtimeAuctionVehicleItemBean temp2 = temp1.get(position - first);
            if (status == 1) {
                iv_favorite.setVisibility(View.VISIBLE);
                iv_favorite.setImageResource(R.drawable.favorite_on);
            } else if (status == 0) {
                iv_favorite.setVisibility(View.VISIBLE);
                iv_favorite.setImageResource(R.drawable.favorite_off);
            }
            temp2.isFavorite = status;
            this.items.set(position - first, temp2);
            // With inFavor the vehicle is removed and the list redrawn; otherwise only the star
            // image and the bean change, without a notify.
            if (inFavor) {
                this.items.remove(temp2);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * @param position       车辆位置
     * @param currentBidMony 该车辆的出价
     * @param first          列表位置与数据下标的偏移
     * @param listView       listView
     */
    public void updataBidPrice(int position, double currentBidMony, int first, ListView listView) {
        // Same position mapping as updataView; the visible row's text is updated directly and the
        // new price is stored on the bean so later binds show it. No notify is issued.
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        if (position >= start && position <= end) {
            // 获取指定位置view对象
            View view = listView.getChildAt(position - start);
            TextView tvBidPrice = (TextView) view.findViewById(R.id.tv_bid_price);
            List<RealtimeAuctionVehicleItemBean> temp1 = items;
            RealtimeAuctionVehicleItemBean temp2 = temp1.get(position - first);
            setBidPrice(tvBidPrice, currentBidMony);
            temp2.preBidPrice = currentBidMony;
            this.items.set(position - first, temp2);
        }
    }

    /**
     * Tells the pinned-section list which view types stick to the top.
     */
    @Override public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_PINNED;
    }

    /**
     * Can be replaced at any time; null turns off all callbacks.
     */
    public void setOnRealtimeAuctionVehicleItemClickListener(
            OnRealtimeAuctionVehicleItemClickListener oRavcListener) {
        this.oRavcListener = oRavcListener;
    }

    /**
     * onCertificationClick fires for banner taps and for star taps while logged out; onDataRefresh
     * fires when the favorites-only list becomes empty.
     */
    public interface OnRealtimeAuctionVehicleItemClickListener {

        public void onAttentionChange(ImageView ivAttention, boolean isFavorite, String id);

        public void onCertificationClick();

        public void onDataRefresh();
    }

}
