/*
 * Shared constants for the app: local storage paths for file, database and image caches, request
 * type codes, and the HTTP endpoints that the network code reads. The paths are all built from one
 * cache root, so moving that root moves all three. The endpoint fields are public static but not
 * final, so any code may reassign them at runtime, and every later reader sees the new value.
 */
package com.sytavan.Cont.Uri;

import android.os.Environment;

import java.io.File;

public class Constants {
	/** 文件缓存使用的前缀 */
	public static final String CACHEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "yil8";
	/** 数据库存放的父文件夹路径 */
	public static final String DB_PATH = CACHEPATH + File.separator + "databases";
	/** 图片缓存存放的父文件夹路径 */
	public static final String IMAGE_PATH = CACHEPATH + File.separator
			+ "images";
	/** 只文本 */
	public static final short REQUEST_TYPE_TEXT = 1;
	/** 图片 */
	public static final short REQUEST_TYPE_IMAGE = 2;
	/** 详情 */
	public static final short REQUEST_TYPE_DETAIL = 3;

	public static String bannerUri = "http://run.estate.example/interface_app_topbanner.html";
	
	/**
	 * These private instance fields sit apart from the static URL strings and have no link to
	 * them.
	 */
	private int BANNERURI = 1;
	private int GUESSLIKE = 2;
	
	public static String guessLike = "http://house.estate.example/interface_home_guesslike.html";
	
	/**
	 * This holds the same address as getguanggaoUri, but each is a separate field, so reassigning
	 * one leaves the other unchanged.
	 */
	public static String recommend = "http://run.estate.example/interface_app_recommend.html";
	
	public static String xinfangpager = "http://house.estate.example/interface_househome_index.html";
	
	public static String xiaohuopanlike = "http://house.estate.example/interface_househome_guesslike.html";
	
	public static String sellState = "http://house.estate.example/interface_housenews_index.html";
	
	public static String allHouseStyle = "http://house.estate.example/interface_housebedroom_index.html";
	
	public static String chirldHouseStyleUri = "http://house.estate.example/interface_housebedroom_detail.html";
	
	/**
	 * tiaoshuaiselect, mapjianshuoFangUri and teseUri all point to the same list endpoint; edit
	 * each one when that address changes.
	 */
	public static String tiaoshuaiselect = "http://house.estate.example/interface_list_getlist.html";
	
	public static String getFangTiaojian = "http://house.estate.example/interface_list_houseproperty.html";
	
	public static String getAllPhotoes = "http://house.estate.example/interface_housealbum_index.html";
	
	public static String getSomeOnePhotoes = "http://house.estate.example/interface_housealbum_detail.html";

	public static String e_fangTuanUri = "http://house.estate.example/interface_eftkft_eftlist.html";
	
	public static String lookFangTuanUri = "http://house.estate.example/interface_eftkft_kftlist.html";
	
	/**
	 * Same address as getcurrentcityNewsUri; the two are independent fields.
	 */
	public static String getcurrentcityUri = "http://www.estate.example/api.php?op=app_get_news&act=importantnews";
	
	public static String lookfangkownUri ="http://house.estate.example/interface_eftkft_kftdetail.html";

	public static String getguanggaoUri ="http://run.estate.example/interface_app_recommend.html";
	
	public static String getcurrentcityNewsUri = "http://www.estate.example/api.php?op=app_get_news&act=importantnews";

	public static String getcurrentcityfangactionUril ="http://www.estate.example/api.php?op=app_get_news&act=dynamichouse";

	public static String getcurrentcityguiderbuyUri = "http://www.estate.example/api.php?op=app_get_news&act=guidhouse";

	/**
	 * Base URL of Baidu's static map image service, which returns a map picture built from its
	 * query parameters.
	 */
	public static String jingtaiUri = "http://api.map.baidu.com/staticimage";

	public static String mapFindFangUri = "http://house.estate.example/interface_map_getlist.html";
	public static String mapjianshuoFangUri = "http://house.estate.example/interface_list_getlist.html";
	
	public static String renqiUri = "http://house.estate.example/interface_home_hothouse.html";
	
	/**
	 * Register and login go over HTTPS, unlike most other endpoints here, which use plain HTTP.
	 */
	public static String registerUri = "https://i.estate.example/interface_register_index.html";
	
	public static String landingUri = "https://i.estate.example/interface_login_index.html";
	public static String addCollectUri = "http://i.estate.example/interface_collection_add.html";
	
	public static String shoushuoUri= "http://house.estate.example/interface_search_hotkeyword.html";
	
	public static String keywordUri = "http://house.estate.example/interface_search_keyword.html";

	public static String userrebackUri = "https://chat.meiqia.com/widget/desktop/index.html?unitid=YOUR_UNIT_ID&color=green&win=max&ol=auto";

	public static String teseUri = "http://house.estate.example/interface_list_getlist.html";

	public static String kftEftUri = "http://house.estate.example/interface_eftkft_signup.html";

	/**
	 * The app name query parameter is fixed inside the URL string itself.
	 */
	public static String versionUri = "http://run.estate.example/interface_app_version.html?appname=xamfandroid";
}
