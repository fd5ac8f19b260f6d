/*
 * Callback contract with three hooks: per-frame ValueAnimator updates, showing text at a label
 * index, and applying an image.
 */
package app.reward;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface ViewAnimationCallback {
    void onAnimatorUpdate(ValueAnimator animation);
    void showLabel(int labelIndex, String text);
    void applyImage(ImageView imageView);
}
