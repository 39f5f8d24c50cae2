package com.sytavan;

import android.os.AsyncTask;

/**
 * AsyncTask taking String parameters; its background step returns null.
 */
public class PartnerKownAsy extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... params) {
		return null;
		
	}

}
