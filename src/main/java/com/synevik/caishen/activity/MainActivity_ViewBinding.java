/*
 * Looks up the pager and the three tab buttons from the root view and assigns them to
 * MainActivity's public fields. unbind clears those fields once and releases the target.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.synevik.caishen.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.mainViewPager = Utils.findRequiredViewAsType(view, R.id.main_view_pager, "field 'mainViewPager'", ViewPager.class);
        // All three lookups are required, so a missing id fails here. Their order, tab 1 to 3,
        // gives the button indexes that setupTabs and the pager rely on.
        mainActivity.mainViewPagerButtons = Utils.arrayFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(view, R.id.main_tab_btn_1, "field 'mainViewPagerButtons'", ImageView.class), Utils.findRequiredViewAsType(view, R.id.main_tab_btn_2, "field 'mainViewPagerButtons'", ImageView.class), Utils.findRequiredViewAsType(view, R.id.main_tab_btn_3, "field 'mainViewPagerButtons'", ImageView.class)});
    }

    @Override
    public void unbind() {
        MainActivity mainActivity = this.target;
        if (mainActivity != null) {
            this.target = null;
            mainActivity.mainViewPager = null;
            mainActivity.mainViewPagerButtons = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
