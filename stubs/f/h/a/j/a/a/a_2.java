package f.h.a.j.a.a;

import java.util.List;

import f.h.a.j.a.c_2;

/**
 * Stand-in for the KS ad SDK's feed ad load listener.
 */
public interface a_2 {
    void onError(int code, String msg);
    void onFeedAdLoad(List<c_2> ads);
}
