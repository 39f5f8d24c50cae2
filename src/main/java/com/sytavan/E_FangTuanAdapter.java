/*
 * Binds group-buy listings to list rows, showing for each its discount, name, price, days left
 * until the end date, sign-up count, a badge, and a cover image loaded through Universal Image
 * Loader. setData replaces the list and refreshes the view; until then, getCount reports zero
 * rows. The days left are computed from today's calendar date and the end date, which is stored as
 * year, month and day separated by dots.
 */
package com.sytavan;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Calendar;
import java.util.List;

public class E_FangTuanAdapter extends BaseAdapter{
	
	private List<E_FangTuanInfor> mList;
	/**
	 * Holder of the row bound most recently; it is reassigned on every getView call.
	 */
	private ViewHolder holder;
	 
	/**
	 * The same placeholder is shown while loading, for an empty URL and on failure; images are
	 * cached in memory and on disk, with a corner radius of 0.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .cacheOnDisc(true)
	        .cacheInMemory(true)
	        .showImageForEmptyUri(R.drawable.noimg240x160)
	        .showImageOnFail(R.drawable.noimg240x160)
	        .showStubImage(R.drawable.noimg240x160)
	        .displayer(new RoundedBitmapDisplayer(0))
	        .build();

	public void setData(List<E_FangTuanInfor> list) {
		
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
		// Only today's year, month and day are kept, so the time of day does not affect the day
		// count.
		Calendar instance = Calendar.getInstance();
		int year = instance.get(Calendar.YEAR);
		int month = instance.get(Calendar.MONTH);
		int day = instance.get(Calendar.DAY_OF_MONTH);
		
		
		
		// A recycled row reuses the child views cached in its tag; only a new row is inflated and
		// looked up.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.e_fangtuan_adapter, null);
			holder.discountView = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.housenameView = (TextView) convertView.findViewById(R.id.tv_housename);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.visitView = (TextView) convertView.findViewById(R.id.tv_agree);
			holder.eftView = (ImageView) convertView.findViewById(R.id.iv_kan);
			holder.logView = (ImageView) convertView.findViewById(R.id.iv_log);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
				
			E_FangTuanInfor e_FangTuanInfor = mList.get(position);
			
			holder.discountView.setText(e_FangTuanInfor.getDiscount());
			holder.housenameView.setText(e_FangTuanInfor.getHousename());
			
			// A price of "0" shows the 一房一价 text instead of a per-square-metre price.
			if("0".equals(e_FangTuanInfor.getPrice())){
				holder.priceView.setText("一房一价");
			}else{
				holder.priceView.setText(e_FangTuanInfor.getPrice()+"元/平");
			}
			
			
			String activityenddate = e_FangTuanInfor.getActivityenddate();
			
			// The first and last dots split the end date into year, month and day; a part that is
			// not a number makes parseInt throw.
			int indexOf = activityenddate.indexOf(".");
			int lastIndexOf = activityenddate.lastIndexOf(".");
			int year2 = Integer.parseInt(activityenddate.substring(0, indexOf));
			int month2 = Integer.parseInt(activityenddate.substring(indexOf+1, lastIndexOf));
			int day2 = Integer.parseInt(activityenddate.substring(lastIndexOf+1,activityenddate.length()));
			
			// Calendar months count from 0 while the end-date month counts from 1, so one is
			// subtracted to line them up; the days left are whole calendar days.
			int allday = Math.round((new java.util.GregorianCalendar(year2, month2-1, day2).getTimeInMillis()-new java.util.GregorianCalendar(year, month, day).getTimeInMillis())/86400000f);
			
			// Rounding absorbs a one-hour daylight-saving shift: three days that are one hour
			// short give 2.96, which rounds to 3.
			holder.timeView.setText("剩余"+allday+"天");
			
			holder.visitView.setText(e_FangTuanInfor.getNumber()+"人报名");
          
			// The badge shows only for the exact text "true"; any other value, including null,
			// hides it.
			if("true".equals(e_FangTuanInfor.getKft())){
				holder.eftView.setVisibility(View.VISIBLE);
			}else{
				holder.eftView.setVisibility(View.GONE);
			}
			 ImageLoader.getInstance().displayImage(mList.get(position).getCoverurl(), holder.logView, options); 
		
		return convertView;
	}
	/**
	 * Sets the cover of the holder bound last to the message's bitmap, or to the placeholder when
	 * the bitmap is null.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Bitmap bmp = (Bitmap) msg.obj;
			if(bmp==null){
				holder.logView.setImageResource(R.drawable.noimg240x160);
			}else{
				holder.logView.setImageBitmap(bmp);
			}
		}
		
	};
	
	/**
	 * Child views of one row, stored as the row's tag so that a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView discountView;
		TextView housenameView;
		TextView priceView;
		TextView timeView;
		TextView visitView;
		ImageView eftView;
		ImageView logView;
		ImageView tuanView;
		
	}

}
