/*
 * Builds monthly repayment schedules for a loan, as Rate rows that hold a month index and the
 * amount as a string. The amount is either equal principal, one row per month, or an equal annuity
 * payment, a single row with index 1. The combined variants compute two loans over the same term
 * and add their payments before rounding to cents. Each method takes the term in years and turns
 * it into months. Each method derives its monthly rate through resMonthRate, which divides the
 * yearly fraction by 12.
 */
package com.soldatra.dalvodor.util;

import com.soldatra.dalvodor.model.Rate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BankRefund {
	/**
	 * 等额本金计算获取还款方式为等额本金的每月偿还金额
	 * 
	 * @param total
	 *            总借款额(单位：元)
	 * @param yearRate
	 *            年利率(如：4.9%)
	 * @param totalMonth
	 *            还款年数
	 * @return 每月偿还金额
	 */
	public static List<Rate> principal(int total, double yearRate,
			int totalMonth) {
		// 存放每月偿还列表, 返回结果
		List<Rate> monthList = new ArrayList<Rate>();
		// Converts the term from years to months, so 20 becomes 240 and every per-month figure
		// below is divided by 240.
		totalMonth *= 12;

		// 每月应还本金(等额本金=每月偿还本金不变)
		double monthRepayPrincipal = (double) total / totalMonth;

		// 月利率
		double resMonthRate = resMonthRate(yearRate);
		// Rounds the monthly rate to 6 decimals before it is used. For 0.0655, 0.0655/12 =
		// 0.0054583… becomes 0.005458. interest() does not round the rate this way.
		BigDecimal bResMonthRate = new BigDecimal(resMonthRate);
		resMonthRate = bResMonthRate.setScale(6, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		// 每月应还利息=剩余本金X月利率=(总贷款额-累计已还本金)X月利率
		for (int i = 1; i <= totalMonth; i++) {

			// 单月偿还本息和(每月供还) = 剩余本金(本月)X月利率 + 每月偿还本金
			double monthRepay = new BigDecimal(
					(total - monthRepayPrincipal * (i - 1))
							* resMonthRate + monthRepayPrincipal)
					.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); // 格式化保留2位小数

			// Example with total 2000000, rate 0.0655 and 20 years: principal is 2000000/240 =
			// 8333.33 a month, so month 1 comes to 2000000×0.005458 + 8333.33 = 19249.33. Each
			// later month drops by 8333.33×0.005458.
			Rate rate = new Rate();
			rate.index = i;
			// The price is the double's default string form, so a value such as 19249.3 loses its
			// trailing zero.
			rate.price = monthRepay + "";
			monthList.add(rate);
		}

		return monthList;
	}

	/**
	 * 等额本息每月还款本息
	 * 
	 * @param total
	 *            总借款额(单位：元)
	 * @param yearRate
	 *            年利率(如：7.83%)
	 * @param totalMonth
	 *            还款年数
	 * @return 每月还款本息
	 */
	public static List<Rate> interest(int total, double yearRate, int totalMonth) {
		List<Rate> monthList = new ArrayList<Rate>();
		// 计算月利率
		double monthRate = resMonthRate(yearRate);
		// 计算平方数，即 (1 + 月利率) ^ 还款月数
		double powVal = monthRate + 1;

		// 根据公式计算每月还款本息数
		totalMonth *= 12;
		// Annuity formula P·r·(1+r)^n / ((1+r)^n − 1). The payment is the same every month, so
		// only one row is returned. A zero rate gives 0/0 here.
		double tmp = (total * monthRate * Math.pow(powVal, totalMonth))
				/ (Math.pow(powVal, totalMonth) - 1);

		BigDecimal resBD = new BigDecimal(tmp);
		tmp = resBD.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		Rate rate = new Rate();
		rate.index = 1;
		rate.price = tmp + "";
		monthList.add(rate);
		return monthList;
	}

	/**
	 * 组合贷款等额本金
	 * 
	 * @param total1
	 *            商业贷款总额(单位：元)
	 * @param yearRate1
	 *            商业贷款年利率(如：4.9%)
	 * @param totalMonth1
	 *            还款年数
	 * @param total2
	 *            公积金贷款总额(单位：元)
	 * @param yearRate2
	 *            公积金贷款年利率
	 * @return 每月偿还金额
	 */
	public static List<Rate> zuhejin(int total1, double yearRate1,
			int totalMonth1, int total2, double yearRate2) {
		// 存放每月偿还列表, 返回结果
		List<Rate> monthList = new ArrayList<Rate>();
		// Both loans share the single term totalMonth1, given in years.
		int totalMonth = totalMonth1 * 12;

		// 每月应还本金(等额本金=每月偿还本金不变)
		double monthRepayPrincipal1 = (double) total1 / totalMonth;

		// 月利率
		double resMonthRate = resMonthRate(yearRate1);
		BigDecimal bResMonthRate1 = new BigDecimal(resMonthRate);
		resMonthRate = bResMonthRate1.setScale(6, BigDecimal.ROUND_HALF_UP)
				.doubleValue();

		// The second loan's principal is split over the same number of months, and its monthly
		// rate is used without the 6-decimal rounding applied to the first.
		double monthRepayPrincipal2 = (double) total2 / totalMonth;
		// 月利率
		double resMonthRate2 = resMonthRate(yearRate2);

		// 每月应还利息=剩余本金X月利率=(总贷款额-累计已还本金)X月利率
		resMonthRate = bResMonthRate1.setScale(6, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		for (int i = 1; i <= totalMonth; i++) {
			// Each loan's month-i payment is its remaining principal times its own rate, plus its
			// fixed principal share. The two are summed as BigDecimal so the cents rounding
			// happens once, on the total.
			BigDecimal bmonthRepay1 = new BigDecimal(
					(total1 - monthRepayPrincipal1 * (i - 1)) * resMonthRate
							+ monthRepayPrincipal1);
			BigDecimal bmonthRepay2 = new BigDecimal(
					(total2 - monthRepayPrincipal2 * (i - 1)) * resMonthRate2
							+ monthRepayPrincipal2);
			BigDecimal monthRepay = bmonthRepay1.add(bmonthRepay2);
			BigDecimal moneyMonthRmb = monthRepay.setScale(2,
					BigDecimal.ROUND_HALF_UP);
			Rate rate = new Rate();
			rate.index = i;
			rate.price = moneyMonthRmb.doubleValue() + "";
			monthList.add(rate);
		}

		return monthList;
	}

	/**
	 * 组合贷款等额本息
	 * 
	 * @param total1
	 *            商业贷款总额(单位：元)
	 * @param yearRate1
	 *            商业贷款年利率(如：4.9%)
	 * @param totalMonth
	 *            还款年数
	 * @param total2
	 *            公积金贷款总额(单位：元)
	 * @param yearRate2
	 *            公积金贷款年利率
	 * @return 每月还款本息
	 */
	public static List<Rate> zuhezi(int total1, double yearRate1,
			int totalMonth, int total2, double yearRate2) {
		List<Rate> monthList = new ArrayList<Rate>();

		// 商业贷款计算
		// 计算月利率
		double monthRate = resMonthRate(yearRate1);
		// 计算平方数，即 (1 + 月利率) ^ 还款月数
		double powVal = monthRate + 1;

		// 根据公式计算每月还款本息数
		totalMonth *= 12;
		// First annuity payment, for the commercial loan. It is kept unrounded in resBD1 because
		// tmp is reused for the second loan.
		double tmp = (total1 * monthRate * Math.pow(powVal, totalMonth))
				/ (Math.pow(powVal, totalMonth) - 1);

		BigDecimal resBD1 = new BigDecimal(tmp);

		// 公积金贷款计算
		monthRate = resMonthRate(yearRate2);
		powVal = monthRate + 1;
		tmp = (total2 * monthRate * Math.pow(powVal, totalMonth))
				/ (Math.pow(powVal, totalMonth) - 1);
		BigDecimal resBD2 = new BigDecimal(tmp);

		// Both annuity payments are added first and then rounded to 2 decimals, so the combined
		// figure can differ by a cent from the sum of two separately rounded payments.
		tmp = resBD1.add(resBD2).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		// 组合贷款月供本息和
		System.out.println("月供本息和：" + tmp);
		Rate rate = new Rate();
		rate.index = 1;
		rate.price = tmp + "";
		monthList.add(rate);
		return monthList;
	}

	/**
	 * 测试
	 */
	public static void main(String[] args) {
		// Runs both calculations with sample figures and discards the returned lists.
		principal(2000000, 0.0655, 20);
		interest(2000000, 0.0655, 20);
	}

	/**
	 * 计算月利率
	 * 
	 * @param yearRate
	 *            年利率(如：7.83%)
	 * 
	 * @return 双精度月利率
	 */
	public static double resMonthRate(double yearRate) {
		// 计算月利率
		return yearRate / 12;

	}
}
