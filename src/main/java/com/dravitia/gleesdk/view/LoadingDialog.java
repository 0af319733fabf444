/*
 * Singleton loading dialog with a spinning image that the user cannot dismiss. The spin starts
 * once, in the constructor, and the dialog opens and closes only through the static showDialog and
 * hideDialog, which post to the UI thread. The layout is designed at 170x100 dp and goes through
 * the same width scaling as the other CustomDialog subclasses.
 */
package com.dravitia.gleesdk.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravitia.res.Resources;

import org.cocos2dx.lib.Cocos2dxHelper;

public class LoadingDialog extends CustomDialog {
	
	static LoadingDialog mInstance;
	
	public LoadingDialog(){
		super(Cocos2dxHelper.getActivity(),Resources.style.Dialog, Resources.layout.loading_dialog,"LoginingDialog");
		// With both cancel paths off, neither the back key nor an outside tap closes the dialog,
		// leaving hideDialog as the only way out.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		adpation((FrameLayout)findView(Resources.id.Layout),170,100);
		playAnimation();
	}
	
	public static LoadingDialog getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new LoadingDialog();
		}
		return mInstance;
	}
	
	public static void hideDialog()
    {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			if(getInstance().isShowing())
    			{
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
    
	public void playAnimation()
	{
        ImageView loadingImageView = (ImageView)findView(Resources.id.loading_juhua);
        // Setting the interpolator replaces whatever the animation resource defines, so the spin
        // turns at a constant speed.
        Animation rotateAnimation=AnimationUtils.loadAnimation(Cocos2dxHelper.getActivity(),Resources.anim.rotate_anim);
        LinearInterpolator lin=new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        loadingImageView.startAnimation(rotateAnimation);
	}
}
