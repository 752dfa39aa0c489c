/*
 * Parameters for a loan calculation: type, amount, rate and years for one loan part, with amount2,
 * rate2 and years2 for a second part.
 */
package com.soldatra.dalvodor.model.house;

import cn.soldemex.af.demo.common.api.BaseRequest;

import java.math.BigDecimal;

/**
 * 贷款计算 request
 */

public class HouseRateResultRequest extends BaseRequest {
    // 0-商贷
    // 2-公积金
    // 4-组合贷款
    public int type;
    public BigDecimal amount;
    public double rate;
    public int years;

    public BigDecimal amount2;
    public double rate2;
    public int years2;

    public HouseRateResultRequest() {
    }

    /**
     * Single-part form: amount2 stays null while rate2 and years2 stay 0.
     */
    public HouseRateResultRequest(int type, BigDecimal amount, double rate, int years) {
        this.type = type;
        this.amount = amount;
        this.rate = rate;
        this.years = years;
    }

    /**
     * Two-part form that sets both parts at once, each with its own amount, rate and years.
     */
    public HouseRateResultRequest(int type, BigDecimal amount, double rate, int years, BigDecimal amount2, double rate2, int years2) {
        this.type = type;
        this.amount = amount;
        this.rate = rate;
        this.years = years;
        this.amount2 = amount2;
        this.rate2 = rate2;
        this.years2 = years2;
    }
}
