/*
 * Static settings shared by the download code: application context, download directory and
 * installer. init, setDownloadDir and setInstaller must run before any Builder is created or any
 * install happens. Builder and install read these fields directly.
 */
package download.core;

import android.content.Context;

import java.io.File;

public final class DownloadEnv {

    static final String ACTION_DOWNLOAD_CANCEL = "download.intent.action.DOWNLOAD_CANCEL";
    static final String EXTRA_TASK_ID = "download.intent.action.EXTRA_TASK_ID";

    public static File downloadDir;

    public static Context appContext;

    public static ApkInstaller installer;

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context ctx) {
        appContext = ctx.getApplicationContext();
    }

    public static void setInstaller(ApkInstaller i) {
        installer = i;
    }

    public static void setDownloadDir(File dir) {
        downloadDir = dir;
    }

    public static void install(String filePath) {
        installer.install(getAppContext(), filePath);
    }

    public static File getDownloadDir() {
        return downloadDir;
    }
}
