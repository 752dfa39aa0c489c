/*
 * Drives the home screen: it builds a custom title bar holding a search hint, city view and
 * message badge, binds the home section views, and fills them from a HomePageResponse. Data
 * arrives through HomeController, which is given this fragment as its listener, or, when offline,
 * from the "home.cache" file. onLoadHomeSuccess hands the response to each section, keeps it in
 * mOut and, for network results, writes it back to the cache on a background thread. EventBus
 * messages trigger reloads, badge updates and navigation, and TCAgent page start and end calls
 * follow first visibility, later visibility changes and view destruction.
 */
package com.soldatra.dalvodor.ui;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.legcy.Connector;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.FileUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HomeController;
import com.soldatra.dalvodor.home.HomeCardController;
import com.soldatra.dalvodor.home.HomeCardFAB;
import com.soldatra.dalvodor.home.HomeFilterLayout;
import com.soldatra.dalvodor.home.HomeFindVH;
import com.soldatra.dalvodor.home.HomeHeaderLayout;
import com.soldatra.dalvodor.home.HomeLimitLayoutVH;
import com.soldatra.dalvodor.home.HomeMoreLayout;
import com.soldatra.dalvodor.home.HomeMsgLayout;
import com.soldatra.dalvodor.home.HomeNavLayout;
import com.soldatra.dalvodor.home.HomeNewsLayout;
import com.soldatra.dalvodor.home.HomePopularAreaLayout;
import com.soldatra.dalvodor.home.HomeRecomLayout;
import com.soldatra.dalvodor.home.HomeRecomTabVH;
import com.soldatra.dalvodor.home.HomeRestLayout;
import com.soldatra.dalvodor.home.HomeSpecialSuiteVH;
import com.soldatra.dalvodor.home.HomeVarLayout;
import com.soldatra.dalvodor.home.HomeVerticalPlayerLayout;
import com.soldatra.dalvodor.home.HomeYHVH;
import com.soldatra.dalvodor.home.HomeZhekouLayout;
import com.soldatra.dalvodor.home.HomeZhuantiLayout;
import com.soldatra.dalvodor.kf.MsgEvent;
import com.soldatra.dalvodor.locate.CityEvent;
import com.soldatra.dalvodor.locate.ui.CityView;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.ui.view.SearchLayout;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.LogoutEvent;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both controller listener interfaces so the home and card controllers can report their
 * results back to this fragment.
 */
public class MainFragmentV3 extends BaseFragment implements HomeController.HouseDataListener,
        HomeCardController.ListListener {
    @BindView(R.id.sv_content)
    NestedScrollView mScrollView;

    @BindView(R.id.home_header)
    HomeHeaderLayout mHeaderLayout;
    @BindView(R.id.home_nav)
    HomeNavLayout mNavLayout;

    @BindView(R.id.home_filter)
    HomeFilterLayout mFilterLayout;
    @BindView(R.id.home_rest)
    HomeRestLayout mRestLayout;
    @BindView(R.id.home_vertical_player)
    HomeVerticalPlayerLayout mHomeVerticalPlayerLayout;
    @BindView(R.id.fab)
    HomeCardFAB mFab;

    @BindView(R.id.home_zhekou)
    HomeZhekouLayout mHomeZhekou;
    @BindView(R.id.home_xianshi2)
    View mHomeXianshi;
    HomeLimitLayoutVH mHomeXianshiVH;
    @BindView(R.id.home_special_state)
    View mHomeSpecialState;
    @BindView(R.id.home_news)
    HomeNewsLayout mHomeNews;
    @BindView(R.id.home_var)
    HomeVarLayout mHomeVar;
    @BindView(R.id.home_zhuanti)
    HomeZhuantiLayout mHomeZhuanti;
    @BindView(R.id.home_more)
    HomeMoreLayout mHomeMore;
    @BindView(R.id.home_recom)
    HomeRecomLayout mHomeRecomLayout;
    @BindView(R.id.home_popular_area)
    HomePopularAreaLayout mHomePupularArea;

    @BindView(R.id.home_recom_tab)
    View layoutRecomTab;
    @BindView(R.id.home_sales)
    View layoutSpecialSuite;
    @BindView(R.id.home_yh)
    View layoutYH;
    @BindView(R.id.home_find)
    View layoutFind;
    /**
     * View holders for four sections, created on the first successful load and reused on later
     * loads; onDestroyView sets them back to null so a recreated view gets new holders bound to
     * its new layout views.
     */
    private HomeRecomTabVH recomTabVH;
    private HomeSpecialSuiteVH specialSuiteVH;
    private HomeYHVH yhvh;
    private HomeFindVH findVH;

    Unbinder unbinder;

    /**
     * Created with this fragment as its listener when the fragment is constructed, so load() works
     * from initData or from any event without further setup.
     */
    private HomeController mHomeController = new HomeController(this);
    int mAlpha = 0;
    /**
     * RGB value with no alpha byte, passed to initMode on first visibility and by updateMode.
     */
    int mColor = 0xf2f2f2;
    boolean mTranslucent = true;
    /**
     * Last response applied to the screen: null until a load succeeds and reset to null on
     * failure. onClick stops early while it is null, and a LogoutEvent re-applies it to the find
     * section.
     */
    private HomePageResponse mOut;

    public boolean getTranslucent() {
        return mTranslucent;
    }

    public void setHomeCard(final HomePageResponse.AdFilter data) {
    }

    /**
     * Set once the fragment has first become visible; setUserVisibleHint reports page start and
     * end to analytics only after this.
     */
    private boolean created = false;

    public void updateMode() {
        initMode(mColor);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // initMode runs before created is set, and the page-start event here is the first one;
        // later ones come from setUserVisibleHint.
        initMode(mColor);
        created = true;
        TCAgent.onPageStart(getActivity(), "首页-首页");
    }

    @Override
    protected void initInitData() {
        super.initInitData();
        setShowTitleBar(true);
        setOverlay(false);
    }

    /**
     * Payload of the home/coupon request; red_spot is the count shown on the hosting activity's
     * badge at index 3.
     */
    public static class CardBadgeInfo extends BaseInfo {
        public int red_spot;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The title bar is at least 64dp tall, and the default title is cleared so only the
        // inflated view shows.
        mTitleBar.getConfig().setMinHeight(AppUtils.dp2px(getContext(), 64));
        setTitle(null);
        // Inflated with attachToRoot false because setMiddle below places it; the child views are
        // looked up before it is attached.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_title_bar, mTitleBar, false);
        mSearchRound = view.findViewById(R.id.round);
        mMsgLayout = (HomeMsgLayout) view.findViewById(R.id.msg);
        mSearchLayout = (SearchLayout) view.findViewById(R.id.ll_search_layout);
        mSearchHint = (TextView) view.findViewById(R.id.tv_hint_text);
        // Hides the left view and zeroes the side weights and padding so the middle view can span
        // the whole bar.
        mTitleLeftView.setVisibility(View.GONE);
        mTitleBar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTitleBar.getConfig().setLeftWeight(0);
        mTitleBar.getConfig().setRightWeight(0);
        mTitleBar.setPadding(0, 0, 0, 0);
        mTitleBar.setMiddle(view);
        // Makes the inflated title view fill the bar in both directions.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mSearchHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event, then opens SearchFragment through the base fragment's
                // navigation.
                V3Utils.onEvent(v.getContext(), "首页搜索点击事件", "");
                startFragment(SearchFragment.class);
            }
        });
        mTitleBar.setBottomDrawable(null);
        mCityView = (CityView) view.findViewById(R.id.city_view);
    }

    private CityView mCityView;
    private SearchLayout mSearchLayout;

    private HomeMsgLayout mMsgLayout;
    private View mSearchRound;
    private TextView mSearchHint;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_home_v3_2;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        // Registered here and unregistered in onDestroyView; EventBus rejects a second
        // registration of the same subscriber, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        // Gives the more-section a reference to the rest layout, which must already be bound.
        mHomeMore.setHomeRestLayout(mRestLayout);

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int h = 0;
            int bc = 0;

            @Override
            public void onScrollChange(NestedScrollView
                                               v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // h and bc are computed once, on the first scroll event, since they need a
                // context. h is the height of a 16:9 area as wide as the screen: a 1080 px width
                // gives h = 607. bc is white with its alpha byte masked off.
                if (h <= 0) {
                    h = AppUtils.getScreenWidth(getContext()) * 9 / 16;
                    bc = AppUtils.getColor(v.getContext(), R.color.white) & 0xffffff;
                }
                // Maps the scroll offset over that height to a 0–256 scale: scrollY 303 with h 607
                // gives 256 * 303 / 607 = 127; offsets beyond h give values above 256.
                int alpha = (int) (256f * scrollY / h);
                if (alpha < 0) {
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Online, requests fresh data and the card FAB content. Offline, the request is still sent
        // and the cached response is rendered at once with fromCache true; a null cache read is
        // ignored by onLoadHomeSuccess.
        Connector conn = new Connector(getContext());
        if (conn.isNetworkConnected()) {
            load(false);
            loadCard();
        } else {
            load(false);
            onLoadHomeSuccess((HomePageResponse) FileUtils.readObject(getContext().getCacheDir(), "home.cache"), true);
        }
    }

    @Override
    public void onClick(View v) {
        // The search hint opens SearchActivity pre-filled with its current text; any click, this
        // one included, then reaches the base handler only once a response has been loaded.
        if (v == mSearchHint) {
            Intent intent = SearchActivity.create(getActivity(), mSearchHint.getText().toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        }
        if (mOut == null) {
            return;
        }
        super.onClick(v);
    }

    /**
     * Starts the home-page request, reported to onLoadHomeSuccess or onLoadHomeFailure, and the
     * coupon badge request; refresh is passed straight to HomeController.
     */
    protected void load(boolean refresh) {
        mHomeController.load(refresh);
        mCardBadgeController.load(new BasePostRequest());
    }

    private void loadCard() {
        // mFab is null after unbind, so a late call does nothing.
        if (mFab != null) {
            mFab.load();
        }
    }

    void initMode(int color) {
    }

    @Override
    public void onLoadSuccess(HomeCardController.CardInfo data) {

    }

    @Override
    public void onAccept(Object data, RestError error) {

    }

    @Override
    public void onLoadHomeSuccess(final HomePageResponse out, boolean fromCache) {
        // Ignores a null response and calls that arrive after unbind, when the bound views are
        // null.
        if (out == null || mHeaderLayout == null) {
            return;
        }
        try {
            // Keeps the existing hint when the response has no placeholder text.
            if (!TextUtils.isEmpty(out.search_placeholder)) {
                if (mSearchHint != null) {
                    mSearchHint.setText(out.search_placeholder);
                }
            }
            mHeaderLayout.setData(out);
            mHomeVerticalPlayerLayout.setData(out);
            mNavLayout.setData(out);
            mRestLayout.setData(out);
            mHomeMore.setInfo(out);

            // Each holder wraps its bound layout view on first use; every response, cached or
            // fresh, is then pushed to all four.
            if (yhvh == null) {
                yhvh = new HomeYHVH(layoutYH);
            }
            yhvh.setData(out);

            if (recomTabVH == null) {
                recomTabVH = new HomeRecomTabVH(layoutRecomTab);
            }
            recomTabVH.setData(out);

            if (specialSuiteVH == null) {
                specialSuiteVH = new HomeSpecialSuiteVH(layoutSpecialSuite);
            }
            specialSuiteVH.setData(out);

            if (findVH == null) {
                findVH = new HomeFindVH(layoutFind);
            }
            findVH.setData(out);
            // Stores the ysf_gid value of each applied response in shared preferences, replacing
            // the previous one.
            SharedPrefsUtils.putString("ysf_gid", out.ysf_gid);
            mOut = out;
            // Only network responses are written to the cache, so a response just read from it is
            // not rewritten; the write runs off the calling thread.
            if (!fromCache) {
                new Thread() {
                    public void run() {
                        FileUtils.writeObject(getContext().getCacheDir(), "home.cache", out);
                    }
                }.start();
            }
        } catch (Exception e) {
            // A failure while applying cached data is swallowed and leaves the screen as it is,
            // while a failure on fresh data is rethrown to the caller.
            if (!fromCache) {
                throw e;
            }
        }
    }

    @Override
    public void onLoadHomeFailure(RestError e) {
        // Clearing mOut makes onClick ignore clicks until the next successful load; the sections
        // keep showing what they last received.
        toastError(e);
        mOut = null;
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        // Dispatches on the event's runtime type; a city change, a login and the refresh.home
        // string each reload the home data.
        if (event instanceof CityEvent) {
            // 城市更新
            load(false);
        } else if (event instanceof LoginResponse) {
            // 登陆成功
            load(false);
        } else if (event instanceof LogoutEvent) {
            // 退出
            if (findVH != null) {
                // Re-applies the last response, which may be null, so the find section redraws
                // after logout.
                findVH.setData(mOut);
            }
        } else if (event instanceof MsgEvent) {
            // 接收到消息
            int unread = ((MsgEvent) event).unread;
            // The unread count goes both to the hosting activity and to the title-bar badge.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).updateMsgCount();
            }
            if (mMsgLayout != null) {
                mMsgLayout.setBadgeCount(unread);
            }
        } else if (event instanceof String) {
            String e = (String) event;
            // String events are matched by exact value, apart from the special.gone. prefix.
            if ("special.empty".equals(event)) {
                specialSuiteVH.removeHeaderDelegate();
            } else if (e.startsWith("special.gone.")) {
                // no action for these events
            } else if (e.equals("refresh.home")) {
                load(false);
            } else if (e.equals("nav.home.find")) {
                // Asks the hosting activity to switch to navigation index 1.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).nav(1);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound view; the holders are dropped with them so the next view
        // hierarchy gets fresh ones, and the subscriber and analytics page are closed before the
        // base class tears the view down.
        unbinder.unbind();
        yhvh = null;
        recomTabVH = null;
        specialSuiteVH = null;
        findVH = null;
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(getActivity(), "首页-首页");
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before first visibility, visibility changes are not reported to analytics.
        if (created) {
            if (isVisibleToUser) {
                TCAgent.onPageStart(getActivity(), "首页-首页");
                Log.w("TC", "onResume " + "首页-首页");
            } else {
                TCAgent.onPageEnd(getActivity(), "首页-首页");
                Log.w("TC", "onPause " + "首页-首页");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title-bar badge and the activity's message count each time the fragment
        // resumes.
        if (mMsgLayout != null) {
            mMsgLayout.updateBadge();
        }
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateMsgCount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Posts to home/coupon whenever load() runs; on success the activity shows red_spot on badge
     * index 3, and an error leaves the badge unchanged.
     */
    private SimpleController<CardBadgeInfo> mCardBadgeController = new SimpleController<CardBadgeInfo>(new SimpleController.SimpleListener<CardBadgeInfo>() {
        @Override
        public void onSuccess(CardBadgeInfo data) {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setBadgeCount(3, data.red_spot);
            }
        }

        @Override
        public void onError(RestError e) {
        }
    }).setUrl(new URLConst.Url("home/coupon"));
}
