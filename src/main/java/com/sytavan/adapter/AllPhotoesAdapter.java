/*
 * Shows one row per photo group, each with the group's type name above a horizontal strip of that
 * group's photos. setData must run first with the groups, an Activity context, the house id and
 * the city. For each row, getView builds a new HorizontalListViewAdapter over the group's items.
 * Tapping a photo puts the chosen item, its url, the house id and the city into an Intent, sets it
 * as result code 0 on the host Activity and finishes that Activity, so the choice goes back to the
 * screen that opened it.
 */
package com.sytavan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytavan.ItemPhotoesInfor;
import com.sytavan.PhotoesInfor;
import com.sytavan.R;
import com.sytavan.view.HorizontalListView;

import java.util.List;

/*
 * 所有户型图片
 */
public class AllPhotoesAdapter extends BaseAdapter {

	private List<PhotoesInfor> mList ;
	private Context mContext;
	private String mhouseid;
	private String mcity;
	private ViewHolder holder;
	
	private HorizontalListViewAdapter adapter;
	/**
	 * The click listener later casts mContext to Activity, so the context given here must be an
	 * Activity or a tap throws ClassCastException.
	 */
	public void setData(List<PhotoesInfor> list,Context context,String houseid,String city){
		mList = list;
		mhouseid = houseid;
		mcity = city;
		mContext = context;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Until setData supplies a list, the count is 0 and no rows are built.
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
			// The holder is kept as the convertView tag, so findViewById runs only when a row is
			// first inflated, not each time it is recycled.
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.allphotoes_adapter_layout, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.tv_nametitile);// 类型名称
			holder.listView = (HorizontalListView) convertView.findViewById(R.id.list_photoeslist);//内容

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PhotoesInfor photoesInfor = mList.get(position);
		photoesInfor.getType();
		String typename = photoesInfor.getTypename();
		holder.nameView.setText(typename);
		final List<ItemPhotoesInfor> item = photoesInfor.getItem();
		for (int i = 0; i < item.size(); i++) {
			ItemPhotoesInfor itemPhotoes = item.get(0);
		}
		// A fresh inner adapter is bound each time, so a recycled row shows only its current
		// group's photos and never the previous group's.
		adapter  = new HorizontalListViewAdapter();
		adapter.setData(item);
		adapter.notifyDataSetChanged();
		holder.listView.setAdapter(adapter);
		/*
		 * ItemOnclickListener监听
		 */
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
 
				// This position is the index inside the horizontal strip, not the outer row, and
				// item is the list captured for this row when it was bound.
				ItemPhotoesInfor itemPhotoesInfor = item.get(position);
				String url = itemPhotoesInfor.getUrl();
				/*把选中的图片返回给上一个页面*/
				Intent intent = new Intent();
				Bundle mBundle = new Bundle(); 
				mBundle.putSerializable("new", itemPhotoesInfor);
				intent.putExtras(mBundle); 
				intent.putExtra("houseid", mhouseid);
				intent.putExtra("city", mcity);
				intent.putExtra("url", url);
				((Activity)mContext).setResult(0,intent);
				((Activity) mContext).finish();
			}
		});
		return convertView;
	}
	
	
	class ViewHolder{
		TextView nameView;
		HorizontalListView listView;
	}
}
