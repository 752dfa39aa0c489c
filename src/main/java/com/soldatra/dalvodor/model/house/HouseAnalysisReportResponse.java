/*
 * Serializable report with an id and a list of Dimension scores, each a titled float grade with
 * its own id.
 */
package com.soldatra.dalvodor.model.house;

import java.io.Serializable;
import java.util.List;

public class HouseAnalysisReportResponse implements Serializable {
    public int id;
    public List<Dimension> dimension;

    public static class Dimension implements Serializable {
        public int id;
        public String title;
        public float grade;
    }
}
