/*
 * Shows one house position on a Baidu map. onCreate initialises the SDK, reads map_x and map_y
 * text from the Intent and limits zoom to levels 15 through 19. When both values are present,
 * setMap adds a custom marker and a tiny ground overlay and centres the map on them. onResume,
 * onPause and onDestroy pass these lifecycle steps on to the MapView and to StatService.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mobstat.StatService;

public class XinFangMapActivity extends Activity {
	private MapView mMapView;
	private BaiduMap mMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before setContentView, because the layout inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.xinfangmap_activity_layout);
		
		Intent intent = getIntent();
		String map_x = intent.getStringExtra("map_x");
		String map_y = intent.getStringExtra("map_y");
		mMapView = (MapView) findViewById(R.id.bmapView);

		mMap = mMapView.getMap();
		
		mMapView.showZoomControls(false);
		// The first argument is the maximum zoom level and the second the minimum.
		mMap.setMaxAndMinZoomLevel(19, 15);
		
		Log.e("qqqqqqqqq", "map_x="+map_x);
		
		// The detail JSON delivers the text "null" for an absent coordinate. If either is absent, no
		// marker is drawn and the map keeps its default position.
		if("null".equals(map_x) || "null".equals(map_y)){
			Log.e("qqqqqqqqq", "走到这里了1");
		}else {
			Log.e("qqqqqqqqq", "走到这里了2");
			setMap(map_x,map_y);
		}
	}
	private void setMap(String map_x,String map_y){
		MarkerOptions markerOptions = new MarkerOptions();
		// Both strings must be decimal text; anything else makes Double.valueOf throw, and
		// onCreate fails.
		double x = Double.valueOf(map_x);
		double y = Double.valueOf(map_y);
		
		// LatLng takes latitude first, so map_y is used as latitude and map_x as longitude.
		LatLng latLng = new LatLng(y,x);
		markerOptions.position(latLng);
		//定制图标
		BitmapDescriptor bitmapDescriptor =BitmapDescriptorFactory.fromResource(R.drawable.buynewhouse_map2);
		markerOptions.icon(bitmapDescriptor);
		//画叠加图标标识
		markerOptions.draggable(true).zIndex(14);
		mMap.addOverlay(markerOptions);
		
		
		// The bounds reach 0.00001 degrees each way. For x=120.5 and y=30.2 the corners are
		// (30.19999, 120.49999) and (30.20001, 120.50001), and the centre used below is again
		// (30.2, 120.5).
		LatLng southwest = new LatLng(y - 0.00001, x -0.00001);
		LatLng nottheast = new LatLng(y + 0.00001, x + 0.00001);
		LatLngBounds latlngBounds = new LatLngBounds.Builder().include(nottheast)
				.include(southwest).build();
		
		//实例OverlayOptions
		OverlayOptions ooGround = new GroundOverlayOptions()
		                        .positionFromBounds(latlngBounds)
		                        .image(bitmapDescriptor)
		                        .transparency(1.0f);
		        
		//添加OverlayOptions,添加即在地图上添加了一个图片图层
		mMap.addOverlay(ooGround);
		
		//改变地图状态
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latlngBounds.getCenter());
		mMap.setMapStatus(u);
	}
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The MapView needs these lifecycle calls to resume, pause and release its rendering.
		mMapView.onResume();
	}
	
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		mMapView.onPause();
	}
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
	public void back(View v){
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
}
