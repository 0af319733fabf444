/*
 * Shows a modal loading dialog, kept as one lazily created instance, that the rest of the code
 * opens and closes through showDialog and hideDialog. Both post to the activity's UI thread and
 * check isShowing first, so repeated calls do nothing. The constructor builds the view, starts the
 * spinning icon and wires the one button to whatever callback setCancelCallback stored.
 */
package com.dravitia.gleesdk.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitia.res.Resources;

import org.cocos2dx.lib.Cocos2dxHelper;

public class LoginingDialog extends CustomDialog{

	static LoginingDialog mInstance = null;

	Runnable mCallback;

	public void setCancelCallback(Runnable callback) {
		this.mCallback = callback;
	}

	public LoginingDialog() {
		super(Cocos2dxHelper.getActivity(), Resources.style.Dialog, Resources.layout.logining_dialog, "LoginingDialog");
		// Neither the back key nor a touch outside closes it, so hideDialog or the callback's own
		// code is the way out.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		FrameLayout layout = (FrameLayout)(findView(Resources.id.Layout));
		adpation(layout, 400, 200);
		View btn = findView(Resources.id.change_ac_bt);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only runs the stored callback and leaves the dialog open; setCancelCallback must
				// have been called first, or mCallback is null here.
				mCallback.run();
			}
		});
		playAnimation();
	}
	public static LoginingDialog getInstance(){
		if (mInstance == null) {
			mInstance = new LoginingDialog();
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
	
	public void setMessage(String message){
		TextView name = (TextView) findView(Resources.id.loading_name);
		name.setText(message);
	}
	public void playAnimation(){
		ImageView imageView = (ImageView) findView(Resources.id.LoadingIcon);
		Animation operatingAnim = AnimationUtils.loadAnimation(Cocos2dxHelper.getActivity(), Resources.anim.rotate_anim);
		LinearInterpolator lin = new LinearInterpolator();  
		// The linear interpolator keeps the rotation at a constant speed instead of easing in and
		// out on each turn.
		operatingAnim.setInterpolator(lin);  
		imageView.startAnimation(operatingAnim);
	}
}
