package com.soldatra.dalvodor.ui.settings;

import android.app.Activity;

import cn.soldemex.af.demo.common.ui.FragmentActivity;

import com.soldatra.dalvodor.my.AboutFragment;

/** 关于我们: the about page (my.AboutFragment) in the framework's fragment screen. */
public class AboutActivity {

    public static void forward(Activity activity) {
        activity.startActivity(FragmentActivity.create(activity, AboutFragment.class, false));
    }
}
