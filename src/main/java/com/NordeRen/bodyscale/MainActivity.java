/*
 * Main home screen that hosts a body fragment between a left user-management menu and a right
 * settings menu, and wires the shared title bar and menu items to the rest of the app. On creation
 * it binds the Bluetooth service, reads the stored user id and session, builds the views, requests
 * notice and daily-task data from the server, may start a version check, and shows the guide page
 * the first time. The avatars and names in the title bar and left menu are redrawn from the
 * locally stored login record by initTitle and then initData. initTitle runs first on every
 * refresh path because initData reuses the user name it sets. A stored userId of -1 means nobody
 * is logged in, and that value gates the menus, the data refresh and the shake-to-share feature.
 */
package com.NordeRen.bodyscale;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.db.service.QueryNoticeService;
import com.NordeRen.bodyscale.dto.req.MsgCountsReq;
import com.NordeRen.bodyscale.dto.req.QueryNoticeReq;
import com.NordeRen.bodyscale.dto.req.QueryShareReq;
import com.NordeRen.bodyscale.dto.req.QueryTaskDetailReq;
import com.NordeRen.bodyscale.dto.rsp.MsgCountsRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryIndexShakeRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryNoticeRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDayData;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDayRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDetailData;
import com.NordeRen.bodyscale.dto.rsp.QueryVersionRsp;
import com.NordeRen.bodyscale.load.LoadActivity;
import com.NordeRen.bodyscale.regexp.RegexpLoginActivity;
import com.NordeRen.bodyscale.regexp.RegexpRegisterOneActivity;
import com.NordeRen.bodyscale.regexp.RegexpSelectSexActivity;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.service.BluetoothService;
import com.NordeRen.bodyscale.service.LoginService;
import com.NordeRen.bodyscale.setting.SettingDetailsActivity;
import com.NordeRen.bodyscale.usermanagement.AccountMngActivity;
import com.NordeRen.bodyscale.usermanagement.HealthAtMeActivity;
import com.NordeRen.bodyscale.usermanagement.NewMsgActivity;
import com.NordeRen.bodyscale.usermanagement.PersonalCenterActivity;
import com.NordeRen.bodyscale.util.ExamineVersion;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.MyApplication;
import com.NordeRen.bodyscale.util.TestData;
import com.NordeRen.bodyscale.util.TposLoginUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.welcome.GuidePageCenterActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.mars.internet.tools.LogManager;
import com.mars.internet.tools.MUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Besides handling clicks for every menu and title view, the activity receives the result of the
 * background version check through isVersion.
 */
public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener,ExamineVersion.OnVersionUpdate {
	private SlidingMenu mMenu;
	private FragmentTransaction mFragementTransaction;
	private FragmentManager mFragmentManager;
	private Fragment mContent;
	private TextView mTvBack,mNewMsg;
	private ImageView mIvTileBtnLeft,mUserHesd,mHome,mIvTileBtnRigh,mShopCat;
	private RelativeLayout mRlDataList,mLlNorm,mRlIsVist;
	private LinearLayout mllNewMsg,mllHealthMe,mllFriendsMng,mllVisitModel,mllMsgReminde,mHistoryData,mChronoLine,mSetting,mShare;
	 private ImageLoader imageLoade;
	 DisplayImageOptions options;
	 public ListView mLvData;
	private TextView mUserName;
	 private ImageView mGetDevice;
	 /**
	  * Holds -1 when no user is logged in. initTitle, initData and onClick reload it from
	  * preferences, so it follows the stored value rather than staying fixed at creation.
	  */
	 private int userId;
	 /**
	  * An empty sessionId makes initTimeData skip its request; initData sends whatever value is
	  * stored.
	  */
	 private String sessionId,photoUrl,userName;
	 private QueryLoginDataService qldService;
	 private QueryLoginDataModel queryLoginDataModel;
	 private Vibrator vibrator;
	 /**
	  * Read from preferences once in onCreate. When true, the version check is skipped no matter
	  * what ChronoKey.ISUPDATE holds.
	  */
	 private boolean isActionUpdate;
	 /**
	  * Created in initSlidingMenu and placed in R.id.content_frame. setChronoTime writes into its
	  * mllChronoTime row, and onClick and onNewIntent ask it to reload its data.
	  */
	 private MainBodyFragments mainBody;
	 private SensorManager sensorManager;
	 /**
	  * Time in milliseconds of the last accepted shake; the sensor listener ignores any new shake
	  * within 2000 ms of it.
	  */
	 private long shakeTime=0;
	 private int userSex;
	 private Context context;
	 /**
	  * Time of the first back press. A second press within 2000 ms of it exits.
	  */
	 private long exitTime=0;
	 /**
	  * Filled in by isVersion before the update dialog appears, so that hintDialog.onCancel can
	  * read the download URL from it.
	  */
	 private QueryVersionRsp versionRsp = null;
	 /**
	  * Shared by the QQ prompts and the update prompt, so it holds whichever dialog was shown
	  * last; onDestroy dismisses that one.
	  */
	 private RegexpLogoutDialog dialog ;
	 /**
	  * Button handler for the update dialog. onConfirm clears the static ChronoKey.ISUPDATE, so
	  * later onCreate calls in this process skip initVersion. onCancel opens versionRsp's URL with
	  * an ACTION_VIEW intent.
	  */
	 RegexpLogoutDialog.OnHintDialog hintDialog = new RegexpLogoutDialog.OnHintDialog() {
			
			@Override
			public void onConfirm() {
				// 忽略更新
				ChronoKey.ISUPDATE = false;
				
			}
			@Override
			public void onCancel() {
				//更新
				Intent intent = new Intent();		
				intent.setAction("android.intent.action.VIEW"); 
				Uri content_url = Uri.parse(versionRsp.getUrl());
				intent.setData(content_url); 
				startActivity(intent);
			}
		};
	 
	/**
	 * Static so that other screens can reach the bound service through MainActivity. It is null
	 * until the binding completes and again after a disconnect, so callers must check it first.
	 */
	public static BluetoothService bluetoothLeService;	
	  /**
	   * Connection for the bindService call in onCreate. It is released by unbindService in
	   * onDestroy.
	   */
	  ServiceConnection conn = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				bluetoothLeService=null;
			}
			
			// The binder is the service's LocalBinder, so the service object is used directly in
			// the same process.
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				  
				bluetoothLeService=((BluetoothService.LocalBinder)service).getService();

			
				if (!bluetoothLeService.initialize()) {
				
					LogManager.e("Unable to initialize Bluetooth");
				
				}else{
					
					LogManager.e("mBluetoothLeService is okay");
				
					// When MainBodyFragments already holds a device, the service reconnects to
					// that address as soon as it has initialized; otherwise no connection is
					// attempted here.
					if(MainBodyFragments.device!=null)
					bluetoothLeService.connect(MainBodyFragments.device.getAddress());
				}
			
			}}	;
			
	/**
	 * Sets up the sliding menu and content fragment first, then the layout, the service binding,
	 * the stored session values and the views. The data requests come last because they need the
	 * views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		LogManager.i("main oncreate-------------");
		this.context=this;
		// The fragment transaction committed here runs later. By then setContentView has put
		// R.id.content_frame in place for mainBody.
		initSlidingMenu();
		setContentView(R.layout.activity_main);
		MyApplication.activityList.add(this);

		// BIND_AUTO_CREATE starts BluetoothService if it is not already running; the result
		// arrives later in conn.onServiceConnected.
		Intent service=new Intent(this,BluetoothService.class);
		bindService(service, conn, BIND_AUTO_CREATE);
		
		imageLoade = ImageLoader.getInstance();
		userId=MainSharedPreferences.getInteger(this, "userId", -1);
		sessionId=MainSharedPreferences.getString(this, "sessionId", "");
		sensorManager = (SensorManager) this  
		        .getSystemService(Context.SENSOR_SERVICE);  
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);  
		isActionUpdate = MainSharedPreferences.getBoolean(this, ChronoKey.ISACTIONUPDATE, false);
		// Each creation writes these two preference values; this activity never reads them back
		// itself.
		MainSharedPreferences.addInteger(this, "isStart", 1);
		MainSharedPreferences.addBoolean(this, "isadd", false);
		// Must follow setContentView because it looks views up by id. It also calls initTitle and,
		// for a logged-in user, initData, with any exception from initData swallowed.
		initView();
		
		//初始化访客模式
		isVisit();
		//读取服务器时间轴数据
		initTimeData();
		//升级判断
		if(isActionUpdate==false && ChronoKey.ISUPDATE){
			initVersion();
		}
		// The flag defaults to true, so the guide page opens on the first run only; it is then
		// stored as false.
		boolean flag = MainSharedPreferences.getBoolean(this, "guide_page_center", true);
		if(flag){				
			Intent intent = new Intent(this, GuidePageCenterActivity.class);
			startActivity(intent);
			MainSharedPreferences.addBoolean(this, "guide_page_center", false);
		}
		// The screen size is kept in static MyApplication fields for other classes to read.
		Display display = GlobalMethod.getDisplay(this);
		MyApplication.width = display.getWidth();
		MyApplication.hight = display.getHeight();
	}
	

	
	/**
	 * Rebuilds the timeline row in mainBody with one item per notice, padded to four equal-width
	 * slots. A null mainBody or row, or an empty list, leaves the row unchanged. noticetype is
	 * parsed with Integer.parseInt, so a non-numeric type throws out of this method; numeric
	 * values outside 1 to 10 keep the layout's default icon.
	 */
	private void setChronoTime(List<QueryTaskDetailData> notices) {
		if((mainBody!=null) && (mainBody.mllChronoTime!=null)){
			if(notices.size()>0){
				mainBody.mllChronoTime.removeAllViews();	
				LogManager.i("childWidth:"+mainBody.mllChronoTime.getMeasuredWidth());
				int in=0;
				// Each slot width is the display width minus
				// GlobalMethod.getDisplayByNumber(context, 15.0f), divided by 4. For example, a
				// 1080-pixel screen where that call returns 45 gives (1080 - 45) / 4 = 258 after
				// truncation to int.
				int childWidth=(int)((GlobalMethod.getDisplayWidth(context)-GlobalMethod.getDisplayByNumber(context, 15.0f))/4.0f);
				for (QueryTaskDetailData q : notices) {
					View view = LayoutInflater.from(context).inflate(R.layout.main_buttom_item, null);
					LinearLayout llItem = (LinearLayout) view.findViewById(R.id.ll_item1);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llItem.getLayoutParams();
					params.width=childWidth;
					llItem.setLayoutParams(params);
					ImageView ivImage = (ImageView) view.findViewById(R.id.iv_item1);
					ImageView ivPoint = (ImageView) view.findViewById(R.id.iv_point1);
					ImageView ivWeather = (ImageView) view.findViewById(R.id.iv_icon_weather);
					TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
					// With the blue skin the time text is white, but the first item is set to the
					// blue text color further down, so only the later items stay white.
					if(GlobalMethod.isBlueSkin()) {
						tvTime.setTextColor(Color.WHITE);
					}
					if (q.getWeahterPic()!=null) {
						DisplayImageOptions option = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.build();
						// The weather picture path from the server is appended to the API host,
						// and the image is loaded asynchronously with memory and disc caching.
						imageLoade.displayImage("http://api.scalehost.example"+ q.getWeahterPic(), ivWeather, option);	
					}
					
					// Only the first notice (in == 0) gets the highlighted icon set, the
					// highlighted point and the blue time color. The rest get the second icon
					// variants.
					if(in==0) {
						switch (Integer.parseInt(q.getNoticetype())) {
						case 1:
							ivImage.setImageResource(R.drawable.main_icon_naozhong);
							break;
						case 2:
							ivImage.setImageResource(R.drawable.main_icon_heshui);
							break;
						case 3:
							ivImage.setImageResource(R.drawable.main_icon_chifan);
							break;
						case 4:
							ivImage.setImageResource(R.drawable.main_icon_celiang);
							break;
						case 5:
							ivImage.setImageResource(R.drawable.bgsyd1);
							break;
						case 6:
							ivImage.setImageResource(R.drawable.main_icon_xiuxi);
							break;
						case 7:
							ivImage.setImageResource(R.drawable.main_icon_xizao);
							break;
						case 8:
							ivImage.setImageResource(R.drawable.main_icon_shuijiao);
							break;
						case 9:
							ivImage.setImageResource(R.drawable.main_icon_jianshen);
							break;
						case 10:
							ivImage.setImageResource(R.drawable.main_icon_yundong);
							break;
						default:
							break;
						}
						ivPoint.setImageResource(R.drawable.main_icon_point);
						tvTime.setTextColor(getResources().getColor(R.color.main_textblue_color));
					}else {
						switch (Integer.parseInt(q.getNoticetype())) {
						case 1:
							ivImage.setImageResource(R.drawable.main_icon_naozhong2);
							break;
						case 2:
							ivImage.setImageResource(R.drawable.main_icon_heshui2);
							break;
						case 3:
							ivImage.setImageResource(R.drawable.main_icon_chifan2);
							break;
						case 4:
							ivImage.setImageResource(R.drawable.main_icon_celiang2);
							break;
						case 5:
							ivImage.setImageResource(R.drawable.bgsyd0);
							break;
						case 6:
							ivImage.setImageResource(R.drawable.main_icon_xiuxi2);
							break;
						case 7:
							ivImage.setImageResource(R.drawable.main_icon_xizao2);
							break;
						case 8:
							ivImage.setImageResource(R.drawable.main_icon_shuijiao2);
							break;
						case 9:
							ivImage.setImageResource(R.drawable.main_icon_jianshen2);
							break;
						case 10:
							ivImage.setImageResource(R.drawable.main_icon_yundong2);
							break;
						default:
							break;
						}
						ivPoint.setImageResource(R.drawable.main_icon_point1);
					}
					tvTime.setText(q.getTime());
					mainBody.mllChronoTime.addView(view);
					in++;
				}
				// Adds invisible placeholder items so the row always shows four columns. For
				// example, with one notice the loop adds 4 - 1 = 3 placeholders; with four or more
				// it adds none.
				for (int i = 0; i < (4-notices.size()); i++) {
					View view = LayoutInflater.from(context).inflate(R.layout.main_buttom_item, null);
					LinearLayout llItem = (LinearLayout) view.findViewById(R.id.ll_item1);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llItem.getLayoutParams();
					params.width=childWidth;
					llItem.setLayoutParams(params);
					ImageView ivImage = (ImageView) view.findViewById(R.id.iv_item1);
					ImageView ivPoint = (ImageView) view.findViewById(R.id.iv_point1);
					ImageView ivWeather = (ImageView) view.findViewById(R.id.iv_icon_weather);
					TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
					// Placeholders take their weather picture from the first notice, which exists
					// because the list was checked to be non-empty above; the weather view is then
					// hidden anyway.
					QueryTaskDetailData q =notices.get(0);
					if (q.getWeahterPic()!=null) {
						DisplayImageOptions option = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.build();
						imageLoade.displayImage("http://api.scalehost.example"+ q.getWeahterPic(), ivWeather, option);	
					}
					tvTime.setText("12:00");
					ivImage.setImageResource(R.drawable.main_icon_yundong2);
					ivPoint.setImageResource(R.drawable.main_icon_point1);
					// INVISIBLE rather than GONE keeps each placeholder's width, so the visible
					// items stay in their columns.
					ivWeather.setVisibility(View.INVISIBLE);
					tvTime.setVisibility(View.INVISIBLE);
					ivImage.setVisibility(View.INVISIBLE);
					mainBody.mllChronoTime.addView(view);
				}
			}
		}
		
	}


	
	/**
	 * Runs the version check on a new background thread. ExamineVersion reports back through this
	 * activity's isVersion callback.
	 */
	private void initVersion(){   
	  	new Thread(new Runnable() {
				
				public void run() {
					ExamineVersion ev = new ExamineVersion(context,MainActivity.this);
					ev.initVersion();
				}
			}).start();
	}
	/**
	 * Reapplies normal or visitor mode, because another screen may have changed the "isvisit"
	 * preference.
	 */
	@Override
	protected void onRestart() {
		
		super.onRestart();
		
		isVisit();
		
		LogManager.i("main onRestart-------------");
		// When another part of the app has set the static TestData.ISFINISH flag, this clears it,
		// opens the login screen with the stored login name filled in, and closes this activity.
		if(TestData.ISFINISH){
			TestData.ISFINISH=false;
			Intent i = new Intent(this,RegexpLoginActivity.class);
			i.putExtra("userNum", MainSharedPreferences.getString(this,"loginName",""));
			startActivity(i);
			finish();
		}
	}
	
	/**
	 * Switches between the normal layout and the visitor layout according to the "isvisit"
	 * preference, which defaults to false (normal mode).
	 */
	private void isVisit() {
		if(!MainSharedPreferences.getBoolean(context, "isvisit", false)) {
			LogManager.i("正常模式");
			mLlNorm.setVisibility(View.VISIBLE);
			mRlIsVist.setVisibility(View.GONE);
		}else {
			LogManager.i("访客模式");
			mLlNorm.setVisibility(View.GONE);
			mRlIsVist.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Tears down in this order: the Bluetooth link, then the service binding, then the app's
	 * background processes, and last the pending dialog so that no window is left attached to the
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		if (bluetoothLeService != null) {
			bluetoothLeService.disconnect();
		}
		unbindService(conn);
		LogManager.d("MainActivity  onDestroy");
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); 
		// killBackgroundProcesses is called with this app's own package name, which requires the
		// KILL_BACKGROUND_PROCESSES permission.
		manager.killBackgroundProcesses(getPackageName());
		if(dialog != null) {
			dialog.dismiss();
		}
	}
	/**
	 * Drops any old drawing cache of the title avatar and builds a new one, so the returned bitmap
	 * shows the avatar as it is drawn now. queryIndexShake hands this bitmap to ShareActivity.
	 */
	public Bitmap getUserHead(){
		if(mIvTileBtnLeft.getDrawingCache()!=null)
			mIvTileBtnLeft.destroyDrawingCache();
	        mIvTileBtnLeft.buildDrawingCache();
	    return mIvTileBtnLeft.getDrawingCache();
	}
	
	/**
	 * Any new intent closes the open menu and refreshes the body, title and user data. The
	 * "UpdateSlidingMenu" action first rebuilds both side menus with new fragments and rebinds the
	 * views.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
			
		if(intent!=null && intent.getAction()!=null && intent.getAction().equals("UpdateSlidingMenu")){
			// Repeats the menu setup from initSlidingMenu but leaves the content fragment as it
			// is, so mainBody and its state survive.
			mFragementTransaction = getSupportFragmentManager().beginTransaction();
			setBehindContentView(R.layout.main_user_management_menu);
			mFragementTransaction.replace(R.id.ll_user_management, new UserManagementFragment());
			mMenu = getSlidingMenu();
			mMenu.setMode(SlidingMenu.LEFT_RIGHT);
			mMenu.setShadowWidthRes(R.dimen.shadow_width);
			mMenu.setShadowDrawable(R.drawable.shadow);
			mMenu.setShadowWidth(28);
			mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			mMenu.setRightMenuOffsetRes(R.dimen.slidingmenu_right_offset);
			mMenu.setFadeDegree(0.35f);
			mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			mMenu.setSecondaryMenu(R.layout.main_user_settings_menu);
			mMenu.setSecondaryShadowDrawable(R.drawable.shadow_right);
			mMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener(){
			    @Override
			    public void onOpened(){
			        if(!mMenu.isSecondaryMenuShowing()){
			        	menuTaAnima();
			        }
			    }
			});
			mFragementTransaction.replace(R.id.ll_user_settings, new UserSettingFragment());
			
			mFragementTransaction.commit();
			initView();
			initData();
		}
		// Runs for every incoming intent, so returning here always shows the main content rather
		// than a side menu.
		mMenu.showContent();
		if(mainBody!=null){
			mainBody.readAllData1();
		}
		initTitle();
		if(userId!=-1)
		try{
			initData();
		}catch (Exception e) {
		}
	}
	
	/*************************************************
	* 方法名:isQQLoginf 函数引用                                    
	* 方法描述:qq登陆状态                                  
	                                                     
	*************************************************/
	private void isQQLoginf() {
		// A return from QQ login turns automatic login off, so the first prompt below applies.
		if(ChronoKey.ISLOGIN_BY_QQ){// 判断qq登陆回来
			ChronoKey.AUTO_LOGIN = false;
		}
    	// Applies when automatic login is off, ChronoKey.ISOTHERUSER is not 2 and a user id is
    	// stored. It clears the saved QQ open id and token, then shows a dialog that cannot be
    	// cancelled, whose onCancel starts QQ login again.
    	if(!ChronoKey.AUTO_LOGIN &&  ChronoKey.ISOTHERUSER != 2&&  MainSharedPreferences.getInteger(context, "userId", -1) != -1){
    		ChronoKey.QQOPENID = "";
    		ChronoKey.ACCESS_TOKEN = "";
    		dialog = new RegexpLogoutDialog(context,new RegexpLogoutDialog.OnHintDialog() {
				
				public void onConfirm() {
				}
				public void onCancel() {
					TposLoginUtil tlu = new TposLoginUtil(MainActivity.this);
					tlu.qqLogin();	
				}
			},getResources().getString(R.string.qq_remind_content),getResources().getString(R.string.cancel),getResources().getString(R.string.qq_login));
			dialog.setCancelable(false);
			dialog.show();
    	}else if (ChronoKey.ISLOGIN_BY_QQ && !"".equals(ChronoKey.MOBLEQQ_OPENID) &&  !"".equals(ChronoKey.QQOPENID) && !(ChronoKey.QQOPENID.equals(ChronoKey.MOBLEQQ_OPENID))) { // 判断qq账号又发生改变
			dialog = new RegexpLogoutDialog(context,new RegexpLogoutDialog.OnHintDialog() {
				
				public void onConfirm() {
				}
				@Override
				public void onCancel() {
					TposLoginUtil tlu = new TposLoginUtil(MainActivity.this);
					tlu.qqLogin();		
				}
			},context.getResources().getString(R.string.qq_change_remind_content), context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.qq_change));
			dialog.setCancelable(false);
			dialog.show();
		}
	}
	
	/**
	 * Binds every view used by the title bar and menus and registers this activity as their click
	 * listener. It then draws the title and, when someone is logged in, loads the user data.
	 */
	private void initView()
	{		
		mLvData=(ListView) findViewById(R.id.lv_date);
		
		mTvBack=(TextView) findViewById(R.id.tv_back);
		mRlDataList= (RelativeLayout)findViewById(R.id.rl_data_list);
		
		mIvTileBtnLeft = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		mIvTileBtnRigh = (ImageView) findViewById(R.id.iv_TitleBtnRigh);
		mIvTileBtnLeft.setOnClickListener(this);
		mIvTileBtnRigh.setOnClickListener(this);
		
		mllNewMsg=(LinearLayout) findViewById(R.id.ll_new_msg);
		mllMsgReminde=(LinearLayout) findViewById(R.id.ll_newmsg_reminde);
		mUserHesd=(ImageView) findViewById(R.id.iv_self_head);
		mUserName=(TextView) findViewById(R.id.tv_self_name);
		mllHealthMe=(LinearLayout) findViewById(R.id.ll_health_me);
		mllFriendsMng=(LinearLayout) findViewById(R.id.ll_friends_mng);
		mllVisitModel=(LinearLayout) findViewById(R.id.ll_visit_model);
		mHistoryData=(LinearLayout) findViewById(R.id.ll_history_data);
		mChronoLine=(LinearLayout) findViewById(R.id.ll_chronoline);
		mSetting=(LinearLayout) findViewById(R.id.ll_set);
		
		mShare=(LinearLayout) findViewById(R.id.ll_share);
		mGetDevice=(ImageView) findViewById(R.id.iv_get_device);
		
		mLlNorm=(RelativeLayout) findViewById(R.id.ll_nrom);
		mRlIsVist=(RelativeLayout) findViewById(R.id.rl_isvisit);
		mHome = (ImageView) findViewById(R.id.iv_home);
		mShopCat = (ImageView) findViewById(R.id.iv_shop_cat);
		
		mTvBack.setText(R.string.main_back);
		
		mHistoryData.setOnClickListener(this);
		mChronoLine.setOnClickListener(this);
		mSetting.setOnClickListener(this);
		mShare.setOnClickListener(this);
		
		mllNewMsg.setOnClickListener(this);
		mllHealthMe.setOnClickListener(this);
		mllFriendsMng.setOnClickListener(this);
		mUserHesd.setOnClickListener(this);
		mllVisitModel.setOnClickListener(this);
		mGetDevice.setOnClickListener(this);
		mTvBack.setOnClickListener(this);
		mHome.setOnClickListener(this);
		mShopCat.setOnClickListener(this);
		
		initTitle();
		// A failure anywhere in initData is swallowed here, so the screen still opens without the
		// server data.
		if(userId!=-1)
		try{
			initData();
		}catch (Exception e) {
		}
	}
	/**
	 * Set to false after the first run, so the device-icon animation plays at most once per
	 * activity instance.
	 */
	private boolean isMenuStart = true;
	/**
	 * Called when the left menu opens. It starts the frame animation on the device icon's
	 * background, then after 5000 ms stops it and replaces the background with a static drawable.
	 */
	private void menuTaAnima() {
		if(isMenuStart ) {
			isMenuStart = false;
			final AnimationDrawable ad = (AnimationDrawable) mGetDevice.getBackground();
			if(ad != null){
				ad.start();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						ad.stop();
						mGetDevice.setBackgroundResource(R.drawable.ta);
					}
				}, 5000);
			}
		}
	}
	/**
	 * Keeps the notices whose "HH:mm" time passes GlobalMethod.isContrast, then saves them for the
	 * current user. For example, "08:30" splits into hour 8 and minute 30. A time without a colon,
	 * or with non-numeric parts, throws inside this callback.
	 */
	IHttpForObjectResult<QueryNoticeRsp> noticeResult=new IHttpForObjectResult<QueryNoticeRsp>() {
		
		@Override
		public void success(List<QueryNoticeRsp> results, QueryNoticeRsp result) {
			QueryNoticeService service= new QueryNoticeService(context);
			List<QueryNoticeRsp> notices = new ArrayList<QueryNoticeRsp>();
			for (QueryNoticeRsp rsp : results) {
				String[] strs = rsp.getTime().split(":");
				if(GlobalMethod.isContrast(Integer.parseInt(strs[0]),Integer.parseInt(strs[1]))) {
					notices.add(rsp);
				}
			}
			service.saveOrUpdateList(notices, String.valueOf(userId));
		}
		
		@Override
		public void fail(String errStr) {
			
		}
	};
	/**
	 * Created on the main thread while the activity is built, so menuTaAnima's delayed stop runs
	 * on the UI thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final int what=msg.what;
		}
	};

	
	/**
	 * Requests the notice list only when a session id is stored; the response is handled by
	 * noticeResult.
	 */
	private void initTimeData() {
		if(!sessionId.equals("")){
			QueryNoticeReq noticeReq= new QueryNoticeReq();
			noticeReq.setSessionId(sessionId);
			QueryNoticeRsp noticeRsp= new QueryNoticeRsp();
			HttpForObject<QueryNoticeReq, QueryNoticeRsp> httpFor= new HttpForObject<QueryNoticeReq, QueryNoticeRsp>(context, noticeReq, noticeRsp,"bodyscale/queryNotice.htm");
			httpFor.setResultCallBack(noticeResult);
			httpFor.execute();
		}	
		
	}

	/**
	 * Picks the first stored login record whose isLocalUser is 1 and draws the title avatar from
	 * it. Without such a record, or when no user is logged in, it falls back to a placeholder
	 * chosen by the stored "sex" preference. It also reloads userId and sets userName, which
	 * initData shows later.
	 */
	private void initTitle() {
		qldService = new QueryLoginDataService(this);
		List<QueryLoginDataModel> model = qldService.getAll();
		List<QueryLoginDataModel> local = new ArrayList<QueryLoginDataModel>();
		try {
			for (int i = 0; i < model.size(); i++) {
				queryLoginDataModel = (QueryLoginDataModel) model.get(i);
				// A non-numeric isLocalUser makes Integer.valueOf throw; the catch below then ends
				// the scan, so later records are never checked.
				switch (Integer.valueOf(queryLoginDataModel.getIsLocalUser())) {
					case 1:
						local.add(queryLoginDataModel);
						model.remove(i);
						break;
					default:
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		userId = MainSharedPreferences.getInteger(this,
				"userId", -1);
		// With no logged-in user the name shown is the stored "cname" value.
		if(userId==-1){
			userName=MainSharedPreferences.getString(this, "cname", "");
			mUserName.setText(userName);
		}
		QueryLoginDataModel mo = new QueryLoginDataModel();
		if (local != null && local.size() > 0&& userId != -1) {
			mo = (QueryLoginDataModel) local.get(0);
			userName = mo.getNickname();
			if (!MUtils.isNull(mo.getPhotopath())) {
				// The full avatar URL is stored under "headPath" only when the record has a photo
				// path.
				MainSharedPreferences.addString(this,
						"headPath",
						"http://api.scalehost.example" + mo.getPhotopath());
			}
			try {
				String sex = mo.getSex();
				String path;
				// Sex 0 uses the first placeholder and sex 1 the women's placeholder, both for an
				// empty URI and for a failed load. Any other value draws nothing here.
				// RoundedBitmapDisplayer(100) rounds the corners with radius 100.
				switch (Integer.valueOf(sex)) {
					case 0:
						options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.user_mng_head)
						.showImageOnFail(R.drawable.user_mng_head)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.displayer(new RoundedBitmapDisplayer(100))
						.build();
						path="http://api.scalehost.example" + mo.getPhotopath();
						imageLoade.displayImage(path,mIvTileBtnLeft, options, new ImageLoadingListener() {
						    @Override
						    public void onLoadingStarted(String imageUri, View view) {}						
						    @Override
						    public void onLoadingFailed(String imageUri, View view, 
						    		FailReason failReason) {
						    	mIvTileBtnLeft.setImageResource(R.drawable.user_mng_head);
						    }						
						    @Override
						    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						    	mIvTileBtnLeft.setImageBitmap(loadedImage);
						    }						
						    @Override
						    public void onLoadingCancelled(String imageUri, View view) {}
						});
						break;
					case 1:
						options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.user_mng_head_women)
						.showImageOnFail(R.drawable.user_mng_head_women)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.displayer(new RoundedBitmapDisplayer(100))
						.build();
						path="http://api.scalehost.example" + mo.getPhotopath();
						imageLoade.displayImage(path, mIvTileBtnLeft, options, new ImageLoadingListener() {
						    @Override
						    public void onLoadingStarted(String imageUri, View view) {}						
						    @Override
						    public void onLoadingFailed(String imageUri, View view, 
						    		FailReason failReason) {
						    	mIvTileBtnLeft.setImageResource(R.drawable.user_mng_head_women);
						    }						
						    @Override
						    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						    	mIvTileBtnLeft.setImageBitmap(loadedImage);
						    }						
						    @Override
						    public void onLoadingCancelled(String imageUri, View view) {}
						});
						break;

					default:
						break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			// Without a local record, the stored "sex" preference chooses the placeholder,
			// defaulting to ChronoKey.strOne. A non-numeric value is logged and the image is left
			// as it is.
			String sex = MainSharedPreferences.getString(this,
					"sex", ChronoKey.strOne);
			try {
				switch (Integer.valueOf(sex)) {
					case 0:
						mIvTileBtnLeft
								.setImageResource(R.drawable.user_mng_head);
						break;
					case 1:
						mIvTileBtnLeft
								.setImageResource(R.drawable.user_mng_head_women);
						break;

					default:
						break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// When there is no usable photo path (null, empty or the text "null"), the placeholder
		// from the record's sex replaces any image drawn above. If that sex cannot be parsed, the
		// catch uses the "sex" preference, whose default "-1" matches no case and leaves the image
		// unchanged.
		if (mo.getPhotopath() == null
				|| "".equals(mo.getPhotopath())||"null".equals(mo.getPhotopath())) {
			try {
				switch (Integer.valueOf(mo.getSex())) {
					case 0:
						mIvTileBtnLeft
								.setImageResource(R.drawable.user_mng_head);
						break;
					case 1:
						mIvTileBtnLeft
								.setImageResource(R.drawable.user_mng_head_women);
						break;

					default:
						break;
				}
			} catch (Exception e) {
				String sex = MainSharedPreferences.getString(this, "sex", "-1");
				switch (Integer.valueOf(sex)) {
				case 0:
					mIvTileBtnLeft.setImageResource(R.drawable.user_mng_head);
					break;
				case 1:
					mIvTileBtnLeft.setImageResource(R.drawable.user_mng_head_women);
					break;

				default:
					break;
				}
				e.printStackTrace();
			}
		}
	}

	/***************************************************************************
	 * 方法描述:初始化数据
	 * **************************************************************************
	 */
	public void initData() {
		// Reloads userId and sessionId, clears "headPath" before it may be set again, and starts
		// the message-count request. It then redraws the title and menu avatars from the local
		// login record, saves photoUrl and userSex, and requests today's tasks for the timeline
		// row. The name shown comes from userName, which only initTitle sets, so initTitle must
		// run first.
		userId=MainSharedPreferences.getInteger(this,
					"userId", -1);
			MainSharedPreferences.addString(this,
					"headPath", "");
			imageLoade = ImageLoader.getInstance();
			sessionId = MainSharedPreferences.getString(this,
					"sessionId", "");
			String reqTime = GlobalMethod.getReqTime();
			MsgCountsReq  msgReqDto=new MsgCountsReq();
			msgReqDto.setSessionId(sessionId);
			msgReqDto.setFoucsMe(ChronoKey.strOne);
			// The sign sent is the session id joined directly with the request time from
			// GlobalMethod.getReqTime.
			msgReqDto.setSign(sessionId+reqTime);
			MsgCountsRsp msgRspDto=new MsgCountsRsp();
			HttpForObject<MsgCountsReq,MsgCountsRsp> msgHttpObj=new HttpForObject<MsgCountsReq,MsgCountsRsp>(this,msgReqDto,msgRspDto,"user/myMsgCounts.htm");
			msgHttpObj.setResultCallBack(new IHttpForObjectResult<MsgCountsRsp>() {
				
				@Override
				public void success(List<MsgCountsRsp> results, MsgCountsRsp result) {
					// Only the first result's count is used. A value that does not parse counts as
					// 0 and hides the reminder badge, but the raw text is still written into the
					// count view.
					if(results!=null && results.size()>0){
						String msgCounts=results.get(0).getFoucsMe();
						int c = 0;
						try {
							c = Integer.valueOf(msgCounts);
						} catch (Exception e) {
						}
						if(c<=0){
							mllMsgReminde.setVisibility(View.GONE);
							mllMsgReminde.invalidate();
						}else{
							mllMsgReminde.setVisibility(View.VISIBLE);
							mllMsgReminde.invalidate();
						}
						mNewMsg=(TextView) findViewById(R.id.tv_new_msg_count);
						mNewMsg.setText(msgCounts);
						mNewMsg.invalidate();
					}
				}
				
				@Override
				public void fail(String errStr) {
					
					// A failed message-count request is shown to the user as a toast with the
					// error text.
					GlobalMethod.Toast(MainActivity.this, errStr);
					
				}
			});
			msgHttpObj.execute();
		qldService = new QueryLoginDataService(this);
		List<QueryLoginDataModel> model = qldService.getAll();
		List<QueryLoginDataModel> local = new ArrayList<QueryLoginDataModel>();
		try {
			for (int i = 0; i < model.size(); i++) {
				queryLoginDataModel = (QueryLoginDataModel) model.get(i);
				switch (Integer.valueOf(queryLoginDataModel.getIsLocalUser())) {
					case 1:
						local.add(queryLoginDataModel);
						model.remove(i);
						break;
					default:
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		QueryLoginDataModel mo = new QueryLoginDataModel();
		if (local != null && local.size() > 0&& userId != -1) {
			mo = (QueryLoginDataModel) local.get(0);
			if(userId!=-1)
				mUserName.setText(userName);
			if (!MUtils.isNull(mo.getPhotopath())) {
				MainSharedPreferences.addString(this,
						"headPath",
						"http://api.scalehost.example" + mo.getPhotopath());
			}
			try {
				String path;
				switch (Integer.valueOf(mo.getSex())) {
					case 0:
						options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.user_mng_head)
						.showImageOnFail(R.drawable.user_mng_head)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.displayer(new RoundedBitmapDisplayer(100))
						.build();
						path="http://api.scalehost.example" + mo.getPhotopath();
						// userSex and photoUrl change only on this path. The other paths leave
						// their earlier values, which are saved to preferences below either way.
						userSex=0;
						photoUrl=path;
						imageLoade.displayImage(path,mIvTileBtnLeft, options, new ImageLoadingListener() {
						    @Override
						    public void onLoadingStarted(String imageUri, View view) {}						
						    @Override
						    public void onLoadingFailed(String imageUri, View view, 
						    		FailReason failReason) {
						    	mIvTileBtnLeft.setImageResource(R.drawable.user_mng_head);
						    }						
						    @Override
						    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						    	mIvTileBtnLeft.setImageBitmap(loadedImage);
						    }						
						    @Override
						    public void onLoadingCancelled(String imageUri, View view) {}
						});
						// The same URL and options also fill the avatar in the left menu, with the
						// matching placeholder if the load fails.
						imageLoade.displayImage(path, mUserHesd, options, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {}						
							@Override
							public void onLoadingFailed(String imageUri, View view, 
									FailReason failReason) {
								mUserHesd.setImageResource(R.drawable.user_mng_head);
							}						
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								mUserHesd.setImageBitmap(loadedImage);
							}						
							@Override
							public void onLoadingCancelled(String imageUri, View view) {}
						});
						break;
					case 1:
						options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.user_mng_head_women)
						.showImageOnFail(R.drawable.user_mng_head_women)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.displayer(new RoundedBitmapDisplayer(100))
						.build();
						path="http://api.scalehost.example" + mo.getPhotopath();
						userSex=1;
						photoUrl=path;
						imageLoade.displayImage(path, mIvTileBtnLeft, options, new ImageLoadingListener() {
						    @Override
						    public void onLoadingStarted(String imageUri, View view) {}						
						    @Override
						    public void onLoadingFailed(String imageUri, View view, 
						    		FailReason failReason) {
						    	mIvTileBtnLeft.setImageResource(R.drawable.user_mng_head_women);
						    }						
						    @Override
						    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						    	mIvTileBtnLeft.setImageBitmap(loadedImage);
						    }						
						    @Override
						    public void onLoadingCancelled(String imageUri, View view) {}
						});
						imageLoade.displayImage(path, mUserHesd, options, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {}						
							@Override
							public void onLoadingFailed(String imageUri, View view, 
									FailReason failReason) {
								mUserHesd.setImageResource(R.drawable.user_mng_head_women);
							}						
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								mUserHesd.setImageBitmap(loadedImage);
							}						
							@Override
							public void onLoadingCancelled(String imageUri, View view) {}
						});
						break;

					default:
						break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			String sex = MainSharedPreferences.getString(this,
					"sex", ChronoKey.strOne);
			try {
				switch (Integer.valueOf(sex)) {
					case 0:
						mIvTileBtnLeft
								.setImageResource(R.drawable.user_mng_head);
						mUserHesd.setImageResource(R.drawable.user_mng_head);
						break;
					case 1:
						mIvTileBtnLeft
								.setImageResource(R.drawable.user_mng_head_women);
						mUserHesd
								.setImageResource(R.drawable.user_mng_head_women);
						break;

					default:
						break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Same fallback as in initTitle, except that both the title avatar and the menu avatar
		// receive the placeholder.
		if (mo.getPhotopath() == null 
				|| "".equals(mo.getPhotopath())||"null".equals(mo.getPhotopath())) {
			try {
				switch (Integer.valueOf(mo.getSex())) {
					case 0:
						mIvTileBtnLeft
								.setImageResource(R.drawable.user_mng_head);
						mUserHesd.setImageResource(R.drawable.user_mng_head);
						break;
					case 1:
						mIvTileBtnLeft
								.setImageResource(R.drawable.user_mng_head_women);
						mUserHesd
								.setImageResource(R.drawable.user_mng_head_women);
						break;

					default:
						break;
				}
			} catch (Exception e) {
				
				String sex = MainSharedPreferences.getString(this, "sex", "-1");
				switch (Integer.valueOf(sex)) {
					case 0:
						mIvTileBtnLeft.setImageResource(R.drawable.user_mng_head);
						mUserHesd.setImageResource(R.drawable.user_mng_head);
						break;
					case 1:
						mIvTileBtnLeft.setImageResource(R.drawable.user_mng_head_women);
						mUserHesd.setImageResource(R.drawable.user_mng_head_women);
						break;
					default:
						break;
				}
				
				e.printStackTrace();
			}
		}
		MainSharedPreferences.addString(this, "photoUrl", photoUrl);
		MainSharedPreferences.addInteger(this, "userSex", userSex);
		
		QueryTaskDetailReq req = new QueryTaskDetailReq();
		req.setSessionId(sessionId);
		// The coordinates come from static fields on LoadActivity and are sent as their string
		// form.
		req.setLongit(new StringBuilder().append(LoadActivity.longitude).toString());
		req.setLatit(new StringBuilder().append(LoadActivity.latitude).toString());
		// The date is sent as yyyy-MM-dd. The success callback formats the current date again with
		// the same pattern, so a reply that arrives after midnight matches the new day rather than
		// the requested one.
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		String date = format1.format(new Date());
		req.setDate(date);
		HttpForObject<QueryTaskDetailReq, QueryTaskDayRsp> http = new HttpForObject<QueryTaskDetailReq, QueryTaskDayRsp>(this, req, new QueryTaskDayRsp(), "/bodyscale/queryTaskDays.htm");
		http.setResultCallBack(new IHttpForObjectResult<QueryTaskDayRsp>() {

			@Override
			public void success(List<QueryTaskDayRsp> results, QueryTaskDayRsp result) {
				LogManager.i(result.toString());
				List<QueryTaskDetailData> notices = new ArrayList<QueryTaskDetailData>();
				int index = 0;
				for(QueryTaskDayData rsps : result.getDataList()) {
					if(rsps.getDate()!=null && rsps.getDate().trim().equals(format1.format(new Date()))) {
						for (QueryTaskDetailData rsp : rsps.getTaskList()) {
							// Since index starts at 0 and must be at most 3, at most four tasks
							// that pass GlobalMethod.isContrast are kept. This matches the four
							// slots drawn by setChronoTime.
							if(index<=3) {
								String[] strs = rsp.getTime().split(":");
								if(GlobalMethod.isContrast(Integer.parseInt(strs[0]),Integer.parseInt(strs[1]))) {
									notices.add(rsp);
									index++;
								}
							}
						}
					}
				}
				setChronoTime(notices);
			}

			@Override
			public void fail(String errStr) {
				
			}
		});
		http.execute();
	}

	/**
	 * Applies the skin, selecting "Classic.zip" when no skin has been chosen, and starts the
	 * analytics session. It then registers the shake listener and refreshes the title and user
	 * data, swallowing any failure.
	 */
	@Override
	protected void onResume()
	{	
        LogManager.i("main onResume-------------");
		super.onResume();
		SkinUtil.skin(this);				
		if(SkinUtil.getSwitch()==null) {
			SkinUtil.setSwitch("Classic.zip");
		}
		MobclickAgent.onResume(context);
		// Registered here and unregistered in onPause, so the accelerometer is only listened to
		// while the screen is in the foreground.
		sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		try{
		initTitle();
		if(userId!=-1)
			initData();
		}catch (Exception e) {
		}
	}
	
	/**
	 * Ends the analytics session and stops the shake listener started in onResume.
	 */
	protected void onPause()
	{
	 super.onPause();	
	 MobclickAgent.onPause(this);
	 sensorManager.unregisterListener(shakeListener);
	}
	
	/**
	 * 摇一摇: 登录用户在主页面摇手机, 振动, 查询摇一摇的分享数据并打开分享页面
	 */
	private SensorEventListener shakeListener = new SensorEventListener() {
		// Checks the logged-in state in preferences on every event rather than in the userId
		// field. For example, readings (3, 21, 9) pass because 21 > 19, and a second such reading
		// 1500 ms later is ignored because 1500 is not above 2000.
		@Override
		public void onSensorChanged(SensorEvent event) {
			// 任一方向的加速度超过19 (重力约9.8) 算摇了一次, 2000 ms 内只算一次
			float[] values = event.values;
			if ((Math.abs(values[0]) > 19 || Math.abs(values[1]) > 19 || Math.abs(values[2]) > 19)
					&& MainSharedPreferences.getInteger(context, "userId", -1) != -1
					&& System.currentTimeMillis() - shakeTime > 2000) {
				// The timestamp is stored before the request starts, so the 2000 ms window begins
				// at the shake itself and not at the server reply.
				shakeTime = System.currentTimeMillis();
				vibrator.vibrate(200);
				queryIndexShake();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	
	/**
	 * Asks the server for shake-to-share data, using the session id as the sign as well. On
	 * success it opens ShareActivity with the reply; on failure it shows the error text as a
	 * toast.
	 */
	private void queryIndexShake() {
		QueryShareReq req = new QueryShareReq();
		req.setSessionId(GlobalMethod.getSessionId(context));
		req.setSign(req.getSessionId());
		HttpForObject<QueryShareReq, QueryIndexShakeRsp> http = new HttpForObject<QueryShareReq, QueryIndexShakeRsp>(
				context, req, new QueryIndexShakeRsp(), "bodyscale/queryIndexShake.htm");
		http.setResultCallBack(new IHttpForObjectResult<QueryIndexShakeRsp>() {
			@Override
			public void success(List<QueryIndexShakeRsp> results, QueryIndexShakeRsp result) {
				// The avatar bitmap goes to ShareActivity through a static field, set before the
				// activity starts; the reply goes in the intent extra "queryShareRsp".
				ShareActivity.UserHead = getUserHead();
				Intent intent = new Intent(context, ShareActivity.class);
				intent.putExtra("queryShareRsp", result);
				startActivity(intent);
			}

			@Override
			public void fail(String errStr) {
				GlobalMethod.Toast(context, errStr);
			}
		});
		http.execute();
	}
	
	
	/**
	 * A single transaction puts mainBody into the content frame, the user-management fragment into
	 * the left menu and the settings fragment into the secondary right menu. Swiping works
	 * anywhere on the content in LEFT_RIGHT mode. The fragment replacements take effect when the
	 * transaction runs after commit.
	 */
	private void initSlidingMenu(){
		mFragementTransaction = getSupportFragmentManager().beginTransaction();
		mainBody=new MainBodyFragments(this);
		mFragementTransaction.replace(R.id.content_frame, mainBody);
		mContent=mainBody;
		setBehindContentView(R.layout.main_user_management_menu);
		mFragementTransaction.replace(R.id.ll_user_management, new UserManagementFragment());
		mMenu = getSlidingMenu();
		mMenu.setMode(SlidingMenu.LEFT_RIGHT);
		mMenu.setShadowWidthRes(R.dimen.shadow_width);
		mMenu.setShadowDrawable(R.drawable.shadow);
		// Called after setShadowWidthRes, so this fixed width of 28 replaces the width taken from
		// the resource.
		mMenu.setShadowWidth(28);
		mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mMenu.setRightMenuOffsetRes(R.dimen.slidingmenu_right_offset);
		mMenu.setFadeDegree(0.35f);
		mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mMenu.setSecondaryMenu(R.layout.main_user_settings_menu);
		mMenu.setSecondaryShadowDrawable(R.drawable.shadow_right);
		mMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener(){
		    @Override
		    public void onOpened(){
		        // The device-icon animation is started only when the left menu opens, not the
		        // right one.
		        if(!mMenu.isSecondaryMenuShowing()){
		        	menuTaAnima();
		        }
		    }
		});
		mFragementTransaction.replace(R.id.ll_user_settings, new UserSettingFragment());
		mFragementTransaction.commit();
	}
	
	/**
	 * Closes an open menu first. Otherwise the first press shows a toast and a second press within
	 * 2000 ms exits. Because exitTime starts at 0, the first press always takes the toast branch.
	 */
	public void onBackPressed()
	{
		if(mMenu.isMenuShowing()){
			mMenu.showContent();
		}else{			
			if(System.currentTimeMillis()-exitTime>2000){
				GlobalMethod.Toast(this,getString(R.string.press_exit));
				exitTime=System.currentTimeMillis();
			}else{

				// Before leaving, visitor mode is turned off, the static login state in ChronoKey
				// is reset and LoginService is stopped.
				MainSharedPreferences.addBoolean(context, "isvisit", false);
				ChronoKey.LOGINORREGISTER = "";
				ChronoKey.ISOTHERUSER = -1;
				ChronoKey.QQOPENID = "";
				ChronoKey.ISCHANGE = false;
				ChronoKey.ISLOGIN_BY_QQ =false;
				ChronoKey.AUTO_LOGIN=false;
				stopService(new Intent(this,LoginService.class));
				super.onBackPressed();
			}
		}
	}
	
	

	
	/**
	 * 菜单改变Fragment
	 * ***************************************************************************
	 * 
	 * @param fragment
	 */
	public void switchContent(Fragment fragment)
	{
		// Switches fragments by hiding the current one and adding or showing the new one rather
		// than replacing it, so each fragment keeps its views and state. Asking for the current
		// fragment changes nothing, but the menu is still closed.
		if (mFragmentManager == null) {
			mFragmentManager = getSupportFragmentManager();
		}
		if (mContent != fragment) {
			mFragementTransaction = mFragmentManager.beginTransaction();
			if (!fragment.isAdded()) {
				mFragementTransaction.hide(mContent).add(R.id.content_frame, fragment)
						.commit();
			} else {
				mFragementTransaction.hide(mContent).show(fragment).commit();
			}
			mContent = fragment;
		}

		getSlidingMenu().showContent();
	}

	/**
	 * Reads the stored weight and userId on every click. Title buttons then depend on the current
	 * login state, and a visitor with a recorded weight is asked to register.
	 */
	@Override
	public void onClick(View v) {
		String testWeight = MainSharedPreferences.getString(this,
				"weight","-1");
		userId=MainSharedPreferences.getInteger(this,
				"userId", -1);
		switch (v.getId()) {
		
			case R.id.iv_back:
								
				MainSharedPreferences.addBoolean(context, "isvisit", false);
										
				finish();
				break;
			case R.id.tv_back:
				mainBody.listDataBack();
				break;
			case R.id.iv_TitleBtnLeft:
				// A logged-in user gets the left menu. Without one, a stored weight other than
				// "-1" brings up the register prompt; otherwise the click does nothing.
				if(userId!=-1){
					mMenu.showMenu();
				}else if(!testWeight.equals("-1")){
					showRegisterDialog();
			    }
				break;
			case R.id.iv_TitleBtnRigh:
				if(userId!=-1){			
					mMenu.showSecondaryMenu();				
				}else if(!testWeight.equals("-1")){
				    showRegisterDialog();
			    }
				break;
			case R.id.iv_home:
						
			
				// Leaves visitor mode: the user id saved under TestData.USER_ID becomes the active
				// "userId", and that saved key is then reset to -1. The read must come before the
				// reset.
				MainSharedPreferences.addBoolean(context, "isvisit", false);						
				isVisit();
				MainSharedPreferences.addInteger(context, "userId", MainSharedPreferences.getInteger(context, TestData.USER_ID, -1));
				MainSharedPreferences.addInteger(context, TestData.USER_ID, -1);
				mainBody.readAllData1();
				MobclickAgent.onResume(this);
				try {
					// initTitle reloads userId from preferences, so the check after it sees the id
					// that was just restored, not the value read at the top of onClick.
					initTitle();
					if(userId!=-1)
						initData();
				} catch (Exception e) {
				}
				break;
			case R.id.iv_shop_cat:
			// The shop icon and the device icon open the same external web page in the browser.
			case R.id.iv_get_device:
				   Intent dintent = new Intent();		
			       dintent.setAction("android.intent.action.VIEW"); 
			       Uri content_url = Uri.parse("http://tieba.baidu.com/f?kw=%D6%C7%C4%DC%C8%A6&fr=index");
			       dintent.setData(content_url); 
			       startActivity(dintent);
				break;
			case R.id.iv_self_head:
				MobclickAgent.onEvent(getApplicationContext(), "main_touxiang");
				Intent intent = new Intent();
				intent.setClass(this, PersonalCenterActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_new_msg:
				MobclickAgent.onEvent(getApplicationContext(), "main_ll_new_msg");
				startActivity(new Intent(this,NewMsgActivity.class));
				break;
			case R.id.ll_health_me:
				MobclickAgent.onEvent(getApplicationContext(), "main_Health@me");
				startActivity(new Intent(this,HealthAtMeActivity.class));
				break;
			case R.id.ll_friends_mng:
				MobclickAgent.onEvent(getApplicationContext(), "main_zhanghuguanli");
				startActivity(new Intent(this,AccountMngActivity.class));
				break;
			case R.id.ll_visit_model:
				MobclickAgent.onEvent(getApplicationContext(), "main_fangke");
				// Visitor mode is stored before the sex-selection screen opens, so isVisit shows
				// the visitor layout when this activity restarts.
				MainSharedPreferences.addBoolean(context, "isvisit",true);
				startActivity(new Intent(this,RegexpSelectSexActivity.class));
				break;
				
			case R.id.ll_history_data:
				MobclickAgent.onEvent(getApplicationContext(), "main_historyData");
				startActivity(new Intent(this,HistoryDataActivity.class));
				break;
			case R.id.ll_chronoline:
				MobclickAgent.onEvent(getApplicationContext(), "main_shijianxian");
				startActivity(new Intent(this,TimeTipsActivity.class));
				break;
			case R.id.ll_set:
				MobclickAgent.onEvent(getApplicationContext(), "main_set");
				startActivity(new Intent(this,SettingDetailsActivity.class));
				break;
			case R.id.ll_share:
				
				break;
			default:
				break;
		}
	}	
	
	/**
	 * Shows the register prompt. Its confirm callback opens the first registration screen, and its
	 * cancel callback does nothing.
	 */
	private void showRegisterDialog() {
		new RegexpLogoutDialog(this,new RegexpLogoutDialog.OnHintDialog() {
			
			@Override
			public void onConfirm() {
				Intent intent = new Intent(MainActivity.this,RegexpRegisterOneActivity.class);
				startActivity(intent);
			}
			
			@Override
			public void onCancel() {
				
			}
		}, R.string.prompt_register).show();
	}
	
	/***************************************************************************
	 * 方法名:setTouchmodeNone 函数所属引用 关闭侧边栏触摸
	 * ***************************************************************************
	 */
	public void setTouchmodeNone()
	{
		// Turns off swipe-to-open for the menus until setTouchmodeFullscreen turns it back on.
		mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}
	
	/***************************************************************************
	 * 方法名:setTouchmodeFullscreen 函数所属引用 开启侧边栏触摸
	 * ***************************************************************************
	 */
	public void setTouchmodeFullscreen()
	{
		// Turns swiping back on only when userId is set, so a visitor still cannot swipe the menus
		// open.
		if(userId!=-1)
		mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
	
	/**
	 * Called by ExamineVersion with the result of the check. It acts only when a newer version
	 * exists: it keeps the reply for the download URL and shows the update dialog, which cannot be
	 * cancelled and is handled by hintDialog.
	 */
	@Override
	public void isVersion(boolean version, QueryVersionRsp versionRsp) {
		if (version) {// 服务器有新版本
			this.versionRsp = versionRsp;
			dialog = new RegexpLogoutDialog(context, hintDialog, versionRsp.getDescription(),
					getResources().getString(R.string.ruthless_reject),
					getResources().getString(R.string.go_update));
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	
}
