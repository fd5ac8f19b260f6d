/*
 * Error envelope for WeChat API replies, read from errcode and errmsg, where 0 means success. The
 * static helpers accept null and return false, -999 and a fixed unknown-error text, so a failed
 * parse can be passed straight in.
 */
package app.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WxBaseResponse {
    /**
     * WeChat's errcode / errmsg; serialize = false keeps them out of outgoing JSON while still
     * reading them.
     */
    @Expose(serialize = false)
    @SerializedName("errcode")
    public int errorCode;

    @Expose(serialize = false)
    @SerializedName("errmsg")
    public String errorMsg;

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
        return -999;
    }

    public static String getErrorMsg(WxBaseResponse response){
        if (response != null) {
            return response.errorMsg;
        }
        return "未知错误";
    }
}
