/*
 * Shows auction notices in a RecyclerView as one flat list: each date group contributes a header
 * row with its date and weekday, followed by one row per notice. getItemCount, getItemViewType and
 * getItem each rebuild that layout by walking the groups in order. Notice rows carry a reminder
 * checkbox: checking it adds a calendar event through CalendarEventUtil, records the notice id and
 * event id in the shared NoticeReminderBean, and calls the fragment's setReminderSerializeable.
 * Rebinding a row checks that a stored reminder still exists in the calendar.
 */
package com.solvirio.autostreets.home.auctionnotice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.home.beans.AuctionNoticeListBean;
import com.solvirio.autostreets.webView.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Date groups in display order. Each group's notices list must be non-null, because the
     * counting loops call size on it.
     */
    private List<AuctionNoticeListBean> mAuctionNoticeList;
    private NoticeListFragment mNoticeListFragment;
    /**
     * mNoticesBean, mIsCancel and mReminderChecked hold values for the row being bound and are
     * overwritten on each bind.
     */
    private AuctionNoticeListBean.NoticesBean mNoticesBean;
    private boolean mReminderChecked;
    private AuctionNoticeListBean mNoticesListBean;
    private boolean mIsCancel;

    /**
     * The reminder bean may be null; then no reminder ids are read or stored, and queryReminder
     * reports false.
     */
    public NoticeListAdapter(NoticeListFragment noticeListFragment, NoticeReminderBean noticeReminderBean) {
        mAuctionNoticeList = new ArrayList<>();
        this.mNoticeListFragment = noticeListFragment;
        this.mNoticeReminderBean = noticeReminderBean;
    }

    /**
     * Replaces the groups and redraws every row; passing null makes the list empty.
     */
    public void setData(List<AuctionNoticeListBean> list) {
        mAuctionNoticeList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                View view = View.inflate(parent.getContext(), R.layout.notice_list_categroy, null);
                return new CategroyHolder(view);

            case TYPE_ITEM:
                View view2 = View.inflate(parent.getContext(), R.layout.notice_list_item, null);
                return new ViewHolder(view2);
        }
        // Only reached for a view type other than the two returned by getItemViewType.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderCategroy, int position) {
        switch (getItemViewType(position)) {
            case TYPE_CATEGORY_ITEM:
                ((CategroyHolder) viewHolderCategroy).mCategroy.setText((String) getItem(position));
                break;

            case TYPE_ITEM:

                ViewHolder viewHolder = (ViewHolder) viewHolderCategroy;
                mNoticesBean = (AuctionNoticeListBean.NoticesBean) getItem(position);
                // A notice whose status name equals the cancelled label shows the cancel mark
                // instead of the reminder checkbox and arrow.
                mIsCancel = "已取消".equals(mNoticesBean.getStatusName());
                viewHolder.cancel.setVisibility(mIsCancel ? View.VISIBLE : View.GONE);
                viewHolder.reminder.setVisibility(mIsCancel ? View.GONE : View.VISIBLE);
                viewHolder.arrow.setVisibility(!mIsCancel ? View.VISIBLE : View.GONE);
                viewHolder.time.setText(mNoticesBean.getStartTime());
                viewHolder.title.setText(mNoticesBean.getTitle());
                // The recycled holder may still carry a listener from another row. It is removed
                // before the checkbox is reset so that the reset cannot add a calendar event.
                viewHolder.reminder.setOnCheckedChangeListener(null);
                reminderStateChange(viewHolder, false);
                // The position is kept on the checkbox because reminderChecked reads it back to
                // find the notice.
                viewHolder.reminder.setTag(position);
                if (mNoticeReminderBean != null) {
                    mReminderChecked = mNoticeReminderBean.getListCheckedNoticeId().contains(mNoticesBean.getId());
                }
                if (mReminderChecked) {
                    viewHolder.reminder.setOnCheckedChangeListener(null);
                    reminderStateChange(viewHolder, mReminderChecked);
                    // A stored reminder counts only if the calendar still has a reminder row for
                    // its event id. Otherwise the row is reset and made checkable again, the id is
                    // dropped, and the fragment is told.
                    if (!queryReminder(viewHolder.rootView.getContext(), mNoticesBean.getId())) {
                        reminderStateChange(viewHolder, false);
                        setCheckListener(viewHolder);
                        mNoticeReminderBean.removeNoticeId(mNoticesBean.getId());
                        mNoticeListFragment.setReminderSerializeable();
                    }
                } else {
                    setCheckListener(viewHolder);
                }
                // Only active notice rows open the notice page. Otherwise the listener is removed
                // so that a recycled holder does not keep an old one.
                if (isEnabled(position)) {
                    viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(viewHolder.rootView.getContext(), WebViewActivity.class);
                            intent.putExtra("KEY_WEB_URL", ((AuctionNoticeListBean.NoticesBean) getItem(position)).getHtmlUrl());
                            viewHolder.rootView.getContext().startActivity(intent);
                        }
                    });
                } else {
                    viewHolder.rootView.setOnClickListener(null);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions fall at the running totals of group sizes plus one. Example: with
        // groups of 2 and 3 notices, the headers are at positions 0 and 3, and position 4 passes
        // both checks and is an item.
        if (mAuctionNoticeList != null && position >= 0 && position <= getItemCount()) {
            int count = 0;
            for (AuctionNoticeListBean dateItem : mAuctionNoticeList) {
                int size = dateItem.getNotices().size() + 1;
                if (position - count == 0) {
                    return TYPE_CATEGORY_ITEM;
                } else {
                    count += size;
                }
            }
            return TYPE_ITEM;
        }
        return TYPE_ITEM;
    }

    /**
     * Returns the header text for a header position, the NoticesBean for an item position, or null
     * when out of range. Example: with groups of 2 and 3 notices, position 5 lies beyond group
     * one's indexes 0..2, so count becomes 3; in group two the index is 2, which gives
     * notices.get(1).
     */
    public Object getItem(int position) {
        if (mAuctionNoticeList != null && position >= 0 && position <= getItemCount()) {

            int count = 0;
            for (AuctionNoticeListBean dateItem : mAuctionNoticeList) {
                int size = dateItem.getNotices().size() + 1;
                int index = position - count;
                if (index < size) {
                    if (index == 0) {
                        return dateItem.getDate() + " " + dateItem.getWeek();
                    }
                    return dateItem.getNotices().get(index - 1);
                }
                count += size;
            }
            return null;
        }
        return null;
    }

    /**
     * Each group adds its notice count plus one header, so groups of 2 and 3 notices give 7. A
     * null or empty list gives 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mAuctionNoticeList != null && mAuctionNoticeList.size() != 0) {
            for (AuctionNoticeListBean item : mAuctionNoticeList) {
                int size = item.getNotices().size();
                count += size + 1;
            }
            return count;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a notice's id changes when rows are added before it.
        return position;
    }

    /**
     * This listener is attached only while the checkbox can still be checked by the user.
     */
    private void setCheckListener(ViewHolder viewHolder) {
        viewHolder.reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminderChecked(buttonView, isChecked, viewHolder);
            }
        });
    }

    /**
     * Unchecking is ignored. This also makes code-driven unchecks, such as the one after a denied
     * permission, harmless while this listener is attached.
     */
    private void reminderChecked(CompoundButton buttonView, boolean isChecked, ViewHolder viewHolder) {
        if (!isChecked) {
            return;
        }
        boolean result = true;
        // Runtime permission checks exist from Android M; older versions go straight to adding the
        // event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = mNoticeListFragment.checkCalendarPermission();
        }
        if (result) {
            int pos = (int) viewHolder.reminder.getTag();
            // Nothing happens unless the tagged position still holds a notice.
            if (getItem(pos) instanceof AuctionNoticeListBean.NoticesBean) {
                AuctionNoticeListBean.NoticesBean bean = (AuctionNoticeListBean.NoticesBean) getItem(pos);
                long eventId = CalendarEventUtil.addEvent(buttonView.getContext(), viewHolder.title.getText().toString(),
                        bean.getAuctionTimeStart(), bean.getAuctionTimeEnd());
                // On success the checkbox is locked in the set state. The notice-to-event link is
                // stored only when the reminder bean exists.
                if (eventId != -1) {
                    if (mNoticeReminderBean != null) {
                        mNoticeReminderBean.addNoticeId(bean.getId(), eventId);
                        mNoticeListFragment.setReminderSerializeable();
                    }
                    reminderStateChange(viewHolder, isChecked);
                } else {
                    reminderStateChange(viewHolder, false);
                }
                Toast.makeText(buttonView.getContext(), eventId != -1 ? "添加提醒成功" : "添加提醒失败", Toast.LENGTH_LONG).show();
            }
        } else {
            // Without permission the checkbox is unchecked again; that uncheck reaches
            // reminderChecked, which returns at once.
            reminderStateChange(viewHolder, !isChecked);
        }
    }

    /**
     * Looks up the event id stored for the notice and asks CalendarEventUtil.existEvent whether
     * its reminder is still in the calendar.
     */
    private boolean queryReminder(Context context, int id) {
        if (mNoticeReminderBean == null) {
            return false;
        }
        long eventId = mNoticeReminderBean.getEventId(id);
        boolean reminderAdded = com.solvirio.autostreets.home.auctionnotice.CalendarEventUtil.existEvent(context, eventId);
        return reminderAdded;
    }

    /**
     * A set reminder disables the checkbox, so it cannot be unchecked from the list. The label
     * switches between the set text and the remind text.
     */
    private void reminderStateChange(ViewHolder viewHolder, boolean isChecked) {
        viewHolder.reminder.setEnabled(!isChecked);
        viewHolder.reminder.setChecked(isChecked);
        viewHolder.reminder.setText(isChecked ? "已设置" : "提醒");
    }

    /**
     * True only for notice rows whose status is not the cancelled label; header rows are never
     * enabled.
     */
    public boolean isEnabled(int position) {
        boolean isCanceled = getItem(position) instanceof AuctionNoticeListBean.NoticesBean ? "已取消".equals(((AuctionNoticeListBean.NoticesBean) getItem(position)).getStatusName()) : false;
        return getItemViewType(position) != TYPE_CATEGORY_ITEM && !isCanceled;
    }

    /**
     * Maps notice ids to calendar event ids and is shared with the fragment. After each change the
     * adapter calls setReminderSerializeable.
     */
    private NoticeReminderBean mNoticeReminderBean;

    /**
     * Holds the views of one notice row; rootView is the whole row and takes the click that opens
     * the notice page.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView title;
        CheckBox reminder;
        TextView cancel;
        ImageView arrow;
        private View rootView;


        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);
            reminder = itemView.findViewById(R.id.reminder);
            cancel = itemView.findViewById(R.id.cancel);
            arrow = itemView.findViewById(R.id.arrow);
        }
    }

    /**
     * Holds the single text view of a date header row.
     */
    private class CategroyHolder extends RecyclerView.ViewHolder {

        TextView mCategroy;

        private CategroyHolder(View view) {
            super(view);
            mCategroy = (TextView) view.findViewById(R.id.categroy);
        }
    }
}
