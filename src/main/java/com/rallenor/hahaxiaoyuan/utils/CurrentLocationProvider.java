/*
 * Feeds device positions from Android's LocationManager into a Google Maps LocationSource
 * listener. When the map activates it, the listener is stored and updates are requested from both
 * the network and GPS providers every 5 seconds with no minimum distance. The last known network
 * fix is pushed at once, and each incoming fix is forwarded to the listener. deactivate and
 * stopLocation remove the registration, and enabling a provider requests updates again.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.LocationSource;

public class CurrentLocationProvider implements LocationSource, LocationListener {
    private LocationManager mLocationManager;
    /**
     * Zero disables distance filtering, so updates are limited only by the 5-second interval.
     */
    private final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
    private final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000; // 5秒

    private LocationSource.OnLocationChangedListener listener;

    public CurrentLocationProvider(LocationManager locationManager) {
        this.mLocationManager = locationManager;
    }

    @Override
    public void activate(
            LocationSource.OnLocationChangedListener listener) {
        Log.d("CurrentLocationProvider", "activate");
        // The listener must be stored before initLocation runs, or the cached network fix pushed
        // there would be dropped.
        this.listener = listener;
        initLocation();

    }

    @Override
    public void deactivate() {
        Log.d("CurrentLocationProvider", "deactivate");
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Guards against fixes arriving while no listener has been set, for example if
        // initLocation is called before activate.
        if (listener != null) {
            listener.onLocationChanged(location);
        }
        Log.d("MapMainFragment", "更新===" + location.getProvider());
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Log.d("MapMainFragment", "onStatusChanged========" + s);
    }

    @Override
    public void onProviderEnabled(String s) {
        Log.d("MapMainFragment", "onProviderEnabled========" + s);
        // Registers again for both providers whenever either one is turned on.
        initLocation();
    }

    @Override
    public void onProviderDisabled(String s) {
        Log.d("MapMainFragment", "onProviderDisabled========" + s);

    }


    public void initLocation() {
        if (this.mLocationManager != null) {
            this.mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    UPDATE_INTERVAL_IN_MILLISECONDS,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            // Only the network provider's cached fix is pushed, giving the map a position before
            // the first fresh update arrives.
            Location location = this.mLocationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Log.d("MapMainFragment", "Network");
            if (location != null && this.listener != null) {
                this.listener.onLocationChanged(location);
            }

            this.mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    UPDATE_INTERVAL_IN_MILLISECONDS,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            Log.d("MapMainFragment", "GPS Enabled");
        }
    }

    /**
     * Removes the same registration as deactivate, but tolerates a null manager.
     */
    public void stopLocation() {
        if (this.mLocationManager != null) {
            this.mLocationManager.removeUpdates(this);
        }
    }



}
