/*
 * Shows a dialog whose web view displays rule text fetched from the server. Creating the single
 * instance, which getInstance does lazily, sets up the view and at once starts the request. When
 * the request succeeds, the Base64 "msg" field is decoded and loaded as HTML on the main thread.
 * showDialog and hideDialog post to the UI thread and skip the call when the dialog is already in
 * that state, while the back button dismisses it.
 */
package com.dravitia.gleesdk.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.core.util.Base64DecoderException;
import com.dravitia.core.util.Base64Util;
import com.dravitia.gleesdk.net.Config;
import com.dravitia.gleesdk.net.HttpCallback;
import com.dravitia.gleesdk.net.HttpClient;
import com.dravitia.gleesdk.net.HttpRequest;
import com.dravitia.res.Resources;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RuleDialog extends CustomDialog{

	public String mHtmlFile;
	private WebView mWebView;
	public RuleDialog() {
		super(Cocos2dxHelper.getActivity(), Resources.style.Dialog, Resources.layout.rule_dialog, "RuleDialog");
		FrameLayout layout = (FrameLayout)(findView(Resources.id.Layout));
		adpation(layout, 350, 300);
		mWebView = (WebView)(findView(Resources.id.web_rule));
		if (mWebView != null) {
			WebSettings settings = mWebView.getSettings();  
	        // JavaScript is enabled for the loaded page, and wide viewport plus overview mode
	        // scale the page to fit the dialog's width.
	        settings.setJavaScriptEnabled(true);  
	        settings.setUseWideViewPort(true);  
	        settings.setLoadWithOverviewMode(true);
			settings.setDisplayZoomControls(false);
		}
		Button back = (Button)(findView(Resources.id.rule_back_bt));
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		// Because getInstance caches the dialog, this fetch runs once per instance and not on each
		// show.
		update();
	}
	static RuleDialog mInstance = null;
	public static RuleDialog getInstance(){
		if (mInstance == null) {
			mInstance = new RuleDialog();
		}
		return mInstance;
	}
/**
 * 显示对话框
 */
	public static void showDialog() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (! getInstance().isShowing()) {
					getInstance().show();
				}
			}
		});

	}
	public static void hideDialog(){
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (getInstance().isShowing()) {
					getInstance().hide();
				}
			}
		});

	}
	
	public void update(){
		HttpRequest request = new HttpRequest();
		request.setURL(Config.BASE_URL+"/protocal?format=json");
		HttpClient.getInstance().send(request, new HttpCallback(){

			// A failed request is ignored, which leaves the web view blank.
			@Override
			public void onFail(String code, String msg) {
			}

			@Override
			public void onSuccess(JSONObject result) {
				try {
					// The decoded bytes become a string in the platform's default charset; on a
					// Base64 error the trace is printed and nothing is loaded.
					final String html = new String(Base64Util.decode(result.getString("msg")));
					// Posting to the main looper keeps the WebView call on the UI thread, whatever
					// thread the callback arrives on.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						
						@Override
						public void run() {
							mWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
						}
					});
					
				} catch (Base64DecoderException e) {
					e.printStackTrace();
				}
			}

		});
	}

}
