/*
 * Tree node: a node with a null or empty child list is a leaf, and a leaf's content sits in its
 * data list.
 */
package com.soldatra.dalvodor.model.house;

import java.io.Serializable;
import java.util.List;

public class HouseFitResponse implements Serializable {
    public int id;
    public String name;
    public List<HouseFitResponse> child;
    public List<Data> data;

    public boolean isLeaf() {
        return child == null || child.isEmpty();
    }

    public Data getLeafData() {
        // Requires data to be non-null and non-empty; only the first entry is returned.
        return data.get(0);
    }

    public static class Data implements Serializable {
        public String content;
        public int grade;
        public int bad_num;
    }
}
