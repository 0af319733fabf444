/*
 * Shows the user center dialog, one lazily created instance that is shown and hidden on the UI
 * thread. setUserInfo stores the user and calls update, which sets the login-type icon and the
 * name, or hides both when the user is null. setSupport only stores its value. Both stored values
 * are passed on to BindDialog or UserInfoDialog when the matching button is pressed.
 */
package com.dravitia.gleesdk.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitia.gleesdk.model.Support;
import com.dravitia.gleesdk.model.UserInfo;
import com.dravitia.res.Resources;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UserCenterDialog extends CustomDialog{

	public UserCenterDialog() {
		super(Cocos2dxHelper.getActivity(), Resources.style.Dialog, Resources.layout.user_center, "UserCenterDialog");
		FrameLayout layout = (FrameLayout)(findView(Resources.id.Layout));
		adpation(layout, 460, 298);
		
		
		int[] btnids = new int[] {Resources.id.gust_btn, Resources.id.userInfo_btn};
		for (int i = 0 ; i < 2 ; ++i){
			int id = btnids[i];
			View view = findView(id);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int id = v.getId();
						if (id == Resources.id.gust_btn) {
							
							// onClick runs on the UI thread, where runOnUiThread runs its action
							// at once, so the dialog is shown before its user info and support are
							// set.
							BindDialog.showDialog();
							BindDialog.getInstance().setUserInfo(mUserInfo);
							BindDialog.getInstance().setSupport(mSupport);
						} else if (id == Resources.id.userInfo_btn) {
							UserInfoDialog.showDialog();
							UserInfoDialog.getInstance().setUsreInfo(mUserInfo);
						}
					}
				});
			}
		}
	}
	static UserCenterDialog mInstance = null;
	public static UserCenterDialog getInstance(){
		if (mInstance == null) {
			mInstance = new UserCenterDialog();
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
	public int getResourceId(String type){
		// compareTo returns zero only for an exact, case-sensitive match, so "Facebook" falls
		// through to the guest icon; type must not be null.
		if (type.compareTo("facebook") == 0)
			return Resources.drawable.icon_fb;
		else if (type.compareTo("google") == 0)
			return Resources.drawable.icon_gp;
		
		return Resources.drawable.icon_guest;
	}
	UserInfo mUserInfo = null;
	Support mSupport = null;

	public void setSupport(Support mSupport) {
		this.mSupport = mSupport;
	}

	public void setUserInfo(UserInfo info){
		mUserInfo = info;
		update();
	}
	public void update(){
		ImageView imageView = (ImageView)findView(Resources.id.image_Icon);
		TextView textView = (TextView)findView(Resources.id.user_name);
		int visible = View.VISIBLE;
		if (mUserInfo != null) {
			if (imageView != null) {
				imageView.setImageResource(getResourceId(mUserInfo.loginType));
			}
			if (textView != null) {
				textView.setText(mUserInfo.name);
			}
			View btn = findView(Resources.id.gust_btn);
			if (btn != null) {
				// The bind button is enabled only when loginType is "visitor"; for "google", for
				// example, it is disabled.
				btn.setEnabled(mUserInfo.loginType.compareTo("visitor") == 0);
			}
		} else {
			// With no user, the icon and name are hidden, but the bind button keeps whatever
			// enabled state it last had.
			visible = View.GONE;
		}
		if (imageView != null) {
			imageView.setVisibility(visible);
		}
		if (textView != null) {
			textView.setVisibility(visible);
		}
	}
}
