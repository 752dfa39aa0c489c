/*
 * Profile and counter data for the current user, stored as a serialized object. read and save use
 * the same file name, user.info, in the directory returned by FileUtils.getInternal, so an
 * instance written by save is what read returns later.
 */
package com.soldatra.dalvodor.model.user;

import android.content.Context;

import cn.soldemex.af.util.FileUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Kept fixed so files written by save stay readable by read after the class is rebuilt, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = -2482587253971268655L;
    public String id;
    public String nickname;
    public String photo;
    public String sex;
    public int age;
    public String birthday;
    public String phone;
    public String address;
    public String sign;
    public String intro;
    public String wechat_head_img;
    public int follow_product_num;
    public int has_bound_wechat;
    public String username;
    public String level;
    public int coupon_num;
    public int is_red_spot;
    public int look_num;
    /** the old API's user centre counters (PersonResponse): messages, comments, orders, @s, likes */
    public int msg;
    public int msg_comment;
    public int msg_order;
    public int msg_call;
    public int msg_dig;

    /**
     * The cast assumes the stored object is a UserInfo.
     */
    public static UserInfo read(Context context) {
        return (UserInfo) FileUtils.readObject(FileUtils.getInternal(context),
                "user.info");
    }

    public void save(Context context) {
        FileUtils.writeObject(FileUtils.getInternal(context), "user.info", this);
    }
}
