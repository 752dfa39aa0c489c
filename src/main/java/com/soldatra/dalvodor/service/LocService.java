package com.soldatra.dalvodor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.location.BDLocation;

import java.util.List;

/**
 * Finds where the device is and broadcasts it once as {@code com.soldatra.ACTION_LOCATED} with
 * the extras {@code loc} (a BDLocation), {@code loc.lat}, {@code loc.lng} and, when the place has a
 * name, {@code loc.cityName};
 * then it stops. It asks the device's location providers; a device that has none, or gives no
 * fix, sends nothing.
 */
public class LocService extends Service implements LocationListener {

	public static final String ACTION_LOCATED = "com.soldatra.ACTION_LOCATED";

	private LocationManager mManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : mManager.getProviders(true)) {
				mManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		mManager.removeUpdates(this);
		Intent intent = new Intent(ACTION_LOCATED);
		intent.putExtra("loc.lat", location.getLatitude());
		intent.putExtra("loc.lng", location.getLongitude());
		BDLocation loc = new BDLocation();
		loc.setLatitude(location.getLatitude());
		loc.setLongitude(location.getLongitude());
		loc.setRadius(location.getAccuracy());
		loc.setDirection(location.getBearing());
		intent.putExtra("loc", loc);
		try {
			List<Address> list = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (list != null && !list.isEmpty()) {
				intent.putExtra("loc.cityName", list.get(0).getLocality());
			}
		} catch (Exception e) {
			// no geocoder on this device: the place goes without its name
		}
		sendBroadcast(intent);
		stopSelf();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onDestroy() {
		if (mManager != null) {
			mManager.removeUpdates(this);
		}
		super.onDestroy();
	}
}
