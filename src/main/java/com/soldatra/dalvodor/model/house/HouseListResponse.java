/*
 * Paged response carrying a list of HouseResponse items and marked serializable.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseListResponse;

import java.io.Serializable;
import java.util.List;

public class HouseListResponse extends BaseListResponse implements Serializable {
    public List<HouseResponse> list;
}
