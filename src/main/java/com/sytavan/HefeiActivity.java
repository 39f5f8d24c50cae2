/*
 * Lets the user pick a city, then reopens MainActivity for it. Each button starts MainActivity
 * with a fixed city code, the Chinese city name and "tow" set to "2", then finishes this screen.
 * The on-screen back button and the hardware back key both return to MainActivity with the city
 * this screen was opened for. hefeioneButton and hefeiButton send identical values. The two init
 * methods in onCreate fill the button fields and then attach the listeners, so that order is
 * required.
 */
package com.sytavan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.baidu.mobstat.StatService;

//更改城市界面
@SuppressLint("NewApi")
public class HefeiActivity extends Activity implements OnClickListener{
	/**
	 * One field per city button; each button is handled in onClick by its view id, not through
	 * these fields.
	 */
	private Button hefeioneButton, luanButton, huainanButton, tonglingButton, chuzhouButton,
	wuhuButton, maanshanButton, suzhouButton, huaibeiButton, xuanchengButton,
	bengbuButton, chizhouButton, anqingButton, bozhouButton, fuyangButton,
	huangshanButton,hefeiButton;// 城市切换
	/**
	 * Read once in onCreate and used only when leaving through back, to reopen MainActivity for
	 * the same city.
	 */
	private String city;//存前一个界面传过来的英文城市名
	/**
	 * Shared by onClick, back and onKeyDown, each of which replaces it with a new Intent before
	 * use.
	 */
	private Intent intent = null;
	private String name;//存界面传过来的中文城市名
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hefei_activity_layout);
		
		// This local hides the intent field; the field stays null until a click or a back action
		// assigns it.
		Intent intent = getIntent();
		city = intent.getStringExtra("city");
		name = intent.getStringExtra("name");
		
		// Must run before initListener, which calls setOnClickListener on the fields filled here
		// and would throw NullPointerException on a null field.
		initView();//初始化控件
		initListener();//初始化监听
	}
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	//初始化监听
	private void initListener() {
		hefeiButton.setOnClickListener(this);
		luanButton.setOnClickListener(this);
		huainanButton.setOnClickListener(this);
		tonglingButton.setOnClickListener(this);
		chuzhouButton.setOnClickListener(this);
		wuhuButton.setOnClickListener(this);
		maanshanButton.setOnClickListener(this);
		suzhouButton.setOnClickListener(this);
		huaibeiButton.setOnClickListener(this);
		xuanchengButton.setOnClickListener(this);
		bengbuButton.setOnClickListener(this);
		chizhouButton.setOnClickListener(this);
		anqingButton.setOnClickListener(this);
		bozhouButton.setOnClickListener(this);
		fuyangButton.setOnClickListener(this);
		huangshanButton.setOnClickListener(this);
		hefeioneButton.setOnClickListener(this);
	}

	//初始化控件
	private void initView() {
		hefeioneButton = (Button) findViewById(R.id.button_hefeione);
		hefeiButton = (Button) findViewById(R.id.button_hefei);
		luanButton = (Button) findViewById(R.id.button_luan);
		huainanButton  = (Button) findViewById(R.id.button_huainan);
		tonglingButton = (Button) findViewById(R.id.button_tongling);
		chuzhouButton = (Button) findViewById(R.id.button_chuzhou);
		wuhuButton = (Button) findViewById(R.id.button_wuhu);
		maanshanButton= (Button) findViewById(R.id.button_maanshan);
		suzhouButton = (Button) findViewById(R.id.button_suzhou);
		huaibeiButton = (Button) findViewById(R.id.button_huaibei);
		xuanchengButton = (Button) findViewById(R.id.button_xuancheng);
		bengbuButton = (Button) findViewById(R.id.button_bengbu);
		chizhouButton = (Button) findViewById(R.id.button_chizhou);
		anqingButton = (Button) findViewById(R.id.button_anqing);
		bozhouButton = (Button) findViewById(R.id.button_bozhou);
		fuyangButton = (Button) findViewById(R.id.button_fuyang);
		huangshanButton = (Button) findViewById(R.id.button_huangshan);
	}
	@Override
	public void onClick(View v) {
		// Every case follows the same pattern and differs only in the city code and name; a view
		// id with no case does nothing.
		switch (v.getId()) {
		case R.id.button_hefeione:
			intent = new Intent(this,MainActivity.class);
			// Example: the hefeione button sends city "hf", tow "2" and name "合肥", the same extras
			// as the hefei button.
			intent.putExtra("city", "hf");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "合肥");
			startActivity(intent);
			// Finishing after the start takes this picker off the back stack, so backing out of
			// MainActivity does not return here.
			finish();
			break;
		case R.id.button_hefei:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("tow", "2");
			intent.putExtra("city", "hf");
			intent.putExtra("name", "合肥");
			startActivity(intent);
			finish();
			break;
		case R.id.button_luan:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "la");
			intent.putExtra("name", "六安");
			intent.putExtra("tow", "2");
			startActivity(intent);
			finish();
			break;
		case R.id.button_huainan:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "hn");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "淮南");
			startActivity(intent);
			finish();
			break;
		case R.id.button_tongling:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "tl");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "铜陵");
			startActivity(intent);
			finish();
			break;
		case R.id.button_chuzhou:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "chz");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "滁州");
			startActivity(intent);
			finish();
			break;
		case R.id.button_wuhu:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "wh");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "芜湖");
			startActivity(intent);
			finish();
			break;
		case R.id.button_maanshan:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "mas");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "马鞍山");
			startActivity(intent);
			finish();
			break;
		case R.id.button_suzhou:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "sz");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "宿州");
			startActivity(intent);
			finish();
			break;
		case R.id.button_huaibei:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "hb");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "淮北");
			startActivity(intent);
			finish();
			break;
		case R.id.button_xuancheng:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "xc");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "宣城");
			startActivity(intent);
			finish();
			break;
		case R.id.button_bengbu:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "bb");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "蚌埠");
			startActivity(intent);
			finish();
			break;
		case R.id.button_chizhou:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "cz");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "池州");
			startActivity(intent);
			finish();
			break;
		case R.id.button_anqing:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "aq");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "安庆");
			startActivity(intent);
			finish();
			break;
		case R.id.button_bozhou:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "bz");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "亳州");
			startActivity(intent);
			finish();
			break;
		case R.id.button_fuyang:
			intent = new Intent(this,MainActivity.class);
			intent.putExtra("city", "fy");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "阜阳");
			startActivity(intent);
			finish();
			break;
		case R.id.button_huangshan:
			intent  =new Intent(this,MainActivity.class);
			intent.putExtra("city", "hs");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "黄山");
			startActivity(intent);
			finish();
			break;
		}
	}
	//返回键
	public void back(View v){
		intent = new Intent(this,MainActivity.class);
		// The literal comes first, so a null city extra falls to the else branch without throwing.
		// For "hf" the name is always "合肥"; any other code is passed back with the name it arrived
		// with, which may be null if it was never sent.
		if("hf".equals(city)){
			intent.putExtra("city", "hf");
			intent.putExtra("tow", "2");
			intent.putExtra("name", "合肥");
			startActivity(intent);
			finish();
		}else{
			intent.putExtra("city", city);
			intent.putExtra("tow", "2");
			intent.putExtra("name", name);
			startActivity(intent);
			finish();
		}
		// Runs after finish in both branches so the reverse transition applies to this exit.
		overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
	}
	//按键模拟返回按键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Repeats the logic of back(View) without the transition animation; other keys skip
			// straight to the super call.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				intent = new Intent(this,MainActivity.class);
				if("hf".equals(city)){
					intent.putExtra("city", "hf");
					intent.putExtra("tow", "2");
					intent.putExtra("name", "合肥");
					startActivity(intent);
					finish();
				}else{
					intent.putExtra("city", city);
					intent.putExtra("tow", "2");
					intent.putExtra("name", name);
					startActivity(intent);
					finish();
				}
			}
			// The super result is returned for every key, including back after this screen has
			// already started MainActivity and finished.
			return super.onKeyDown(keyCode, event);
		}
}
