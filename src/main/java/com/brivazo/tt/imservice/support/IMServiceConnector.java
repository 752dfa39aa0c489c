/*
 * connect binds IMService, creating it if needed. When the binding arrives, imService is set
 * before the subclass's onIMServiceConnected runs, so getIMService works there. It returns null
 * before connection, after disconnect, and after the service is lost.
 */
package com.brivazo.tt.imservice.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivazo.tt.imservice.service.IMService;

/**
 * Binds IMService and tells when it is connected.
 */
public abstract class IMServiceConnector {
    private IMService imService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the local binder IMService returns in the same process.
            imService = ((IMService.IMServiceBinder) service).getService();
            onIMServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
            IMServiceConnector.this.onServiceDisconnected();
        }
    };

    public abstract void onIMServiceConnected();

    public abstract void onServiceDisconnected();

    public IMService getIMService() {
        return imService;
    }

    public boolean connect(Context context) {
        return context.bindService(new Intent(context, IMService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void disconnect(Context context) {
        context.unbindService(connection);
        // onServiceDisconnected does not run on an unbind, so the reference is cleared here.
        imService = null;
    }
}
