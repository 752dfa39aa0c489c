/*
 * Paged topic query by type, sent with the caller's uid, token and ip.
 */
package com.soldatra.dalvodor.model.recommend;

import com.soldatra.dalvodor.model.BaseRequest;

/** 问答服务Request<br>
 */
public class TopicRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;
	public String type;
	public String uid;
	/**
	 * Preset to 1, so callers assign it only when moving past that page.
	 */
	public int page = 1;
	public String token;
	public String ip;
}
