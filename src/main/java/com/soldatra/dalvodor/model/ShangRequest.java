/*
 * Request carrying four int fields plus the uid and token inherited from BasePostRequest.
 */
package com.soldatra.dalvodor.model;

public class ShangRequest extends BasePostRequest {
    public int type;
    public int fid;
    public int oid;
    public int num;
}
