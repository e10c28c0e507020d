/*
 * Adapter variant that can grow its list in batches, and whose clicks look up the row one place
 * before the tapped adapter position.
 */
package com.solvirio.autostreets.subscribe.adapter;

import com.solvirio.autostreets.subscribe.util.JumpInterface;

import java.util.List;

public class SubscribeSingleAdapter extends SubscribeBaseAdapter {

    public SubscribeSingleAdapter(JumpInterface jumpInterface) {
        super(jumpInterface);
    }

    public void addList(List<SubscribeItem> list) {
        // Appends in place to whatever list mList currently is; after initList or refreshList,
        // that is the caller's own list.
        mList.addAll(list);
        this.notifyDataSetChanged();
    }

    public void refreshList(List<SubscribeItem> list) {
        mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // A tap at adapter position 3 forwards the type, condition id and beans of row 2.
        int page = position - 1;
        int type = mList.get(page).getType();

        int conditionId = -1;
        if (type == TYPE_HEAD || type == TYPE_MORE) {
            conditionId = mList.get(page).getConditionId();

        }
        jumpInterface.jumpTo(type, conditionId, mList.get(page).getConditionBean(), mList.get(page).getBean());

    }
}
