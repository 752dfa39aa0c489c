/*
 * House search parameters: a page number, a keyword, min and max area and price bounds kept as
 * strings, tag, star, actual and hell filters, and the caller's token, uid and ip.
 */
package com.soldatra.dalvodor.model.recommend;

import com.soldatra.dalvodor.model.BaseRequest;

/** 房子Request<br>
 */
public class GuessHouseRequest extends BaseRequest {

	public String type;
	public int    page;
	public String keyword;
	public String max_area;
	public String min_area;
	public String max_price;
	public String min_price;
	public String tag;
	public String star;
	public String actual;
	public String hell;
	public String token;
	public String uid;
	public String ip;
}
