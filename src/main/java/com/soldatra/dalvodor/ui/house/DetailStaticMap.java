/*
 * A nearby-facilities section that shows a static map image of a house's location with its
 * address, and opens a map screen when tapped. onFinishInflate finds the views, derives the image
 * width w from the screen, and hides the title row of the nested assistant layout. setInfo stores
 * the house, loads the image URL built by getUrl, and fills the address; getUrl also stores a
 * location query in the image view's tag. onClick builds the map page URL from a request query,
 * the house id and that tag, so setInfo must run before any tap.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.volley.Controller;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DetailStaticMap extends LinearLayout implements View.OnClickListener {
    TextView mTvAddress;
    ImageView mIvImage;

    FlowLayout mFl;
    DetailAssistantLayout mAssist;
    /**
     * Half the capped content width in pixels; used as the map image width, and half of it as the
     * image height.
     */
    int w = 0;
    HouseDetailResponse info;
    private TextView mTvTitle;
    private TextView mTvMore;

    public DetailStaticMap(Context context) {
        super(context);
    }

    public DetailStaticMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailStaticMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailStaticMap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (mTvTitle != null) {
            mTvTitle.setText("周边配套");
        }
        mTvMore = (TextView) findViewById(R.id.tv_more);
        if (mTvMore != null) {
            mTvMore.setOnClickListener(this);
            mTvMore.setVisibility(View.INVISIBLE);
        }
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mIvImage.setOnClickListener(this);
        mFl = (FlowLayout) findViewById(R.id.fl);
        mFl.setOnClickListener(this);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvAddress.setOnClickListener(this);
        // Example: a 1080px screen minus 30dp (90px at density 3) gives 990, below the cap, then
        // halved to 495; a 1440px screen gives 1350, capped to 1024, then halved to 512.
        w = AppUtils.getScreenWidth(getContext()) - AppUtils.dp2px(getContext(), 30);
        if (w > 1024) {
            w = 1024;
        }
        w = w >> 1;
        mAssist = (DetailAssistantLayout) findViewById(R.id.layout_assist);
        if (mAssist != null) {
            View titleView = mAssist.findViewById(R.id.tv_title);
            // Hides the parent of the assistant's title view; an assistant layout without tv_title
            // would throw here.
            View parent = (View) titleView.getParent();
            parent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only these four views open the map; any other view passed in is ignored.
        if (v == mTvMore || v == mIvImage || v == mFl || v == mTvAddress) {
            BasePostRequest request = new BasePostRequest();
            request.client = "WXA";
            String query = StringUtils.getRequestBody(request, null, true);
            // The tag is written by getUrl and holds either a lng/lat pair or a city/address pair,
            // ready to append as a query.
            String tag = (String) mIvImage.getTag();
            String url = "https://m.househub.example/map/index?" + query;
            // Debug builds switch to the test host while keeping the same query.
            if (DalvodorConfig.getDebug()) {
                url = "http://m.test.househub.example/map/index?" + query;
            }
            // The event and the pid parameter are added only when the Context is a
            // HouseAbsDetailActivity.
            if (getContext() instanceof HouseAbsDetailActivity) {
                String eventId = ((HouseAbsDetailActivity) getContext()).getTCEventId();
                V3Utils.onEvent(getContext(), eventId, "周边环境点击量",
                        HouseAbsDetailActivity.getPair(getContext()));
                url += "&pid=" + ((HouseAbsDetailActivity) getContext()).getHouseId();
            }
            url = String.format("%s&type=0&%s", url, tag);
            Controller.log(url);
            // Reads info.title, so it relies on setInfo having stored info.
            HouseDetailMapActivity.go(getContext(), url, info.title, info);
        }
    }

    public void setInfo(HouseDetailResponse info) {
        this.info = info;
        String url = getUrl(info.address, info.title, info.point_lng, info.point_lat);
        ImageLoader.getInstance().displayImage(url, mIvImage);
        if (TextUtils.isEmpty(info.address)) {
            mTvAddress.setText("暂无地址信息");
        }
        // getAddr is used only for a non-empty address, so its length call never sees null.
        mTvAddress.setText(TextUtils.isEmpty(info.address) ? "暂无地址信息" :
                getAddr());
        if (mAssist != null) {
            mAssist.setInfo(info.assistant);
        }
    }

    CharSequence getAddr() {
        // The "地址：" prefix keeps the default text style; only the address part is coloured.
        SpannableStringBuilder ssb = new SpannableStringBuilder("地址：");
        SpannableString address = new SpannableString(info.address);
        address.setSpan(new ForegroundColorSpan(0xFF3A4042), 0, info.address.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(address);
        return ssb;
    }

    private String getUrl(String address, String label, double lng, double lat) {
        String center, markers;
        String labels;
        // Coordinates are used only when both are positive; otherwise the URL-encoded address
        // serves as center, marker and label position.
        if (lng > 0 && lat > 0) {
            center = lng + "," + lat;
            markers = lng + "," + lat;
            // label sits slightly north of the marker
            labels = lng + "," + (lat + 0.002d);
            // For example, lng 116.4 and lat 39.9 give the tag "lng=116.4&lat=39.9".
            mIvImage.setTag(String.format("lng=%s&lat=%s", lng, lat));
        } else {
            try {
                // A null address stays null and is formatted into the URL and the tag as "null".
                address = address == null ? null : URLEncoder.encode(address, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            center = address;
            mIvImage.setTag(String.format("city=%s&address=%s", DalvodorConfig.getCurrentCity(), address));
            markers = center;
            labels = center;
        }
        try {
            // The label text is encoded so it can go into the query string as the labelStyles
            // text.
            label = URLEncoder.encode(label, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String markerUrl = "http://cdn.househub.example/uploads/test/20190128/14582043jnap_37x52_c0.png";
        // Builds a Baidu static map request sized w by w>>1, for example 495 by 247, at zoom 14,
        // with one custom marker and one label.
        String url = String.format(
                "http://api.map.baidu"
                        + ".com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&width="
                        + "%d&height=%d&zoom=14&scale=2&center=%s&markers=%s&markerStyles=-1,"
                        + "%s&labels=%s&labelStyles=%s,1,30,0x000000,0xffffff,1",
                w, w >> 1, center, markers, markerUrl, labels, label);
        Controller.log("map url : " + url);
        return url;
    }
}
