/*
 * Gson model of the user profile, each field filled from the JSON key named in its
 * @SerializedName. TurntableHelper derives each user's award slot from id.
 */
package app.reward;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("cash")
    public float cash;
    @SerializedName("coin")
    public int coin;
    @SerializedName("installed_at")
    public String installedAt;
    @SerializedName("inviter_id")
    public String inviterId;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("wechat_openid")
    public String wechatOpenid;
    @SerializedName("wechat_unionid")
    public String wechatUnionid;

    /**
     * Returns this so it can be chained after construction.
     */
    public UserInfo setId(String id) {
        this.id = id;
        return this;
    }
}
