/*
 * Broadcast receiver that writes every broadcast it receives to the KAUtils log. A broadcast with
 * a positive EXTRA_UID is treated as its own alarm and schedules the next alarm 10 s later, so the
 * chain continues while each alarm fires. Any other broadcast is logged with its action. bitch,
 * start and stop have empty bodies.
 */
package com.soldatra.dalvodor.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnReceiver extends BroadcastReceiver {

    private static OnReceiver instance = new OnReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        System.err.println("intent:" + intent);
        // A missing extra defaults to 0, which selects the system-event branch.
        int uid = intent.getIntExtra(Intent.EXTRA_UID, 0);
        if (uid > 0) {
            KAUtils.log(context, "收到系统定时器事件");
            schedul(context);
        }
        else {
            KAUtils.log(context, "收到系统事件" + intent.getAction());
        }
        bitch(context);
    }

    private static void schedul(Context ctx) {
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx, OnReceiver.class);
        intent.putExtra(Intent.EXTRA_UID, 1);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so setting it again
        // replaces the pending alarm rather than adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10000, pi);
    }

    public static void bitch(Context context) {
    }

    public static void stop(Context ctx) {
    }

    public static void start(final Context ctx) {
    }

}
