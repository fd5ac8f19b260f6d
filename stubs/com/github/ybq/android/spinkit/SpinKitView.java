package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Stand-in for SpinKit's SpinKitView (not served): an indeterminate ProgressBar whose drawable is
 * the Sprite it is given.
 */
public class SpinKitView extends ProgressBar {

    /**
     * Sets no Sprite, unlike SpinKit, which builds one from the style, so setColor changes nothing
     * here.
     */
    public SpinKitView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        Drawable drawable = getIndeterminateDrawable();
        if (drawable instanceof Sprite) {
            ((Sprite) drawable).setColor(color);
        }
    }
}
