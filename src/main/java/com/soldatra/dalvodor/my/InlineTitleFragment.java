/*
 * Shows the title in an in-layout text view with id tv_title instead of the header: once that view
 * is found, every setTitle call writes it there and blanks the header title view.
 */
package com.soldatra.dalvodor.my;

import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.BaseFragment;

import com.soldatra.dalvodor.R;

public abstract class InlineTitleFragment extends BaseFragment {

    protected TextView   mInlineTitle;

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mInlineTitle != null) {
            mInlineTitle.setText(title);
            if (mTitleTextView != null) {
                mTitleTextView.setText(null);
            }
        }
    }

    @Override
    protected void initContentView(View layout) {
        // The lookup must run before setTitle(getTitle()), so a title set before the layout
        // existed is copied into the inline view.
        super.initContentView(layout);
        mInlineTitle = (TextView) layout.findViewById(R.id.tv_title);
        setTitle(getTitle());
    }
}
