package app.promo;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.promo.model.PromoCallback;
import app.promo.model.PromoConfig;

/**
 * Stand-in for the keep-alive notification library (not served): init posts the resident
 * notification it is given, hands its click to the config's handler and answers the callback.
 */
public class PromoSdk {

    public enum Mode { ROGUE, NORMAL }

    static final String ACTION_CLICK = "app.promo.NOTIFICATION_CLICK";
    static final int NOTIFICATION_ID = 1001;

    public static void init(Application app, Mode mode, PromoConfig config, PromoCallback callback) {
        try {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel("promo", config.title, NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(app, "promo");
            } else {
                builder = new Notification.Builder(app);
            }
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    config.handler.onIntentReceived(context, intent);
                }
            }, new IntentFilter(ACTION_CLICK));
            PendingIntent click = PendingIntent.getBroadcast(app, 0,
                    new Intent(ACTION_CLICK).setPackage(app.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
            builder.setContentTitle(config.title).setContentText(config.text).setSmallIcon(config.icon)
                    .setContentIntent(click).setOngoing(mode == Mode.ROGUE);
            manager.notify(NOTIFICATION_ID, builder.build());
            callback.onSuccess();
        } catch (RuntimeException e) {
            callback.onFailure();
        }
    }
}
