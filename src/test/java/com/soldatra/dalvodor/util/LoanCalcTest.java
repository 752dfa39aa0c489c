/*
 * Checks LoanCalc's two repayment types against hand-worked figures for 12,000 over 12 months at
 * 1% a month, built through LoanCalc.Builder. It also checks that a yearly rate is converted to a
 * monthly one and that a zero-month term is refused.
 */
package com.soldatra.dalvodor.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/** 12,000 over 12 months at 1% a month, worked out by hand. */
public class LoanCalcTest {

    /**
     * Only the repayment type differs between the first two tests.
     */
    private static LoanCalc.LoanResult calc(int type) {
        return new LoanCalc.Builder().type(type).amount(12000).rate(1, LoanCalc.RATE_MONTH).month(12).calc();
    }

    @Test
    public void equalInstallmentsPayTheAnnuityEachMonth() {
        // 12000 * 0.01 * 1.01^12 / (1.01^12 - 1) = 1066.185 -> 1066.19
        LoanCalc.LoanResult r = calc(LoanCalc.TYPE_INTEREST);
        assertEquals(new BigDecimal("1066.19"), r.getFirst());
        assertEquals(new BigDecimal("1066.19"), r.getLast());
        // Twelve payments of 1066.19 come to 12794.28, and minus the 12,000 borrowed that leaves
        // 794.28 of interest.
        assertEquals(new BigDecimal("12794.28"), r.getTotal());
        assertEquals(new BigDecimal("794.28"), r.getInterest().setScale(2));
        assertEquals(0, r.getDiff().signum());
    }

    @Test
    public void equalPrincipalFallsByTheInterestOnOneShare() {
        // month n pays 1000 + (12000 - 1000 * (n - 1)) * 1%: 1120, 1110, ..., 1010
        LoanCalc.LoanResult r = calc(LoanCalc.TYPE_PRINCIPAL);
        assertEquals(new BigDecimal("1120.00"), r.getFirst());
        assertEquals(new BigDecimal("1010.00"), r.getLast());
        // Principal is 1000 a month, so each payment is 1% of 1000 = 10 lower; interest is 1% of
        // 12000 + 11000 + ... + 1000 = 1% of 78000 = 780.
        assertEquals(new BigDecimal("10.00"), r.getDiff());
        assertEquals(new BigDecimal("12780.00"), r.getTotal());
        assertEquals(new BigDecimal("780.00"), r.getInterest().setScale(2));
    }

    @Test
    public void yearlyRateIsSplitOverTwelveMonths() {
        // 12% a year divided by 12 is 1% a month, so the first payment is again 1000 + 120 = 1120.
        LoanCalc.LoanResult r = new LoanCalc.Builder().type(LoanCalc.TYPE_PRINCIPAL).amount(12000)
                .rate(12, LoanCalc.RATE_YEAR).month(12).calc();
        assertEquals(new BigDecimal("1120.00"), r.getFirst());
    }

    @Test(expected = IllegalArgumentException.class)
    public void noMonthsIsRefused() {
        new LoanCalc.Builder().amount(1000).rate(1, LoanCalc.RATE_MONTH).month(0).calc();
    }
}
