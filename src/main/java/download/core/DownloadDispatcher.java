/*
 * Process-wide singleton that relays task events to one DispatchListener. Each dispatch method is
 * synchronized on the instance and does nothing while no listener is set. Running and removed
 * events for a task already marked finished are turned into a progress update for its id instead.
 */
package download.core;

public class DownloadDispatcher {

    public DispatchListener listener;

    /**
     * The holder class delays creating the singleton until getInstance first runs, and class
     * initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        public static final DownloadDispatcher instance = new DownloadDispatcher();

        public static DownloadDispatcher getInstance() {
            return instance;
        }
    }

    public static DownloadDispatcher getInstance() {
        return DownloadDispatcher.InstanceHolder.getInstance();
    }

    public synchronized void dispatchProgress(int id) {
        if (listener != null) {
            listener.onProgressUpdate(id);
        }
    }

    public synchronized void dispatchRemoved(DownloadTask task) {
        if (task.isFinished()) {
            dispatchProgress(task.getId());
            return;
        }
        if (listener != null) {
            listener.onTaskRemoved(task);
        }
    }


    public synchronized void dispatchRunning(DownloadTask task, boolean showFailed) {
        if (task.isFinished()) {
            dispatchProgress(task.getId());
            return;
        }
        if (listener != null) {
            listener.onTaskRunning(task, showFailed);
        }
    }

    public void setListener(DispatchListener listener) {
        this.listener = listener;
    }

    /**
     * called when the task is completed.
     */
    public synchronized void dispatchFinished(DownloadTask task) {
        if (listener != null) {
            listener.onTaskFinished(task);
        }
    }


}
