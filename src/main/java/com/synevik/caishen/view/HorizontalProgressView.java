/*
 * Draws a horizontal, round-ended progress bar whose thickness equals the view's height. The
 * constructor reads the colours and the starting progress from XML attributes and then sets up two
 * stroke paints. onMeasure records the size and flags the geometry as stale. The next onDraw then
 * rebuilds the full-width track line and measures its length. Each draw cuts a segment from the
 * start of that line in proportion to progress and paints it over the track, in a solid colour or
 * a gradient.
 */
package com.synevik.caishen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.synevik.caishen.R;

import app.reward.AttrIds;

public class HorizontalProgressView extends View {

    /**
     * Percentage of the track to fill: 100 fills the whole line, and 0 draws only the track.
     */
    public float progress;
    public int trackColor;
    /**
     * A non-zero value draws the fill in this solid colour. A value of 0 (transparent black)
     * switches drawProgress to a gradient between the start and end colours.
     */
    public int progressColor;
    public int gradientStartColor;
    public int gradientEndColor;

    public Path measurePath;
    public Path guidePath;
    public Path segmentPath;
    public Paint progressPaint;
    public Paint trackPaint;
    public PathMeasure pathMeasure;
    /**
     * Path geometry is built on the first draw after each measure, so a size change rebuilds it
     * for the new width and height.
     */
    public boolean needsMeasure = true;

    /**
     * Length of the track's centre line, which is viewWidth minus twice the integer half-height.
     */
    public float pathLength;
    public int viewWidth;
    public int measuredHeight;
    public Context context;

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        measurePath = new Path();
        segmentPath = new Path();
        this.context=context;
        // The colours must be read before initPaints, because the paints copy progressColor and
        // trackColor when they are created.
        readAttributes(context, attrs);
        pathMeasure = new PathMeasure();
        initPaints();
    }

    public final void initPaints() {
        //进度画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        // 轨道末端带圆弧
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        if (progressColor != 0) {
            // 画笔颜色
            progressPaint.setColor(progressColor);
        }

        //轨道画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        // 轨道末端带圆弧
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // 空心实体
        trackPaint.setStyle(Paint.Style.STROKE);
        // 画笔颜色
        trackPaint.setColor(trackColor);
    }


    /**
     * 读取配置
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.horizontalProgressView);
        int apiVersion = Build.VERSION.SDK_INT;
        // The two-argument Resources.getColor with a theme exists only from API 23, so older
        // devices resolve the default colours through ContextCompat.
        if (apiVersion >= Build.VERSION_CODES.M) {
            //背景
            trackColor = array.getColor(R.styleable.HorizontalProgressView_bgColor, getResources().getColor(R.color.colorGrey, null));
            //进度
            progressColor = array.getColor(R.styleable.HorizontalProgressView_progressColor, getResources().getColor(R.color.colorPrimary, null));
            //进度渐变
            gradientStartColor = array.getColor(R.styleable.HorizontalProgressView_startColor, getResources().getColor(R.color.colorBlack, null));
            gradientEndColor = array.getColor(R.styleable.HorizontalProgressView_endColor, getResources().getColor(R.color.colorBlack, null));
        } else {
            //背景
            trackColor = array.getColor(R.styleable.HorizontalProgressView_bgColor, ContextCompat.getColor(context, R.color.colorGrey));
            //进度
            progressColor = array.getColor(R.styleable.HorizontalProgressView_progressColor, ContextCompat.getColor(context, R.color.colorPrimary));
            //进度渐变
            gradientStartColor = array.getColor(R.styleable.HorizontalProgressView_startColor, ContextCompat.getColor(context, R.color.colorBlack));
            gradientEndColor = array.getColor(R.styleable.HorizontalProgressView_endColor, ContextCompat.getColor(context, R.color.colorBlack));
        }

        // Defaults to 0, so the bar shows only the track until the attribute or setProgress gives
        // a value.
        progress = array.getFloat(R.styleable.HorizontalProgressView_progress, 0);

        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getMeasuredWidth();
        this.measuredHeight = getMeasuredHeight();
        // Any re-measure marks the geometry stale so that the next onDraw rebuilds it for the new
        // size.
        this.needsMeasure = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsMeasure) {
            // The stroke is as thick as the view. Round caps stick out half a stroke past each
            // endpoint, so the line is inset by half the height to keep the caps inside the view.
            // For example, width 300 and height 20 give a line from x=10 to x=290 with length 280.
            progressPaint.setStrokeWidth(measuredHeight);
            measurePath.reset();
            // This is integer division, so an odd height such as 21 gives a half-height of 10.
            measurePath.moveTo(measuredHeight / 2, measuredHeight / 2);
            measurePath.lineTo(viewWidth - measuredHeight / 2, measuredHeight / 2);
            pathMeasure.setPath(measurePath, false);
            pathLength = pathMeasure.getLength();
            needsMeasure = false;

            // guidePath is created only here, so drawProgress relies on this block having run at
            // least once.
            guidePath = new Path();
            guidePath.moveTo(measuredHeight / 2, measuredHeight / 2);
            guidePath.lineTo(viewWidth - measuredHeight / 2, measuredHeight / 2);
            trackPaint.setStrokeWidth(measuredHeight);
        }
        // 清除上一次的绘制结果
        segmentPath.reset();
        // 计算当前进度
        float stop = pathLength * (progress / 100);
        // segmentPath was reset just above; without the reset, old segments would pile up. Passing
        // true starts the segment with a moveTo at the beginning of the line.
        pathMeasure.getSegment(0f, stop, segmentPath, true);
        drawProgress(canvas);


    }
    /**
     * 绘制进度
     */
    public final void drawProgress(Canvas canvas) {
        // The track is drawn first so the progress segment paints on top of it.
        canvas.drawPath(guidePath, trackPaint);
        if (progressColor != 0) {
            canvas.drawPath(segmentPath, progressPaint);
        } else {
            // The gradient runs from x = half-height to x = stop. In the example that is from 10
            // to 140, and CLAMP holds the end colour past that point.
            LinearGradient gradient = new LinearGradient(measuredHeight / 2, measuredHeight / 2, pathLength * (progress / 100), measuredHeight / 2, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(gradient);
            canvas.drawPath(segmentPath, progressPaint);
        }
    }

    /**
     * 设置进度
     */
    public void setProgress(int percent) {
        // The int percentage is widened to the float field. invalidate schedules onDraw, which
        // cuts a new segment without rebuilding the geometry.
        this.progress = percent;// 保存当前进度
        invalidate();// 重绘进度条
    }

}
