/*
 * Callback pair that receives either the successful JSON result or a failure message.
 */
package com.solvirio.autostreets.login;

import org.json.JSONObject;

public interface ILoginCallBack {
    void success(JSONObject jsonObject);

    void failed(String failStr);
}
