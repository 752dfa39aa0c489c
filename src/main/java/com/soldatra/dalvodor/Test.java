package com.soldatra.dalvodor;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Arrays;

/**
 * Umeng test-device registration: writes the app key and this device's test info to the log, from
 * where a developer adds the device in Umeng's console. Nothing is sent.
 */
public class Test {

    public void logTestDeviceInfo(Context context, String key) {
        Log.i("Dalvodor", "umeng key=" + key + " device=" + Arrays.toString(UMConfigure.getTestDeviceInfo(context)));
    }
}
