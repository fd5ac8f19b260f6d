/*
 * Holds the last clicked view in a static field so resetClickedView can make it clickable again
 * and then drop the reference.
 */
package app.reward;

import android.view.View;

public class ClickViewHelper {
    public static View lastClickedView;

    public static void setClickEnabled(boolean enabled) {
    }

    /**
     * 重置上一次点击的视图为可点击状态。
     */
    public static void resetClickedView() {
        if (lastClickedView != null) {
            lastClickedView.setClickable(true);
        }
        lastClickedView = null;
    }
}
