/*
 * Holds one AppConfigDao and one LoginUserDao per session. Each gets its own copy of the DaoConfig
 * registered by DaoMaster, so identity caches are not shared across sessions; clear empties both
 * caches.
 */
package com.melnotix.adg.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appConfigDaoConfig;
    private final DaoConfig loginUserDaoConfig;

    private final AppConfigDao appConfigDao;
    private final LoginUserDao loginUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope on this session's copy. A class missing
        // from the map makes get return null and the clone call throw.
        appConfigDaoConfig = daoConfigMap.get(AppConfigDao.class).clone();
        appConfigDaoConfig.initIdentityScope(type);

        loginUserDaoConfig = daoConfigMap.get(LoginUserDao.class).clone();
        loginUserDaoConfig.initIdentityScope(type);

        appConfigDao = new AppConfigDao(appConfigDaoConfig, this);
        loginUserDao = new LoginUserDao(loginUserDaoConfig, this);

        // Registering by entity class lets the base session route generic calls, such as inserting
        // an AppConfig, to the matching DAO.
        registerDao(AppConfig.class, appConfigDao);
        registerDao(LoginUser.class, loginUserDao);
    }
    
    public void clear() {
        appConfigDaoConfig.clearIdentityScope();
        loginUserDaoConfig.clearIdentityScope();
    }

    public AppConfigDao getAppConfigDao() {
        return appConfigDao;
    }

    public LoginUserDao getLoginUserDao() {
        return loginUserDao;
    }

}
