package com.soldatra.dalvodor.v4;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.soldemex.af.demo.common.ui.H5Activity;

import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;

/**
 * The screen an ad (banner, nav icon, offer tile, notice...) opens, by its type: 1 a web page at
 * link, 4 a development whose id is data (older ads carried it in link). Any other type opens
 * nothing (null).
 */
public class AdJumper {
    public static final int TYPE_LINK = 1;
    public static final int TYPE_HOUSE = 4;

    public static Intent jump(Context context, HomePageResponse.AdFilter ad) {
        switch (ad.type) {
            case TYPE_LINK:
                return TextUtils.isEmpty(ad.link) ? null : H5Activity.create(context, ad.link, ad.title);
            case TYPE_HOUSE:
                String id = TextUtils.isEmpty(ad.data) ? ad.link : ad.data;
                return TextUtils.isEmpty(id) ? null : HouseDetailActivity.create(context, id);
            default:
                return null;
        }
    }
}
