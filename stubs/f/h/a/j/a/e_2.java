package f.h.a.j.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a KS reward video: c() tells whether it can still be shown (once), and
 * b(activity, config) plays it through on the main looper: play start, reward, play end, dismiss.
 */
public class e_2 {
    public a listener;
    public boolean shown;

    public interface a {
        void onAdClicked();
        void onPageDismiss();
        void onRewardVerify();
        void onVideoPlayEnd();
        void onVideoPlayError(int what, int extra);
        void onVideoPlayStart();
    }

    public boolean c() {
        return !shown;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void b(Activity activity, f.h.a.p.a config) {
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onRewardVerify();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
    }
}
