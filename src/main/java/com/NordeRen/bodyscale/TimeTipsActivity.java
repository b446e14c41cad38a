/*
 * Shows a month calendar of server task markers and, below it, the list of notices for the
 * selected day, and lets the user edit three sport settings. onCreate draws an empty month,
 * requests the month's task bar from the server for offsetMonth, then initData loads today's
 * notices into noticeMap, from the local database cache first and then from QueryNoticeService.
 * setLeftAdapter lists the entries stored under the selected day's yyyy-MM-dd key. noticeMap is a
 * shared cache: onStop and a successful settings submit set it to null, so the next initData
 * reloads it. QueryValue fetches the settings, ChronoLineDialog edits them and SubmitValue posts
 * them back.
 */
package com.NordeRen.bodyscale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.adapter.MainLeftAdapter;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.DayNoticeDataModel;
import com.NordeRen.bodyscale.db.service.DayNoticeDBService;
import com.NordeRen.bodyscale.db.service.QueryNoticeService;
import com.NordeRen.bodyscale.dto.req.QueryTaskbarReq;
import com.NordeRen.bodyscale.dto.req.QueryUserSettingReq;
import com.NordeRen.bodyscale.dto.req.UserSettingReq;
import com.NordeRen.bodyscale.dto.rsp.QueryNoticeRsp2;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDetailSprot;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskbarRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryUserSettingRsp;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.Rotate3dAnimation;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.ChronoLineDialog;
import com.squareup.timessquare.MonthView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/*每日闹钟计划的展示页面
 * */
public class TimeTipsActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Returns true only when an active network exists that is both available and connected; if
	 * there is no active network or the lookup throws, the result is false.
	 */
	public static boolean networkStatusOK(Context mContext) {
		boolean netStatus = false;
		try {
			ConnectivityManager connectManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectManager.getActiveNetworkInfo();

			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
				netStatus = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return netStatus;
	}

	protected static final String TAG = "TimeTipsActivity";
	private Context mContext = this;
	private Calendar currentCalendar;
	private ListView mLvData;
	/**
	 * Notices keyed by day in the same yyyy-MM-dd form as dayShow; null means it must be reloaded.
	 */
	private Map<String, List<QueryNoticeRsp2>> noticeMap;
	private MainLeftAdapter leftAdapter;
	private String dayShow;
	private ViewGroup mContainer;
	private ImageView mIvBack;
	private ImageView xuanxt;
	private String userId;
	/**
	 * Default target figure, sent to ChronoLineDialog until QueryValue replaces it with the server
	 * value.
	 */
	private int xuantx = 2;
	/* 运动类型 */
	private int sportMode = 2;
	/* 运动强度 */
	private int sportLong = 1;
	private static final String POWER_SPORT = "9";
	private static final String ENDURANCE_SPORTS = "10";
	private UserSettingReq usr;
	private TextView mTvYear;// 年份
	private TextView mTvMonth;// 月份
	private MonthView mMonthView;
	private String language;
	Handler handler = new Handler();
	/**
	 * Months relative to the current one: 0 is this month, -1 the previous one, 1 the next one.
	 */
	private int offsetMonth = 0;// +-表示
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private ImageView riliView;
	private View down_month;
	private View up_month;
	private boolean firstSmall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_body_in_left);

		mMonthView = (MonthView) findViewById(R.id.monthview);

		language = MainSharedPreferences.getString(this, ChronoKey.I18N, "en");
		// Draws the month with no task data straight away, so the calendar is visible before the
		// server answers; the posted scroll2small runs only after the view has been laid out.
		mMonthView.initSTART(offsetMonth, null, null, language);
		Log.e("en", language + "!!!");
		mMonthView.post(new Runnable() {
			@Override
			public void run() {
				mMonthView.scroll2small();
			}
		});

		userId = MainSharedPreferences.getInteger(mContext, "userId", 0) + "";
		// The month request's callbacks touch up_month, down_month and the year/month text views,
		// which initView assigns on the next line, so they must not fire before onCreate returns.
		getMonthData();
		initView();
		initData(Calendar.getInstance());
		QueryValue();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (currentCalendar == null) {
			currentCalendar = Calendar.getInstance();
		}
		// onStop has cleared noticeMap, so this reloads the notices for the day that was last
		// shown.
		initData(this.currentCalendar);
	}

	@Override
	protected void onStop() {
		super.onStop();
		noticeMap = null;
	}

	private void getMonthData() {

		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.MONTH, offsetMonth);

		QueryTaskbarReq queryTaskbarReq = new QueryTaskbarReq();
		queryTaskbarReq.setSessionId(MainSharedPreferences.getString(TimeTipsActivity.this, "sessionId", ""));
		queryTaskbarReq.setSign(MainSharedPreferences.getString(TimeTipsActivity.this, "sessionId", ""));

		// Moves to the first day of the month: on the 17th, adding -17 + 1 = -16 lands on the 1st.
		ca.add(Calendar.DAY_OF_MONTH, -ca.get(Calendar.DAY_OF_MONTH) + 1);
		queryTaskbarReq.setBeginDate(simpleDateFormat.format(ca.getTime()));

		// From the 1st, adding getActualMaximum - 1 reaches the last day, e.g. 1 + 30 = 31 in a
		// 31-day month, giving a begin and end range covering the whole month.
		ca.add(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
		queryTaskbarReq.setEndDate(simpleDateFormat.format(ca.getTime()));

		HttpForObject<QueryTaskbarReq, QueryTaskbarRsp> httpForObject = new HttpForObject<QueryTaskbarReq, QueryTaskbarRsp>(
				TimeTipsActivity.this, queryTaskbarReq, new QueryTaskbarRsp(), "/bodyscale/queryTaskbar.htm");

		httpForObject.setResultCallBack(new IHttpForObjectResult<QueryTaskbarRsp>() {

			@Override
			public void success(List<QueryTaskbarRsp> results, QueryTaskbarRsp result) {

				up_month.setClickable(true);
				down_month.setClickable(true);
				mMonthView.setVisibility(View.VISIBLE);
				// Redraws the month with the server's task list and a click handler, replacing the
				// empty version drawn below.
				mMonthView.initSTART(offsetMonth, result.getDataList(), new MonthView.Listener() {
					@Override
					public void Click(int date) {
						Calendar caa = Calendar.getInstance();
						caa.add(Calendar.MONTH, offsetMonth);
						// date is the tapped day of month; shifting by date minus today's day
						// moves the calendar to it, e.g. today the 17th and tap 5 gives an add of
						// -12, which lands on the 5th.
						caa.add(Calendar.DAY_OF_MONTH, date - caa.get(Calendar.DAY_OF_MONTH));
						initData(caa);
					}
				}, language);

				mTvYear.setText(mMonthView.getYear() + "");
				mTvMonth.setText(mMonthView.getMonth() + "");
			}

			@Override
			public void fail(String errStr) {
				// The month buttons are re-enabled on failure too, so a failed request does not
				// leave them stuck.
				up_month.setClickable(true);
				down_month.setClickable(true);
				GlobalMethod.Toast(TimeTipsActivity.this, errStr + "");
			}
		});
		httpForObject.execute();
		httpForObject.setShowProgressBar(true);
		// Runs right after the request starts, so the new month is shown with no markers until
		// success redraws it with data.
		mMonthView.initSTART(offsetMonth, null, new MonthView.Listener() {
			@Override
			public void Click(int date) {
				Calendar caa = Calendar.getInstance();
				caa.add(Calendar.MONTH, offsetMonth);

				caa.add(Calendar.DAY_OF_MONTH, date - caa.get(Calendar.DAY_OF_MONTH));
				initData(caa);
			}
		}, language);
	}

	/* 查询服务端数值 */
	private void QueryValue() {

		QueryUserSettingReq qReq = new QueryUserSettingReq();
		qReq.setSessionId(MainSharedPreferences.getString(this, "sessionId", ""));
		qReq.setUserId(MainSharedPreferences.getInteger(this, "userId", -1) + "");
		qReq.setSign(MainSharedPreferences.getString(this, "sessionId", ""));
		HttpForObject<QueryUserSettingReq, QueryUserSettingRsp> userSetting = new HttpForObject<QueryUserSettingReq, QueryUserSettingRsp>(
				this, qReq, new QueryUserSettingRsp(), "bodyscale/querySetting.htm");
		userSetting.setResultCallBack(new IHttpForObjectResult<QueryUserSettingRsp>() {

			@Override
			public void success(List<QueryUserSettingRsp> results, QueryUserSettingRsp result) {
				String targetFigure = result.getTargetFigure();
				String Mode = result.getSportMode();
				String Long = result.getSportLong();
				// If any of the three settings is missing, the local defaults are kept, and the
				// marker image is shown only while the per-user isClean flag is still true, i.e.
				// until the user first opens the settings dialog.
				if (targetFigure == null || Mode == null || Long == null) {
					if (MainSharedPreferences.getBoolean(mContext, userId + "isClean", true)) {
						xuanxt.setImageResource(R.drawable.xuantx_point);
					}
				} else {
					// Integer.parseInt throws if the server sends a non-numeric value.
					xuantx = Integer.parseInt(targetFigure);
					sportMode = Integer.parseInt(Mode);
					sportLong = Integer.parseInt(Long);
				}

			}

			@Override
			public void fail(String errStr) {
				GlobalMethod.Toast(TimeTipsActivity.this, "请检查网络");
			}
		});
		userSetting.execute();
	}

	private void SubmitValue(int tx, int hard, int amount) {
		usr = new UserSettingReq();
		usr.setSessionId(MainSharedPreferences.getString(getApplicationContext(), "sessionId", ""));
		usr.setSign(MainSharedPreferences.getString(getApplicationContext(), "sessionId", ""));
		usr.setTargetFigure(tx + "");
		usr.setSportMode(hard + "");
		usr.setSportLong(amount + "");
		HttpForObject<UserSettingReq, UserSettingRsp> httpForObject = new HttpForObject<UserSettingReq, UserSettingRsp>(
				this, usr, new UserSettingRsp(), "bodyscale/setting.htm");
		httpForObject.setResultCallBack(new IHttpForObjectResult<UserSettingRsp>() {

			@Override
			public void success(List<UserSettingRsp> results, UserSettingRsp result) {
				GlobalMethod.Toast(mContext, getString(R.string.tips_individuality));

				// Clearing the cache forces initData to fetch notices again, so the list reflects
				// the new settings.
				noticeMap = null;

				initData(currentCalendar);
			}

			@Override
			public void fail(String errStr) {
			}
		});

		httpForObject.execute();
	}

	private void initData(Calendar calendar) {
		this.currentCalendar = calendar;
		dayShow = simpleDateFormat.format(calendar.getTime());

		MainSharedPreferences.getString(mContext, "sessionId", "");

		// With no cache, the database copy for this user is shown first if present, and a fresh
		// server request is always made after it; with a cache, the list is rebuilt without any
		// request.
		if (noticeMap == null) {
			DayNoticeDBService dayNoticeDBService = new DayNoticeDBService(this);
			DayNoticeDataModel model = dayNoticeDBService.findByPropsUserId(userId);
			if (model != null) {
				String dayDataList = model.getDayDataList();
				noticeMap = GlobalMethod.json2NoticeMap(dayDataList);
				setLeftAdapter();
			}
			getDayNotices();
		} else {
			setLeftAdapter();
		}
		mLvData.setOnItemClickListener(this);
		mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
	}

	public void getDayNotices() {
		QueryNoticeService service = new QueryNoticeService(mContext);
		service.getDayNotices(this, currentCalendar, new QueryNoticeService.Success() {

			@Override
			public void suc(Map sucMap) {
				// A null result is ignored, an empty map only shows a no-data toast and keeps the
				// current noticeMap, and only a non-empty map replaces it.
				if (sucMap != null) {
					if (sucMap.size() > 0) {
						noticeMap = sucMap;
						setLeftAdapter();
					} else {
						GlobalMethod.Toast(mContext, getString(R.string.no_data));
					}
				}
			}
		});
	}

	public void setLeftAdapter() {
		// Clearing the adapter first keeps the previous day's list from staying on screen when the
		// new day has no entries.
		mLvData.setAdapter(null);
		if (noticeMap == null)
			return;
		List<QueryNoticeRsp2> list = noticeMap.get(dayShow);
		if (list != null) {
			leftAdapter = new MainLeftAdapter(mContext, list);
            mLvData.setOverScrollMode(View.OVER_SCROLL_NEVER);
			mLvData.setAdapter(leftAdapter);
		} else {
			// A day missing from noticeMap triggers a server request for currentCalendar; its
			// success callback calls this method again.
			getDayNotices();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<QueryTaskDetailSprot> sportList = leftAdapter.getSportList(position);
		// Rows without sport details do nothing when tapped.
		if (sportList == null || sportList.size() <= 0) {
			return;
		}
		Intent intent = new Intent();
		// Type 9 passes the whole sport list to TaskListActivity; type 10 opens VideoPlayActivity
		// with only the first entry and isShowBottom set to 1.
		if (POWER_SPORT.equals(leftAdapter.getNoticetype(position))) {
			intent.setClass(this, TaskListActivity.class);
			intent.putExtra("sportList", (Serializable) sportList);
		} else if (ENDURANCE_SPORTS.equals(leftAdapter.getNoticetype(position))) {
			intent.setClass(this, VideoPlayActivity.class);
			intent.putExtra("queryTaskDetailSprot", sportList.get(0));
			intent.putExtra("isShowBottom", 1);
		}
		intent.putExtra("isfinish", leftAdapter.getIsfinish(position));
		intent.putExtra("timeDate", dayShow);
		startActivity(intent);
	}

	private void applyRotation(int position, float start, float end, View viewG) {

		final float centerX = viewG.getWidth() / 2.0f;
		final float centerY = viewG.getHeight() / 2.0f;
		// Rotates the view from start to end degrees around its left edge at mid-height over 250
		// ms; when it ends, DisplayNextView posts SwapViews to finish the flip.
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, 0.0f, centerY, 0, false);
		rotation.setDuration(250);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(viewG, position));

		viewG.startAnimation(rotation);

	}

	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;
		private final View mView;

		private DisplayNextView(View view, int position) {
			mPosition = position;
			mView = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Posting to mContainer runs the swap on a later pass of the UI thread, after this
			// listener callback has returned.
			mContainer.post(new SwapViews(mView, mPosition));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class SwapViews implements Runnable {
		private final View mView;
		private final int mPosition;

		public SwapViews(View view, int position) {
			mView = view;
			mPosition = position;
		}

		@Override
		public void run() {
			final float centerX = mView.getWidth() / 2.0f;
			final float centerY = mView.getHeight() / 2.0f;
			Rotate3dAnimation rotation;

			// A position of 0 or more shows the pressed layout and turns it from 270 to 360
			// degrees; -1 shows the normal layout and turns it from 90 back to 0.
			if (mPosition > -1) {
				LinearLayout llNotPress = (LinearLayout) mView.findViewById(R.id.ll_notPress);
				LinearLayout llPress = (LinearLayout) mView.findViewById(R.id.ll_press);
				llNotPress.setVisibility(View.GONE);
				llPress.setVisibility(View.VISIBLE);

				rotation = new Rotate3dAnimation(270, 360, 0.0f, mView.getHeight() / 2.0f, 0, false);
			} else {
				LinearLayout llNotPress = (LinearLayout) mView.findViewById(R.id.ll_notPress);
				LinearLayout llPress = (LinearLayout) mView.findViewById(R.id.ll_press);
				llNotPress.setVisibility(View.VISIBLE);
				llPress.setVisibility(View.GONE);

				rotation = new Rotate3dAnimation(90, 0, 0.0f, mView.getHeight() / 2.0f, 0, false);
			}

			rotation.setDuration(500);
			rotation.setInterpolator(new DecelerateInterpolator());
			mView.startAnimation(rotation);
		}
	}

	private void initView() {
		mTvYear = (TextView) findViewById(R.id.tv_year);
		mTvMonth = (TextView) findViewById(R.id.tv_month);
		String[] dates = GlobalMethod.getCurrentTime().split("-");
		mTvYear.setText(dates[0]);
		Calendar instance = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added to show months as 1 to 12.
		mTvMonth.setText((instance.get(Calendar.MONTH) + 1) + "");
		mLvData = (ListView) findViewById(R.id.lv_data1);
		mContainer = (ViewGroup) findViewById(R.id.ll_view1);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		xuanxt = (ImageView) findViewById(R.id.xuantx);

		up_month = findViewById(R.id.up_month);
		up_month.setOnClickListener(this);
		down_month = findViewById(R.id.down_month);
		down_month.setOnClickListener(this);
		riliView = (ImageView) findViewById(R.id.rili);
		riliView.setOnClickListener(this);
		xuanxt.setOnClickListener(this);
		// The back icon has no case of its own in onClick and so falls to the default branch,
		// which finishes the activity.
		mIvBack.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The skin is applied again on every resume, not only at creation.
		SkinUtil.skin(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.xuantx:
			// 定格对话框，运行状态的量化

			if (MainSharedPreferences.getBoolean(mContext, userId + "isClean", true)) {
				xuanxt.setImageResource(R.drawable.xuantx_general);
				MainSharedPreferences.addBoolean(this, userId + "isClean", false);
			}

			final ChronoLineDialog chronoLineDialog = new ChronoLineDialog(this, xuantx, sportMode, sportLong);
			chronoLineDialog.setOnstateListener(new ChronoLineDialog.onStateListener() {

				@Override
				public void enter(int state, int hard, int amount) {

					// The fields are updated before the request, so the dialog opens with these
					// values next time even if the submit fails.
					xuantx = state;
					sportMode = hard;
					sportLong = amount;

					SubmitValue(xuantx, hard, amount);
				}

			});
			chronoLineDialog.show();
			break;
		case R.id.rili:
			// Depending on mMonthView.isB(), the month view is scrolled with true or false and the
			// calendar icon is swapped to match.
			if (!mMonthView.isB()) {
				mMonthView.startscroll(true);
				riliView.setImageResource(R.drawable.rili);
			} else {
				mMonthView.startscroll(false);
				riliView.setImageResource(R.drawable.rili2);
			}
			break;
		case R.id.up_month:
			// Disabled until the month request finishes; see success and fail in getMonthData.
			up_month.setClickable(false);
			down_month.setClickable(false);
			offsetMonth--;
			getMonthData();
			break;
		case R.id.down_month:
			up_month.setClickable(false);
			down_month.setClickable(false);
			// Moves one month forward, e.g. offsetMonth 0 to 1, and getMonthData computes that
			// month's begin and end dates from it.
			offsetMonth++;
			getMonthData();
			break;
		default:
			finish();
			break;
		}
	}

}
