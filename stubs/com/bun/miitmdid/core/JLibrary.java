package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID library's loader (not served): there is no native part to load, so
 * InitEntry only accepts the context.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
