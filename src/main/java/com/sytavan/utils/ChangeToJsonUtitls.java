/*
 * Builds a JSON object string from the three arguments, under the keys username, mobile and
 * password.
 */
package com.sytavan.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeToJsonUtitls {
	public static String change(String name,String mobile,String password){
		JSONObject jsonobj=new JSONObject();
		JSONArray datajson_array=new JSONArray();
		JSONObject datajson1=new JSONObject();
		try{
			jsonobj.put("username", name);
			jsonobj.put("mobile", mobile);
			jsonobj.put("password", password);
		}catch (JSONException e){
			e.printStackTrace();
			}
	   // A null argument makes put remove that key, so the key is absent from this string.
	   return jsonobj.toString();
	}
}
