/*
 * Builds OkHttp GET and POST requests carrying an escaped User-Agent header and runs them
 * asynchronously on the shared client from HttpClientManager. Each outcome goes first to an
 * optional process-wide ResultListener on the OkHttp callback thread, then to the per-call
 * JsonCallback. JsonCallback parses the body with Gson into its own type argument and posts the
 * result to the main thread through mainHandler.
 */
package app.reward;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.synevik.caishen.App;

import app.util.GsonUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HttpClient封装
 */
public class HttpClient {
    /**
     * Created lazily by getInstance without locking.
     */
    public static HttpClient instance;
    public Handler mainHandler;
    /**
     * A single listener shared by every request; it runs on OkHttp's background thread, not the
     * main thread.
     */
    public ResultListener listener;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public HttpClient() {
        // Bound to the main looper, so JsonCallback's onFailure and onResponse always run on the
        // UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void get(final String url, Map<String, String> map, final JsonCallback callback) {
        Request request = buildGetRequest(url, map);
        enqueue(request, callback);
    }

    public static Request buildGetRequest(String url, Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder(url).append("?");
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        // Dropping the last character removes the trailing separator: url "u" with {a=1} builds
        // "u?a=1&" and becomes "u?a=1", while a null or empty map gives "u?" and becomes plain
        // "u". Keys and values are appended as given.
        return new Request.Builder().url(stringBuilder.substring(0, stringBuilder.length() - 1)).addHeader("User-Agent", getUserAgent()).get().build();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }


    public final void enqueue(final Request request, final JsonCallback callback) {
        OkHttpClient okHttpClient = HttpClientManager.getInstance().getClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure(request.url().toString(), e);
                }
                if (callback != null) {
                    callback.dispatchFailure(mainHandler, call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Each response, whatever its status, is tracked with its status code; the try
                // keeps an analytics error from stopping delivery.
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("code", response.code() + "");
                    Analytics.getInstance().trackWithParams("api_status_ok", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If reading the body throws, code and success keep whatever was already read,
                // e.g. a 200 whose body fails to read arrives as success=true with null data.
                int code = -1;
                boolean success = false;
                String responseData = null;
                try {
                    code = response.code();
                    success = response.isSuccessful();
                    responseData = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    // Exceptions from onSuccess are swallowed, but an exception from onError
                    // propagates out of this callback and the JsonCallback below is then not
                    // notified.
                    if (success) {
                        try {
                            listener.onSuccess(request.url().toString(), code, responseData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        listener.onError(request.url().toString(), code, responseData);
                    }
                }
                if (callback != null) {
                    // Raw body and success flag are passed on; parsing happens inside the
                    // callback.
                    callback.dispatchResponse(mainHandler, call, success, responseData);
                }
            }
        });
    }

    /**
     * The raw Map is passed unchecked to buildPostRequest, which expects Map<String, Object>.
     */
    public void post(final String url, Map map, JsonCallback callback) {
        Request request = buildPostRequest(url, map);
        enqueue(request, callback);
    }

    /**
     * Returns null for null params, and enqueue would then fail on newCall, so callers must pass
     * a map.
     */
    public static Request buildPostRequest(String url, Map<String, Object> params) {
        if (params == null) {
            return null;
        }
        // The whole params map is sent as a JSON object body.
        String json = GsonUtils.toJsonPlain(params);
        String userAgent = getUserAgent();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(url).addHeader("User-Agent", userAgent).post(body).build();
        return request;
    }

    /**
     * T is recovered at runtime from the generic superclass, so subclass it with a concrete type,
     * e.g. new JsonCallback<Foo>() {}; otherwise the body is parsed as Object, which gives Gson's
     * maps and lists.
     */
    public static abstract class JsonCallback<T> {

        public JsonCallback() {

        }

        /**
         * 请求返回异常
         */
        public abstract void onFailure(Exception e);

        /**
         * 请求返回
         */
        public abstract void onResponse(boolean success, T t);

        public final void dispatchFailure(Handler handler, Call call, final IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(e);
                }
            });
        }

        // Parses the body into the subclass's type argument and delivers it on the handler's thread
        public final void dispatchResponse(Handler handler, Call call, final boolean success, String responseStr) {
            Object mResponseObj = null;
            try {
                Type superClass = getClass().getGenericSuperclass();
                Type type = superClass instanceof ParameterizedType ? ((ParameterizedType) superClass).getActualTypeArguments()[0] : Object.class;
                // A parse error, or a null body, leaves the result null, and onResponse is still
                // called with it.
                mResponseObj = new Gson().fromJson(responseStr, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Object responseObj = mResponseObj;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Unchecked cast; a wrong T surfaces only when the subclass uses the value.
                    onResponse(success, (T) responseObj);
                }
            });
        }
    }

    /**
     * onSuccess covers 2xx responses, onError other HTTP statuses, and onFailure I/O failures
     * where no response arrived.
     */
    public interface ResultListener {
        void onSuccess(String url, int statusCode, String response);

        void onError(String url, int statusCode, String message);

        void onFailure(String url, Exception e);
    }

    /**
     * 获取userAgent，非可见ASCII字符转为\\uXXXX形式
     */
    public static String getUserAgent() {
        String userAgent = "";
        try {
            userAgent = WebSettings.getDefaultUserAgent(App.getInstance().getApplicationContext());
        } catch (Exception e) {
            // Falls back to the JVM's http.agent property when the WebView default cannot be read.
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
