package f.h.a.j.a.a;

import java.util.List;

import f.h.a.j.a.e_2;

/**
 * Stand-in for the KS ad SDK's reward video load listener.
 */
public interface b {
    void onError(int code, String msg);
    void onRewardVideoAdLoad(List<e_2> ads);
}
