/*
 * Holds only an id and a title, kept serializable.
 */
package com.soldatra.dalvodor.model.house;

import java.io.Serializable;

/**
 * 加入退房 response
 */

public class HouseQuitAddResponse implements Serializable {
    public int id;
    public String title;
}
