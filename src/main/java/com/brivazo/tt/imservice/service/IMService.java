/*
 * Every client gets the same binder, whose getService returns this instance. The login manager is
 * the process-wide singleton, so its state outlives the service.
 */
package com.brivazo.tt.imservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brivazo.tt.imservice.manager.IMLoginManager;

/**
 * The IM service, bound by IMServiceConnector; it hands out its managers.
 */
public class IMService extends Service {

    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    private final IMServiceBinder binder = new IMServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public IMLoginManager getLoginManager() {
        return IMLoginManager.instance();
    }
}
