package com.soldatra.dalvodor.ui.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** Test plumbing for the old screens: the visible view under root showing text. */
public final class OldKit {
    private OldKit() {
    }

    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The items the pull-to-refresh list holds (its adapter's, headers and footers left out). */
    public static List<Object> items(PullToRefreshListView list) {
        ListAdapter a = list.getRefreshableView().getAdapter();
        List<Object> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) != null) {
                out.add(a.getItem(i));
            }
        }
        return out;
    }
}
