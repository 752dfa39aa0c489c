/*
 * Binds one HouseInfo to a listing card: cover image, title, sale-status tag, usage, discount, tag
 * chips, description and prices. The constructor lets ButterKnife inject the view fields through
 * HouseVH1811_ViewBinding, then sets up image options and the hosting fragment. setInfo stores the
 * info and sets every view's visibility on each bind, because recycled holders keep the previous
 * row's state. onClick uses the stored info to run the optional Interceptor, log an analytics
 * event when the host is HouseMatchResultFragment, and open the detail page. Static hllabel and
 * hlnum enlarge fixed label words inside price strings.
 */
package com.soldatra.dalvodor.ui.house;

import android.graphics.Typeface;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.MNEApplication;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.other.HouseMatchResultFragment;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.HouseInfo;
import com.soldatra.dalvodor.v4.RBTag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HouseVH1811 extends AfViewHolder {

    ImageView ivIcon;
    TextView tvXian;
    TextView tvTag;
    TextView tvTitle;
    TextView tvZhe;
    TextView tvLine1;
    FlowLayout flTag1;
    TextView tvPrice;
    TextView tvPrice1;
    TextView tvPrice2;
    TextView tvPrice4;
    // optional view, may be absent from the layout
    TextView tvDesc;
    TextView tvUsage;
    TextView rbProductLabel;

    /**
     * Set by setInfo and read by onClick and setFrom. It stays null until the first bind.
     */
    private HouseInfo info;
    DisplayImageOptions options;
    /**
     * Set only when the context is a FragmentActivity. onClick uses it to decide whether to log
     * the analytics event.
     */
    BaseFragment mFragment;
    Interceptor interceptor;

    /**
     * Returns the chip at that index of flTag1. getChildAt gives null when the index is past the
     * last child.
     */
    public TextView getTag(int position) {
        return (TextView) flTag1.getChildAt(position);
    }

    public HouseVH1811(View itemView) {
        super(itemView);
        // Must run before any field is used; throughText below already reads tvPrice2.
        ButterKnife.bind(this, itemView);
        V3Utils.throughText(tvPrice2, true);
        // Cover images get 4dp rounded corners, a default house image for empty URLs and failures,
        // and disk caching.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.default_img_house)
                .showImageOnFail(R.mipmap.default_img_house).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(getContext(), 4)))
                .build();
        if (itemView.getContext() instanceof FragmentActivity) {
            mFragment = (BaseFragment) ((FragmentActivity) itemView.getContext()).getFragment();
        }
    }

    public void setInfo(HouseInfo houseInfo) {
        info = houseInfo;

        // Hidden at the start of every bind; only the new-house discount branch below shows it
        // again.
        tvPrice2.setVisibility(View.GONE);
        if (!houseInfo.isXian()) {
            tvXian.setVisibility(View.GONE);
        } else {
            tvXian.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(houseInfo.product_label)) {
            rbProductLabel.setText(houseInfo.product_label);
            rbProductLabel.setVisibility(View.VISIBLE);
            // A four-character label enables the view, any other length disables it. The
            // background drawable is then invalidated so it redraws for the new state.
            if (houseInfo.product_label.length() == 4) {
                rbProductLabel.setEnabled(true);
            } else {
                rbProductLabel.setEnabled(false);
                if ("特价房".equals(houseInfo.product_label)) {
                    rbProductLabel.setVisibility(View.VISIBLE);
                }
            }
            rbProductLabel.getBackground().invalidateSelf();
        } else {
            rbProductLabel.setVisibility(View.GONE);
        }

        RBTag.setHouseSaleStatus(tvTag, houseInfo.sale_status_label);

        ImageLoader.getInstance().displayImage(houseInfo.cover_url, ivIcon, options);

        tvTitle.setText(houseInfo.title);

        if (!TextUtils.isEmpty(houseInfo.usage)) {
            tvUsage.setText(houseInfo.usage);
            tvUsage.setVisibility(View.VISIBLE);
        } else {
            tvUsage.setVisibility(View.GONE);
        }

        if (houseInfo.hasZhe()) {
            tvZhe.setText(houseInfo.getZhe());
            tvZhe.setVisibility(View.VISIBLE);
        } else {
            tvZhe.setVisibility(View.GONE);
        }

        tvLine1.setText(Html.fromHtml(houseInfo.getLine1()));

        getTag(0);
        getTag(1);
        RBTag.toogle(flTag1, 4, houseInfo.taglist);

        tvPrice1.setText(hllabel(houseInfo.getP1()));
        tvPrice2.setText(houseInfo.getP2());

        // With neither P1 nor ZBJJ, only the placeholder price shows. Otherwise tvPrice1 shows
        // exactly when hasP1 is true, and tvPrice2 stays hidden. For example, hasP1 false with
        // hasZBJJ true hides all three price views.
        if (!houseInfo.hasP1() && !houseInfo.hasZBJJ()) {
            tvPrice1.setVisibility(View.GONE);
            tvPrice2.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(getUndefined(14));
        } else {
            tvPrice1.setVisibility(houseInfo.hasP1() ? View.VISIBLE : View.GONE);
            tvPrice.setVisibility(View.GONE);
        }

        // New-house listings override the decisions above: the tvXian badge is hidden and tvPrice
        // shows getXinP. With hasXinZhe, tvPrice1 shows the discount price and tvPrice2 the
        // struck-through getXinP instead.
        if (houseInfo.isXin()) {
            tvXian.setVisibility(View.GONE);
            tvPrice1.setVisibility(View.GONE);
            tvPrice2.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
            if ("售价待定".equals(houseInfo.getXinP())) {
                tvPrice.setText(getUndefined(14));
                tvPrice.setVisibility(View.VISIBLE);
            } else {
                // 新房均价
                tvPrice.setText(hllabel(houseInfo.getXinP()));

            }

            if (houseInfo.hasXinZhe()) {
                tvPrice.setVisibility(View.GONE);
                tvPrice1.setVisibility(View.VISIBLE);
                tvPrice1.setText(hllabel("折扣价" + houseInfo.discount_price + "元/㎡"));
                tvPrice2.setText(hllabel(houseInfo.getXinP()));
                tvPrice2.setVisibility(View.VISIBLE);
                V3Utils.throughText(tvPrice2, true);
            }
        }

        // Hidden when the description is empty.
        if (tvDesc != null) {
            tvDesc.setText(houseInfo.desc);
            tvDesc.setVisibility(TextUtils.isEmpty(tvDesc.getText()) ? View.GONE : View.VISIBLE);
        }
        houseInfo.hasCoupon();
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind do nothing but the base handling.
        if (info != null) {
            if (interceptor != null) {
                // The interceptor's boolean result is not checked, so the detail page opens either
                // way.
                interceptor.onBefore(info);
            }
            if (mFragment instanceof HouseMatchResultFragment) {
                // The event property is "<current city>_<title>", built with String.format.
                V3Utils.onEvent(getContext(), "帮我找房落地页楼盘点击事件", "",
                        new Pair<String, Object>("city_楼盘名称", String.format("%s_%s", DalvodorConfig.getCurrentCity(), info.title)));
            }
            HouseDetailActivity.go(getContext(), String.valueOf(info.product_id));
        }
        super.onClick(v);
    }

    /**
     * Reapplies the description from the stored info, so setInfo must have been called first.
     */
    public void setFrom(int from) {
        if (tvDesc != null) {
            tvDesc.setText(info.desc);
            tvDesc.setVisibility(TextUtils.isEmpty(tvDesc.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Size-only highlight: 14dp, no color span (color 0) and no style span (typeface -1).
     */
    public static SpannableStringBuilder hllabel(CharSequence text) {
        return hlnum(text,
                AppUtils.dp2px(MNEApplication.getInstance(), 14),
                0, -1);
    }

    /**
     * Reuses the builder when text already is a SpannableStringBuilder, so the new spans go onto
     * the caller's object; otherwise it wraps a copy. Each match of the three label words gets a
     * size span if textSize > 0, a color span if color != 0, and a style span if typeface >= 0.
     * For example, text that starts with a three-character label gets spans on characters 0 to 3
     * only.
     */
    public static SpannableStringBuilder hlnum(CharSequence text, int textSize, int color,
                                               int typeface) {
        SpannableStringBuilder spannable = text instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);
        String patternStr = "(尾房价)|(折扣价)|(参考均价)";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            // Skips empty matches so no zero-length span is set.
            if (m.start() == m.end()) {
                continue;
            }

            if (textSize > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(textSize), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != 0) {
                spannable.setSpan(new ForegroundColorSpan(color), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (typeface >= 0) {
                spannable.setSpan(new StyleSpan(typeface), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Builds the fixed placeholder text, grey, bold and 13 dip, across its whole length.
     */
    public CharSequence getUndefined(int sp) {
        String text = "售价待定";
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(0xffa7adb4), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(13, true), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Hook called from onClick before navigation, with the holder's current HouseInfo.
     */
    public interface Interceptor {
        boolean onBefore(HouseInfo info);
    }
}
