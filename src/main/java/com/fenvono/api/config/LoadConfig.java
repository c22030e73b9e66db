/*
 * Fetches configuration text over HTTP and stores its BOOL, INT and STRING sections through the
 * inherited put methods. Once a fetch succeeds, loaded makes later calls skip the request, while
 * failures clear it so the next load retries.
 */
package com.fenvono.api.config;

import com.fenvono.api.curl.HTTPHelper;
import com.fenvono.api.curl.HTTPListener;
import com.fenvono.api.json.JSON;

public class LoadConfig extends BaseConfig {
	
	private boolean loaded;
	
	public LoadConfig() {
		loaded = false;
	}
	
	// each section holds "key|value" pairs joined by "||"
	private void parseJson(String str) {
		
		JSON json = new JSON(str);
		
		String section = json.getString("BOOL");
		if (!section.isEmpty()) {
			// Example: "a|true||b|no" yields a=true and b=false, since only values containing
			// "true" count as true.
			String[] array = section.split("\\|\\|");
			for (String s : array) {
				String[] tmp_arr = s.split("\\|");
				
				boolean val = false;
				if (tmp_arr[1].contains("true")) val = true;
				
				putBoolean(tmp_arr[0], val);
			}
		}
		
		section = json.getString("INT");
		if (!section.isEmpty()) {
			String[] array = section.split("\\|\\|");
			for (String s : array) {
				String[] tmp_arr = s.split("\\|");
				
			    try {
			    	// Entries whose value is not an integer are skipped without stopping the rest
			    	// of the section.
			    	putInt(tmp_arr[0], Integer.valueOf(tmp_arr[1]));
			    }
			    catch( NumberFormatException e ) {}
			}
		}
		
		section = json.getString("STRING");
		if (!section.isEmpty()) {
			String[] array = section.split("\\|\\|");
			for (String s : array) {
				String[] tmp_arr = s.split("\\|");
				putString(tmp_arr[0], tmp_arr[1]);
			}
		}
	}
	
	public void load(HTTPHelper HTTP, final OnSuccessListener lst) {
		
		if (!loaded) {
			HTTP.request(new HTTPListener() {
				
				@Override
				public void onSuccess(String value) {
					loaded = true;
					parseJson(value);
					if (lst != null) lst.onSuccess();
				}
				
				@Override
				public void onError(String value) {
					loaded = false;
					if (lst != null) lst.onError();
				}
				
				@Override
				public void onInetConnectionFailed() {
					loaded = false;
					if (lst != null) lst.onInternetConnectionFailed();
				}
			}, HTTP.getAddress(7), null, HTTP.getUserAgent(7));
		} else {
			// Already loaded: success is reported right away with no new request.
			if (lst != null) lst.onSuccess();
		}
	}
	
	/**
	 * Fetches without reporting the outcome to anyone.
	 */
	public void load(HTTPHelper HTTP) {
		load(HTTP, null);
	}
	
	public interface OnSuccessListener {
		public void onSuccess();
		public void onInternetConnectionFailed();
		public void onError();
	}
}
