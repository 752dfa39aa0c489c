/*
 * Holds one notice or promotion item parsed by Gson, adding push time, cover image, link and a
 * description read from the JSON key detail; nested types group items under a title or wrap them
 * as list responses.
 */
package com.soldatra.dalvodor.other.msg;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BaseListInfo;

import com.google.gson.annotations.SerializedName;
import com.soldatra.dalvodor.model.house.HomePageResponse;

import java.util.List;

/**
 * 消息公告数据定义
 * 优惠活动也是用该数据格式
 */
public class MsgInfo extends HomePageResponse.AdFilter {

    public String push_at;
    public String cover_url;
    public String wxa_link;

    @SerializedName("detail")
    public String desc;

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their id fields match with ==; anything else defers to the
        // parent.
        if (o instanceof MsgInfo) {
            return this.id == ((MsgInfo) o).id;
        }
        return super.equals(o);
    }

    /**
     * 消息一二级列表数据定义
     */
    public static class MsgGrpInfo extends BaseInfo {
        public String title;
        public List<MsgInfo> list;
    }

    /**
     * 消息一级列表接口定义
     */
    public static class MsgGrpListInfo extends BaseListInfo<MsgInfo> {
    }

    /**
     * 消息二级列表接口定义
     */
    public static class MsgListInfo extends BaseListInfo<MsgInfo> {
    }
}
