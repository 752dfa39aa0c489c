/*
 * Serializable paging summary for list responses: total count and page count.
 */
package com.soldatra.dalvodor.model;

import java.io.Serializable;

public class BaseListResponse implements Serializable {
    public int count;
    public int pageCount;
}
