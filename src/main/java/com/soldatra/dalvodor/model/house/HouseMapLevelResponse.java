/*
 * One map marker: a listing's id, title, area text and coordinates.
 */
package com.soldatra.dalvodor.model.house;

public class HouseMapLevelResponse {
    public int id;
    public String title;
    public String area;
    public double point_lat;
    public double point_lng;
}
