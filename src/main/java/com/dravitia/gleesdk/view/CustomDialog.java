/*
 * Base dialog that inflates a layout into its content area and scales a chosen root group so that
 * a fixed design size in dp fits the screen width. Subclasses call the four-argument constructor,
 * which inflates the layout, and then call adpation with the root group and its design size.
 * calculateSize converts the design size to pixels and derives mScale, which is below 1 only when
 * the screen is narrower. It then resizes the root and scales each direct child by mScale. show()
 * repeats this calculation each time, so the dialog tracks the current display width. Only the
 * four-argument constructor inflates a layout; with the other constructors mView stays null until
 * init is called.
 */
package com.dravitia.gleesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

public class CustomDialog extends Dialog {
	private int mLayout;
	private View mView;
	private Context mContext;
	private String mTarget;
	private boolean mIsFinishActivity;
	private int mDesignWidth;
	private int mDesignHeight;
	/**
	 * Ratio applied to the design size; it is 1 unless the screen width is smaller than the design
	 * width in pixels.
	 */
	private float mScale;
	private ViewGroup mViewGroup;
	
	private ArrayList<ViewInfo> mArray;
	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
	public CustomDialog(Context context, int theme,int layout,String target) {
        super(context, theme);
        mLayout = layout;
        mContext = context;
        mTarget = target;
        mIsFinishActivity = false;
        init();
    }
	
	/**
	 * Example: a 480 dp design at density 2 is 960 px; on a 720 px wide screen mScale is 0.75, so
	 * the root becomes 720 px wide and 200 dp (400 px) becomes 300 px high. Height never drives
	 * the scale. Children are scaled about their pivot, which by default is their centre.
	 */
	private void calculateSize()
	{
		Display d = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		int width = dip2px(mContext,mDesignWidth);
		int height = dip2px(mContext,mDesignHeight);
		//修正
		if(metrics.widthPixels < width)
		{
			mScale = (float)metrics.widthPixels/(float)width;
		}else{
			mScale = 1;
		}
		ViewGroup.LayoutParams param = mViewGroup.getLayoutParams();
		param.width = (int)(mScale*width);
		param.height = (int)(mScale*height);
		mViewGroup.setLayoutParams(param);
		int count = mViewGroup.getChildCount();
		for (int i=0;i<count;i++)
		{
			View v = mViewGroup.getChildAt(i);
			v.setScaleX(mScale);
			v.setScaleY(mScale);
		}
	}
	
	/**
	 * Must be called before show() or setInfoData(), because both rely on mViewGroup being set.
	 */
	public void adpation(ViewGroup layout,int designwidth,int designheight)
	{
		mDesignWidth = designwidth;
		mDesignHeight = designheight;
		mViewGroup= layout;
		calculateSize();
	}
	
	/**
	 * Adding 0.5 before truncating rounds positive values to the nearest pixel; for example, 100
	 * dp at density 1.5 gives 150.5, which becomes 150.
	 */
	public static int dip2px(Context context, float dpValue) {
	   final float scale = context.getResources().getDisplayMetrics().density;
	   return (int) (dpValue * scale + 0.5f);
	}
	
	public static int px2dip(Context context, float pxValue) {
       final float scale = context.getResources().getDisplayMetrics().density;
       return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Unlike the private calculateSize, this applies mScale to the given values with no dp
	 * conversion, so they are taken as pixels.
	 */
	public void calculateSize(View v,int designwidth ,int designheight){
		ViewGroup.LayoutParams param = v.getLayoutParams();
		param.width = (int)(designwidth*mScale);
		param.height = (int)(designheight*mScale);
		v.setLayoutParams(param);
	}
	@Override
	public void dismiss(){
		super.dismiss();
	}
	
	public View findView(int id)
	{
		return mView.findViewById(id);
	}
	
	public boolean getFinishActivity(){
		return mIsFinishActivity;
	}
	
	/**
	 * Records each direct child's layout width and height, which may be the negative MATCH_PARENT
	 * or WRAP_CONTENT constants rather than real sizes.
	 */
	public void getViewInfo(ViewGroup parent,ArrayList<ViewInfo> array){
		int count = parent.getChildCount();
		for(int i = 0;i<count;i++){
			View v = parent.getChildAt(i);
						
			ViewGroup.LayoutParams param = v.getLayoutParams();
			array.add(new ViewInfo(v,param.width,param.height));
		}
	}

	public void init() {
		LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the XML root's own layout attributes are
        // ignored; the parameters on the next line give it full width and content height.
        mView = mInflater.inflate(mLayout, null);
        addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

	}

	public void setFinishActivity(boolean b){
		mIsFinishActivity = b;
	}
	
	/**
	 * Reuses one list, cleared first, so repeated calls do not pile up duplicate entries.
	 */
	public void setInfoData()
	{
		if(mArray == null)
		{
			mArray = new ArrayList();
		}else{
			mArray.clear();
		}
		getViewInfo(mViewGroup,mArray);
	}
	
	@Override
	public void show(){
		super.show();
		calculateSize();
	}
	
	class ViewInfo
	{
		public int width;
		public int height;
		public View view;
		ViewInfo(View _v,int _w,int _h)
		{
			view = _v;
			width = _w;
			height = _h;
		}
	};

}
