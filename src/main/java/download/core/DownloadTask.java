package download.core;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import download.core.util.FileUtils;
import download.core.util.NetworkUtils;

import f.i.a.o;
import f.i.a.x;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DownloadTask implements Serializable {

    public transient f.i.a.a task;

    public transient List<TaskListener> listeners = new ArrayList<>();

    public boolean finished = false;

    public boolean autoInstall;
    public String url;
    public int threadCount;
    public int flags;
    public String directory;
    public String fileName;
    public Map<String, String> headers;
    public Serializable extra;

    public DownloadTask(Builder builder) {
        applyBuilder(builder);
        createTask();
        applyToTask();
    }

    public static void forwardStarted(DownloadTask task, f.i.a.a a, int soFarBytes, int totalBytes) {

        task.notifyStarted(a, soFarBytes, totalBytes);
    }

    public static void forwardPaused(DownloadTask task, f.i.a.a a, int soFarBytes, int totalBytes) {
        task.notifyPaused(a, soFarBytes, totalBytes);
    }

    public static void forwardPrepared(DownloadTask task, f.i.a.a a) {
        task.notifyPrepared(a);
    }

    public static void forwardCompleted(DownloadTask task, f.i.a.a a) {
        task.notifyCompleted(a);
    }

    public static void forwardResumed(DownloadTask task, f.i.a.a a, int soFarBytes, int totalBytes) {
        task.notifyResumed(a, soFarBytes, totalBytes);
    }

    public static void forwardFailed(DownloadTask task, f.i.a.a a, Throwable throwable) {
        task.notifyFailed(a, throwable);
    }

    public static void forwardRestarted(DownloadTask task, f.i.a.a a) {
        task.notifyRestarted(a);
    }

    public static void forwardConnected(DownloadTask task, f.i.a.a a, String etag, boolean resumable, int soFarBytes, int totalBytes) {
        task.notifyConnected(a, etag, resumable, soFarBytes, totalBytes);
    }

    public static void forwardStopped(DownloadTask task, f.i.a.a a) {
        task.notifyStopped(a);
    }

    public boolean canResume() {
        //task错误并且task本身支持断点续传
        return task.E() && isFailed() && task.z() instanceof f.i.a.k.c;
    }

    public final void notifyFinishedDispatch(f.i.a.a a) {
        if ((flags & Builder.FLAG_DISPATCH_FINISH) != 0) {
            DownloadDispatcher.getInstance().dispatchFinished(this);
        }
    }

    public final void notifyRemovedDispatch(f.i.a.a a) {
        if ((flags & Builder.FLAG_DISPATCH_FINISH) != 0) {
            DownloadDispatcher.getInstance().dispatchRemoved(this);
        }
    }

    public final void notifyProgressDispatch(f.i.a.a a, boolean showFailed) {
        if (a.s() == 0 && a.q() == 0) return;
        if (TextUtils.isEmpty(a.n())) return;
        if ((flags & Builder.FLAG_DISPATCH_PROGRESS) != 0) {
            DownloadDispatcher.getInstance().dispatchRunning(this, showFailed);
        }
    }

    public final void notifyPrepared(f.i.a.a a) {
        try {
            for (TaskListener switcher : listeners) {
                switcher.onPrepared(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void complete(f.i.a.a a) {
        try {
            finished = true;
            for (TaskListener switcher : listeners) {
                switcher.onFinish(this);
            }
            a.g();
            DownloadDispatcher.getInstance().dispatchProgress(getId());
            x.c().f(getId(), task.o());
            this.release();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyCompleted(f.i.a.a a) {
        try {
            for (TaskListener switcher : listeners) {
                switcher.onCompleted(this);
            }
            notifyFinishedDispatch(a);
            if (autoInstall) {
                install();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyConnected(f.i.a.a a, String etag, boolean resumable, int soFarBytes, int totalBytes) {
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
        if (totalSpace < totalBytes) {
            Intent intent = new Intent(DownloadEnv.ACTION_DOWNLOAD_CANCEL);
            intent.putExtra(DownloadEnv.EXTRA_TASK_ID, a.h());
            DownloadEnv.getAppContext().sendBroadcast(intent);
            notifyNoSpace(a);
            return;
        }
        try {
            for (TaskListener switcher : listeners) {
                switcher.onConnected(this, etag, resumable, soFarBytes, totalBytes);
            }
            notifyProgressDispatch(a, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyPaused(f.i.a.a a, int soFarBytes, int totalBytes) {
        try {
            for (TaskListener switcher : listeners) {
                switcher.onPaused(this, soFarBytes, totalBytes);
            }
            notifyProgressDispatch(task, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyFailed(f.i.a.a a, Throwable throwable) {
        try {
            for (TaskListener switcher : listeners) {
                switcher.onFailed(this, throwable);
            }
            notifyProgressDispatch(a, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyNoSpace(f.i.a.a a) {
        try {
            for (TaskListener switcher : listeners) {
                switcher.onNoSpace(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyResumed(f.i.a.a a, int soFarBytes, int totalBytes) {
        try {
            for (TaskListener switcher : listeners) {
                switcher.onResumed(this, soFarBytes, totalBytes);
            }
            notifyProgressDispatch(a, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyStarted(f.i.a.a a, int soFarBytes, int totalBytes) {
        try {
            for (TaskListener switcher : listeners) {
                switcher.onStarted(this, soFarBytes, totalBytes);
            }
            notifyRemovedDispatch(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyRetrying(f.i.a.a a, int soFarBytes, int totalBytes) {
        try {
            for (TaskListener switcher : listeners) {
                switcher.onRetrying(this, soFarBytes, totalBytes);
            }
            notifyProgressDispatch(a, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyStopped(f.i.a.a a) {
        try {
            for (TaskListener switcher : listeners) {
                switcher.onStopped(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyRestarted(f.i.a.a a) {
        try {
            for (TaskListener switcher : listeners) {
                switcher.onRestarted(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        task.f();
        notifyProgressDispatch(task, true);
    }

    public final void release() {
        task.D(null);
        clearListeners();
    }

    public void restart(Builder builder) {
        if (!NetworkUtils.isNetworkConnected(DownloadEnv.getAppContext())) return;
        if (builder != null) {
            applyBuilder(builder);
            applyToTask();
        }
        if (!task.c()) {
            try {
                if (f.i.a.f.e.a(task.v())) {
                    task.b();
                }
                connect();
                notifyRetrying(task, task.q(), task.s());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void connect() {
        try {
            if (!task.c()) {
                task.e();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void cancelAll() {
        cancel();
    }

    public final void install() {
        DownloadEnv.install(task.o());
    }

    public void addListener(TaskListener switcher) {
        if (null != switcher && !listeners.contains(switcher)) {
            listeners.add(switcher);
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
        return task.h();
    }

    public int getDownloadedBytes() {
        return task.q();
    }

    public int getTotalBytes() {
        return task.s();
    }

    public int getStatus() {
        return task.v();
    }

    public long getSpeed() {
        return task.w();
    }

    public Object getTag() {
        return task.A();
    }

    public String getFilePath() {
        return task.o();
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isPaused() {
        return task.v() == -3;
    }

    public boolean isFailed() {
        return task.v() == -1;
    }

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
        task.a(extra);
        task.b((threadCount ^ 2) == 0);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            task.b(entry.getKey());
            task.c(entry.getKey(), entry.getValue());
        }
    }

    public void createTask() {
        task = x.c().b(url);
        task.a(true);
        task.a(3);
        String filePath = TextUtils.isEmpty(fileName) ? directory : new File(directory, fileName).getPath();
        task.a(filePath, TextUtils.isEmpty(fileName));
        task.D(new o() {


            @Override
            public void b(f.i.a.a a, int soFarBytes, int totalBytes) {
                forwardStarted(DownloadTask.this, a, soFarBytes, totalBytes);
            }

            @Override
            public void c(f.i.a.a a, String etag, boolean fromBeginning, int soFarBytes, int totalBytes) {
                forwardConnected(DownloadTask.this, a, etag, fromBeginning, soFarBytes, totalBytes);
            }

            @Override
            public void d(f.i.a.a a, Throwable throwable) {
                forwardFailed(DownloadTask.this, a, throwable);
            }

            @Override
            public void g(f.i.a.a a) {
                forwardPrepared(DownloadTask.this, a);
            }

            @Override
            public void h(f.i.a.a a, int soFarBytes, int totalBytes) {
                forwardPaused(DownloadTask.this, a, soFarBytes, totalBytes);
            }

            @Override
            public void i(f.i.a.a a) {
                forwardCompleted(DownloadTask.this, a);
            }

            @Override
            public void j(f.i.a.a a, int soFarBytes, int totalBytes) {
                forwardResumed(DownloadTask.this, a, soFarBytes, totalBytes);
            }

            @Override
            public void k(f.i.a.a a) {
                forwardRestarted(DownloadTask.this, a);
            }

            @Override
            public void a(f.i.a.a a) {
                forwardStopped(DownloadTask.this, a);
            }
        });
    }

    public static class Builder implements Serializable {

        static final int FLAG_DISPATCH_FINISH = 2;
        static final int FLAG_DISPATCH_PROGRESS = 1;

        /**
         * if auto install when download complete.
         */
        public boolean autoInstall = true;

        public String url;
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


        public final Map<String, String> headers = new HashMap<>();

        public Builder(String url) {
            Objects.requireNonNull(url);
            if (!URLUtil.isNetworkUrl(url)) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + url);
            }
            if (!DownloadEnv.getDownloadDir().exists()) {
                DownloadEnv.getDownloadDir().mkdirs();
            }
            this.directory = DownloadEnv.getDownloadDir().getPath();
            this.url = url;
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
