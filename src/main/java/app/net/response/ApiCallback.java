/*
 * Base for API result callbacks. Subclasses implement the success and error handlers, and callers
 * deliver results through deliverResult and dispatchError. dispatchError passes the error code to
 * onError unchanged. For a fixed set of negative codes it replaces the message with a built-in
 * text.
 */
package app.net.response;

public abstract class ApiCallback<T> {


    public abstract void onSuccess(T data);

    public abstract void onError(int errorCode, String errorMsg);



    /**
     * 消息分发处理
     */
    public void deliverResult(T data) {
        onSuccess(data);
    }

    public void dispatchError(int errorCode, String errorMsg) {
        String error;
        // Codes -7 and -8 share one message, and -32 and -37 share another.
        switch (errorCode) {
            case -14:
                error = "翻倍时间已超出";
                onError(errorCode, error);
                break;
            case -8:
            case -7:
                error = "您已完成此任务, 请不要重复提交~";
                onError(errorCode, error);
                break;
            case -84:
                error = "这张卡片你刚刚挂过了, 休息一下再来吧";
                onError(errorCode, error);
                break;
            case -37:
                error = "请先绑定微信";
                onError(errorCode, error);
                break;
            case -36:
                error = "今天被邀请人数太多了，明天再来输入邀请码拿金币";
                onError(errorCode, error);
                break;
            case -34: // 邀请码不存在
                error = "邀请码不存在，请检查后重新输入";
                onError(errorCode, error);
                break;
            case -32:
                // 绑定微信
                error = "请先绑定微信";
                onError(errorCode, error);
                break;
            case -4:
                onError(errorCode, "网络异常");
                break;
            case -3:
                onError(errorCode, "系统设置错误");
                break;
            // Any other code keeps the caller's text; for example, code 5 with message "busy"
            // reaches onError as (5, "busy").
            default:
                onError(errorCode, errorMsg);
        }
    }
}
