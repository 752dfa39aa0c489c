/*
 * Holds one prize record. The expand flag is kept only on the client, to remember a row's folded
 * state, and equality is by id alone.
 */
package com.soldatra.dalvodor.my.card;

import cn.soldemex.af.demo.common.api.BaseInfo;

import cn.soldemex.af.util.RandomUtils;

public class PrizeInfo extends BaseInfo {
    public int id;
    public int user_id;
    public int is_prize;
    public int status;
    public String status_label;
    public String title;
    public String sub_title;
    public String big_pic;
    public String small_pic;
    public String rule;
    public String end_time;

    public boolean expand = false;

    @Override
    public boolean equals(Object o) {
        if (o instanceof PrizeInfo) {
            // Two PrizeInfo objects with the same id are equal even when their other fields
            // differ.
            return this.id == ((PrizeInfo) o).id;
        }
        return super.equals(o);
    }

    @Override
    public void mock() {
        super.mock();
        // Fills random test values: the id comes from RandomUtils.genInt(100), and the text fields
        // come from genGBK with the given bounds.
        id = RandomUtils.genInt(100);
        title = RandomUtils.genGBK(1, 20);
        sub_title = RandomUtils.genGBK(1, 40);
        rule = RandomUtils.genGBK(20, 60);
    }
}
