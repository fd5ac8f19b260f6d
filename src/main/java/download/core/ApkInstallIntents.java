/*
 * Builds a PendingIntent that opens the system installer for a downloaded APK. The task's target
 * path becomes an install Uri through toInstallUri. Every activity that can handle the view intent
 * gets read and write access to that Uri. The PendingIntent is keyed by the task id, so each
 * download keeps its own intent.
 */
package download.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class ApkInstallIntents {

    public static PendingIntent createInstallIntent(DownloadTask task) {

        File apkFile = new File(task.getFilePath());

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Context appContext = DownloadEnv.getAppContext();

        Uri contentUri = toInstallUri(appContext, apkFile);
        installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        PackageManager pm = appContext.getPackageManager();
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Grants each resolved handler package access to the content Uri directly, in addition
            // to the grant flags carried on the intent itself.
            appContext.grantUriPermission(packageName,
                    contentUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // With the task id as request code and FLAG_UPDATE_CURRENT, a second call for the same
        // task updates the existing PendingIntent instead of adding another.
        return PendingIntent.getActivity(appContext, task.getId(), installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @NonNull
    public static Uri toInstallUri(@NonNull Context context, @NonNull File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName().concat(".adFileProvider"), file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

}
