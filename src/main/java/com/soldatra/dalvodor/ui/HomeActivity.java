/*
 * Main screen that shows four fragments in a ViewPager tied to a bottom tab bar. Selecting a page
 * sets the title, reloads the tab 3 badge from "home/coupon", and copies the message count to tab
 * 2 and to the launcher icon badge. Double-tapping the first tab reloads the first fragment, and
 * Back needs a second press within 2 s to exit. The activity also requests storage and call
 * permissions, navigates on an EventBus "nav1" event, and calls OnReceiver start and stop around
 * its lifetime.
 */
package com.soldatra.dalvodor.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.soldemex.af.demo.common.BaseFragmentAdapter;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.view.MainBottomTab;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.volley.RestError;

import com.githang.statusbar.StatusBarCompat;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.home.HomeCardFAB;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.my.MyFragment1;
import com.soldatra.dalvodor.other.HouseMatch3Fragment;
import com.soldatra.dalvodor.qiyu.MsgListFragment;
import com.soldatra.dalvodor.service.OnReceiver;
import com.soldatra.dalvodor.ui.house.HouseSuiteListFragment;
import com.soldatra.dalvodor.ui.view.first.HuaweiDialog;
import com.soldatra.dalvodor.v3.V3Utils;

import kr.co.namee.permissiongen.PermissionGen;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity {


    /**
     * Request code given to PermissionGen for the storage and call permission request.
     */
    public static final int REQ_PERMISSION = 0x1011;
    private ViewPager mViewPager;

    private BaseFragmentAdapter mAdapter;
    private MainBottomTab mBottomTab;

    /**
     * True during the 2 s after a first Back press, and a second press in that window finishes the
     * activity.
     */
    private boolean confirmExit;

    @Override
    protected void initBottomView() {
        super.initBottomView();
        mBottomTab = (MainBottomTab) View.inflate(this, R.layout.common_bottom_tab, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomBar.addView(mBottomTab, lp);
        // Links the tab bar to the pager assigned in initContentView.
        mBottomTab.setViewPager(mViewPager);
        // 首页tab的事件处理
        View firstTab = mBottomTab.getChildAt(0);
        firstTab.setOnTouchListener(new View.OnTouchListener() {
            // State for this listener: the number of ACTION_DOWN events and the time of the first
            // one. Two downs within 1000 ms reload fragment 0 and reset the count. A slower second
            // down becomes the new first: downs at 0 ms and 1500 ms leave count 1 with firstClick
            // at 1500.
            int count = 0;
            long firstClick = 0;
            long secondClick = 0;
            long totalTime = 1000;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    count++;
                    if (1 == count) {
                        firstClick = System.currentTimeMillis();
                    }
                    else if (2 == count) {
                        secondClick = System.currentTimeMillis();
                        if (secondClick - firstClick < totalTime) {
                            // 双击首页tab事件
                            ((MainFragmentV3) mAdapter.getItem(0)).load(false);
                            count = 0;
                            firstClick = 0;
                        }
                        else {
                            firstClick = secondClick;
                            count = 1;
                        }
                        secondClick = 0;
                    }
                }
                // Returns false so the touch still reaches the tab's own click handling.
                return false;
            }
        });
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mTitleLeftView.setVisibility(View.INVISIBLE);
        setOnClickListener(mTitleTextView);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.home_viewpager;
    }

    @Override
    protected void initWindowFeature() {
        super.initWindowFeature();
        setShowTitleBar(false);
        setImmersiveMode(true);
        // Permissions are requested only while this flag is false, which is its default.
        boolean isHuaweiFirst =  SharedPrefsUtils.getBoolean("KEY_FIRST_HUAWEI_NOT_AUTH", false);
        if(!isHuaweiFirst){
            PermissionGen.with(this)
                    .addRequestCode(REQ_PERMISSION)
                    .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE)
                    .request();
        }



    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);

        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // This limit is lowered to 3 after the adapter is attached.
        mViewPager.setOffscreenPageLimit(5);

        mAdapter = new BaseFragmentAdapter(getFragmentManager());
        // Order matters here. Index 0 is cast to MainFragmentV3 and index 2 to MsgListFragment,
        // and badge 3 is set from the coupon response, so reordering these breaks the casts.
        mAdapter.setFragments(new MainFragmentV3(), new HouseMatch3Fragment(), new MsgListFragment(), new MyFragment1());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitle(mAdapter.getPageTitle(position));
                MainFragmentV3 fragment = (MainFragmentV3) mAdapter.getItem(0);

                if (position < 3) {
                    StatusBarCompat.setStatusBarColor(HomeActivity.this, getStatusBarColor(), true);
                } else {
                    StatusBarCompat.setStatusBarColor(HomeActivity.this, getStatusBarColor(), true);
                }
                // Every page selection starts a network load for the badge and refreshes the
                // message count.
                mCardBadgeController.load(new BasePostRequest());
                updateMsgCount();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setAdapter(mAdapter);
        // The title is set directly because onPageSelected does not fire for the initial page.
        setTitle(mAdapter.getPageTitle(0));
        
        mViewPager.setCurrentItem(0,false);
        mViewPager.setOffscreenPageLimit(3);
        V3Utils.postUpgrade(view, getApplicationContext());
    }

    public void nav(int position) {
        mViewPager.setCurrentItem(position, true);
    }

    /**
     * Switches the tab, and starts a search only if the fragment at that position is a
     * HouseSuiteListFragment.
     */
    public void nav(int position, HouseSearchRequest request) {
        mViewPager.setCurrentItem(position, true);
        if (mAdapter.getItem(position) instanceof HouseSuiteListFragment) {
            ((HouseSuiteListFragment) mAdapter.getItem(position)).search(request);
        }
    }

    public BaseFragment getFragment(int pos) {
        return mAdapter.getItem(pos);
    }

    @Override
    protected void initData() {
        super.initData();
        V3Utils.onEvent(this, "手机型号汇总", "");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求获取系统权限
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        boolean b = SharedPrefsUtils.getBoolean("HUAWEI_FIRST", true);
    }
    /**
     * Stores HUAWEI_FIRST as false as soon as the dialog is shown, whatever the user then does in
     * it.
     */
    public void showDialog(){
        HuaweiDialog.create(new HuaweiDialog.OrderListener() {
            @Override
            public void onOk() {

            }
        }).show(HomeActivity.this, false);
        SharedPrefsUtils.putBoolean("HUAWEI_FIRST", false);
    }

    private int from;

    /**
     * Reads "from" from the bundle. onSaveInstanceState writes it back under the same key, so it
     * survives recreation.
     */
    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        from = bundle.getInt("from");
    }

    public int getFrom() {
        return from;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("from", from);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The first press shows the exit hint and opens a 2 s window, and a second press inside it
        // hides the card button and finishes. Example: presses at 0 s and 1.5 s exit, while
        // presses at 0 s and 2.5 s show the hint twice.
        if (confirmExit) {
            HomeCardFAB.setHide(false);
            finish();
        }
        else {
            confirmExit = true;
            mBottomTab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    confirmExit = false;
                }
            }, 2000);
            DialogUtils.showToast(this, getString(R.string.common_exit_tip));
        }
    }

    public static void forward(Context context) {
        Intent it = new Intent(context, HomeActivity.class);
        context.startActivity(it);
    }

    @Override
    public int getStatusBarHeight() {
        // Returns 0 when there is no tint manager.
        if (mTintManager != null) {
            return mTintManager.getConfig().getStatusBarHeight();
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
        OnReceiver.start(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        OnReceiver.stop(this);
        super.onDestroy();
    }

    /**
     * Only the string "nav1" is acted on, and it switches to page 1. Other events are ignored.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof String) {
            if ("nav1".equals(event)) {
                nav(1);
            }
        }
    }

    public int getBadgeCount(int pos) {
        return mBottomTab.getBadge(pos);
    }

    public void setBadgeCount(int pos, int count) {
        mBottomTab.setBadge(pos, count);
    }

    /**
     * Posts to "home/coupon" and puts red_spot on tab 3. Errors leave the badge unchanged.
     */
    private SimpleController<MainFragmentV3.CardBadgeInfo> mCardBadgeController
            = new SimpleController<>(new SimpleController.SimpleListener<MainFragmentV3.CardBadgeInfo>() {
        @Override
        public void onSuccess(MainFragmentV3.CardBadgeInfo response) {
            setBadgeCount(3, response.red_spot);
        }

        @Override
        public void onError(RestError e) {
        }
    })
            .setUrl(new URLConst.Url("home/coupon"));

    /**
     * 更新消息数，并同步到桌面图标
     */
    public void updateMsgCount() {
        // Reads the count from the fragment at index 2 and sets the tab 2 badge first. Only then
        // does it update the launcher icon, whose failures are printed and do not affect the tab
        // badge.
        int count = ((MsgListFragment) mAdapter.getItem(2)).getMsgCount();
        mBottomTab.setBadge(2, count);
        try {
            ShortcutBadger.applyCount(this, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
