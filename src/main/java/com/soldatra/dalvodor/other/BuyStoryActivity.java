/*
 * Shows a deal story in a web page. The AdFilter passed as the "af.data" extra supplies the
 * initial URL and title, and its data value becomes the id sent to "dealing-story/detail". When
 * that request succeeds, the returned URL replaces the current one and is loaded, the returned
 * assistant is stored, and the hidden bottom bar shows that assistant. The AdFilter is saved under
 * the same key so a recreated activity rebuilds the same state.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.AInfo;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class BuyStoryActivity extends H5Activity {

    public HomePageResponse.AdFilter mAdFilter;
    private AInfo mAssist;

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // The extra is cast and read straight away, so the Intent or the saved state must carry an
        // AdFilter under "af.data".
        mAdFilter = (HomePageResponse.AdFilter) bundle.getSerializable("af.data");
        mUrl = mAdFilter.link;
        mTitle = mAdFilter.title;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putSerializable("af.data", mAdFilter);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Left empty so that titles reported by the WebView do not replace the title taken from the
     * AdFilter.
     */
    @Override
    protected void onUpdateTitle(WebView view, String title) {
    }

    public static Intent create(Context context, HomePageResponse.AdFilter filter) {
        Intent intent = new Intent(context, BuyStoryActivity.class);
        intent.putExtra("af.data", filter);
        return intent;
    }

    public String getId() {
        // String.valueOf turns whatever AdFilter.data holds into the request id, e.g. 42 becomes
        // "42".
        return String.valueOf(mAdFilter.data);
    }

    public AInfo getAssistInfo() {
        return mAssist;
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_buy_story, mBottomBar, false);
        // The holder exists before the request starts, so onSuccess can always reach it. It stays
        // hidden until an assistant arrives.
        mMyBottomVH = new MyBottomVH(view);
        mBottomBar.addView(view);
        mMyBottomVH.itemView.setVisibility(View.GONE);
        Map<String, Object> p = new BasePostRequest().toMap();
        p.put("id", getId());
        // mController was built and given its URL when the activity object was created, so it is
        // ready here.
        mController.load(p);
    }

    MyBottomVH mMyBottomVH;

    private SimpleController<TempInfo> mController = new SimpleController<TempInfo>(
            new SimpleController.SimpleListener<TempInfo>() {
                @Override
                public void onSuccess(TempInfo data) {
                    // mUrl must be replaced before load() so that the page loads the story URL
                    // returned by the server.
                    BuyStoryActivity.this.mUrl = data.url;
                    BuyStoryActivity.this.mAssist = data.assistant;
                    BuyStoryActivity.this.load();
                    mMyBottomVH.setInfo(data.assistant);
                    mMyBottomVH.setHost(BuyStoryActivity.this);
                }

                @Override
                public void onError(RestError e) {
                    toastError(e);
                }
            }
    ).setUrl(new URLConst.Url("dealing-story/detail"));

    static class MyBottomVH extends DetailBottomVH {
        @BindView(R.id.iv_head)
        ImageView ivHead;

        public MyBottomVH(View itemView) {
            super(itemView);
        }

        public void setInfo(AInfo info) {
            if (info != null) {
                ImageLoader.getInstance().displayImage(info.photo, ivHead, V3Utils.getUserOption());
            }
            // btn3 is recoloured only when its background is a RoundedColorDrawable; any other
            // background is left alone.
            if (btn3.getBackground() instanceof RoundedColorDrawable) {
                ((RoundedColorDrawable) btn3.getBackground()).setColor(
                        AppUtils.getColor(getContext(), R.color.colorPrimary));
            }
            // The whole bar appears only when an assistant was returned. A null assistant keeps it
            // hidden.
            this.itemView.setVisibility(info != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Response model for "dealing-story/detail". url and assistant are read in onSuccess.
     */
    public static class TempInfo extends BaseInfo {
        public String url;
        public String dealing_story_id;
        public AInfo assistant;
    }
}
