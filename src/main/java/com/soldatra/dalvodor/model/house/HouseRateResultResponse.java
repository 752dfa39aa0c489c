/*
 * Result of a loan calculation under two repayment schemes, each giving total, monthly_pay and
 * total_interest as strings; only equal_corpus adds monthly_delta.
 */
package com.soldatra.dalvodor.model.house;

import java.io.Serializable;

/**
 * 贷款计算结果 response
 */

public class HouseRateResultResponse implements Serializable {
    public Benjin equal_corpus;
    public Benxi equal_monthly;

    public class Benjin implements Serializable {
        public String total;
        public String monthly_pay;
        public String monthly_delta;
        public String total_interest;
    }

    public class Benxi implements Serializable {
        public String total;
        public String monthly_pay;
        public String total_interest;
    }
}
