/*
 * Map marker with title, status, coordinates and nested anchors; anchors starts as an empty list
 * rather than null.
 */
package com.soldatra.dalvodor.model.house;

import java.util.ArrayList;
import java.util.List;

public class HouseMapResponse {
    public int pid;// 商圈ID
    public int id;//小区ID
    public String title;
    public String status;
    public double point_lat;
    public double point_lng;
    public int anchor_count;
    public List<HouseMapLevelResponse> anchors = new ArrayList<>();
}
