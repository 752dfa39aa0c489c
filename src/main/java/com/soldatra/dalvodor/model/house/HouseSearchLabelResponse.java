/*
 * A label and value option with a type; the JSON key value fills val.
 */
package com.soldatra.dalvodor.model.house;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * HouseSearchLabelResponse
 */
public class HouseSearchLabelResponse implements Serializable {
    public String label;
    @SerializedName("value")
    public String val;
    public String type;

    @Override
    public String toString() {
        return label;
    }
}
