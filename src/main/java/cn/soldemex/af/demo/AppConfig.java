package cn.soldemex.af.demo;

import android.content.Context;

/**
 * App-wide state of the screens.
 */
public class AppConfig {

    /**
     * The application context, set as soon as a screen is created.
     */
    public static Context context;

    private AppConfig() {
    }
}
