/*
 * Home-page variant of the rest item that adds a divider toggled by list position and an assistant
 * panel. onFinishInflate extends the parent's lookups with view1 and the assistant layout, and
 * routes clicks from the icon and the listViewRest child to the shared onClick. setData runs the
 * parent's binding first, then passes the record's assistant and remark to the assistant panel
 * when that panel exists.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseListV3Controller;
import com.soldatra.dalvodor.home.HomeAssistantLayout;

/**
 * 房源简略信息布局,适用于列表项,不同类型的列表项实现特定的展示布局
 *
 */
public class HouseItemHomeRest extends HouseItemRestLayout {
    TextView tvSave;
    TextView tvDiscount;
    TextView tvState;
    FlowLayout fl3;
    HomeAssistantLayout assistantLayout;
    View view1;


    public HouseItemHomeRest(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public HouseItemHomeRest(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HouseItemHomeRest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseItemHomeRest(Context context) {
        super(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        view1 = findViewById(R.id.view1);
        assistantLayout = (HomeAssistantLayout) findViewById(R.id.layout_assist);
        if (ivIcon != null) {
            ivIcon.setOnClickListener(this);
        }
        // There is no null check here, so every layout inflated into this class needs a
        // listViewRest child. The inherited onClick opens the detail page for this click only if
        // that child is itself a HouseItemBaseLayout.
        findViewById(R.id.listViewRest).setOnClickListener(this);
    }

    @Override
    public void setData(HouseListV3Controller.HouseInfo data) {
        super.setData(data);
        if(assistantLayout!=null){
            assistantLayout.setInfo(data.assistant, data.remark);
        }
    }

    /**
     * Position 0 hides view1. Other positions show it.
     */
    public void setPosition(int position) {
        if(view1 != null) {
            view1.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Tag text that is white and 11 dip with centred text. Its 32x14 dp size floor is set through
     * both the TextView and the View minimum setters.
     */
    public static class LimitTagView extends TextView{

        public LimitTagView(Context context, String text) {
            super(context);

            setTextColor(0xffffffff);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
            setGravity(Gravity.CENTER);
            setMinHeight(AppUtils.dp2px(context, 14));
            setMinWidth(AppUtils.dp2px(context, 32));
            setMinimumHeight(AppUtils.dp2px(context, 14));
            setMinimumWidth(AppUtils.dp2px(context, 32));

            new RoundedColorDrawable(0f, 0xffff6363).applyTo(this);
            setText(text);
        }
    }
}
