/*
 * Feeds a RecyclerView with one header row followed by one row per deposit record. Position 0 is
 * always the header, bound to the title given at construction, and position n maps to list index
 * n-1. The count is therefore the list size plus one, so an empty list still shows the header.
 * Each record row formats its freeze time relative to the current day, loads the vehicle photo
 * with Glide and joins the record's details into one line. changeData swaps in a new list and
 * redraws every row.
 */
package com.solvirio.autostreets.deposit;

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
import com.solvirio.autostreets.deposit.bean.DepositBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 保证金明细adapter
 */

public class DepositDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "DepositDetailAdapter";
    /**
     * View type ids. onCreateViewHolder treats any type other than TYPE_HEAD as a record row.
     */
    private static final int TYPE_HEAD = 101;
    private static final int TYPE_ITEM = 102;

    private Context mContext;
    private List<DepositBean> mList;
    private String mTitle;

    public DepositDetailAdapter(Context context, List<DepositBean> list, String title) {
        this.mContext = context;
        // Keeps the caller's list reference and reads it at bind time, until changeData replaces
        // it.
        this.mList = list;
        this.mTitle = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_HEAD == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.deposit_detail_head_layout, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_deposit_item_layout, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            headHolder.bindView(mTitle);
        } else {
            // Offset by one for the header, so position 1 shows the first record.
            DepositBean bean = mList.get(position - 1);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.bindView(bean, mContext);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    public void changeData(List<DepositBean> list){
        // The new list is stored as given, and notifyDataSetChanged rebinds every row, the header
        // included.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return TYPE_HEAD;
        } else {
            return TYPE_ITEM;
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once, when the row is created, so bindView only has to
            // set the text.
            titleView = (TextView) itemView.findViewById(R.id.deposit_detail_title_id);
        }

        public void bindView(String title) {
            titleView.setText(title);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView myDepositItemDate;//日期
        private TextView myDepositItemTime;//时间
        private ImageView myDepositItemImg;//标题图片
        private TextView myDepositItemTitle;//标题
        private TextView myDepositItemDescription;//标题描述
        private TextView myDepositItemStatus;//保证金状态
        private TextView myDepositItemFreeze;//保证金类型

        public ItemViewHolder(View itemView) {
            super(itemView);
            myDepositItemDate = itemView.findViewById(R.id.my_deposit_item_date);
            myDepositItemTime = itemView.findViewById(R.id.my_deposit_item_time);
            myDepositItemTitle = itemView.findViewById(R.id.my_deposit_item_title);
            myDepositItemDescription = itemView.findViewById(R.id.my_deposit_item_description);
            myDepositItemStatus = itemView.findViewById(R.id.my_deposit_item_status);
            myDepositItemFreeze = itemView.findViewById(R.id.my_deposit_item_freeze);
            myDepositItemImg = itemView.findViewById(R.id.my_deposit_item_img);
        }

        public void bindView(DepositBean bean, Context context) {
            // The freeze time is read as epoch milliseconds and split into fields in the device's
            // default time zone.
            long timeStamp = bean.getFreezeTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp);
            int year = calendar.get(Calendar.YEAR);//年
            int month = calendar.get(Calendar.MONTH) + 1;//月
            int day = calendar.get(Calendar.DAY_OF_MONTH);//日
            int dayForYear = calendar.get(Calendar.DAY_OF_YEAR);//年中的天
            int hour = calendar.get(Calendar.HOUR_OF_DAY);//时
            int minute = calendar.get(Calendar.MINUTE);//分

            int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);//周中的天
            String[] weeks = context.getResources().getStringArray(R.array.week);

            //获取当前的时间
            Calendar currentCalendar = Calendar.getInstance();
            int currentYear = currentCalendar.get(Calendar.YEAR);//当前年
            int currentDayForYear = currentCalendar.get(Calendar.DAY_OF_YEAR);//当前年的天


            // The same year and the same day of year mean today, shown as 24-hour HH:mm; for
            // example 9:05 becomes 09:05.
            if (year == currentYear && dayForYear == currentDayForYear) {
                //如果是当前年且是当前年的当前一天
                myDepositItemDate.setText("今天");
                myDepositItemTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
            } else if (year == currentYear && dayForYear == currentDayForYear - 1) {
                //如果是当年且是当前年的昨天
                myDepositItemDate.setText("昨天");
                // Reached when the record falls on the day before today within the same year, for
                // example day 45 against current day 46.
                myDepositItemTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
            } else if (year == currentYear - 1 && currentDayForYear == 1 && month == 12 && day == 31) {
                //如果不是同一年则要进行年份的判断如果当前年-1 还是今年的第一天那么也算作昨天
                myDepositItemDate.setText("昨天");
                // Covers the year boundary: today is January 1 and the record is December 31 of
                // the previous year. The day-of-year check above cannot catch this case, because
                // current day 1 minus 1 gives 0.
                myDepositItemTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
            } else {
                //其他情况的处理 星期日期
                myDepositItemDate.setText(weeks[dayForWeek - 1]);
                // Any other date shows the weekday name from R.array.week and the zero-padded
                // month and day as MM-dd. The array is indexed by DAY_OF_WEEK minus one, so Sunday
                // (value 1) takes index 0.
                myDepositItemTime.setText(String.format("%02d", month) + "-" + String.format("%02d", day));
            }
            //设置状态
            myDepositItemStatus.setText(bean.getAucVehicleType());
            //加载图片
            Glide.with(context).load("http://images.example/" + bean.getPhotoUrl()).crossFade().placeholder(R.drawable.group_model_default).into(myDepositItemImg);

            //保证金消耗备注
            myDepositItemTitle.setText(bean.getVehicleTitle());
            //保证金来源描述
            List<String> mList = new ArrayList<>();
            // Area, license years and license code are added only when they are non-empty. Mileage
            // always adds an entry, using a placeholder text when it is empty, so the description
            // is never empty.
            if (!TextUtils.isEmpty(bean.getAuArea())) {
                mList.add(bean.getAuArea());
            }
            if (!TextUtils.isEmpty(bean.getRegisterLicenseYears())) {
                mList.add(bean.getRegisterLicenseYears());
            }
            if (TextUtils.isEmpty(bean.getDisplayMileage())) {
                mList.add("无法显示");
            } else {
                mList.add(bean.getDisplayMileage());
            }
            if (!TextUtils.isEmpty(bean.getLicenseCode())) {
                mList.add(bean.getLicenseCode());
            }
            String str = "";
            // Joins the entries with " | " and leaves no trailing separator. For example, area A,
            // empty years, empty mileage and code C give "A | 无法显示 | C".
            for (int i = 0; i < mList.size(); i++) {
                String string = mList.get(i);
                if (i == mList.size() - 1) {
                    str += string;
                } else {
                    str += string + " | ";
                }
            }
            myDepositItemDescription.setText(str);
        }
    }

    /*
    * 定义item点击接口
    * */
    public interface OnItemClickListener{
        void onItemClick(DepositBean bean);
    }
}
