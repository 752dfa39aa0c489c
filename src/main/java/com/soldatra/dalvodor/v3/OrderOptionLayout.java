/*
 * Shows one titled section of options as single-choice check views in a FlowLayout. setData fills
 * the section and keeps the OptionInfo as the view's tag. addToMap later reads that tag back and
 * writes the picked option under the section's name, so setData must run first or nothing is
 * written.
 */
package com.soldatra.dalvodor.v3;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

import java.util.List;
import java.util.Map;

public class OrderOptionLayout extends LinearLayout {
    private LinearLayout ll;
    private TextView tvSection;
    private FlowLayout flOptions;

    public OrderOptionLayout(Context context) {
        super(context);
    }

    public OrderOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderOptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderOptionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The child lookups need the inflated children, which exist only from onFinishInflate on; the
     * layout must contain ll, tv_section and fl_options.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ll = (LinearLayout) findViewById(R.id.ll);
        tvSection = (TextView) findViewById(R.id.tv_section);
        flOptions = (FlowLayout) findViewById(R.id.fl_options);
        // single choice
        flOptions.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }

    /**
     * data itself must not be null because its options are read directly. An empty or null list
     * hides the section, but the tag is still set, so addToMap still writes a key.
     */
    public void setData(UserIntentController.OptionInfo data) {
        if (data.options == null || data.options.isEmpty()) {
            ll.setVisibility(GONE);
        } else {
            ll.setVisibility(VISIBLE);
            tvSection.setText(data.title);
            // Old option views are cleared so that repeated calls replace the options rather than
            // append to them.
            flOptions.removeAllViews();
            for (int i = 0; i < data.options.size(); i++) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.v3_checkbox, flOptions, false);
                TextView tv = (TextView) v;
                tv.setText(data.options.get(i));
                flOptions.addView(v, new FlowLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                // The option text is kept as the tag, and addToMap reports this tag.
                tv.setTag(data.options.get(i));
            }
        }
        setTag(data);
    }

    public void addToMap(Map<String, String> params) {
        UserIntentController.OptionInfo data = (UserIntentController.OptionInfo) getTag();
        if (data != null) {
            String tag = null;
            // A hidden section or no checked option leaves tag null, so the key is still put with
            // a null value. With single choice at most one view is checked, and the first is
            // taken.
            if (ll.getVisibility() == VISIBLE) {
                List<View> list = flOptions.getCheckedViews();
                if (!list.isEmpty()) {
                    tag = (String) list.get(0).getTag();
                }
            }
            params.put(data.name, tag);
        }


    }

    /**
     * Binds each string to a v3_checkbox TextView.
     */
    private class OptAdapter extends AfBaseAdapter<String> {

        OptAdapter(List<String> list) {
            setDataList(list);
        }

        @Override
        public void onUpdateView(View v, int position) {
            TextView tv = (TextView) v;
            tv.setText(getItem(position));
        }

        @Override
        public int getLayout() {
            return R.layout.v3_checkbox;
        }
    }
}
