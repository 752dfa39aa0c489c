/*
 * Shows house listings on a Baidu map inside a FrameLayout, switching between two marker layers:
 * cluster markers built from each HouseMapResponse (anchor count over title) and anchor markers
 * for the individual HouseMapLevelResponse entries. Data arrives through three controller success
 * callbacks: the initial city list, search results, and the detail of one anchor that fills the
 * summary panel. The flags mShowingAnchors, mIsChange and mIsZoom, along with mDataList and
 * mLevelList, are shared by the marker, map-status and location listeners to decide which layer to
 * draw and when to swap it. initPage must run before initView, deleteParam, hideLayout or a chip
 * click, since they dereference the two search views it stores. onDestroy unregisters the location
 * receiver that construction registers.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseMapController;
import com.soldatra.dalvodor.controller.HouseMapDetailController;
import com.soldatra.dalvodor.controller.HouseMapSearchController;
import com.soldatra.dalvodor.model.house.HouseMapLevelResponse;
import com.soldatra.dalvodor.model.house.HouseMapRequest;
import com.soldatra.dalvodor.model.house.HouseMapResponse;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.service.LocService;
import com.soldatra.dalvodor.ui.MainActivity;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.HouseSearchDescView;
import com.soldatra.dalvodor.ui.view.HouseSearchPersonalView;
import com.soldatra.dalvodor.ui.view.TagView;
import com.soldatra.dalvodor.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click listener for its own buttons and filter chips and as listener for the three
 * controllers, so every result callback draws onto this view's map.
 */
public class HouseMapLayout extends FrameLayout implements View.OnClickListener, HouseMapController.HouseMapListener,
        HouseMapDetailController.HouseMapDetailListener, HouseMapSearchController.HouseMapSearchListener {
    /**
     * Decoded from the normal marker drawable in initContentView; in the shown code only its width
     * and height are read, to size mNewBmp.
     */
    private Bitmap mOldBmp = null;
    private Bitmap mNewBmp = null;
    private OverlayOptions mOverlayOptions = null;
    /**
     * Integer zoom kept alongside the map: stepped by the zoom buttons, truncated from the map's
     * float zoom after each status change, and compared with 12 in onLoadMapListSuccess to pick
     * the marker layer.
     */
    private int mZoomLevel = 12;

    /**
     * Written whenever markers are redrawn: true after initMap, a zoomed-in search result or a
     * cluster click that drew anchors; false after any cluster redraw.
     */
    private boolean mShowingAnchors = false;
    /**
     * True once anchors have replaced clusters; it blocks the zoom > 14 branch from redrawing
     * anchors and arms the zoom < 12 branch to restore clusters, which sets it back to false.
     */
    private boolean mIsChange = false;
    /**
     * Starts true and is reset to true when clusters return on zoom-out; initMap and zoomed-in
     * search results clear it, so the location receiver and the zoom > 14 branch call initMap at
     * most once between resets.
     */
    private boolean mIsZoom = true;

    /**
     * Request code handed to HouseSearchActivity.forward together with the hosting activity.
     */
    private int SEARCHKEYCODE = 0x101;

    private View mMapCommentView;

    private View mDetailView;

    /**
     * The anchor marker currently drawn with the selected icon; the next anchor click redraws it
     * with the normal icon, using the area text stored in its extras.
     */
    private Marker mLastMarker;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * While true, the next location broadcast recentres the map at zoom 16 and stores the fix in
     * DalvodorConfig; it starts true and the locate button sets it again.
     */
    private boolean isFirstLoc = true;

    private View mLayKms;

    private FlowLayout mLayoutTag;
    private View mRateLayout;

    /**
     * Registered for ACTION_LOCATED in initContentView and unregistered in onDestroy.
     */
    private LocReceiver mLocReceiver = new LocReceiver();

    private ImageView imAdd, imLess;

    private HouseMapController mHouseMapController;

    private SimpleDraweeView mPicView;
    /**
     * Map centre last set from code: the fixed starting point, or the position of a clicked
     * cluster.
     */
    private LatLng mPoint;
    private TextView tv_price, tvDesc, tvName, tvOver, mDistrictTv, mAreaTv,mLocTv;

    private HouseMapSearchController houseMapSearchController;
    private ImageView ivReal;

    /**
     * Current search filters; deleteParam nulls single fields and search replaces the whole
     * object.
     */
    public HouseMapRequest request;

    private FlowLayout ralayout_searchOptionTag;

    /**
     * Holds only the most recent descriptor built by the zoom-out cluster redraw or loadMapList;
     * onDestroy recycles that one.
     */
    private BitmapDescriptor mBitmapDescriptor;
    private TextView mRateTv;
    private RatingBar mRateRb;
    private ImageView mSearch;
    private ImageView mMap;
    private ImageView mRealIv;

    /**
     * Detail of the selected anchor; nulled on each anchor click before the request, so tapping
     * the panel before onLoadDetailSuccess arrives does nothing.
     */
    private HouseResponse mResponse;
    private HouseMapDetailController mDetailController;
    /**
     * Clusters currently drawn; each cluster marker's mIndex extra indexes into this list, so the
     * list must change only together with a redraw of the markers.
     */
    private List<HouseMapResponse> mDataList;
    /**
     * Position in mDataList of the last clicked cluster.
     */
    private int mIndex;

    /**
     * All constructors end here; the layout is inflated first because initContentView looks up its
     * children by id.
     */
    public HouseMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context);
        initContentView();
    }

    public HouseMapLayout(Context context) {
        this(context, null);
    }

    public HouseMapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attaches fragment_house_map as children of this FrameLayout (attachToRoot true), so
     * findViewById on this view finds them.
     */
    private void inflate(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_house_map, this, true);
    }

    /**
     * Runs once from the constructor and ends with initData, so every map listener is set before
     * the first list request goes out.
     */
    public void initContentView() {
        mOldBmp = BitmapFactoryInstrumentation.decodeResource(this.getContext().getResources(),
                R.drawable.house_map_marker_normal);

        mNewBmp = Bitmap.createBitmap(mOldBmp.getWidth(), mOldBmp.getHeight(), Bitmap.Config.ARGB_8888);

        // request starts with the same city_id that initData sends.
        request = new HouseMapRequest();
        request.city_id = "2";

        // Location fixes arrive as broadcasts from LocService; the receiver stays registered until
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocReceiver.ACTION_LOCATED);
        this.getContext().registerReceiver(mLocReceiver, filter);

        mHouseMapController = new HouseMapController(getContext());
        mHouseMapController.setListener(this);

        houseMapSearchController = new HouseMapSearchController(this.getContext());
        houseMapSearchController.setListener(this);

        ralayout_searchOptionTag = (FlowLayout) findViewById(R.id.ralayout_searchOptionTag);

        mLayKms = findViewById(R.id.lay_km);
        // 房源摘要布局
        mDetailView = findViewById(R.id.lay_detail);
        // Tapping the summary panel opens the detail screen once mResponse has loaded.
        mDetailView.setOnClickListener(this);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // Uses the same id as mRealIv below, so both fields reference one view.
        ivReal = (ImageView) findViewById(R.id.iv_real);
        tvDesc = (TextView) findViewById(R.id.lay_txt);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOver = (TextView) findViewById(R.id.tv_over);
        // 行政区
        mDistrictTv = (TextView) findViewById(R.id.tv_district);
        // 区域
        mAreaTv = (TextView) findViewById(R.id.tv_area);
        mRateRb = (RatingBar) findViewById(R.id.rb_rate);
        // 分数
        mRateTv = (TextView) findViewById(R.id.tv_rate);
        // 位置
        mLocTv = (TextView) findViewById(R.id.tv_loc);
        // 实勘标记
        mRealIv = (ImageView) findViewById(R.id.iv_real);
        // 分数布局
        mRateLayout = findViewById(R.id.layout_rate);
        // 标签
        mLayoutTag = (FlowLayout) findViewById(R.id.layout_tag);

        imLess = (ImageView) findViewById(R.id.im_less);
        imAdd = (ImageView) findViewById(R.id.im_add);

        imLess.setOnClickListener(this);
        imAdd.setOnClickListener(this);

        mMapCommentView = findViewById(R.id.mBtn_MapComment);
        mMapCommentView.setOnClickListener(this);

        mDetailController = new HouseMapDetailController(getContext());
        mDetailController.setListener(this);

        mMapView = (MapView) findViewById(R.id.mMv_locationmap);

        // Normal map type, with the SDK's built-in zoom controls hidden; imAdd and imLess step the
        // zoom instead.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.showZoomControls(false);
        // 关闭交通图
        mBaiduMap.setTrafficEnabled(false);

        // tvOver is measured unconstrained, laid out at its natural size and cache-enabled once
        // here, so getBitmapFromView1 can later just set text and read its drawing cache when
        // loadMapList builds anchor icons.
        tvOver.destroyDrawingCache();

        tvOver.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // 布置layout大小

        tvOver.layout(0, 0, tvOver.getMeasuredWidth(), tvOver.getMeasuredHeight());
        tvOver.setDrawingCacheEnabled(true);

        // Fixed starting centre, shown at mZoomLevel 12 until a location fix or a cluster click
        // moves the map.
        mPoint = new LatLng(32.102915, 118.802316);
        // 定义地图状态

        MapStatus mMapStatus = new MapStatus.Builder().target(mPoint).zoom(mZoomLevel).build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

        // 改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map itself closes the summary panel and blanks its description.
                mDetailView.setVisibility(View.GONE);
                tvDesc.setText("");

                System.out.println(latLng.toString());

            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // A loading toast appears at the start of each map status change.
                AbToastUtil.showToast(getContext(), R.string.common_loading);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Truncates the float zoom, e.g. 14.7 becomes 14; the branches below compare the
                // untruncated value, so 14.7 passes zoom > 14 and calls initMap(14). A zoom from
                // 12 to 14 inclusive triggers neither branch.
                mZoomLevel = (int) mapStatus.zoom;
                // 值越大,地图的显示比例越大,装下的地图就越小
                if (mapStatus.zoom < 12 && mIsChange) {
                    // Zooming out below 12 after anchors were shown rebuilds the cluster markers
                    // from mDataList, with the same view and extras as onLoadListSuccess.
                    mBaiduMap.clear();

                    mPoint = new LatLng(32.102915, 118.802316);
                    mZoomLevel = (int) mapStatus.zoom;

                    if (mDataList != null && mDataList.size() > 0) {
                        for (HouseMapResponse ho : mDataList) {
                            View parentView = LayoutInflater.from(getContext()).inflate(R.layout.map_list_item, null);
                            TextView tvNum = (TextView) parentView.findViewById(R.id.tv_top_num);
                            TextView tvArea = (TextView) parentView.findViewById(R.id.tv_bottom_txt);
                            tvNum.setText(ho.anchor_count + "");
                            tvArea.setText(ho.title);
                            parentView.setSelected(true);
                            parentView.setTag("te");
                            LatLng pt = new LatLng(ho.point_lat, ho.point_lng);

                            mBitmapDescriptor = BitmapDescriptorFactory.fromView(parentView);
                            Bundle bu = new Bundle();
                            bu.putInt("id", ho.id);
                            // indexOf gives the cluster's position, which the cluster-click branch
                            // reads back as mIndex.
                            bu.putInt("mIndex", mDataList.indexOf(ho));
                            OverlayOptions oo = new MarkerOptions().icon(mBitmapDescriptor).position(pt)
                                    .extraInfo(bu);
                            mBaiduMap.addOverlay(oo);

                        }
                        mShowingAnchors = false;
                    }
                    // Reset even when mDataList is empty, so the next zoom past 14 can switch to
                    // anchors again.
                    mIsChange = false;
                    mIsZoom = true;
                } else if (mapStatus.zoom > 14 && mIsZoom && !mIsChange) {
                    // Zooming in past 14 draws every anchor in mLevelList; mIsZoom then stays
                    // false until clusters come back. An OutOfMemoryError from building the marker
                    // bitmaps is caught and printed so it does not escape the listener.
                    try {
                        initMap((int) mapStatus.zoom);
                    } catch (OutOfMemoryError e) {
                        System.out.println(e.getMessage());
                    }

                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // 地图状态改变过程
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // mShowingAnchors tells which marker layer is on the map. When it is true, the markers are
                // anchors whose extras hold "id" and "area". When it is false, they are clusters
                // whose extras hold "id" and "mIndex". Each branch reads only its own keys.
                if (mShowingAnchors) {
                    // 重置上一个点击的点Icon
                    if (mLastMarker != null) {
                        // The previous selection is rebuilt with the normal background, taking its
                        // text from the area extra because the icon text is kept only in the
                        // marker's Bundle.
                        TextView textView = new TextView(getContext());
                        textView.setGravity(Gravity.CENTER);
                        textView.setBackgroundResource(R.drawable.house_map_marker_normal);
                        textView.setTextColor(getResources().getColor(android.R.color.white));
                        textView.setText(mLastMarker.getExtraInfo().getString("area"));
                        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(textView);
                        mLastMarker.setIcon(bd);
                    }
                    Bundle bu = marker.getExtraInfo();
                    mDetailView.setVisibility(View.VISIBLE);

                    // Selected icon: the same text on the selected background; mLastMarker is
                    // updated here so the next click can restore this marker.
                    TextView textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.house_map_marker_selected);
                    textView.setTextColor(getResources().getColor(android.R.color.white));
                    mLastMarker = marker;
                    textView.setText(bu.getString("area"));
                    BitmapDescriptor bd = BitmapDescriptorFactory.fromView(textView);
                    marker.setIcon(bd);

                    HouseMapRequest ho = new HouseMapRequest();
                    ho.pid = bu.getInt("id");
                    // Clearing mResponse keeps the panel unclickable until this anchor's detail
                    // arrives in onLoadDetailSuccess.
                    mResponse = null;
                    mDetailController.loadDetail(ho);
                } else {
                    // 解析出额外的信息
                    if (mDataList != null && mDataList.size() > 0) {
                        // The mIndex extra picks the cluster in mDataList; the map is cleared and
                        // recentred on that cluster at zoom 15 before its anchors are drawn.
                        mIndex = marker.getExtraInfo().getInt("mIndex");
                        HouseMapResponse hm = mDataList.get(mIndex);
                        List<HouseMapLevelResponse> li = hm.anchors;
                        mBaiduMap.clear();
                        mPoint = new LatLng(hm.point_lat, hm.point_lng);
                        mZoomLevel = 15;
                        MapStatus mMapStatus = new MapStatus.Builder().target(mPoint).zoom(mZoomLevel).build();
                        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                        mBaiduMap.setMapStatus(mMapStatusUpdate);
                        if (li != null && li.size() > 0) {

                            AbToastUtil.showToast(getContext(), R.string.common_loading);

                            for (HouseMapLevelResponse h : li) {
                                TextView textView = new TextView(getContext());
                                textView.setGravity(Gravity.CENTER);
                                textView.setBackgroundResource(R.drawable.house_map_marker_normal);
                                textView.setTextColor(getResources().getColor(android.R.color.white));
                                textView.setText(h.title);
                                LatLng pt = new LatLng(h.point_lat, h.point_lng);
                                // Here the icon comes from getBitmapFromView on a fresh TextView
                                // sized to its own text, not from the shared tvOver that
                                // loadMapList uses.
                                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(textView));
                                Bundle bu = new Bundle();
                                bu.putInt("id", h.id);
                                bu.putString("area", h.title);
                                OverlayOptions oo = new MarkerOptions().icon(bd).position(pt).extraInfo(bu);
                                mBaiduMap.addOverlay(oo);
                            }
                            // If the cluster has no anchors the map stays empty and
                            // mShowingAnchors keeps its false value.
                            mShowingAnchors = true;
                        }
                        // Set even with no anchors; with mIsChange true the zoom > 14 branch skips
                        // initMap, so the move to zoom 15 does not replace this cluster's anchors
                        // with every anchor in mLevelList.
                        mIsChange = true;
                    }

                }
                // Returning true reports the click as handled by this listener.
                return true;
            }
        });
        // Each drag stage shows a short toast naming its callback.
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                Toast.makeText(getContext(), "onMarkerDrag", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                Toast.makeText(getContext(), "onMarkerDragEnd", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
                Toast.makeText(getContext(), "onMarkerDragStart", Toast.LENGTH_SHORT).show();
            }
        });

        mPicView = (SimpleDraweeView) findViewById(R.id.picView);

        // Turns on the my-location layer that LocReceiver feeds, then requests the initial cluster
        // list.
        mBaiduMap.setMyLocationEnabled(true);
        initData();

    }

    /**
     * Adds one removable chip for a selected filter; tag is HouseMainFragment.PRICE, AREA or
     * PERSONAL, which deleteParam matches to know which filter to drop. It also makes the row
     * visible, and only hideLayout hides it again.
     */
    public void initTagView(HouseSearchLabelResponse label, String tag, FlowLayout layout) {
        layout.setVisibility(View.VISIBLE);
        HouseMainFragment.SearchTagView view = new HouseMainFragment.SearchTagView(this.getContext());
        view.setOnClickListener(this);
        view.setTag(tag);
        view.setText(label.label);
        layout.addView(view);
    }

    private HouseSearchPersonalView viewPersonal;
    private HouseSearchDescView viewPrice;

    /**
     * Stores the two search panels whose selected labels drive the chips; this must run before
     * initView, deleteParam, hideLayout or any chip click, all of which dereference them.
     */
    public void initPage(HouseSearchPersonalView viewPersonal, HouseSearchDescView viewPrice) {
        this.viewPrice = viewPrice;
        this.viewPersonal = viewPersonal;
        initView();
    }

    /**
     * Hides the summary panel and rebuilds the chip row from scratch, adding at most three chips
     * in the order price, area, personal.
     */
    public void initView() {
        mDetailView.setVisibility(View.GONE);
        ralayout_searchOptionTag.removeAllViews();
        if (viewPrice.selectMapLabel != null) {
            initTagView(viewPrice.selectMapLabel, HouseMainFragment.PRICE, ralayout_searchOptionTag);
        }
        if (viewPersonal.areaMapLabel != null) {
            initTagView(viewPersonal.areaMapLabel, HouseMainFragment.AREA, ralayout_searchOptionTag);
        }
        if (viewPersonal.personalMapLabel != null) {
            initTagView(viewPersonal.personalMapLabel, HouseMainFragment.PERSONAL, ralayout_searchOptionTag);
        }
    }

    /**
     * Clears both the request field and the panel's label for the chip's tag; for area and
     * personal the panel also resets its own view. A view without a tag is ignored.
     */
    public void deleteParam(View view) {
        if (view.getTag() == null) {
            return;
        }
        if (HouseMainFragment.PRICE.equals(view.getTag().toString())) {
            request.price = null;
            viewPrice.selectMapLabel = null;
        }
        if (HouseMainFragment.AREA.equals(view.getTag().toString())) {
            request.area = null;
            viewPersonal.areaMapLabel = null;
            viewPersonal.initArea();
        }
        if (HouseMainFragment.PERSONAL.equals(view.getTag().toString())) {
            request.personal = null;
            viewPersonal.personalMapLabel = null;
            viewPersonal.initPersonal();
        }
    }

    /**
     * Hides the chip row only when no filter label remains, since initView never hides it.
     */
    public void hideLayout() {
        if (viewPrice.selectMapLabel == null && viewPersonal.areaMapLabel == null
                && viewPersonal.personalMapLabel == null) {
            ralayout_searchOptionTag.setVisibility(View.GONE);
        }
    }

    /**
     * Loads clusters with a fresh request holding only city_id, separate from the request field;
     * the result arrives in onLoadListSuccess.
     */
    private void initData() {
        HouseMapRequest ho = new HouseMapRequest();
        ho.city_id = "2";
        mHouseMapController.loadList(ho);
    }

    /**
     * Renders a view that has no parent: measuring with UNSPECIFIED lets it take its natural size,
     * layout fixes that size at the origin, and the old cache is destroyed first so the returned
     * bitmap reflects the current content.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    /**
     * Relies on the view already being measured, laid out and cache-enabled, as initContentView
     * does for tvOver; it only swaps the text before reading the cache.
     */
    public static Bitmap getBitmapFromView1(TextView view, String str) {
        view.setText(str);
        return view.getDrawingCache(true);
    }

    /**
     * The fix comes back as an ACTION_LOCATED broadcast handled by LocReceiver.
     */
    private void getCurrentLocation() {
        // 启动LocService服务进行定位
        Intent intent = new Intent(getContext(), LocService.class);
        getContext().startService(intent);

    }

    @Override
    public void onClick(View v) {
        if (v == mMap) {
            ((MainActivity) getContext()).showContent();
            ((MainActivity) getContext()).switchFragment("fragment.house.list");
        } else if (v == mSearch) {
            HouseSearchActivity.forward(null, (MainActivity) getContext(), SEARCHKEYCODE);
        } else if (v == mMapCommentView) {
            // Setting isFirstLoc again makes the next fix recentre the map, not just move the
            // location dot.
            AbToastUtil.showToast(getContext(), R.string.house_detail_is_gps);
            isFirstLoc = true;
            getCurrentLocation();

        } else if (v == imAdd) {
            // Steps the zoom by one within 3 to 18, e.g. at 18 a further tap does nothing. The
            // update sets only the zoom, and the status-change listener overwrites mZoomLevel with
            // the map's truncated zoom when a change finishes.
            if (mZoomLevel < 18) {
                mZoomLevel = ++mZoomLevel;
                MapStatus mMapStatus = new MapStatus.Builder().zoom(mZoomLevel).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }

        } else if (v == imLess) {
            if (mZoomLevel > 3) {
                mZoomLevel = --mZoomLevel;
                MapStatus mMapStatus = new MapStatus.Builder().zoom(mZoomLevel).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }

        } else if (v == mDetailView) {
            if (mResponse != null) {
                HouseDetailActivity.forward(null, getContext(), mResponse);
            }
        } else if (v instanceof HouseMainFragment.SearchTagView) {
            // The filter is dropped before initView rebuilds the chips, so the tapped chip is not
            // recreated; the search then runs with the reduced request, and the row hides if no
            // chip is left.
            deleteParam(v);
            initView();
            search(request);
            hideLayout();
        }
    }

    @Override
    public void onLoadListSuccess(List<HouseMapResponse> me) {
        mDataList = me;
        if (mDataList != null && mDataList.size() > 0) {
            for (HouseMapResponse ho : mDataList) {
                View parentView = LayoutInflater.from(getContext()).inflate(R.layout.map_list_item, null);
                TextView tvNum = (TextView) parentView.findViewById(R.id.tv_top_num);
                TextView tvArea = (TextView) parentView.findViewById(R.id.tv_bottom_txt);
                tvNum.setText(ho.anchor_count + "");
                tvArea.setText(ho.title);
                parentView.setSelected(true);
                parentView.setTag("te");
                LatLng pt = new LatLng(ho.point_lat, ho.point_lng);
                BitmapDescriptor bd = BitmapDescriptorFactory.fromView(parentView);
                Bundle bu = new Bundle();
                bu.putInt("id", ho.id);
                bu.putInt("mIndex", mDataList.indexOf(ho));
                OverlayOptions oo = new MarkerOptions().icon(bd).position(pt).extraInfo(bu);
                mBaiduMap.addOverlay(oo);
                mLevelList.addAll(ho.anchors);
            }
            mShowingAnchors = false;
        }
    }

    @Override
    public void onLoadListFailure(NetworkError error) {
        // Shows a toast built from the error together with a fixed Chinese message.
        AbToastUtil.showToast(getContext(), error.getUserToast(getContext(), "加载楼盘数据失败"));
    }

    /**
     * Handles ACTION_LOCATED broadcasts that carry a BDLocation under the extra key loc; a
     * broadcast without it is ignored.
     */
    private class LocReceiver extends BroadcastReceiver {
        public static final String ACTION_LOCATED = "com.soldatra.ACTION_LOCATED";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_LOCATED.equals(intent.getAction())) {
                BDLocation bdlocation = intent.getParcelableExtra("loc");
                if (bdlocation != null) {
                    // 构造定位数据
                    MyLocationData locData = new MyLocationData.Builder().accuracy(bdlocation.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(bdlocation.getDirection()).latitude(bdlocation.getLatitude())
                            .longitude(bdlocation.getLongitude()).build();
                    // 设置定位数据
                    mBaiduMap.setMyLocationData(locData);
                    LatLng latLng = new LatLng(bdlocation.getLatitude(), bdlocation.getLongitude());
                    // Every fix moves the location dot; only the first fix after isFirstLoc was
                    // set also saves the fix to DalvodorConfig for distance labels, recentres at
                    // zoom 16 and shows mLayKms.
                    if (isFirstLoc) {
                        if (mIsZoom) {
                            // initMap draws the anchor layer first, and its cleared mIsZoom stops
                            // the zoom > 14 branch from drawing it again after the move to zoom
                            // 16.
                            initMap(mZoomLevel);
                        }
                        DalvodorConfig.islocate = true;
                        // 改变地图状态
                        DalvodorConfig.lalg = latLng;
                        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(16).build();
                        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                        mBaiduMap.setMapStatus(mMapStatusUpdate);
                        mLayKms.setVisibility(View.VISIBLE);
                        isFirstLoc = false;
                    }
                }
            }
        }

    }

    @Override
    public void onLoadDetailFailure(NetworkError error) {
        AbToastUtil.showToast(getContext(), error.getUserToast(getContext(), "加载楼盘数据失败"));
    }

    @Override
    public void onLoadDetailSuccess(HouseResponse me) {
        // mResponse is set even when me is null, which leaves the panel unclickable; otherwise
        // each panel field is refilled from the response.
        mResponse = me;
        if (me != null) {
            // 行政区
            if (!TextUtils.isEmpty(me.region)) {
                mDistrictTv.setText(getContext().getResources().getString(R.string.house_value_district, me.region));
                mDistrictTv.setVisibility(View.VISIBLE);
            } else {
                mDistrictTv.setVisibility(View.GONE);
            }
            // 板块
            mAreaTv.setText(me.area);
            // 实勘图标
            mRealIv.setVisibility(me.actual_status == 1 ? View.VISIBLE : View.INVISIBLE);
            tv_price.setText(me.price);
            // Shows the address when it is not blank, otherwise the title.
            tvDesc.setText(StringUtil.isBlank(me.address) ? me.title : me.address);
            tvName.setText(me.title);
            if(me.actual_status == 1){
                ivReal.setVisibility(View.VISIBLE);
            }
            // 位置
            if (DalvodorConfig.islocate) {
                mLocTv.setVisibility(View.VISIBLE);
                // The distance is shown only after a location fix has stored DalvodorConfig.lalg.
                mLocTv.setText(StringUtil.getKm(new LatLng(me.point_lat, me.point_lng), DalvodorConfig.lalg) + "km");
            }
           
            // 评分
            mRateRb.setRating(me.star);
            mRateTv.setText(me.star_label);
            mRateLayout.setVisibility(View.VISIBLE);
            // 标签
            int size = mLayoutTag.getChildCount();
            // Removes every tag view but the first child, e.g. with 4 children index 1 is removed
            // 3 times, leaving child 0. Blank tags are then skipped, so only non-blank labels are
            // added.
            for (int i = 1; i < size; i++) {
                mLayoutTag.removeViewAt(1);
            }
            if (me.getTagList() != null) {
                for (int i = 0; i < me.getTagList().size(); i++) {
                    TagView tv = new TagView(getContext());
                    if (me.getTagList().get(i).trim().length() > 0) {
                        tv.setText(me.getTagList().get(i));
                        mLayoutTag.addView(tv);
                    }

                }
            }
            // The thumbnail changes only when a path is present, so a house without one keeps the
            // previous picture.
            if (!StringUtil.isBlank(me.thumb_path)) {
                mPicView.setImageURL(me.thumb_path);
            }
        }
    }

    /**
     * Switches to the anchor layer at zoom zoo: clears the SDK overlays and, on API 18 and later,
     * the View overlay, draws mLevelList through loadMapList, and sets the flags so neither the
     * zoom > 14 branch nor the location receiver calls it again until zoom drops below 12.
     * mShowingAnchors becomes true even when mLevelList is empty.
     */
    public void initMap(int zoo) {
        mZoomLevel = zoo;
        mBaiduMap.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mMapView.getOverlay().clear();
        }
        if (mLevelList != null && mLevelList.size() > 0) {
            loadMapList(mLevelList);
        }

        mShowingAnchors = true;
        mIsZoom = false;
        mIsChange = true;
    }

    /**
     * onResume, onPause and onDestroy must be forwarded from the host's lifecycle, as the MapView
     * requires.
     */
    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();

    }

    /**
     * Tears down the map, recycles the last stored descriptor, empties mLevelList and unregisters
     * LocReceiver; it must be called at most once, since unregistering a receiver that is no
     * longer registered throws IllegalArgumentException.
     */
    public void onDestroy() {
        mBaiduMap.clear();
        mMapView.onDestroy();

        if (mBitmapDescriptor != null) {
            mBitmapDescriptor.recycle();
        }
        mLevelList = new ArrayList<HouseMapLevelResponse>();
        getContext().unregisterReceiver(mLocReceiver);

    }

    /**
     * Keeps the same object that chip removal will edit later; results arrive in
     * onLoadMapListSuccess.
     */
    public void search(HouseMapRequest request) {
        this.request = request;
        houseMapSearchController.loadList(request);
    }

    /**
     * Adds one anchor marker per entry, with the same id and area extras as the cluster-click path
     * plus a marker title; it does not clear the map, so callers clear it first.
     */
    public void loadMapList(List<HouseMapLevelResponse> list) {
        for (HouseMapLevelResponse h : list) {
            mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitmapFromView1(tvOver, h.title));
            LatLng pt = new LatLng(h.point_lat, h.point_lng);
            Bundle bu = new Bundle();
            bu.putInt("id", h.id);
            bu.putString("area", h.title);
            mOverlayOptions = new MarkerOptions().icon(mBitmapDescriptor).position(pt).extraInfo(bu).title(h.title);
            mBaiduMap.addOverlay(mOverlayOptions);
        }
    }

    /**
     * Flattened anchors of the clusters, the source for initMap; rebuilt by onLoadMapListSuccess,
     * appended to by onLoadListSuccess and reset by onDestroy.
     */
    private List<HouseMapLevelResponse> mLevelList = new ArrayList<HouseMapLevelResponse>();

    @Override
    public void onLoadMapListSuccess(List<HouseMapResponse> out) {
        mDataList = out;
        mBaiduMap.clear();
        if (mDataList != null && mDataList.size() > 0) {
            if (mZoomLevel <= 12) {
                mLevelList = new ArrayList<HouseMapLevelResponse>();
                for (HouseMapResponse ho : mDataList) {
                    View parentView = LayoutInflater.from(getContext()).inflate(R.layout.map_list_item, null);
                    TextView tvNum = (TextView) parentView.findViewById(R.id.tv_top_num);
                    TextView tvArea = (TextView) parentView.findViewById(R.id.tv_bottom_txt);
                    tvNum.setText(ho.anchor_count + "");
                    tvArea.setText(ho.title);
                    parentView.setSelected(true);
                    parentView.setTag("te");
                    LatLng pt = new LatLng(ho.point_lat, ho.point_lng);
                    BitmapDescriptor bd = BitmapDescriptorFactory.fromView(parentView);
                    Bundle bu = new Bundle();
                    bu.putInt("id", ho.id);
                    bu.putInt("mIndex", mDataList.indexOf(ho));
                    OverlayOptions oo = new MarkerOptions().icon(bd).position(pt).extraInfo(bu);
                    mBaiduMap.addOverlay(oo);
                    mLevelList.addAll(ho.anchors);
                }
                mShowingAnchors = false;
            } else {
                mLevelList = new ArrayList<HouseMapLevelResponse>();
                for (HouseMapResponse ho : mDataList) {
                    mLevelList.addAll(ho.anchors);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mMapView.getOverlay().clear();
                }
                loadMapList(mLevelList);
                mShowingAnchors = true;
                mIsZoom = false;
                mIsChange = true;
            }

        }
    }

    @Override
    public void onLoadMapListFailure(NetworkError error) {
        // Same toast handling as the other failure callbacks, here for a failed search.
        AbToastUtil.showToast(getContext(), error.getUserToast(getContext(), "加载楼盘数据失败"));
    }
}
