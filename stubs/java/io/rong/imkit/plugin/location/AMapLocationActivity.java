// Stand-in for RongCloud IM (io.rong.*), which no registry serves:
// the location picker a chat opens; it shows the device's last known position.
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

public class AMapLocationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Location last = null;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            if (lm != null) {
                // Shows only the network provider's last fix as text; IMKit's picker shows an AMap
                // map.
                last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            last = null;
        }
        text.setText(last == null ? "无法获取位置" : last.getLatitude() + ", " + last.getLongitude());
        setContentView(text);
    }
}
