/*
 * Sends form requests asynchronously through one shared OkHttp client and turns each reply into
 * exactly one callback, either onSuccess with the parsed JSON object or onFail with a code and a
 * message. A 200 reply whose JSON carries a "ResponseStatus" object counts as a failure, and so do
 * non-200 codes, unparseable bodies and network errors. The callbacks run on OkHttp's worker
 * thread, not on the UI thread.
 */
package com.dravitia.gleesdk.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpClient {
	
	private OkHttpClient client;
	private static HttpClient Ins = null;
	
	/**
	 * Only the connect timeout is set, to 5 seconds; read and write timeouts keep OkHttp's
	 * defaults.
	 */
	private HttpClient(){
		client = new OkHttpClient.Builder()
	            .connectTimeout(5, TimeUnit.SECONDS)
	            .build();
	}
	
	/**
	 * The client is built on the first call and reused by every later call.
	 */
	public static HttpClient getInstance(){
		if(Ins == null)
		{
			Ins = new HttpClient();
		}
		return Ins;
	}
	
	/**
	 * The request URL must already be set on hr, because createRequest() passes it straight to the
	 * OkHttp builder.
	 */
	public void send(HttpRequest hr,final HttpCallback cb)
	{
		client.newCall(hr.createRequest()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpcode = response.code();
                if(httpcode == 200)
                {
                	String sBody = response.body().string();
	                JSONObject jsonObj = JSON.parseObject(sBody);
	                if(jsonObj != null)
	                {
	                	// For a body like {"ResponseStatus":{"ErrorCode":"E1","Message":"m"}}, the
	                	// callback gets onFail("E1","m") even though the HTTP code was 200.
	                	if(jsonObj.containsKey("ResponseStatus")){
	                		JSONObject resStatusObj = jsonObj.getJSONObject("ResponseStatus");
	                		cb.onFail(resStatusObj.getString("ErrorCode"),resStatusObj.getString("Message"));
	                	}else{
	                		cb.onSuccess(jsonObj);
	                	}
	                }else{
	                	// When parsing yields null, the raw body is put into the code string and
	                	// the message is left null.
	                	cb.onFail("invalid response:"+sBody,null);
	                }
                }else{
                	// The body is never read on this path, so the response is closed here to
                	// release the connection.
                	response.close();
                	cb.onFail("httpcode:"+httpcode,null);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                cb.onFail("network error:"+e.getMessage(),null);
            }
        });
	}
}
