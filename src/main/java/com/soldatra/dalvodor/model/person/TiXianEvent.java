package com.soldatra.dalvodor.model.person;

public class TiXianEvent {

	/**
	 * A new event has type 0, which is one of the codes listed below, so set type explicitly.
	 */
	public int		type;
	
/*-1	未绑定银行卡
	0			未认证绑定银行卡
	1			已绑定未提现
	2			提现成功
	3			提现失败*/

}
