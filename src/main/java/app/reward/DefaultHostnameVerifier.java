/*
 * Hostname verifier singleton that passes every check to HttpClientManager's
 * DefaultHostnameVerifier instance and returns its answer unchanged.
 */
package app.reward;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class DefaultHostnameVerifier implements HostnameVerifier {
    public static final DefaultHostnameVerifier instance = new DefaultHostnameVerifier();

    @Override
    public final boolean verify(String host, SSLSession session) {
        return HttpClientManager.DefaultHostnameVerifier.instance.verify(host, session);
    }
}
