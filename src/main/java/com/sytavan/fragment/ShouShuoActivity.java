/*
 * Runs a city-scoped house search screen: it reads the city from the launching intent, fills up to
 * six hot-house rows, shows saved search history and watches the keyword box. Each text change
 * sends a keyword request whose answer fills a suggestion list. Enter or the search row opens a
 * results screen; a suggestion or hot row opens a house detail page; a history entry opens either,
 * depending on the server's answer. History is one comma-joined string under "history" in a
 * preferences file named per city, written by Save and read newest first by get; keyword and
 * preKeyword are shared by the text watcher and the click handlers.
 */
package com.sytavan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderix.Asy.OnGetShousuo;
import com.sytavan.Cont.ShousuoInf;
import com.sytavan.Cont.Uri.Constants;
import com.sytavan.R;
import com.sytavan.XinFangPager;
import com.sytavan.adapter.KeywordShoushouAdapter;
import com.sytavan.interf.OnGetKeyWord;
import com.sytavan.view.NewFistListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜搜Activity
 * 
 */
public class ShouShuoActivity extends Activity implements OnClickListener,
		OnFocusChangeListener, OnItemClickListener {
	/**
	 * Six hot-house rows; each sou view is paired by number with the houseid field below and the
	 * llvisible row that wraps it.
	 */
	private TextView sou1View, sou2View, sou3View, sou4View, sou5View,
			sou6View, searcherTextView;
	/**
	 * Filled by getData from the hot-house answer; a row whose id was never set stays hidden, so
	 * its click can't be reached.
	 */
	private String houseid1, houseid2, houseid3, houseid4, houseid5, houseid6,
			city;
	private Intent intent = null;
	private ListView listView;
	private List<String> list = new ArrayList<String>();
	private EditText keywordText;
	private LinearLayout xiaoshiLayout, llvisible1, llvisible2, llvisible3,
			llvisible4, llvisible5, llvisible6,llhistoryLayout,sercherLayout;
	/**
	 * Latest text of the keyword box, written by the text watcher and read by the Enter handler
	 * and the history click.
	 */
	private String keyword = null;
	/**
	 * Text the watcher last handled; once the watcher has run it equals keyword, which is why the
	 * search row and Enter can pass it as "kw".
	 */
	private String preKeyword = null;
	private KeywordShoushouAdapter adapter;
	private RelativeLayout rlSearcherLayout,deletallLayout;
	private ImageView deletallImageView;
	private NewFistListView jiluListView;
	private SharedPreferences sp;
	/**
	 * Rebuilt by each get() call, newest entry first; the history list's click handler indexes
	 * into it by position, so it must match what the history adapter shows.
	 */
	private List<String> listhistory;
	/**
	 * Preferences file name built from the city, e.g. city "hf" gives "xafchistoryhf", so each
	 * city keeps its own history.
	 */
	private String historykey;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be found before listeners are attached and before any request callbacks touch
		// them, hence initView runs first; getHistoryData runs last and fills listhistory for its
		// click handler.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.shoushuo_activity_layout);
		city=getIntent().getStringExtra("city");
		historykey="xafchistory"+city;
		sp=this.getSharedPreferences(historykey, MODE_PRIVATE);
		initView();
		initListener();
		getData();
		getSearchData();
		entryTo();
		getHistoryData();
	}
	
	
	/*
	 * 获取搜索历史记录
	 */
	private void getHistoryData() {
		// An empty store reads back as a single "" entry, because splitting "" gives one empty
		// string; the check below hides the history block in that case.
		List<String> list = get();
		if (!"".equals(list.get(0)) && list.size() >= 1) {
			llhistoryLayout.setVisibility(View.VISIBLE);
			jiluListView.setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ShouShuoActivity.this,R.layout.buyfanglisttex_adapte_layout, list);
			jiluListView.setAdapter(adapter);
		}
		jiluListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The tapped text is looked up again on the server before deciding where to go.
				keyword=listhistory.get(position);
				String kwUri=Constants.keywordUri +"?city="+city+"&"+"kw="+Uri.encode(keyword);
				new KeyWordAsy(ShouShuoActivity.this, new OnGetKeyWord() {
					@Override
					public void onGetKeywordJson(
							List<KeyWordInf> result) {
						super.onGetKeywordJson(result);
						// A null or empty answer leaves the user on this screen.
						if(result!=null&&result.size()>=1){
						    if(result.size()==1){
						    	KeyWordInf keyWordInf=result.get(0);
						    	String houseid=keyWordInf.getHouseid();
						    	String housename=keyWordInf.getHousename();
						    	String name=listhistory.get(position);
						    	// A single match whose name equals the history entry exactly opens
						    	// that house's detail page directly; any other answer goes to the
						    	// results screen for the text.
						    	if(name.equals(housename)){
						    		 Intent intent = new Intent(ShouShuoActivity.this,XinFangPager.class);
			   	                     intent.putExtra("houseid", houseid);
			   	                     intent.putExtra("city", city);
			   	                     intent.putExtra("coverurl","null");
			   	                     startActivity(intent);
						    	}else{
						    		Intent intent=new Intent(ShouShuoActivity.this,SearcherChirlderActivity.class);
									intent.putExtra("city", city);
									intent.putExtra("kw", keyword);
									startActivity(intent);
						    	}
						    }else{
						    	 Intent intent = new Intent(ShouShuoActivity.this,SearcherChirlderActivity.class);
			   	                 intent.putExtra("city", city);
			   	                 intent.putExtra("kw",keyword);
			   	                 startActivity(intent);
						    }
						}
					}
				}).execute(kwUri);
			}
		});
	}

	/**
	 * 根据关键字获取数据
	 */
	private void getSearchData() {
		keywordText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, including setText("") from the clear button, which lands in
				// the empty branch below.
				keyword = keywordText.getText().toString();
				// Acts as a one-pass check: preKeyword is set to keyword at the end of the body,
				// so the loop exits after one turn. Before the first edit preKeyword is null, so
				// the first text always goes through.
				while (!keyword.equals(preKeyword)) {
					if ("".equals(keyword)) {
						listView.setVisibility(View.GONE);
						xiaoshiLayout.setVisibility(View.VISIBLE);
         			} else {
         				deletallImageView.setVisibility(View.VISIBLE);
         				// The kwflag parameter is sent only by this live-suggestion request, not
         				// by the history lookup.
         				String kwUri = Constants.keywordUri + "?city=" + city
         						+ "&" + "kw=" + Uri.encode(keyword) + "&kwflag="+"sercher";
         				// The text this request was sent for, kept so the callback can compare it
         				// with whatever keyword holds when the answer arrives.
         				final String word = keyword;
         				new KeyWordAsy(ShouShuoActivity.this,
         						new OnGetKeyWord() {
         							private List<KeyWordInf> mList;

         							@Override
         							public void onGetKeywordJson(
         									List<KeyWordInf> result) {
         								super.onGetKeywordJson(result);
         								// An answer for an older text than the one typed now is dropped.
         								if (!word.equals(keyword)) return;
         								// With no result the "search for this text" row is still
         								// shown, and the old suggestion list goes away.
         								if (result == null) {
         									listView.setVisibility(View.GONE);
         									rlSearcherLayout
         											.setVisibility(View.VISIBLE);
         									searcherTextView.setText("“" + keyword
         											+ "”");
         								} else {
         									rlSearcherLayout
         											.setVisibility(View.VISIBLE);
         									searcherTextView.setText("“" + keyword
         											+ "”");
         									xiaoshiLayout.setVisibility(View.GONE);
         									listView.setVisibility(View.VISIBLE);
         									// A fresh adapter per answer; onItemClick reads items
         									// back from this field, so it must hold the list
         									// currently on screen.
         									adapter = new KeywordShoushouAdapter();
         									adapter.setData(result);
         									listView.setAdapter(adapter);
         								}
         							}
         						}).execute(kwUri);
         			}
         			preKeyword = keyword;
         		}
         	}
        });
	}

	/*
	 * 输入文字跳转到搜索界面
	 */
	private void entryTo() {
		keywordText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter arrives as a down and an up event; acting only on ACTION_UP launches one
				// search per press.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// With nothing typed there is nothing to search for or to keep in the history.
					if (event.getAction() == KeyEvent.ACTION_UP && keyword != null && !"".equals(keyword)) {
						Intent intent = new Intent(ShouShuoActivity.this,
								SearcherChirlderActivity.class);
						intent.putExtra("city", city);
						// preKeyword equals keyword here once the text watcher has run, so the
						// same text is both searched and saved.
						intent.putExtra("kw", preKeyword);
						startActivity(intent);
						Save(keyword);
					}
					// Returning false leaves the key event unconsumed in both branches, so the box
					// still gets its default Enter handling.
					return false;
				}
				return false;
			}
		});
	}

	@SuppressWarnings("unused")
	private void keyword() {
		new Thread() {
			public void run() {
				while (true) {
					keyword = keywordText.getText().toString();
					while (!keyword.equals(preKeyword)) {
						if (!"".equals(keyword)) {
							String kwUri = Constants.keywordUri + "?city="
									+ "hf" + "&" + "kw=" + Uri.encode(keyword);
							new KeyWordAsy(ShouShuoActivity.this,
									new OnGetKeyWord() {
										@Override
										public void onGetKeywordJson(
												List<KeyWordInf> result) {
											super.onGetKeywordJson(result);
											List<String> list = new ArrayList<String>();
											for (int i = 0; i < result.size(); i++) {
												list.add(result.get(i)
														.getHousename());
											}
											ArrayAdapter<String> adapter = new ArrayAdapter<String>(
													ShouShuoActivity.this,
													android.R.layout.simple_expandable_list_item_1,
													list);
											listView.setAdapter(adapter);
										}
									}).execute(kwUri);
						}
						preKeyword = keyword;
					}
				}
			}
		}.start();
	}

	/**
	 * The clear icon and the clear-history row both route through onClick; the history list gets
	 * its own handler in getHistoryData.
	 */
	private void initListener() {
		sou1View.setOnClickListener(this);
		sou2View.setOnClickListener(this);
		sou3View.setOnClickListener(this);
		sou4View.setOnClickListener(this);
		sou5View.setOnClickListener(this);
		sou6View.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		rlSearcherLayout.setOnClickListener(this);
		deletallImageView.setOnClickListener(this);
		deletallLayout.setOnClickListener(this);
	}

	private void initView() {
		llvisible1 = ((LinearLayout) findViewById(R.id.ll_visible1));
		llvisible2 = ((LinearLayout) findViewById(R.id.ll_visible2));
		llvisible3 = ((LinearLayout) findViewById(R.id.ll_visible3));
		llvisible4 = ((LinearLayout) findViewById(R.id.ll_visible4));
		llvisible5 = ((LinearLayout) findViewById(R.id.ll_visible5));
		llvisible6 = ((LinearLayout) findViewById(R.id.ll_visible6));
		llhistoryLayout=((LinearLayout)findViewById(R.id.ll_history));
		deletallLayout=((RelativeLayout)findViewById(R.id.rl_deleteallhistory));
		deletallImageView=((ImageView)findViewById(R.id.iv_delete));
		rlSearcherLayout = (RelativeLayout) findViewById(R.id.rl_shousuo1);
		searcherTextView = (TextView) findViewById(R.id.tv_shoushoujiequ);
		sou1View = (TextView) findViewById(R.id.tv_sou1);
		sou2View = ((TextView) findViewById(R.id.tv_sou2));
		sou3View = ((TextView) findViewById(R.id.tv_sou3));
		sou4View = ((TextView) findViewById(R.id.tv_sou4));
		sou5View = ((TextView) findViewById(R.id.tv_sou5));
		sou6View = ((TextView) findViewById(R.id.tv_sou6));
		keywordText = (EditText) findViewById(R.id.ed_shousuo);
		listView = ((ListView) findViewById(R.id.shousuo_lv));
		xiaoshiLayout=(LinearLayout)findViewById(R.id.ll_xiaoshi);
		jiluListView=(NewFistListView)findViewById(R.id.lv_shuosuo);
		// Kept unfocusable so the history list doesn't take focus from the keyword box.
		jiluListView.setFocusable(false);
		sercherLayout=(LinearLayout)findViewById(R.id.ll_sercherhot);
	}

	/**
	 * Asks for this city's hot houses and fills as many rows as there are results, capped at six.
	 */
	private void getData() {
		String shousuoUri = Constants.shoushuoUri + "?city=" + city;
		new ShousuoAsy(this, new OnGetShousuo() {
			@Override
			public void getshousuo(List<ShousuoInf> result) {
				super.getshousuo(result);
				// A null answer leaves the whole hot block hidden; an empty list shows the block
				// with no rows.
				if(result!=null){
				sercherLayout.setVisibility(View.VISIBLE);
				// Anything over six is ignored. For example, 4 results set houseid1 to houseid4,
				// label rows 1 to 4 and show llvisible1 to llvisible4, leaving rows 5 and 6
				// untouched.
				if (result.size() >= 6) {
					houseid1 = result.get(0).getHouseid();
					houseid2 = result.get(1).getHouseid();
					houseid3 = result.get(2).getHouseid();
					houseid4 = result.get(3).getHouseid();
					houseid5 = result.get(4).getHouseid();
					houseid6 = result.get(5).getHouseid();
					String housename1 = result.get(0).getHousename();
					String housename2 = result.get(1).getHousename();
					String housename3 = result.get(2).getHousename();
					String housename4 = result.get(3).getHousename();
					String housename5 = result.get(4).getHousename();
					String housename6 = result.get(5).getHousename();
					sou1View.setText(housename1);
					sou2View.setText(housename2);
					sou3View.setText(housename3);
					sou4View.setText(housename4);
					sou5View.setText(housename5);
					sou6View.setText(housename6);
					llvisible1.setVisibility(View.VISIBLE);
					llvisible2.setVisibility(View.VISIBLE);
					llvisible3.setVisibility(View.VISIBLE);
					llvisible4.setVisibility(View.VISIBLE);
					llvisible5.setVisibility(View.VISIBLE);
					llvisible6.setVisibility(View.VISIBLE);

				} else if (result.size() == 5) {
					houseid1 = result.get(0).getHouseid();
					houseid2 = result.get(1).getHouseid();
					houseid3 = result.get(2).getHouseid();
					houseid4 = result.get(3).getHouseid();
					houseid5 = result.get(4).getHouseid();
					String housename1 = result.get(0).getHousename();
					String housename2 = result.get(1).getHousename();
					String housename3 = result.get(2).getHousename();
					String housename4 = result.get(3).getHousename();
					String housename5 = result.get(4).getHousename();
					sou1View.setText(housename1);
					sou2View.setText(housename2);
					sou3View.setText(housename3);
					sou4View.setText(housename4);
					sou5View.setText(housename5);
					llvisible1.setVisibility(View.VISIBLE);
					llvisible2.setVisibility(View.VISIBLE);
					llvisible3.setVisibility(View.VISIBLE);
					llvisible4.setVisibility(View.VISIBLE);
					llvisible5.setVisibility(View.VISIBLE);

				} else if (result.size() == 4) {
					houseid1 = result.get(0).getHouseid();
					houseid2 = result.get(1).getHouseid();
					houseid3 = result.get(2).getHouseid();
					houseid4 = result.get(3).getHouseid();
					String housename1 = result.get(0).getHousename();
					String housename2 = result.get(1).getHousename();
					String housename3 = result.get(2).getHousename();
					String housename4 = result.get(3).getHousename();
					sou1View.setText(housename1);
					sou2View.setText(housename2);
					sou3View.setText(housename3);
					sou4View.setText(housename4);
					llvisible1.setVisibility(View.VISIBLE);
					llvisible2.setVisibility(View.VISIBLE);
					llvisible3.setVisibility(View.VISIBLE);
					llvisible4.setVisibility(View.VISIBLE);

				} else if (result.size() == 3) {
					houseid1 = result.get(0).getHouseid();
					houseid2 = result.get(1).getHouseid();
					houseid3 = result.get(2).getHouseid();
					String housename1 = result.get(0).getHousename();
					String housename2 = result.get(1).getHousename();
					String housename3 = result.get(2).getHousename();
					sou1View.setText(housename1);
					sou2View.setText(housename2);
					sou3View.setText(housename3);
					llvisible1.setVisibility(View.VISIBLE);
					llvisible2.setVisibility(View.VISIBLE);
					llvisible3.setVisibility(View.VISIBLE);

				} else if (result.size() == 2) {
					houseid1 = result.get(0).getHouseid();
					houseid2 = result.get(1).getHouseid();
					String housename1 = result.get(0).getHousename();
					String housename2 = result.get(1).getHousename();
					sou1View.setText(housename1);
					sou2View.setText(housename2);
					llvisible1.setVisibility(View.VISIBLE);
					llvisible2.setVisibility(View.VISIBLE);

				} else if (result.size() == 1) {
					houseid1 = result.get(0).getHouseid();
					String housename1 = result.get(0).getHousename();
					sou1View.setText(housename1);
					llvisible1.setVisibility(View.VISIBLE);
				}
			}
		 }
		}).execute(shousuoUri);
	}

	/**
	 * Closes the screen and plays the reverse transition animations.
	 */
	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing the text fires the text watcher, which hides the suggestion list and shows the
		// default block; the search row and the clear icon are hidden here.
		case R.id.iv_delete:
			keywordText.setText("");
			rlSearcherLayout.setVisibility(View.GONE);
			deletallImageView.setVisibility(View.GONE);
			break;
		// Opens the results screen for the last handled text.
		case R.id.rl_shousuo1:
			Intent intent = new Intent(this, SearcherChirlderActivity.class);
			intent.putExtra("city", city);
			intent.putExtra("kw", preKeyword);
			startActivity(intent);
			break;
		// Each hot row opens the detail page for the house id stored at the same position by
		// getData; "coverurl" is passed as the literal text "null".
		case R.id.tv_sou1:
			this.intent = new Intent(this, XinFangPager.class);
			this.intent.putExtra("houseid", this.houseid1);
			this.intent.putExtra("coverurl","null");
			this.intent.putExtra("city", city);
			startActivity(this.intent);
			break;
		case R.id.tv_sou2:
			intent = new Intent(this, XinFangPager.class);
			intent.putExtra("houseid", this.houseid2);
			intent.putExtra("coverurl","null");
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		case R.id.tv_sou3:
			intent = new Intent(this, XinFangPager.class);
			intent.putExtra("houseid", this.houseid3);
			intent.putExtra("coverurl","null");
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		case R.id.tv_sou4:
			intent = new Intent(this, XinFangPager.class);
			intent.putExtra("houseid", this.houseid4);
			intent.putExtra("coverurl","null");
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		case R.id.tv_sou5:
			intent = new Intent(this, XinFangPager.class);
			intent.putExtra("houseid", this.houseid5);
			intent.putExtra("coverurl","null");
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		case R.id.tv_sou6:
			intent = new Intent(this, XinFangPager.class);
			intent.putExtra("houseid", this.houseid6);
			intent.putExtra("coverurl","null");
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		case R.id.rl_deleteallhistory:
			// Clearing the file removes the "history" entry, so the next get() returns a single
			// empty string and the block stays hidden on the next visit; here only the block is
			// hidden.
			sp.edit().clear().commit();
			llhistoryLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String keyword = keywordText.getText().toString();
		if ("null".equals(keyword)) {
			rlSearcherLayout.setVisibility(View.VISIBLE);
			searcherTextView.setText(keyword);
		} else {
			String kwUri = Constants.keywordUri + "?city=" + "hf" + "&" + "kw="
					+ Uri.encode(keyword);
			rlSearcherLayout.setVisibility(View.VISIBLE);
			searcherTextView.setText(keyword);
			new KeyWordAsy(this, new OnGetKeyWord() {
				@Override
				public void onGetKeywordJson(
						List<KeyWordInf> result) {
					super.onGetKeywordJson(result);
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < 5; i++) {
						list.add(result.get(i).getHousename());
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							ShouShuoActivity.this,
							R.layout.buyfanglisttex_adapte_layout, list);
					listView.setAdapter(adapter);
				}
			}).execute(kwUri);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Items come from the suggestion adapter built in the text watcher, so positions match the
		// latest suggestion answer.
		KeyWordInf keyWordInf = (KeyWordInf) adapter.getItem(position);
		String houseid = keyWordInf.getHouseid();
		String housename = keyWordInf.getHousename();
		list.add(housename);
		Intent intent = new Intent(this, XinFangPager.class);
		intent.putExtra("houseid", houseid);
		intent.putExtra("city", city);
		intent.putExtra("coverurl","null");
		startActivity(intent);
		// Saved after launching the detail page; the house name, not the typed text, goes into
		// history.
		Save(housename);
	}
	
	/*
	 * 保存数据
	 */
	private void Save(String key){
		// Reads the same preferences file that sp points to.
		String save_Str = this.getSharedPreferences(historykey, MODE_PRIVATE).getString("history", "");
        // Entries are joined by commas with a trailing comma, and split drops the trailing empty
        // piece, e.g. "A,B," gives ["A","B"].
        String str []=save_Str.split(",");
        for(int i=0;i<str.length;i++){
       	 // A name already present is not added again and keeps its old place; e.g. saving "B" into
       	 // "A,B," changes nothing.
       	 if(str[i].equals(key)){
       		 return;
       	 }
        }
        StringBuilder sb = new StringBuilder(save_Str);
        // Appends at the end, so "A,B," plus "C" becomes "A,B,C,". A key containing a comma is
        // read back later as several entries.
        sb.append(key+",");
        sp.edit().putString("history", sb.toString()).commit();
	}
	
	/*
	 * 获取数据
	 */
	private List<String> get(){
		 String save_Str =  sp.getString("history", "");
		 // For "A,B,C," split gives ["A","B","C"]; an empty store gives [""].
		 String str [] = save_Str.split(",");
		 listhistory= new ArrayList<String>();
		 // Walks the pieces backwards so the newest entry comes first: ["A","B","C"] becomes
		 // ["C","B","A"].
		 for(int i=str.length-1 ;i>=0 ;i --){
			 listhistory.add(str[i]);
		 }
		// Returns the field itself, so callers and the history click handler share one list.
		return listhistory;
	}

}
