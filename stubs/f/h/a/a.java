package f.h.a;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import f.h.a.j.a.c_2;
import f.h.a.j.a.e_2;

/**
 * Stand-in for the Kuaishou (KS) ad SDK's load manager, under the obfuscated names the code uses:
 * a() gets it, a(scene, listener) loads feed ads, b(scene, listener) loads a reward video. Each
 * answers on the main looper: a position id of 0 or less fails, any other fills.
 */
public class a {
    public static final a manager = new a();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The latest loads' listeners, so that a run can answer in the SDK's place. */
    public f.h.a.j.a.a.a_2 feedListener;
    public f.h.a.j.a.a.b videoListener;

    public static a a() {
        return manager;
    }

    public void a(final f.h.a.n.a.a scene, final f.h.a.j.a.a.a_2 listener) {
        feedListener = listener;
        handler.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(204, "no ad for position " + scene.posId);
            } else {
                listener.onFeedAdLoad(Collections.singletonList(new c_2()));
            }
        });
    }

    public void b(final f.h.a.n.a.a scene, final f.h.a.j.a.a.b listener) {
        videoListener = listener;
        handler.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(204, "no ad for position " + scene.posId);
            } else {
                listener.onRewardVideoAdLoad(Collections.singletonList(new e_2()));
            }
        });
    }
}
