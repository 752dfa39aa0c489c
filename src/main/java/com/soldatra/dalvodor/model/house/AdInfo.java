/*
 * Advertisement record on BaseInfo: id, title, two image fields, link, an integer type and a data
 * string.
 */
package com.soldatra.dalvodor.model.house;

import cn.soldemex.af.demo.common.api.BaseInfo;

public class AdInfo extends BaseInfo {
    public int id;
    public String title;
    public String image;
    public String image_url;
    public String link;
    public int type;
    public String data;
}
