/*
 * A row layout for one service entry: a rounded button holding the title and a text view holding
 * the description. Child views are found in onFinishInflate, so setInfo works only on an instance
 * inflated from XML. The description is a styled prefix built by getStyled followed by the
 * unstyled description text.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.graphics.CenterImageSpan;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;

public class DetailServiceItem extends LinearLayout {
    private RoundButton mTvTitle;
    private TextView mTvDesc;

    public DetailServiceItem(Context context) {
        super(context);
    }

    public DetailServiceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailServiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailServiceItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (RoundButton) findViewById(R.id.tv_title);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
    }

    public void setInfo(HouseDetailResponse.ServiceInfo info) {
        mTvTitle.setText(info.title);
        // The prefix always ends in " ● ", so getStyled's second-to-last character is the bullet;
        // for subtitle "Fast" the prefix "Fast ● " has length 7 and the bullet sits at index 5.
        mTvDesc.setText(getStyled(info.subtitle + " ● ", info.description));
    }

    public CharSequence getStyled(String s, String txt) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        // Colour and bold cover the whole prefix, including the bullet and the trailing space.
        ssb.setSpan(new ForegroundColorSpan(0xFFFF7979), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range [length-2, length-1) is exactly one character; a prefix shorter than two
        // characters gives a negative start and setSpan throws.
        ssb.setSpan(new AbsoluteSizeSpan(5, true), s.length() - 2, s.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The image span covers the same single character as the 5dp size span, so the drawable is
        // drawn in place of the bullet glyph.
        ssb.setSpan(new CenterImageSpan(getContext(), R.drawable.house_detail_service_point), s.length() - 2,
                s.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Because the spans are EXCLUSIVE_EXCLUSIVE, text appended after them picks up none of
        // their styles.
        ssb.append(txt);
        return ssb;
    }
}
