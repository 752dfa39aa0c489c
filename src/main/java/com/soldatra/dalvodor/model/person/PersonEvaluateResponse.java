/*
 * Evaluation form data: the rating dimensions to show and details of the order being rated.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PersonEvaluateResponse extends BaseResponse {

	public List<DimenEntity>			dimension;
	public InfoEntity					info;
	
	/**
	 * Order and person details shown with the form, all as strings.
	 */
	public static class InfoEntity implements Serializable {
		public String id;
		public String photo;
		public String order_num;
		public String number_id;
		public String realname;
	}
	
	/**
	 * One rating dimension: an id, a display label and its current value.
	 */
	public static class DimenEntity implements Serializable {		
		public String id;
		public String label;
		public String val;
	}
}
