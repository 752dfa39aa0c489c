/*
 * Response model holding a title and a message on top of BaseInfo.
 */
package com.soldatra.dalvodor.other.look;

import cn.soldemex.af.demo.common.api.BaseInfo;

public class LookOpInfo extends BaseInfo {
    public String title;
    public String message;
}
