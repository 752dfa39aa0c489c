/*
 * Rate choices for two loan kinds, commercial and gjj, both typed as Commercial: a base_rate plus
 * named RateList entries, each with its own rate and factor.
 */
package com.soldatra.dalvodor.model.house;

import java.io.Serializable;
import java.util.List;

/**
 * response
 */

public class HouseRateListResponse implements Serializable {
    public Commercial commercial;
    public Commercial gjj;

    public class Commercial implements Serializable {
        public double base_rate;
        public List<RateList> list;
    }

    public class RateList implements Serializable {
        public String title;
        public double rate;
        public double factor;
    }

}
