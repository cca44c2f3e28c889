/*
 * Answers HTTPS hostname checks with the platform default verifier's decision for the given host
 * and session. The stored bind object takes no part in the result.
 */
package com.geetest.gt3unbindsdk.Bind;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DefaultHostnameVerifierAlt implements HostnameVerifier {
    final GT3GeetestBind bind;

    DefaultHostnameVerifierAlt(GT3GeetestBind bind) {
        this.bind = bind;
    }

    // Delegates to the platform's standard hostname check.
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
