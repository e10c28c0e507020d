/*
 * Signs a single key/value pair with the same scheme as RequestManager.signParam: add t and
 * apiKey, sort the keys, join them as key=value separated by commas, store the MD5 as apiSign and
 * remove apiKey.
 */
package com.solvirio.autostreets.network;

import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.util.MD5;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SignParma {


    private static final String API_KEY = "YOUR_API_KEY";

    public static Map<String, String> signParam(String key, String value) {
        //加上api和t后，然后排序，拼接"key=value"后，最后md5签名。
        Map<String, String> parms = new HashMap<String, String>();
        // Unlike RequestManager.signParam, the value is not checked for emptiness. A key of "t" or
        // "apiKey" is overwritten by the next two puts.
        parms.put(key, value);
        parms.put("t", System.currentTimeMillis() + "");
        parms.put("apiKey", API_KEY);
        Set<String> keySet = parms.keySet();
        Iterator<String> objts = new TreeSet<String>(keySet).iterator();
        StringBuffer sb = new StringBuffer();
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
        parms.remove("apiKey");
        return parms;
    }
}
