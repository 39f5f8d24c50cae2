/*
 * Sets up process-wide services when the application starts: the Baidu map SDK, a LocationClient
 * that keeps the latest position, and the global ImageLoader configuration. Each location fix is
 * stored in the public x and y fields and saved through SPUtils, so other code can read the last
 * position from either. locClient is public so MainActivity can start it in onCreate and stop it
 * in onDestroy. Since Application.onCreate runs before any activity, ImageLoader is initialized
 * before any screen uses it.
 */
package com.sytavan;

import android.app.Application;
import android.graphics.Bitmap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sytavan.utils.SPUtils;

import java.io.File;

/**
 * 百度定位，加载图片初始化
 * 
 */
public class MyApplication extends Application {
	public  LocationClient locClient;
	/**
	 * Longitude of the latest fix; y holds latitude.
	 */
	public double x;
	public double y;

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(getApplicationContext());
		locClient = new LocationClient(this);
		locClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				x = location.getLongitude();
				y = location.getLatitude();
				// Saved as strings, for example 117.2 becomes "117.2" under the key "x".
				SPUtils.setLocate(getApplicationContext(), "x",x +"");

				SPUtils.setLocate(getApplicationContext(), "y",y + "");
			}
		});
		/**
		 * 获取经纬度
		 */
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// Requests a fix every 10000 ms, so the listener runs about every 10 seconds while the
		// client is started.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locClient.setLocOption(option);
		locClient.start();

		// Images are cached in a "xinanhouse/Cache" folder below the app's own cache directory,
		// which the disc cache below also uses.
		File cacheDir = StorageUtils.getOwnCacheDirectory(this, "xinanhouse/Cache");// 获取到缓存的目录地址
		// 默认的图片显示选项
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
				.build();
		// 创建配置ImageLoader
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
		// Three loading threads at priority 5 - 2 = 3; the sizes below are in bytes, 2 * 1024 *
		// 1024 = 2097152 for memory and 50 * 1024 * 1024 = 52428800 for disc, with at most 100
		// disc files.
		config.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 设置磁盘缓存的名字
				.tasksProcessingOrder(QueueProcessingType.LIFO)// 设置图片的管理程序（先进先出，后进先出） LIFO管理最新的图片在上面
				.denyCacheImageMultipleSizesInMemory()// 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个对应的显示图片
				.memoryCache(new WeakMemoryCache())// 设置使用的内存缓存的策略（缓存到内存中时,经常使用的缓存策略，弱引用
				.memoryCacheSize(2 * 1024 * 1024).// 缓存的图片最大可占内存，byte为单位
				memoryCacheSizePercentage(13) // 设置缓存占用可用内存大小
				.discCache(new TotalSizeLimitedDiscCache(cacheDir, 50 * 1024 * 1024))// 设置磁盘缓存的目录和大小
				.discCacheSize(50 * 1024 * 1024)// 设置磁盘的缓存大小，byte为单位
				.discCacheFileCount(100)// 缓存文件的个数
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())// 设置磁盘缓存文件的名字(按哈希码)
				.defaultDisplayImageOptions(options)
				.writeDebugLogs();

		ImageLoaderConfiguration configuration = config.build();
		ImageLoader.getInstance().init(configuration);// 全局初始化此配置
	}
}
