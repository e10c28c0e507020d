/*
 * Transforms a member session id and restores it. The forward direction encodes to Base64,
 * reverses the text in blocks of four characters, then encodes to Base64 again; decryptMemberSid
 * undoes these steps in the opposite order. Reversing blocks of the same size twice gives back the
 * original text, so both directions share the reverse helper. Null or empty input yields null.
 */
package com.solvirio.autostreets.util;

import android.util.Base64;

public class SXEncryptionDecryption {

    /**
     * Block size for reverse; both directions must use the same value or decryption will not
     * match.
     */
    private static final int kSeperateLength = 4;


    public static String encryptMemberSid(String sid) {
        String resultSid = null;
        if (sid != null && !"".equals(sid)) {

            String encryptBase64Sid = new String(Base64.encode(sid.getBytes(), Base64.DEFAULT));
            String seperateReverseSid = reverse(encryptBase64Sid, kSeperateLength);
            String reverseBase64Sid = new String(Base64.encode(seperateReverseSid.getBytes(), Base64.DEFAULT));
            resultSid = reverseBase64Sid;
        }
        return resultSid;
    }

    public static String decryptMemberSid(String sid) {
        String result = null;

        try {
            if (sid != null && !"".equals(sid)) {
                String reverseBase64Sid = new String(Base64.decode(sid.getBytes(), Base64.DEFAULT));
                String seperateReverseSid = reverse(reverseBase64Sid, kSeperateLength);
                String base64Sid = new String(Base64.decode(seperateReverseSid.getBytes(), Base64.DEFAULT));
                result = base64Sid;
            }
        } catch (Exception e) {

            // Input that is not valid Base64 makes decode throw, so the result is "" here rather
            // than null.
            return "";
        }
        return result;
    }

    /**
     * Splits the text into blocks of length and reverses each block in place. For example,
     * "abcdefghij" becomes "dcba" + "hgfe" + "ji" = "dcbahgfeji". Text no longer than length, or a
     * length of zero or less, is reversed whole, so "abc" becomes "cba".
     */
    private static String reverse(String encryptBase64Sid, int length) {
        String result = null;
        if (encryptBase64Sid == null || "".equals(encryptBase64Sid)) {
            return encryptBase64Sid;
        }

        StringBuffer reverseBase64Sid = null;

        if (length > 0 && encryptBase64Sid.length() > length) {
            reverseBase64Sid = new StringBuffer();
            int i = 0;

            while (true) {
                int currentI = i + length;
                if (currentI > encryptBase64Sid.length()) {
                    currentI = encryptBase64Sid.length();
                }
                String sub = encryptBase64Sid.substring(i, currentI);

                reverseBase64Sid.append(new StringBuffer(sub).reverse().toString());
                if (currentI >= encryptBase64Sid.length()) {
                    break;
                }
                i = currentI;
            }
        } else {
            reverseBase64Sid = new StringBuffer(encryptBase64Sid);
            reverseBase64Sid.reverse();
        }
        result = reverseBase64Sid.toString();
        return result;
    }
}
