/*
 * Shows a two-button confirmation dialog, kept as one lazily created instance and opened or closed
 * through showDialog and hideDialog on the UI thread. setTipsType picks the image it shows, and
 * setListener stores the handler that the confirm button calls.
 */
package com.dravitia.gleesdk.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravitia.res.Resources;

import org.cocos2dx.lib.Cocos2dxHelper;

public class TipsDialog extends CustomDialog{

	public TipsDialog() {
		super(Cocos2dxHelper.getActivity(), Resources.style.Dialog, Resources.layout.tips_dialog, "TipsDialog");
		// The back key and outside touches are ignored, so only the buttons or hideDialog close
		// it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		FrameLayout layout = (FrameLayout)(findView(Resources.id.Layout));
		adpation(layout, 480, 200);
		int[] btnids = new int[] {Resources.id.Tip_cancel_bt, Resources.id.Tip_del_bt};
		for (int i = 0 ; i < 2 ; ++i){
			int id = btnids[i];
			View view = findView(id);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int id = v.getId();
						if (id == Resources.id.Tip_cancel_bt) {
							dismiss();
						} else if (id == Resources.id.Tip_del_bt) {
							// With no listener set, the confirm button does nothing and does not
							// even close the dialog; otherwise onAgreement gets an empty code and
							// the dialog is dismissed.
							if (mLisitener!=null) {
								mLisitener.onAgreement("");
								dismiss();
							}
						}
					}
				});
			}
		}
	}
	static TipsDialog mInstance = null;
	public static TipsDialog getInstance(){
		if (mInstance == null) {
			mInstance = new TipsDialog();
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
	
	public void setTipsType(int type){
		ImageView view = (ImageView)(findView(Resources.id.Image_tips));
		if (view != null) {
			// Type 1 shows wenzi_tishi1, and every other value, such as 0 or 2, shows
			// wenzi_tishi2.
			view.setImageResource(type == 1 ? Resources.drawable.wenzi_tishi1 : Resources.drawable.wenzi_tishi2);
		}
	}
	public CallBackLisitener	mLisitener;
	public void setListener(CallBackLisitener listener){
		mLisitener = listener;
	}
	public interface CallBackLisitener{
		public void onAgreement(String code);	
	}
}
