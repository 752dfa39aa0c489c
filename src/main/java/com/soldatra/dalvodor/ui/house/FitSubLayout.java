/*
 * A LinearLayout that, once inflated, finds its tv_label and tv_value children and shows a
 * label/value pair through setData.
 */
package com.soldatra.dalvodor.ui.house;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.dalvodor.R;

public class FitSubLayout extends LinearLayout {


    private TextView tvName;
    private TextView tvDesc;

    public FitSubLayout(Context context) {
        super(context);
    }

    public FitSubLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSubLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FitSubLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so setData must be called after this
        // point and on a layout that contains both ids.
        tvName = (TextView) findViewById(R.id.tv_label);
        tvDesc = (TextView) findViewById(R.id.tv_value);
    }

    public void setData(String label, String value) {
        tvName.setText(label);
        tvDesc.setText(value);
    }
}
