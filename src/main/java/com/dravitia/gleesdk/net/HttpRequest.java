/*
 * Collects form parameters in key-sorted order, can optionally sign them, and then builds an
 * OkHttp Request. The request is a POST with a form body when parameters exist and a GET
 * otherwise, with an optional Cookie header and an Accept-Language header. Add all parameters
 * first, then call createSign, then createRequest, so that the signature covers every value.
 */
package com.dravitia.gleesdk.net;

import android.util.Log;

import com.dravitia.gleesdk.utils.Util;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;

public class HttpRequest {
	
	private TreeMap<String,String> param;
	private String url;
	private String cookie;
	
	public HttpRequest()
	{
		// A TreeMap keeps keys in natural String order, so both the form fields and the signed
		// string follow that order.
		param = new TreeMap();
	}
	
	public void addParam(String key,String value)
	{
		param.put(key, value);
	}
	
	public Request createRequest()
	{
		Log.d("Test", "Send------------:");
		Request.Builder reqBuilder = new Request.Builder();
		reqBuilder.url(url);
		Log.d("Test",url);
		if(!param.isEmpty())
		{
			FormBody.Builder fb = new FormBody.Builder();
			for(Map.Entry<String,String> val : param.entrySet())
			{
				fb.add(val.getKey(), val.getValue());
				Log.d("Test","Key:"+val.getKey());
			}
			reqBuilder.post(fb.build());			
		}
		if(cookie != null && !cookie.isEmpty())
		{
			reqBuilder.header("Cookie",cookie);
			Log.d("Test","Cookie set");
		}else{
			// Without a non-empty cookie, any Cookie header is stripped from the request.
			reqBuilder.removeHeader("Cookie");
		}
		reqBuilder.header("Accept-Language",Util.getLanguageHeader());
		return  reqBuilder.build();
	}
	
	/**
	 * Adds v=2, then joins every value in key order and stores the MD5 of the result under "Sign".
	 * For example, with a="y" and b="x", the sorted keys a, b, v give "yx2". Calling it twice
	 * folds the earlier Sign value into the new hash.
	 */
	public void createSign()
	{
		param.put("v", "2");
		Collection<String> c = param.values();  
		StringBuilder sb = new StringBuilder();
		for(String val:c)
		{
			sb.append(val);
		}
		param.put("Sign", Util.md5(sb.toString()));
	}
	
	public void setCookie(String cookie)
	{
		this.cookie = cookie;
	}
	
	public void setURL(String url)
	{
		this.url = url;
	}

}
