/*
 * Shows the refund rules page in a WebView, loading the refund_protocol_url string after passing
 * it through HttpUrlAddressUtils.redirect, and wires a button that dials the assist number through
 * Util.makePhoneCall.
 */
package com.solvirio.autostreets.order;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;

public class RefundRuleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.apply_refund);
		setContentView(R.layout.refund_rule);
		String urlWeb = getString(R.string.refund_protocol_url);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(HttpUrlAddressUtils.redirect(urlWeb));
		findViewById(R.id.make_call_refund).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.makePhoneCall(getString(R.string.assist_number));
			}
		});

	}
}
