package com.soldatra.dalvodor.model.group;

import com.soldatra.dalvodor.model.BaseRequest;

/**
 * Asks the group API whether a new group's name is free.
 */
public class GroupNameRequest extends BaseRequest {
    public String groupname;
}
