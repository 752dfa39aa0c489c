/*
 * Static helpers shared by screens. They forward events and page views to the TalkingData agent
 * and style the numbers inside price text through spans. They also load images with shared cache
 * and fallback settings, check form fields with a toast on failure, and open the agreement page
 * and the update check. No state is kept between calls apart from the pattern and the agreement
 * address.
 */
package com.soldatra.dalvodor.v3;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.v4.UpdateFactory;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the v3 screens: analytics through TalkingData, price text, images, form checks.
 */
public class V3Utils {

    /**
     * Loaded by goAgree in the in-app web page.
     */
    public static final String AGREEMENT_URL = "http://mp.appvendor.example/m/agreementa";
    /**
     * Matches whole or decimal numbers: "1.25" is one match, while "1." yields just "1".
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    public static void onEvent(Context context, String eventId, String label, Pair... params) {
        Map<String, Object> map = new HashMap<>();
        // A null array counts as no parameters, null pairs are skipped, and a repeated key keeps
        // the last value.
        for (Pair p : params != null ? params : new Pair[0]) {
            if (p != null) {
                // Keys go through String.valueOf, so a null first becomes the text "null".
                map.put(String.valueOf(p.first), p.second);
            }
        }
        TCAgent.onEvent(context, eventId, label, map);
    }

    /** page is an Activity or a Fragment; a null name stands for the page's class. */
    public static void onPageStart(Object page, String name) {
        TCAgent.onPageStart(pageContext(page), name != null ? name : page.getClass().getSimpleName());
    }

    public static void onPageEnd(Object page, String name) {
        TCAgent.onPageEnd(pageContext(page), name != null ? name : page.getClass().getSimpleName());
    }

    private static Context pageContext(Object page) {
        // Anything that is not a Fragment is cast to Context, so any other object throws
        // ClassCastException.
        return page instanceof Fragment ? ((Fragment) page).getActivity() : (Context) page;
    }

    /** The city and the development a search result names, as one analytics parameter. */
    public static Pair<String, String> getCityProductParam(String product) {
        // E.g. a current city A and a product B give the value "A_B".
        return new Pair<>("城市_楼盘", DalvodorConfig.getCurrentCity() + "_" + product);
    }

    /** Checks the app's version against the server's, through the channel's update product. */
    public static void postUpgrade(View view, Context context) {
        String channel = null;
        try {
            // A missing meta-data bundle raises an exception that is caught, which leaves channel
            // null.
            channel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("TD_CHANNEL_ID");
        } catch (Exception e) {
            // default product
        }
        UpdateFactory.create(channel).postUpgrade(view, context);
    }

    /** The user agreement page. */
    public static void goAgree(Context context) {
        context.startActivity(H5Activity.create(context, AGREEMENT_URL, "用户协议"));
    }

    public static boolean isEmpty(String s) {
        // "0" after trimming also counts as empty, e.g. " 0 ", while "0.0" does not.
        return TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim()) || "0".equals(s.trim());
    }

    public static CharSequence appendUnit(String value, String unit) {
        // Empty values, zero included, show a placeholder instead of a bare unit.
        return isEmpty(value) ? "暂无" : value + unit;
    }

    public static CharSequence hidePhone(String phone) {
        // Null and numbers shorter than 11 characters come back unchanged.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three and last four characters: 13800001234 gives 138****1234.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static void hideEmpty(TextView tv) {
        tv.setVisibility(TextUtils.isEmpty(tv.getText()) ? View.GONE : View.VISIBLE);
    }

    public static void throughText(TextView tv, boolean through) {
        int flags = tv.getPaintFlags();
        // Only the strike-through bit changes; other paint flags stay as they are.
        tv.setPaintFlags(through ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void setTextStyle(RadioButton button, int style) {
        button.setTypeface(Typeface.defaultFromStyle(style));
    }

    /**
     * The numbers in text at size px (0 keeps the size), in color (0 keeps the colour); other spans
     * of text stay.
     */
    public static SpannableStringBuilder hlnum(CharSequence text, int size, int color) {
        // The int 0 selects the style overload rather than the unit one, so no style is applied.
        return hlnum(text, size, color, 0);
    }

    /** The same with unit appended to text; empty text stays empty. */
    public static SpannableStringBuilder hlnum(CharSequence text, int size, int color, String unit) {
        // Empty text gets no unit appended, so the result stays empty.
        return hlnum(TextUtils.isEmpty(text) ? "" : TextUtils.concat(text, unit), size, color, 0);
    }

    /** The same, with the numbers also in style (a Typeface style, 0 for none). */
    public static SpannableStringBuilder hlnum(CharSequence text, int size, int color, int style) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        Matcher m = NUMBER.matcher(sb);
        // Each match gets its own spans, so "3 to 5" styles 3 and 5 separately.
        while (m.find()) {
            if (size > 0) {
                sb.setSpan(new AbsoluteSizeSpan(size), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != 0) {
                sb.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Typeface.NORMAL is 0, so only bold, italic or both add a span.
            if (style > 0) {
                sb.setSpan(new StyleSpan(style), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /** A price with its numbers in the strong colour, 16sp, in style. */
    public static void strongPrice(Context context, TextView tv, String price, int style) {
        strongPrice(context, tv, price, 16, style);
    }

    public static void strongPrice(Context context, TextView tv, String price, int sp, int style) {
        // The size is converted from sp to pixels because the span takes an absolute pixel size.
        tv.setText(hlnum(price, AppUtils.sp2px(context, sp), AppUtils.getColor(context, R.color.strong), style));
    }

    /** A price with its numbers larger and bold; an empty price says that it is not set yet. */
    public static void setPrice(TextView tv, String price) {
        if (isEmpty(price)) {
            tv.setText("售价待定");
        } else {
            // A colour of 0 leaves the text's own colour on the numbers.
            tv.setText(hlnum(price, AppUtils.sp2px(tv.getContext(), 18), 0, Typeface.BOLD));
        }
    }

    public static void showImage(ImageView iv, String url) {
        showImage(iv, url, 0);
    }

    /** Loads url into iv, with corners of radius dp when radius is above 0. */
    public static void showImage(ImageView iv, String url, int radius) {
        // The same house image covers an empty URL and a failed load; images are cached in memory
        // and on disk.
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.default_img_house).showImageOnFail(R.mipmap.default_img_house)
                .cacheInMemory(true).cacheOnDisk(true);
        if (radius > 0) {
            // The radius is given in dp and converted to pixels for the displayer.
            b.displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(iv.getContext(), radius)));
        }
        ImageLoader.getInstance().displayImage(url, iv, b.build());
    }

    /** Options for a user's head: round, the default head while it loads or when there is none. */
    public static DisplayImageOptions getUserOption() {
        // The default head shows while loading as well as for empty and failed URLs.
        return new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.user_head_default)
                .showImageForEmptyUri(R.mipmap.user_head_default).showImageOnFail(R.mipmap.user_head_default)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1000)).build();
    }

    public static boolean validateRequire(TextView tv) {
        // Text made only of spaces counts as empty.
        if (TextUtils.isEmpty(tv.getText().toString().trim())) {
            CharSequence hint = tv.getHint();
            // The field's hint is reused as the message, with a generic prompt when the field has
            // none.
            DialogUtils.showToast(tv.getContext(), TextUtils.isEmpty(hint) ? "请填写完整" : hint);
            return false;
        }
        return true;
    }

    public static boolean validatePhone(TextView tv) {
        // The trimmed text is checked against the shared mobile-number rule of the utility
        // library.
        if (!StringUtils.isMobileNO(tv.getText().toString().trim())) {
            DialogUtils.showToast(tv.getContext(), "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    public static boolean validatePwd(TextView tv) {
        // The length is untrimmed, so spaces count: six spaces pass.
        int n = tv.getText().length();
        if (n < 6 || n > 20) {
            DialogUtils.showToast(tv.getContext(), "请输入6-20位密码");
            return false;
        }
        return true;
    }

    public static boolean validateName(EditText et) {
        String name = et.getText().toString().trim();
        // The name is trimmed first, so a name of spaces fails; the limit is 16 characters.
        if (name.isEmpty() || name.length() > 16) {
            DialogUtils.showToast(et.getContext(), "请输入1-16个字的昵称");
            return false;
        }
        return true;
    }
}
