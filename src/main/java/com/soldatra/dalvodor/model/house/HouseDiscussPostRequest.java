/*
 * Post body for a comment on item pid, with the ids of any attached images.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BasePostRequest;

import java.util.List;

public class HouseDiscussPostRequest extends BasePostRequest {
    public int pid;
    public String comment;
    public List<String> img_ids;
}
