/*
 * Shows one limited-time sale card on the home page and keeps its expired or active look in step
 * with a countdown. onFinishInflate binds the child views, strikes through the original price and
 * caches the two price colours. setInfo then fills the text and either shows the expired state at
 * once or hands the deadline to the countdown view, whose callback switches between the two states
 * as time runs. Clicks open the sale detail page and log a conversion event, but only after
 * setInfo has stored info.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.RatioImageView;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.other.xianshi.XSDetailH5Activity;
import com.soldatra.dalvodor.ui.view.DeadlineCountDownLayout;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页 - 特卖
 *
 */
public class HouseItemHomeLimit extends RoundFrameLayout implements View.OnClickListener {
    @BindView(R.id.iv_icon)
    RatioImageView ivIcon;
    @BindView(R.id.tv_zhe)
    TextView tvZhe;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.layout_deadline)
    DeadlineCountDownLayout layoutDeadline;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.iv_over)
    ImageView ivOver;

    /**
     * Set by setInfo and read by onClick, so clicks before setInfo are ignored.
     */
    private HomePageResponse.XianShiInfo info;

    public HouseItemHomeLimit(Context context) {
        super(context);
    }

    public HouseItemHomeLimit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseItemHomeLimit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HouseItemHomeLimit(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Index 0 is the active price colour and index 1 the colour used once the sale has expired.
     * Both are filled in onFinishInflate, before setInfo reads them.
     */
    int[] colors = new int[2];
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Assigns every @BindView field, so it must run before the views are touched below.
        ButterKnife.bind(this, this);
        V3Utils.throughText(tvPrice2, true);
        setOnClickListener(this);

        colors[0] = AppUtils.getColor(getContext(), R.color.strong);
        colors[1] = AppUtils.getColor(getContext(), R.color.black_999999);
    }

    @Override
    public void onClick(View v) {
        // A null url blocks the click even though the page is opened by id.
        if (info == null || info.url == null) {
            return;
        }
        XSDetailH5Activity.go(getContext(), String.valueOf(info.id));
        // The event value joins the current city and the sale id with an underscore; for example,
        // city C and id 42 give C_42.
        V3Utils.onEvent(getContext(), "首页到限时特卖详情页的转化", "", new Pair<String, Object>("city_限时特卖房源编号", String.format("%s_%s",
                DalvodorConfig.getCurrentCity(), info.id)));

    }

    public void setInfo(HomePageResponse.XianShiInfo info) {
        this.info = info;
        ImageLoader.getInstance().displayImage(info.cover_pic, ivIcon);
        // The discount is wrapped in bold HTML with one colour while active and #A7ADB4 when
        // overdue, then followed by a space and final_title. With no discount, the title is empty.
        String zhe = info.getZhe() == null ? "" : "<font color='#FA5640'><strong>" + info.getZhe() + "</strong></font>";
        if (info.getZhe() != null) {
            if (info.deadline != null && info.deadline.is_overdue) {
                zhe = "<font color='#A7ADB4'><strong>" + info.getZhe() + "</strong></font>";
            }
            zhe = zhe + " " + info.final_title;
        }
        tvTitle.setText(Html.fromHtml(zhe));
        tvName.setText(info.product_title);
        tvPrice1.setText(String.format("特卖价%s万", info.final_price));
        tvPrice2.setText(String.format("原价%s万", info.original_price));
        // Builds 已有N人报名抢购 with only N in bold; for example, current_user_num 12 gives 已有12人报名抢购
        // with 12 bold.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("已有");
        SpannableString spannableString = new SpannableString(String.valueOf(info.current_user_num));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0, spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableString);
        stringBuilder.append("人报名抢购");
        tvCount.setText(stringBuilder);
        // An already overdue deadline shows the expired state at once. Otherwise the countdown
        // view takes info.deadline and reports each tick to the listener below.
        if (info.deadline != null && info.deadline.is_overdue) {
            tvOver.setVisibility(VISIBLE);
            layoutDeadline.setVisibility(GONE);
            tvZhe.setVisibility(GONE);
            tvPrice1.setTextColor(colors[1]);
        } else {
            layoutDeadline.setBg(AppUtils.getColor(getContext(), R.color.strong));
            layoutDeadline.setValue(info.deadline);
            layoutDeadline.setCountDownListener(new DeadlineCountDownLayout.CountDownListener() {
                @Override
                public void onCountDown(long remain) {
                    // A positive remainder keeps the active look and refreshes the countdown text.
                    // Zero or less switches to the same expired state as the overdue branch above.
                    if (remain > 0) {
                        tvOver.setVisibility(GONE);
                        layoutDeadline.refreshText();
                        if (tvZhe.getVisibility() == VISIBLE) {
                            tvZhe.setVisibility(VISIBLE);
                        }
                        tvPrice1.setTextColor(colors[0]);
                    } else {
                        tvOver.setVisibility(VISIBLE);
                        layoutDeadline.setVisibility(GONE);
                        tvZhe.setVisibility(GONE);
                        tvPrice1.setTextColor(colors[1]);
                    }
                }
            });
        }
    }
}
