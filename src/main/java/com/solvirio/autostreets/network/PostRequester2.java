/*
 * Sends form-encoded POST requests and query-string GET requests through the shared OkHttp client,
 * and reports the outcome to a RequestManager.RequestListener. Each send method first checks
 * connectivity. With no network it fails at once on the caller's thread. Otherwise it builds the
 * Request and runs the blocking call inside a Runnable given to the thread pool proxy, so the
 * later callbacks come from that Runnable. RequestManager supplies the parameter map, already
 * signed, and reaches the single instance through getInstance.
 */
package com.solvirio.autostreets.network;

import android.util.Log;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.threadPool.ThreadPoolProxyFactory;
import com.solvirio.autostreets.util.Util;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequester2 {
	private static PostRequester2 mPostRequester;

	public static PostRequester2 getInstance() {
        if (mPostRequester == null) {
            synchronized (PostRequester2.class) {
                if (mPostRequester == null) {
                	mPostRequester = new PostRequester2();
                }
            }
        }
        return mPostRequester;
    }


	private PostRequester2() {
	}

	void sendGetRequest(String url, Map<String, String> data, final RequestManager.RequestListener listener) {
		if(!Util.isNetworkAvalible()){
			listener.requestFailed(RequestManager.ERROR_NO_NETWORK, Util.getString(R.string.no_network));
			return;
		}
		// Parameters go into the query string. A null map leaves the URL as given.
		String uri = jointGetUrl(url, data);
		final Request request = new Request.Builder().url(uri).build();
		Log.e("PostRequester2","url="+uri);
		ThreadPoolProxyFactory.getThreadPoolProxy().execute(new Runnable() {
			@Override
			public void run() {
				Call call = OkHttpClientProvider.getInstance().getOkHttpClient().newCall(request);;
				try {
					Response response = call.execute();
					int code = response.code();
					// Only status 200 counts as success. body().string() reads the whole body into
					// memory and closes it.
					if (code == 200) {
						String result = response.body().string();
						Log.e("PostRequester2",result);
						listener.requestSuccessed(result);
					} else if(code == 302){
						response.body().close();
						ATLog.printServerError("302--------302"+"status:" + response.code());
					}else {
						// Any other status closes the body to release the connection and reports
						// ERROR_SERVER_INVALID.
						response.body().close();
						ATLog.printServerError("status:" + response.code());
						listener.requestFailed(RequestManager.ERROR_SERVER_INVALID, Util.getString(R.string.server_error));
					}
				} catch (IOException e) {
					e.printStackTrace();
					// An IOException from execute or from reading the body is reported as
					// ERROR_NO_NETWORK, the same code the offline check uses.
					listener.requestFailed(RequestManager.ERROR_NO_NETWORK, Util.getString(R.string.no_network));
				}

			}
		});
	}

	void sendPostRequest(final String url, Map<String, String> data, final RequestManager.RequestListener listener) {
		if(!Util.isNetworkAvalible()){
			listener.requestFailed(RequestManager.ERROR_NO_NETWORK, Util.getString(R.string.no_network));
		    return;
		}

		// data must not be null here, because jointPostParams iterates it directly; jointGetUrl,
		// by contrast, accepts null.
		RequestBody requestBody  = jointPostParams(data);
		ATLog.printJson(requestBody.toString());

		final Request request = new Request.Builder().url(url).post(requestBody).build();
		Log.e("PostRequester2","url="+url);
		Log.e("PostRequester2","post="+requestBody.toString());

		ThreadPoolProxyFactory.getThreadPoolProxy().execute(new Runnable() {
			@Override
			public void run() {
				Call call = OkHttpClientProvider.getInstance().getOkHttpClient().newCall(request);
				try {
					Response response = call.execute();
					int code = response.code();
					if (code == 200) {
						String result = response.body().string();
						Log.e("PostRequester2",result);
						listener.requestSuccessed(result);
					}else if(code == 302){
						response.body().close();
						ATLog.printServerError("302--------302"+"status:" + response.code());
					}else {
						response.body().close();
						ATLog.printServerError("status:" + response.code());
						listener.requestFailed(RequestManager.ERROR_SERVER_INVALID, Util.getString(R.string.server_error));
					}
				} catch (IOException e) {
					e.printStackTrace();
					listener.requestFailed(RequestManager.ERROR_NO_NETWORK, Util.getString(R.string.no_network));
				}

			}
		});
	}

	/**
	 * 拼接post请求参数
	 *
	 * @param data
	 * @return
	 */
	private RequestBody jointPostParams(Map<String, String> data) {
		// FormBody encodes each pair as application/x-www-form-urlencoded, in the map's iteration
		// order.
		FormBody.Builder builder = new FormBody.Builder();

		for (Map.Entry<String, String> entry : data.entrySet()) {
			builder.add(entry.getKey(), entry.getValue());
		}

		return builder.build();
	}

	/**
	 * 拼接get请求参数
	 *
	 * @param url
	 * @param data
	 * @return
	 */
	private String jointGetUrl(String url, Map<String, String> data) {
		// url must parse as an absolute http or https URL. Otherwise HttpUrl.parse returns null
		// and newBuilder throws a NullPointerException.
		HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
		//添加请求参数
		if (data == null) {
			return urlBuilder.toString();
		}
		for (Map.Entry<String, String> entry : data.entrySet()) {
			// addQueryParameter percent-encodes the key and value and appends them, so any query
			// already in url is kept.
			urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
		}
		return urlBuilder.toString();
	}


}
