/*
 * Post-request for one page of wallet detail; page defaults to 0 unless set.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class WalletDeatilRequest extends BasePostRequest {

    public int page;

}
