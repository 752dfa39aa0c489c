package com.soldatra.dalvodor.ui.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldatra.dalvodor.R;

/** A preference with its summary as a text at the right of the title; the text view exists once bound. */
public class RightTextPreference extends Preference {

    private TextView mTextView;

    public RightTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.settings_preference_right_text);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        view.findViewById(android.R.id.summary).setVisibility(View.GONE);
        mTextView = (TextView) view.findViewById(R.id.tv_right_text);
        mTextView.setText(getSummary());
    }

    public TextView getTextView() {
        return mTextView;
    }
}
