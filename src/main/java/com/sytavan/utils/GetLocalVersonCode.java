/*
 * Reads the running app's own package info and copies its version code and name into a
 * VersionInfo.
 */
package com.sytavan.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sytavan.Cont.VersionInfo;

public class GetLocalVersonCode {
	 
	   public static VersionInfo getCurrentVersion(Context ctx)  {
	     PackageInfo info;
	     // Stays null if the package lookup throws, since the object is created only after it.
	     VersionInfo version = null;
	     try {
	        info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
	        version = new VersionInfo();
	        // The int version code is stored as decimal text, so 12 becomes "12".
	        version.setVersioncode(String.valueOf(info.versionCode));
	        version.setVersionname(info.versionName);	        
	     } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	     }
	     return version;
	   }
}
