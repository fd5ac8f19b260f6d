package com.synevik.caishen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A mask drawn from a drawable over what lies beneath it, erased along the finger. The erased
 * share is reported while it grows; when it reaches the max percent the whole mask is cleared and
 * onEraseComplete is called, once.
 */
public class ScratchView extends View {
    /**
     * The erased share is counted on GRID x GRID cells: a cell is erased once its centre lies
     * under the eraser's stroke.
     */
    public static final int GRID = 20;

    public interface EraseStatusListener {
        void onEraseProgress(int percent);

        void onEraseComplete(View view);
    }

    public EraseStatusListener eraseStatusListener;
    public int watermarkRes;
    /**
     * Stroke width in pixels. A cell counts as erased within half of this from the stroke.
     */
    public float eraserSize = 60f;
    /**
     * A share of cells, from 0 to 100, at which the mask is cleared and completion is reported.
     */
    public int maxPercent = 70;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Paint eraserPaint;
    public float lastX;
    public float lastY;
    public boolean[] erasedCells = new boolean[GRID * GRID];
    public int erasedCount = 0;
    public int percent = 0;
    public boolean completed = false;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes stroked pixels transparent in the mask, which reveals what is drawn beneath
        // the view.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStrokeWidth(eraserSize);
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        this.eraseStatusListener = listener;
    }

    public void setWatermark(int drawableRes) {
        this.watermarkRes = drawableRes;
        drawMask();
    }

    public void setEraserSize(float size) {
        this.eraserSize = size;
        eraserPaint.setStrokeWidth(size);
    }

    public void setMaxPercent(int maxPercent) {
        this.maxPercent = maxPercent;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // At zero size no mask exists, and touches are ignored until a real size arrives.
        if (w <= 0 || h <= 0) {
            return;
        }
        // A new size starts a new mask: the erased cells are counted again from zero.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        erasedCells = new boolean[GRID * GRID];
        erasedCount = 0;
        drawMask();
    }

    /**
     * Paints the watermark over the whole mask; once completed the mask stays clear.
     */
    public final void drawMask() {
        if (maskCanvas == null) {
            return;
        }
        maskBitmap.eraseColor(Color.TRANSPARENT);
        if (!completed && watermarkRes != 0) {
            Drawable watermark = getResources().getDrawable(watermarkRes, null);
            watermark.setBounds(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            watermark.draw(maskCanvas);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nothing to erase before the first layout, nor after completion.
        if (completed || maskCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A zero-length line with a round cap erases a dot where the finger lands.
                eraseAlong(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                eraseAlong(lastX, lastY, x, y);
                break;
            // Other actions are consumed but leave lastX and lastY as they are.
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        // Returning true for ACTION_DOWN is what makes the following ACTION_MOVE events arrive.
        return true;
    }

    /**
     * Erases the stroke from (x0, y0) to (x1, y1), reports the new share if it changed and
     * completes at maxPercent.
     */
    public final void eraseAlong(float x0, float y0, float x1, float y1) {
        maskCanvas.drawLine(x0, y0, x1, y1, eraserPaint);
        float cellWidth = getWidth() / (float) GRID;
        float cellHeight = getHeight() / (float) GRID;
        for (int i = 0; i < erasedCells.length; i++) {
            if (!erasedCells[i] && distanceToSegment((i % GRID + 0.5f) * cellWidth, (i / GRID + 0.5f) * cellHeight,
                    x0, y0, x1, y1) <= eraserSize / 2) {
                erasedCells[i] = true;
                erasedCount++;
            }
        }
        invalidate();
        // Integer percent, rounded down: 281 of 400 cells gives 28100 / 400 = 70, which meets the
        // default maxPercent.
        int erasedPercent = erasedCount * 100 / erasedCells.length;
        if (erasedPercent != percent) {
            percent = erasedPercent;
            if (eraseStatusListener != null) {
                eraseStatusListener.onEraseProgress(erasedPercent);
            }
        }
        if (erasedPercent >= maxPercent) {
            // Set before the listener is called, so onTouchEvent ignores all later touches and
            // completion is reported once.
            completed = true;
            drawMask();
            if (eraseStatusListener != null) {
                eraseStatusListener.onEraseComplete(this);
            }
        }
    }

    public static float distanceToSegment(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        // A zero-length stroke gives the distance to its single point. Clamping t measures to the
        // nearer end beyond the segment.
        float t = lengthSquared == 0 ? 0 : ((px - x0) * dx + (py - y0) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return (float) Math.hypot(px - (x0 + t * dx), py - (y0 + t * dy));
    }
}
