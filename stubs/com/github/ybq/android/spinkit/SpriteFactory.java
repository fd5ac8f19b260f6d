package com.github.ybq.android.spinkit;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Stand-in for SpinKit's SpriteFactory (not served): every style gets the same plain Sprite.
 */
public class SpriteFactory {

    /**
     * Ignores the style, unlike SpinKit, which gives each style its own sprite.
     */
    public static Sprite create(Style style) {
        return new Sprite();
    }
}
