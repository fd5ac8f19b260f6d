/*
 * Server reply whose data field is parsed directly into the app's UserInfo model.
 */
package app.net.response;

import app.reward.UserInfo;

import com.google.gson.annotations.SerializedName;

public class UserInfoResponse extends BaseResponse {
    @SerializedName("data")
    public UserInfo data;
}
