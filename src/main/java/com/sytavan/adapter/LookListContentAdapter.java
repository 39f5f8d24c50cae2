/*
 * Binds HouseidItem rows to onelist_adapter_layout: name, area, discount, price text, a group icon
 * driven by the eft flag, up to three tag labels and a cover image. Covers are looked up first in
 * the shared ImageLruCache. On a miss, a plain thread downloads the bytes with HttpUtil, decodes
 * them and caches the bitmap. It then posts a Message to the handler field, with the target
 * ImageView as obj, and the handler shows the bitmap or property_img on the main thread. A cover
 * url equal to the text "null" shows ic_launcher instead.
 */
package com.sytavan.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.cache.ImageLruCache;
import com.sytavan.Cont.HouseTags;
import com.sytavan.Cont.HouseidItem;
import com.sytavan.R;
import com.sytavan.utils.HttpUtil;

import java.util.List;

public class LookListContentAdapter extends BaseAdapter{
	/**
	 * Stays null until setData is called; getCount reports 0 meanwhile.
	 */
	private List<HouseidItem> mList;
	/**
	 * Holds the views of the row currently being bound and is replaced on every getView call.
	 */
	private ViewHolder holder;

	public void setData(List<HouseidItem> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.onelist_adapter_layout, null);
			holder.logView = (ImageView) convertView.findViewById(R.id.iv_log);
			holder.houseNameView = (TextView) convertView.findViewById(R.id.tv_housename);//名字
			holder.groupView = (ImageView) convertView.findViewById(R.id.iv_tuan);
			holder.lookView = (ImageView) convertView.findViewById(R.id.iv_kan);
			holder.areaView = (TextView) convertView.findViewById(R.id.tv_list_area);//位置
			holder.discoutView = (TextView) convertView.findViewById(R.id.tv_discount);//折扣
			holder.howView = (TextView) convertView.findViewById(R.id.tv_how);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);//价格
			holder.kindView = (TextView) convertView.findViewById(R.id.tv_kind);//类型
			holder.yangView = (TextView) convertView.findViewById(R.id.tv_yang);//样式
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HouseidItem mInfor = mList.get(position);
		String housename = mInfor.getHousename();
		Log.i("TAG", "housename="+housename);
		holder.discoutView.setText(mInfor.getDiscount());//得到打折
		
		// getPrice must not be null. A price of "0" shows 待售 instead of a per-square-metre figure;
		// otherwise "12000" is shown as "12000元/平".
		if (mInfor.getPrice().equals("0")) {
			holder.priceView.setText("待售");
		}else{
			holder.priceView.setText(mInfor.getPrice()+"元/平");
		}
		
		holder.areaView.setText(mInfor.getArea());//位置
		holder.houseNameView.setText(mInfor.getHousename());//楼盘名字
		
		// Only the exact text "false" hides the group icon; any other value, "null" included,
		// shows it.
		if (mInfor.getEft().equals("false")) {
			Log.i("TAG", "图片为空走了这里"+mInfor.getEft());
			holder.groupView.setVisibility(View.GONE);
		}else{
			Log.i("TAG", "图片不为空走了这里"+mInfor.getEft());
			holder.groupView.setVisibility(View.VISIBLE);
		}
		
		List<HouseTags> houseTags = mInfor.getHouseTags();
		// All three tag labels are hidden first so a recycled row never keeps the previous item's
		// tags. The branches below show only as many labels as there are tags.
		holder.kindView.setVisibility(View.GONE);
		holder.yangView.setVisibility(View.GONE);
		holder.howView.setVisibility(View.GONE);
		// houseTags must be non-null, since isEmpty is called on it directly.
		if (!houseTags.isEmpty()) {
			// With four tags only the first three are shown; with two, kind and yang show. Each
			// branch checks only the first tag for the text "null", then shows either all of its
			// labels or none.
			if (houseTags.size() >= 3) {
				String content = houseTags.get(0).getContents();
				Log.i("TAG", "contents-------+++"+content);
				if (!"null".equals(content)) {
					holder.kindView.setVisibility(View.VISIBLE);
					holder.yangView.setVisibility(View.VISIBLE);
					holder.howView.setVisibility(View.VISIBLE);
					
					holder.kindView.setText(houseTags.get(0).getContents());
					holder.yangView.setText(houseTags.get(1).getContents());
					holder.howView.setText(houseTags.get(2).getContents());
				}				
			}else if (houseTags.size() >= 2) {
				String content = houseTags.get(0).getContents();
				if (!"null".equals(content)) {
					holder.kindView.setVisibility(View.VISIBLE);
					holder.yangView.setVisibility(View.VISIBLE);
					
					holder.kindView.setText(houseTags.get(0).getContents());
					holder.yangView.setText(houseTags.get(1).getContents());
				}				
			}else if (houseTags.size() >= 1) {
				String content = houseTags.get(0).getContents();
				if (!"null".equals(content)) {
					holder.kindView.setVisibility(View.VISIBLE);
					holder.kindView.setText(houseTags.get(0).getContents());
				}
			}
		}
		
		final String picUrl = mInfor.getCoverurl();
		// picUrl must be non-null here, because equals is called on it.
		if (!picUrl.equals("null")) {
			// The url itself is the cache key, so once a cover is cached, every row with that url
			// reuses the bitmap without downloading it again.
			Bitmap bitmap = ImageLruCache.getInstance().getLruCache(picUrl);
			if (bitmap != null) {
				holder.logView.setImageBitmap(bitmap);
			}else{
				// The download runs off the UI thread. The bitmap is cached and then sent to the
				// handler with this row's ImageView, and the handler sets it on the main thread.
				final ImageView logView = holder.logView;
				new Thread(){
					@Override
					public void run() {
						byte[] loadDataFromNet = HttpUtil.loadDataFromNet(picUrl, "get");
						if (loadDataFromNet == null) {
							// No bitmap tells the handler the download failed, so it shows
							// property_img.
							Message msg = Message.obtain();
							msg.obj = logView;
							handler.sendMessage(msg);
						}else{
							Bitmap bitmap = BitmapFactory.decodeByteArray(loadDataFromNet, 0, loadDataFromNet.length);
							//存入缓存,一级缓存
							ImageLruCache.getInstance().putLruCache(picUrl, bitmap);
							
							Message msg = Message.obtain();
							msg.obj = logView;
							// The bitmap travels in the message Bundle under "bitmap", the key
							// that handleMessage reads.
							msg.getData().putParcelable("bitmap", bitmap);
							handler.sendMessage(msg);
						}
					};
				}.start();
			}
		}else{
			// A missing cover shows the launcher icon; property_img is used only when a download
			// fails.
			holder.logView.setImageResource(R.drawable.ic_launcher);
		}
		return convertView;
	}
	
	/**
	 * A Handler built with no arguments uses the Looper of the thread that constructs the adapter.
	 * The adapter must therefore be created on the main thread for handleMessage to touch views.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Failure messages carry an empty Bundle, so getParcelable returns null and the
			// placeholder branch runs.
			Bitmap bitmap = msg.getData().getParcelable("bitmap");
			if (bitmap == null) {
				((ImageView) msg.obj).setImageResource(R.drawable.property_img);
			}else{
				((ImageView) msg.obj).setImageBitmap(bitmap);
			}
		};
	};
	
	class ViewHolder{
		ImageView logView;
		ImageView groupView;
		ImageView lookView;
		TextView houseNameView;
		TextView areaView;
		TextView discoutView;
		TextView priceView;
		TextView kindView;
		TextView yangView;
		TextView howView;
	}
}
