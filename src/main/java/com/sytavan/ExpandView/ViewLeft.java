/*
 * A panel that lists price choices for a city. init starts a request for the city's price options,
 * inflates a ListView and binds it to a TextAdapter that first shows six placeholder labels. When
 * the response comes back, its tips replace the labels and its ids are appended to the list that
 * id() returns. A tap sends the row's number, counted from 1, and its label to the
 * OnSelectListener, but only when a listener is set.
 */
package com.sytavan.ExpandView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sytavan.Cont.PriceInfor;
import com.sytavan.Cont.TiaoJianInfor;
import com.sytavan.R;
import com.sytavan.TiaoJianAsy;
import com.sytavan.interf.OngetTiaoJianJson;

import java.util.ArrayList;
import java.util.List;

public class ViewLeft extends RelativeLayout implements ViewBaseAction {
	private String mValue;
	/**
	 * Six placeholder labels; the price response replaces them with its own.
	 */
	private String[] items = { "1", "2","3","4", "5", "6" };
	/**
	 * Values of the six placeholder rows, matched against mValue; a tap sends its row's number
	 * from 1, also past the sixth row.
	 */
	private final String itemsVaule[] = { "1", "2","3","4", "5", "6" };
	private TextAdapter adapter;
	private Context mContext;
	private OnSelectListener mOnSelectListener;
	private ListView mListView;
	/**
	 * Label returned by getShowText; it changes only when a tapped row or a row matching mValue
	 * replaces it.
	 */
	private String showText="价格";
	private int size;
	/**
	 * Price ids in response order, parallel to the labels; each response appends to this list
	 * without clearing it.
	 */
	private ArrayList<String> idString = new ArrayList<String>();

	public ViewLeft(Context context, AttributeSet attrs, int defStyle,String city) {
		super(context, attrs, defStyle);
	
		init(context,city);
	}

	public ViewLeft(Context context, AttributeSet attrs,String city) {
		super(context, attrs);
		init(context,city);
	}

	public ViewLeft(Context context,String city) {
		super(context);
		init(context,city);

	}
	public String getShowText() {
		return showText;
	}


	/**
	 * Shared by all three constructors, each of which passes its city through.
	 */
	private void init(Context context,String city) {
		//用来加载价格选择器的json数据
		loadPriceselector(city);
		
		mContext = context;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_distance, this, true);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_left));
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, items, R.drawable.choose_item_right,  R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		
		if (mValue != null) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(mValue)) {
					adapter.setSelectedPositionNoNotify(i);
					showText = items[i];
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// With no listener set, a tap changes nothing; for example, a tap on the third row
				// sends "3" and items[2].
				if (mOnSelectListener != null) {
					showText = items[position];
					mOnSelectListener.getValue(String.valueOf(position + 1), items[position]);
				}
			}
		});

	}

	 public List<String> id() {
			return idString;
		 
	 }
	
	private void loadPriceselector(String city) {
		String uri ="http://listings.example/interface_list_houseproperty.html?city=" + city;
		
		new TiaoJianAsy(getContext(), new OngetTiaoJianJson(){

			public void getData(TiaoJianInfor result) {
				super.getData(result);
				
				List<PriceInfor> price = result.getPrice();
				size = price.size();
				Log.i("Tag", "size="+size);
				String tips = price.get(0).getTips();
				Log.i("xxxx", "tips="+tips);
				Log.i("Tag", "tips="+tips);
				// The array is replaced rather than filled in, so its length follows the response,
				// and later taps index these new labels.
				items = new String[price.size()];
				for (int i = 0; i < price.size(); i++) {
					items[i] = price.get(i).getTips();
					idString.add(price.get(i).getId());
				}
				adapter.setItems(items);
				
			}
			
	}).execute(uri);
		
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String value, String showText);
	}

	/**
	 * show and hide do nothing for this panel.
	 */
	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

}
