/*
 * Builds each string in mItems into a new TextView row. The row at selectedPosition gets
 * selectedDrawable and every other row gets normalDrawable. A tap first stores the row as selected
 * and redraws, then reports the position, so the highlight has moved before the listener runs.
 */
package com.sytavan.ExpandView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytavan.R;

/**
 * 筛选面板的列表适配器：每行一个文字，选中行用选中背景，点击时告诉 OnItemClickListener。
 * 行文字直接读传入的数组，数组内容换掉后重新显示的行就是新文字。
 */
public class TextAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mItems;
	private int selectedDrawable;
	private int normalDrawable;
	/**
	 * -1 matches no row, so nothing is highlighted until a tap or setSelectedPositionNoNotify.
	 */
	private int selectedPosition = -1;
	/**
	 * Applied to every row in getView. It stays 0 until setTextSize is called.
	 */
	private float textSize;
	private OnItemClickListener mOnItemClickListener;

	public TextAdapter(Context context, String[] items, int selectedDrawable, int normalDrawable) {
		mContext = context;
		mItems = items;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawable = normalDrawable;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setItems(String[] items) {
		mItems = items;
		notifyDataSetChanged();
	}

	/**
	 * Moves the highlight without a redraw, so the change shows only when the list next redraws.
	 */
	public void setSelectedPositionNoNotify(int position) {
		selectedPosition = position;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the listener below is always bound to this row's
		// own position.
		TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
		view.setText(mItems[position]);
		view.setTextSize(textSize);
		view.setBackgroundResource(position == selectedPosition ? selectedDrawable : normalDrawable);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedPosition = position;
				// Redraws every row, so the old highlight clears and this row takes
				// selectedDrawable.
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return view;
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
