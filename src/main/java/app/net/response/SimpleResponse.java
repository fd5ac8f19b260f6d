package app.net.response;

import f.f.c.u.c_2;

/**
 * Unlike BaseResponse, success here is error_code 1, so 0 counts as failure.
 */
public class SimpleResponse {
    @c_2("error_code")
    public int errorCode;
    @c_2("error_msg")
    public String errorMsg;

    public static boolean isSuccess(SimpleResponse response) {
        if (response != null && response.errorCode == 1) {
            return true;
        }
        return false;
    }
}
