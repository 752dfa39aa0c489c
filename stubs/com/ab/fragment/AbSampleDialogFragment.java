// Stand-in for AndBase's AbSampleDialogFragment (com.ab.fragment): a dialog showing a given view, placed by a
// gravity, in a given theme, with no title.
package com.ab.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AbSampleDialogFragment extends DialogFragment {

    private View mContentView;
    private int mGravity;

    public static AbSampleDialogFragment newInstance(View view, int gravity, int theme) {
        AbSampleDialogFragment f = new AbSampleDialogFragment();
        f.setStyle(DialogFragment.STYLE_NO_TITLE, theme);
        f.mContentView = view;
        f.mGravity = gravity;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(mGravity);
        if (mContentView != null && mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }
}
