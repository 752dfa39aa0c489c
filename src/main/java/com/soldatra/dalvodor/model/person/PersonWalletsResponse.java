/*
 * Paged response of entries keyed by product_special_apply_id, each with an amount, status,
 * protocol text and share fields. pageCount is an int, while count is held as a string, so callers
 * must parse it before doing arithmetic.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonWalletsResponse extends BaseResponse{

    public ArrayList<TeQuanJuan> list;
    public int pageCount;

    /**
     * {
     "msg": "特权卷列表",
     "code": 200,
     "count": 15,
     "list": [
     {
     "product_special_apply_id": "142",
     "product_title": "北京市丰台区花乡重金打造商业无限力量百顺商贸城",
     "special_power_ticket_money": 5000,
     "is_has_lucky_money": 0,
     "status": 0,
     "protocol": "1.买房有特权，成交即送5000元现金。\n2.在蚂蚁达客APP中申请旅游商品兑换券，用以抵扣5000元现金。\n3.5000元特权兑换金只能抵扣旅游商品。",
     "add_time": "2016-11-25 16:44:15",
     "sec_code": "..."
     },
     {
     "product_special_apply_id": "123",
     "product_title": "北京市丰台区花乡重金打造商业无限力量百顺商贸2城",
     "special_power_ticket_money": 6000,
     "is_has_lucky_money": 0,
     "status": 0,
     "protocol": "1.买房有特权，成交即送6000元现金。\n2.在蚂蚁达客APP中申请旅游商品兑换券，用以抵扣6000元现金。\n3.6000元特权兑换金只能抵扣旅游商品。",
     "add_time": "2016-10-18 11:36:36",
     "sec_code": "..."
     }
     ]
     }
     */

    public String count;

    /**
     * One entry; two entries are the same when their product_special_apply_id strings match.
     */
    public static class TeQuanJuan implements Serializable {

        public String product_special_apply_id;
        public int status;
        public String product_title;
        public String protocol;
        public String add_time;
        public String sec_code;
        /**
         * Money amount as a whole int.
         */
        public int special_power_ticket_money;
        /**
         * Int flag kept alongside status.
         */
        public int is_has_lucky_money;
        public String share_description;
        public String share_title;
        public String share_url;
        public String share_pic;

        /**
         * Compares product_special_apply_id strings; the argument's id must be non-null, and any
         * other type falls back to identity.
         */
        @Override public boolean equals(Object o) {
            if (o instanceof TeQuanJuan) {
                return ((TeQuanJuan)o).product_special_apply_id.equals(this.product_special_apply_id);
            }
            return super.equals(o);
        }
    }
}
