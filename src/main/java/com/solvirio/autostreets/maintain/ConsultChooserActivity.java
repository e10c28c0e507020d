package com.solvirio.autostreets.maintain;

import android.content.Intent;

/** Picks the consultant of a booking at its store: "id" and "name" go back. */
public class ConsultChooserActivity extends ConsultantsListActivity {

    @Override
    void onPicked(Advisor advisor) {
        Intent result = new Intent();
        result.putExtra("id", advisor.id);
        result.putExtra("name", advisor.name);
        setResult(RESULT_OK, result);
        finish();
    }
}
