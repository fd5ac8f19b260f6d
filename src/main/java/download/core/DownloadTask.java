/*
 * Wraps one FileDownloader download and passes its callbacks on to registered TaskListeners and,
 * depending on flags, to DownloadDispatcher. A Builder gathers url, directory, file name, headers
 * and flags. The constructor copies these into fields, creates the library task with a listener
 * that routes through the static forward methods to the notify methods, then applies tag, Wi-Fi
 * policy and headers. complete marks the task finished, after which the dispatcher reports its
 * running and removed events only as progress. The library task and listener list are transient,
 * so both are null after deserialization.
 */
package download.core;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import download.core.util.FileUtils;
import download.core.util.NetworkUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DownloadTask implements Serializable {

    public transient BaseDownloadTask task;

    public transient List<TaskListener> listeners = new ArrayList<>();

    /**
     * Set only by complete. Once true, DownloadDispatcher turns running and removed dispatches for
     * this task into progress updates.
     */
    public boolean finished = false;

    public boolean autoInstall;
    public String url;
    public int threadCount;
    /**
     * Bit set of Builder.FLAG_DISPATCH_PROGRESS (1) and FLAG_DISPATCH_FINISH (2) that decides
     * which events reach DownloadDispatcher; 3 enables both, 0 neither.
     */
    public int flags;
    public String directory;
    public String fileName;
    public Map<String, String> headers;
    public Serializable extra;

    /**
     * Order matters: createTask reads url, directory and fileName set by applyBuilder, and
     * applyToTask needs the task that createTask made.
     */
    public DownloadTask(Builder builder) {
        applyBuilder(builder);
        createTask();
        applyToTask();
    }

    /**
     * The forward methods are called from the listener installed in createTask; each hands the
     * library callback to the matching notify method of the given task.
     */
    public static void forwardStarted(DownloadTask task, BaseDownloadTask a, int soFarBytes, int totalBytes) {

        task.notifyStarted(a, soFarBytes, totalBytes);
    }

    public static void forwardPaused(DownloadTask task, BaseDownloadTask a, int soFarBytes, int totalBytes) {
        task.notifyPaused(a, soFarBytes, totalBytes);
    }

    public static void forwardPrepared(DownloadTask task, BaseDownloadTask a) {
        task.notifyPrepared(a);
    }

    public static void forwardCompleted(DownloadTask task, BaseDownloadTask a) {
        task.notifyCompleted(a);
    }

    public static void forwardResumed(DownloadTask task, BaseDownloadTask a, int soFarBytes, int totalBytes) {
        task.notifyResumed(a, soFarBytes, totalBytes);
    }

    public static void forwardFailed(DownloadTask task, BaseDownloadTask a, Throwable throwable) {
        task.notifyFailed(a, throwable);
    }

    public static void forwardRestarted(DownloadTask task, BaseDownloadTask a) {
        task.notifyRestarted(a);
    }

    public static void forwardConnected(DownloadTask task, BaseDownloadTask a, String etag, boolean resumable, int soFarBytes, int totalBytes) {
        task.notifyConnected(a, etag, resumable, soFarBytes, totalBytes);
    }

    public static void forwardStopped(DownloadTask task, BaseDownloadTask a) {
        task.notifyStopped(a);
    }

    /**
     * True only when three things hold: the library task is resuming, its status is error, and the
     * cause is the library's network policy exception, which ties to the Wi-Fi requirement set in
     * applyToTask.
     */
    public boolean canResume() {
        //task错误并且task本身支持断点续传
        return task.isResuming() && isFailed() && task.getErrorCause() instanceof FileDownloadNetworkPolicyException;
    }

    /**
     * Finish and removed events reach the dispatcher only when FLAG_DISPATCH_FINISH is set in
     * flags.
     */
    public final void notifyFinishedDispatch(BaseDownloadTask a) {
        if ((flags & Builder.FLAG_DISPATCH_FINISH) != 0) {
            DownloadDispatcher.getInstance().dispatchFinished(this);
        }
    }

    public final void notifyRemovedDispatch(BaseDownloadTask a) {
        if ((flags & Builder.FLAG_DISPATCH_FINISH) != 0) {
            DownloadDispatcher.getInstance().dispatchRemoved(this);
        }
    }

    public final void notifyProgressDispatch(BaseDownloadTask a, boolean showFailed) {
        // Sends nothing while the library task has no byte counts at all or no file name yet. For
        // example, 0 of 0 bytes stops here, while 0 of 1000 bytes passes on to the flag check.
        if (a.getSmallFileTotalBytes() == 0 && a.getSmallFileSoFarBytes() == 0) return;
        if (TextUtils.isEmpty(a.getFilename())) return;
        if ((flags & Builder.FLAG_DISPATCH_PROGRESS) != 0) {
            DownloadDispatcher.getInstance().dispatchRunning(this, showFailed);
        }
    }

    /**
     * Every notify method calls listeners in the order they were added inside one try block. A
     * listener that throws stops the remaining listeners and that event's dispatch, but the
     * exception never reaches the library.
     */
    public final void notifyPrepared(BaseDownloadTask a) {
        try {
            for (TaskListener listener : listeners) {
                listener.onPrepared(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets finished before notifying, so later dispatch calls for this task see isFinished. It
     * then pauses the download, sends a progress update, clears the library's stored data for this
     * id and path, and detaches all listeners. An exception at any step skips the steps after it.
     */
    public final void complete(BaseDownloadTask a) {
        try {
            finished = true;
            for (TaskListener listener : listeners) {
                listener.onFinish(this);
            }
            a.pause();
            DownloadDispatcher.getInstance().dispatchProgress(getId());
            FileDownloader.getImpl().clear(getId(), task.getTargetFilePath());
            this.release();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the listeners run, sends the finish dispatch. It then installs the target file when
     * autoInstall is on, which Builder defaults to true.
     */
    public final void notifyCompleted(BaseDownloadTask a) {
        try {
            for (TaskListener listener : listeners) {
                listener.onCompleted(this);
            }
            notifyFinishedDispatch(a);
            if (autoInstall) {
                install();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Free space is measured on directory when it exists, otherwise on external storage. If
     * measuring throws, totalSpace becomes totalBytes, so the check below passes.
     */
    public final void notifyConnected(BaseDownloadTask a, String etag, boolean resumable, int soFarBytes, int totalBytes) {
        //校验空间大小是否足够
        long totalSpace;
        try {
            File file = new File(directory);
            String path = file.exists() ? directory : Environment.getExternalStorageDirectory().getPath();
            totalSpace = FileUtils.getAvailableSpace(path);
        } catch (Exception e) {
            e.printStackTrace();
            totalSpace = totalBytes;
        }
        // For example, 50000000 bytes free against totalBytes of 80000000 sends the cancel
        // broadcast and onNoSpace, and onConnected and the progress dispatch are skipped.
        if (totalSpace < totalBytes) {
            // The download is not stopped here; only a broadcast with ACTION_DOWNLOAD_CANCEL and
            // the library task id under EXTRA_TASK_ID is sent.
            Intent intent = new Intent(DownloadEnv.ACTION_DOWNLOAD_CANCEL);
            intent.putExtra(DownloadEnv.EXTRA_TASK_ID, a.getId());
            DownloadEnv.getAppContext().sendBroadcast(intent);
            notifyNoSpace(a);
            return;
        }
        try {
            for (TaskListener listener : listeners) {
                listener.onConnected(this, etag, resumable, soFarBytes, totalBytes);
            }
            notifyProgressDispatch(a, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches progress for the wrapped task field rather than the callback argument a.
     */
    public final void notifyPaused(BaseDownloadTask a, int soFarBytes, int totalBytes) {
        try {
            for (TaskListener listener : listeners) {
                listener.onPaused(this, soFarBytes, totalBytes);
            }
            notifyProgressDispatch(task, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure, resume, retry and cancel dispatch with showFailed true; connect and pause pass
     * false.
     */
    public final void notifyFailed(BaseDownloadTask a, Throwable throwable) {
        try {
            for (TaskListener listener : listeners) {
                listener.onFailed(this, throwable);
            }
            notifyProgressDispatch(a, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyNoSpace(BaseDownloadTask a) {
        try {
            for (TaskListener listener : listeners) {
                listener.onNoSpace(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Driven by the library's progress callback, so listeners get onResumed for each progress
     * report.
     */
    public final void notifyResumed(BaseDownloadTask a, int soFarBytes, int totalBytes) {
        try {
            for (TaskListener listener : listeners) {
                listener.onResumed(this, soFarBytes, totalBytes);
            }
            notifyProgressDispatch(a, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Driven by the library's pending callback, and followed by a removed dispatch; for a finished
     * task the dispatcher turns that into a progress update.
     */
    public final void notifyStarted(BaseDownloadTask a, int soFarBytes, int totalBytes) {
        try {
            for (TaskListener listener : listeners) {
                listener.onStarted(this, soFarBytes, totalBytes);
            }
            notifyRemovedDispatch(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from restart right after connect, with the library's current byte counts.
     */
    public final void notifyRetrying(BaseDownloadTask a, int soFarBytes, int totalBytes) {
        try {
            for (TaskListener listener : listeners) {
                listener.onRetrying(this, soFarBytes, totalBytes);
            }
            notifyProgressDispatch(a, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Driven by the library's blockComplete callback.
     */
    public final void notifyStopped(BaseDownloadTask a) {
        try {
            for (TaskListener listener : listeners) {
                listener.onStopped(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Driven by the library's warn callback.
     */
    public final void notifyRestarted(BaseDownloadTask a) {
        try {
            for (TaskListener listener : listeners) {
                listener.onRestarted(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After cancelling, the progress dispatch still passes through the byte-count, file-name and
     * flag checks in notifyProgressDispatch.
     */
    public void cancel() {
        task.cancel();
        notifyProgressDispatch(task, true);
    }

    /**
     * Removing the library listener stops further callbacks from reaching this object; the
     * listener list is then emptied.
     */
    public final void release() {
        task.setListener(null);
        clearListeners();
    }

    /**
     * Does nothing when there is no network connection, even if a builder is passed.
     */
    public void restart(Builder builder) {
        if (!NetworkUtils.isNetworkConnected(DownloadEnv.getAppContext())) return;
        // A new builder replaces all fields. A new library task is created only when the current
        // one is not running, and settings are applied to whichever task remains.
        if (builder != null) {
            applyBuilder(builder);
            if (!task.isRunning()) createTask();
            applyToTask();
        }
        if (!task.isRunning()) {
            try {
                // A task whose status counts as over is reset with reuse so that start can run it
                // again.
                if (FileDownloadStatus.isOver(task.getStatus())) {
                    task.reuse();
                }
                connect();
                notifyRetrying(task, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts only a task that is not running; any Throwable from start is printed and swallowed.
     */
    public void connect() {
        try {
            if (!task.isRunning()) {
                task.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void cancelAll() {
        cancel();
    }

    /**
     * Installs through DownloadEnv's installer, using the library task's target path.
     */
    public final void install() {
        DownloadEnv.install(task.getTargetFilePath());
    }

    /**
     * Ignores null and listeners already in the list, so each listener is notified once per event.
     */
    public void addListener(TaskListener listener) {
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void finish() {
        try {
            complete(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public int getId() {
        return task.getId();
    }

    public int getDownloadedBytes() {
        return task.getSmallFileSoFarBytes();
    }

    public int getTotalBytes() {
        return task.getSmallFileTotalBytes();
    }

    public int getStatus() {
        return task.getStatus();
    }

    public long getSpeed() {
        return task.getSpeed();
    }

    public Object getTag() {
        return task.getTag();
    }

    public String getFilePath() {
        return task.getTargetFilePath();
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isPaused() {
        return task.getStatus() == FileDownloadStatus.paused;
    }

    public boolean isFailed() {
        return task.getStatus() == FileDownloadStatus.error;
    }

    /**
     * Copies each Builder value. headers becomes the Builder's own map object, so later changes to
     * that map show up here.
     */
    public final void applyBuilder(DownloadTask.Builder builder) {
        this.autoInstall = Builder.getAutoInstall(builder);
        this.url = Builder.getUrl(builder);
        this.threadCount = Builder.getThreadCount(builder);
        this.flags = Builder.getFlags(builder);
        this.directory = Builder.getDirectory(builder);
        this.fileName = Builder.getFileName(builder);
        this.headers = Builder.getHeaders(builder);
        this.extra = Builder.getExtra(builder);
    }

    public final void applyToTask() {
        task.setTag(extra);
        // Wi-Fi is required exactly when threadCount is 2: 2 ^ 2 is 0, while 3 ^ 2 is 1. Builder
        // picks 2 when the active network is missing or not mobile.
        task.setWifiRequired((threadCount ^ 2) == 0);
        // Existing values for each name are removed first, so applying the same headers again to a
        // kept task does not duplicate them.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            task.removeAllHeaders(entry.getKey());
            task.addHeader(entry.getKey(), entry.getValue());
        }
    }

    public void createTask() {
        task = FileDownloader.getImpl().create(url);
        task.setForceReDownload(true);
        task.setAutoRetryTimes(3);
        // Without fileName, directory is passed with the path-as-directory flag, so the library
        // chooses the name. Otherwise directory plus fileName is the full target path, e.g.
        // "/data/dl" and "a.apk" give "/data/dl/a.apk".
        String filePath = TextUtils.isEmpty(fileName) ? directory : new File(directory, fileName).getPath();
        task.setPath(filePath, TextUtils.isEmpty(fileName));
        // Library callbacks map to this class's events under other names: pending to started,
        // started to prepared, progress to resumed, warn to restarted, blockComplete to stopped.
        task.setListener(new FileDownloadListener() {


            @Override
            public void pending(BaseDownloadTask a, int soFarBytes, int totalBytes) {
                forwardStarted(DownloadTask.this, a, soFarBytes, totalBytes);
            }

            @Override
            public void connected(BaseDownloadTask a, String etag, boolean fromBeginning, int soFarBytes, int totalBytes) {
                forwardConnected(DownloadTask.this, a, etag, fromBeginning, soFarBytes, totalBytes);
            }

            @Override
            public void error(BaseDownloadTask a, Throwable throwable) {
                forwardFailed(DownloadTask.this, a, throwable);
            }

            @Override
            public void started(BaseDownloadTask a) {
                forwardPrepared(DownloadTask.this, a);
            }

            @Override
            public void paused(BaseDownloadTask a, int soFarBytes, int totalBytes) {
                forwardPaused(DownloadTask.this, a, soFarBytes, totalBytes);
            }

            @Override
            public void completed(BaseDownloadTask a) {
                forwardCompleted(DownloadTask.this, a);
            }

            @Override
            public void progress(BaseDownloadTask a, int soFarBytes, int totalBytes) {
                forwardResumed(DownloadTask.this, a, soFarBytes, totalBytes);
            }

            @Override
            public void warn(BaseDownloadTask a) {
                forwardRestarted(DownloadTask.this, a);
            }

            @Override
            public void blockComplete(BaseDownloadTask a) {
                forwardStopped(DownloadTask.this, a);
            }
        });
    }

    /**
     * Each Builder starts in DownloadEnv's download directory and gets its thread count from the
     * network type at construction time.
     */
    public static class Builder implements Serializable {

        static final int FLAG_DISPATCH_FINISH = 2;
        static final int FLAG_DISPATCH_PROGRESS = 1;

        /**
         * if auto install when download complete.
         */
        public boolean autoInstall = true;

        public String url;
        /**
         * The default 3 is always overwritten by the constructor, which chooses 3 or 2.
         */
        public int threadCount = 3;
        /**
         * e.g.{@link Builder#FLAG_DISPATCH_FINISH} or
         * {@link Builder#FLAG_DISPATCH_PROGRESS}
         * <h3>Useful for {@link DownloadDispatcher}</h3>
         *
         * @see DownloadDispatcher#dispatchRunning(DownloadTask, boolean)
         */
        public int flags = 0;

        public String directory;
        public String fileName;
        public Serializable extra;


        /**
         * Entries added to this map are sent as request headers through applyToTask.
         */
        public final Map<String, String> headers = new HashMap<>();

        public Builder(String url) {
            // A null url throws NullPointerException; a non-http or non-https url throws
            // IllegalArgumentException.
            Objects.requireNonNull(url);
            if (!URLUtil.isNetworkUrl(url)) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + url);
            }
            // Requires DownloadEnv.setDownloadDir to have run; the directory is created here when
            // it does not exist yet.
            if (!DownloadEnv.getDownloadDir().exists()) {
                DownloadEnv.getDownloadDir().mkdirs();
            }
            this.directory = DownloadEnv.getDownloadDir().getPath();
            this.url = url;
            // A null NetworkInfo, meaning no active network, falls into the else branch and gives
            // 2.
            NetworkInfo info = NetworkUtils.getActiveNetworkInfo(DownloadEnv.getAppContext());
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                threadCount = 3;
            } else {
                threadCount = 2;
            }
        }

        public static boolean getAutoInstall(Builder builder) {
            return builder.autoInstall;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static int getThreadCount(Builder builder) {
            return builder.threadCount;
        }

        public static int getFlags(Builder builder) {
            return builder.flags;
        }

        public static String getDirectory(Builder builder) {
            return builder.directory;
        }

        public static String getFileName(Builder builder) {
            return builder.fileName;
        }

        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }

        public static Serializable getExtra(Builder builder) {
            return builder.extra;
        }

        public String getUrl() {
            return url;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setExtra(Serializable extra) {
            this.extra = extra;
            return this;
        }
    }

}
