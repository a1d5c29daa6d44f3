/*
 * Shows a credit score web page in an in-app WebView with JavaScript enabled, loading it only when
 * a network is available and otherwise showing the shared network error dialog.
 */
package com.cyrotro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.cyrotro_utilities.ShortConstant;
import com.example.cyrotro_utilities.ShortUtilities;

public class Main_Credit_Score extends Activity {
	private Context mContext;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_credit_score);
		this.mContext = this;
		this.mHandler = new Handler();

		WebView webView = (WebView) findViewById(R.id.web_credit_score);
		// Without this client, link taps would be handed to another app instead of staying in this
		// WebView.
		webView.setWebViewClient(new MyWebViewClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		if (ShortUtilities.isOnline(mContext))
		{
			webView.loadUrl("http://affiliate.gwmtracker.com/rd/r.php?sid=YOUR_SID&pub=YOUR_PUBLISHER_ID&c1=&c2=&c3=foreclosed");
		}
		else
		{
			ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR, mContext).show();
		}
	}
	
	
	/**
	 * Builds managed dialogs by id through ShortUtilities.CreateDialog, so the ShortConstant ids
	 * apply and any unknown id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		return ShortUtilities.CreateDialog(id, mContext);
	}
	
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loads every followed link in the same view and returns true to tell the WebView the
			// navigation is handled here.
			view.loadUrl(url);
			return true;
		}
	}

	

}
