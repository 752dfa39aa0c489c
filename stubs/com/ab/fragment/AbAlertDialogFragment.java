// Stand-in for AndBase's AbAlertDialogFragment (com.ab.fragment): an alert with an icon, a title, a message and
// OK / Cancel buttons that call the listener's onPositiveClick / onNegativeClick.
package com.ab.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AbAlertDialogFragment extends DialogFragment {

    public interface AbDialogOnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private int mIcon;
    private String mTitle;
    private String mMessage;
    private AbDialogOnClickListener mOnClickListener;

    public static AbAlertDialogFragment newInstance(int icon, String title, String message,
                                                    AbDialogOnClickListener listener) {
        AbAlertDialogFragment f = new AbAlertDialogFragment();
        f.mIcon = icon;
        f.mTitle = title;
        f.mMessage = message;
        f.mOnClickListener = listener;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mIcon > 0) {
            builder.setIcon(mIcon);
        }
        if (mTitle != null) {
            builder.setTitle(mTitle);
        }
        builder.setMessage(mMessage);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOnClickListener != null) {
                    mOnClickListener.onPositiveClick();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOnClickListener != null) {
                    mOnClickListener.onNegativeClick();
                }
            }
        });
        return builder.create();
    }
}
