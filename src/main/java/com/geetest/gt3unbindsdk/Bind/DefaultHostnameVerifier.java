/*
 * Answers HTTPS hostname checks with whatever the platform's default verifier decides for the same
 * host and session. The result depends only on the host and the session passed in.
 */
package com.geetest.gt3unbindsdk.Bind;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DefaultHostnameVerifier implements HostnameVerifier {
    final GT3GeetestBind bind;

    DefaultHostnameVerifier(GT3GeetestBind bind) {
        this.bind = bind;
    }

    // Delegates to the platform's standard hostname check.
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
