/*
 * Shows a limited-time sale as a web page, starting from a sale id given under "af.id". create and
 * go build and start the intent, initIntent reads the id back, and onSaveInstanceState keeps it.
 * initContentView posts the id to "xianshi/detail", and on success the response's url becomes
 * mUrl, load is called, and the share icon appears carrying the ShareInfo as its tag. The order
 * bar, hidden in initBottomView, appears only while the deadline is present and not overdue. Share
 * clicks open the share sheet, and a completed share logs an analytics event with the city and id.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.volley.RestError;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XSDetailH5Activity extends H5Activity {

    private String             mId;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }

    private DetailBottomVH mBottomVH;
    TuijianInfo mInfo;

    /**
     * Only a completed share is logged; cancel and error are ignored.
     */
    protected PlatformActionListener mShareCallback = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            V3Utils.onEvent(XSDetailH5Activity.this, "分享点击事件", "", getShareParam());
        }

        @Override
        public void onCancel(Platform platform, int action) {

        }

        @Override
        public void onError(Platform platform, int action, Throwable error) {

        }
    };

    @Override
    protected void initBottomView() {
        super.initBottomView();
        View bottom = View.inflate(this, R.layout.house_detail_bottom, null);
        mBottomBar.addView(bottom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomVH = new DetailBottomVH(bottom);
        // Stays hidden until a response with a live deadline arrives.
        mBottomVH.itemView.setVisibility(View.GONE);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        ButterKnife.bind(this);
        Map<String, Object> map = new BasePostRequest().toMap();
        // mId comes from initIntent, which must have run first; the request is sent as soon as the
        // content view exists.
        map.put("id", mId);
        mController.load(map);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    public static void go(Context context, String id) {
        context.startActivity(create(context, id));
    }

    private SimpleController<TuijianInfo> mController = new SimpleController<>(
            new SimpleController.SimpleListener<TuijianInfo>() {
                @Override
                public void onSuccess(TuijianInfo response) {
                    // mInfo is stored even when the activity is finishing, so getPD and the share
                    // click still see it, but no view is touched then.
                    mInfo = response;
                    if (isFinishing()) {
                        return;
                    }
                    mShareIv.setVisibility(View.VISIBLE);
                    // onClick reads the ShareInfo back from this tag.
                    mShareIv.setTag(response.share);
                    setTitle(response.product_title);
                    mUrl = response.url;
                    load();
                    // A null deadline keeps the bar hidden, the same as an overdue one.
                    if (response.deadline != null && !response.deadline.is_overdue) {
                        mBottomVH.itemView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("xianshi/detail"));

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is keyed by the sale id.
        V3Utils.onPageStart(this, getId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V3Utils.onPageEnd(this, getId());
    }

    @Override
    public void onClick(View v) {
        if (v == mShareIv) {
            ShareInfo pd = (ShareInfo) v.getTag();
            // The tag is null before the response arrives, so a click then does nothing; once the
            // tag is set, mInfo is set too.
            if (pd != null) {
                ShareUtils.showShare(this, pd, mInfo.wxa_share, mShareCallback);
            }
        }
        else {
            super.onClick(v);
        }
    }

    protected Pair<String, Object> getShareParam() {
        // Joins the current city and the id with an underscore, so a city code X and id 42 give
        // "X_42".
        return new Pair<String, Object>("限时特卖ID",
                DalvodorConfig.getCurrentCity() + "_" + getId());
    }

    @Override
    protected void initIntent(Bundle data) {
        super.initIntent(data);
        mId = data.getString("af.id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("af.id", mId);
        super.onSaveInstanceState(outState);
    }

    public static Intent create(Context context, String id) {
        Intent intent = new Intent(context, XSDetailH5Activity.class);
        intent.putExtra("af.id", id);
        return intent;
    }

    public String getId() {
        return mId;
    }

    public ShareInfo getPD() {
        // Null until the detail response has been received.
        return mInfo == null ? null : mInfo.getPD();
    }

    /**
     * Response of the detail endpoint. The activity reads share, wxa_share, product_title, url and
     * deadline directly, and getPD reads the fields it formats.
     */
    public static class TuijianInfo extends BaseInfo {
        public String              crowd;
        public String              decorate_name;
        public String original_price;
        public String final_price;
        public String elevator;
        public String orientation;
        public String lat;
        public String lng;
        public String area;
        public String huxing;
        public List<String>        pics;
        public String address;
        public String position;
        public String discount;
        public String save_money;
        public String cover_url;
        public String monthly_payment;
        public String down_payment;
        public HomePageResponse.DeadlineInfo     deadline;
        public ShareInfo           share;
        public WShareInfo wxa_share;
        public String              floor_structure;
        public String              usage_name;

        public int                 id;
        public String              final_title;
        public String product_title;
        public int current_user_num;
        public String percent;
        public int product_id;
        public String url;
        public String detail_title;

        public ShareInfo getPD() {
            ShareInfo info = new ShareInfo();
            info.title = product_title + "限时特卖房源";
            // First picture, or an empty string when the list is null or empty.
            info.path = pics == null || pics.isEmpty() ? "" : pics.get(0);
            info.url = url;
            // Null fields print as "null"; huxing "2室1厅" and area "75" give "2室1厅 75".
            info.description = String.format("%s %s", huxing, area);
            info.ext = String.format("特卖价%s万元", final_price);
            return info;
        }
    }
}
