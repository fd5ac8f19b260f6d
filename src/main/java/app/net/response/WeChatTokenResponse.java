/*
 * WeChat OAuth token reply holding the access and refresh tokens, their expiry, openid, scope and
 * unionid, with errcode and errmsg inherited from WxBaseResponse.
 */
package app.net.response;

import com.google.gson.annotations.SerializedName;

public class WeChatTokenResponse extends WxBaseResponse {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("expires_in")
    public int expiresIn;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("openid")
    public String openid;

    @SerializedName("scope")
    public String scope;
    @SerializedName("unionid")
    public String unionid;
}
