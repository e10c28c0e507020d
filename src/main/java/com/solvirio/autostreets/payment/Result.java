/*
 * Splits Alipay's result text at each ";" and fills the field whose name starts the part; an empty
 * text leaves all three null.
 */
package com.solvirio.autostreets.payment;

import android.text.TextUtils;

/**
 * Alipay's pay result, read from its text "resultStatus={9000};memo={...};result={...}".
 */
public class Result {
    public String resultStatus;
    public String memo;
    public String result;

    public Result(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // "resultStatus" must be tested before "result", since a resultStatus part also starts
            // with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // Takes what lies between "key={" and the last "}", e.g. "memo={ok}" gives "ok".
        return part.substring(prefix.length(), part.lastIndexOf("}"));
    }
}
