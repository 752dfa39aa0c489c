/*
 * View holder for a special-sale row on the house detail page. The constructor binds the fields
 * with ButterKnife and styles the countdown once. setInfo then shows the row only when temai_data
 * is present and is_temai is 1. It fills in the title, the subtitle, a participant count with the
 * number in bold, and a countdown to end_time. A tap logs an event and opens
 * TeMaiZhuanChangActivity with a fixed filter before handing the click to the base class.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.util.Pair;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.other.TeMaiZhuanChangActivity;
import com.soldatra.dalvodor.ui.view.DeadlineCountDownLayout;
import com.soldatra.dalvodor.v3.V3Utils;

public class DetailTemaiVH extends AfViewHolder {
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.layout_deadline)
    DeadlineCountDownLayout layoutDeadline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_name)
    TextView tvSubName;
    
    public DetailTemaiVH(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The styling is applied once per holder: radius 2, a white background, a fixed red
        // foreground and a format with four zero-padded fields.
        layoutDeadline.setRadius(2);
        layoutDeadline.setBg(AppUtils.getColor(getContext(), R.color.white));
        layoutDeadline.setFg(0xFFA90002);
        layoutDeadline.setCountDownText("%02d 天 : %02d : %02d : %02d");
    }
    
    public void setInfo(HouseDetailResponse data) {
        HouseDetailResponse.TeMaiInfo info = data.temai_data;
        // Any is_temai value other than 1 hides the row, even when temai_data is present.
        if (info == null || data.is_temai != 1) {
            itemView.setVisibility(View.GONE);
        } else {
            // For attend_number 12, the text becomes 已有 + "12" + 人参与, and only "12" is bold.
            SpannableStringBuilder sb = new SpannableStringBuilder("已有");
            SpannableString ss = new SpannableString(String.valueOf(info.attend_number));
            // The span covers exactly the number's characters, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // it from spreading to the text appended after it.
            ss.setSpan(
                    new StyleSpan(Typeface.BOLD), 0, ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(ss);
            sb.append("人参与");
            tvCount.setText(sb);
            
            itemView.setVisibility(View.VISIBLE);
            tvTitle.setText(info.temai_title);
            tvSubName.setText(info.temai_sub_title);
            layoutDeadline.setValue(info.end_time);
        }
    }
    
    @Override
    public void onClick(View v) {
        
        Pair pair = null;
        // pair stays null when the host is not a HouseDetailActivity, and the event is still
        // logged with it.
        if (getContext() instanceof HouseDetailActivity) {
            HouseDetailActivity activity = (HouseDetailActivity) getContext();
            pair = activity.getTCEventPair();
        }
        V3Utils.onEvent(getContext(), "楼盘详情页跳转到特卖节专场触发事件", "", pair);
        // The filter's title is a constant and its link is empty; nothing from the bound data goes
        // into it.
        HomePageResponse.AdFilter filter = new HomePageResponse.AdFilter();
        filter.title = "尾房特卖节专场";
        filter.link = "";
        Intent it = TeMaiZhuanChangActivity.create(getContext(), filter);
        getContext().startActivity(it);
        // The base click handling runs only after the new activity has been started.
        super.onClick(v);
    }
}
