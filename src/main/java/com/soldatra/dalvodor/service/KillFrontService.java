/*
 * Service that, on API levels above 18, briefly puts itself in the foreground with an icon-only
 * notification. After 800 ms, on a background thread, it removes that notification and stops
 * itself. Binding returns null.
 */
package com.soldatra.dalvodor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.soldatra.dalvodor.R;

public class KillFrontService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT > 18) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            // The id 4132 is used both here and in the later cancel, so the two must stay equal.
            startForeground(4132, builder.build());
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The sleep runs on a new thread, so onStartCommand returns at once.
                    // stopForeground(true) and cancel each remove the notification.
                    SystemClock.sleep(800);
                    stopForeground(true);
                    NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNM.cancel(4132);
                    stopSelf();
                }
            }).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
