package app.cloud.config.model.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One config value, kept under its namespace and key in the local config database.
 */
@Table(name = "cloud_config_entry")
public class CloudConfigEntry {
    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    @Column(name = "name_space")
    public String nameSpace;

    @Column(name = "key")
    public String key;

    @Column(name = "value")
    public String value;

    @Column(name = "update_ts")
    public long updateTs;

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUppdateTS(long updateTs) {
        this.updateTs = updateTs;
    }
}
