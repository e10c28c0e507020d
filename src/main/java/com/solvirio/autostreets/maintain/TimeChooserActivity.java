package com.solvirio.autostreets.maintain;

import android.content.Intent;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;

/**
 * Picks the appointment time at a store ("org_id", and "consultant_id" if one is chosen): the
 * time ("result_time", e.g. "2026-01-05 09:00") and its discount ("result_discount") go back.
 */
public class TimeChooserActivity extends MaintainListActivity<TimeChooserActivity.TimeSlot> {

    /** A free appointment time and the discount of booking it. */
    static class TimeSlot {
        String time;
        String discount;
    }

    public TimeChooserActivity() {
        super(TimeSlot[].class);
    }

    @Override
    int titleRes() {
        return R.string.maintain_time_title;
    }

    @Override
    void load() {
        ApiClient2.requestTimeSlots(this, getIntent().getStringExtra("org_id"), getIntent().getStringExtra("consultant_id"));
    }

    @Override
    String titleOf(TimeSlot slot) {
        return slot.time;
    }

    @Override
    String subtitleOf(TimeSlot slot) {
        return slot.discount;
    }

    @Override
    void onPicked(TimeSlot slot) {
        Intent result = new Intent();
        result.putExtra("result_time", slot.time);
        result.putExtra("result_discount", slot.discount);
        setResult(RESULT_OK, result);
        finish();
    }
}
