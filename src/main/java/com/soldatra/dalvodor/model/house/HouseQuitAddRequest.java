/*
 * Request parameters holding one keyword, also marked serializable.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

import java.io.Serializable;

public class HouseQuitAddRequest extends BaseRequest implements Serializable {
    public String keyword;
}
