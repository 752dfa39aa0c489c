/*
 * BaseInfo share record with description, path, thumbnail, web page address, user name and title.
 */
package com.soldatra.dalvodor.model;

import cn.soldemex.af.demo.common.api.BaseInfo;

public class WShareInfo extends BaseInfo {
    public String desc;
    public String path;
    public String thumb;
    public String webpageUrl;
    public String userName;
    public String title;
}
