/*
 * Serializable recommendation entry with an integer id, a title and a path.
 */
package com.soldatra.dalvodor.model.house;

import java.io.Serializable;

/**
 * 同级推荐的
 *
 */
public class HouseAnalysisRecommendResponse implements Serializable {
    public int id;
    public String title;
    public String path;
}
