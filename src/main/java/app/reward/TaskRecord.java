/*
 * Holds one task entry as public fields for id, time, type, status, title, level and description.
 * The fields are filled by the full constructor or left at defaults by the empty one, and only the
 * id also has a setter.
 */
package app.reward;

public class TaskRecord {

    /**
     * Boxed so it can be null, as it is after the no-argument constructor until setTaskId runs.
     */
    public Long taskId;
    public long timestamp;
    public int type;
    public int status;
    public String title;
    public int level;
    public String description;

    public TaskRecord(Long taskId, long timestamp, int type, int status, String title, int level, String description) {
        this.taskId = taskId;
        this.timestamp = timestamp;
        this.type = type;
        this.status = status;
        this.title = title;
        this.level = level;
        this.description = description;

    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public Long getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public TaskRecord() {
    }
}
