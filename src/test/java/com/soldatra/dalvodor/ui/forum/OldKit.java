package com.soldatra.dalvodor.ui.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
}
