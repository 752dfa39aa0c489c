/*
 * Gson-mapped news item used by lists, the favorites row and the detail page; square_thumb maps to
 * img and type1 maps to cate.
 */
package com.soldatra.dalvodor.other.news;

import cn.soldemex.af.demo.common.api.BaseInfo;

import com.google.gson.annotations.SerializedName;
import com.soldatra.dalvodor.model.ShareInfo;

public class NewsInfo extends BaseInfo {
    public String detail_url;
    
    public String title;
    
    public String show_img;
    
    @SerializedName("square_thumb")
    public String img;
    public String id;

    @SerializedName("type1")
    public String cate;

    public String created_at;

    public String source;
    public String release_time;

    public ShareInfo share;

    /**
     * 1 when the item is a favorite and 0 otherwise, as set by NewsH5Activity.setFav.
     */
    public int is_collect;

    public int view;
    public int is_top;
    public int from;
    public int page_count;// 页数
    
    @Override
    public boolean equals(Object o) {
        // Two items are equal when their ids match; any other object falls back to BaseInfo
        // equality.
        if (o instanceof NewsInfo) {
            return id.equals(((NewsInfo) o).id);
        }
        return super.equals(o);
    }
}
