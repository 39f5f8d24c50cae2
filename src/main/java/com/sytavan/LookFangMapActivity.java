/*
 * Shows the houses of one viewing tour as markers on a Baidu map. onCreate initialises the map SDK
 * before inflating the layout that holds the MapView, then reads the house list and tour details
 * from intent extras such as those LookHouseActivity.map puts in. map() then places a marker and a
 * small ground overlay for each house. The MapView follows the activity through onResume, onPause
 * and onDestroy, and the tour id, title and city are forwarded to the list and sign-up screens.
 */
package com.sytavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.sytavan.Cont.HouseidItem;

import java.util.List;

public class LookFangMapActivity extends Activity{
	private MapView mMapView;
    private List<HouseidItem> houseidItem;
    private int m=-1;
    private String title;
    private String housetitle;
    private String kftid;
	private String city;
    private String map_x;
    private String map_y;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because inflating the MapView needs the SDK to be
		// initialised.
		SDKInitializer.initialize(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lookfangmap_activity_layout);
		Intent intent = getIntent();
		 // Unchecked cast: the extra must be a serialized List of HouseidItem, and a missing extra
		 // gives null, which map() treats as no houses.
		 houseidItem = (List<HouseidItem>) intent.getSerializableExtra("new");
		 housetitle = intent.getStringExtra("housetitle");
		 kftid = intent.getStringExtra("kftid");
		 title = intent.getStringExtra("title");
		 city = intent.getStringExtra("city");
		 map_x = intent.getStringExtra("map_x");
		 map_y = intent.getStringExtra("map_y");
		 TextView titleTextView = (TextView) findViewById(R.id.tv_look_title);
		 mMapView = (MapView) findViewById(R.id.bmapView);
		 titleTextView.setText(title);
		 map();
		 viewListener();
	}
	private void viewListener() {
		
	}
	private void map() {
		BaiduMap mMap = mMapView.getMap();
	    mMapView.showZoomControls(false);
	    mMap.setMaxAndMinZoomLevel(19.0f, 15.0f);
	    if(houseidItem != null){
	    	for(int i = 0; i < houseidItem.size(); i++){
	    		m=i;
	    		HouseidItem houseidItem2 = houseidItem.get(i);
	    		String map_x = houseidItem2.getMap_x();
	    		String map_y = houseidItem2.getMap_y();
	    		String housename = houseidItem2.getHousename();
	    		String coverurl = houseidItem2.getCoverurl();
	    		String price = houseidItem2.getPrice();
	    		String houseaddr = houseidItem2.getHouseaddr();
		        MarkerOptions options = new MarkerOptions();
		        // A null or non-numeric coordinate throws here and stops onCreate, so every house
		        // must carry numeric map_x and map_y strings.
		        double xx = Double.valueOf(map_x);
		        double yy = Double.valueOf(map_y);
		        // LatLng takes latitude first, so map_y is used as latitude and map_x as
		        // longitude; map_x "120.5" and map_y "30.2" give LatLng(30.2, 120.5).
		        LatLng point = new LatLng(yy, xx);
		        options.position(point);
		        BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.drawable.buynewhouse_map2);
		        options.icon(mark);
		        options.draggable(true).zIndex(18);
		        mMap.addOverlay(options);
		        //定义Ground显示的地理范围
		        LatLng southwest = new LatLng(yy-0.00001, xx-0.00001);
		        LatLng northeast = new LatLng(yy+0.00001, xx+0.00001);
		        LatLngBounds bounds = new LatLngBounds.Builder()
		                .include(northeast)
		                .include(southwest)
		                .build();
		        //定义Ground的显示参数对象
		        OverlayOptions ooGround = new GroundOverlayOptions()
		                .positionFromBounds(bounds)
		                .image(mark)
		                .transparency(1.0f);
		        mMap.addOverlay(ooGround);
		        // Each pass recentres the map, so after the loop the view ends on the last house
		        // in the list.
		        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
		        mMap.setMapStatus(u);
	    	}
	    }
        
	    mMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker arg0) {
				return false;
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView does not follow the activity lifecycle by itself, so resume, pause and
		// destroy are forwarded to it here.
		mMapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
	public void back(View v){
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
	/**
	 * Opens the tour's house list with the same kftid, title and city this screen was started
	 * with.
	 */
	public void tiao(View v){
		Intent intent = new Intent(this,LookListActivity.class);
		intent.putExtra("kftid", kftid);
		intent.putExtra("title", title);
		intent.putExtra("city", city);
		startActivity(intent);
	}
	public void baoming(View v){
		Intent intent = new Intent(this,BaomingActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("city", city);
		intent.putExtra("kftid", kftid);
		overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
		startActivity(intent);
	}
	  
}
