/*
 * Shows toasts, alert dialogs and a progress dialog. showProgress packs the spinner style and the
 * message into a ProgressFragment's arguments, commits the fragment to the activity's fragment
 * manager, and returns it so the caller can dismiss it. The fragment builds its dialog from those
 * arguments and passes a cancel on to the listener it was given.
 */
package cn.soldemex.af.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class DialogUtils {

    public static void showToast(Context context, CharSequence text) {
        // A null context, as a detached fragment gives, shows nothing instead of failing.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getText(resId));
        }
    }

    /** Shows nothing once the fragment has left its activity. */
    public static void showToast(Fragment fragment, CharSequence text) {
        showToast(fragment.getActivity(), text);
    }

    /** A message with an OK button. icon 0 and a null title are left out. */
    public static void showAlert(Activity activity, int icon, String title, CharSequence message) {
        showAlert(activity, icon, title, message, null, null);
    }

    /** As above; with onCancel, a cancel button too. */
    public static void showAlert(Activity activity, int icon, String title, CharSequence message,
            DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
        // onOk may be null, and the OK button then just dismisses the dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setIcon(icon).setTitle(title)
                .setMessage(message).setPositiveButton(android.R.string.ok, onOk);
        if (onCancel != null) {
            b.setNegativeButton(android.R.string.cancel, onCancel);
        }
        b.show();
    }

    /**
     * Shows a progress dialog, a spinner of the given ProgressBar style beside the message, and
     * returns it for dismissing. Added allowing state loss, like its dismissal in BaseActivity.
     */
    public static DialogFragment showProgress(Activity activity, int style, String message,
            DialogInterface.OnCancelListener onCancel) {
        ProgressFragment f = new ProgressFragment();
        // Style and message go in the arguments, which the fragment manager keeps when it
        // recreates the fragment. The cancel listener is only a field, so a recreated fragment has
        // none.
        Bundle args = new Bundle();
        args.putInt("style", style);
        args.putString("message", message);
        f.setArguments(args);
        f.onCancel = onCancel;
        // The fragment is added without a container, so only its dialog appears, under the tag
        // "af_progress".
        activity.getFragmentManager().beginTransaction().add(f, "af_progress")
                .commitAllowingStateLoss();
        return f;
    }

    public static class ProgressFragment extends DialogFragment {
        DialogInterface.OnCancelListener onCancel;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context ctx = getActivity();
            int pad = AppUtils.dp2px(ctx, 16);
            LinearLayout ll = new LinearLayout(ctx);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            ll.setPadding(pad, pad, pad, pad);
            ll.addView(new ProgressBar(ctx, null, 0, getArguments().getInt("style")));
            TextView tv = new TextView(ctx);
            tv.setPadding(pad, 0, 0, 0);
            tv.setText(getArguments().getString("message"));
            ll.addView(tv);
            Dialog d = new Dialog(ctx);
            // Window features must be requested before setContentView; this one drops the title
            // bar.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(ll);
            return d;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // The base DialogFragment handles the cancel first, and then the caller's listener
            // runs, if one was given.
            super.onCancel(dialog);
            if (onCancel != null) {
                onCancel.onCancel(dialog);
            }
        }
    }
}
