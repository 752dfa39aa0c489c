/*
 * Shows an introductory screen, opened from the loan form's content row, with a title and one
 * full-width button in the bottom bar. The button does nothing but close the screen, returning to
 * whatever started it.
 */
package com.soldatra.dalvodor.ui.house.finance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;

public class HouseFinanceFirstActivity extends BaseActivity {

    private Button mBtnSubmit;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_house_finance_first;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.house_finance_first_title);
    }


    @Override
    protected void initBottomView() {
        super.initBottomView();
        // The button is built in code rather than in the layout, filling the bottom bar's width
        // and wrapping its height.
        mBtnSubmit = new Button(this);
        mBtnSubmit.setBackgroundResource(R.drawable.house_finance_first_bg_submit);
        mBtnSubmit.setText(R.string.house_finance_first_submit);
        mBtnSubmit.setTextSize(16f);
        mBtnSubmit.setTextColor(Color.WHITE);
        mAbBottomBar.addView(mBtnSubmit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(mBtnSubmit);
    }

    @Override
    public void onClick(View v) {
        if (mBtnSubmit == v) {
            // Closes the screen before the base handler runs, so any click handling in
            // BaseActivity still gets the event.
            finish();
        }
        super.onClick(v);
    }

    /**
     * Starts this screen without extras; it needs no input.
     */
    public static final void forward(Context context) {
        Intent intent = new Intent(context, HouseFinanceFirstActivity.class);
        context.startActivity(intent);
    }

}
