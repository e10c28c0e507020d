/*
 * Builds the TLS socket factory and trust manager an HTTPS client needs from one source of trust:
 * certificates read from the given stream, or the platform's default when the stream is null. Both
 * come back together in SSLParams, since a client such as OkHttp's takes the factory together with
 * its trust manager.
 */
package com.solvirio.autostreets.okhttp;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS that trusts the certificates read from a stream (the app's .cer assets); without a
 * stream, the system's trusted certificates.
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager x509TrustManager;
    }

    public static SSLParams getSSLSocketFactory(InputStream certificates) {
        try {
            KeyStore keyStore = null;
            if (certificates != null) {
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store, which then holds only the certificates
                // added below.
                keyStore.load(null);
                int index = 0;
                for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(certificates)) {
                    // Each certificate gets its own alias, cert0, cert1 and so on, so none
                    // overwrites another.
                    keyStore.setCertificateEntry("cert" + index++, certificate);
                }
                certificates.close();
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null store makes the factory fall back to the system's trusted certificates.
            factory.init(keyStore);
            X509TrustManager trustManager = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sslSocketFactory = context.getSocketFactory();
            params.x509TrustManager = trustManager;
            return params;
        } catch (Exception e) {
            // Any failure, such as an unreadable stream, a bad certificate or a missing algorithm,
            // surfaces as one unchecked exception.
            throw new IllegalStateException("certificates", e);
        }
    }
}
