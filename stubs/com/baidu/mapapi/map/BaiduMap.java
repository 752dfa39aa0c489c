// Stand-in for the Baidu Map SDK's BaiduMap, the map of a MapView: it holds the status (centre and
// zoom), the markers, the info window, the user's position and the listeners the code sets, and draws
// the markers where a Web Mercator map of that status would have them. It draws no tiles. A tap on a
// marker goes to the marker click listener, elsewhere to the map click listener; a new status is
// reported to the status listener as the SDK does, after the call, on the main thread.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** Markers here are not draggable, so this listener is held and not called. */
    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The SDK's first status: the centre of Beijing at zoom 12.
    private MapStatus mStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private InfoWindow mInfoWindow;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocation;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private OnMapStatusChangeListener mStatusListener;
    private OnMarkerDragListener mMarkerDragListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    /** No tiles are drawn, so the map type changes nothing. */
    public void setMapType(int type) {
    }

    /** No tiles are drawn, so there is no traffic layer. */
    public void setTrafficEnabled(boolean enabled) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        mOverlays.add(overlay);
        invalidate();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.map = null;
        }
        mOverlays.clear();
        mInfoWindow = null;
        invalidate();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
        invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next;
        if (update.status != null) {
            MapStatus s = update.status;
            next = new MapStatus(s.target != null ? s.target : mStatus.target,
                    Float.isNaN(s.zoom) ? mStatus.zoom : Math.max(3, Math.min(21, s.zoom)));
        } else {
            double west = x(update.bounds.southwest.longitude), east = x(update.bounds.northeast.longitude);
            double north = y(update.bounds.northeast.latitude), south = y(update.bounds.southwest.latitude);
            LatLng centre = new LatLng(latitude((north + south) / 2), longitude((west + east) / 2));
            float zoom = mStatus.zoom;
            double tile = 256 * mView.getResources().getDisplayMetrics().density;
            if (mView.getWidth() > 0 && mView.getHeight() > 0 && (east > west || south > north)) {
                double scale = Math.min(mView.getWidth() / ((east - west) * tile), mView.getHeight() / ((south - north) * tile));
                zoom = (float) Math.max(3, Math.min(21, Math.floor(Math.log(scale) / Math.log(2))));
            }
            next = new MapStatus(centre, zoom);
        }
        mStatus = next;
        invalidate();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStatusListener != null) {
                    mStatusListener.onMapStatusChangeStart(next);
                    mStatusListener.onMapStatusChange(next);
                    mStatusListener.onMapStatusChangeFinish(next);
                }
            }
        });
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocation = data;
        invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        mMarkerDragListener = listener;
    }

    void invalidate() {
        mView.invalidate();
    }

    void draw(Canvas canvas) {
        for (Overlay overlay : mOverlays) {
            Marker marker = (Marker) overlay;
            if (marker.icon != null && marker.position != null && !marker.icon.bitmap.isRecycled()) {
                canvas.drawBitmap(marker.icon.bitmap, screenX(marker.position) - marker.icon.bitmap.getWidth() / 2f,
                        screenY(marker.position) - marker.icon.bitmap.getHeight(), mPaint);
            }
        }
        if (mMyLocationEnabled && mMyLocation != null) {
            LatLng at = new LatLng(mMyLocation.latitude, mMyLocation.longitude);
            float radius = 6 * mView.getResources().getDisplayMetrics().density;
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(screenX(at), screenY(at), radius * 1.4f, mPaint);
            mPaint.setColor(0xFF2A7CF6);
            canvas.drawCircle(screenX(at), screenY(at), radius, mPaint);
        }
        if (mInfoWindow != null) {
            View view = mInfoWindow.view;
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            canvas.save();
            canvas.translate(screenX(mInfoWindow.position) - view.getWidth() / 2f,
                    screenY(mInfoWindow.position) - view.getHeight() + mInfoWindow.yOffset);
            view.draw(canvas);
            canvas.restore();
        }
    }

    /** A tap at (x, y) of the view: the top marker there, else the map point. */
    void onTap(float x, float y) {
        for (int i = mOverlays.size() - 1; i >= 0; i--) {
            Marker marker = (Marker) mOverlays.get(i);
            if (marker.icon == null || marker.position == null) {
                continue;
            }
            float w = marker.icon.bitmap.getWidth(), h = marker.icon.bitmap.getHeight();
            float sx = screenX(marker.position), sy = screenY(marker.position);
            if (x >= sx - w / 2 && x <= sx + w / 2 && y >= sy - h && y <= sy) {
                if (mMarkerClickListener != null) {
                    mMarkerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mMapClickListener != null) {
            double world = worldSize();
            mMapClickListener.onMapClick(new LatLng(
                    latitude(y(mStatus.target.latitude) + (y - mView.getHeight() / 2f) / world),
                    longitude(x(mStatus.target.longitude) + (x - mView.getWidth() / 2f) / world)));
        }
    }

    private double worldSize() {
        return 256 * mView.getResources().getDisplayMetrics().density * Math.pow(2, mStatus.zoom);
    }

    private float screenX(LatLng point) {
        return (float) (mView.getWidth() / 2f + (x(point.longitude) - x(mStatus.target.longitude)) * worldSize());
    }

    private float screenY(LatLng point) {
        return (float) (mView.getHeight() / 2f + (y(point.latitude) - y(mStatus.target.latitude)) * worldSize());
    }

    // Web Mercator: longitude and latitude to [0, 1] across and down the world, and back.
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitude(double x) {
        return x * 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
