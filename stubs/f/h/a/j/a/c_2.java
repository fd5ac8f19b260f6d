package f.h.a.j.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for a KS feed ad: c(context) builds its view, a plain View that reports its show and
 * whose tap is an ad click; a(sound) has no sound to switch.
 */
public class c_2 {
    public a listener;

    public interface a {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
    }

    public void a(boolean videoSoundEnable) {
    }

    public void b(a listener) {
        this.listener = listener;
    }

    public View c(Context context) {
        View view = new View(context);
        if (listener != null) {
            view.setOnClickListener(v -> listener.onAdClicked());
            new Handler(Looper.getMainLooper()).post(listener::onAdShow);
        }
        return view;
    }
}
