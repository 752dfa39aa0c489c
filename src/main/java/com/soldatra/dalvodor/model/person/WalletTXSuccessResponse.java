/*
 * Serializable response with three string fields, info, withdraw_num and bank, returned after a
 * withdrawal.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseResponse;

import java.io.Serializable;

/** 我的钱包:提现内容Response<br>
 */
public class WalletTXSuccessResponse extends BaseResponse implements Serializable {
	public String info;
	public String withdraw_num;
	public String bank;
}
