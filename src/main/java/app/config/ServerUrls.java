package app.config;

/**
 * Fixed endpoints with no channel switch; the test and online builds hit the same server.
 */
public class ServerUrls {

    public static String getRegisterUrl() {
        return "https://game-server.example/register";
    }

    public static String getLoginUrl() {
        return "https://game-server.example/login";
    }

    public static String getReportUrl() {
        return "https://game-server.example/report";
    }

    public static String getReadCoinUrl() {
        // Reading and writing the coin balance go to separate endpoints.
        return "https://game-server.example/api/readcoin";//读取金币
    }

    public static String getSaveCoinUrl() {
        return "https://game-server.example/api/savecoin";//写入金币
    }

    public static String getWithdrawPageUrl() {
        return "https://game-server.example/api/withdrawpage";
    }

    public static String getBindWechatUrl() {
        return "https://game-server.example/api/bindwechat";
    }

    public static String getWechatAccessTokenUrl() {
        // Public WeChat OAuth endpoints, used to exchange a code for a token and then fetch the
        // profile.
        return "https://api.weixin.qq.com/sns/oauth2/access_token";
    }

    public static String getWechatUserInfoUrl() {
        return "https://api.weixin.qq.com/sns/userinfo";
    }

}
