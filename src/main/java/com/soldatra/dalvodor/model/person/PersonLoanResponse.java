/*
 * Paged list response of loan items plus a list of label and value pairs; loan items compare equal
 * by loan_id.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseListResponse;

import java.io.Serializable;
import java.util.List;

public class PersonLoanResponse extends BaseListResponse {
	
	public List<PriceEntity> award_price;
	public List<LoanItemEntity> list;
	
	/**
	 * Label and value pair, both held as strings.
	 */
	public static class PriceEntity implements Serializable {//悬赏金额
		public String label;
		public String val;
		/**
		 * label : 攻略价值
		 * val : 3
		 */
	}
	
	/**
	 * One loan row; status is numeric while status_label carries its display text.
	 */
	public static class LoanItemEntity implements Serializable {//借款单
		public String loan_id;
		public String loan_title;
		public String loan_rate;
		public String loan_period;
		public String price;
		public int status;
		public String status_label;
		public String extra;//备注
		public String begin_time;
		
		/**
		 * begin_time : 2016-02-01
		 * loan_id : 2
		 * price : 3
		 * status : 1
		 * loan_title : 北京远洋亿家北京远洋亿家北京远洋亿家
		 * status_label : 未上线
		 * loan_rate : 3 -贷款年限
		 * loan_period : 10 - 贷款利率
		 */

		@Override public boolean equals(Object o) {
			// Equal when loan_id strings match; the argument's loan_id must be non-null, and any
			// other type falls back to identity.
			if (o!=null && o instanceof LoanItemEntity) {
				return ((LoanItemEntity)o).loan_id.equals(loan_id);
			}
			return super.equals(o);
		}
	}
}
