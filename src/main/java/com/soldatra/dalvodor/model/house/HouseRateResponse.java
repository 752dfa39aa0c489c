package com.soldatra.dalvodor.model.house;

import java.io.Serializable;

/**
 * response
 */

public class HouseRateResponse implements Serializable {
    // field可为total
    // price（总价），loan（贷款），price2（两固房总价），loan2 (第二套贷款)， rate(商业利率) , years(商业贷款年限) , extra_pay （附加费用）
    // rate2 (第二固定利率), years2(第二固定利率年限)
    public String field;

    // 值可为数字
    public String val;

}
