package base.common.lib.widget.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.reward.ViewAnimationCallback;

import java.util.List;

/**
 * Stand-in for the wheel widget base.common.lib.widget.wheel.WheelSurfView (an outside library no
 * registry serves), written from its callers. It draws the ring image and the configured sectors
 * (type 1: coloured sectors, otherwise the main image as the disc) with their labels and icons,
 * turns to a 1-based position with an animator and reports to its ViewAnimationCallback. It reads
 * no attributes of its own.
 */
public class WheelSurfView extends View {
    public Integer[] mColors;
    public String[] mDeses;
    public List<Bitmap> mIcons;
    public Integer mHuanImgRes;
    public Integer mMainImgRes;
    public int mMinTimes = 3;
    public int mTextColor = 0xFFFFFFFF;
    public float mTextSize;
    public int mType = 1;
    /** Milliseconds per full turn. */
    public int mVarTime = 1000;
    public int mTypeNum;
    public ViewAnimationCallback rotateListener;
    public Bitmap huanBitmap;
    public Bitmap mainBitmap;
    public boolean rotating = false;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = 14 * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setmColors(Integer[] colors) { mColors = colors; }
    public void setmDeses(String[] deses) { mDeses = deses; }
    public void setmIcons(List<Bitmap> icons) { mIcons = icons; }
    public void setmHuanImgRes(Integer resId) { mHuanImgRes = resId; }
    public void setmMainImgRes(Integer resId) { mMainImgRes = resId; }
    public void setmMinTimes(int minTimes) { mMinTimes = minTimes; }
    public void setmTextColor(int textColor) { mTextColor = textColor; }
    public void setmTextSize(float textSize) { mTextSize = textSize; }
    public void setmType(int type) { mType = type; }
    public void setmVarTime(int varTime) { mVarTime = varTime; }
    public void setmTypeNum(int typeNum) { mTypeNum = typeNum; }

    public void setRotateListener(ViewAnimationCallback listener) {
        rotateListener = listener;
    }

    /**
     * Takes the values set so far into use and redraws.
     */
    public void applyConfig() {
        huanBitmap = mHuanImgRes == null ? null : BitmapFactory.decodeResource(getResources(), mHuanImgRes);
        mainBitmap = mMainImgRes == null ? null : BitmapFactory.decodeResource(getResources(), mMainImgRes);
        invalidate();
    }

    public int getSectorCount() {
        if (mTypeNum > 0) return mTypeNum;
        return mDeses != null && mDeses.length > 0 ? mDeses.length : 1;
    }

    /**
     * Turns counter-clockwise, mMinTimes full turns and then on until the sector at the 1-based
     * position is at the top, under the pointer.
     */
    public void startRotate(final int pos) {
        if (rotating) return;
        rotating = true;
        float sweep = 360f / getSectorCount();
        ValueAnimator animator = ValueAnimator.ofFloat(getRotation() % 360, -(mMinTimes * 360 + (pos - 1) * sweep));
        animator.setDuration((long) mVarTime * (mMinTimes + 1));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            setRotation((Float) animation.getAnimatedValue());
            if (rotateListener != null) rotateListener.onAnimatorUpdate(animation);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotating = false;
                if (rotateListener != null) {
                    rotateListener.showLabel(pos, mDeses != null && pos <= mDeses.length ? mDeses[pos - 1] : null);
                }
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (huanBitmap != null) {
            canvas.drawBitmap(huanBitmap, null, new RectF(cx - radius, cy - radius, cx + radius, cy + radius), paint);
        }
        float r = radius * 0.88f;
        RectF disc = new RectF(cx - r, cy - r, cx + r, cy + r);
        int count = getSectorCount();
        float sweep = 360f / count;
        if (mType != 1 && mainBitmap != null) {
            canvas.drawBitmap(mainBitmap, null, disc, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(mTextSize);
        for (int i = 0; i < count; i++) {
            // Sector i is centred at i * sweep degrees clockwise from the top.
            if (mType == 1) {
                paint.setColor(mColors != null && mColors.length > 0 ? mColors[i % mColors.length] : (i % 2 == 0 ? 0xFFFFB300 : 0xFFE53935));
                canvas.drawArc(disc, -90 - sweep / 2 + i * sweep, sweep, true, paint);
            }
            canvas.save();
            canvas.rotate(i * sweep, cx, cy);
            if (mDeses != null && i < mDeses.length) {
                paint.setColor(mTextColor);
                canvas.drawText(mDeses[i], cx, cy - r * 0.7f, paint);
            }
            if (mIcons != null && i < mIcons.size()) {
                canvas.drawBitmap(mIcons.get(i), null, new RectF(cx - r * 0.15f, cy - r * 0.6f, cx + r * 0.15f, cy - r * 0.3f), paint);
            }
            canvas.restore();
        }
        // Type 1 shows the main image as the hub under the pointer.
        if (mType == 1 && mainBitmap != null) {
            float hub = radius * 0.3f;
            canvas.drawBitmap(mainBitmap, null, new RectF(cx - hub, cy - hub, cx + hub, cy + hub), paint);
        }
    }
}
