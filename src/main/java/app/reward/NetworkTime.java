/*
 * Corrects the device clock using the Date header of an HTTP response. syncNetworkTime fetches a
 * URL passed through ServerUrls.resolve on a background thread and stores the gap between device
 * time and header time in timeOffset. getNetworkTime and the formatting helpers move the device
 * time back by that offset. The offset starts at 0, so before a sync they return plain device
 * time.
 */
package app.reward;

import android.text.TextUtils;

import app.config.ServerUrls;
import app.util.DateUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.Date;

public class NetworkTime {

    public static long timeOffset = 0;
    public static boolean offsetValid = false;

    public static String formatNetworkTime(DateFormat simpleDateFormat) {
        return DateUtils.formatDate(getNetworkTime(), simpleDateFormat);
    }

    public static Date getNetworkTime() {
        Date now = DateUtils.now();
        // Subtracts timeOffset in 1 ms units. offsetValid is not checked here, so a kept older
        // offset is still applied.
        return DateUtils.plusUnitsToDate(now, -1 * timeOffset, 1);
    }

    public static Date getCurrentDate() {
        return getNetworkTime();
    }

    /**
     * Two dates count as the same day when their strings under DateUtils.dateFormat are equal, so
     * the result follows that format's fields.
     */
    public static boolean isSameDay(Date today, Date date) {
        DateFormat contentFormat = DateUtils.dateFormat;
        return TextUtils.equals(DateUtils.formatDate(today, contentFormat), DateUtils.formatDate(date, contentFormat));
    }

    public static String getNetworkDateString() {
        Date date = NetworkTime.getNetworkTime();
        String dateString = DateUtils.formatDateTime(date);

        return dateString;
    }


    public static void syncNetworkTime() {
        ThreadUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url=new URL(ServerUrls.resolve("http://www.baidu.com"));//取得资源对象
                    URLConnection uc = url.openConnection();//生成连接对象
                    uc.setConnectTimeout(5000);
                    uc.setReadTimeout(5000);
                    uc.connect(); //发出连接
                    long dateL = uc.getDate(); //取得网站日期时间
                    ((HttpURLConnection) uc).disconnect(); //断开连接
                    // URLConnection.getDate returns 0 when there is no Date header; in that case
                    // the earlier offset is kept but marked invalid.
                    if (dateL <= 0) {
                        offsetValid = false;
                        return;
                    }

                    Date timeStamp = new Date(dateL);
                    Date now = DateUtils.now();
                    timeOffset = DateUtils.diffDates(now, timeStamp, 1);
                    offsetValid = true;
                } catch(Exception ex) {
                    // Any failure, such as a connect or read timeout after 5 s, resets the offset
                    // to 0.
                    offsetValid = false;
                    timeOffset = 0;
                }
            }
        });
    }
}
