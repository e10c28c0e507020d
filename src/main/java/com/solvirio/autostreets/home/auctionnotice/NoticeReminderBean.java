/*
 * Records which notice ids have reminders and the calendar event id for each. It is Serializable
 * so that NoticeListFragment can keep it in a file.
 */
package com.solvirio.autostreets.home.auctionnotice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeReminderBean implements Serializable {
    private List<Integer> listCheckedNoticeId = new ArrayList<>();
    private HashMap<Integer,Long> eventIdMap = new HashMap<>();

    public List<Integer> getListCheckedNoticeId() {
        return listCheckedNoticeId;
    }

    /**
     * Adding an id twice lists it twice but keeps only the latest event id.
     */
    public void addNoticeId(int noticeId,long eventId){
        listCheckedNoticeId.add(noticeId);
        eventIdMap.put(noticeId,eventId);
    }

    public void removeNoticeId(int noticeId){
        // indexOf returns an int, so this is remove by index, and the id must have been added
        // before.
        listCheckedNoticeId.remove(listCheckedNoticeId.indexOf(noticeId));
        eventIdMap.remove(noticeId);
    }

    public long getEventId(int noticeId){
        // Returns -1 when no event is stored for the id.
        return eventIdMap.get(noticeId) == null ? -1 : eventIdMap.get(noticeId);
    }

}
