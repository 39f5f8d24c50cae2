// Stand-in for the Baidu location SDK (a device): hands on android.location.LocationManager's last known location.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
