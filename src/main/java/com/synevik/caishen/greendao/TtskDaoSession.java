/*
 * Holds one DAO for each of the four tables in a single greenDAO session. The constructor copies
 * each DaoConfig from the map built by TtskDaoMaster and gives the copy this session's identity
 * scope. It then creates the DAOs from those configs and registers each against its entity class,
 * so the session's generic entity methods find the right DAO.
 */
package com.synevik.caishen.greendao;

import app.reward.ExchangeRecord;
import app.reward.ProgressRecord;
import app.reward.RewardRecord;
import app.reward.TaskRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class TtskDaoSession extends AbstractDaoSession {

    public final DaoConfig turntableAwardRecordDaoConfig;
    public final DaoConfig punchEntityDaoConfig;
    public final DaoConfig coinEntityDaoConfig;
    public final DaoConfig pushInfoEntityDaoConfig;

    public final TurntableAwardRecordDao turntableAwardRecordDao;
    public final PunchEntityDao punchEntityDao;
    public final CoinEntityDao coinEntityDao;
    public final PushInfoEntityDao pushInfoEntityDao;

    public TtskDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity cache stays separate from the master's
        // map and from other sessions. It requires TtskDaoMaster to have registered the DAO class,
        // or get returns null.
        turntableAwardRecordDaoConfig = daoConfigMap.get(TurntableAwardRecordDao.class).clone();
        // Sets up the identity cache that matches the scope type, for example a per-session cache
        // for IdentityScopeType.Session.
        turntableAwardRecordDaoConfig.initIdentityScope(type);

        punchEntityDaoConfig = daoConfigMap.get(PunchEntityDao.class).clone();
        punchEntityDaoConfig.initIdentityScope(type);

        coinEntityDaoConfig = daoConfigMap.get(CoinEntityDao.class).clone();
        coinEntityDaoConfig.initIdentityScope(type);

        pushInfoEntityDaoConfig = daoConfigMap.get(PushInfoEntityDao.class).clone();
        pushInfoEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are ready, because each one takes its config
        // and this session.
        turntableAwardRecordDao = new TurntableAwardRecordDao(turntableAwardRecordDaoConfig, this);
        punchEntityDao = new PunchEntityDao(punchEntityDaoConfig, this);
        coinEntityDao = new CoinEntityDao(coinEntityDaoConfig, this);
        pushInfoEntityDao = new PushInfoEntityDao(pushInfoEntityDaoConfig, this);

        // Links entity classes to DAOs: TaskRecord goes to turntableAwardRecordDao, ProgressRecord
        // to punchEntityDao, RewardRecord to coinEntityDao and ExchangeRecord to
        // pushInfoEntityDao.
        registerDao(TaskRecord.class, turntableAwardRecordDao);
        registerDao(ProgressRecord.class, punchEntityDao);
        registerDao(RewardRecord.class, coinEntityDao);
        registerDao(ExchangeRecord.class, pushInfoEntityDao);
    }

    public TurntableAwardRecordDao getTurntableAwardRecordDao() {
        return turntableAwardRecordDao;
    }

    public PunchEntityDao getPunchEntityDao() {
        return punchEntityDao;
    }

    public CoinEntityDao getCoinEntityDao() {
        return coinEntityDao;
    }

    public PushInfoEntityDao getPushInfoEntityDao() {
        return pushInfoEntityDao;
    }

}
