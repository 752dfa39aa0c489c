// Stand-in for Android-PickerView's OptionsPickerView: a dialog with a cancel and a confirm button over
// one or two NumberPicker columns (the second column lists the items under the first's choice);
// confirm hands the picked indexes to the OnOptionsSelectListener. Items show their toString().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Dialog mDialog;
    private final NumberPicker mPicker1;
    private final NumberPicker mPicker2;
    private List<List<T>> mOptions2;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener, boolean dialog,
            int cancelColor, int submitColor) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(context, "取消", cancelColor, pad);
        final TextView submit = button(context, "确定", submitColor, pad);
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        mPicker1 = new NumberPicker(context);
        mPicker2 = new NumberPicker(context);
        mPicker1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mPicker2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mPicker2.setVisibility(View.GONE);
        columns.addView(mPicker1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        columns.addView(mPicker2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(root);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(dialog ? (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85)
                    : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Unlike Android-PickerView, whose non-dialog picker is a panel laid over the
            // activity's decor view, this stub always uses a Dialog window, pinned to the bottom
            // at full width when isDialog is false.
            window.setGravity(dialog ? Gravity.CENTER : Gravity.BOTTOM);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(mPicker1.getValue(),
                            mOptions2 == null ? 0 : mPicker2.getValue(), 0, submit);
                }
            }
        });
        mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mOptions2 != null) {
                    fill(mPicker2, mOptions2.get(newVal));
                }
            }
        });
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private static void fill(NumberPicker picker, List<?> items) {
        String[] values = new String[Math.max(1, items.size())];
        values[0] = "";
        for (int i = 0; i < items.size(); i++) {
            values[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    public void setPicker(List<T> options1) {
        mOptions2 = null;
        fill(mPicker1, options1);
        mPicker2.setVisibility(View.GONE);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        mOptions2 = options2;
        fill(mPicker1, options1);
        fill(mPicker2, options2.get(0));
        mPicker2.setVisibility(View.VISIBLE);
    }

    public void setSelectOptions(int option1) {
        mPicker1.setValue(option1);
        if (mOptions2 != null) {
            fill(mPicker2, mOptions2.get(option1));
        }
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        mPicker2.setValue(option2);
    }

    public void show() {
        mDialog.show();
    }
}
