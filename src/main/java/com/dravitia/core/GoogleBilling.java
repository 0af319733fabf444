package com.dravitia.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.dravitia.res.Resources;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Google billing Helper
 * @see GleeCore
 */
public class GoogleBilling  {

	/**
	 * Instance of this class.
	 */
	private static GoogleBilling instance;

	/**
	 * Application context.
	 */
	private Context context = GleeCore.getInstance().context;
	/**
	 * Google billing service object.
	 */
	private IInAppBillingService billingService;
	/**
	 * Binding service connection obejct.
	 */
	private ServiceConnection serviceConnection;
	
	/**
	 * Private constructor
	 */
	private GoogleBilling() { }
	
	/**
	 * Get instance of this class.
	 * @return	instance of this class.
	 */
	public static GoogleBilling getInstance() {
		// Created lazily. Its context is read from GleeCore at that moment, so GleeCore must hold
		// a context before the first call.
		if (instance == null)
			instance = new GoogleBilling();
		
		return instance;
	}
	
	/**
	 * Handle the purchase result.
	 * @param requestCode Current request code.
	 * @param resultCode Result code.
	 * @param data Return data.
	 */
	public void handlePurchaseResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 1229 are handled. A purchase flow started with any other
		// code has its result ignored here.
		if (requestCode != 1229 ) return;
		try {
			Log.d("Rios-PayResult", data.getExtras().toString());
        	// A missing RESPONSE_CODE extra reads as 0, so success then rests on resultCode alone.
        	// A null data intent throws and ends in the catch below.
        	int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");	// receipt data
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");	// receipt signature
						
			if (resultCode == Activity.RESULT_OK && responseCode == 0) {
				Log.d("Rios-PayResult", "# Purchase Succeed #");
				JSONObject purchaseInfoJson = new JSONObject(purchaseData);
				String purchaseToken = purchaseInfoJson.getString("purchaseToken");
				// Consumption runs on its own thread, so the listener below is called before the
				// consume request finishes.
				consumePurchase(purchaseToken);
				
				JSONObject json = new JSONObject();
				json.put("purchaseData", purchaseData);
				json.put("dataSignature", dataSignature);
				GleeCore.getInstance().listener.onResult(json.toString());
			} else {
				Log.d("Rios-PayResult", "# Purchase Canceled #");
				Toast.makeText(context, Resources.StringResources.paycancel, Toast.LENGTH_LONG).show();
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			Log.d("Rios-PayResult", "errorMsg : " + e.getMessage());
		}
	}
			
	/**
	 * Consume purchased item.
	 * @param purchaseToken Generated purchase token.
	 */
	public void consumePurchase(final String purchaseToken ) {
					
		new Thread() {
			public void run() {
				
				try {
					/// send consume req to google service. 
					int response = billingService.consumePurchase(3, context.getPackageName(), purchaseToken);
					String result = (response == 0 ) ? "# Consume purchased item SUCCEED #" : "# Consume purchased item FAILED#";
					Log.d("Rios-ConsumeItem", result);
				} catch(RemoteException e) {
					e.printStackTrace();
				}
			}
		}.start();
			
	}
	
	/**
	 * Bind Google service to get callback from google application.
	 */
	public void bindService() {
		serviceConnection = new ServiceConnection() {
			
			@Override
			public void onServiceDisconnected(ComponentName name) {
				billingService = null;
				Toast.makeText(context, Resources.StringResources.googleserviceconnectfail, Toast.LENGTH_LONG).show();
				Log.d("Rios-BindService", "# Bind Google Servcie Failed # mService is NULL");
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				billingService = IInAppBillingService.Stub.asInterface(service);
				try {					
					// check if billing is supported
		            int response = billingService.isBillingSupported(3, context.getPackageName(), "inapp");
		            if (response == 0) {
		            	Log.d("Rios-BindService", "# Google Service bind OK. #");
		            	// Purchases still owned are consumed as soon as billing is confirmed. Null
		            	// asks for the first page.
		            	queryPurchases(null);
		            } else {
		            	// Clearing the reference makes later queries show the connection-failure
		            	// toast instead of calling the service.
		            	billingService = null;
		            	Log.d("Rios-BindService", "# Bind Google Servcie Failed. # mService is NULL");
		            }
		            
				} catch(RemoteException e) {
					e.printStackTrace();
				}
			}
		};
		
		Intent intent = new Intent();
		intent.setAction("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// The package is set so the intent is explicit, which bindService requires on newer
		// Android versions.
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Read in-app products that are not consumed yet.
	 * @param continuationToken Continuation token to confirm to continue fetching on current product or not.
	 */
	public void queryPurchases(String continuationToken) {
					
		try {
			if (billingService == null ) {
				Log.d("Rios-QueryItems", "# Bind Google Servcie Failed # mService is NULL");
				Toast.makeText(context, Resources.StringResources.googleserviceconnectfail, Toast.LENGTH_SHORT).show();
				return;
			}
			
			Bundle itemsBundle = billingService.getPurchases(3, context.getPackageName(), "inapp", continuationToken);
			int response = itemsBundle.getInt("RESPONSE_CODE");
			Log.d("RIOS", itemsBundle.toString());
			if (response == 0) {
				ArrayList<String> responseDataList = itemsBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				if (responseDataList.size() > 0 ) {
					// A JSON error on any item stops the remaining items and pages, since the
					// catch wraps the whole query.
					for (int i = 0 ; i < responseDataList.size() ; ++i) {
						String purchaseData = responseDataList.get(i);
						
						//consume
						JSONObject purchaseInfoJson = new JSONObject(purchaseData);
						String purchaseToken = purchaseInfoJson.getString("purchaseToken");
						consumePurchase(purchaseToken);
					}
					
					Log.d("Rios-QueryItem", "# Queried " + responseDataList.size() + " Items consumed successfully #");
				}
				
				/// if there is continuation token, continue fetching otherwise finish this up.
				String nextContinuationToken = itemsBundle.getString("INAPP_CONTINUATION_TOKEN");
				if (nextContinuationToken != null) {
					// Pages are followed by recursion, one call per page, until no continuation
					// token is returned.
					queryPurchases(nextContinuationToken);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Start the purchase screen of sku under request code 1229; failures before it reach callback.
	 * @param sku Product id.
	 * @param callback Purchase callback.
	 */
	public void purchase(String sku, PayCallback callback) {
		if (billingService == null) {
			callback.onPayFailed(PayErrorCode.BIND_GOOGLE_SERVICE_FAILED, "Google billing service is not bound");
			return;
		}
		try {
			Bundle buyIntentBundle = billingService.getBuyIntent(3, context.getPackageName(), sku, "inapp", UUID.randomUUID().toString());
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != 0) {
				callback.onPayFailed(PayErrorCode.SEND_PAY_REQUEST_FAILED, "RESPONSE_CODE: " + response);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(), 1229, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onPayFailed(PayErrorCode.CATCH_EXCEPTIONS, e.toString());
		}
	}

	/**
	 * Unbind google service.
	 */
	public void unbindService() {
		// Unbinding is skipped while billingService is null, that is after a disconnect or when
		// billing was not supported.
		if (billingService != null && serviceConnection != null) {
			context.unbindService(serviceConnection);
		}
	}
}
