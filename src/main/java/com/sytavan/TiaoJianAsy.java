/*
 * Downloads the search filter options and builds one TiaoJianInfor from the "data" object of the
 * reply. That object holds bedroom types under keys "1" to "8" and lists of price ranges,
 * decoration types and tags. It also holds areas, each with an optional nested list of business
 * zones. doInBackground returns null when no bytes come back or any part fails to parse.
 * onPostExecute hands the result, or null, to the listener on the main thread.
 */
package com.sytavan;

import android.content.Context;
import android.os.AsyncTask;

import com.sytavan.Cont.AreaInfor;
import com.sytavan.Cont.Bedroomtype;
import com.sytavan.Cont.Bzone;
import com.sytavan.Cont.Decoration;
import com.sytavan.Cont.PriceInfor;
import com.sytavan.Cont.TagsInfor;
import com.sytavan.Cont.TiaoJianInfor;
import com.sytavan.interf.OngetTiaoJianJson;
import com.sytavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索的条件
 */
public class TiaoJianAsy extends AsyncTask<String,Void, TiaoJianInfor> {

	private OngetTiaoJianJson  mListener;
	private Context mContext;

	public TiaoJianAsy(Context context,OngetTiaoJianJson listener) {
		mContext=context;
		mListener = listener;
	}

	@Override
	protected TiaoJianInfor  doInBackground(String... params) {
		// Only params[0] is used, as a GET URL. A null reply skips parsing and falls through to
		// the final return null.
		byte[] byte1 = HttpUtil.loadDataFromNet(params[0], "get");
		if(byte1!=null){
			// The bytes are decoded with the platform default charset.
			String  jsonString=new String(byte1);
			// The result object is filled only at the end, after every section has parsed. A
			// JSONException anywhere drops it.
			TiaoJianInfor  inforAsy=new TiaoJianInfor  ();
			try {
				JSONObject     jsonObject1=new JSONObject(jsonString);
				JSONObject  jsonObjectData=jsonObject1.getJSONObject("data");
				
				Bedroomtype   bedroomtypeInfor=new Bedroomtype();
				// bedroomtype must be an object with all of the keys "1" through "8"; any missing
				// key throws. Other keys are ignored.
				JSONObject  bedroomtype=jsonObjectData.getJSONObject("bedroomtype");
				String type1=bedroomtype.getString("1");
				String type2=bedroomtype.getString("2");
				String type3=bedroomtype.getString("3");
				String type4=bedroomtype.getString("4");
				String type5=bedroomtype.getString("5");
				String type6=bedroomtype.getString("6");
				String type7=bedroomtype.getString("7");
				String type8=bedroomtype.getString("8");
				bedroomtypeInfor.setType1(type1);
				bedroomtypeInfor.setType2(type2);
				bedroomtypeInfor.setType3(type3);
				bedroomtypeInfor.setType4(type4);
				bedroomtypeInfor.setType5(type5);
				bedroomtypeInfor.setType6(type6);
				bedroomtypeInfor.setType7(type7);
				bedroomtypeInfor.setType8(type8);
				
				List<PriceInfor>    listPrice=new ArrayList<PriceInfor>();
				 // Each price entry needs both "id" and "tips". Entries keep the server's order,
				 // and an empty array gives an empty list.
				 JSONArray   jsonArrayPrice=jsonObjectData.getJSONArray("price");
				 for (int j = 0; j < jsonArrayPrice.length(); j++) {
					 JSONObject    jsonObjectPrice= jsonArrayPrice.getJSONObject(j);
					 String  id=jsonObjectPrice.getString("id"); 
					 String tips=jsonObjectPrice.getString("tips");
					 PriceInfor   priceInfor=new PriceInfor();
					 priceInfor.setId(id);
					 priceInfor.setTips(tips);
					 listPrice.add(priceInfor);
				}
				List<Decoration>    listDecoration=new ArrayList<Decoration>();
				 // Each decoration entry needs "name" and "contents".
				 JSONArray decorationArray=jsonObjectData.getJSONArray("decoration");
				 for (int i = 0; i < decorationArray.length(); i++) {
					 JSONObject  jsonObjectDecoration=decorationArray.getJSONObject(i);
					 String name=jsonObjectDecoration.getString("name");
					 String contents=jsonObjectDecoration.getString("contents");
					 Decoration   decoration=new Decoration();
					 decoration.setContents(contents);
					 decoration.setName(name);
					 listDecoration.add(decoration);
				}
				List<TagsInfor>   tagesList=new ArrayList<TagsInfor>();
				 // Each tag entry needs "id" and "contents".
				 JSONArray     tagsArray=jsonObjectData.getJSONArray("tags");
				 for (int i = 0; i < tagsArray.length(); i++) {
					JSONObject    jsonObjectTag= tagsArray.getJSONObject(i);
					String  id= jsonObjectTag.getString("id");
					String  contents= jsonObjectTag.getString("contents");
					TagsInfor  tags=new TagsInfor();
					tags.setContents(contents);
					tags.setId(id);
					tagesList.add(tags);
				}
				 // Each area entry needs "contents" and "id", and may carry a "bzone" array.
				 JSONArray   jsonArray1=jsonObjectData.getJSONArray("area");
				 List<AreaInfor>    ListArea=new ArrayList<AreaInfor>();
				 for (int i = 0; i < jsonArray1.length(); i++) {
					 JSONObject   jsonObject=jsonArray1.getJSONObject(i);
					 AreaInfor   area=new AreaInfor();
					 String contents=jsonObject.getString("contents");
					 String id=jsonObject.getString("id");
					 area.setId(id);
					 area.setContens(contents);
					 // An explicit JSON null gives the text "null" here, and the area then keeps
					 // an empty bzone list. Any other value goes to getJSONArray, which requires
					 // an array.
					 String bzone=jsonObject.optString("bzone");
					 List<Bzone>   bzoneList=new ArrayList<Bzone>();
					 if(!bzone.equals("null")){
						 JSONArray  jsonArraybzone=jsonObject.getJSONArray("bzone");
						 for (int j = 0; j < jsonArraybzone.length(); j++) {
							JSONObject   jsonObjectbzone=jsonArraybzone.getJSONObject(j);
							Bzone   bzone2=new Bzone();
							String contentsbzone=jsonObjectbzone.getString("contents");
							String id1=jsonObjectbzone.getString("id");
							bzone2.setContents(contentsbzone);
							bzone2.setId(id1);
							bzoneList.add(bzone2);
						}
					 }
					 // Every area receives a bzone list, which may be empty.
					 area.setBzone(bzoneList);
					 ListArea.add(area);
				}
				 // All five sections are set only after each has parsed in full.
				 inforAsy.setArea(ListArea);
				 inforAsy.setTags(tagesList);
				 inforAsy.setDecoration(listDecoration);
				 inforAsy.setPrice(listPrice);
				 inforAsy.setBedroomtype(bedroomtypeInfor);
				return inforAsy;
			} catch (JSONException e) {
				// Any parse error discards every section, so the listener never gets a partly
				// built result.
				e.printStackTrace();
				return null;
			}

		}
		return null;
	}

	@Override
	protected void onPostExecute(TiaoJianInfor result) {
		super.onPostExecute(result);
		// mListener must not be null. It receives either the complete object or null.
		mListener.getData(result);
	}
}
