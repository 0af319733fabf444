/*
 * Re-exports the app's generated R ids, grouped by resource type, so SDK code reaches layouts,
 * view ids, drawables, an animation, a style and strings through one class. Each field copies the
 * R field of the same name. A new resource that the dialogs use therefore needs both the resource
 * itself and a matching field here.
 */
package com.dravitia.res;

import com.dravitia.app.R;

/**
 * The SDK's resource ids, under the names the dialogs use.
 */
public class Resources {
	public static final class style {
		public static final int Dialog = R.style.Dialog;
	}
	/**
	 * Layout ids for the SDK's screens, nine in all, each copied from the R.layout field of the
	 * same name.
	 */
	public static final class layout {
		public static final int bind_dialog = R.layout.bind_dialog;
		public static final int list_item = R.layout.list_item;
		public static final int loading_dialog = R.layout.loading_dialog;
		public static final int login_dialog = R.layout.login_dialog;
		public static final int logining_dialog = R.layout.logining_dialog;
		public static final int rule_dialog = R.layout.rule_dialog;
		public static final int tips_dialog = R.layout.tips_dialog;
		public static final int user_center = R.layout.user_center;
		public static final int userinfo_dialog = R.layout.userinfo_dialog;
	}
	/**
	 * Each field name matches its R.id name exactly, mixed case included, so the XML id and this
	 * field can be found by the same text.
	 */
	public static final class id {
		public static final int Bind_fb_bt = R.id.Bind_fb_bt;
		public static final int Bind_gp_bt = R.id.Bind_gp_bt;
		public static final int Image_tips = R.id.Image_tips;
		public static final int Info_time = R.id.Info_time;
		public static final int Info_user_name = R.id.Info_user_name;
		public static final int Layout = R.id.Layout;
		public static final int List_Icon = R.id.List_Icon;
		public static final int List_Name = R.id.List_Name;
		public static final int LoadingIcon = R.id.LoadingIcon;
		public static final int Tip_cancel_bt = R.id.Tip_cancel_bt;
		public static final int Tip_del_bt = R.id.Tip_del_bt;
		public static final int account_btn = R.id.account_btn;
		public static final int agree_btn = R.id.agree_btn;
		public static final int btn_delaccount = R.id.btn_delaccount;
		public static final int change_ac_bt = R.id.change_ac_bt;
		public static final int fb_btn = R.id.fb_btn;
		public static final int gg_btn = R.id.gg_btn;
		public static final int gt_btn = R.id.gt_btn;
		public static final int gust_btn = R.id.gust_btn;
		public static final int image_Icon = R.id.image_Icon;
		public static final int listView = R.id.listView;
		public static final int list_layout = R.id.list_layout;
		public static final int loading_juhua = R.id.loading_juhua;
		public static final int loading_name = R.id.loading_name;
		public static final int login_btn = R.id.login_btn;
		public static final int login_icon = R.id.login_icon;
		public static final int login_name = R.id.login_name;
		public static final int rule_back_bt = R.id.rule_back_bt;
		public static final int rule_btn = R.id.rule_btn;
		public static final int userInfo_btn = R.id.userInfo_btn;
		public static final int user_name = R.id.user_name;
		public static final int web_rule = R.id.web_rule;
	}
	/**
	 * Account-type icons among these drawables are checked by DialogsTest: icon_fb for a facebook
	 * record and icon_guest for a visitor.
	 */
	public static final class drawable {
		public static final int icon_fb = R.drawable.icon_fb;
		public static final int icon_gp = R.drawable.icon_gp;
		public static final int icon_guest = R.drawable.icon_guest;
		public static final int wenzi_tishi1 = R.drawable.wenzi_tishi1;
		public static final int wenzi_tishi2 = R.drawable.wenzi_tishi2;
	}
	public static final class anim {
		public static final int rotate_anim = R.anim.rotate_anim;
	}
	/**
	 * This group is named StringResources rather than after its R class like the others, so
	 * callers write Resources.StringResources.paycancel.
	 */
	public static final class StringResources {
		public static final int googleserviceconnectfail = R.string.googleserviceconnectfail;
		public static final int paycancel = R.string.paycancel;
	}
}
