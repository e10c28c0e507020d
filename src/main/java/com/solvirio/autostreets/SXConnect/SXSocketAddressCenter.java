/*
 * Resolves the TCP server address and caches it in a process-wide singleton. getSocketAddress
 * answers from the cached host and port when both are set. Otherwise it asks Proxyer for the
 * address list, parses the first "host:port" entry and turns a domain name into an IP through
 * Domain2IP. It then stores the result and passes it to the handler. Every failure path reports
 * (null, 0) to the handler instead.
 */
package com.solvirio.autostreets.SXConnect;

import android.text.TextUtils;
import android.util.Log;

import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.Domain2IP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 获取tcp地址中心
 */
public class SXSocketAddressCenter {
    private static final String TAG = SXSocketAddressCenter.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so shareCenter never returns null.
     */
    private static SXSocketAddressCenter mShareCenter = new SXSocketAddressCenter();
    private String mIPAddress;
    private int mPort;

    private SXSocketAddressCenter() {
    }

    public static SXSocketAddressCenter shareCenter() {
        return mShareCenter;
    }

    /**
     * 获取地址
     */
    public void getSocketAddress(final SXGetSocketAddressHandler handler) {

        // A port of 0 counts as not yet fetched. A half-filled cache, such as an IP with port 0
        // after a bad reply, sends a fresh request.
        if (!TextUtils.isEmpty(mIPAddress) && mPort != 0) {
            if (handler != null) {
                handler.getAddress(mIPAddress, mPort);
            }
            return;
        }
        Proxyer.getInstance().getSocketAddress(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject object) {
                try {
                    JSONArray array = object.getJSONArray("data");
                    // 假如有地址, 则解析并取值
                    if (array != null && array.length() != 0) {
                        String address = array.optString(0);
                        // 解析端口
                        int index = address.indexOf(":");
                        if (-1 != index) {
                            // The host is stored before the port is checked, so it can stay set
                            // even when the handler is then told (null, 0).
                            mIPAddress = address.substring(0, index);

                            // 如果为域名, 进行Domain2IP
                            if (!Domain2IP.isIP(mIPAddress)) {
                                mIPAddress = Domain2IP.getIpAddress(mIPAddress);
                            }
                            // Guards against a trailing colon. For "host:" the colon is the last
                            // character, so index + 1 equals the length, no port is parsed and the
                            // handler gets (null, 0).
                            if (index + 1 < address.length()) {
                                // 解析端口
                                String port = address.substring(index + 1, address.length());
                                mPort = Integer.parseInt(port);

                                // 调用回调
                                Log.i(TAG, "获取到服务器连接地址为：" + mIPAddress + ":" + mPort);
                                if (handler != null) {
                                    handler.getAddress(mIPAddress, mPort);
                                }
                            } else {
                                if (handler != null) {
                                    handler.getAddress(null, 0);
                                }
                            }
                        } else {
                            // 获取异常
                            if (handler != null) {
                                handler.getAddress(null, 0);
                            }
                        }

                    } else if (handler != null) {
                        // No address at all is reported like a bad one.
                        handler.getAddress(null, 0);
                    }
                } catch (JSONException e) {
                    // 获取异常
                    if (handler != null) {
                        handler.getAddress(null, 0);
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String description) {
                // 获取异常
                if (handler != null) {
                    handler.getAddress(null, 0);
                }
            }
        });
    }

    /**
     * 获取地址接口回调
     */
    public interface SXGetSocketAddressHandler {
        /**
         * Receives the resolved IP and port, or null and 0 when no usable address was obtained.
         */
        public void getAddress(String ipAddress, int port);
    }
}
