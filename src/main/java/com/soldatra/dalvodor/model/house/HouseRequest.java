/*
 * Paged list request carrying only page; HouseSearchRequest extends it with filters.
 */
package com.soldatra.dalvodor.model.house;

import cn.soldemex.af.demo.common.api.BaseRequest;

/**
 * 房源列表分页请求
 */

public class HouseRequest extends BaseRequest {
    public int page;
}
