package com.soldatra.dalvodor.model.person;

import java.io.Serializable;

/**
 * Close to PersonUserCardResponse, but the two are separate classes, so a field added to one does
 * not reach the other.
 */
public class PersonResponse implements Serializable {

	public String id;
	public String role_id;
	public String nickname;
	public String username;
	public String phone;
    public String birthday;
	public String photo;
	public String level;
    public String intro;
    public String sign;
    public int grade;
    public int exper;
    public int age;
    public String sex;
    public int next_grade;
    public int points;
    public int signin_days;
    public String city_id;
    public String address;

	/**
	 * Counter fields are ints, so any that are never filled stay 0.
	 */
	public int msg;

	public int msg_comment;
	public int msg_order;
	public int msg_call;
	public int msg_dig;

	public int is_signin;

	/**
	 * id : 3
	 * role_id : 0
	 * nickname :
	 * username :
	 * phone :
	 * photo :
	 * level : -000-01-01 00:00:00
	 * intro :
	 * sign :
	 * grade : 1
	 * exper : 0
	 * age : 0
	 * sex : o
	 * points : 0   用户积分
	 * is_signin : 0   是否签到中
	 * msg : 0    消息提示
	 */
}
