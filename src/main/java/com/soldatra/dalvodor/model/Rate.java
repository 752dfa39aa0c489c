/*
 * Serializable pair of an integer index and a price kept as text.
 */
package com.soldatra.dalvodor.model;

import java.io.Serializable;

public class Rate implements Serializable {
    public int index;
    public String price;
}
