/*
 * Loan repayment calculator driven by a Builder that collects the amount, the month count, the
 * repayment type and a rate converted to a monthly fraction. Builder.calc() validates the inputs
 * and constructs a LoanResult, whose constructor computes the per-month payments, total and
 * interest with BigDecimal. rate() must be called before calc(), because the result arithmetic
 * reads rateMonth. If type() is never called, the type stays 0, which is TYPE_INTEREST.
 */
package com.soldatra.dalvodor.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LoanCalc {

    public static final int TYPE_INTEREST = 0;
    public static final int TYPE_PRINCIPAL = 1;

    /**
     * rate() accepts only RATE_YEAR and RATE_MONTH. Any other value, RATE_DAY included, throws.
     */
    public static final int RATE_YEAR = 0;
    public static final int RATE_MONTH = 1;
    public static final int RATE_DAY = 2;

    private LoanCalc() {

    }

    public static class Builder {
        private int type;
        private int monthes;
        private BigDecimal rateMonth;
        private BigDecimal amount;

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        /**
         * Rates are taken as percentages. A yearly 4.9 becomes 4.9/1200 ≈ 0.0040833 a month, and a
         * monthly 0.5 becomes 0.005.
         */
        public Builder rate(double rate, int rateType) {
            double monthRate;
            if (rateType == RATE_YEAR) {
                monthRate = rate / 1200;
            } else if (rateType == RATE_MONTH) {
                monthRate = rate / 100;
            } else {
                throw new IllegalArgumentException("invalid rate type");
            }
            rateMonth = BigDecimal.valueOf(monthRate);
            return this;
        }

        public Builder amount(double amount) {
            this.amount = BigDecimal.valueOf(amount);
            return this;
        }

        public Builder
        month(int monthes) {
            this.monthes = monthes;
            return this;
        }

        /**
         * Checks only the amount and the month count. With TYPE_INTEREST and a rate of 0, (1+r)^n
         * − 1 is zero, and the BigDecimal divide throws ArithmeticException.
         */
        public LoanResult calc() {
            if (amount == null) {
                throw new NullPointerException("amount is null");
            }
            if (monthes <= 0) {
                throw new IllegalArgumentException("invalid monthes : " + monthes);
            }
            return new LoanResult(this);
        }
    }

    public static class LoanResult {
        private BigDecimal principal;
        private BigDecimal interest;
        private BigDecimal total = BigDecimal.ZERO;
        private int monthes;
        private List<BigDecimal> details;

        /**
         * All computation happens once here. The getters only return the stored results.
         */
        private LoanResult(Builder builder) {
            principal = builder.amount;
            monthes = builder.monthes;
            details = new ArrayList<>(monthes);
            if (builder.type == TYPE_INTEREST) {
                // 等额本息
                BigDecimal sub1 = BigDecimal.ONE.add(builder.rateMonth);
                BigDecimal sub2 = sub1.pow(monthes);
                // Equal-payment amount, rounded to cents. The same value is added for every month,
                // so total = an × months.
                BigDecimal an = principal.multiply(builder.rateMonth).multiply(sub2)
                        .divide(sub2.subtract(BigDecimal.ONE), 2, BigDecimal.ROUND_HALF_UP);
                for (int i = 0; i < monthes; i++) {
                    details.add(an);
                    total = total.add(an);
                }
            } else if (builder.type == TYPE_PRINCIPAL) {
                // 等额本金
                // 本月本金
                BigDecimal monPrincipal = principal.divide(BigDecimal.valueOf(monthes), 6, BigDecimal.ROUND_HALF_UP);
                // 累计本金
                BigDecimal totalPrincipal = BigDecimal.ZERO;
                for (int i = 1; i <= monthes; i++) {
                    // Each payment is the fixed principal plus the not-yet-repaid principal times
                    // the monthly rate, rounded to cents. Example with 120000, 12 months and a
                    // yearly 12%: month 1 is 10000 + 120000×0.01 = 11200, month 2 is 11100.
                    BigDecimal moneyMonthRmb = monPrincipal
                            .add(principal.subtract(totalPrincipal).multiply(builder.rateMonth))
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    details.add(moneyMonthRmb);
                    total = total.add(moneyMonthRmb);
                    totalPrincipal = totalPrincipal.add(monPrincipal);
                }
            }
            // Interest is the rounded total minus the amount. If the type matches neither
            // constant, no rows are added, so the total stays 0 and the interest is minus the
            // principal.
            this.interest = total.subtract(principal);
        }

        /**
         * 还款总额
         *
         * @return
         */
        public BigDecimal getTotal() {
            return total;
        }

        /**
         * 利息总额
         *
         * @return
         */
        public BigDecimal getInterest() {
            return interest;
        }

        /**
         * 本金
         *
         * @return
         */
        public BigDecimal getPrincipal() {
            return principal;
        }

        /** 首月还款额 */
        public BigDecimal getFirst() {
            // details is empty only when the type matched neither branch, and then this returns
            // zero.
            if (details != null && details.size() > 0) {
                return details.get(0);
            }
            return BigDecimal.ZERO;
        }

        /** 末月还款额 */
        public BigDecimal getLast() {
            if (details != null && details.size() > 0) {
                return details.get(details.size() - 1);
            }
            return BigDecimal.ZERO;
        }

        /** 减少金额 ，首月-第二月 */
        public BigDecimal getDiff() {
            // For TYPE_INTEREST every row is equal, so this is 0. For TYPE_PRINCIPAL it is one
            // month's principal times the rate, 100 in the example above.
            if (details != null && details.size() > 1) {
                return details.get(0).subtract(details.get(1));
            }
            return BigDecimal.ZERO;
        }
    }
}
