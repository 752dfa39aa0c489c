/*
 * Wraps the list of map markers, each a HouseMapLevelResponse.
 */
package com.soldatra.dalvodor.model.house;

import java.util.List;

/**
 * HouseMapSearchResponse
 */
public class HouseMapSearchResponse {
    public List<HouseMapLevelResponse> list;
}
