/*
 * Callback set for DownloadTask events; each abstract method is called by the matching notify
 * method, so a subclass must implement all of them. onFinish comes from complete, onNoSpace from
 * the free-space check on connect, and onRetrying from restart. Listener exceptions are caught by
 * DownloadTask and printed.
 */
package download.core;

public abstract class TaskListener {


    public abstract void onPrepared(DownloadTask task);

    public abstract void onStarted(DownloadTask task, int soFarBytes, int totalBytes);


    public abstract void onConnected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    public abstract void onFailed(DownloadTask task, Throwable throwable);

    public abstract void onCompleted(DownloadTask task);

    public abstract void onPaused(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onStopped(DownloadTask task);

    public abstract void onResumed(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onRestarted(DownloadTask task);

    public abstract void onRetrying(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onFinish(DownloadTask task);

    public abstract void onNoSpace(DownloadTask task);

    /**
     * 这里不使用了，需要进度的地方使用{@link DownloadDispatcher}提供的回调
     */
    public final void onProgress(int percent) {
    }
}
