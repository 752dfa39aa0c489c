/*
 * Serializable profile card of a user: identity and contact strings, forum and notebook counts,
 * grade, age, sex, city and address.
 */
package com.soldatra.dalvodor.model.person;

import java.io.Serializable;

/**
 * 我的信息
 */
public class PersonUserCardResponse implements Serializable {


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
    public int forum_count;
    public int notebook_count;
    public int grade;
    public int age;
    public String sex;
    public String city_id;
    public String address;
}
