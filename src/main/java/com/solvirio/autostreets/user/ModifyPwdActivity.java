/*
 * Lets the user change their password with current, new and confirm fields. Every edit re-runs
 * activeLoginBtn, which enables the submit button only when all three fields are non-empty.
 * Submitting checks that new and confirm match, then sends the old password and the trimmed new
 * one. On success the stored password in ProfileManager is updated and the screen closes; on
 * failure the error is logged and shown.
 */
package com.solvirio.autostreets.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.ui.UIUtil;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity implements TextWatcher {

	EditText curtPwdView ;
    EditText newPwdView ;
    EditText confirmPwdView ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTitle(R.string.modify_pwd);
		setContentView(R.layout.modifypwd);
		curtPwdView = (EditText) findViewById(R.id.curt_pwd);
		 newPwdView = (EditText) findViewById(R.id.new_pwd);
		 confirmPwdView = (EditText) findViewById(R.id.confirm_again);
		curtPwdView.addTextChangedListener(this);
		newPwdView.addTextChangedListener(this);
		confirmPwdView.addTextChangedListener(this);
		findViewById(R.id.confirm_modify).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String old = curtPwdView.getText().toString();
				String newOne = newPwdView.getText().toString();
				String confirm = confirmPwdView.getText().toString();

				// The match check compares untrimmed text, so "abc " and "abc" differ, while
				// matching "abc " entries are sent as "abc". The old password is sent untrimmed.
				if (!newOne.equals(confirm)) {
					UIUtil.showToast(ModifyPwdActivity.this, R.string.pwd_no_match);
				} else {
					Proxyer.getInstance().modifyPassword(modifyPwdListener,
							ProfileManager.getInstance().getUserID(), old,
							newOne.trim());
				}
			}
		});
		activeLoginBtn();
	}


	/**
	 * Shared by every submit; the success path reads confirmPwdView again rather than the value
	 * that was sent.
	 */
	NetworkListener modifyPwdListener = new NetworkListener() {

		@Override
		public void onSuccessed(JSONObject object) {

			showToast(getString(R.string.modify_pwd_ok));

			
			// Updates the saved password and closes the screen on the UI thread. The trimmed
			// confirm text equals the value sent unless the field changed in between.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ProfileManager.getInstance().setPassword(confirmPwdView.getText().toString().trim());

					finish();
				}
			});
		}

		@Override
		public void onFailed(String errorCode, String errorMessage) {

			ATLog.printError(errorMessage);

			showErrorToast(errorCode, errorMessage);

		}
	};

    /**
     * Whitespace-only text counts as non-empty here. Called once from onCreate so the button
     * starts disabled before any typing.
     */
    private void activeLoginBtn() {


        String old = curtPwdView.getText().toString();
        String newOne = newPwdView.getText().toString();
        String confirm = confirmPwdView.getText().toString();

        if (TextUtils.isEmpty(old)
                || TextUtils.isEmpty(newOne) || TextUtils.isEmpty(confirm))

        {
            ((Button)findViewById(R.id.confirm_modify)).setClickable(false);
			((Button)findViewById(R.id.confirm_modify)).setBackgroundResource(R.drawable.btn_bg_disable);
		} else {
            ((Button)findViewById(R.id.confirm_modify)).setClickable(true);
			((Button)findViewById(R.id.confirm_modify)).setBackgroundResource(R.drawable.main_blue_btn);
		}

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // By the time onTextChanged runs, the field already holds the new text, so the check sees
        // the current contents.
        activeLoginBtn();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }



}
