/*
 * Request with a type and an int id, sent with the uid and token inherited from BasePostRequest.
 */
package com.soldatra.dalvodor.model;

public class CancelCollectionRequest extends BasePostRequest {
    public String type;

    public int id;
}
