/*
 * Keyword search request; declaring Serializable repeats what BaseRequest already implements.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BaseRequest;

import java.io.Serializable;

public class ForumSearchRequest extends BaseRequest implements Serializable {
    public String keyword;
}
