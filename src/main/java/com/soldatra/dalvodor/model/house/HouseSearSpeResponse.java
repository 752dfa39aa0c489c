/*
 * Wraps a single string value, val.
 */
package com.soldatra.dalvodor.model.house;

/**
 * HouseSearSpeResponse
 */
public class HouseSearSpeResponse {
    public String val;
}
