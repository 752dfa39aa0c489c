/*
 * Serializable record of one group member, with public fields and no behavior.
 */
package com.soldatra.dalvodor.group.model;

import java.io.Serializable;

public class GroupMemInfoModel implements Serializable{

	public String userId;
	/**昵称*/
	public String nickName;
	/**头像*/
	public String avatar;
	/**是否能删除*/
	public boolean canDelete;
	public boolean nameShow;

}
