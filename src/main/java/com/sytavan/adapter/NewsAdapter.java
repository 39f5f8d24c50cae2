/*
 * Fills each reused row from a NewsInfor and loads the row's picture from ImageLruCache, or on a
 * new thread when the cache has no bitmap. setData must run before the list is shown, because
 * getView needs the context to inflate rows and the handler to report downloads.
 */
package com.sytavan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.cache.ImageLruCache;
import com.sytavan.Cont.NewsInfor;
import com.sytavan.R;
import com.sytavan.XinFangPager;
import com.sytavan.utils.HttpUtil;

import java.util.List;

/**
 * 资讯列表：标题、摘要、日期和图片。图片的地址作为ImageView的tag，
 * 下载后发给handler（what=1，"TAG"=地址，obj=图片），由列表按tag找到ImageView
 */
public class NewsAdapter extends BaseAdapter {
	private List<NewsInfor> mList;
	private Context mContext;
	private Handler mHandler;
	/**
	 * One holder field is shared across calls, and each getView points it at the current row
	 * before using it.
	 */
	private ViewHolder holder;

	public void setData(List<NewsInfor> list, Context context, Handler handler) {
		mList = list;
		mContext = context;
		mHandler = handler;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.news_adapter_layout, null);
			holder.logView = (ImageView) convertView.findViewById(R.id.iv_news_log);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_contents);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// inputtime must be numeric text, because Long.parseLong throws NumberFormatException on
		// null or other text when the date is set below.
		NewsInfor infor = mList.get(position);
		holder.titleView.setText(infor.getTitle());
		holder.contentView.setText(infor.getDescription());
		//inputtime是秒
		holder.timeView.setText(XinFangPager.getDateToString(Long.parseLong(infor.getInputtime()) * 1000));

		final String thumb = infor.getThumb();
		// The tag records which address this row now wants, so a download that finishes late for a
		// recycled row can be told apart from the current one.
		holder.logView.setTag(thumb);
		Bitmap bitmap = ImageLruCache.getInstance().getLruCache(thumb);
		if (bitmap != null) {
			holder.logView.setImageBitmap(bitmap);
		} else {
			// The placeholder shows at once, so a recycled row never keeps the previous picture
			// while the download runs.
			holder.logView.setImageResource(R.drawable.noimg120x120);
			// The download runs off the calling thread, and the result goes back through mHandler
			// because a view may only be changed on the thread that created it.
			new Thread() {
				@Override
				public void run() {
					Bitmap bitmap = HttpUtil.getBitmap(thumb, "get");
					// When the download gives null, nothing is sent, so the row keeps its
					// placeholder.
					if (bitmap != null) {
						// The bitmap is cached before the message is sent, so the next getView for
						// this address finds it without downloading.
						ImageLruCache.getInstance().putLruCache(thumb, bitmap);
						Message msg = Message.obtain();
						msg.what = 1;
						Bundle data = new Bundle();
						data.putString("TAG", thumb);
						msg.setData(data);
						msg.obj = bitmap;
						mHandler.sendMessage(msg);
					}
				}
			}.start();
		}
		return convertView;
	}

	class ViewHolder {
		ImageView logView;
		TextView titleView;
		TextView contentView;
		TextView timeView;
	}
}
