/*
 * Edits either the member's name or ID number, chosen by the MODIFY_KIND extra. init sets the
 * title and pre-fills the field from the matching extra, commit sends the non-empty text to the
 * server, and a successful reply closes the screen.
 */
package com.solvirio.autostreets.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;

import org.json.JSONObject;

/**
 * 个人信息修改
 */
public class UserInfoModifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Set once from the MODIFY_KIND extra and read again on commit to pick which modifyUserInfo
     * argument carries the text.
     */
    String kind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_modify);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        kind = intent.getStringExtra(UserDetailActivity.MODIFY_KIND);
        findViewById(R.id.commit).setOnClickListener(this);
        findViewById(R.id.delete_icon).setOnClickListener(this);
        EditText editText = (EditText) findViewById(R.id.info_input);
        // The watcher is attached before setText below, so the pre-filled text already triggers
        // onTextChanged and sets the delete icon's visibility.
        editText.addTextChangedListener(this);
        String text = "";
        // A switch on a null String throws NullPointerException, so callers must pass MODIFY_KIND;
        // an unmatched kind leaves the field empty.
        switch (kind) {
            case UserDetailActivity.KIND_NAME:
                setTitle(R.string.modify_name);
                text = intent.getStringExtra(UserDetailActivity.NAME);
                break;
            case UserDetailActivity.KIND_ID:
                setTitle(R.string.modify_id);
                text = intent.getStringExtra(UserDetailActivity.ID);
                break;
        }
        editText.setText(text);
    }

    @Override
    public void onClick(View v) {
        EditText editText = (EditText) findViewById(R.id.info_input);
        switch (v.getId()) {
            case R.id.commit:
                // Empty input is rejected before any progress dialog or request.
                if (editText.getText().toString().isEmpty()) {
                    showInfo(R.string.empty_prompt);
                    return;
                }
                showProgress(R.string.waiting, false);
                switch (kind) {
                    case UserDetailActivity.KIND_NAME:
                        // The name goes in the third argument and the ID number in the second,
                        // with the other slots null.
                        Proxyer.modifyUserInfo(modifyListener, null, null, editText.getText().toString());
                        break;
                    case UserDetailActivity.KIND_ID:
                        Proxyer.modifyUserInfo(modifyListener, null, editText.getText().toString(), null);
                        break;
                }
                break;
            case R.id.delete_icon:
                editText.setText("");
                break;
        }
    }

    NetworkListener modifyListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject jsonObject) {
            // Success only closes the screen; UserDetailActivity fetches the profile again in its
            // onResume.
            finish();
        }

        @Override
        public void onFailed(String errCode, String errInfo) {
            showError(errInfo);
        }
    };

    @Override
    public void onTextChanged(CharSequence s, int begin, int before, int arg3) {
        // The delete icon is visible exactly when the field has text.
        if (s.length() != 0) {
            findViewById(R.id.delete_icon).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.delete_icon).setVisibility(View.GONE);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}
