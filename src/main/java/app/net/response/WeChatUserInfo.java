/*
 * WeChat user profile reply that can also be written into the locally stored user. toString
 * renders every field on one map[...] line. saveUserInfo copies the openid, nickname and avatar
 * URL onto the UserInfo from UserInfoStore and saves it back.
 */
package app.net.response;

import android.text.TextUtils;

import app.reward.UserInfo;
import app.reward.UserInfoStore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeChatUserInfo extends WxBaseResponse {

    @Expose
    @SerializedName("openid")
    public String openid;

    @Expose
    @SerializedName("unionid")
    public String unionid;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("province")
    public String province;

    @Expose
    @SerializedName("city")
    public String city;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("headimgurl")
    public String headimgurl;

    /**
     * Read from JSON, but dropped on output when Gson is set to honour Expose annotations.
     */
    @Expose(serialize = false)
    @SerializedName("privilege")
    public List<String> privilege;

    @Expose
    @SerializedName("sex")
    public int sex;

    @Override
    public String toString() {
        // Null or empty strings print as nothing and a null privilege list prints as [], so city
        // "X" with no country gives "map[city:X country: errorcode:0 ...".
        return "map[" +
                "city:" + (TextUtils.isEmpty(city) ? "" : city) +
                " country:" + (TextUtils.isEmpty(country) ? "" : country) +
                " errorcode:" + errorCode +
                " headimgurl:" + (TextUtils.isEmpty(headimgurl) ? "" : headimgurl) +
                " nickname:" + (TextUtils.isEmpty(nickname) ? "" : nickname) +
                " openid:" + (TextUtils.isEmpty(openid) ? "" : openid ) +
                " privilege:" + (privilege == null ? "[]" : privilege.toString()) +
                " province:" + (TextUtils.isEmpty(province) ? "": province) +
                " sex:" + sex +
                " unionid:" + (TextUtils.isEmpty(unionid) ? "" : unionid) +
                "]";
    }

    /**
     * 保存映射信息
     */
    public void saveUserInfo() {
        // Nothing is written unless openid is non-empty. An empty nickname or avatar URL leaves
        // the stored value unchanged, so a partial profile never blanks existing fields.
        UserInfo userInfo = UserInfoStore.getUserInfo();
        if (!TextUtils.isEmpty(this.openid)) {
            userInfo.wechatOpenid = this.openid;
            if (!TextUtils.isEmpty(this.nickname)) {
                userInfo.name = this.nickname;
            }
            if (!TextUtils.isEmpty(this.headimgurl)) {
                userInfo.avatar = this.headimgurl;
            }
            UserInfoStore.saveUserInfo(userInfo);
        }
    }
}
