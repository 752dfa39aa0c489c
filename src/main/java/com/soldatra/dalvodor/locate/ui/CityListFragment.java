/*
 * Screen for picking a city, combining a list of supported cities with a row showing the city
 * found by location. initData shows the stored or default list at once, then load asks
 * CityController for a fresh one, whose result goes to mRefreshHelper. initGPS checks permission
 * and location providers, then either shows the no-provider panel or starts LocService, whose
 * broadcast LocReceiver writes into the located row. Tapping a list item or the located row ends
 * in selectCity. The EventBus subscription and the receiver are registered in initContentView and
 * released in onDestroy.
 */
package com.soldatra.dalvodor.locate.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.PermissionUtils;
import cn.soldemex.af.view.DrawableCenterEditText;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.locate.CityController;
import com.soldatra.dalvodor.locate.CityEvent;
import com.soldatra.dalvodor.locate.CityInfo;
import com.soldatra.dalvodor.locate.CityUtils;
import com.soldatra.dalvodor.service.LocService;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CityListFragment extends BaseListFragment<CityInfo> implements CityController.CityListener {
    /**
     * Bound by CityListFragment_ViewBinding. no is the panel shown when both providers are off;
     * error is hidden by both branches of initGPS.
     */
    LinearLayout error;
    TextView tvOpen;
    LinearLayout no;
    private TextView mTvReLocate;
    private TextView mTvLocatedCity;
    private DrawableCenterEditText mEtSearch;
    /**
     * Set true by LocReceiver when a city arrives and reset by locate before each new request.
     */
    private boolean mLocated = false;

    Unbinder unbinder;
    private LocReceiver mReceiver = new LocReceiver();

    /**
     * Built with this fragment as listener, so results arrive in onLoadCitySuccess and
     * onLoadCityFailure.
     */
    private CityController mController = new CityController(this);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_location;
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        mTvReLocate = (TextView) contentView.findViewById(R.id.tv_relocate);
        mTvLocatedCity = (TextView) contentView.findViewById(R.id.tv_located);
        mEtSearch = (DrawableCenterEditText) contentView.findViewById(R.id.editText);
        // tvOpen is filled by ButterKnife.bind just above, so the bind must precede this call.
        setOnClickListener(mTvReLocate, mTvLocatedCity, tvOpen);

        EventBus.getDefault().register(this);
        getActivity().registerReceiver(mReceiver, new IntentFilter(LocService.ACTION_LOCATED));
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter.registerDelegate(AfRecyclerAdapter.FOOTER, new FooterDelegate());
        // FooterDelegate only matches the last adapter position; other rows use CityDelegate.
        mAdapter.registerDelegate(1, new CityDelegate());
        // The stored or default list is shown before the network result arrives.
        mAdapter.setDataList(CityUtils.getCityList(getActivity()));
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new AfRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AfRecyclerAdapter adapter, View view, int pos) {
                CityInfo item = (CityInfo) adapter.getItem(pos);
                // Guards positions that yield no CityInfo.
                if (item != null) {
                    CityUtils.saveCity(getActivity(), item);
                    selectCity(item.getName());
                }
            }
        });
        if (CityUtils.getSavedCity() != null) {
            initGPS();
        } else {
            initGPS();
        }

        load(false);

    }

    @Override
    public CharSequence getTitle() {
        return "切换城市";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_located:
                String located = mTvLocatedCity.getText().toString();
                // The located text must be found in the list by prefix. A city not in the list
                // gets a toast instead of being selected.
                if (!TextUtils.isEmpty(located)) {
                    String region_code = CityUtils.getRegionCode(getActivity(), located);
                    if (region_code == null) {
                        DialogUtils.showToast(v.getContext(), "暂未开放此区域的业务，敬请期待");
                    } else {
                        selectCity(mTvLocatedCity.getText().toString());
                    }
                }
                break;
            case R.id.tv_relocate:
                // Without fine location permission, tapping relocate does nothing.
                if (PermissionUtils.hasPermissions(getActivity(), Manifest.permission
                        .ACCESS_FINE_LOCATION)) {
                    prepareLocate();
                }
                break;
            case R.id.tv_open:
                goGps();
                break;
        }
    }

    /**
     * Analytics fire only for the two names checked. Every city is still stored, announced through
     * CityEvent, handed back as the activity's result, and the activity is finished.
     */
    private void selectCity(String city) {
        if (city.contains("南京")) {
            V3Utils.onEvent(getContext(),"选择南京的点击事件","");
        } else if (city.contains("盐城")) {
            V3Utils.onEvent(getContext(),"选择盐城的点击事件","");
        }
        // The new city is stored before CityEvent is posted, so a subscriber that reads
        // DalvodorConfig during the post already sees it.
        DalvodorConfig.setCurrentCity(city);
        EventBus.getDefault().post(new CityEvent());
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, city));
        getActivity().finish();
    }

    @Override
    protected AfRecyclerAdapter<CityInfo> generateAdapter() {
        return new AfRecyclerAdapter<CityInfo>();
    }

    @Override
    protected void load(boolean pullToRefresh) {
        // Each call sends a new BaseRequest; pullToRefresh does not change it.
        mController.load(new BaseRequest());
    }

    @Override
    public void onLoadCityFailure(RestError error) {
        mRefreshHelper.onLoadFailure(error);
    }

    @Override
    public void onLoadCitySuccess(List<CityInfo> list) {
        mRefreshHelper.onLoadFinish(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void prepareLocate() {
        locate();
    }

    private void locate() {
        // Resets the flag and shows the in-progress text. LocService's broadcast brings the city
        // to mReceiver.
        mLocated = false;
        // The located row shows this text until LocReceiver replaces it.
        mTvLocatedCity.setText("正在定位...");
        getActivity().startService(new Intent(getActivity(), LocService.class));
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof LocationActivity.LocationFailEvent) {
            mTvLocatedCity.setHint("未授权定位服务，可以去设置里面授权开启");
        } else if (event instanceof LocationActivity.LocationSuccEvent) {
            // Location permission granted: initGPS refreshes the provider panels and locates.
            initGPS();
        }
    }

    @Override
    public void onDestroy() {
        // Releases both registrations made in initContentView before the fragment is torn down.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.isGraned(permissions, grantResults);
    }

    /**
     * Without permission it returns and leaves the panels as they are. For example, with GPS off
     * and network on, gps | network is true, so the located row shows and locating starts.
     */
    private void initGPS() {
        if (!PermissionUtils.hasPermissions(getActivity(), Manifest.permission
                .ACCESS_FINE_LOCATION)) {
            return;
        }
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context
                .LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!(gps | network)) {
            no.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            mTvLocatedCity.setVisibility(View.GONE);
        } else {
            no.setVisibility(View.GONE);
            error.setVisibility(View.GONE);
            mTvLocatedCity.setVisibility(View.VISIBLE);
            prepareLocate();
        }


    }

    /**
     * Without permission it requests it with code 0X10 and stops. Otherwise it opens the system
     * location settings with request code 2.
     */
    private void goGps() {
        if (!PermissionUtils.hasPermissions(getActivity(), Manifest.permission
                .ACCESS_FINE_LOCATION)) {
            PermissionUtils.requestPermissions(this, 0X10, Manifest.permission
                    .ACCESS_FINE_LOCATION);
            return;
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 2);
            V3Utils.onEvent(getContext(),"开启定位点击事件","");
        }
    }

    /**
     * 恢复再从gps设置界面中返回时执行的操作
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request code, so returning from the settings page re-checks providers and
        // relocates.
        initGPS();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class LocReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mLocated = true;
            // Takes the city from the "loc.cityName" extra of LocService's broadcast; a missing
            // extra clears the text.
            mTvLocatedCity.setText(intent.getStringExtra("loc.cityName"));
        }
    }

    /**
     * list_item_city's root is used directly as a TextView showing the city name.
     */
    public class CityDelegate extends AdapterDelegate<CityInfo> {

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, CityInfo city, int pos) {
            ((TextView) holder.itemView).setText(city.getName());
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_city;
        }
    }

    public class FooterDelegate extends AdapterDelegate<CityInfo> {

        @Override
        public boolean isForViewType(CityInfo item, int position) {
            // Matches only the last row. For example, with 3 items, position 2 gives 2 + 1 == 3.
            return position + 1 == mAdapter.getItemCount();
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, CityInfo item, int pos) {
            TextView tv = (TextView) holder.itemView;
            tv.setText("更多城市敬请期待");
            tv.setTextColor(AppUtils.getColor(getBaseActivity(), R.color.black_999999));
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_city;
        }
    }
}
