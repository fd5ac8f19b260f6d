package com.github.ybq.android.spinkit;

/**
 * Stand-in for SpinKit's Style (not served): the one style the app asks for.
 */
public enum Style {
    /**
     * SpinKit has many more styles than this one.
     */
    CUBE_GRID
}
