package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle constants the code names.
 */
public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
