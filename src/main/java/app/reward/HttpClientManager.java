/*
 * Builds and hands out the app's OkHttpClient. getInstance returns one HttpClientManager from a
 * holder class, and getClient builds the client on first use through createClient, which stores it
 * in client for later calls. TLS goes through an SSLContext whose only trust manager is
 * PlatformTrustManager; it passes every certificate check to the platform's default X509 trust
 * manager. Hostnames are checked by the platform's default HttpsURLConnection verifier.
 */
package app.reward;

import android.util.Log;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientManager {

    public OkHttpClient client;

    public static HttpClientManager getInstance() {
        return SingletonHolder.instance;
    }

    public OkHttpClient getClient() {
        // client stays null until createClient has run once; after that, the stored client is
        // returned.
        return client == null ? createClient() : client;
    }

    public final OkHttpClient createClient() {
        // The same trust manager goes to both the SSLContext and sslSocketFactory, since OkHttp
        // takes the trust manager that matches the socket factory.
        PlatformTrustManager trustManager = new PlatformTrustManager();
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());

        } catch (Exception e) {
                e.printStackTrace();
        }
        SSLSocketFactory sSLSocketFactory = sc.getSocketFactory();

        // Keeps at most 5 idle connections, and closes each one after 30 seconds idle.
        ConnectionPool connectionPool = new ConnectionPool(5, 30, TimeUnit.SECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("WALK-HTTP", message);
            }
        });
        // Headers and bodies carry tokens and user data, so they are logged only with DebugLog on.
        loggingInterceptor.setLevel(DebugLog.debugEnabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Limits connections to the TLS versions and cipher suites in OkHttp's COMPATIBLE_TLS
        // spec, or plain http (CLEARTEXT) for a server set by ServerUrls' setting.
        ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).build();
        // Reads and writes wait up to 15 s, and connecting waits up to 20 s. As a network
        // interceptor, the logger sees each request as it is sent, including redirects and
        // retries.
        client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .connectionPool(connectionPool)
                .connectionSpecs(Arrays.asList(connectionSpec, ConnectionSpec.CLEARTEXT))
                .sslSocketFactory(sSLSocketFactory, trustManager)
                .hostnameVerifier(DefaultHostnameVerifier.instance)
                .addNetworkInterceptor(loggingInterceptor)
                .build();

        return client;
    }

    /**
     * 使用系统默认校验的HostnameVerifier
     */
    public static class DefaultHostnameVerifier implements HostnameVerifier {
        /**
         * A shared instance with no state; each call asks HttpsURLConnection for the current
         * default verifier.
         */
        public final static DefaultHostnameVerifier instance = new DefaultHostnameVerifier();
      @Override
      public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
      }
    }

    /**
     * 委托给系统默认证书校验的TrustManager
     */
    public static class PlatformTrustManager implements X509TrustManager {

        /**
         * Resolved once for each PlatformTrustManager; it is null when no platform X509 trust
         * manager is found.
         */
        private final X509TrustManager platform = findPlatformTrustManager();

        /**
         * Initialising the factory with a null KeyStore makes it use the platform's default
         * trusted certificates. The first X509TrustManager the factory offers is the one taken.
         */
        private static X509TrustManager findPlatformTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] xcs, String str) throws CertificateException {
            // With no platform manager, every check fails with CertificateException, so no peer is
            // accepted.
            if (platform == null) {
                throw new CertificateException("No platform trust manager");
            }
            platform.checkClientTrusted(xcs, str);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] xcs, String str) throws CertificateException {
            if (platform == null) {
                throw new CertificateException("No platform trust manager");
            }
            platform.checkServerTrusted(xcs, str);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array when there is no platform manager.
            return platform == null ? new X509Certificate[0] : platform.getAcceptedIssuers();
        }
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        public static HttpClientManager instance = new HttpClientManager();
    }
}
