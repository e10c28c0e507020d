/*
 * Runs the booking form for a service package. It reads the package id from the intent and
 * pre-fills the phone field from the logged-in user's profile. If ServiceDataStore has no
 * insurance companies cached, it fetches them. Tapping the company field opens a picker over the
 * cached list, and the pick sets companyInfo and its label. Send checks the company, name and
 * mobile fields in that order, then submits the booking with companyInfo.sid. On success the
 * activity finishes with RESULT_OK.
 */
package com.solvirio.autostreets.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.util.AppUtils;

import org.json.JSONObject;

import java.util.List;

public class AppearAppointActivity extends BaseActivity implements View.OnClickListener {
    /**
     * companyInfo is set only by CompanyPickListener. The send path reads its sid.
     */
    InsuranceCompany companyInfo;
    /**
     * packageId stays null when the intent carries no extras. It is passed as is to
     * requestAppearAppoint.
     */
    private String packageId;
    ActionListener callback;

    /**
     * The booking callback is built with the activity so it exists before any send.
     */
    public AppearAppointActivity() {
        callback = new AppointActionListener(this);
    }

    /**
     * Shows a non-cancellable progress dialog, which CompaniesCallback dismisses on success or
     * failure.
     */
    private void loadCompanies() {
        showProgressDialog(R.string.loading, false);
        ApiClient2.getInstance().requestInsuranceCompanies((ApiCallback) new CompaniesCallback(this));
    }

    void showCompanyPicker(final int message) {
        List<InsuranceCompany> list = ServiceDataStore.getInstance().getCompanies();
        // With nothing cached, for example before CompaniesCallback has stored a response, the tap
        // opens no dialog.
        if (list == null || list.size() == 0) {
            return;
        }
        // items follows the list order, so the index the dialog reports for a tap points to the
        // same company in the list.
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.get(i).companyName;
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(message)
                .setItems(items, new CompanyPickListener(this))
                .create();
        // Touching outside the dialog closes it without a pick, so companyInfo and the label stay
        // unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // For request 1000 with RESULT_OK, HomeActivity is started with
            // FLAG_ACTIVITY_CLEAR_TOP. This drops any activities above an existing HomeActivity.
            // Other results for this code are ignored.
            case 1000:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the company field is wired to this listener, in onCreate.
        if (v.getId() == R.id.companySelect) {
            showCompanyPicker(R.string.title_insurance_company);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_pdo_booking);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            packageId = extras.getString("KEY_PACKAGE_ID");
        }
        setContentView(R.layout.activity_appear_appoint);
        // When the profile has no user info, the phone field starts empty.
        String mobile = ProfileManager.getInstance().getUserInfo() == null ? "" : ProfileManager.getInstance().getUserInfo().cellphone;
        EditText contact = (EditText) findViewById(R.id.contact);
        contact.setText(mobile);
        findViewById(R.id.companySelect).setOnClickListener(this);
        // Companies are fetched only when the cache is empty. BodyPkgDetailActivity's
        // OrderCallback normally fills the cache before starting this screen.
        List<InsuranceCompany> list = ServiceDataStore.getInstance().getCompanies();
        if (list == null || list.size() == 0) {
            loadCompanies();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.send:
                // The company name is read from the label that CompanyPickListener fills.
                String company = ((TextView) findViewById(R.id.companyText)).getText().toString();
                String contact = ((EditText) findViewById(R.id.name)).getText().toString();
                String mobile = ((EditText) findViewById(R.id.contact)).getText().toString();
                // The first failing check shows its own toast and returns false, so the user sees
                // one message at a time. For example, if the name is empty and the phone is bad,
                // only the name hint appears.
                if (TextUtils.isEmpty(company)) {
                    showToast(R.string.title_insurance_company);
                    return false;
                } else if (TextUtils.isEmpty(contact)) {
                    showToast(R.string.hint_client_name);
                    return false;
                } else if (TextUtils.isEmpty(mobile)) {
                    showToast(R.string.hint_cell_number);
                    return false;
                } else if (!AppUtils.isMobileNumber(mobile)) {
                    showToast(R.string.error_mobile);
                    return false;
                }
                showProgressDialog(R.string.loading, false);
                // The request uses companyInfo.sid, which the picker sets. The screen does not
                // finish until AppointActionListener gets a success.
                ApiClient2.getInstance().requestAppearAppoint(callback, packageId, companyInfo.sid, contact, mobile);
                break;
            case android.R.id.home:
                finish();
        }
        // Both the send and home cases end up here after their own handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The booking was taken (or refused).
     */
    static class AppointActionListener implements ApiCallback {
        /**
         * The listener keeps the activity that built it and calls back into it for the dialog, the
         * toast, the result and finish.
         */
        private final AppearAppointActivity activity;

        AppointActionListener(AppearAppointActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.dismiss();
            // The server's msg is shown when the response has one. Otherwise the fixed success
            // text is shown.
            activity.showToast(response.optString("msg", "预约成功"));
            // RESULT_OK is set before finish, so the caller receives it.
            activity.setResult(RESULT_OK);
            activity.finish();
        }

        @Override
        public void onFailure(String code, String message) {
            activity.dismiss();
            // On failure the form stays open and the server message is shown, so the user can try
            // again.
            activity.showToast(message);
        }
    }

    /**
     * The insurance companies arrived: the picker can offer them.
     */
    static class CompaniesCallback implements ApiCallback {
        private final AppearAppointActivity activity;

        CompaniesCallback(AppearAppointActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.dismiss();
            // The response is only cached. The picker opens on the next tap of the company field.
            ServiceDataStore.getInstance().setCompanies(response);
        }

        @Override
        public void onFailure(String code, String message) {
            activity.dismiss();
            activity.showToast(message);
        }
    }

    /**
     * A company was picked: it is the booking's company and is shown.
     */
    static class CompanyPickListener implements DialogInterface.OnClickListener {
        private final AppearAppointActivity activity;

        CompanyPickListener(AppearAppointActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which indexes the same cached list the dialog items were built from. The pick is
            // stored and its name is written to the label that the send step checks.
            activity.companyInfo = ServiceDataStore.getInstance().getCompanies().get(which);
            ((TextView) activity.findViewById(R.id.companyText)).setText(activity.companyInfo.companyName);
        }
    }
}
