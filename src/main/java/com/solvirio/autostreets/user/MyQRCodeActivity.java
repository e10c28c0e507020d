/*
 * Fetches the signed-in user's QR code address from the server and loads the image into the code
 * view. onCreate finds the view, shows progress and requests by the profile's user id, and
 * getQRCodeListener reads data.qrcodeUrl and downloads it relative to Proxyer.serverImageURL.
 */
package com.solvirio.autostreets.user;

import android.os.Bundle;
import android.widget.ImageView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.libs.utils.ImageLoaderUtil;

import org.json.JSONObject;

public class MyQRCodeActivity extends BaseActivity {
	private ImageView codeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_qr_code);
		init();
		setTitle(R.string.my_qr_code);
		showProgress(R.string.waiting, false);
		Proxyer.getQRCode(getQRCodeListener, ProfileManager.getInstance().getUserID());
	}

	private void init() {
		codeView = (ImageView) findViewById(R.id.code);
	}

	NetworkListener getQRCodeListener = new NetworkListener() {

		@Override
		public void onSuccessed(org.json.JSONObject object) {

			// When the reply has no data object nothing is loaded, but the progress is still
			// dismissed below.
			JSONObject array = object.optJSONObject("data");
			if (array != null) {
				final String code = array.optString("qrcodeUrl");
				if (code != null)
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ImageLoaderUtil.download(Proxyer.serverImageURL + code, codeView, 0);
						}
					});
			}
			dismiss();
		}

		@Override
		public void onFailed(String error, String errInfo) {
			dismiss();
			showErrorToast(error, errInfo);
		}
	};
}
