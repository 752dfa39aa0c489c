/*
 * BaseInfo record with numeric id, name, photo, level, two remark fields (reamrk and remark) and
 * an order dialog title.
 */
package com.soldatra.dalvodor.model.house;

import cn.soldemex.af.demo.common.api.BaseInfo;

public class AInfo extends BaseInfo {

    public int id;
    public String name;
    public String photo;
    public String reamrk;
    public String level;
    public String remark;
    public String order_dialog_title;
}
