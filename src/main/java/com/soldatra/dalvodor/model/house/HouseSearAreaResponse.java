/*
 * A searchable area entry: id, title, topid and pid, coordinates and a status string.
 */
package com.soldatra.dalvodor.model.house;

import java.io.Serializable;

/**
 * HouseSearAreaResponse
 */
public class HouseSearAreaResponse implements Serializable{
    public int id;
    public String title;
    public int topid;
    public int pid;
    public double point_lat;
    public double point_lng;
    public String status;
}
