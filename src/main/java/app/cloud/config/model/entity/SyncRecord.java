package app.cloud.config.model.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A sync bookkeeping value, such as the time of the last full sync, kept by key.
 */
@Table(name = "sync_record")
public class SyncRecord {
    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    @Column(name = "key")
    public String key;

    @Column(name = "value")
    public String value;

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
