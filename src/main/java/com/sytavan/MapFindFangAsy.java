/*
 * AsyncTask taking String parameters and producing a List of MapFindFangInf; doInBackground
 * returns null.
 */
package com.sytavan;

import android.os.AsyncTask;

import java.util.List;

/**
 * 图找房
 * 
 */
public class MapFindFangAsy extends AsyncTask<String, Void, List<MapFindFangInf>> {

	@Override
	protected List<MapFindFangInf> doInBackground(String... params) {
		return null;
	}

}
