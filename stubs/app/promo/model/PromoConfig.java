package app.promo.model;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the keep-alive notification library's config: the resident notification's title,
 * text and icon, and the handler its click is handed to.
 */
public class PromoConfig {

    public interface IntentHandler {
        void onIntentReceived(Context context, Intent intent);
    }

    public final String title;
    public final String text;
    public final int icon;
    public final IntentHandler handler;

    public PromoConfig(String title, String text, int icon, IntentHandler handler) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.handler = handler;
    }
}
