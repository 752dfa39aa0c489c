/*
 * Builds a dialog from one content layout in one of two ways, chosen by mAlert when the dialog is
 * created: as an AlertDialog built in onCreateDialog, or as the plain DialogFragment dialog whose
 * content onCreateView returns. onCreate merges arguments and saved state for initIntent and
 * restores the alert and touch-outside flags, which onSaveInstanceState writes back. Clicks from
 * alert buttons come in through onClick(DialogInterface, int), and only the positive button leads
 * to onOkPressed and the listener.
 */
package cn.soldemex.af.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog with a content layout and a listener of type L. Hooks run as in AfActivity: initIntent
 * (arguments, with saved state laid over them), then initContentView(View) once the content is
 * inflated. As an alert (setAlert(true)) the content goes into an AlertDialog whose buttons
 * onCreateAlertDialog adds.
 */
public abstract class AfDialogFragment<L> extends DialogFragment
        implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * A listener for dialogs that just report a result.
     */
    public interface DefaultDialogListener {
        void onDialogResult(AfDialogFragment dialog, Bundle result);
    }

    protected L listener;
    private boolean mAlert;
    private boolean mCanceledOnTouchOutside;
    /**
     * The prefixed keys keep these flags apart from the caller's argument keys, which share one
     * bundle in onCreate.
     */
    private static final String STATE_ALERT = "AfDialogFragment:alert";
    private static final String STATE_CANCELED_ON_TOUCH_OUTSIDE = "AfDialogFragment:canceledOnTouchOutside";

    public void setDialogListener(L listener) {
        this.listener = listener;
    }

    /**
     * Read in onCreateDialog, so it must be set before the dialog is created.
     */
    public void setAlert(boolean alert) {
        mAlert = alert;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * host is a FragmentManager, a Fragment (the dialog becomes its child) or an Activity.
     */
    public void show(Object host, boolean allowStateLoss) {
        FragmentManager fm;
        if (host instanceof FragmentManager) {
            fm = (FragmentManager) host;
        } else if (host instanceof Fragment) {
            fm = ((Fragment) host).getChildFragmentManager();
        } else {
            // Any host that is none of the three fails here with a ClassCastException.
            fm = ((Activity) host).getFragmentManager();
        }
        String tag = getClass().getName();
        if (allowStateLoss) {
            // Unlike show, this commit does not throw after the host has saved its state.
            fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            show(fm, tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied so that laying saved state over it leaves getArguments() unchanged; saved keys
        // win over argument keys of the same name.
        Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        if (savedInstanceState != null) {
            args.putAll(savedInstanceState);
            // The current field value is the default when the key is missing.
            mAlert = savedInstanceState.getBoolean(STATE_ALERT, mAlert);
            mCanceledOnTouchOutside = savedInstanceState.getBoolean(STATE_CANCELED_ON_TOUCH_OUTSIDE, mCanceledOnTouchOutside);
        }
        initIntent(args);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_ALERT, mAlert);
        outState.putBoolean(STATE_CANCELED_ON_TOUCH_OUTSIDE, mCanceledOnTouchOutside);
    }

    protected void initIntent(Bundle args) {
    }

    protected abstract int getContentLayout();

    protected void initContentView(View contentView) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        if (mAlert) {
            // No parent exists yet, so the view is inflated without one.
            View view = LayoutInflater.from(getActivity()).inflate(getContentLayout(), null);
            initContentView(view);
            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity()).setView(view);
            onCreateAlertDialog(adb);
            dialog = adb.create();
        } else {
            dialog = super.onCreateDialog(savedInstanceState);
        }
        // Applied to both kinds of dialog, so a value set before creation still takes effect.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }

    protected void onCreateAlertDialog(AlertDialog.Builder adb) {
        // Only a cancel button is added by default; onOkPressed is reached only when a subclass
        // adds a positive button with this fragment as its listener.
        adb.setNegativeButton(android.R.string.cancel, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAlert) {
            // Returning null keeps DialogFragment from replacing the AlertDialog's own content.
            return null;
        }
        View view = inflater.inflate(getContentLayout(), container, false);
        initContentView(view);
        return view;
    }

    /**
     * The positive button of the alert.
     */
    protected void onOkPressed() {
        // Other listener types get nothing, and the result bundle is null.
        if (listener instanceof DefaultDialogListener) {
            ((DefaultDialogListener) listener).onDialogResult(this, null);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onOkPressed();
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void setOnClickListener(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }
}
