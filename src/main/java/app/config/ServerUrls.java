package app.config;

/**
 * Endpoints with no channel switch; the test and online builds hit the same server. The
 * system property {@link #SERVER} (e.g. "http://127.0.0.1:8080"), when set, takes the place of
 * each URL's scheme and host: tests and the start command point it at the stand-in server.
 */
public class ServerUrls {

    public static final String SERVER = "caishen.server";

    /**
     * The url as given, or with its scheme and host swapped for the {@link #SERVER} setting.
     */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER);
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return path < 0 ? server : server + url.substring(path);
    }

    public static String getRegisterUrl() {
        return resolve("https://game-server.example/register");
    }

    public static String getLoginUrl() {
        return resolve("https://game-server.example/login");
    }

    public static String getReportUrl() {
        return resolve("https://game-server.example/report");
    }

    public static String getReadCoinUrl() {
        // Reading and writing the coin balance go to separate endpoints.
        return resolve("https://game-server.example/api/readcoin");//读取金币
    }

    public static String getSaveCoinUrl() {
        return resolve("https://game-server.example/api/savecoin");//写入金币
    }

    public static String getWithdrawPageUrl() {
        return resolve("https://game-server.example/api/withdrawpage");
    }

    public static String getBindWechatUrl() {
        return resolve("https://game-server.example/api/bindwechat");
    }

    public static String getWechatAccessTokenUrl() {
        // Public WeChat OAuth endpoints, used to exchange a code for a token and then fetch the
        // profile.
        return resolve("https://api.weixin.qq.com/sns/oauth2/access_token");
    }

    public static String getWechatUserInfoUrl() {
        return resolve("https://api.weixin.qq.com/sns/userinfo");
    }

}
