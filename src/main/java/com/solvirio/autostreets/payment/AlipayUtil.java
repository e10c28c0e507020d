/*
 * Runs an Alipay payment on a worker thread and sends the result back to the calling thread.
 * payFromAli sets the static isPaying flag, calls PayTask.pay off the calling thread, and posts
 * the raw result string to a Handler. The Handler shows a toast and passes success or failure to
 * showResultPage. showResultPage hands the outcome to the calling activity when it is one of two
 * known screens, and otherwise returns to the home activity.
 */
package com.solvirio.autostreets.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.webView.SXValueServiceActivity;

public class AlipayUtil {
	private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    public static boolean isPaying;
    
	public static void payFromAli(final Activity activity,final String data) {

		ATLog.print("paydata:" + data);
		// A second call while a payment is in flight is ignored.
		if(isPaying)
			return;
		isPaying = true;
		// The no-argument Handler binds to the calling thread's Looper, so the caller must run on
		// a Looper thread, such as the main thread, for the toasts to show.
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_PAY_FLAG: {
					Result payResult = new Result((String) msg.obj);
					String resultStatus = payResult.resultStatus;
					// Only "9000" leads to the success page; "8000" changes only the toast and
					// still goes to the failure page.
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(activity, "支付成功",
								Toast.LENGTH_SHORT).show();
						showResultPage(activity,true);
					} else {
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(activity, "支付结果确认中",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
									.show();
						}
						showResultPage(activity,false);
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					Toast.makeText(activity, "检查结果为：" + msg.obj,
							Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
				}
			};
		};

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(data);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
				// Cleared only after pay returns and the result is posted, so the guard covers the
				// whole blocking call.
				isPaying = false;
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	public static void showResultPage(Activity activity ,boolean success){
		if(activity instanceof PaymentCMBActivity){
			((PaymentCMBActivity)activity).showResultPage(success);
		}else if(activity instanceof SXValueServiceActivity){
			((SXValueServiceActivity) activity).payResult(success);
		}else{
			//回到首页
			Intent intent = new Intent(activity,HomeActivity.class);
			// CLEAR_TOP removes the activities above an existing HomeActivity instead of stacking
			// another one on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

}
