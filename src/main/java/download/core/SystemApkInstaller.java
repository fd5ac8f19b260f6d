package download.core;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Hands a downloaded apk to the system installer through the app's FileProvider.
 */
public class SystemApkInstaller implements ApkInstaller {

    @Override
    public void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because context may not be an Activity. READ_URI lets the installer
        // read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(ApkInstallIntents.toInstallUri(context, new File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
