package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseResponse;

/** 我的钱包:提现内容Response<br>
 */
public class WalletTXSuccessResponse extends BaseResponse {
	public String info;
	public String withdraw_num;
	public String bank;
}
