package com.soldatra.dalvodor.model.house;

import java.io.Serializable;

/**
 * A city found by key in LocationKeyActivity, handed back to the caller.
 */
public class LocationCityResponse implements Serializable {

    public String city_name;
}
