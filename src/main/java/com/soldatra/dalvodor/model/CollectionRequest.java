/*
 * Request pairing a type with an oid, sent with the uid and token inherited from BasePostRequest.
 */
package com.soldatra.dalvodor.model;

public class CollectionRequest extends BasePostRequest {
    public String type;
    
    public int oid;
}
