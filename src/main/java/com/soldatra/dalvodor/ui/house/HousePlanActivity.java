/*
 * Computes a mortgage repayment plan for one house from a commercial loan, a housing fund loan or
 * both. initIntent receives the house detail. initData then builds one radio button per floor
 * plan, prefills the loan amount as 70% of the chosen floor's price, and asks HouseRateController
 * for current rates, which onRateSuccess writes into the rate fields. The loan-type radio group
 * shows or hides the amount and rate inputs, and onFloorChanged writes only into the visible ones.
 * The count button reads every input and validates it with checkCom, checkFund or checkComposite,
 * and showResult sums the LoanCalc results for each loan into the result text.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseRateController;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseRateResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.util.LoanCalc;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 计算器页面
 */
public class HousePlanActivity extends BaseActivity implements
        TextWatcher, HouseRateController.HouseRateListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Chooses a commercial, fund or composite loan; its changes reach onCheckedChanged, which
     * toggles which amount and rate inputs are visible.
     */
    private RadioGroup mRgLoan;

    private View mLayoutLoanCom;

    private View mLayoutLoanFund;

    private View mLayoutRateCom;

    private View mLayoutRateFund;

    private EditText mEtLoanCom;

    private EditText mEtLoanFund;

    /**
     * Selects equal-principal (rb_principal) or equal-installment (rb_interest) repayment; it has
     * no listener and is only read in doSubmit.
     */
    private RadioGroup mRgRepay;

    private EditText mEtRateCom;

    private EditText mEtRateFund;

    private Button mSubmit;

    private TextView mTvResult;

    /**
     * Trimmed text snapshots taken by doSubmit and parsed by checkCom and checkFund, where amounts
     * are multiplied by 10000.
     */
    private String mAmountCom;

    private String mAmountFund;

    private String mRateCom;

    private String mRateFund;

    /**
     * Loan term in months, the seek bar's year count times 12, set in doSubmit and read by
     * showResult.
     */
    private int mMonths;

    private TextView mTvYear;

    private SeekBar seek;

    /**
     * Field names matched against HouseRateResponse.field in onRateSuccess: LoaningRate fills the
     * commercial rate and InterestRate fills the fund rate.
     */
    private String InterestRate = "InterestRate";

    private String LoaningRate = "LoaningRate";

    private TextView mTvRateCom;

    private TextView mTvRateFund;

    private HouseRateController mController;

    private HouseDetailResponse mHouseDetail;

    private FlowLayout mFloorLayout;

    /**
     * Floor whose price last prefilled the amounts, kept so that switching loan type can refill
     * the newly visible fields; it is null until initData selects the first floor.
     */
    private HouseDetailResponse.Floor mSelectFloor;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_house_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 进入页面时始终隐藏软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.house_detail_calc);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mFloorLayout = (FlowLayout) findViewById(R.id.layout_floor);
        // Single choice lets the floor radio buttons added in initData act as one group.
        mFloorLayout.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        mRgLoan = (RadioGroup) findViewById(R.id.rg_loan);
        mRgRepay = (RadioGroup) findViewById(R.id.rg_repay);
        // Only the loan group gets a listener; the repayment choice is read when the count button
        // is pressed.
        mRgLoan.setOnCheckedChangeListener(this);

        mLayoutLoanCom = findViewById(R.id.layout_com);
        mLayoutLoanFund = findViewById(R.id.layout_fund);
        mEtLoanCom = (EditText) findViewById(R.id.et_com);
        mEtLoanFund = (EditText) findViewById(R.id.et_fund);
        mTvYear = (TextView) findViewById(R.id.tv_year);
        seek = (SeekBar) findViewById(R.id.seek);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag that ends at zero is raised to one year, so after release the term is
                // never zero months.
                if(seekBar.getProgress() == 0){
                    seekBar.setProgress(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Keeps the year label in step with every change, including the bump from 0 to 1
                // in onStopTrackingTouch.
                mTvYear.setText(getString(R.string.house_age_limit_value, seekBar.getProgress()));
            }
        });

        mLayoutRateCom = findViewById(R.id.layout_com_rate);
        mLayoutRateFund = findViewById(R.id.layout_fund_rate);
        mTvRateCom = (TextView) findViewById(R.id.tv_com_rate);
        mTvRateFund = (TextView) findViewById(R.id.tv_fund_rate);
        mEtRateCom = (EditText) findViewById(R.id.et_com_rate);
        mEtRateFund = (EditText) findViewById(R.id.et_fund_rate);
        // All four fields share afterTextChanged, which trims each one to two decimal places.
        mEtLoanCom.addTextChangedListener(this);
        mEtLoanFund.addTextChangedListener(this);
        mEtRateCom.addTextChangedListener(this);
        mEtRateFund.addTextChangedListener(this);
        mSubmit = (Button) findViewById(R.id.btn_count);
        // Clicks reach onClick here, which sends the count button to doSubmit.
        setOnClickListener(mSubmit);
        mTvResult = (TextView) findViewById(R.id.tv_result);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == mRgLoan) {
            if (checkedId == R.id.rb_loan_com) {
                mLayoutLoanCom.setVisibility(View.VISIBLE);
                mLayoutLoanFund.setVisibility(View.GONE);
                mLayoutRateCom.setVisibility(View.VISIBLE);
                mLayoutRateFund.setVisibility(View.GONE);
                // Refills the amount for the field now visible; with a null floor the amounts stay
                // as they are.
                onFloorChanged(mSelectFloor);
            } else if (checkedId == R.id.rb_loan_fund) {
                mLayoutLoanCom.setVisibility(View.GONE);
                mLayoutLoanFund.setVisibility(View.VISIBLE);
                mLayoutRateCom.setVisibility(View.GONE);
                mLayoutRateFund.setVisibility(View.VISIBLE);
                onFloorChanged(mSelectFloor);
            } else if (checkedId == R.id.rb_loan_composite) {
                // Composite shows every input, and onFloorChanged then splits the amount between
                // the two loans.
                mLayoutLoanCom.setVisibility(View.VISIBLE);
                mLayoutLoanFund.setVisibility(View.VISIBLE);
                mLayoutRateCom.setVisibility(View.VISIBLE);
                mLayoutRateFund.setVisibility(View.VISIBLE);
                onFloorChanged(mSelectFloor);
            }
        } else if (group == mRgRepay) {
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // initIntent must have set mHouseDetail before this runs.
        List<HouseDetailResponse.Floor> floors = mHouseDetail.floors;
        if (null != floors && floors.size() > 0) {
            for (HouseDetailResponse.Floor floor : floors) {
                // Each label joins the floor brief with its formatted area, and the Floor object
                // goes in the tag so that onClick can recover it.
                String key = floor.getBrief(this);
                String value = getString(R.string.house_floor_area, Utils.getWellFloat(floor.area));
                RadioButton rb = (RadioButton) View.inflate(this, R.layout.house_plan_floor_item, null);
                rb.setText(StringUtil.parseSquareMeter(key + value));
                rb.setTag(floor);
                rb.setOnClickListener(this);
                mFloorLayout.addView(rb);
            }

            ((RadioButton) mFloorLayout.getChildAt(0)).setChecked(true);
            onFloorChanged(floors.get(0));
        }

        mTvYear.setText(getString(R.string.house_age_limit_value, seek.getProgress()));
        mController = new HouseRateController(this);
        mController.setListener(this);
        BaseRequest req = new BaseRequest();
        // Rates arrive later in onRateSuccess or onRateFail.
        mController.loadRate(req, true);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mHouseDetail = (HouseDetailResponse) bundle.getSerializable("detail");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The detail is stored under the same key that initIntent reads.
        outState.putSerializable("detail", mHouseDetail);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v == mSubmit) {
            doSubmit();
        } else if (v.getTag() != null && v.getTag() instanceof HouseDetailResponse.Floor) {
            onFloorChanged((HouseDetailResponse.Floor) v.getTag());
        }
        // Every click is also passed on to the base handler.
        super.onClick(v);
    }

    private void onFloorChanged(HouseDetailResponse.Floor floor) {
        if (null != floor) {
            // The loan amount is 70% of the floor price, truncated to an int: a price of 150 gives
            // 105.
            int amount = (int) (floor.price * 0.7f);
            String amountText = String.valueOf(amount);
            // The commercial field wins when it is visible; the fund field is filled only when it
            // is the one shown alone.
            if (mLayoutLoanCom.getVisibility() == View.VISIBLE) {
                mEtLoanCom.setText(amountText);
            } else if (mLayoutLoanFund.getVisibility() == View.VISIBLE) {
                mEtLoanFund.setText(amountText);
            }
            if (mLayoutLoanFund.getVisibility() == View.VISIBLE
                    && mLayoutLoanCom.getVisibility() == View.VISIBLE){
                // Composite splits the amount in half and gives the odd unit to the fund: 105
                // becomes 52 commercial and 53 fund, overwriting the value set above.
                int half = amount >> 1;
                mEtLoanCom.setText(String.valueOf(half));
                mEtLoanFund.setText(String.valueOf(amount - half));
            }

        }
        // Saved even when null, so later loan-type switches use the same floor.
        mSelectFloor = floor;
    }

    private void doSubmit() {
        int loanId = mRgLoan.getCheckedRadioButtonId();
        int repayId = mRgRepay.getCheckedRadioButtonId();

        mAmountCom = mEtLoanCom.getText().toString().trim();
        mAmountFund = mEtLoanFund.getText().toString().trim();
        mRateCom = mEtRateCom.getText().toString().trim();
        mRateFund = mEtRateFund.getText().toString().trim();
        // Years are turned into months: 20 on the bar gives 240.
        mMonths = seek.getProgress() * 12;

        // If no repayment option is checked, neither branch runs and nothing is shown.
        if (repayId == R.id.rb_principal) {
            // 等额本金
            if (loanId == R.id.rb_loan_com) {
                mAmountFund = "";
                double[] d = checkCom(false);
                // A null d from failed validation gives {d, null} with both entries null, which
                // showResult ignores.
                showResult(new double[][]{d, null}, true);
            } else if (loanId == R.id.rb_loan_fund) {
                mAmountCom = "";
                double[] d = checkFund(false);
                showResult(new double[][]{null, d}, true);
            } else { // 组合贷款
                double[][] dd = checkComposite();
                showResult(dd, true);
            }
        } else if (repayId == R.id.rb_interest) {
            // 等额本息
            if (loanId == R.id.rb_loan_com) {
                double[] d = checkCom(false);
                showResult(new double[][]{d, null}, false);
            } else if (loanId == R.id.rb_loan_fund) {
                double[] d = checkFund(false);
                showResult(new double[][]{null, d}, false);
            } else { // 组合贷款
                double[][] dd = checkComposite();
                showResult(dd, false);
            }
        }
    }

    /**
     * 验证商业贷款
     *
     * @param composite 是否是组合贷款
     * @return double[0] : 商业 double[1] : 利率
     */
    private double[] checkCom(boolean composite) {
        // Empty or unparseable text leaves the value at 0, so the checks below report it as
        // missing. The amount is multiplied by 10000, so 80 becomes 800000. If the amount parses
        // but the rate does not, the rate message is shown.
        double amountCom = 0;
        double rateCom = 0;
        try {
            amountCom = Double.valueOf(mAmountCom) * 10000;
            rateCom = Double.valueOf(mRateCom);
        } catch (NumberFormatException e) {
        }
        if (amountCom <= 0) {
            // Composite callers suppress the toast so that checkComposite decides which single
            // message appears.
            if (!composite)
                AbToastUtil.showToast(this,
                        R.string.house_plan_select_loan_commercial_num);
            return null;
        } else if (rateCom <= 0) {
            if (!composite)
                AbToastUtil.showToast(this,
                        R.string.house_plan_select_loan_commercial_rate);
            return null;
        }
        // Returns {amount, annual rate} in the shape showResult reads.
        return new double[]{amountCom, rateCom};
    }

    /**
     * @param composite 是否是组合贷款
     */
    private double[] checkFund(boolean composite) {
        // Same parsing and checks as checkCom, applied to the fund amount and rate with the fund
        // messages.
        double amountFund = 0;
        double rateFund = 0;
        try {
            amountFund = Double.valueOf(mAmountFund) * 10000;
            rateFund = Double.valueOf(mRateFund);
        } catch (NumberFormatException e) {
        }
        if (amountFund <= 0) {
            if (!composite)
                AbToastUtil.showToast(this,
                        R.string.house_plan_select_loan_public_num);
            return null;
        } else if (rateFund <= 0) {
            if (!composite)
                AbToastUtil.showToast(this,
                        R.string.house_plan_select_loan_public_rate);
            return null;
        }
        return new double[]{amountFund, rateFund};
    }

    /**
     * 验证所有数据
     */
    private double[][] checkComposite() {
        // Both loans are first checked without toasts; on failure one of them is re-run with
        // toasts to show a message, and null is returned so that showResult does nothing.
        double[] com = checkCom(true);
        double[] fund = checkFund(true);
        // 如果两个计算器的是空，再check一次
        if (com == null || fund == null) {
            if (com == null) {
                checkCom(false);
            } else {
                checkFund(false);
            }
            return null;
        }
        return new double[][]{com, fund};
    }

    private void showResult(double[][] dd, boolean isPrincipal) {
        // Null means validation failed and a toast was already shown, so the method returns
        // silently.
        if (dd == null || (dd[0] == null && dd[1] == null))
            return;
        // Totals add up across both loans with BigDecimal; an absent loan adds nothing and leaves
        // its parts at zero.
        BigDecimal principal = BigDecimal.ZERO, total = BigDecimal.ZERO, interest = BigDecimal.ZERO, first = BigDecimal.ZERO, last = BigDecimal.ZERO, diff = BigDecimal.ZERO;

        int type = isPrincipal ? LoanCalc.TYPE_PRINCIPAL
                : LoanCalc.TYPE_INTEREST;
        LoanCalc.LoanResult loanResult;
        double[] d = dd[0]; // 商业贷款
        if (d != null) {
            // The rate is passed as a yearly rate, and LoanCalc works out every figure from
            // amount, rate and months.
            loanResult = new LoanCalc.Builder().type(type).amount(d[0])
                    .rate(d[1], LoanCalc.RATE_YEAR).month(mMonths).calc();
            principal = principal.add(loanResult.getPrincipal());
            total = total.add(loanResult.getTotal());
            interest = interest.add(loanResult.getInterest());
            first = first.add(loanResult.getFirst());
            last = last.add(loanResult.getLast());
            diff = diff.add(loanResult.getDiff());
        }

        d = dd[1]; // 公积金
        if (d != null) {
            loanResult = new LoanCalc.Builder().type(type).amount(d[0])
                    .rate(d[1], LoanCalc.RATE_YEAR).month(mMonths).calc();
            principal = principal.add(loanResult.getPrincipal());
            total = total.add(loanResult.getTotal());
            interest = interest.add(loanResult.getInterest());
            first = first.add(loanResult.getFirst());
            last = last.add(loanResult.getLast());
            diff = diff.add(loanResult.getDiff());
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ForegroundColorSpan fcs = new ForegroundColorSpan(0xFF64D78A);
        String[][] array;
        // Equal-principal payments fall each month, so the first, last and monthly decrease are
        // listed; equal-installment payments are constant, so getFirst is shown as the monthly
        // amount.
        if (isPrincipal) {
            array = new String[][]{
                    {"贷款总额：", Utils.getWellDecimal(principal),
                            "元"},
                    {"还款总额：", Utils.getWellDecimal(total), "元"},
                    {"支付利息：", Utils.getWellDecimal(interest), "元"},
                    {"贷款月数：", String.valueOf(mMonths), "月"},
                    {"首期还款：", Utils.getWellDecimal(first), "元"},
                    {"最后一期：", Utils.getWellDecimal(last), "元"},
                    {"逐月减少：", Utils.getWellDecimal(diff), "元"}};
        } else {
            array = new String[][]{
                    {"贷款总额：", Utils.getWellDecimal(principal),
                            "元"},
                    {"还款总额：", Utils.getWellDecimal(total), "元"},
                    {"支付利息：", Utils.getWellDecimal(interest), "元"},
                    {"贷款月数：", String.valueOf(mMonths), "月"},
                    {"月均还款：", Utils.getWellDecimal(first), "元"}};
        }

        for (String[] s : array) {
            // A fresh span is made per row because one span object can cover only one range in a
            // Spannable; reusing it would leave only one value coloured.
            ForegroundColorSpan span = new ForegroundColorSpan(0xFF64D78A);

            ssb.append(s[0]);
            SpannableString ss = new SpannableString(s[1]);
            // Only the number is coloured; the label and unit stay plain.
            ss.setSpan(span, 0, s[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss);
            ssb.append(s[2]);
            ssb.append('\n');
        }
        mTvResult.setText(ssb);
    }

    public static void forward(Context context, HouseDetailResponse houseDetail) {
        Intent intent = new Intent(context, HousePlanActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one initIntent reads.
        bundle.putSerializable("detail", houseDetail);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // temp is taken before this delete, so for a leading dot posDot is 0 below and the decimal
        // trim is skipped on this pass.
        if (temp.startsWith(".")) {
            s.delete(0, 1);
        }
        int posDot = temp.indexOf(".");

        // Limits input to two decimal places. For 12.345, posDot is 2 and three digits follow, so
        // the character at index 5 is deleted, giving 12.34. Each delete runs this watcher again,
        // so longer input is trimmed one character per pass.
        if (posDot > 0) {
            if (temp.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }

    @Override
    public void onRateSuccess(List<HouseRateResponse> out) {
        // Only the two known field names are used and other entries are ignored; writing into the
        // rate fields also passes through afterTextChanged.
        if (out != null) {
            for (HouseRateResponse ho : out) {
                if (LoaningRate.equals(ho.field)) {
                    mTvRateCom.setText("商业" + ho.val + "%");
                    mEtRateCom.setText(ho.val);
                } else if (InterestRate.equals(ho.field)) {
                    mTvRateFund.setText("公积金" + ho.val + "%");
                    mEtRateFund.setText(ho.val);

                }
            }
        }
    }

    @Override
    public void onRateFail(NetworkError error) {

    }
}
