package com.soldatra.dalvodor.model.group;

/**
 * The group API's answer to a name check: resultcode 0 when the name is free.
 */
public class GroupNameResponse {
    public int resultcode;
}
