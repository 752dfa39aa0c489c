/*
 * Shows a map centred on the house passed to forward, marks the house with a label carrying its
 * title, and searches for points of interest within 500 metres of it. A search starts from one of
 * six category radio buttons, each with a fixed keyword, or from every edit of the text field.
 * Results come back asynchronously to mPoiListener, which clears the map, puts the house label
 * back and draws the result overlay. Tapping a result marker starts a detail search by uid, and
 * its answer appears as an info window with name, address and distance from the house. initData
 * relies on mHouseItem having been read by initIntent, and the map view and search object follow
 * the activity lifecycle.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.StringUtil;

/**
 * 房源周边
 */
public class HouseAroundActivity extends BaseActivity {
    /**
     * Bundle key for the house detail, shared by forward, initIntent and onSaveInstanceState so
     * the value survives recreation.
     */
    private static String EXTRA_RESP = "ho";
    private HouseDetailResponse mHouseItem;
    private MapView mMvAroundmap;
    public RadioButton mRbBus;
    public RadioButton mRbMetro;
    public RadioButton mRbEat;
    public RadioButton mRbHospital;
    public RadioButton mRbBank;
    public RadioButton mRbShopping;
    /**
     * House coordinates, used as map centre, label position, search centre and origin for the
     * distance shown in info windows.
     */
    private LatLng mPoint;
    private BaiduMap mBaiduMap;
    /**
     * Created with the activity and released in onDestroy; both nearby and detail searches go
     * through this one instance.
     */
    private PoiSearch mPoiSearch = PoiSearch.newInstance();
    private EditText mInputEt;
    private OnGetPoiSearchResultListener mPoiListener;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_house_search_around;
    }

    /**
     * Builds the single listener that receives both nearby-search results and detail results, then
     * registers it on mPoiSearch.
     */
    private void initOnGetPoiSearchResultListener() {
        //初始化监听器
        mPoiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // clear removes every overlay, including the house label, so addBiaoQian must run
                // again after it or the house disappears from the map.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    mBaiduMap.clear();
                    addBiaoQian();
                    Toast.makeText(HouseAroundActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
                    return;
                }
                // Error codes other than NO_ERROR and RESULT_NOT_FOUND leave the map as it was.
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    mBaiduMap.clear();
                    addBiaoQian();
                    // The overlay is registered as marker click listener before being added so
                    // that taps reach MyPoiOverlay.onPoiClick; zoomToSpan then fits the view to
                    // all result markers.
                    PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
                    overlay.setData(poiResult);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                //获取Place详情页检索结果
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(HouseAroundActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                } else {
                    // Distance is measured from the place to the house point and shown in metres
                    // below.
                    String distance = StringUtil.getDistance(result.getLocation(), mPoint);
                    final Button button = new Button(getApplicationContext());
                    button.setBackgroundResource(R.drawable.house_map_marker_selected);
                    button.setPadding(20, 20, 20, 30);
                    button.setTextSize(14);
                    button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    String txt = result.getName() + ": " + result.getAddress();
                    // Only text longer than 20 characters goes through StringUtil.wrapLines.
                    if (txt.length() > 20)
                        txt = StringUtil.wrapLines(txt);
                    // For a distance string of "120" the second line reads "距离" + title + ":120米".
                    button.setText(txt + "\n" + "距离" + mHouseItem.title + ":" + distance + "米");
                    LatLng ll = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
                    // The third argument is the window's vertical offset from the place's
                    // position.
                    InfoWindow mInfoWindow = new InfoWindow(button, ll, -47);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
            }
        };
        // Until this runs, search results have no receiver, so it must stay in initData before any
        // search can finish.
        mPoiSearch.setOnGetPoiSearchResultListener(mPoiListener);
    }

    /**
     * Every search, whatever the keyword, is centred on the house with a 500-metre radius; results
     * arrive in onGetPoiResult.
     */
    private void nearbySearch(String txt) {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(mPoint);
        nearbySearchOption.keyword(txt);
        nearbySearchOption.radius(500);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    /**
     * 地图标签
     */
    private void addBiaoQian() {
        // The title is drawn into a TextView and turned into a bitmap, because a map marker takes
        // an icon image rather than a live view.
        TextView tv = new TextView(this);          //标签布局
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.house_map_marker_selected); //标签样式
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setText(mHouseItem.title);
        tv.setPadding(10, 10, 10, 10);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(HouseMapLayout.getBitmapFromView(tv));//调用标签布局将标签标题和样式传入数据定义类
        Bundle bu = new Bundle();
        // The marker carries an empty Bundle as extra info.
        OverlayOptions oo = new MarkerOptions().icon(bd).position(mPoint).extraInfo(bu);//MarkerOptions实现标签位置和样式的初始化
        mBaiduMap.addOverlay(oo);
    }

    @Override
    protected void initData() {
        super.initData();
        mPoint = new LatLng(mHouseItem.point_lat, mHouseItem.point_lng);
        mMvAroundmap = (MapView) findViewById(R.id.mMv_aroundmap);
        mBaiduMap = mMvAroundmap.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设置地图模式为普通地图
        mMvAroundmap.showZoomControls(false);           //隐藏缩放控件
        mBaiduMap.setTrafficEnabled(false);
        MapStatus mMapStatus = new MapStatus.Builder().target(mPoint).zoom(14).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);//改变地图状态
        addBiaoQian();
        mRbBus = (RadioButton) findViewById(R.id.radio_btn_bus);
        mRbMetro = (RadioButton) findViewById(R.id.radio_btn_metro);
        mRbEat = (RadioButton) findViewById(R.id.radio_btn_eat);
        mRbHospital = (RadioButton) findViewById(R.id.radio_btn_hospital);
        mRbBank = (RadioButton) findViewById(R.id.radio_btn_bank);
        mRbShopping = (RadioButton) findViewById(R.id.radio_btn_shopping);
        mInputEt = (EditText) findViewById(R.id.editAroundText);
        // Clicks on the six category buttons reach onClick, which maps each id to its keyword.
        setOnClickListener(mRbBus, mRbMetro, mRbEat, mRbHospital, mRbBank, mRbShopping);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Each text change fires a new search, so typing three characters sends three
            // searches.
            @Override
            public void afterTextChanged(Editable s) {
                //文本变化后按输入内容检索周边
                nearbySearch(s.toString());
            }
        });
        initOnGetPoiSearchResultListener();
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.house_locate_around);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mHouseItem = (HouseDetailResponse) bundle.getSerializable(EXTRA_RESP);
    }

    /**
     * Ids outside the six category buttons get only the base class handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.radio_btn_bus:
                nearbySearch("公交");
                break;
            case R.id.radio_btn_metro:
                nearbySearch("地铁");
                break;
            case R.id.radio_btn_eat:
                nearbySearch("餐饮");
                break;
            case R.id.radio_btn_hospital:
                nearbySearch("医院");
                break;
            case R.id.radio_btn_bank:
                nearbySearch("银行");
                break;
            case R.id.radio_btn_shopping:
                nearbySearch("购物");
                break;
        }
    }

    /**
     * The house travels inside a nested Bundle stored under EXTRA_BUNDLE, which initIntent later
     * receives.
     */
    public static void forward(Context context, HouseDetailResponse resp) {
        Intent intent = new Intent(context, HouseAroundActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_RESP, resp);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving only when present keeps a null house out of the saved state.
        if (mHouseItem != null) {
            outState.putSerializable(EXTRA_RESP, mHouseItem);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMvAroundmap.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the base class, mirroring onResume where it resumes after it.
        mMvAroundmap.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The search object is released before the map view is destroyed.
        mPoiSearch.destroy();
        mMvAroundmap.onDestroy();
        super.onDestroy();
    }

    /**
     * Result overlay whose marker taps ask for details of the tapped place.
     */
    class MyPoiOverlay extends PoiOverlay {
        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            // index is the position in the result list, so it selects the matching PoiInfo; the
            // detail result goes to onGetPoiDetailResult.
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                    .poiUid(poi.uid));
            // Returning true reports the tap as handled.
            return true;
        }
    }
}
