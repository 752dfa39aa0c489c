/*
 * Paged list response of orders, with label and value pairs at both list and order level; orders
 * compare equal by id.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseListResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单Response
 */
public class PersonOrderResponse extends BaseListResponse{

    public List<PriceEntity> award_price;
    public List<OrderItemEntity> list;

    /**
     * Label and value pair, both strings; each order reuses this type.
     */
    public static class PriceEntity implements Serializable {
        public String label;
        public String val;
        /**
         * label : 攻略价值
         * val : 3
         */
    }

    /**
     * One order with contact, status and trade details, all held as strings.
     */
    public static class OrderItemEntity implements Serializable {

        public String id;
        public String photo;
        public String subject;
        public String realname;
        public String datetime;
        public String trade_no;
        public String telphone;
        public String status;
        public String service_phone;
        public String address;
        public String number_id;
        public String status_info;
        public String trade_description;
        public String aid;
        public List<PriceEntity> award_price;

        /**
         * Equal when id strings match; the argument's id must be non-null, and any other type
         * falls back to identity.
         */
        @Override public boolean equals(Object o) {
            if (o != null && o instanceof  OrderItemEntity) {
                return ((OrderItemEntity) o).id.equals(this.id);
            }
            return super.equals(o);
        }
    }

}
