package download.core;

public interface DispatchListener {


    /**
     * @param id the id of a finished {@link DownloadTask}
     */
    void onProgressUpdate(int id);

    void onTaskFinished(DownloadTask task);

    void onTaskRemoved(DownloadTask task);


    /**
     * showFailed is false only for connect and pause events.
     */
    void onTaskRunning(DownloadTask task, boolean showFailed);
}
