/*
 * Request with suggest, oid, from, to_user_id and pid, plus the inherited uid and token.
 */
package com.soldatra.dalvodor.model;

public class ZanCaiRequest extends BasePostRequest {
    public int suggest;
    public int oid;
    public String from;
    public String to_user_id;
    public int pid;
}
