package com.soldatra.dalvodor.other.look;

import cn.soldemex.af.demo.common.api.BaseInfo;

import java.util.List;

/*
 * id 预约ID
  lookpro 意向房源集合
  productappraise 房源评价 0未评价 1优质房源 2非优质房源 3虚假销控
  assisname 管家名称
  assisphoto 管家头像
  assistitle 管家头衔
  assistel 管家电话
  star 管家评价 1-5
  lookappraise 管家评价 0未评价 1赞 2踩
  addtime 预约时间
  cover_url 户型图
  title 房源名称
  reviews 置业点评
  listtag 标签
  shopprice 商铺优惠价
 */
public class LookInfo extends BaseInfo {

    /**
     * Field names must match the keys in the comment above.
     */
    public int id;
    public String assisname;
    public String assisphoto;
    /**
     * Expected 1–5. It is shown on a RatingBar with max 5.
     */
    public float star;
    /**
     * A string ("0", "1" or "2"), compared as text in LookAssistItem.
     */
    public String lookappraise;
    public String addtime;
    public String assistitle;
    public String assistel;

    public List<THInfo> lookpro;


    /**
     * Two LookInfo objects are equal when their ids match. Any other object falls back to
     * BaseInfo's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LookInfo) {
            return id == ((LookInfo) o).id;
        }
        return super.equals(o);
    }

    public static class THInfo extends BaseInfo {

        /*
                title 房源名称
                cover_url 户型图
                reviews 置业点评
                listtag 标签
                discount 优惠信息
                productappraise 房源评价 0未评价 1优质房源 2非优质房源 3虚假销控
                id
                shopprice 商铺优惠价
                pid
                 */
        public int id;
        public int pid;
        public String cover_url;
        public String title;
        public String reviews;
        public List<String> listtag;
        public String discount;
        /**
         * A string from "0" to "3". LookHouseItem highlights "1"–"3".
         */
        public String productappraise;
        public String shopprice;
    }
}
