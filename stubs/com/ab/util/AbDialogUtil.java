// Stand-in for AndBase's AbDialogUtil (com.ab.util): shows AndBase's alert and view dialogs as DialogFragments of
// the activity the context or view belongs to, under one tag, and removes them.
package com.ab.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.fragment.AbSampleDialogFragment;

public class AbDialogUtil {

    private static final String DIALOG_TAG = "dialog";

    public static AbAlertDialogFragment showAlertDialog(Context context, int icon, String title, String message,
                                                        AbAlertDialogFragment.AbDialogOnClickListener listener) {
        AbAlertDialogFragment f = AbAlertDialogFragment.newInstance(icon, title, message, listener);
        f.show(activity(context).getFragmentManager(), DIALOG_TAG);
        return f;
    }

    public static AbSampleDialogFragment showDialog(View view) {
        return showDialog(view, Gravity.CENTER, 0);
    }

    public static AbSampleDialogFragment showDialog(View view, int gravity, int theme) {
        AbSampleDialogFragment f = AbSampleDialogFragment.newInstance(view, gravity, theme);
        f.show(activity(view.getContext()).getFragmentManager(), DIALOG_TAG);
        return f;
    }

    public static void removeDialog(Context context) {
        Fragment f = activity(context).getFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (f instanceof DialogFragment) {
            ((DialogFragment) f).dismissAllowingStateLoss();
        }
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
