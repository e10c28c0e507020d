/*
 * Entry point for network calls. Each send method replaces a null listener with defaultListener,
 * signs the key and value arrays with signParam, and hands the resulting map to PostRequester2 for
 * a GET or a POST. signParam adds a timestamp and the API key, sorts and joins the pairs, and
 * hashes them into apiSign. It then drops the key, so only the signature is sent. The error
 * constants are the codes PostRequester2 passes to requestFailed.
 */
package com.solvirio.autostreets.network;

import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.util.MD5;
import com.solvirio.libs.utils.DataUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

public class RequestManager {
    public final static String TAG = RequestManager.class.getName();
    public static final String ERROR_NO_NETWORK = "ERROR_NO_NETWORK";
    /**
     * Package-private, so only classes in this package can report it; PostRequester2 uses it for
     * unexpected HTTP statuses.
     */
    static final String ERROR_SERVER_INVALID = "ERROR_SERVER_INVALID";

    public interface RequestListener {
        void requestFailed(String error, String msg);
        void requestSuccessed(String response);
    }

    private static RequestManager instance;


    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void sendPostHttps(String url, String[] keys, String[] values, RequestListener listener) {
        if (listener == null) listener = defaultListener;
        PostRequester2.getInstance().sendPostRequest(url, signParam(keys, values), listener);
    }


    public void sendGetHttps(String url, String[] keys, String[] values, RequestListener listener) {
        if (listener == null) listener = defaultListener;
        PostRequester2.getInstance().sendGetRequest(url, signParam(keys, values), listener);
    }

    /**
     * Builds and sends the same request as sendPostHttps.
     */
    public void sendPostRequest(String url, String[] keys, String[] values, RequestListener listener, boolean isAuction) {
        if (listener == null) listener = defaultListener;
        PostRequester2.getInstance().sendPostRequest(url, signParam(keys, values), listener);
    }

    public void sendGetRequest(String url, String[] keys, String[] values, RequestListener listener, boolean isAuction) {
        if (listener == null) listener = defaultListener;
        PostRequester2.getInstance().sendGetRequest(url, signParam(keys, values), listener);
    }

    public void sendGetRequest(String url, String[] keys, String[] values, RequestListener listener, boolean isHasCookie, boolean isAuction) {
        if (listener == null) listener = defaultListener;
        PostRequester2.getInstance().sendGetRequest(url, signParam(keys, values), listener);
    }

    /**
     * Substituted whenever a caller passes a null listener, so PostRequester2 always has one to
     * call. Both overrides have empty bodies, so results for such requests go nowhere.
     */
    private NetworkListener defaultListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject response) {

        }

        @Override
        public void onFailed(String error, String msg) {

        }
    };

    private static final String API_KEY = "YOUR_API_KEY";

    /**
     * keys and values are parallel arrays. values must be at least as long as keys, and a null
     * keys array adds nothing. An entry whose value DataUtil.isEmpty reports as empty is left out
     * of both the signature and the request. A repeated key keeps its last value.
     */
    private Map<String, String> signParam(String[] keys, String[] values) {
        //加上api和t后，然后排序，拼接"key=value"后，最后md5签名。
        Map<String, String> parms = new HashMap<String, String>();
        for (int i = 0; keys != null && i < keys.length; i++) {
            if (DataUtil.isEmpty(values[i])) continue;
            parms.put(keys[i], values[i]);
        }
        // t and apiKey are always present, so the sorted iterator below has at least one element
        // and the first next() cannot fail.
        parms.put("t", System.currentTimeMillis() + "");
        parms.put("apiKey", API_KEY);
        Set<String> keySet = parms.keySet();
        // TreeSet orders keys by String natural order, which is case-sensitive by char code.
        // Example: keys {id, name}, values {7, ""} and t=123 give the hashed string
        // "apiKey=<key>,id=7,t=123"; name is skipped because its value is empty.
        Iterator<String> objts = new TreeSet<String>(keySet).iterator();
        StringBuilder sb = new StringBuilder();
        String str = objts.next();
        sb.append(str).append("=").append(parms.get(str));
        while (objts.hasNext()) {
            sb.append(",");
            str = objts.next();
            sb.append(str).append("=").append(parms.get(str));
        }
        str = MD5.getMD5(sb.toString());
        ATLog.print("after md5:" + str);
        parms.put("apiSign", str);
        // The key takes part only in the hash. Removing it after signing leaves id, t and apiSign
        // in the example above.
        parms.remove("apiKey");
        return parms;
    }
}
