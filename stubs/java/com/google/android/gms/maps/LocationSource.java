// Stand-in for Google Play services maps (com.google.android.gms.maps), which is not on the build:
// the interface a map uses to take positions from a location provider.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
