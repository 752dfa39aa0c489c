package com.soldatra.dalvodor.group.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so GroupMemInfoModel in memberlist must stay serializable too. The member count is
 * kept as a String.
 */
public class GroupInfoModel implements Serializable{

	/**管理员id*/
	public String adminId;
	/**群聊id*/
	public String groupCode;
	/**在群里面的昵称*/
	public String myCard;
	/**群管理员名称*/
	public String adminCard;
	/**群名称*/
	public String groupName;
	/**群所在的位置*/
	public String location;
	/**头像*/
	public String headPic;
	/**群描述*/
	public String des;
	/** 群成员 信息*/
	public ArrayList<GroupMemInfoModel> memberlist;
	/**群里面总人数*/
	public String num;

}
