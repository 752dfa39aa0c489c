/*
 * "My" tab page: a user header with follow and coupon counts, plus entry rows that need a login
 * first. UserInfoController loads the user, its listener stores the result in DalvodorConfig, and
 * updateUI then redraws from DalvodorConfig alone. The page reloads on creation, on resume, and on
 * a LoginResponse event. The EventBus registration in initContentView pairs with the unregister in
 * onDestroyView. Page-view analytics start and stop with visibility once the page has first been
 * shown.
 */
package com.soldatra.dalvodor.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.BadgeView2;
import cn.soldemex.af.view.Preference;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.home.NoticeTipDialog;
import com.soldatra.dalvodor.locate.CityEvent;
import com.soldatra.dalvodor.locate.CityInfo;
import com.soldatra.dalvodor.locate.CityUtils;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.model.user.UserInfo;
import com.soldatra.dalvodor.my.card.CardAdBar;
import com.soldatra.dalvodor.my.card.PrizeListFragment;
import com.soldatra.dalvodor.other.look.LookListFragment;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFragment1 extends BaseFragment {

    /**
     * Fields found with findViewById in initContentView or created in initHeaderView and
     * initBottomView; the annotated fields below are bound by ButterKnife instead.
     */
    private LinearLayout mLayerLogin;
    private ImageView mIvIcon;
    private LinearLayout mLlFun0;
    private LinearLayout mLlFun1;
    private LinearLayout mLlFun2;
    private TextView mActionSettings;
    private CardAdBar mIvBottomAd;

    @BindView(R.id.tv_nmae)
    TextView mTvName;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_product)
    TextView mTvProduct;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_look)
    TextView mTvLook;
    /**
     * Shown only while NoticeTipDialog.isOn reports false; set in onResume.
     */
    @BindView(R.id.textView8)
    TextView mTvNotify;
    // 新的未读
    BadgeView2 mCardBadge;
    /**
     * Red-spot badge on the card entry, null-checked before each use.
     */
    private View mCardIV;
    Preference mPfMessage, mPfCall, mPfRate, mPfSuggest, mPfSet;

    /**
     * The user is stored in DalvodorConfig before updateUI, because updateUI reads only from
     * DalvodorConfig.
     */
    private UserInfoController.UserInfoListener listener = new UserInfoController.UserInfoListener() {

        @Override
        public void onLoadUserInfoSuccess(UserInfo info) {
            DalvodorConfig.setUser(info);
            updateUI();
        }
    };
    private UserInfoController mController = new UserInfoController(listener);

    /**
     * On success it stores is_red_spot = 2 and saves the user. The next updateUI hides the badge,
     * because getCardMyBadge counts only the value 1. Errors are ignored, and the badge stays as
     * it was.
     */
    private SimpleController<Object> mRemoveRedSpotController = new SimpleController<>(
            new SimpleController.SimpleListener<Object>() {
                @Override
                public void onSuccess(Object data) {
                    DalvodorConfig.getUser().is_red_spot = 2;// 清除红点了
                    DalvodorConfig.getUser().save(getContext());
                    updateUI();
                }

                @Override
                public void onError(RestError error) {

                }
            }).setUrl(new URLConst.Url("user/remove-red-spot"));

    Unbinder unbinder;

    @Override
    protected int getContentLayout() {
        return R.layout.my_fragment_my1;
    }

    @Override
    protected void initInitData() {
        super.initInitData();
        setOverlay(true);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // White text, since the title bar is made transparent below.
        mActionSettings = createRightText("设置", false);
        mActionSettings.setTextColor(AppUtils.getColor(getContext(), R.color.white));

        setTitle("");
        mTitleLeftView.setVisibility(View.INVISIBLE);
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bindings; until this runs, the
        // annotated views are null.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mLayerLogin = (LinearLayout) view.findViewById(R.id.layer_login);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mLlFun0 = (LinearLayout) view.findViewById(R.id.ll_fav0);
        mLlFun1 = (LinearLayout) view.findViewById(R.id.ll_fav1);
        mLlFun2 = (LinearLayout) view.findViewById(R.id.ll_fav2);
        // The login layer and the three function rows all route to onClick below.
        setOnClickListener(mLayerLogin, mLlFun0, mLlFun1, mLlFun2);
        // Paired with the unregister in onDestroyView. Without that unregister, events would reach
        // a fragment whose views are gone.
        EventBus.getDefault().register(this);

        mCardIV = view.findViewById(R.id.iv_badge);
    }

    private int getCardMyBadge() {
        // Returns 1 only when a user exists with is_red_spot == 1. For example, is_red_spot = 2
        // gives 0.
        return DalvodorConfig.getUser() != null && DalvodorConfig.getUser().is_red_spot == 1 ? 1 : 0;
    }

    @Override
    public void onClick(View v) {
        // Settings returns before super.onClick. The other branches stop early when
        // LoginActivity.go returns true, and otherwise open their page and fall through to
        // super.onClick.
        if (v == mActionSettings || v == mTitleLeftView) {
            startFragment(SettingsFragment.class);
            return;
        } else if (v == mLayerLogin) {
            if (LoginActivity.go(getContext())) {
                V3Utils.onEvent(getActivity(), "个人中心点击注册登录触发事件", "");
                return;
            } else {
                startFragment(UserInfoFragment.class);
            }
        } else if (v == mLlFun0) {
            if (LoginActivity.go(getContext())) {
                return;
            }
            startFragment(MyFavFragment.class);
        } else if (v == mLlFun1) {
            if (LoginActivity.go(getContext())) {
                return;
            }
            // The badge is cleared before the prize list is opened.
            clearBadge();
            startFragment(PrizeListFragment.class);
        } else if (v == mLlFun2) {
            if (LoginActivity.go(getContext())) {
                return;
            }
            startFragment(LookListFragment.class);
        } else if (v == mTitleLeftView) {

        }
        super.onClick(v);
    }

    public void onCallClicked() {
        // The resource number is the default; it is replaced when CityUtils finds the current
        // city. The dialog shows whichever number results.
        String phone = getResources().getString(R.string.settings_contact_phone);
        CityInfo info = CityUtils.getCity(getContext(), DalvodorConfig.getCurrentCity());
        if (info != null) {
            phone = info.getPhone();
        }
        new AlertDialog.Builder(getContext()).setMessage(String.valueOf(phone))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.call(getContext());
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    public void onMessageClicked() {
        if (LoginActivity.go(getContext())) {
            return;
        }
        V3Utils.onEvent(getActivity(), "个人中心点击看房记录", "");
        // Starts the activity from the intent built by the look2 LookListFragment, not the
        // imported LookListFragment opened from mLlFun2.
        getContext().startActivity(com.soldatra.dalvodor.other.look2.LookListFragment.create(getContext()));
    }

    public void onRateClicked() {
        SettingsFragment.goToMarket(getContext());
    }

    public void onSuggestClicked() {
        startFragment(FeedbackFragment.class);
    }

    public void onCacheClicked(){
        startFragment(SettingsFragment.class);
    }

    @Override
    protected void initData() {
        super.initData();
        // User info loads only when logged in; the ad bar loads either way.
        if (DalvodorConfig.isLogin()) {
            mController.load(false);
        }
        loadAdBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean login = DalvodorConfig.isLogin();
        // When logged in, updateUI waits for the listener's success callback. When logged out, it
        // runs now to reset the header.
        if (login) {
            mController.load(false);
        } else {
            updateUI();
        }
        mTvNotify.setVisibility(NoticeTipDialog.isOn(getContext()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
        if (visible) {
            updateUI();
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the page view and releases the bindings. unbinder is nulled so that a second call
        // skips unbind.
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(getActivity(), "首页-我的");
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private void updateUI() {
        // A null mTvName means the views are not bound or were already unbound, so there is
        // nothing to draw.
        if (mTvName == null) {
            return;
        }

        if (DalvodorConfig.isLogin()) {
            // Cleared first, so the name stays blank when the config holds no user object.
            mTvName.setText("");
            if (DalvodorConfig.getUser() != null) {
                mTvName.setText(DalvodorConfig.getUser().nickname);
                // The photo loads only when non-empty; otherwise the icon keeps whatever image it
                // already had.
                if (!TextUtils.isEmpty(DalvodorConfig.getUser().photo)) {
                    ImageLoader.getInstance().displayImage(DalvodorConfig.getUser().photo, mIvIcon, V3Utils.getUserOption());
                }
                mTvProduct.setText(String.valueOf(DalvodorConfig.getUser().follow_product_num));
                mTvCard.setText(String.valueOf(DalvodorConfig.getUser().coupon_num));
            }

            mTvTip.setText("查看并编辑个人资料");
            if (mCardIV != null) {
                mCardIV.setVisibility(getCardMyBadge() > 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            // The logged-out state resets all three counts to 0, including mTvLook, which the
            // logged-in branch never sets.
            mIvIcon.setImageDrawable(getResources().getDrawable(R.mipmap.user_head_default));
            mTvTip.setText("登录后获取更多购房优惠");
            mTvName.setText("注册/登录");

            mTvProduct.setText(String.valueOf(0));
            mTvCard.setText(String.valueOf(0));
            mTvLook.setText(String.valueOf(0));

            if (mCardIV != null) {
                mCardIV.setVisibility(View.GONE);
            }
        }
    }

    private void clearBadge() {
        if (!DalvodorConfig.isLogin()) {
            return;
        }
        if (mCardIV != null && mCardIV.getVisibility() == View.VISIBLE) {
        }
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        // Inflated with mBottomBar for its layout params but not attached, so that addView
        // attaches it exactly once.
        mIvBottomAd = (CardAdBar) LayoutInflater.from(getContext()).inflate(R.layout.my_fragment_bottom,
                mBottomBar, false);
        mBottomBar.addView(mIvBottomAd);

    }

    private void loadAdBar() {
        // mIvBottomAd is null until initBottomView has run.
        if (mIvBottomAd != null) {
            mIvBottomAd.load();
        }
    }

    @Subscribe
    public void onEvnet(Object event) {
        if (event instanceof LoginResponse) {
            if (DalvodorConfig.isLogin()) {
                mController.load(false);
            }
            loadAdBar();
        } else if (event instanceof CityEvent) {
            loadAdBar();
        }
    }


    /**
     * Set on first visibility, so setUserVisibleHint changes before then send no page start or
     * page end.
     */
    private boolean created = false;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        created = true;
        TCAgent.onPageStart(getActivity(), "首页-我的");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            if (isVisibleToUser) {
                TCAgent.onPageStart(getActivity(), "首页-我的");
            } else {
                TCAgent.onPageEnd(getActivity(), "首页-我的");
            }
        }
    }
}
