/*
 * Contract for installing the APK found at a given file path.
 */
package download.core;

import android.content.Context;

/**
 * apk install
 */
public interface ApkInstaller {

     void install(Context context, String path);
}
