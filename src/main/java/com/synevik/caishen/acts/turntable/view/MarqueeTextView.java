package com.synevik.caishen.acts.turntable.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Extends the base class AppCompatTextView; only the focus override is added here.
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // Always reporting focus keeps the marquee scrolling even when another view holds real
        // focus.
        return true;//这里注意要返回true
    }
}
