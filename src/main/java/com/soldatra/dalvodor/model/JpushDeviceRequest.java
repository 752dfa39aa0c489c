/*
 * Request sending a RegistrationID along with the client, uuid and city_id fields from
 * BaseRequest.
 */
package com.soldatra.dalvodor.model;

public class JpushDeviceRequest extends BaseRequest {

    public String RegistrationID;

}
