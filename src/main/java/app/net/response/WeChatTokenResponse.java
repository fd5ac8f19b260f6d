package app.net.response;

import f.f.c.u.c_2;

/**
 * Token fields from the WeChat OAuth reply; error fields come from WxBaseResponse.
 */
public class WeChatTokenResponse extends WxBaseResponse {

    @c_2("access_token")
    public String accessToken;

    /**
     * expiresIn is a duration in seconds, not an absolute time.
     */
    @c_2("expires_in")
    public int expiresIn;

    @c_2("refresh_token")
    public String refreshToken;

    @c_2("openid")
    public String openid;

    @c_2("scope")
    public String scope;
    @c_2("unionid")
    public String unionid;
}
