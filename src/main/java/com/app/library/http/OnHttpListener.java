/*
 * Callbacks receiving a finished request's data or error text, plus both codes.
 */
package com.app.library.http;

public interface OnHttpListener {

	public void onResponse(String response,int responseCode,int requestCode);
	
	public void onFailure(String error,int responseCode,int requestCode);
}
