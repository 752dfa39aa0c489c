/*
 * Shows a house's evaluation sections and a map of its location, and opens driving directions from
 * the user's current position to the house. initContentView wires the views, creates the
 * controller and asks it for evaluation data; the controller answers through onLoadEval, which
 * first appends the evaluation rows and then, if the host has house details, centres the map and
 * adds a labelled marker. Tapping the marker or the location text calls navigate, which starts
 * LocService and registers LocReceiver. When the location broadcast arrives, the receiver builds a
 * directions request from that origin to mHouseDetail and opens it in the map app or a browser, so
 * mHouseDetail is the state the two paths share.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseDetailEvalController;
import com.soldatra.dalvodor.model.house.HouseDetailEvalResponse;
import com.soldatra.dalvodor.model.house.HouseDetailRequest;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.service.LocService;
import com.soldatra.dalvodor.ui.view.pinned.AbsPinnedAdapter;

import java.io.File;
import java.util.List;

public class EvalFragment extends HouseDetailAbsFragment implements HouseDetailEvalController.EvalListener {

    private LinearLayout mLayoutEval;
    private View mMapLayout;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private HouseDetailEvalController mController;
    /**
     * Set only by setData(HouseDetailResponse); LocReceiver uses it as the route destination and
     * does nothing while it is still null.
     */
    private HouseDetailResponse mHouseDetail;
    private TextView mTvAddr;
    private TextView mTvLoc;
    private TextView mTvMapPoi;

    /**
     * Created and registered on the application context on the first navigate call, kept for the
     * fragment's lifetime, and unregistered in onDestroy.
     */
    private LocReceiver mLocReceiver;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_house_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this instance and its fields, including the registered
        // receiver, across activity re-creation such as a rotation instead of being rebuilt.
        setRetainInstance(true);
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mLayoutEval = (LinearLayout) view.findViewById(R.id.layout_eval);
        mMapLayout = view.findViewById(R.id.layout_map);
        mTvMapPoi = (TextView) mMapLayout.findViewById(R.id.tv_map_poi);
        mTvAddr = (TextView) mMapLayout.findViewById(R.id.tv_exact_address);
        mTvLoc = (TextView) mMapLayout.findViewById(R.id.tv_loc);
        mMapView = (MapView) mMapLayout.findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.showZoomControls(false);
        mBaiduMap.setTrafficEnabled(false);
        // Routes taps on the nearby-places and location views to onClick below.
        setOnClickListener(mTvMapPoi, mTvLoc);
        // The listener is set before loadEval so the controller's answer reaches onLoadEval.
        mController = new HouseDetailEvalController(view.getContext());
        mController.setListener(this);
        loadEval(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mTvMapPoi) {
            // The cast requires the fragment to be hosted by HouseDetailActivity; any other host
            // throws ClassCastException here.
            HouseAroundActivity.forward(getActivity(),
                    ((HouseDetailActivity) getActivity()).getHouseDetail());
        } else if (v == mTvLoc) {
            navigate();
        }

    }

    /**
     * Sends no request while the host has no house details, so onLoadEval is never reached in that
     * case; needCache is passed through to the controller unchanged.
     */
    private void loadEval(boolean needCache) {
        if (getHouseDetail() != null) {
            HouseDetailRequest req = new HouseDetailRequest();
            req.pid = Long.valueOf(getHouseId());
            mController.loadEval(req, needCache);
        }
    }

    @Override
    public void onLoadEval(HouseDetailEvalResponse out) {
        if (out != null) {
            setData(out.list);
            if (getHouseDetail() != null) {
                setData(getHouseDetail());
            }
        }
    }

    /**
     * Centres the map on the house coordinates at zoom 15 and adds a marker drawn from a title
     * bubble stacked above a pin image. Each call adds another overlay and replaces the marker
     * click listener, then shows the map block.
     */
    public void setData(HouseDetailResponse detail) {
        mHouseDetail = detail;
        mTvAddr.setText(getString(R.string.house_exact_address, mHouseDetail.address));
        LatLng saleLoc = new LatLng(mHouseDetail.point_lat, mHouseDetail.point_lng);
        MapStatus mMapStatus = new MapStatus.Builder().target(saleLoc).zoom(15).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.house_detail_bg_marker);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(14);
        textView.setText(mHouseDetail.title);

        ImageView iv = new ImageView(getActivity());
        iv.setImageResource(R.drawable.house_detail_loc);
        // The 10 px top padding leaves a gap between the title bubble and the pin.
        iv.setPadding(0, 10, 0, 0);

        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.addView(textView);
        ll.addView(iv);

        // fromView renders the layout into a bitmap once, so later changes to these views do not
        // alter the marker.
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(ll);
        OverlayOptions oo = new MarkerOptions().icon(bd).position(saleLoc);
        mBaiduMap.addOverlay(oo);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                navigate();
                // Returning true consumes the tap, so the map does no default handling of the
                // marker click.
                return true;
            }
        });
        mMapLayout.setVisibility(detail == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The adapter is used only to inflate and bind rows; it is never attached to a list, so every
     * row is created at once with a null convertView and parent. Rows are appended to whatever
     * mLayoutEval already holds, each at full width and wrapping its content.
     */
    public void setData(List<HouseDetailEvalResponse.EvalInfo> list) {
        EvalAdapter adapter = new EvalAdapter(mLayoutEval.getContext());
        adapter.setDataList(list);
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutEval.addView(adapter.getView(i, null, null), params);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering uses the application context because registration at navigate used it; the
        // two contexts must match. A failure here is swallowed so it cannot stop destruction.
        if (mLocReceiver != null) {
            try {
                getActivity().getApplicationContext().unregisterReceiver(mLocReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * The dialog stays up until LocService broadcasts com.soldatra.ACTION_LOCATED and LocReceiver hides
     * it. One receiver object is reused across taps.
     */
    private void navigate() {
        showLoadingDialog(getString(R.string.house_detail_is_gps));

        // The service is started on every tap, while the receiver below is registered only once.
        Intent intent = new Intent(getActivity().getApplicationContext(), LocService.class);
        getActivity().startService(intent);
        if (mLocReceiver == null) {
            mLocReceiver = new LocReceiver();
            IntentFilter filter = new IntentFilter(LocService.ACTION_LOCATED);
            try {
                getActivity().getApplicationContext().registerReceiver(mLocReceiver, filter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Treats a package as installed only when its data directory exists on disk, without asking
     * the package manager.
     */
    private boolean isAppInstalled(String packageName) {
        File f = new File("/data/data/" + packageName);
        return f.exists();
    }

    /**
     * Handles the location broadcast: hides the waiting dialog and, when the house is known, opens
     * driving directions.
     */
    private class LocReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            hideLoadingDialog();
            if (mHouseDetail != null) {
                // Absent extras default to 0, giving an origin of latitude 0, longitude 0.
                double srcLat = intent.getDoubleExtra("loc.lat", 0);
                double srcLng = intent.getDoubleExtra("loc.lng", 0);
                double desLat = mHouseDetail.point_lat;
                double desLng = mHouseDetail.point_lng;
                String region = intent.getStringExtra("loc.cityName");
                // The same query string serves the app intent and the web fallback: origin from
                // the broadcast, destination from the house coordinates with the encoded house
                // title as its name, driving mode, the encoded city as region, and the encoded
                // package name as source.
                String params = String.format("direction?origin=latlng:%s,%s|name:我的位置" +
                                "&destination=latlng:%s,%s|name:%s" +
                                "&mode=driving&region=%s&src=%send", srcLat, srcLng,
                        desLat, desLng, Uri.encode(mHouseDetail.title), Uri.encode(region),
                        Uri.encode(getActivity().getPackageName()));
                // Intent.parseUri turns this intent URI into an Intent bound to the map app's
                // package with the bdapp scheme; startActivity throws when no activity can handle
                // it, which sends control to the catch below.
                String url1 = "intent://map/" + params + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                try {
                    startActivity(Intent.parseUri(url1, 0));
                } catch (Exception e) {
                    // Baidu Map app not available, fall back to the web version
                    String url2 = "http://api.map.baidu.com/" + params + "&output=html";
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                    // The chooser lets the user pick which app opens the web directions page.
                    startActivity(Intent.createChooser(it, null));
                }
            }
        }
    }

    /**
     * Binds one evaluation section per item: a title plus one label/content row per child.
     */
    private class EvalAdapter extends AbBaseAdapter<HouseDetailEvalResponse.EvalInfo> {

        public EvalAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.house_detail_eval_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            TextView tv= (TextView) convertView.findViewById(R.id.tv_title);
            LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.layout_child);
            HouseDetailEvalResponse.EvalInfo info = getItem(position);
            tv.setText(info.label);
            // Clearing first stops a reused item view from keeping the previous section's child
            // rows.
            ll.removeAllViews();
            int size = info.getChildCount();
            for (int i = 0; i < size; i++) {
                HouseDetailEvalResponse.EvalChildInfo child = info.child.get(i);
                View view = View.inflate(mContext, R.layout.house_detail_eval_child_item, null);
                TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
                TextView tvValue= (TextView) view.findViewById(R.id.tv_value);
                tvLabel.setText(child.label);
                tvValue.setText(child.content);
                ll.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Models each evaluation section as one row under its own header; position is ignored and a
     * section index outside the list yields null or a count of 0.
     */
    private class PinnedAdapter extends AbsPinnedAdapter<HouseDetailEvalResponse.EvalInfo> {

        private PinnedAdapter(Context context) {
            super(context);
        }

        @Override
        public HouseDetailEvalResponse.EvalInfo getItem(int section, int position) {
            return section < 0 || section >= getSectionCount() ? null : mDataList.get(section);
        }

        @Override
        public long getItemId(int section, int position) {
            // For example section 2, position 0 gives id 2000; ids stay distinct only while
            // position is below 1000.
            return (section * 1000) + position;
        }

        @Override
        public int getSectionCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public int getCountForSection(int section) {
            return section < 0 || section >= getSectionCount() ? 0 : 1;
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            // The item view is an empty LinearLayout showing dividers between and after its
            // children; no data is bound to it here.
            if (convertView == null) {
                LinearLayout ll = new LinearLayout(mContext);
                ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
                ll.setDividerDrawable(mContext.getResources().getDrawable(R.drawable.divider_linear));
                convertView = ll;
            }
            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            // No header view is supplied for any section.
            return null;
        }
    }
}
