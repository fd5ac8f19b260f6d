/*
 * Adapts OkHttp to FileDownloader's connection interface. The library adds headers and a method to
 * the request builder, calls execute, then reads code, headers and body, and finally calls ending
 * to close the body and reset state. The Content-Disposition lookup is rewritten so a file name is
 * offered even when the server sends none: the server's value when it parses, else the URL's last
 * path segment or a timestamp name. OkHttpConnectionFactory builds one client lazily and shares it
 * across all connections it creates.
 */
package download.core;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import download.core.interceptor.DownloadInterceptor;
import download.core.util.FileUtils;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public class OkHttpConnection implements FileDownloadConnection {

    public final OkHttpClient client;
    public final Request.Builder requestBuilder;
    public Request request;
    public Response response;

    public OkHttpConnection(String url, OkHttpClient client) {
        this(new Request.Builder().url(url), client);
    }

    public OkHttpConnection(Request.Builder requestBuilder, OkHttpClient client) {
        this.requestBuilder = requestBuilder;
        this.client = client;
    }

    public static OkHttpClient.Builder createHttp1ClientBuilder() {
        return buildHttp1ClientBuilder();
    }

    public static OkHttpClient.Builder createClientBuilder() {
        return buildClientBuilder();
    }

    /**
     * Both builders share the same settings. Connect timeout is 10 s, and a read timeout of 0
     * means no limit in OkHttp. The pool keeps up to 6 idle connections for 60 s, and retry on
     * connection failure is on. The HTTP/1.1 variant differs only in restricting protocols.
     */
    public static OkHttpClient.Builder buildClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(new DownloadInterceptor())
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(6, 60 * 1000, TimeUnit.MILLISECONDS))
                .retryOnConnectionFailure(true);
    }

    public static OkHttpClient.Builder buildHttp1ClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(new DownloadInterceptor())
                .protocols(Util.immutableList(Protocol.HTTP_1_1))
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(6, 60 * 1000, TimeUnit.MILLISECONDS))
                .retryOnConnectionFailure(true);
    }

    /**
     * Valid only between execute and ending; outside that window it throws IllegalStateException.
     */
    @Override
    public InputStream getInputStream() {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.body().byteStream();
    }

    @Override
    public String getResponseHeaderField(String name) {
        // A server Content-Disposition that parses to a non-empty name is returned unchanged.
        // Otherwise a header is built from the last URL path segment, e.g.
        // ".../files/app-release.apk" gives "app-release.apk". Any exception, including having no
        // response yet, falls back to an empty name.
        if ("Content-Disposition".equals(name)) {
            String filename;
            try {
                if (!TextUtils.isEmpty(FileDownloadUtils.parseContentDisposition(response.header(name))))
                    return response.header(name);
                List<String> segments = response.request().url().pathSegments();
                filename = segments.get(segments.size() - 1);
            } catch (Exception e) {
                filename = "";
            }
            return "attachment; filename=\"" + buildFileName(filename) + "\"";
        }
        return response == null ? null : response.header(name);
    }

    /**
     * Returning false leaves the resume offset for the library to handle.
     */
    @Override
    public boolean dispatchAddResumeOffset(String s, long l) {
        return false;
    }

    /**
     * A name with a suffix is kept, and so is any name when Content-Type is missing; an empty name
     * becomes currentTimeMillis plus ".apk". Otherwise the name is replaced, not extended. Only
     * the part of Content-Type before any ";" is mapped, e.g. "text/plain; charset=utf-8" looks up
     * "text/plain". The result is the timestamp plus that extension, or ".apk" when none is known.
     */
    public final String buildFileName(String filename) {
        // 获取文件类型
        String contentType = OkHttpConnection.this.getResponseHeaderField("Content-Type");
        String suffix = FileUtils.getExtension(filename);
        //只有Content-Type不为空且文件名没有后缀时才按类型生成文件名
        if (TextUtils.isEmpty(contentType) || !TextUtils.isEmpty(suffix))
            return TextUtils.isEmpty(filename) ? System.currentTimeMillis() + ".apk" : filename;
        String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType.split(";")[0].trim());
        return System.currentTimeMillis() + (TextUtils.isEmpty(extensionFromMimeType) ? ".apk" : ("." + extensionFromMimeType));
    }

    /**
     * Builds the request once and caches it. Headers added after this call are not sent until
     * ending clears the cached request.
     */
    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (request == null) {
            request = requestBuilder.build();
        }
        return request.headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public void addHeader(String name, String value) {
        requestBuilder.addHeader(name, value);
    }

    /**
     * The method is set with no body, so OkHttp accepts only methods that allow a missing body,
     * such as GET or HEAD.
     */
    @Override
    public boolean setRequestMethod(String method) {
        requestBuilder.method(method, null);
        return true;
    }

    @Override
    public void execute() throws IOException {
        // Reuses the request already built by getRequestHeaderFields when there is one.
        if (request == null) {
            this.request = requestBuilder.build();
        }
        this.response = client.newCall(request).execute();
    }

    @Override
    public int getResponseCode() {
        if (this.response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return this.response.code();
    }

    /**
     * Closing the body releases the connection back to the pool. Clearing request and response
     * lets this object run execute again with the builder's current state.
     */
    @Override
    public void ending() {
        this.request = null;
        if (response != null && response.body() != null) {
            response.body().close();
        }
        this.response = null;
    }

    public static class OkHttpConnectionFactory implements FileDownloadHelper.ConnectionCreator {

        public OkHttpClient.Builder clientBuilder;
        public OkHttpClient client;

        public OkHttpConnectionFactory(boolean isOkHttpHttp1) {
            this.clientBuilder = isOkHttpHttp1 ? createHttp1ClientBuilder() : createClientBuilder();
        }

        public OkHttpConnectionFactory() {

        }

        /**
         * Double-checked creation builds the shared client on first use and then drops
         * clientBuilder, so later changes to the builder have no effect. The no-argument
         * constructor leaves clientBuilder null and gets a default OkHttpClient, without the
         * interceptor or timeouts above.
         */
        @Override
        public FileDownloadConnection create(String url) {
            if (client == null) {
                synchronized (OkHttpConnectionFactory.class) {
                    if (client == null) {
                        client = clientBuilder != null ? clientBuilder.build() : new OkHttpClient();
                        clientBuilder = null;
                    }
                }
            }

            return new OkHttpConnection(url, client);
        }
    }

}
