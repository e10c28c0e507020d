/*
 * Supplies and fills the rows that VerticalMarqueeView scrolls, using a list of auction notices.
 * getView inflates a blank row, and setItem writes into it the title, a shortened city and a short
 * date label. On normal rows, setItem also attaches a tap handler that opens the notice list once
 * calendar permissions are granted. A notice whose title equals the no-notice hint string is shown
 * as its title alone, and no tap handler is attached to it. The constructor rejects null or empty
 * lists, so the view can always read item 0. One SimpleDateFormat is shared by subDate and
 * getOldDate.
 */
package com.solvirio.autostreets.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.home.NoticeListActivity;
import com.solvirio.autostreets.home.beans.AuctionNoticeListBean;
import com.solvirio.autostreets.util.PermissionUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VerticalMarqueeAdapter {

    private List<AuctionNoticeListBean.NoticesBean> mDatas;
    private Activity mActivity;
    /**
     * Month-day pattern with literal Chinese separators; notice dates from getDateMMDD are
     * compared as strings against this format's output, so they must follow the same pattern.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");


    public VerticalMarqueeAdapter(List<AuctionNoticeListBean.NoticesBean> datas, Activity activity) {
        this.mDatas = datas;
        this.mActivity = activity;
        if (datas == null || datas.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public AuctionNoticeListBean.NoticesBean getItem(int position) {
        return mDatas.get(position);
    }

    public View getView(VerticalMarqueeView parentView) {
        // Inflated with no parent, so the row gets its LinearLayout params when the marquee adds
        // it, and the marquee then resizes it in onMeasure.
        return LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_view_flipper, null);
    }

    public void setItem(View convertView, final AuctionNoticeListBean.NoticesBean item) {
        TextView noticeTitleView = (TextView) convertView.findViewById(R.id.tv_notice_title);
        TextView addressView = (TextView) convertView.findViewById(R.id.address_tv);
        TextView dataView = (TextView) convertView.findViewById(R.id.data_tv);

        // The placeholder title is recognised by matching it against the string resource, read
        // through the app's current top activity.
        if (item.getTitle().equals(AutoStApp.getInstance().getTopActivity().getString(R.string.no_notice_hint))) {
            noticeTitleView.setText(item.getTitle());
            addressView.setVisibility(View.GONE);
            dataView.setVisibility(View.GONE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.VISIBLE);
            addressView.setText(subCity(item.getCity()));
            dataView.setText(subDate(item.getDateMMDD()));
            noticeTitleView.setText(item.getTitle());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAllNotice();
                }
            });
        }
    }

    private void showAllNotice() {

        // Below API 23, permissions are granted at install time, so the list opens at once.
        if (Build.VERSION.SDK_INT < 23) {
            openAllNoticeActivity();
        } else {
            boolean isReadGranted = ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;

            boolean isWriteGranted = ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
            // If either permission is missing, both are requested through the activity, and the
            // list is not opened here; the result arrives in the activity's
            // onRequestPermissionsResult with PermissionUtil.PERMISSION_CALENDAR_REQ.
            if (!isReadGranted || !isWriteGranted) {
                mActivity.requestPermissions(
                        new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission
                                .READ_CALENDAR},
                        PermissionUtil.PERMISSION_CALENDAR_REQ);
            } else {
                openAllNoticeActivity();
            }
        }
    }

    private void openAllNoticeActivity() {
        Intent intent1 = new Intent(mActivity, NoticeListActivity.class);
        mActivity.startActivity(intent1);
    }

    /**
     * Turns today's and tomorrow's dates into word labels; other dates lose leading zeros through
     * a regex that drops any 0 not preceded by a digit, so "03月05日" becomes "3月5日" while "10月20日"
     * is unchanged.
     */
    private String subDate(String date) {
        if (TextUtils.isEmpty(date)) return "";
        Date today = new Date(System.currentTimeMillis());
        String todayStr = simpleDateFormat.format(today);
        if (date.equals(todayStr)) {
            return "今天";
        } else if (date.equals(getOldDate(1))) {
            return "明天";
        }

        // Strip leading zeros of month and day
        return date.replaceAll("(?<!\\d)0", "");
    }

    /**
     * Shortens a city name to fit the row: a name of exactly three characters loses any "市" in it,
     * a name of four or more characters becomes its first two characters plus "...", and names of
     * up to two characters pass through unchanged.
     */
    private String subCity(String cityStr) {
        if (TextUtils.isEmpty(cityStr)) {
            return "";
        }
        if (cityStr.length() == 3) {
            return cityStr.replace("市", "");
        } else if (cityStr.length() > 2) {
            return cityStr.substring(0, 2) + "...";
        } else {
            return cityStr;
        }
    }

    /**
     * Returns the date distanceDay days from now in the shared pattern. Calendar is lenient, so
     * adding past the end of a month rolls over; for example, the 31st plus 1 becomes the 1st of
     * the next month.
     */
    public String getOldDate(int distanceDay) {
        Date date = new Date();
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        cd.set(Calendar.DATE, cd.get(Calendar.DATE) + distanceDay);
        Date date1 = null;
        try {
            // Parsing the formatted string gives a date with the same month and day in the default
            // year, so formatting it again yields the same string.
            date1 = simpleDateFormat.parse(simpleDateFormat.format(cd.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return simpleDateFormat.format(date1);

    }

}
