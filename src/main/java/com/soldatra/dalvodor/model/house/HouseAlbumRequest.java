/*
 * Request parameters for fetching an album, identified by a string id.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseRequest;

public class HouseAlbumRequest extends BaseRequest {
    public String id;
}
