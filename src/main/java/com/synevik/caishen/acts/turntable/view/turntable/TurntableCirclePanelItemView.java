/*
 * One slot of the panel. It inflates its own layout and keeps references to an overlay, an icon,
 * an icon background and a title. Showing or hiding the overlay marks the slot as highlighted.
 */
package com.synevik.caishen.acts.turntable.view.turntable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synevik.caishen.R;

public class TurntableCirclePanelItemView extends FrameLayout {
    public ImageView overlay;
    public ImageView awardsIcon;
    public ImageView awardsIconBg;
    public TextView awardsTitle;

    public TurntableCirclePanelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageView getAwardsIcon() {
        return awardsIcon;
    }

    public ImageView getAwardsIconBg() {
        return awardsIconBg;
    }

    public TextView getAwardsTitle() {
        return awardsTitle;
    }

    public TurntableCirclePanelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(context, R.layout.turntable_circle_view_panel_item, this);
        overlay = findViewById(R.id.overlay);
        awardsIcon = findViewById(R.id.iv_panel);
        awardsIconBg = findViewById(R.id.iv_panel_bg);
        awardsTitle = findViewById(R.id.tv_panel_title);
    }

    public void setFocus(boolean isFocus) {
        if (overlay != null) {
            // INVISIBLE rather than GONE keeps the overlay's space, so highlighting does not
            // change the slot's layout.
            overlay.setVisibility(isFocus ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Sets the icon straight from a resource id, without the Glide loading that the panel's
     * setData uses.
     */
    public void setPanel(int imgRes) {
        awardsIcon.setImageResource(imgRes);
    }
}
