package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for SpinKit's Sprite (not served): a 3x3 grid of squares in one colour that shrink and
 * grow in a wave as the hosting ProgressBar steps the drawable's level.
 */
public class Sprite extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cell = Math.min(bounds.width(), bounds.height()) / 3f;
        for (int i = 0; i < 9; i++) {
            float left = bounds.left + (i % 3) * cell, top = bounds.top + (i / 3) * cell;
            float inset = cell / 8 + cell * 3 / 8 * Math.abs((getLevel() / 5000f + (i % 3 + i / 3) / 4f) % 2 - 1);
            canvas.drawRect(left + inset, top + inset, left + cell - inset, top + cell - inset, paint);
        }
    }

    /**
     * Steps only with the level the ProgressBar sets, unlike SpinKit's Sprite, which animates
     * itself.
     */
    @Override
    protected boolean onLevelChange(int level) {
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
