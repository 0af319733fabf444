/*
 * Singleton dialog offering Facebook and Google account binding for the user set through
 * setUserInfo. Each button forwards that user's openId to BridgeSDK, so setUserInfo must run
 * before either button can be clicked. The static showDialog and hideDialog post their work to the
 * UI thread; when the instance is first reached through them, the dialog is also constructed
 * there.
 */
package com.dravitia.gleesdk.view;

import android.view.View;
import android.widget.FrameLayout;

import com.dravitia.gleesdk.BridgeSDK;
import com.dravitia.gleesdk.model.Support;
import com.dravitia.gleesdk.model.UserInfo;
import com.dravitia.res.Resources;

import org.cocos2dx.lib.Cocos2dxHelper;

public class BindDialog extends CustomDialog {
	
	static BindDialog mInstance;
	UserInfo mUserInfo;
	Support mSupport;
	
	public BindDialog()
	{
		super(Cocos2dxHelper.getActivity(),Resources.style.Dialog, Resources.layout.bind_dialog,"BindDialog");
		mUserInfo = null;
		mSupport = null;
		// The layout is designed at 480x200 dp and is shrunk by CustomDialog when the screen is
		// narrower than that.
		adpation((FrameLayout)findView(Resources.id.Layout),480,200);
		final int[] viewListener = new int[]{
			Resources.id.Bind_fb_bt,
			Resources.id.Bind_gp_bt,
		};
		for(int i=0;i<viewListener.length;i++)
		{
			View btn = findView(viewListener[i]);
			// Buttons missing from the layout are skipped, not treated as errors.
			if(btn != null)
			{
				btn.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v){
						int index = v.getId();
						// One listener class serves both buttons and picks the action by comparing
						// the clicked view's id.
						if(index == Resources.id.Bind_fb_bt)
						{
							BridgeSDK.facebookBind(mUserInfo.openId);
						}else if(index == Resources.id.Bind_gp_bt)
						{
							BridgeSDK.googleBind(mUserInfo.openId);
						}
					}
				});
			}
		}
	}
	
	public static BindDialog getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new BindDialog();
		}
		return mInstance;
	}
	
	public static void hideDialog()
    {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			// The isShowing checks make repeated show or hide calls harmless.
    			if(getInstance().isShowing())
    			{
    				// hide() keeps the window and the instance, so the same singleton can be shown
    				// again later.
    				getInstance().hide();
    			}
    		}
    	});
    }	

    public static void showDialog()
    {
    	Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			if(!getInstance().isShowing())
    			{
    				getInstance().show();
    				
    			}
    		}
    	});
    }
    
    public void setUserInfo(UserInfo info)
    {
    	mUserInfo = info;
    }
    public void setSupport(Support support)
    {
    	mSupport = support;
    }
}
