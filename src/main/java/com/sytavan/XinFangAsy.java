/*
 * Fetches one new-house detail in the background and hands it to an OnGetxinfangInf listener on
 * the main thread. doInBackground downloads params[0] with a GET and reads the "data" object field
 * by field into an XinFangInfor. Along the way it builds photo, floor-plan and tag lists and a
 * nested news object. onPostExecute passes the result to getResult; the result is null when the
 * download returned nothing or any JSON step failed. The instance fields hold parse state for a
 * single run only, since an AsyncTask can execute once.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.Cont.HouseBedRoom;
import com.sytavan.Cont.HouseTags;
import com.sytavan.Cont.Housephoto;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinFangAsy extends AsyncTask<String, Void, XinFangInfor>{
	//这个类的作用就是用来Get到数据，当加载成功时，告诉主线程可以显示了
	private Context mContext;
	/**
	 * onPostExecute calls this without a null check, so it must be supplied.
	 */
	private OnGetxinfangInf mListener;
	private JSONObject jsonObject;
	/**
	 * Ends up as the single floor plan on the result. It is the last entry of housebedrooms, or a
	 * fresh plan with a null url when that value is the text "null"; an empty array leaves it
	 * null.
	 */
	private HouseBedRoom bedRoom;
	private List<HouseTags> list2;
	private String[] alls;
	/**
	 * eftid and discounteft stay null when eft is the text "null". Any other eft must be an
	 * object, or getJSONObject throws and the whole result becomes null.
	 */
	private String eftid;
	private String discounteft;
	
	public XinFangAsy(Context context,OnGetxinfangInf listener){
		//传入Context和自定义的listener
		this.mContext = context;
		this.mListener = listener;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected XinFangInfor doInBackground(String... params) {
		// params[0] is the detail URL; a null byte array skips all parsing and the task returns
		// null.
		byte[] bytes = HttpUtil.loadDataFromNet(params[0], "get");
		if(bytes != null){
			// Decoded with the platform default charset.
			String s = new String(bytes);
			try {
				XinFangInfor xinFangInfor=new XinFangInfor();
				JSONObject jsonObject1=new JSONObject(s);
				// Every getString below needs its key to be present; a single missing key throws
				// JSONException and the task returns null. A JSON null value reads back as the
				// text "null", which the checks below test for.
				JSONObject object = jsonObject1.getJSONObject("data");
				
				String openingintro = object.getString("openingintro");//开盘介绍
				String price = object.getString("price");//均价
				String discount= object.getString("discount");//优惠
				String housename = object.getString("housename");//名字
				String houseaddr = object.getString("houseaddr");//地址
				String houseproperty = object.getString("houseproperty");//物业
				String housedecoration = object.getString("housedecoration");//装修情况
				String share = object.getString("share");//微信分享
				String developer = object.getString("developer");//开发商
				String housebuildtype = object.getString("housebuildtype");//建筑类型
				String propertycorp = object.getString("propertycorp");//物业公司
				String license = object.getString("license");//预售许可证
				String traffic = object.getString("traffic");//交通说明
				String parkingspace = object.getString("parkingspace");//车位数
				String parking = object.getString("parking");//车位配比
				String greenrate = object.getString("greenrate");//绿化率
				String plotratio = object.getString("plotratio");//容积率
				String propertycharge = object.getString("propertycharge");//前期物业费用
				String lease = object.getString("lease");//租期
				String schedule = object.getString("schedule");//工程进度
				String housenews = object.getString("housenews");//新房资讯
				String eft = object.getString("eft");//E分如期
				if(!"null".equals(eft)){
					JSONObject jsonObject2 = object.getJSONObject("eft");
					eftid = jsonObject2.getString("eftid");
					discounteft = jsonObject2.getString("discount");
				}
				String kft = object.getString("kft");//开分如期
				String kftdetail = object.getString("kftdetail");//开分如期详请
				String houseid = object.getString("houseid");//房子id
				String plustel = object.getString("plustel");//推广人电话
				String shoptel = object.getString("shoptel");//售楼处电话
				
				String map_x= object.getString("map_x");//地图测x
				String map_y= object.getString("map_y");//地图测y
				//creat List<Housephoto> list
				List<Housephoto> list = new ArrayList<Housephoto>();
				String housephotos = object.optString("housephoto");
				// The same "null" text test as for eft; a missing key gives "" and is skipped too. An
				// empty array adds nothing, so the photo list is always non-null.
				if(!"null".equals(housephotos) && !"".equals(housephotos)){
					JSONArray jsonArray2 = object.optJSONArray("housephoto");
					for(int i = 0; i<jsonArray2.length();i++){
						JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
						String typeid = jsonObject2.getString("typeid");
						String type = jsonObject2.getString("type");
						String num = jsonObject2.getString("num");
						String title = jsonObject2.getString("title");
						String url = jsonObject2.getString("url");
						Housephoto housephoto = new Housephoto();
						housephoto.setNum(num);
						housephoto.setTitle(title);
						housephoto.setType(type);
						housephoto.setTypeid(typeid);
						housephoto.setUrl(url);
						list.add(housephoto);
					}
				}
				List<HouseBedRoom> list3 = new ArrayList<HouseBedRoom>();
				String housebedrooms=object.optString("housebedrooms");
				// A missing key gives "" from optString, which passes this test; getJSONArray then
				// throws and the task returns null.
				if(!"null".equals(housebedrooms)){
					JSONArray jsonArray = object.getJSONArray("housebedrooms");
					for(int i = 0; i < jsonArray.length(); i++){
						// The jsonObject and bedRoom fields are reused on each pass. After the
						// loop, bedRoom is the last plan and goes to setHousebedrooms, while the
						// full list3 goes to setHousebedroomes.
						jsonObject = jsonArray.getJSONObject(i);
						bedRoom = new HouseBedRoom();
						String url1=jsonObject.getString("url");
						String room=jsonObject.getString("room");
						String name=jsonObject.getString("name");
						String toilet=jsonObject.getString("toilet");
						String hall=jsonObject.getString("hall");
						String area=jsonObject.getString("area");
						String bedroomid=jsonObject.getString("bedroomid");
						String bedtypeid=jsonObject.getString("bedtypeid");
						bedRoom.setUrl(url1);
						bedRoom.setBedtypeid(bedtypeid);
						bedRoom.setName(name);
						bedRoom.setRoom(room);
						bedRoom.setArea(area);
						bedRoom.setHall(hall);
						bedRoom.setBedroomid(bedroomid);
						bedRoom.setToilet(toilet);
						list3.add(bedRoom);
					}
				}
				else{
					// With no plans, getHousebedrooms on the result returns a non-null plan whose
					// url is null.
					bedRoom= new HouseBedRoom();
					bedRoom.setUrl(null);
				}
				list2 = new ArrayList<HouseTags>();
				String housetags = object.optString("housetags");
				// Same "null" test as for the plans; an empty array leaves list2 empty but
				// non-null.
				if(!"null".equals(housetags)){
					JSONArray jonArray = object.getJSONArray("housetags");
					for(int i = 0; i < jonArray.length(); i++){
						JSONObject jsonObject =jonArray.getJSONObject(i);
						String contents = jsonObject.getString("contents");
						String housetag_id = jsonObject.getString("housetag_id");
						HouseTags houseTags = new HouseTags();
						houseTags.setContents(contents);
						houseTags.setHousetag_id(housetag_id);
						list2.add(houseTags);
					}
				}
				// housenews holds a nested JSON object and is parsed again here. A house without news
				// sends null, and its title, content and dateline are then the text "null".
				JSONObject object2 = new JSONObject("null".equals(housenews) ? "{\"title\":null,\"content\":null,\"dateline\":null}" : housenews);
				//解析对应的新房资讯
				HouseNewsInfor houseNewsInfor = new HouseNewsInfor();
				// A missing title, content or dateline key also throws here and discards the whole
				// detail.
				String title = object2.getString("title");
				String content = object2.getString("content");
				String dateline = object2.getString("dateline");
				houseNewsInfor.setTitle(title);
				houseNewsInfor.setContent(content);
				houseNewsInfor.setDateline(dateline);
				
				xinFangInfor.setHousephoto(list);//装修实景图
				xinFangInfor.setHousebedrooms(bedRoom);//户型图
				xinFangInfor.setHousetags(list2);//服务标签
				xinFangInfor.setPlustel(plustel);//推广人电话
				xinFangInfor.setShoptel(shoptel);//售楼部电话
				xinFangInfor.setHouseid(houseid);//房子id
				xinFangInfor.setEft(eft);//E分如期
				xinFangInfor.setKft(kft);//开分如期
				xinFangInfor.setEftid(eftid);//eftid
				xinFangInfor.setEftdiscount(discounteft);//eft的折扣
				xinFangInfor.setHousenews(houseNewsInfor);//新房资讯
				xinFangInfor.setSchedule(schedule);//工程进度
				xinFangInfor.setLease(lease);//租期
				xinFangInfor.setPropertycharge(propertycharge);//前期物业费用
				xinFangInfor.setLicense(license);//预售许可证
				xinFangInfor.setTraffic(traffic);//交通
				xinFangInfor.setParkingspace(parkingspace);//车位数
				xinFangInfor.setParking(parking);//车位配比
				xinFangInfor.setGreenrate(greenrate);//绿化率
				xinFangInfor.setPlotratio(plotratio);//容积率
				xinFangInfor.setDiscount(discount);//优惠卷
				xinFangInfor.setHouseaddr(houseaddr);//地址
				xinFangInfor.setHousename(housename);//名字
				xinFangInfor.setOpeningintro(openingintro);//开盘介绍
				xinFangInfor.setPrice(price);//均价
				xinFangInfor.setHouseproperty(houseproperty);//物业
				xinFangInfor.setHousedecoration(housedecoration);//装修情况
				xinFangInfor.setShare(share);//微信分享
				xinFangInfor.setDeveloper(developer);//开发商
				xinFangInfor.setHousebuildtype(housebuildtype);//建筑类型
				xinFangInfor.setPropertycorp(propertycorp);//物业公司
				xinFangInfor.setMap_x(map_x);//经度
				xinFangInfor.setMap_y(map_y);//纬度
				xinFangInfor.setKftdetail(kftdetail);//开分如期详情
				xinFangInfor.setHousebedroomes(list3);//房子的所有户型图片
				return xinFangInfor;
			} catch (JSONException e) {
				// Any JSON failure only prints the stack trace and falls through to return null.
				e.printStackTrace();
			}
		}
		return null;
	}
	protected void onPostExecute(XinFangInfor result) {
		super.onPostExecute(result);
		// Runs on the main thread; result may be null, so the listener has to handle that case.
		mListener.getResult(result);
	}
}
