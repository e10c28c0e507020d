package com.solvirio.autostreets.network;

import com.solvirio.autostreets.okhttp.HttpsUtils;

import java.io.InputStream;

import javax.net.ssl.SSLSocketFactory;

/**
 * The HTTPS socket factory of the Volley queue: it trusts the certificates read from the given
 * streams (the app's .cer assets). A client key store (bks file and password) is not used here.
 */
public class VolleyHttpsUtils {
    public static SSLSocketFactory initCertificates(InputStream bksFile, String password, InputStream certificates) {
        return HttpsUtils.getSSLSocketFactory(certificates).sslSocketFactory;
    }
}
