package com.melnotix.adg.base;

import android.app.Application;

import com.kongzue.dialogx.DialogX;
import com.melnotix.adg.dao.DaoMaster;
import com.melnotix.adg.dao.DaoSession;

public class BaseApplication extends Application {
    private static DaoMaster.DevOpenHelper devOpenHelper;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        devOpenHelper = new DaoMaster.DevOpenHelper(this, "adg.db");
        daoSession = new DaoMaster(devOpenHelper.getWritableDb()).newSession();
        DialogX.init(this);
    }

    public static DaoMaster.DevOpenHelper getDevOpenHelper() {
        return devOpenHelper;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
