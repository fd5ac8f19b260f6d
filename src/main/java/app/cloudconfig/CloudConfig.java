/*
 * Keeps a local key/value config store in a SQLite database through xUtils, and fills it from text
 * bundled as raw resources. A caller runs init first, because it sets the shared context that
 * every later read and sync passes to ConfigDb. init then syncs only when the network reports
 * online. Reads go through getValue, which falls back to the caller's default for blank arguments
 * or a missing row. syncAll rewrites the built-in entries, deletes stored entries that are no
 * longer bundled, and stamps the sync time that syncIfStale compares against.
 */
package app.cloudconfig;

import android.content.Context;

import com.synevik.caishen.R;

import app.cloud.config.db.Database;
import app.cloud.config.model.entity.CloudConfigEntry;
import app.cloud.config.model.entity.SyncRecord;
import app.cloud.config.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;

public class CloudConfig {

  /**
   * Created lazily by getInstance with a double-checked lock on the class object; callers share
   * this one object and its context.
   */
  public static CloudConfig instance;
  /**
   * Null until init runs; getValue and the sync methods pass it straight to ConfigDb.
   */
  public Context context;
  public String packageName;

  public static CloudConfig getInstance() {
    if (instance == null) {
      synchronized (CloudConfig.class) {
        if (instance == null) {
          instance = new CloudConfig();
        }
      }
    }
    return instance;
  }

  /**
   * 读取资源文件内容
   */
  public static String readRawResource(int id, Context context) {
    // Lines are appended without separators, so a resource holding "a\nb" yields "ab". If opening
    // or reading fails, the text read so far is returned, possibly empty.
    StringBuilder sb = new StringBuilder();
    String line;
    try (BufferedReader bis = new BufferedReader(
        new InputStreamReader(context.getResources().openRawResource(id)))) {
      while ((line = bis.readLine()) != null) {
        sb.append(line);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sb.toString();
  }

  /**
   * 获得配置项
   *
   * @param key          配置key值
   * @param defaultValue 默认值
   * @return 配置值
   */
  public String getDefaultValue(String key, String defaultValue) {
    return getValue("default", key, defaultValue);
  }

  /**
   * 获得配置项
   *
   * @param key          配置key值
   * @param nameSpace    命名空间
   * @param defaultValue 默认值
   * @return 配置值
   */
  public String getValue(String nameSpace, String key, String defaultValue) {
    // A null or empty key or namespace returns defaultValue without querying the database.
    if (key == null || "".equals(key)) {
      return defaultValue;
    }
    if (nameSpace == null || "".equals(nameSpace)) {
      return defaultValue;
    }
    CloudConfigEntry entry = ConfigDb.findEntry(context, nameSpace, key);
    // findEntry also returns null when its query throws, so a database error yields defaultValue
    // as well.
    if (entry == null) {
      return defaultValue;
    }
    return entry.getValue();
  }

  /**
   * 初始化配置库
   */
  public void init(Context ctx, String appKey, String channel) {
    this.context = ctx;
    try {
      packageName = context.getPackageName();
      int verCode = ctx.getPackageManager().getPackageInfo(packageName, 0).versionCode;
      String verName = ctx.getPackageManager().getPackageInfo(packageName, 0).versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The sync runs only when online; offline, the stored values stay as they were.
    syncWhenOnline();
  }

  /**
   * 判断是否需要更新配置
   * 对比上次同步时间和当前时间
   */
  public final void syncIfStale() {
    SyncRecord findRes = ConfigDb.findSyncRecord(context, "all_item_synced_at");
    // A missing or empty stamp means no sync has completed, so the else branch syncs at once.
    if (findRes != null && findRes.getValue() != null && !"".equals(findRes.getValue())) {
      long syncTime = 0;
      // If the stamp is not a number, syncTime stays 0, so the check below is true and a full sync
      // runs.
      try {
        syncTime = Long.parseLong(findRes.getValue());
      } catch (Exception e) {
        e.printStackTrace();
      }
      // 距离上次同步时间超过15分钟, 则重新同步配置
      if (System.currentTimeMillis() >= syncTime + 15 * 60 * 1000) {
        syncAll();
      }
    } else {
      syncAll();
    }
  }

  public final void syncWhenOnline() {
    if (NetworkUtils.isOnline(context)) {
      syncIfStale();
    }
  }

  /**
   * 更新本地配置
   */
  public final void syncAll() {
    // Each stored row is recorded as "namespace/key" so that rows not rewritten below can be found
    // and deleted.
    ArrayList<String> oldItemKeys = new ArrayList<String>();
    List<CloudConfigEntry> oldItems = ConfigDb.findAllEntries(context);
    for (int i = 0; oldItems != null && i < oldItems.size(); i++) {
      CloudConfigEntry entry = oldItems.get(i);
      oldItemKeys.add(entry.getNameSpace() + "/" + entry.getKey());
    }

    // 内置配置, 取自 raw 资源文件
    HashMap<String, String> data = new HashMap<String, String>() {{
      // Each key is filled from the raw resource of the same name; a resource that fails to read
      // stores an empty string.
      put("acts_cloud_config_key", readRawResource(R.raw.acts_cloud_config_key, context));
      put("coin_rule_set_policy", readRawResource(R.raw.coin_rule_set_policy, context));
      put("daily_limit_task_config", readRawResource(R.raw.daily_limit_task_config, context));
      put("fl_ad_pf_policy", readRawResource(R.raw.fl_ad_pf_policy, context));
      put("full_fl_to_interstitial_policy", readRawResource(R.raw.full_fl_to_interstitial_policy, context));
      put("reward_video_perform_policy", readRawResource(R.raw.reward_video_perform_policy, context));
      put("rp_fl_ad_pf_policy", readRawResource(R.raw.rp_fl_ad_pf_policy, context));
      put("splash_skip_disable_policy", readRawResource(R.raw.splash_skip_disable_policy, context));
      put("task_attention_cloud_key", readRawResource(R.raw.task_attention_cloud_key, context));
      put("tiger_cloud_data", readRawResource(R.raw.tiger_cloud_data, context));
      put("zx_policy", readRawResource(R.raw.zx_policy, context));
    }};

    // Each built-in key is upserted under "default" and its marker is removed from the list,
    // leaving only stored rows that are no longer bundled. Example: stored "default/zx_policy" and
    // "default/old" leave just "default/old", which the next loop deletes.
    for (Map.Entry<String, String> entry : data.entrySet()) {
      ConfigDb.putEntry(context, "default", entry.getKey(), entry.getValue());
      oldItemKeys.remove("default/" + entry.getKey());
    }

    // delete already non exist entry
    for (int i = 0; i < oldItemKeys.size(); i++) {
      String record = oldItemKeys.get(i);
      String[] kv = record.split("/");
      // Only records that split into exactly two parts are deleted; a namespace or key containing
      // "/" gives more parts, and that row stays.
      if (kv != null && kv.length == 2) {
        ConfigDb.deleteEntryByKey(context, kv[0], kv[1]);
      }
    }
    // Stamped after the writes and deletes; syncIfStale reads this millisecond value to decide the
    // next refresh.
    ConfigDb.putSyncRecord(context, "all_item_synced_at", "" + System.currentTimeMillis());
  }

  /**
   * 配置数据库DAO类
   */
  public static class ConfigDb {
    /**
     * One shared config for cloud_conf.db at version 1; every ConfigDb query passes it to
     * Database.getDbManager.
     */
    public static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("cloud_conf.db")
      .setDbVersion(1)
      .setDbOpenListener(new DbManager.DbOpenListener() {
        // Write-ahead logging is switched on each time the database opens.
        @Override
        public final void onDbOpened(DbManager db) {
          // 开启WAL, 对写入加速
          db.getDatabase().enableWriteAheadLogging();
        }
      }).setDbUpgradeListener(ConfigDb::onUpgrade);

    /**
     * 版本升级, 目前无需迁移
     */
    public static void onUpgrade(DbManager db, int oldV, int newV) {
    }

    /**
     * Returns null, not an empty list, when the query throws; syncAll's loop condition guards
     * against that.
     */
    public static List<CloudConfigEntry> findAllEntries(Context ctx) {
      List<CloudConfigEntry> finded = null;
      try {
        finded = Database.getDbManager(ctx, daoConfig).selector(CloudConfigEntry.class).findAll();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return finded;
    }

    /**
     * Matches on both the name_space and key columns and returns the first row, or null when
     * nothing matches or the query fails.
     */
    public static CloudConfigEntry findEntry(Context ctx, String nameSpace, String key) {
      CloudConfigEntry finded = null;
      try {
        finded = Database.getDbManager(ctx, daoConfig)
          .selector(CloudConfigEntry.class)
          .where("name_space", "=", nameSpace)
          .and("key", "=", key)
          .findFirst();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return finded;
    }

    public static SyncRecord findSyncRecord(Context ctx, String key) {
      SyncRecord finded = null;
      try {
        finded = Database.getDbManager(ctx, daoConfig)
          .selector(SyncRecord.class)
          .where("key", "=", key)
          .findFirst();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return finded;
    }

    /**
     * A null entry, which deleteEntryByKey passes when nothing matches, is ignored.
     */
    public static void deleteEntry(Context ctx, CloudConfigEntry entry) {
      if (entry == null) {
        return;
      }
      try {
        Database.getDbManager(ctx, daoConfig).delete(entry);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public static void deleteEntryByKey(Context ctx, String nameSpace, String key) {
      deleteEntry(ctx, findEntry(ctx, nameSpace, key));
    }

    public static void saveEntry(Context ctx, CloudConfigEntry entry) {
      try {
        Database.getDbManager(ctx, daoConfig).saveOrUpdate(entry);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Upsert: the existing row for this namespace and key is reused, so saveOrUpdate updates it
     * instead of adding a duplicate; the current time is stamped on it.
     */
    public static void putEntry(Context ctx, String nameSpace, String key, String value) {
      CloudConfigEntry finded = findEntry(ctx, nameSpace, key);
      if (finded == null) {
        finded = new CloudConfigEntry();
      }
      finded.setNameSpace(nameSpace);
      finded.setKey(key);
      finded.setValue(value);
      finded.setUppdateTS(System.currentTimeMillis());
      saveEntry(ctx, finded);
    }

    /**
     * Same find-then-save upsert as putEntry but keyed only by key, so repeated sync stamps
     * overwrite a single row.
     */
    public static void putSyncRecord(Context ctx, String key, String value) {
      SyncRecord finded = findSyncRecord(ctx, key);
      if (finded == null) {
        finded = new SyncRecord();
      }
      finded.setKey(key);
      finded.setValue(value);
      try {
        Database.getDbManager(ctx, daoConfig).saveOrUpdate(finded);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }
}
