/*
 * Serializes six strings into one JSON object string; actid is stored under activityid and souce
 * under source.
 */
package com.sytavan.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EftKftLogMi {
	public static String change(String city,String actid,String souce,String type,String name,String mobile){
		JSONObject jsonobj=new JSONObject();
		JSONArray datajson_array=new JSONArray();
		JSONObject datajson1=new JSONObject();
		try{
			jsonobj.put("city", city);
			jsonobj.put("activityid", actid);
			jsonobj.put("source", souce);
			jsonobj.put("type", type);
			jsonobj.put("name", name);
			jsonobj.put("mobile", mobile);
		}catch (JSONException e){
			e.printStackTrace();
			}
	   // Any fields put before a caught JSONException stay in the returned string.
	   return jsonobj.toString();
	}
}
