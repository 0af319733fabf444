/*
 * Singleton login dialog that shows the selected saved account and a drop-down list of saved
 * accounts, each row with a delete button. It also offers an agree toggle for the rules and
 * Facebook, Google and visitor login buttons, which forward to BridgeSDK. setUserRecord loads the
 * accounts, selects the first one, builds the list adapter over that same List object and
 * refreshes the view. It must run before the account button is used, because showing the list
 * reads mUserRecords and mCustomAdapter. mIsAgree and the current selection together decide which
 * login buttons are enabled. Deleting a row goes through a TipsDialog confirmation, then removes
 * the user both through BridgeSDK and from the shared list.
 */
package com.dravitia.gleesdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitia.gleesdk.BridgeSDK;
import com.dravitia.gleesdk.model.Support;
import com.dravitia.gleesdk.model.UserInfo;
import com.dravitia.res.Resources;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class LoginDialog extends CustomDialog{
	static LoginDialog mInstance;
	boolean mListVisible;
	/**
	 * Starts true, so the login buttons are usable without first pressing agree.
	 */
	boolean mIsAgree;
	UserInfo mCurrentUser;
	Support mSupport;
	/**
	 * The adapter holds this same List reference, so a row removed in the adapter is also gone
	 * from here.
	 */
	List<UserInfo> mUserRecords;
	Runnable mCallback;
	CustomAdapter mCustomAdapter;
	/**
	 * Row index of the delete button pressed most recently; the confirmation callback reads it
	 * later, so it acts on that last-pressed row.
	 */
	private int mCurIndex;
	
	public LoginDialog()
	{
		super(Cocos2dxHelper.getActivity(),Resources.style.Dialog,Resources.layout.login_dialog,"LoginingDialog");
		mListVisible = false;
		mIsAgree = true;
		mCurrentUser = null;
		mSupport = null;
		mUserRecords = null;
		mCustomAdapter = null;
		
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		// The layout is designed at 460x298 dp and is shrunk by CustomDialog to fit narrower
		// screens.
		adpation((FrameLayout)findView(Resources.id.Layout),460,298);
		addClickLisitener();
	}
	
	public static LoginDialog getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new LoginDialog();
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

    public void addClickLisitener()
	{
		final int[] viewListener = {
			Resources.id.account_btn,
			Resources.id.login_btn,
			Resources.id.rule_btn,
			Resources.id.agree_btn,
			Resources.id.fb_btn,
			Resources.id.gg_btn,
			Resources.id.gt_btn
			};
		for(int i=0;i<viewListener.length;i++)
		{
			View btn = findView(viewListener[i]);
			if(btn != null)
			{
				btn.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v){
						int index = v.getId();
						if(index == Resources.id.account_btn)
						{
							setListVisible(true);
						}else if(index == Resources.id.login_btn){
							// With no selected account the login button does nothing. Otherwise it
							// replays the saved account's login type, and a type other than
							// facebook, google or visitor also does nothing.
							if(mCurrentUser == null)
							{
								return ;
							}else{
								if(mCurrentUser.loginType.compareTo("facebook") == 0)
								{
									BridgeSDK.facebookLogin();
								}else if(mCurrentUser.loginType.compareTo("google") == 0){
									BridgeSDK.googleLogin();
								}else if(mCurrentUser.loginType.compareTo("visitor") == 0){
									// A saved visitor logs in again with its stored openId and
									// token.
									BridgeSDK.login("visitor",mCurrentUser.openId,mCurrentUser.token);
								}
							}
						}else if(index == Resources.id.agree_btn){
							// The agree toggle flips the flag and re-enables or disables the login
							// buttons to match it.
							mIsAgree = !mIsAgree;
							agreeRule(mIsAgree);
						}else if(index == Resources.id.rule_btn){
							RuleDialog.showDialog();
						}else if(index == Resources.id.fb_btn){
							BridgeSDK.facebookLogin();
						}else if(index == Resources.id.gg_btn){
							BridgeSDK.googleLogin();
						}else if(index == Resources.id.gt_btn){
							// A fresh visitor login passes null for the id and token, unlike the
							// saved-visitor path above.
							BridgeSDK.login("visitor",null,null);
						}
					}
				});
			}
		}
	}
	
	/**
	 * All four buttons must exist in the layout, since findView results are not null-checked here.
	 * login_btn also needs a selected account; for example, with check true and no selection, only
	 * fb_btn, gg_btn and gt_btn are enabled.
	 */
	public void agreeRule(boolean check)
	{
		View btn;
		final int[] viewListener = {
				Resources.id.login_btn,
				Resources.id.fb_btn,
				Resources.id.gg_btn,
				Resources.id.gt_btn
				};
		for(int i=0;i<viewListener.length;i++)
		{
			btn = findView(viewListener[i]);
			if(viewListener[i] == Resources.id.login_btn)
			{
				btn.setEnabled(check && (mCurrentUser != null));
			}else{
				btn.setEnabled(check);
			}
		}
	}
	
	/**
	 * Any type other than facebook or google, visitor included, gets the guest icon; loginType
	 * must not be null.
	 */
	public int getIconByType(String loginType)
	{
		if(loginType.compareTo("facebook") == 0)
		{
			return Resources.drawable.icon_fb;
		}else if(loginType.compareTo("google") == 0)
		{
			return Resources.drawable.icon_gp;
		}
		return Resources.drawable.icon_guest;
	}
	
	/**
	 * Builds a new adapter each time it is called, over the current mUserRecords.
	 */
	public void initList()
	{
		 ListView lvDevices = (ListView)findView(Resources.id.listView);
		 mCustomAdapter = new CustomAdapter(Cocos2dxHelper.getActivity(),mUserRecords);
		 lvDevices.setAdapter(mCustomAdapter);
		 lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The bounds check ignores taps on a position outside the records, though the list
				// still closes.
				if(mUserRecords.size() > 0 && position < mUserRecords.size())
				{
					mCurrentUser = mUserRecords.get(position);
					update();
				}
				setListVisible(false);
			}
		 });
		 lvDevices.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Closes the list when a finger lifts anywhere on it; returning false leaves the
				// event for the ListView's own handling.
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					setListVisible(false);
				}
				return false;
			}
			 
		 });
	}
	
	public void setListVisible(boolean isVisible)
	{
		RelativeLayout layout = (RelativeLayout)findView(Resources.id.list_layout);
		if(layout != null)
		{
			layout.setVisibility(isVisible?View.VISIBLE:View.GONE);
		}
		if(isVisible)
		{
			// The adapter is refreshed only when the list is being shown.
			updateList();
		}
		mListVisible = isVisible;
	}
	
	public void setSupport(Support support)
	{
		mSupport = support;
	}
	
	public void setUserRecord(List<UserInfo> users)
	{
		// A null argument becomes an empty list so that later size() calls work. A non-null
		// argument is kept as the very list passed in, so deletions change the caller's list too.
		// For example, with [A, B], A becomes the selection.
		mUserRecords = (users != null)?users:new ArrayList<UserInfo>();
		mCurrentUser = ((users != null) && (users.size() > 0))?users.get(0):null;
		initList();
		update();
	}
	
	public void update()
	{
		// The icon and name are hidden when nothing is selected, and shown otherwise.
		int visible = (mCurrentUser != null)?View.VISIBLE:View.GONE;
		ImageView icon = (ImageView)findView(Resources.id.login_icon);
		TextView name  = (TextView)findView(Resources.id.login_name);
		if(mCurrentUser != null)
		{
			if(icon != null)
			{
				icon.setImageResource(getIconByType(mCurrentUser.loginType));
			}
			if(name != null)
			{
				name.setText(mCurrentUser.name);
			}
		}
		
		if(icon != null)
		{
			icon.setVisibility(visible);
		}
		
		if(name != null)
		{
			name.setVisibility(visible);
		}
		
		Button btn = (Button)findView(Resources.id.login_btn);
		// The login button is enabled only when an account is selected and mIsAgree is true.
		if(btn != null)
			btn.setEnabled((visible == View.VISIBLE)&&mIsAgree);
	}
	
	public void updateList()
	{
		// An empty record list skips the notify; a non-empty one needs initList to have set
		// mCustomAdapter.
		if(mUserRecords.size() > 0)
		{
			mCustomAdapter.notifyDataSetChanged();
		}
	}
	
	
	public class CustomAdapter extends BaseAdapter{
		List<UserInfo> list;
	    LayoutInflater inflater;

		public CustomAdapter(Context context, List<UserInfo> list){
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled, so the delete listener is set again on every bind to capture
			// the current position.
			View _v = convertView;
			if(_v == null)
			{
				 LayoutInflater mInflater = (LayoutInflater)Cocos2dxHelper.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 _v = mInflater.inflate(Resources.layout.list_item, null);
			}
			if(_v != null)
			{
				Button btn = (Button)_v.findViewById(Resources.id.btn_delaccount);
				btn.setOnClickListener(new DeleteAccountListener(position)
				{
					@Override
					public void onClick(View v) {
						mCurIndex = index;
						TipsDialog dig = TipsDialog.getInstance();
						dig.setTipsType(2);
						dig.setListener(new TipsDialog.CallBackLisitener(){
							@Override
							public void onAgreement(String result) {
								// Guards against the list having shrunk between the button press
								// and the confirmation.
								if(list.isEmpty() || (mCurIndex >= list.size()))
								{
									return ;
								}
								UserInfo cur = list.get(mCurIndex);
								if(cur != null)
								{
									BridgeSDK.removeUser(cur);
									// Deleting the selected account clears the selection, and
									// update() then hides its icon and name and disables
									// login_btn.
									if((mCurrentUser != null) && (cur.openId.compareTo(mCurrentUser.openId) == 0)){
										mCurrentUser = null;
										update();
									}
									// The BridgeSDK removal runs before the list removal, and the
									// adapter is notified so the row disappears.
									list.remove(mCurIndex);
									mCustomAdapter.notifyDataSetChanged();
								}
							}
						});
						TipsDialog.showDialog();
					}
				}
				);
				ImageView im = (ImageView) _v.findViewById(Resources.id.List_Icon);
				if(im != null)
				{
					im.setImageResource(LoginDialog.this.getIconByType(list.get(position).loginType));
				}
				TextView tx = (TextView) _v.findViewById(Resources.id.List_Name);
				if(tx != null)
				{
					tx.setText(list.get(position).name);
				}
			}
			return _v;
		}
	}
	
	/**
	 * Carries the row position into the anonymous subclass in getView; its own onClick does
	 * nothing, and getView supplies the real action.
	 */
	private class DeleteAccountListener implements View.OnClickListener
	{
		int index;
		public DeleteAccountListener(int i)
		{
			index = i;
		}
		public void onClick(View v) {
				
		}
	};
}
