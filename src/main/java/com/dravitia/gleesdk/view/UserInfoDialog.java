/*
 * Shows the current user's name and creation time in one lazily created dialog that is opened and
 * closed on the UI thread. setUsreInfo stores the user and refreshes both fields at once.
 */
package com.dravitia.gleesdk.view;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravitia.gleesdk.model.UserInfo;
import com.dravitia.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UserInfoDialog extends CustomDialog{

	
	public UserInfoDialog() {
		super(Cocos2dxHelper.getActivity(), Resources.style.Dialog, Resources.layout.userinfo_dialog, "UserInfoDialog");
		FrameLayout layout = (FrameLayout)(findView(Resources.id.Layout));
		adpation(layout, 480, 200);

	}
	static UserInfoDialog mInstance = null;
	public static UserInfoDialog getInstance(){
		if (mInstance == null) {
			mInstance = new UserInfoDialog();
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
	UserInfo mUserInfo;
	/**
	 * Any previous user is replaced, and passing null blanks both fields.
	 */
	public void setUsreInfo(UserInfo userInfo){
		this.mUserInfo = userInfo;
		update();
	}
	public void update(){
		TextView name = (TextView) findView(Resources.id.Info_user_name);
		TextView time = (TextView) findView(Resources.id.Info_time);
		if (mUserInfo == null) {
			// With no user, both fields are left blank.
			if (name != null)
				name.setText("");
			if (time != null)
				time.setText("");
			return;
		}
		if (name != null)
			name.setText(mUserInfo.name);
		if (time != null) {
			// createTime is read as milliseconds since the epoch and shown in the device's default
			// time zone; a value of 0 shows as 1970-01-01 00:00:00 when that zone is UTC.
			Date date=new Date(mUserInfo.createTime);
			// A new formatter is built on each call; HH gives a 24-hour clock, so 2 pm shows as
			// 14.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time.setText(format.format(date));
		}
	}
}
