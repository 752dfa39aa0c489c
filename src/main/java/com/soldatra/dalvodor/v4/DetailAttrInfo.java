package com.soldatra.dalvodor.v4;

import cn.soldemex.af.demo.common.api.BaseInfo;

/**
 * An entry of a development's "detail" list; the app shows the parameters from the detail's own
 * fields (DetailInfoLayout), so no member of this is read.
 */
public class DetailAttrInfo extends BaseInfo {
}
