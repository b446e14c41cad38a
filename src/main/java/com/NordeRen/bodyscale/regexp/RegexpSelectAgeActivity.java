/*
 * Lets the user pick an age during setup, either by dragging a horizontal ruler of ages 10 to 80
 * when the stored isvisit flag is true, or by choosing a birth date in a wheel popup otherwise. On
 * the ruler path, onTouch, the scroll listener, the Runnable and the Handler share mCoefficient
 * (pixels per ruler step), mDataAge (ruler index) and textAge. Dragging sets the index from the
 * scroll offset. Releasing posts the Runnable, which recomputes mCoefficient and drives the
 * Handler to animate the scroll onto that index. Next saves the age, and on the date path also the
 * birthday, to MainSharedPreferences and opens RegexpSelectStatureActivity. The head image is a
 * bundled drawable or, on the date path when ChronoKey.ISOTHERUSER is not -1 and an other_url is
 * stored, a picture loaded by Universal Image Loader.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.MyUtils;
import com.NordeRen.bodyscale.util.NumericWheelAdapter;
import com.NordeRen.bodyscale.util.OnWheelChangedListener;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.WheelView;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.RulerSlideView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择用户的年龄
 */
public class RegexpSelectAgeActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	
	private TextView mBack;
	private TextView mNext;
	private ImageView mIvHead;
	private LinearLayout mLlDate;
	private TextView mTvDate;
	private LinearLayout mLlAge;
	private HorizontalScrollView mHsvSlideRuler;
	private RulerSlideView mRsvSlideRuler;
	private TextView mTvTitle;
	
	private PopupWindow mPopupWindow;
	
	/**
	 * Pixels the ruler scrolls per one-year step; set by the Runnable and 0 until it first runs,
	 * so the scroll and animation math rely on that run.
	 */
	private float mCoefficient;
	private int mViewWidth;
	/**
	 * Last horizontal scroll offset read by the scroll listener.
	 */
	private int mCurNumber;
	/**
	 * Whole-number format "#0", created only on the ruler path; turns scroll ratios into integer
	 * ages.
	 */
	private DecimalFormat mDf;
	private int mHeadResource;
	/**
	 * Static, so they are shared by every instance and reset from the current year in each
	 * onCreate; they bound the year wheel.
	 */
	private static int START_YEAR = 1940,END_YEAR = 2000;
	
	/**
	 * Delay in milliseconds between animation steps; the Handler lowers it each step down to a
	 * floor of 2 and never raises it again.
	 */
	int mSpeed = 5; // 速度
	
	//年龄刻度数据
	private List<Integer> mNumbers = new ArrayList<Integer>();
	/**
	 * Starts as an age (25), but after initView subtracts 10 it holds a ruler index where index 0
	 * is age 10, so 15 means age 25.
	 */
	private float mDataAge = 25;
	
	/**
	 * Selects the ruler path when true and the birth-date path when false, and also decides what
	 * Next saves.
	 */
	private boolean isVisit = false;
	
	/**
	 * Blocks a second date popup while one is open; cleared by the popup's confirm and cancel
	 * buttons.
	 */
	private boolean isShow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regexp_age);
		SkinUtil.skin(this);
		
		mViewWidth = GlobalMethod.getDisplayWidth(this);
		
		SaveAndDestoryPageUtil.setPageActivity(this);
		
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
		// Default 0 selects guide_wen_head below; any other value selects guide_men_head.
		mHeadResource = getIntent().getIntExtra("headResource", 0);
		
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// For a current year Y the year wheel spans Y-80 to Y-10, 71 years in all.
		START_YEAR = year - 80;
		END_YEAR = year -10;
		
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	private void initView(){
		mBack = (TextView) findViewById(R.id.tv_back);
		mNext = (TextView) findViewById(R.id.tv_next);
		mIvHead = (ImageView) findViewById(R.id.iv_head);
		mLlDate = (LinearLayout) findViewById(R.id.ll_date);
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mLlAge = (LinearLayout) findViewById(R.id.ll_age);
		mHsvSlideRuler = (HorizontalScrollView) findViewById(R.id.hsv_slideRuler);
		mRsvSlideRuler = (RulerSlideView) findViewById(R.id.rsv_ruler);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		
		mBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mLlDate.setOnClickListener(this);
		
		// 判断是老用户还是新用户(true:老用户;false:新用户)
		isVisit = MainSharedPreferences.getBoolean(this, "isvisit", false);
		
		//老用户，显示标尺;新用户，显示生日
		if(isVisit){
			mLlDate.setVisibility(View.GONE);
			mLlAge.setVisibility(View.VISIBLE);
			mTvTitle.setText(getResources().getString(R.string.select_user_age));
			// Holds the default 25 so Next can save an age even if the ruler is never touched.
			textAge = (int)mDataAge;
			mDf = new DecimalFormat("#0");
			// Builds 71 ticks, ages 10 through 80 inclusive, which is why ruler indices are offset
			// by 10 elsewhere.
			for(int i = 10;i <= 80;i++){
				mNumbers.add(i);
			}
			mRsvSlideRuler.setDataResource(mNumbers,getResources().getDimensionPixelSize(R.dimen.text_size_40));
			mRsvSlideRuler.setCurrentLocation((int)mDataAge);
			mHsvSlideRuler.setOnTouchListener(this);
			// Converts age 25 to ruler index 15, the target of the first animation.
			mDataAge -= 10;
			// The delayed post lets the Runnable compute mCoefficient and then animate the scroll
			// onto index 15.
			handler.postDelayed(runnable, 6);
		}else{
			mLlAge.setVisibility(View.GONE);
			mLlDate.setVisibility(View.VISIBLE);
		}
		
		// Bundled drawables are used on the ruler path or when ISOTHERUSER is -1; otherwise the
		// stored other_url picture is tried.
		if (ChronoKey.ISOTHERUSER==-1||isVisit) {
			if (mHeadResource == 0) {
				mIvHead.setImageResource(R.drawable.guide_wen_head);
			} else {
				mIvHead.setImageResource(R.drawable.guide_men_head);
			}
		} else {
		
			String path = MainSharedPreferences.getString(this,"other_url","");
			// An empty path falls back to the same drawable choice as above.
			if(path.equals("")){
				if (mHeadResource==0) 
					mIvHead.setImageResource(R.drawable.guide_wen_head);
				else
					mIvHead.setImageResource(R.drawable.guide_men_head);
			}else{
				imageLoade = ImageLoader.getInstance();		
				// Missing or failing images show main_title_head; results are cached in memory and
				// on disk and drawn with rounded corners of radius 100.
				options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.main_title_head)//设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.main_title_head)
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(100)) // 设置成圆角图片
				.build();//创建DisplayImageOptions对象;
				imageLoade.displayImage(path, mIvHead, options);
			}		
		}	
	
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Releasing the finger starts the snap animation toward mDataAge, the index last set by
		// the scroll listener.
		case MotionEvent.ACTION_UP:
			handler.postDelayed(runnable, 5);
			break;
		case MotionEvent.ACTION_MOVE:
			switch (v.getId()) {
			case R.id.hsv_slideRuler:
				// Cancels a pending snap so it does not compete with the drag.
				handler.removeCallbacks(runnable);
				ViewTreeObserver observer = mHsvSlideRuler.getViewTreeObserver();
				// This runs on every MOVE event, so an earlier registration is dropped first.
				observer.removeOnScrollChangedListener(onScrollChangedListener);
				observer.addOnScrollChangedListener(onScrollChangedListener);
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
		// Returning false leaves the event to the HorizontalScrollView so it still scrolls.
		return false;
	}
	
	// 滚动监听事件
	ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
		
		@Override
		public void onScrollChanged() {
			// Offset to nearest index: with mCoefficient 20, an offset of 310 gives 15.5, rounded
			// half up to 16, which is age 26.
			mCurNumber = mHsvSlideRuler.getScrollX();
			// 当前滚动到的刻度位置
			float curHeight =  (float)mCurNumber / mCoefficient;
			// 四舍五入
			int  currentNumber = new BigDecimal(curHeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			mRsvSlideRuler.setCurrentLocation(currentNumber+10);
			// Stored so the snap on release targets this index.
			mDataAge = currentNumber;
			textAge = Integer.parseInt(mDf.format(currentNumber+10));
		}
	};

	Handler handler  = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Target offset for the index; for example, index 16 at 20 px per step gives 320.
				float scrollX = mDataAge  * mCoefficient;
				if(mHsvSlideRuler.getScrollX() == scrollX){
					 handler.removeCallbacks(runnable);
				}
				// Within one pixel the view jumps to the target and the pending posts are
				// cancelled; otherwise it moves one elastic step and reposts.
				if(Math.abs(mHsvSlideRuler.getScrollX() - scrollX) < 1){
					mHsvSlideRuler.scrollTo((int)scrollX, 0);
					// Offset divided by mCoefficient plus 10 is formatted with "#0", which uses
					// DecimalFormat's default half-even rounding, then parsed back to an int.
					textAge = Integer.parseInt(new StringBuilder(String.valueOf(mDf.format(mHsvSlideRuler.getScrollX() / mCoefficient + 10))).toString());
					 handler.removeCallbacks(runnable);
				}else{
					// calculationOfElasticity receives the target, the current offset and 5, and
					// its result is used as the step in pixels.
					mHsvSlideRuler.scrollBy(GlobalMethod.calculationOfElasticity((int)scrollX, mHsvSlideRuler.getScrollX(), 5), 0);
					textAge = Integer.parseInt(new StringBuilder(String.valueOf(mDf.format((mHsvSlideRuler.getScrollX())/mCoefficient + 10))).toString());
					// Posts with the current mSpeed, then decrements it, so the delays run 5, 4,
					// 3, 2 and stay at 2 after that.
					handler.postDelayed(runnable, mSpeed--);
					if(mSpeed == 1){
						mSpeed = 2;
					}
				}
				break;

			default:
				break;
			}
		};
	};
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			  // Pixels per step is the ruler width less (screen width minus
			  // RulerSlideView.dataOrdinaryWidth), divided by the 71 ticks; a remainder of 1420 px
			  // gives 20. It is recomputed on every run.
			  mCoefficient = (mRsvSlideRuler.getWidth() - (mViewWidth - (RulerSlideView.dataOrdinaryWidth))) / mNumbers.size();
			// Message 0 performs one animation step on the handler.
			handler.sendEmptyMessage(0);
		}
	};
	
	/**
	 * Keep the last computed values; if parsing fails in onClick, the previous age is what gets
	 * saved.
	 */
	String age = "";
	String birthday = "";
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
			//选择年月日
		case R.id.ll_date:
			if (!isShow){
				isShow  = true;
				showDateTimePicker();
			}
			
			break;
		case R.id.tv_next:
			//老用户的
			if(isVisit){
				// The ruler path saves textAge as a string.
				MainSharedPreferences.addString(this, "age", new StringBuilder(String.valueOf(textAge)).toString());
				Intent statureIntent=new Intent(this,RegexpSelectStatureActivity.class);
				// Passes the head choice under the key mHeadResource, while this screen reads it
				// from headResource.
				statureIntent.putExtra("mHeadResource", mHeadResource);
				startActivity(statureIntent);		
				//新用户的
			}else{
				// The text is parsed as yyyy-MM-dd, the format the popup's confirm button writes.
				birthday  = mTvDate.getText().toString();
				Date date = new Date();
				try {
						SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");  
						Date birthdays = f.parse(birthday);
					    age = new StringBuilder(String.valueOf(GlobalMethod.getAge(birthdays))).toString();
					    // Clamps to the ruler's range of 10 to 80, so an age of 85 is saved as 80.
					    if (Integer.parseInt(age)>80) age="80";
					    else if (Integer.parseInt(age)<10) age="10";
				} catch (Exception e) {
					// On failure only the stack trace is printed, and the age and birthday are
					// still saved and the next screen opened.
					e.printStackTrace();
				}
				MainSharedPreferences.addString(this, "age", age);
				MainSharedPreferences.addString(this, "birthday", birthday);
			
				Intent statureIntent=new Intent(this,RegexpSelectStatureActivity.class);
				statureIntent.putExtra("mHeadResource", mHeadResource);
				startActivity(statureIntent);					
			}
			break;

		default:
			break;
		}
		
	}
	
	DisplayImageOptions options;
	private ImageLoader imageLoade; // Global instance of the universal imageload tool class
	/**
	 * Age saved by Next on the ruler path; updated by initView, the scroll listener and each
	 * animation step.
	 */
	private int textAge;
	
	/*
	 * 选择年月日对话框
	 */
	private void showDateTimePicker() {
		// Precondition: the date text holds three dash-separated numbers, or the parsing below
		// throws; the year should lie within START_YEAR to END_YEAR so the wheel index is in
		// range.
		String[] mDate = mTvDate.getText().toString().split("-");
		Calendar calendar = Calendar.getInstance();
		
		int year = Integer.parseInt(mDate[0]);
		// Kept 0-based to match the month wheel's item index.
		int month = Integer.parseInt(mDate[1]) - 1;
		int day = Integer.parseInt(mDate[2]);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		//添加大小月月份并将其转换为list,方便之后的判断
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4","6", "9", "11" };

		// Months are looked up as strings, so callers pass String.valueOf of the month number.
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);
		
		// 获取日期控件的外层视图
		final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.date_popup, null);  
		//年
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据			
		wv_year.setLabel(getResources().getString(R.string.year));// 添加文字

		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据
		//月
		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);	
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setLabel(getResources().getString(R.string.month));
		wv_month.setCurrentItem(month);
		//日
		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);			
		//判断大小月及是否闰年,用来确定"日"的数据	
		if (list_big.contains(String.valueOf(month+1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month+1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel(getResources().getString(R.string.new_day));
		// Wheel items are 0-based, so day 5 is item 4.
		wv_day.setCurrentItem(day-1);

		
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only February depends on the year; the day range is rebuilt using the month
				// currently selected.
				int year_num = newValue + START_YEAR;
				//判断大小月及是否闰年,用来确定"日"的数据	
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};

		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Month item plus 1 is the month number; the leap test uses the year currently
				// selected.
				int month_num = newValue + 1;
				//判断大小月及是否闰年,用来确定"日"的数据	
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0
							&& (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.TEXT_SIZE=wv_month.TEXT_SIZE=wv_year.TEXT_SIZE = 12;
		
		TextView btn_sure = (TextView) view.findViewById(R.id.btn_datetime_sure);
		TextView btn_cancel = (TextView) view.findViewById(R.id.btn_datetime_cancel);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Writes yyyy-MM-dd with two-digit month and day; year item 30 with START_YEAR
				// 1946, month item 2 and day item 4 give 1976-03-05.
				String parten = "00";
				DecimalFormat decimal = new DecimalFormat(parten);
				mTvDate.setText(new StringBuilder(String.valueOf(wv_year.getCurrentItem() + START_YEAR)).append("-")
						.append(decimal.format(wv_month.getCurrentItem() + 1)).append("-").append(decimal.format(wv_day.getCurrentItem()+1)).toString());
				mPopupWindow.dismiss();
				isShow = false;
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				isShow = false;
			}
		});
		
		// Popup height in dp by screen height in pixels: 1184 gives 255, 1208 gives 280, any other
		// height up to 1280 gives 255, 1281 to 1920 gives 230, and above 1920 gives 200.
		if(GlobalMethod.getDisplayHeight(this) == 1184){
			mPopupWindow = new PopupWindow(view, GlobalMethod.getDisplayWidth(this), MyUtils.dip2px(this, 255));
		}else if (GlobalMethod.getDisplayHeight(this)==1208) {
			mPopupWindow = new PopupWindow(view, GlobalMethod.getDisplayWidth(this), MyUtils.dip2px(this, 280));
		}else if(GlobalMethod.getDisplayHeight(this) <=1280){
			mPopupWindow = new PopupWindow(view, GlobalMethod.getDisplayWidth(this), MyUtils.dip2px(this, 255));
		}else if(GlobalMethod.getDisplayHeight(this) == 1680) {
			mPopupWindow = new PopupWindow(view, GlobalMethod.getDisplayWidth(this), MyUtils.dip2px(this, 230));
		}else if(GlobalMethod.getDisplayHeight(this) < 1920){
			mPopupWindow = new PopupWindow(view, GlobalMethod.getDisplayWidth(this), MyUtils.dip2px(this, 230));
		}else if(GlobalMethod.getDisplayHeight(this) == 1920){
			mPopupWindow = new PopupWindow(view, GlobalMethod.getDisplayWidth(this), MyUtils.dip2px(this, 230));
		}else{
			mPopupWindow = new PopupWindow(view, GlobalMethod.getDisplayWidth(this), MyUtils.dip2px(this, 200));
		}
		
		// If setting the animation style throws, the error is ignored and the popup still shows.
		try {
			mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		} catch (Exception e) {
		}
		// Uses the date row of this screen as the anchor view for positioning at the bottom.
		mPopupWindow.showAtLocation(mLlDate,Gravity.BOTTOM, 0, 0);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the Umeng session started in onResume.
		MobclickAgent.onPause(this);
	}

}
