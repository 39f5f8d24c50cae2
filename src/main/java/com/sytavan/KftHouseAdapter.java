/*
 * Binds each tour to a list row. getView fills the title, route and place text, builds a
 * static-map URL with one marker per house, nests a TwoListAdapter list of the tour's houses, and
 * wires four click targets. The signup area starts BaomingActivity, any house entry starts
 * LookListActivity, the map starts LookFangMapActivity, and the phone area opens a call dialog.
 * setData must supply the list and the Context before rows are drawn, because getItem, getView and
 * every click use them.
 */
package com.sytavan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sytavan.Cont.HouseidItem;
import com.sytavan.Cont.LookFangInfor;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.adapter.TwoListAdapter;
import com.sytavan.view.NewFistListView;

import java.io.Serializable;
import java.util.List;

public class KftHouseAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Points at the row most recently bound; each getView call reassigns it.
	 */
	private ViewHolder holder;
	private List<LookFangInfor> mList;
	private String mcity;
	/**
	 * Sets a posted bitmap on holder's map image when what is 0, 1 or 2, which means the last
	 * bound row; other values are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bitmap bitmap;
			switch (msg.what) {
			case 0:
				bitmap = (Bitmap) msg.obj;
				holder.mapView.setImageBitmap(bitmap);
				break;
			case 1:
				bitmap = (Bitmap) msg.obj;
				holder.mapView.setImageBitmap(bitmap);
				break;
			case 2:
				bitmap = (Bitmap) msg.obj;
				holder.mapView.setImageBitmap(bitmap);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shared by every row's map image: the image is cached on disk and in memory, one placeholder
	 * covers a missing, failed or loading image, and the corners are square.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheOnDisc(true).cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.noimg240x160)
			.showImageOnFail(R.drawable.noimg240x160)
			.showStubImage(R.drawable.noimg240x160).displayer(// 设置是否圆角
					new RoundedBitmapDisplayer(0)).build();

	/**
	 * Keeps the given list by reference and asks the list view to redraw; a null list gives a
	 * count of zero.
	 */
	public void setData(List<LookFangInfor> result, String city, Context context) {
		mList = result;
		mcity = city;
		mContext = context;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no row is requested before setData.
		return null != mList ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's views in its tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView zhutiView;
		private TextView xlView;
		private TextView timeView;
		private TextView placeView;
		private ImageView mapView;
		private LinearLayout telAskView;
		private NewFistListView listView;
		private LinearLayout baoMingView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and stores its holder in the tag; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.kftlist_adapter_layout, null);
			holder.zhutiView = (TextView) convertView
					.findViewById(R.id.tv_zhuti);
			holder.xlView = (TextView) convertView
					.findViewById(R.id.tv_xianlu_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.placeView = (TextView) convertView
					.findViewById(R.id.tv_place);
			holder.mapView = (ImageView) convertView
					.findViewById(R.id.iv_log_map);
			holder.listView = (NewFistListView) convertView
					.findViewById(R.id.lv_list);
			holder.telAskView = (LinearLayout) convertView
					.findViewById(R.id.iv_telask);
			holder.baoMingView = (LinearLayout) convertView
					.findViewById(R.id.iv_baoming);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LookFangInfor lookFangInfor = mList.get(position);
		final String housetitle = lookFangInfor.getHousetitle();
		final String kftid = lookFangInfor.getKftid();
		final String title = lookFangInfor.getTitle();
		holder.zhutiView.setText(lookFangInfor.getTitle());
		String xianluString = lookFangInfor.getSpecial();
		// Line breaks in the route become commas so the route reads on one line; for example,
		// "A\r\nB" becomes "A,B".
		if (xianluString.contains("\r\n")) {
			xianluString = xianluString.replaceAll("\r\n", ",");
			holder.xlView.setText(xianluString);
		} else {
			holder.xlView.setText(xianluString);
		}
		holder.timeView.setText(lookFangInfor.getPlace());
		// Requests a fixed 1020x540 map at zoom 12; the markers are appended below.
		String mUri = Constants.jingtaiUri + "?width=1020&height=540&zoom=12"+ "&markers=";
		final List<HouseidItem> houseidItem = lookFangInfor.getHouseidItem();
		
		if (null != houseidItem) {
			// Each house adds "x,y", and every house but the last also adds "|"; for example, two
			// houses give markers=x1,y1|x2,y2.
			for (int i = 0; i < houseidItem.size(); i++) {
				HouseidItem houseidItem2 = houseidItem.get(i);
				String map_x = houseidItem2.getMap_x();
				String map_y = houseidItem2.getMap_y();
				if (i != houseidItem.size() -1) {
					String xy = map_x + "," + map_y + "|"; 
					mUri = mUri+xy;
				} else {
					String xy = map_x + "," + map_y;
					mUri = mUri +xy;
				}
			}
		}
		// The first house centres the map screen; a tour without house items has none. The list
		// itself is never null, as KftListAsy sets one for every tour.
		HouseidItem firstHouse = houseidItem.isEmpty() ? new HouseidItem() : houseidItem.get(0);
		// Kept as finals so that the map click below can pass them to the map screen.
		final String map_x = firstHouse.getMap_x();
		final String map_y = firstHouse.getMap_y();
		ImageLoader.getInstance().displayImage(mUri, holder.mapView, options);
		// Each bind builds a new adapter that fills the nested list with this tour's houses.
		TwoListAdapter twoListAdapter = new TwoListAdapter();
		twoListAdapter.setData(houseidItem);
		holder.listView.setAdapter(twoListAdapter);
		// The listeners are created anew on each bind and capture this row's values, so a recycled
		// row opens the tour it now shows.
		holder.baoMingView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, BaomingActivity.class);
				i.putExtra("title", title);
				i.putExtra("city", mcity);
				i.putExtra("kftid", kftid);
				mContext.startActivity(i);
			}
		});
		// Every entry opens the same tour's house list, whichever entry is tapped.
		holder.listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(mContext,
								LookListActivity.class);
						intent.putExtra("kftid", kftid);
						intent.putExtra("title", title);
						intent.putExtra("city", mcity);
						mContext.startActivity(intent);
					}
				});
		holder.mapView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LookFangMapActivity.class);
				intent.putExtra("housetitle", housetitle);
				intent.putExtra("kftid", kftid);
				intent.putExtra("title", title);
				intent.putExtra("city", mcity);
				// The house list goes through the Intent as a Serializable extra under "new".
				intent.putExtra("new", (Serializable) houseidItem);
				intent.putExtra("map_x", map_x);
				intent.putExtra("map_y", map_y);
				mContext.startActivity(intent);
			}
		});
		holder.telAskView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the phone area first asks for confirmation. Only the positive button
				// places the call; the negative button just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("400-000-0000,0");
				builder.setPositiveButton("呼叫",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_CALL);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								// Dials the same number that the dialog title shows.
								intent.setData(Uri.parse("tel:400-000-0000,0"));
								mContext.startActivity(intent);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			}
		});
		return convertView;
	}
}
