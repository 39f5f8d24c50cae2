/*
 * Shows house-style groups as rows, each with a title and a nested ListView that lists the group's
 * ItemInfor entries through a fresh AllHouseStyleAdapter. setData stores the groups together with
 * the context, house id and city, which later travel as intent extras. Tapping an entry in a
 * nested list opens HouseStyleChilderActivity. The intent carries the group's name, the entry's
 * type and bedroom id, the group size and the tapped position.
 */
package com.sytavan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytavan.AllHouseStyleAdapter;
import com.sytavan.AllHouseStyleInfor;
import com.sytavan.Cont.ItemInfor;
import com.sytavan.HouseStyleChilderActivity;
import com.sytavan.R;

import java.util.ArrayList;
import java.util.List;

public class XinFangAdapter extends BaseAdapter{

	private List<AllHouseStyleInfor> mList;
	private ViewHolder holder;
	private String mhouseid;
	private String mcity;
	private Context mContext;
	private AllHouseStyleAdapter adapter;

	public void setData(ArrayList<AllHouseStyleInfor> list, Context context,
			String houseid, String city) {
		mList = list;
		mhouseid=houseid;
		mcity=city;
		mContext=context;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 until setData has supplied a list, so the adapter can be attached before any
		// data arrives.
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.huxingstylelist_adapter, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_nametitile);
			// 小楼名字的listView
			holder.listView = (ListView) convertView
					.findViewById(R.id.list_huxinglist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AllHouseStyleInfor allHouseStyleInfor = mList.get(position);
		final String typename = allHouseStyleInfor.getTypename();
		final List<ItemInfor> item = allHouseStyleInfor.getItem();
		final int size = item.size();
		holder.nameView.setText(typename);
 // A new inner adapter is built on every bind, so a recycled row never shows the previous group's
 // items.
 adapter = new AllHouseStyleAdapter();
		adapter.setData(item);
		holder.listView.setAdapter(adapter);
		// The listener is replaced on every bind. It captures this row's item list, size and
		// typename as finals, so the extras always describe the group currently shown in the row.
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String typeid = item.get(position).getType();
				String url=item.get(position).getBedroomid();
				Intent intent = new Intent(mContext,
						HouseStyleChilderActivity.class);
				intent.putExtra("houseid", mhouseid);
				intent.putExtra("city", mcity);
				intent.putExtra("typeid", typeid);
				intent.putExtra("size", size + "");
				// Position is sent 1-based and as text: tapping the first of 4 entries sends
				// position "1" and size "4".
				intent.putExtra("position", (position + 1) + "");
				intent.putExtra("typename", typename);
				intent.putExtra("url", url);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		ListView listView;
	}
}
