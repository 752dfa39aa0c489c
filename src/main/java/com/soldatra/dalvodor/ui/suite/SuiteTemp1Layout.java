/*
 * A rounded card that shows the two reason texts, each in its own block, and hides itself when
 * both are empty. ButterKnife binds the fields in onFinishInflate, so setInfo works only after
 * inflation has finished.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;

public class SuiteTemp1Layout extends RoundFrameLayout {

    TextView tvDesc1;
    LinearLayout view1;
    TextView tvDesc2;
    LinearLayout view2;
    int layout = R.layout.house_suite_temp1;

    public SuiteTemp1Layout(Context context) {
        super(context);
    }

    public SuiteTemp1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteTemp1Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteTemp1Layout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This view is both target and source, so the ids are searched among this layout's own
        // children.
        ButterKnife.bind(this, this);
    }

    public void setInfo(HouseSuiteDetailInfo info) {
        tvDesc1.setText(info.weifang_reasons);
        tvDesc2.setText(info.temai_reasons);

        // Each block follows its own text. The card as a whole hides only when both texts are null
        // or empty.
        view1.setVisibility(TextUtils.isEmpty(info.weifang_reasons) ? View.GONE : View.VISIBLE);
        view2.setVisibility(TextUtils.isEmpty(info.temai_reasons) ? View.GONE : View.VISIBLE);

        this.setVisibility(
                TextUtils.isEmpty(info.weifang_reasons) && TextUtils.isEmpty(info.temai_reasons) ? View.GONE
                        : View.VISIBLE);
    }
}
