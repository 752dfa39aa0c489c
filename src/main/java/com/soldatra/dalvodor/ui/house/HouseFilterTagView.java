/*
 * A FrameLayout holding one label whose text callers set through setText.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldatra.dalvodor.R;

public class HouseFilterTagView extends FrameLayout {

    TextView tv;

    public HouseFilterTagView(@NonNull Context context) {
        super(context);
    }

    public HouseFilterTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseFilterTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HouseFilterTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The label is found only here, after the XML children exist, so it is set only when the
        // view is inflated from a layout that contains tv_label.
        tv = (TextView) findViewById(R.id.tv_label);
    }

    public void setText(CharSequence text) {
        // If inflation has not finished, or there is no tv_label child, the text is dropped
        // without error.
        if (tv != null) {
            tv.setText(text);
        }
    }
}
