/*
 * Shows a single bottom advertisement image inside a LinearLayout. After inflation it finds the
 * image view and attaches a click listener that reads the banner stored in the view's tag and
 * starts the activity built by ActivityAutoPlayView.jump. load() posts the position key to
 * banner/info and forwards the first banner, or null, to onLoadAdBarSuccess, which either tags and
 * shows the image or hides it. Results that arrive before onFinishInflate are dropped, because the
 * image view is still null then.
 */
package com.soldatra.dalvodor.my.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.view.ActivityAutoPlayView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class CardAdBar extends LinearLayout {

    /**
     * Null until onFinishInflate. Its tag carries the currently shown banner for the click
     * handler.
     */
    private ImageView mIvBottomAd;

    public CardAdBar(Context context) {super(context);}

    public CardAdBar(Context context, AttributeSet attrs) {super(context, attrs);}

    public CardAdBar(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CardAdBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {super(context, attrs, defStyleAttr, defStyleRes);}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvBottomAd = (ImageView)findViewById(R.id.iv_image);

        mIvBottomAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag stays empty until a banner has loaded, so clicks before then do nothing.
                Object obj = v.getTag();
                if (obj != null) {
                    HomePageResponse.AdFilter banner = (HomePageResponse.AdFilter)obj;
                    Intent intent = ActivityAutoPlayView.jump(v.getContext(), banner);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Handles both outcomes: a banner is stored on the view and displayed, while null hides the
     * view with GONE so it takes no layout space.
     */
    private void onLoadAdBarSuccess(HomePageResponse.AdFilter banner) {
        // Guards against a response that arrives before inflation has set the image view.
        if (mIvBottomAd != null) {
            if (banner != null) {
                mIvBottomAd.setTag(banner);
                ImageLoader.getInstance().displayImage(banner.image, mIvBottomAd);
                mIvBottomAd.setVisibility(VISIBLE);
            } else {
                mIvBottomAd.setVisibility(GONE);
            }
        }
    }

    public void load() {
        Map<String, Object> param = new BasePostRequest().toMap();
        param.put("pos", "m.user.bottom_banner");
        new SimpleController<AdBarListInfo>(new SimpleController.SimpleListener<AdBarListInfo>() {
            @Override
            public void onSuccess(AdBarListInfo data) {
                // A missing response, a null list or an empty list all count as no ad. For banners
                // [A, B], only A is shown.
                if (data == null || data.banners == null || data.banners.isEmpty()) {
                    onLoadAdBarSuccess(null);
                } else {
                    onLoadAdBarSuccess(data.banners.get(0));
                }
            }

            @Override
            public void onError(RestError error) {
                // A failed request is handled like an empty result and hides the bar.
                onLoadAdBarSuccess(null);
            }
        }).setUrl(new URLConst.Url("banner/info")).load(param);
    }

    /**
     * Response shape for banner/info: the BaseInfo fields plus the list of banners.
     */
    private static class AdBarListInfo extends BaseInfo {
        public List<HomePageResponse.AdFilter> banners;
    }
}
