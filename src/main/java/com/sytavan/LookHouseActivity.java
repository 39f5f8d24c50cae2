/*
 * Shows the current house-viewing tour for a city. onCreate reads the "city" extra, starts a
 * lookFangAsy request and binds the views. When the reply arrives, the listener fills in the
 * title, route text, place, a static map image and the list of houses, or shows a fallback view
 * when the reply is null. The static map is downloaded on a worker thread and handed to mHandler
 * on the main thread. The tour id, title and city kept from the reply are then passed on to the
 * house list, sign-up and map screens.
 */
package com.sytavan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sytavan.Cont.HouseidItem;
import com.sytavan.Cont.LookFangInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.adapter.TwoListAdapter;
import com.sytavan.interf.OnGetLookFangListener;
import com.sytavan.utils.HttpUtil;

import java.util.List;

public class LookHouseActivity extends Activity implements OnItemClickListener{
	private TextView zhutiView;
	private TextView xlView;
	private TextView timeView;
	private TextView placeView;
	private ImageView mapView;
	private ImageView telAskView;
	private ImageView baoMingView;
	/**
	 * Holds the last tour reply; map() reads its house list, so a reply must have arrived before
	 * the map button is used.
	 */
	private LookFangInfor mResult;
	private ListView listView;
	private String housetitle;
	private String kftid;
	private String title;
	private String city;
	private LinearLayout xianLayout;
	private TextView xianView;
	private String map_x;
	private String map_y;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lookhouse_activity_layout);
		Intent intent = getIntent();
		city = intent.getStringExtra("city");
		// getData only starts the request, and its callback runs on the main thread after onCreate
		// returns, so initView has already bound the views the callback touches.
		getData();
		initView();
		listView.setOnItemClickListener(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
	private void getData() {
		String kftUri = Constants.lookFangTuanUri+"?city="+city;
		new lookFangAsy(this, new OnGetLookFangListener() {
			// Kept on the listener so that a later callback on the same listener refills the
			// existing adapter instead of creating a new one.
			private TwoListAdapter twoListAdapter;

			@Override
			public void onGetLookResult(LookFangInfor result) {
				super.onGetLookResult(result);
				mResult = result;
		        if(result != null){
		        	xianLayout.setVisibility(View.VISIBLE);
		        	housetitle = result.getHousetitle();
		        	kftid = result.getKftid();
		        	title = result.getTitle();
		            zhutiView.setText(result.getTitle());
		            String special = result.getSpecial();
		            // Route lines separated by CRLF are joined with commas, so "A\r\nB" shows as
		            // "A,B"; bare "\n" breaks are left as they are.
		            if(special.contains("\r\n")){
		            	xlView.setText(special.replaceAll("\r\n", ","));
		            }else{
		            	xlView.setText(result.getSpecial());
		            }
		            
		            timeView.setText(result.getPlace());
		            final List<HouseidItem> houseidItem = result.getHouseidItem();
		            // The first house's coordinates centre the static map and are passed on to the
		            // map screen; a tour without houses has none.
		            HouseidItem firstHouse = houseidItem.isEmpty() ? new HouseidItem() : houseidItem.get(0);
		             map_x = firstHouse.getMap_x();
		             map_y = firstHouse.getMap_y();
		            // Asks the static map service for a 480 by 200 image at zoom 15, centred on
		            // map_x followed by map_y.
		            final String mapUri = Constants.jingtaiUri + "?center=" + map_x+","+map_y+"&width=480&height=200&zoom=15&marker117.272518,31.811898&markerStyles=-1,http://api.map.baidu.com/images/marker_red.png";
		            // Network access must stay off the main thread, so the bitmap is fetched on a
		            // plain thread and posted back as a what=1 message for mHandler to put into
		            // mapView.
		            new Thread(){

						@Override
						public void run() {
							Bitmap bitmap = HttpUtil.getBitmap(mapUri, "get");
							Message message = Message.obtain();
							message.what = 1;
							message.obj = bitmap;
							mHandler.sendMessage(message);
						}
		            	
		            }.start();
		            
		               if(twoListAdapter == null){
		            	twoListAdapter = new TwoListAdapter();
		            	twoListAdapter.setData(houseidItem);
		            	listView.setAdapter(twoListAdapter);
		            	}else{
		            		twoListAdapter.setData(houseidItem);
		            	}
		        }else{
		        	xianView.setVisibility(View.VISIBLE);
		        }
			}
		}).execute(kftUri);
	}
	private void initView() {
		zhutiView = (TextView) findViewById(R.id.tv_zhuti);
		xlView = (TextView) findViewById(R.id.tv_xianlu_content);
		timeView = (TextView) findViewById(R.id.tv_time);
		placeView = (TextView) findViewById(R.id.tv_place);
		mapView = (ImageView) findViewById(R.id.iv_log_map);
		listView = (ListView) findViewById(R.id.lv_list);
		xianLayout = (LinearLayout) findViewById(R.id.lookhouse_xian);
		xianView = (TextView) findViewById(R.id.tv_lookhouse_xian);
	}
	public void back(View v){
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
	public void baoming(View v){
		Intent intent = new Intent(this,BaomingActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("city", city);
		intent.putExtra("kftid", kftid);
		overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
		startActivity(intent);
	}
	/**
	 * The same string serves as the dialog title and as the number dialled; ACTION_CALL dials
	 * straight away, which needs the CALL_PHONE permission.
	 */
	public void tel(View v){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("400-000-0000,0");
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent callintent = new Intent();  
			    // 创建Intent对象    
			    callintent.setAction(Intent.ACTION_CALL);    
			    callintent.addCategory(Intent.CATEGORY_DEFAULT);    
			    callintent.setData(Uri.parse("tel:"+"400-000-0000,0"));    
			    startActivity(callintent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		builder.show();
	}
	public void list(View v){
		
	}
	/**
	 * Every row opens the same list screen for the whole tour; the tapped position is not passed
	 * on.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(this,LookListActivity.class);
		intent.putExtra("kftid", kftid);
		intent.putExtra("title", title);
		intent.putExtra("city", city);
		overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
		startActivity(intent);
	}
	public void map(View v){
		Intent intent = new Intent(this,LookFangMapActivity.class);
		intent.putExtra("housetitle", housetitle);
		intent.putExtra("kftid", kftid);
		intent.putExtra("title", title);
		intent.putExtra("city", city);
		// The house list travels as a Serializable extra, so the list and its HouseidItem elements
		// must be serializable for startActivity to succeed; LookFangMapActivity casts it back to
		// a List of HouseidItem.
		intent.putExtra("new", (java.io.Serializable) mResult.getHouseidItem());
		intent.putExtra("map_x", map_x);
		intent.putExtra("map_y", map_y);
		startActivity(intent);
	}
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch mapView; any message other than what=1 is ignored.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case 1:
				Bitmap bitmap = (Bitmap) msg.obj;
				mapView.setImageBitmap(bitmap);
				break;
			}
		}
	};
}
