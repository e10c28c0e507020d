/*
 * Loads the consultants for the "store_id" extra and lists each one by name, with the short name
 * of their store below. Picking one opens the maintenance booking with that advisor and closes
 * this list. ConsultChooserActivity overrides the pick so that it returns a result instead.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;

/** The service consultants (of the store in "store_id", or all); one is picked to book with. */
public class ConsultantsListActivity extends MaintainListActivity<Advisor> {

    public ConsultantsListActivity() {
        super(Advisor[].class);
    }

    @Override
    int titleRes() {
        return R.string.maintain_consultant_title;
    }

    @Override
    void load() {
        ApiClient2.requestConsultants(this, getIntent().getStringExtra("store_id"));
    }

    @Override
    String titleOf(Advisor advisor) {
        return advisor.name;
    }

    @Override
    String subtitleOf(Advisor advisor) {
        // An advisor with no store gets an empty subtitle.
        return advisor.organ == null ? "" : advisor.organ.orgNameAbbr;
    }

    @Override
    void onPicked(Advisor advisor) {
        Intent intent = new Intent(this, DoCarMaintenanceActivity.class);
        intent.putExtra("KEY_ADVISOR_DATA", advisor);
        startActivity(intent);
        finish();
    }
}
