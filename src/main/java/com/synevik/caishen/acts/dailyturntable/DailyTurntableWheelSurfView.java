/*
 * Shows a square container holding a full-size WheelSurfView with a centered pointer image above
 * it. setConfig copies only the WheelConfig fields that are set to the wheel, then applies them.
 * startRotate forwards a spin to the wheel. One ViewAnimationCallback is shared: the wheel gets it
 * for rotation, and a tap on the pointer passes the pointer image to its applyImage.
 */
package com.synevik.caishen.acts.dailyturntable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synevik.caishen.R;

import app.reward.AttrIds;
import app.reward.ViewAnimationCallback;
import base.common.lib.widget.wheel.WheelSurfView;

import java.util.List;

/**
 * 转盘
 */
public class DailyTurntableWheelSurfView extends RelativeLayout {
    public Context context;
    public WheelSurfView wheelView;
    public ViewAnimationCallback rotateListener;
    public ImageView pointerView;
    /**
     * Null when no attrs were given and 0 when the attribute is absent; both cases use the default
     * pointer image.
     */
    public Integer pointerResId;

    public DailyTurntableWheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void startRotate(int index) {
        if (wheelView != null) {
            wheelView.startRotate(index);
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            // Reads the resource id at index 2 of the styleable, defaulting to 0. The finally
            // block recycles the TypedArray even if the read throws.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIds.dailyTurntableWheelSurfView);
            try {
                pointerResId = typedArray.getResourceId(2, 0);
            } finally {
                typedArray.recycle();
            }
        }
        // The wheel gets the same attrs, so it reads its own XML attributes.
        wheelView = new WheelSurfView(this.context, attrs);
        LayoutParams wheelViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wheelViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        wheelView.setLayoutParams(wheelViewParams);
        // Added before the pointer, so the pointer is drawn on top.
        addView(wheelView);
        // 指针
        pointerView = new ImageView(this.context);
        if (pointerResId == null || pointerResId == 0) {
            pointerView.setImageResource(R.mipmap.daily_turntable_pointer_ic);
        } else {
            pointerView.setImageResource(pointerResId);
        }
        LayoutParams pointerViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pointerViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        pointerView.setLayoutParams(pointerViewParams);
        addView(pointerView);

        // Taps do nothing until setDailyTurntableRotateListener supplies a listener.
        pointerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rotateListener != null) {
                    rotateListener.applyImage((ImageView) v);
                }
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to the measured width. For example, a width of 900 px makes both specs
        // EXACTLY 900, whatever height the parent offered.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Null or zero fields keep the wheel's current values, so zero cannot be set through here.
     * applyConfig runs once, after all the setters.
     */
    public void setConfig(WheelConfig config) {
        if (config.colors != null) {
            wheelView.setmColors(config.colors);
        }
        if (config.labels != null) {
            wheelView.setmDeses(config.labels);
        }
        if (config.huanImgRes != null && config.huanImgRes != 0) {
            wheelView.setmHuanImgRes(config.huanImgRes);
        }
        if (config.icons != null) {
            wheelView.setmIcons(config.icons);
        }
        if (config.mainImgRes != null && config.mainImgRes != 0) {
            wheelView.setmMainImgRes(config.mainImgRes);
        }
        if (config.minTimes != 0) {
            wheelView.setmMinTimes(config.minTimes);
        }
        if (config.textColor != 0) {
            wheelView.setmTextColor(config.textColor);
        }
        if (config.textSize != 0) {
            wheelView.setmTextSize(config.textSize);
        }
        if (config.type != 0) {
            wheelView.setmType(config.type);
        }
        if (config.varTime != 0) {
            wheelView.setmVarTime(config.varTime);
        }
        if (config.typeNum != 0) {
            wheelView.setmTypeNum(config.typeNum);
        }
        wheelView.applyConfig();
    }

    /**
     * The wheel gets the listener for rotation events, and the pointer tap reads the field.
     */
    public void setDailyTurntableRotateListener(ViewAnimationCallback rotateListener) {
        wheelView.setRotateListener(rotateListener);
        this.rotateListener = rotateListener;
    }

    /**
     * Plain holder; int and float fields left unset stay 0, and setConfig skips them.
     */
    public final static class WheelConfig {
        public String[] labels;
        public Integer[] colors;
        public List<Bitmap> icons;
        public int textColor;
        public float textSize;
        public int type;
        public int typeNum;
        public int varTime;
        public int minTimes;
        public Integer mainImgRes;
        public Integer huanImgRes;
    }
}
