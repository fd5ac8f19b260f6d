package app.reward;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.synevik.caishen.greendao.TtskDaoMaster;

/**
 * Open helper of the local database; the tables are created by TtskDaoMaster.OpenHelper, and
 * schema 1 has nothing to upgrade.
 */
public class WalkFunOpenHelper extends TtskDaoMaster.OpenHelper {

    public WalkFunOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
