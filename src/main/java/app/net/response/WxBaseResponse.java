package app.net.response;

import f.f.c.u.a;
import f.f.c.u.c_2;

public class WxBaseResponse {
    /**
     * serialize = false keeps the error fields out of outgoing JSON while still reading them.
     */
    @a(serialize = false)
    @c_2("errorcode")
    public int errorCode;

    @a(serialize = false)
    @c_2("errormsg")
    public String errorMsg;

    /**
     * A null response counts as failure, the same as a nonzero code.
     */
    public static boolean isSuccess(WxBaseResponse response) {
        if (response != null && response.errorCode == 0) {
            return true;
        }

        return false;
    }

    public static int getErrorCode(WxBaseResponse response){
        if (response != null) {
            return response.errorCode;
        }
        // -999 marks a missing response, matching BaseResponse.
        return -999;
    }

    public static String getErrorMsg(WxBaseResponse response){
        if (response != null) {
            return response.errorMsg;
        }
        return "未知错误";
    }
}
