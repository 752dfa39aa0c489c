/*
 * Collected guide entry whose equality uses nid, not the inherited id.
 */
package com.soldatra.dalvodor.model.person;

public class PersonMyCollectResponse extends BaseCollectResponse {

	// 攻略数据
	public int nid;
	public String title;
	public String add_time;
	public String cover;
	public String username;
	public String photo;
	public String thumbnail;
	public String level;
	public String uid;

	/**
	 * Compares nid ints, so two entries with equal nid match even when their inherited ids differ.
	 */
	@Override public boolean equals(Object o) {
		if (o != null && o instanceof  PersonMyCollectResponse) {
			return nid == ((PersonMyCollectResponse)o).nid;
		}
		return super.equals(o);
	}
}
