/*
 * Gives an HTTPS client the pieces for default TLS: a socket factory trusting the system's
 * certificates and OkHttp's standard host name check.
 */
package com.solvirio.autostreets.okhttp;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/** HTTPS with the system's trusted certificates and OkHttp's host name check. */
public class SSLSocketClient {

    /**
     * Built once when the class loads, through HttpsUtils with no stream, and shared by every
     * factory made below.
     */
    static final X509TrustManager SYSTEM_TRUST = HttpsUtils.getSSLSocketFactory(null).x509TrustManager;

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Each call makes a new context and factory with fresh randomness.
            context.init(null, new TrustManager[]{SYSTEM_TRUST}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
