package app.reward;

import com.synevik.caishen.R;

/**
 * Styleable attribute arrays of the custom views (res/values/attrs.xml).
 */
public class AttrIds {
    // 0 bgColor, 1 endColor, 2 progress, 3 progressColor, 4 startColor
    public static final int[] horizontalProgressView = R.styleable.HorizontalProgressView;
    // 2 goImg (pointer image)
    public static final int[] dailyTurntableWheelSurfView = R.styleable.DailyTurntableWheelSurfView;
}
