package app.net.response;

import f.f.c.u.c_2;

/**
 * Wraps a single URL returned under data.
 */
public class UrlResponse extends BaseResponse {
    @c_2("data")
    public UrlData data;

    public static class UrlData {
        @c_2("url")
        public String url;
    }
}
