/*
 * Shows a region row as the city followed by the value, and edits the value in a CityPopup. A
 * click on the value text builds the popup once, from the config item and city, and shows it.
 * Submit writes the ticked option labels into config.value, and the dismiss listener refreshes the
 * row text from that value. Inside the popup the first option acts as an exclusive choice, and the
 * title line shows the city followed by the ticked labels.
 */
package com.soldatra.dalvodor.other.find;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseMatchConfigController.ConfigItem;
import com.soldatra.dalvodor.controller.HouseMatchConfigController.Options;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class FindVHRegion extends FindVH {
    private TextView mTvValue;
    CityPopup cityPopup;
    private String city;

    public FindVHRegion(View view) {
        super(view);
        mTvValue = (TextView) view.findViewById(R.id.tv_value);
        mTvValue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The popup opens only after setConfig has given the row an item.
        super.onClick(v);
        if (config != null) {
            showActionSheet();
        }
    }

    @Override
    public void setConfig(ConfigItem item) {
        super.setConfig(item);
        // The text begins with the city set by setCity; before that call it begins with the word
        // null.
        mTvValue.setText(city + " " + item.value);
    }

    public void setCity(String city) {
        this.city = city;
        // A null city throws here, since endsWith is called on it; the suffix is added only when
        // it is missing.
        if(!this.city.endsWith("市")){
            this.city+="市";
        }
    }

    private void showActionSheet() {
        // The popup is built once and reused, so a later setCity or a new item from setConfig does
        // not reach a popup that already exists.
        if (cityPopup == null) {
            cityPopup = new CityPopup(getContext(), config, city);
            cityPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismiss, cancel included, and shows whatever config.value
                    // holds at that moment.
                    mTvValue.setText(city + " " + config.value);
                }
            });
        }
        cityPopup.showPopupWindow();

    }

    public static class CityPopup extends BasePopupWindow {
        @BindView(R.id.btn_cancel)
        TextView btnCancel;
        @BindView(R.id.btn_submit)
        TextView btnSubmit;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.fl)
        FlowLayout fl;

        ConfigItem item;
        String city;

        /**
         * Keeps the first option exclusive: ticking it clears every other box, and ticking any
         * other box clears it. The listener is detached while the others are cleared, so those
         * changes do not re-enter it.
         */
        FlowLayout.OnCheckedChangeListener2 listener2 = new FlowLayout.OnCheckedChangeListener2() {
            @Override
            public void onCheckedChanged(FlowLayout parent, CompoundButton buttonView, int index) {
                if (fl.getChildCount() > 0) {
                    CheckBox child = (CheckBox) fl.getChildAt(0);
                    if (child == buttonView) {
                        if (child.isChecked()) {
                            fl.setOnCheckedChangeListener2(null);
                            for (int i = 1; i < fl.getChildCount(); i++) {
                                ((CheckBox) fl.getChildAt(i)).setChecked(false);
                            }
                            fl.setOnCheckedChangeListener2(listener2);
                        }
                    } else {
                        // Runs with the listener attached, so unticking the first box re-enters
                        // this callback once; there buttonView is the first child and unticked, so
                        // only the title is rebuilt.
                        child.setChecked(false);
                    }
                }
                // Rebuilds the title as the city followed by each ticked label, joined by spaces;
                // a city with two ticked labels gives three words.
                List<String> val = new ArrayList<>();
                val.add(city);
                List<Options> checked = fl.getCheckedValues();
                for (Options o : checked) {
                    val.add(o.label);
                }
                tvTitle.setText(StringUtils.join(" ", val));
            }
        };

        public CityPopup(Context context, ConfigItem item, String city) {
            super(context);
            this.item = item;
            this.city = city;
            MyAdapter adapter = new MyAdapter();
            adapter.setDataList(item.options);
            // fl and tvTitle are used here, so onCreateContentView must have bound them by the
            // time super returns.
            fl.setAdapter(adapter);
            List<String> val = new ArrayList<>();
            val.add(city);
            fl.setCheckedViews((Object[]) item.getInitOptions());
            // The first title comes from the item's initial labels, not from the ticked views, and
            // is set before the listener is attached.
            val.addAll(item.getInitLabels());
            tvTitle.setText(StringUtils.join(" ", val));
            fl.setOnCheckedChangeListener2(listener2);
        }

        @Override
        public View onCreateContentView() {
            View view = createPopupById(R.layout.find_city_popup);
            ButterKnife.bind(this, view);
            // 不限逻辑
            fl.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            // The constructor attaches the listener again after ticking the initial options, so
            // those ticks do not run it.
            fl.setOnCheckedChangeListener2(listener2);
            return view;
        }

        @OnClick({R.id.btn_cancel, R.id.btn_submit})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    // Cancel keeps item.value as it was and puts the ticks and title back to it.
                    restoreChecks();
                    dismiss(true);
                    break;
                case R.id.btn_submit:
                    List<Options> list = fl.getCheckedValues();
                    List<String> temp = new ArrayList<>();
                    for (Options o : list) {
                        temp.add(o.label);
                    }
                    // Stores the labels, not the option values, joined by commas; restoreChecks
                    // parses this same form.
                    item.value = StringUtils.join(",", temp);
                    dismiss();
                    break;
            }
        }

        private void restoreChecks() {
            // Detaches the listener so re-ticking neither runs the exclusivity logic nor rebuilds
            // the title halfway through.
            fl.setOnCheckedChangeListener2(null);
            // item.value holds the submitted labels joined by commas.
            List<String> saved = Arrays.asList(String.valueOf(item.value).split(","));
            List<Options> keep = new ArrayList<>();
            List<String> val = new ArrayList<>();
            val.add(city);
            // Each option whose label is in the saved list is ticked again, in option order, and
            // its label is added to the title; with no options only the city remains.
            if (item.options != null) {
                for (Options o : item.options) {
                    if (saved.contains(o.label)) {
                        keep.add(o);
                        val.add(o.label);
                    }
                }
            }
            fl.setCheckedViews(keep.toArray());
            tvTitle.setText(StringUtils.join(" ", val));
            fl.setOnCheckedChangeListener2(listener2);
        }

        private static class MyAdapter extends AfBaseAdapter<Options> {

            @Override
            public void onUpdateView(View view, int position) {
                TextView textView = (TextView) view;
                textView.setText(getItem(position).label);
                textView.setTag(getItem(position));

            }

            @Override
            public int getLayout() {
                return R.layout.house_match_option_checkbox3;
            }
        }
    }

}
