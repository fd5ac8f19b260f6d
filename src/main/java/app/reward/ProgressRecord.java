/*
 * Plain holder for one progress entry: id, total, level, time and count, each with a getter and
 * setter.
 */
package app.reward;

public class ProgressRecord {

    /**
     * Boxed Long so it can be null before a value is assigned.
     */
    public Long id;
    public int total;
    public int level;
    public long time;
    public int count;

    public Long getId() {
        return this.id;
    }

    public int getTotal() {
        return this.total;
    }

    public int getLevel() {
        return this.level;
    }

    public long getTime() {
        return this.time;
    }

    public int getCount() {
        return this.count;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Takes its arguments as id, count, time, level, total, the reverse of the field order; count,
     * level and total are all ints, so swapped arguments still compile.
     */
    public ProgressRecord(Long id, int count, long time, int level, int total) {
        this.id = id;
        this.count = count;
        this.time = time;
        this.level = level;
        this.total = total;
    }

    public ProgressRecord() {
    }


}
