/*
 * Binds a RecyclerView of subscription rows, where each SubscribeItem carries its own type code
 * that picks one of five row layouts: a search-condition header, a vehicle card, a view-all
 * counter, a decoration row and an empty-state row. Holders turn the item's ConditionBean or
 * CarBean into text, icons and images. They report taps back through the adapter's ClickListener
 * methods, using the holder's current adapter position. The adapter then looks that row up in
 * mList and forwards its type, condition id and beans to the JumpInterface; cancel taps are
 * forwarded with the TYPE_DEL code instead.
 */
package com.solvirio.autostreets.subscribe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.subscribe.bean.CarBean;
import com.solvirio.autostreets.subscribe.bean.ConditionBean;
import com.solvirio.autostreets.subscribe.util.ClickListener;
import com.solvirio.autostreets.subscribe.util.JumpInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses share mList and jumpInterface. They may override onItemClick to change how a tapped
 * adapter position maps to a list index.
 */
public abstract class SubscribeBaseAdapter extends RecyclerView.Adapter implements ClickListener {
    /**
     * Rows in display order, indexed directly by adapter position. initList swaps the reference
     * rather than copying, so after that call the adapter reads the caller's own list.
     */
    protected List<SubscribeItem> mList = new ArrayList<>();
    protected JumpInterface jumpInterface;
    /**
     * Row type codes come from SubscribeItem.getType() and are used unchanged as RecyclerView view
     * types and as the first argument to jumpTo. TYPE_DEL is sent to jumpTo by onCancle rather
     * than used as a view type.
     */
    public static final int TYPE_HEAD = 101;
    public static final int TYPE_ITEM = 102;
    public static final int TYPE_MORE = 103;
    public static final int TYPE_DECORATION = 104;
    public static final int TYPE_EMPTY = 105;
    public static final int TYPE_DEL = 106;

    /**
     * Maps each code in a condition's comma-separated skeleton list to the label shown in the
     * header description. Only the keys "1" to "5" are filled in.
     */
    private HashMap<String,String> skeletonMap= new HashMap<>();
    public SubscribeBaseAdapter(JumpInterface jumpInterface) {

        this.jumpInterface = jumpInterface;
        skeletonMap.put("1","一星");
        skeletonMap.put("2","两星");
        skeletonMap.put("3","三星");
        skeletonMap.put("4","四星");
        skeletonMap.put("5","五星");
    }
    /**
     * Holds the given list as is and redraws every row, so later changes the caller makes to that
     * list are seen by the adapter.
     */
    public void initList(List<SubscribeItem> list){
        mList = list;
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates its layout without attaching it to parent, because RecyclerView
        // attaches item views itself. The header, item and more holders get this adapter as their
        // ClickListener, so their taps come back to onItemClick and onCancle.
        BaseViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case TYPE_HEAD:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item_head_layout, parent, false);
                holder = new ItemViewHeaderHolder(itemView, this);
                break;
            case TYPE_ITEM:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item_layout, parent, false);
                holder = new ItemViewHolder(itemView, this);
                break;
            case TYPE_MORE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item_more_layout, parent, false);
                holder = new ItemViewMoreHolder(itemView, this);
                break;
            case TYPE_DECORATION:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item_decor_layout, parent, false);
                holder = new ItemViewDecorHolder(itemView);
                break;
            case TYPE_EMPTY:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item_empty_layout, parent, false);
                holder = new ItemViewEmptyHolder(itemView);
                break;

        }
        return holder;
    }

    /**
     * Every holder created above extends BaseViewHolder, so the cast holds, and each subclass
     * fills its own views from the item at this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bindHolder(mList.get(position));
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onCancle(final int position) {
        // Sends the delete code with the row's condition id and ConditionBean, passing null in
        // place of a car bean.
        int conditionId = mList.get(position).getConditionId();
        jumpInterface.jumpTo(TYPE_DEL,conditionId, mList.get(position).getConditionBean(), null);

    }

    @Override
    public void onItemClick(int position) {
        int type = mList.get(position).getType();

        // -1 means no condition. Only header and view-all rows forward their condition id, so a
        // vehicle card tap sends -1 together with its CarBean.
        int conditionId = -1;
        if (type == TYPE_HEAD || type == TYPE_MORE) {
            conditionId = mList.get(position).getConditionId();

        }
        jumpInterface.jumpTo(type, conditionId, mList.get(position).getConditionBean(), mList.get(position).getBean());

    }

    /**
     * The empty-state layout is static, so binding sets nothing.
     */
    public static class ItemViewEmptyHolder extends BaseViewHolder {
        public ItemViewEmptyHolder(View itemView) {
            super(itemView);
        }


        @Override
        void bindHolder(SubscribeItem item) {

        }
    }

    public static class ItemViewMoreHolder extends BaseViewHolder {
        private TextView countView;
        private ClickListener clickListener;

        public ItemViewMoreHolder(View itemView, ClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            countView = (TextView) itemView.findViewById(R.id.subscribe_more_count);
        }

        @Override
        void bindHolder(SubscribeItem item) {
            // Puts the count inside the label; for example, a count of 12 gives 查看全部(12).
            int count = item.getCount();
            countView.setText("查看全部(" + Integer.toString(count) + ")");
            // The listener is replaced on each bind and reads getAdapterPosition() at tap time. A
            // recycled or moved row therefore reports where it is now, not where it was bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(getAdapterPosition());
                }
            });

        }
    }

    /**
     * Vehicle card showing an image, a status icon, a name, a slash-joined summary, a start or end
     * time and a coloured auction-type badge.
     */
    public static class ItemViewHolder extends BaseViewHolder {
        private ClickListener clickListener;
        ImageView subscribeItemImg;
        ImageView subscribeItemIcon;
        TextView subscribeItemTitle;
        TextView subscribeItemDescription;
        TextView subscribeItemTime;
        TextView subscribeItemType;
        private Context context = null;

        public ItemViewHolder(View itemView, ClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;

            context = itemView.getContext();
            subscribeItemImg = (ImageView) itemView.findViewById(R.id.subscribe_item_img);
            subscribeItemIcon = (ImageView) itemView.findViewById(R.id.subscribe_item_icon);
            subscribeItemTitle = (TextView) itemView.findViewById(R.id.subscribe_item_title);
            subscribeItemDescription = (TextView) itemView.findViewById(R.id.subscribe_item_description);
            subscribeItemTime = (TextView) itemView.findViewById(R.id.subscribe_item_time);
            subscribeItemType = (TextView) itemView.findViewById(R.id.subscribe_item_type);
        }

        @Override
        void bindHolder(SubscribeItem item) {
            CarBean bean = item.getBean();
            // Rows without a CarBean are left untouched. Because holders are recycled, such a row
            // keeps whatever the previous bind showed.
            if (bean == null) {
                return;
            }

            // Loads the picture path appended to a fixed image host prefix, showing the default
            // car drawable until the bitmap arrives.
            Glide.with(context)
                    .load("http://images.vehicle-auction.example/" + bean.getPicUrl())
                    .asBitmap()
                    .placeholder(R.drawable.ic_default_car)
                    .into(subscribeItemImg);
            int auctionStatus = bean.getAuctionStatus();
            // Status 1 picks the start icon; every other value picks the wait icon.
            if (auctionStatus == 1) {
                subscribeItemIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_subscribe_start));
            } else {
                subscribeItemIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_subscribe_wait));
            }
            String title = "";
            if (bean.getVehicleName() == null) {
                title = "";
            } else {
                title = bean.getVehicleName();
            }
            subscribeItemTitle.setText(title);
            String description = "";
            // Each part is added only when it is non-null and non-empty, and every part after the
            // years gets a leading slash. For example, years "2015", empty mileage, licence "L"
            // and city "C" give 2015/L/C, while mileage "3" adds /3万公里 after the years.
            description += bean.getRegisterLicenseYears() != null ? (TextUtils.isEmpty(bean.getRegisterLicenseYears()) ? "" : bean.getRegisterLicenseYears()) : "";
            description += bean.getMileage() != null ? (TextUtils.isEmpty(bean.getMileage()) ? "" : "/" + bean.getMileage()+"万公里") : "";
            description += bean.getLicenseName() != null ? (TextUtils.isEmpty(bean.getLicenseName()) ? "" : "/" + bean.getLicenseName()) : "";
            description += bean.getCityName() != null ? (TextUtils.isEmpty(bean.getCityName()) ? "" : "/" + bean.getCityName()) : "";

            // When the years part is missing, the next part still begins with a slash (for example
            // /3万公里/C), so that one leading slash is dropped.
            if (description.startsWith("/"))
                description = description.substring(1,description.length());
            subscribeItemDescription.setText(description);

            long time = 0;
            // The end time is used only when both status and auction type are 1; every other pair
            // uses the start time. The same test below picks the matching label.
            if (auctionStatus == 1&&bean.getAuctionType()==1) {
                time = bean.getEndTime();
            } else {
                time = bean.getStartTime();
            }
            // The timestamp is read as epoch milliseconds and formatted in the device's default
            // time zone, with two spaces between date and time.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            cal.setTimeInMillis(time);
            String formatTimeStr = (dateFormat.format(cal.getTime()));
            if (auctionStatus == 1&&bean.getAuctionType()==1){
                subscribeItemTime.setText("结束时间:"+formatTimeStr);
            }else {
                subscribeItemTime.setText("开始时间:"+formatTimeStr);
            }


            int type = bean.getAuctionType();

            // Types 1, 0 and 5 each get their own label, text colour and background. Any other
            // value leaves the badge as the recycled view last had it.
            if (type == 1) {
                subscribeItemType.setText("在线拍");
                subscribeItemType.setTextColor(itemView.getContext().getResources().getColor(R.color.c_588ee4));
                subscribeItemType.setBackgroundResource(R.drawable.shape_online);
            } else if (type == 0) {
                subscribeItemType.setText("同步拍");
                subscribeItemType.setTextColor(itemView.getContext().getResources().getColor(R.color.c_92A432));
                subscribeItemType.setBackgroundResource(R.drawable.shape_syc);
            } else if (type == 5) {
                subscribeItemType.setText("全网拍");
                subscribeItemType.setTextColor(itemView.getContext().getResources().getColor(R.color.c_4f5cbc));
                subscribeItemType.setBackgroundResource(R.drawable.shape_allnet);
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(getAdapterPosition());
                }
            });

        }




    }

    /**
     * Unlike the other holders, this one is non-static, because bindHolder reads the adapter's
     * skeletonMap.
     */
    public class ItemViewHeaderHolder extends BaseViewHolder {

        private Context context = null;
        private ClickListener clickListener;
        ImageView subscribeHeadLogo;
        TextView subscribeHeadTitle;
        TextView subscribeHeadDesc;
        ImageView subscribeHeadCancel, subscribeHeadArrow;


        public ItemViewHeaderHolder(View itemView, ClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            context = itemView.getContext();

            subscribeHeadLogo = (ImageView) itemView.findViewById(R.id.subscribe_head_logo);
            subscribeHeadTitle = (TextView) itemView.findViewById(R.id.subscribe_head_title);
            subscribeHeadDesc = (TextView) itemView.findViewById(R.id.subscribe_head_desc);
            subscribeHeadCancel = (ImageView) itemView.findViewById(R.id.subscribe_head_cancel);
            subscribeHeadArrow = (ImageView) itemView.findViewById(R.id.subscribe_head_arrow);

        }

        @Override
        void bindHolder(SubscribeItem item) {

            ConditionBean conditionBean = item.getConditionBean();
            if (conditionBean == null) {
                return;
            }

            // A set flag of 0 hides cancel and arrow. Further down it also cuts the description to
            // the city part and makes the row ignore taps.
            if (conditionBean.getSetFlag() == 0) {
                subscribeHeadCancel.setVisibility(View.GONE);
                subscribeHeadArrow.setVisibility(View.GONE);
            } else {
                subscribeHeadCancel.setVisibility(View.VISIBLE);
                subscribeHeadArrow.setVisibility(View.VISIBLE);
            }


            Glide.with(context)
                    .load("http://img.vehicle-cdn.example/" + conditionBean.getBrandLogo())
                    .asBitmap()
                    .placeholder(R.drawable.ic_default_logo)
                    .into(subscribeHeadLogo);
            // Captured as final so the cancel listener can use it. When it is false, a cancel at
            // adapter position 4 reports row 3.
            final boolean isOut = item.isOut();

            // items not shown on the overview page map one-to-one, others are shifted by one
            subscribeHeadCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOut) {
                        clickListener.onCancle(getAdapterPosition());
                    } else {
                        clickListener.onCancle(getAdapterPosition() - 1);
                    }
                }
            });
            String title = "";
            String brand = "";
            String series = "";
            // A brand or series equal to 不限 counts as unset and adds nothing to the title.
            if (conditionBean.getBrandName() != null && !"不限".equals(conditionBean.getBrandName())) {
                brand = conditionBean.getBrandName() + " ";
            }
            if (conditionBean.getSeriesName() != null && !"不限".equals(conditionBean.getSeriesName())) {
                series = conditionBean.getSeriesName();
            }
            title = brand + series;
            // If both are unset, the title falls back to 不限. If the series already starts with the
            // brand, the repeated brand is cut from the series: brand X and series XY give "X " +
            // "Y" = X Y.
            if (TextUtils.isEmpty(title)) {
                title = "不限";
            } else if (series.startsWith(brand.trim())) {
                title = brand + series.substring(brand.trim().length(), series.length());
            }

            subscribeHeadTitle.setText(title);

            String desc = "";
            // City and licence each end with " | " so parts can be joined directly. The licence is
            // kept aside because it is added only when the set flag is non-zero.
            desc += conditionBean.getCityName() != null ? (TextUtils.isEmpty(conditionBean.getCityName()) ? "" : conditionBean.getCityName() + " | ") : "";
            String license = conditionBean.getLicenseName() != null ? (TextUtils.isEmpty(conditionBean.getLicenseName()) ? "" : conditionBean.getLicenseName() + " | ") : "";


            //年份
            String allYear = " ";
            // The local isEmpty decides here, so the extra values it treats as unset also count as
            // no bound. For example, min "2" with max "5" gives 2到5年 | , and min "2" alone gives
            // 2年以上 | .
            if (isEmpty(conditionBean.getAgeMax()) && isEmpty(conditionBean.getAgeMin())) {
                allYear = "";
            } else {
                if (isEmpty(conditionBean.getAgeMax())) {
                    allYear = conditionBean.getAgeMin() + "年以上 | ";
                } else {
                    if (isEmpty(conditionBean.getAgeMin())) {
                        allYear = conditionBean.getAgeMax() + "年以下 | ";

                    } else {

                        allYear = conditionBean.getAgeMin() + "到" + conditionBean.getAgeMax() + "年 | ";

                    }
                }

            }

            //里程

            String allMile = " ";
            // Same four cases as the age range, using mileage units; with both bounds unset the
            // part is dropped.
            if (isEmpty(conditionBean.getMileageMax()) && isEmpty(conditionBean.getMileageMin())) {

                allMile = "";

            } else {
                if (isEmpty(conditionBean.getMileageMax())) allMile = conditionBean.getMileageMin() + "万公里以上 | ";
                else {
                    if (isEmpty(conditionBean.getMileageMin()))
                        allMile = conditionBean.getMileageMax() + "万公里以下 | ";
                    else {

                        allMile = conditionBean.getMileageMin() + "到" + conditionBean.getMileageMax() + "万公里 | ";


                    }
                }

            }

            String skeletonStr="";
            if (!TextUtils.isEmpty(conditionBean.getSkeleton())){
                String skeleton = conditionBean.getSkeleton();
                // Codes are sorted as strings before lookup, so "3,1" lists the 一星 label first.
                // Each label is followed by a single space, not a separator.
                String [] arr = skeleton.split(",");
                Arrays.sort(arr);
                for (String s : arr) {
                    skeletonStr = skeletonStr + skeletonMap.get(s)  + " " ;
                }
            }

            // With a zero set flag, only the city part stays in desc.
            if (conditionBean.getSetFlag()!=0) desc+= license + allYear + allMile + skeletonStr;

            // Only a trailing " | " is removed, so a trailing space left after skeleton labels
            // stays.
            if (desc.endsWith(" | ")) desc = desc.substring(0, desc.length() - 3);
            // When nothing is left to show (for example, no city and a zero set flag), the
            // description becomes 不限.
            if (desc.trim().equals("")) desc = "不限";
            subscribeHeadDesc.setText(desc);
            final int setFlag = conditionBean.getSetFlag();
            // setFlag is captured at bind time. Taps on a zero-flag row do nothing, while other
            // rows report their current adapter position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setFlag == 0) {
                        return;
                    }
                    clickListener.onItemClick(getAdapterPosition());
                }
            });


        }

        /**
         * Treats null, empty and the strings "0", "11" and "12" alike as an unset range bound.
         */
        private boolean isEmpty(String string) {

            if ((string==null)||(TextUtils.isEmpty(string))||string.equals("0")||string.equals("11")||string.equals("12")) return true;
            else return false;
        }
    }

    /**
     * Decoration row with nothing to bind.
     */
    public static class ItemViewDecorHolder extends BaseViewHolder {
        public ItemViewDecorHolder(View itemView) {
            super(itemView);
        }


        @Override
        void bindHolder(SubscribeItem item) {

        }
    }

    /**
     * Common parent that lets onBindViewHolder hand every row to bindHolder without knowing its
     * type. Because bindHolder is package-private, only holders in this package can implement it.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bindHolder(SubscribeItem item);
    }


}
