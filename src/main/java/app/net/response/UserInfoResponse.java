package app.net.response;

import app.reward.UserInfo;

import f.f.c.u.c_2;

/**
 * The user payload may be null even when errorCode reports success.
 */
public class UserInfoResponse extends BaseResponse {
    @c_2("data")
    public UserInfo data;
}
