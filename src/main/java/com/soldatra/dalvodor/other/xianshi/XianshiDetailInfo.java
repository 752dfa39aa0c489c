/*
 * Holds one limited-time sale's detail reply: prices, share payloads, deadline, label/value rows,
 * basic property facts, gallery pictures and an assistant. It adds small helpers that turn the
 * savings amount and the picture URLs into display form.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.api.BaseInfo;

import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.model.house.AInfo;
import com.soldatra.dalvodor.model.house.HomePageResponse;

import java.util.ArrayList;
import java.util.List;

public class XianshiDetailInfo extends BaseInfo {

    public int id;
    public int product_id;
    public String product_title;
    public String detail_pic;
    public String detail_title;
    public String final_price;
    public String original_price;
    public String saveMoney;
    public int current_user_num;
    public ShareInfo share;
    public WShareInfo wxa_share;
    public HomePageResponse.DeadlineInfo deadline;

    public List<LabelValueInfo> more;
    public Basic basic;
    public List<String> pics;
    public AInfo assistant;

    /**
     * True unless saveMoney is null, empty or exactly "0"; a value like "0.0" still counts as a
     * saving.
     */
    public boolean hasSheng() {
        return !TextUtils.isEmpty(saveMoney) && !"0".equals(saveMoney);
    }

    /**
     * Inserts saveMoney unchanged into the label pattern, so "12" gives "立省12万".
     */
    public String getSheng() {
        return String.format("立省%s万", saveMoney);
    }

    /**
     * Builds a fresh list on each call, with one Image per URL in the same order; a null pics list
     * yields an empty list rather than null.
     */
    public List<ImagePagerAdapter.IImage> getPics() {
        List<ImagePagerAdapter.IImage> rt = new ArrayList<>();
        if (pics != null) {
            for (String p : pics) {
                rt.add(new ImagePagerAdapter.Image(p));
            }
        }
        return rt;
    }

    public static class Basic extends BaseInfo {
        public String address;
        public String area;
        public String hu;
        public String decorate_name;
        public String floor_structure;
        public String storey_height;
        public String orientation;
        public String usage_name;
    }

    public static class LabelValueInfo extends BaseInfo {
        public String label;
        public String value;
    }
}
