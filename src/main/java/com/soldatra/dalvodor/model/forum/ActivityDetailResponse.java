/*
 * Serializable activity detail with a signup flag, a list of scheduled Day entries and a list of
 * Img entries, each linked back to the activity through aid. In Day, people_num is numeric while
 * people_num_no is kept as text.
 */
package com.soldatra.dalvodor.model.forum;

import java.io.Serializable;
import java.util.List;

public class ActivityDetailResponse implements Serializable {
    public long id;

    public int is_signup;

    public List<Day> days;

    public List<Img> imgs;

    public static class Img implements Serializable {
        public long id;

        public long aid;

        public String path;

        public String description;

        public String add_time;
    }

    public static class Day implements Serializable {
        public long id;

        public long aid;

        public String datetime;

        public long people_num;

        public String people_num_no;
    }
}
