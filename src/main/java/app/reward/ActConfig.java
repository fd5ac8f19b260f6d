package app.reward;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ActConfig {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance needs care across threads.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @SerializedName("id")
    public String id;
    @SerializedName("type") //活动类型
    public String type;
    @SerializedName("configJsonString") //页面配置json
    public String configJsonString;
    @SerializedName("startDate") //开始日期
    public String startDate;
    @SerializedName("endDate")  //结束日期
    public String endDate;
    @SerializedName("name")
    public String name;
    @SerializedName("cardIconOfExchange")
    public String cardIconOfExchange;
}
