/*
 * Base screen for house detail pages. It builds a title bar with share and follow icons and keeps
 * the follow icon in step with the server through three SimpleControllers: check, follow and
 * unfollow. Their URLs come from overridable getters. On HouseDetailActivity it also fades the
 * title bar from transparent to white as the content scrolls. The item id mId comes from
 * Intent.EXTRA_UID, is saved with instance state, and is sent under getFavIdParam() in every
 * follow request. A LoginResponse posted on EventBus reruns checkFav. The class also supplies
 * analytics page names and event pairs by subclass type, and an error view whose retry calls
 * load(false).
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.VScrollView;
import cn.soldemex.af.view.refresh.EmptyView;
import cn.soldemex.af.volley.RestError;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.VolleyError;
import com.githang.statusbar.StatusBarCompat;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.CancelCollectionController;
import com.soldatra.dalvodor.controller.CollectionController;
import com.soldatra.dalvodor.home.HomeCardFAB;
import com.soldatra.dalvodor.home.NoticeTipDialog;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.my.LoginActivity;
import com.soldatra.dalvodor.v3.UserIntentController;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class HouseAbsDetailActivity extends BaseActivity {
    protected DetailBottomVH mBottomVH;
    protected HomeCardFAB mFab;
    protected ImageView mShare;
    protected ImageView mFav;

    protected VScrollView mRootScrollView;
    protected EmptyView mEmptyView;

    /**
     * Read from the Intent.EXTRA_UID extra in initIntent, and null when that extra is absent. It
     * is the id sent by checkFav and onClickFav and the page key passed to V3Utils in onResume and
     * onPause.
     */
    public String mId;
    private UserIntentController mIntentController;

    /**
     * Body of the follow-check reply: has_followed equal to 1 means followed, and any other value
     * is handled as not followed.
     */
    public static class FavInfo extends BaseInfo {
        public int has_followed;

    }

    /**
     * Declared above mCheckFavController because field initializers run in textual order, so this
     * listener already exists when that controller is built. Errors are ignored, so a failed check
     * leaves the icon as it was.
     */
    private SimpleController.SimpleListener<FavInfo> mCheckFavListener
            = new SimpleController.SimpleListener<FavInfo>() {
        @Override
        public void onSuccess(FavInfo response) {
            setFav(response.has_followed == 1);
        }


        @Override
        public void onError(RestError e) {

        }
    };
    /**
     * This is a field initializer, so it runs during superclass construction. An override of
     * getCheckFavUrl() therefore runs before the subclass's own fields are set and must not read them.
     */
    protected SimpleController<FavInfo> mCheckFavController = new SimpleController<FavInfo>(
            mCheckFavListener)
            .setUrl(new URLConst.Url(getCheckFavUrl()));

    /**
     * Protected so a subclass can return another path, within the construction-time limit noted on
     * mCheckFavController.
     */
    protected String getCheckFavUrl() {
        return "user/has-followed-product";
    }

    /**
     * The tag always holds fav_checked or fav_normal, whichever icon is shown. The unfollowed
     * state can be drawn light or dark, so onClickFav and initMode read the tag rather than the
     * image. mAlpha above 100, or a screen without overlay, selects the dark icon.
     */
    protected void setFav(boolean fav) {
        if (fav) {
            mFav.setTag(R.mipmap.fav_checked);
            mFav.setImageResource(R.mipmap.fav_checked);
        } else {
            mFav.setTag(R.mipmap.fav_normal);
            mFav.setImageResource(mAlpha > 100 || !isOverlay() ? R.mipmap.fav_black_normal : R.mipmap.fav_normal);
        }
    }

    private CollectionController.CollectionListener favListener1 = new CollectionController.CollectionListener() {
        @Override
        public void onCollectSuccess(BaseResponse response) {
            if (response != null) {
                setFav(true);
            }
        }
    };


    /**
     * Built during construction like mCheckFavController, so getFollowUrl() must not depend on
     * subclass fields.
     */
    protected SimpleController<BaseResponse> mFavController = new SimpleController<BaseResponse>(
            new SimpleController.SimpleListener<BaseResponse>() {
                // Any success callback marks the item followed, whatever the body holds; onError
                // leaves the icon unchanged, so the icon changes only after the server answers.
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (!isFinishing() && !isDestroyed()) {
                        if (HouseAbsDetailActivity.this instanceof HouseDetailActivity) {
                        }
                    }
                    setFav(true);

                }

                @Override
                public void onError(RestError e) {
                }
            })
            .setUrl(new URLConst.Url(getFollowUrl()).post());

    protected String getFollowUrl() {
        return "user/follow-product";
    }

    /**
     * Request key for mId in all three follow requests; the default is product_id.
     */
    protected String getFavIdParam() {
        return "product_id";
    }

    private CancelCollectionController.CancelCollectionListener favListener2 = new CancelCollectionController.CancelCollectionListener() {
        @Override
        public void onCancelCollectSuccess(BaseResponse response) {
            if (response != null) {
                setFav(false);
            }
        }
    };
    /**
     * Built during construction too, so getUnfollowUrl() must not depend on subclass fields.
     */
    protected SimpleController<BaseResponse> mFavCancelController = new SimpleController<BaseResponse>(
            new SimpleController.SimpleListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    setFav(false);
                }

                @Override
                public void onError(RestError e) {
                }
            })
            .setUrl(new URLConst.Url(getUnfollowUrl()).post());

    protected String getUnfollowUrl() {
        return "user/unfollow-product";
    }

    protected abstract String getSuiteId();

    protected abstract String getHouseId();

    public ShareInfo getPD() {
        return null;
    }

    public boolean hasPD() {
        return false;
    }

    /**
     * Both icons start with light images for the overlay header. setFav(false) then sets the tag,
     * and onClickFav needs that tag to be non-null before it acts, so taps work even before a
     * check returns. Non-overlay screens switch every header element to dark images at once,
     * because no scroll fade will run for them.
     */
    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        int tbHPadding = AppUtils.dp2px(this, 8);
        mShare = createRightIcon(R.mipmap.title_share, true);
        mShare.setImageResource(R.mipmap.title_share);
        // The share icon gets no right padding, unlike the follow icon, which has 8dp on all
        // sides.
        mShare.setPadding(tbHPadding, tbHPadding, 0, tbHPadding);
        mFav = createRightIcon(R.mipmap.fav_normal, true);
        mFav.setPadding(tbHPadding, tbHPadding, tbHPadding, tbHPadding);
        mFav.setImageResource(R.mipmap.fav_normal);
        mTitleTextView.setText("真房源 真特卖");
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleLeftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
        setFav(false);
        if (!isOverlay()) {
            mShare.setImageResource(R.mipmap.title_share_black);
            mTitleLeftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back_black, 0, 0, 0);
            mTitleTextView.setTextColor(AppUtils.getColor(getApplicationContext(), R.color.black_333333));
            mFav.setImageResource(R.mipmap.fav_black_normal);
        }
    }

    @Override
    protected void initWindowFeature() {
        super.initWindowFeature();
        // 设置沉浸
        setImmersiveMode(true);
        // Only HouseDetailActivity draws content under the title bar. This flag drives
        // isOverlay(), which setFav and initHeaderView read.
        setOverlay(this instanceof HouseDetailActivity);
    }

    /**
     * Title bar opacity from the last scroll event, 0 to 255; it starts at 0, the fully
     * transparent header. Above 100, the header icons and text turn dark.
     */
    int mAlpha = 0;

    /**
     * Applies the light or dark header for the current mAlpha, using canvasColor as the status bar
     * color. The follow icon is swapped only while its tag is fav_normal, so a followed icon keeps
     * fav_checked in both modes.
     */
    void initMode(int canvasColor) {
        if (mAlpha > 100) {
            if (Integer.valueOf(R.mipmap.fav_normal).equals(mFav.getTag())) {
                mFav.setImageResource(R.mipmap.fav_black_normal);
            }
            mShare.setImageResource(R.mipmap.title_share_black);
            mTitleLeftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back_black, 0, 0, 0);
            mTitleTextView.setTextColor(AppUtils.getColor(getApplicationContext(), R.color.black_333333));
        } else {
            if (Integer.valueOf(R.mipmap.fav_normal).equals(mFav.getTag())) {
                mFav.setImageResource(R.mipmap.fav_normal);
            }
            mShare.setImageResource(R.mipmap.title_share);
            mTitleLeftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
            mTitleTextView.setTextColor(Color.WHITE);
        }
        // mAlpha above 100 is passed as the third argument of setStatusBarColor, and the status
        // bar stops being translucent.
        StatusBarCompat.setStatusBarColor(this, canvasColor, mAlpha > 100);
        StatusBarCompat.setTranslucent(getWindow(), !(mAlpha > 100));
        ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = (mAlpha > 100 ? 0 : getStatusBarHeight());
            mTitleBar.setLayoutParams(lp);
        }
    }

    /**
     * Maps the vertical scroll offset to title bar opacity over a range of three quarters of the
     * screen width minus 40dp. For example, a 1080px-wide screen at density 3 gives 810 − 120 =
     * 690, and scrollY 345 gives alpha 345 × 256 / 690 = 128, which is above 100, so the header
     * goes dark.
     */
    VScrollView.OnScrollChangeListener scrollChangeListener = new VScrollView.OnScrollChangeListener() {
        int scrollRange = 0;
        int baseColor = 0;

        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The range and base color are worked out on the first scroll event and reused
            // afterwards.
            if (scrollRange <= 0) {
                int height = AppUtils.getScreenWidth(getApplicationContext()) * 3 / 4 -
                        AppUtils.dp2px(getApplicationContext(), 40);
                scrollRange = height;
                // White with its alpha byte cleared, so the computed alpha can be ORed into the
                // top byte.
                baseColor = AppUtils.getColor(v.getContext(), R.color.white) & 0x00ffffff;
            }
            // Scaling by 256 and clamping to 255 reaches full opacity just before scrollY equals
            // scrollRange; negative offsets clamp to 0.
            int alpha = (int) (scrollY * 256.0f / scrollRange);
            if (alpha < 0) {
                alpha = 0;
            } else if (alpha > 255) {
                alpha = 255;
            }
            mAlpha = alpha;
            // For example, alpha 128 becomes 0x80FFFFFF, half-transparent white, which is used for
            // both the title bar and the status bar.
            alpha <<= 24;
            alpha |= baseColor;
            mTitleBar.setBackgroundColor(alpha);
            initMode(alpha);
        }
    };

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        if (this instanceof HouseDetailActivity) {
            // 0xffffff has a zero alpha byte, so this is fully transparent white; with mAlpha
            // still 0 the header starts light over a translucent status bar.
            initMode(0xffffff);
        }
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mRootScrollView = (VScrollView) view.findViewById(R.id.sv_content);
        mFab = (HomeCardFAB) view.findViewById(R.id.fab);
        // Registered here and unregistered in onDestroy, so LoginResponse events reach this screen
        // while it exists.
        EventBus.getDefault().register(this);
        if (this instanceof HouseDetailActivity) {
            mRootScrollView.addOnScrollChangeListener(scrollChangeListener);
        }
        mEmptyView = (EmptyView) view.findViewById(R.id.empty);
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        View bottomView = View.inflate(this, R.layout.house_detail_bottom2, null);
        mBottomBar.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomVH = new DetailBottomVH(bottomView);
    }

    @Subscribe
    public void onEventMainThread(Object o) {
        if (o instanceof LoginResponse) {
            checkFav();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Logged-out users get no request, and the icon keeps its current state. The id is sent under
     * the key from getFavIdParam().
     */
    protected void checkFav() {
        if (DalvodorConfig.isLogin()) {
            Map<String, Object> map = new BasePostRequest().toMap();
            map.put(getFavIdParam(), mId);
            mCheckFavController.load(map);
        }

    }

    /**
     * Returns at once when LoginActivity.go returns true. Otherwise the icon tag picks the
     * request: fav_checked sends an unfollow, and anything else sends a follow. A follow is also
     * skipped when NoticeTipDialog.detect returns true, and it logs a click event with
     * getTCEventPair() before loading. The icon itself changes only in the controllers' success
     * callbacks.
     */
    protected void onClickFav() {
        if (LoginActivity.go(this)) {
            return;
        }
        Integer o = (Integer) mFav.getTag();
        if (o != null) {
            Map<String, Object> map = new BasePostRequest().toMap();
            map.put(getFavIdParam(), mId);
            if (o.intValue() == R.mipmap.fav_checked) {
                mFavCancelController.load(map);
            } else {
                if (NoticeTipDialog.detect(this)) {
                    return;
                }
                V3Utils.onEvent(this, "收藏点击事件", "", getTCEventPair());
                mFavController.load(map);
            }
        }
    }

    /**
     * Only the follow icon is handled here; other views fall through with no action.
     */
    protected void onAbsClick(View v) {
        if (v == mFav) {
            onClickFav();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        V3Utils.onPageStart(this, mId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        V3Utils.onPageEnd(this, mId);
    }

    /**
     * Builds an analytics page id and label for any Context. A HouseDetailActivity label is the
     * current city, an underscore and mId; other subclasses use mId alone. Any other context, or
     * an exception while building the pair, gives null.
     */
    public static Pair<String, Object> getPair(Context context) {
        Pair<String, Object> pair = null;
        try {
            if (context instanceof HouseDetailActivity) {
                HouseDetailActivity a = (HouseDetailActivity) context;
                pair = new Pair<>(a.getTCPageId(), DalvodorConfig.getCurrentCity()
                        + "_" + a.mId);
            } else if (context instanceof HouseAbsDetailActivity) {
                HouseAbsDetailActivity a = (HouseAbsDetailActivity) context;
                pair = new Pair<>(a.getTCPageId(), a.mId);
            }
        } catch (Exception e) {
        }
        return pair;
    }

    /**
     * Analytics page name picked by concrete class. The checks run in order, so if one of these
     * classes extends another, the earlier check wins. Classes that match none get an empty
     * string.
     */
    public String getTCPageId() {
        if (this instanceof HouseSuiteActivity) {
            return "房源";
        }
        if (this instanceof HouseDetailActivity) {
            return "楼盘";
        }
        if (this instanceof HouseFloorActivity) {
            return "户型";
        }
        if (this instanceof HouseFloor1Activity) {
            return "";
        }
        return "";
    }

    /**
     * Analytics event id, chosen by the same ordered class checks as getTCPageId; classes that
     * match none get an empty string.
     */
    public String getTCEventId() {
        if (this instanceof HouseSuiteActivity) {
            return "统计不同尾房房源详情页面的不同模块的点击量";
        }
        if (this instanceof HouseDetailActivity) {
            return "统计每个楼盘详情不同模块的点击量";
        }
        if (this instanceof HouseFloorActivity) {
            return "统计不同新房户型详情页面的不同模块的点击量";
        }
        return "";
    }

    /**
     * Share analytics reuse the click-event pair unless a subclass overrides this.
     */
    protected Pair<String, Object> getShareParam() {
        return getTCEventPair();
    }

    /**
     * Key and value for click and share events. The value is the current city, an underscore, then
     * the product title or floor id. HouseFloor1Activity is checked before HouseFloorActivity, so
     * it keeps its own key even if it extends that class. Other classes, or an exception, give
     * null.
     */
    public Pair<String, Object> getTCEventPair() {
        Pair<String, Object> pair = null;
        try {
            if (this instanceof HouseDetailActivity) {
                HouseDetailActivity a = (HouseDetailActivity) this;
                pair = new Pair<>("city_楼盘名称", DalvodorConfig.getCurrentCity()
                        + "_" + a.getProductTitle());
            } else if (this instanceof HouseFloor1Activity) {
                HouseFloor1Activity a = (HouseFloor1Activity) this;
                pair = new Pair<>("city_尾房_户型ID", DalvodorConfig.getCurrentCity()
                        + "_" + a.getFloorId());
            } else if (this instanceof HouseFloorActivity) {
                HouseFloorActivity a = (HouseFloorActivity) this;
                pair = new Pair<>("city_新房_户型ID", DalvodorConfig.getCurrentCity()
                        + "_" + a.getFloorId());
            }
        } catch (Exception e) {
        }
        return pair;
    }

    /**
     * Logs a share event only when a share completes; errors and cancels are ignored.
     */
    protected PlatformActionListener mShareCallback = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            V3Utils.onEvent(HouseAbsDetailActivity.this, "分享点击事件",
                    "", getTCEventPair());
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mId = bundle.getString(Intent.EXTRA_UID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that initIntent reads mId from.
        outState.putString(Intent.EXTRA_UID, mId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing in this class, so every retry hook set in onLoadFailure does nothing unless a
     * subclass overrides it.
     */
    protected void load(boolean forced) {
    }

    /**
     * Returns quietly before initContentView has found the empty view. The error layout is built
     * from a new VolleyError rather than from the error argument. Click listeners on the empty and
     * error containers are cleared, so only the retry text and the RetryListener callbacks reload,
     * each calling load(false).
     */
    public void onLoadFailure(RestError error) {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.showErrorLayout(new RestError(new VolleyError()));
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.findViewById(R.id.ptr_empty_layout_empty).setOnClickListener(null);
        mEmptyView.findViewById(R.id.ptr_empty_layout_error).setOnClickListener(null);
        mEmptyView.findViewById(R.id.ptr_empty_tv_error_retry).setClickable(true);
        mEmptyView.findViewById(R.id.ptr_empty_tv_error_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(false);
            }
        });
        mEmptyView.setRetryListener(new EmptyView.RetryListener() {
            @Override
            public void onErrorClick() {
                load(false);
            }

            @Override
            public void onDataEmptyClick() {
                load(false);
            }
        });
    }
}
