/*
 * Opens a development's surroundings map as a web page, passing the url and the page title to the
 * H5 screen.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;

import cn.soldemex.af.demo.common.ui.H5Activity;

import com.soldatra.dalvodor.model.house.HouseDetailResponse;

/**
 * The H5 map of a development's surroundings.
 */
public class HouseDetailMapActivity extends H5Activity {

    public static void go(Context context, String url, String title, HouseDetailResponse info) {
        Intent intent = new Intent(context, HouseDetailMapActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
