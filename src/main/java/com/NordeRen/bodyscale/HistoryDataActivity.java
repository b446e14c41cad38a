/*
 * Shows a user's body-measurement history either as a line chart or as a swipeable three-page bar
 * gallery, for week, month or year periods and for the indicator picked in a horizontal strip.
 * onCreate runs initView, initData, initAction and queryShareData in that order. runInitData3 then
 * redraws through initLocalData3, which reads local records from QueryMeasurementDataService and
 * feeds LineView/OffsideYLineView or GalleryAdapter/BarViewY. Static offsets such as weekLeftMove
 * and weekPosition are shared by the arrows, the gallery listener and onEvent to track how far
 * back the shown period is. A 100 ms poll started in onStart redraws after gallery callbacks.
 */
package com.NordeRen.bodyscale;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.adapter.GalleryAdapter;
import com.NordeRen.bodyscale.adapter.HistoryDataAdapter;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.model.QueryMeasurementDataModel;
import com.NordeRen.bodyscale.db.model.UserSettingModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.db.service.QueryMeasurementDataService;
import com.NordeRen.bodyscale.db.service.UserSettingService;
import com.NordeRen.bodyscale.dto.req.QueryMeasurementDataReq;
import com.NordeRen.bodyscale.dto.req.QueryShareReq;
import com.NordeRen.bodyscale.dto.rsp.QueryMeasurementDataRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryShareRsp;
import com.NordeRen.bodyscale.setting.SettingTargetWeightActivity;
import com.NordeRen.bodyscale.util.CalendarUtil;
import com.NordeRen.bodyscale.util.ChartEntity;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.LineView;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.MyApplication;
import com.NordeRen.bodyscale.util.OffsideYLineView;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.BarView;
import com.NordeRen.bodyscale.view.BarViewY;
import com.NordeRen.bodyscale.view.ChartMedianDialog;
import com.NordeRen.bodyscale.view.CustomProgressDialog;
import com.NordeRen.bodyscale.view.MyGallery;
import com.NordeRen.bodyscale.view.draggable.DraggableGridView;
import com.NordeRen.bodyscale.view.draggable.DraggableImageView;
import com.NordeRen.bodyscale.view.draggable.imageInfo;
import com.devsmart.android.ui.HorizontalListView;
import com.mars.internet.tools.MUtils;
import com.mars.internet.tools.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-历史记录 可以看体重、体脂率、肌肉率、内脏脂肪等指标的历史记录
 */
@SuppressLint("ResourceAsColor")
public class HistoryDataActivity extends Activity implements View.OnClickListener,
		GalleryAdapter.IGalleryOnEventListener {

	/**
	 * Binds every view the other methods touch, so it must run before initData and initAction. It
	 * also decodes the two chart-toggle bitmaps through setTubiaoImage and reads the stored
	 * language that setGridView uses. The default avatar comes from the stored "sex" preference:
	 * "0" gives happy_w, and anything else, including the missing-key default "1", gives happy_m.
	 */
	private void initView() {

		language = MainSharedPreferences.getString(this,
				ChronoKey.I18N, "en");
		setTubiaoImage();

		mIvBack = (ImageView) findViewById(R.id.activity_history_headbar_left);
		mIvHistoryBtn = (ImageView) findViewById(R.id.iv_history_btn);
		mIvHistoryBtn.setVisibility(View.INVISIBLE);

		mIvHistoryBtn.setImageResource(R.drawable.history_btn);
		mTvHistoryTitle = (TextView) findViewById(R.id.tv_history_title);
		mTvHistoryTitle.setText(R.string.trend);

		mlistView = (HorizontalListView) findViewById(R.id.HorizontalListView);
		push_up = findViewById(R.id.push_up);

		tv_week = (TextView) findViewById(R.id.tv_week);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_week__ = findViewById(R.id.tv_week__);
		tv_month__ = findViewById(R.id.tv_month__);
		tv_year__ = findViewById(R.id.tv_year__);
		// The three underline bars take the current skin colour; isWeekPress and its siblings then
		// show only the one under the selected period.
		tv_week__.setBackgroundResource(SkinUtil.colorId);
		tv_month__.setBackgroundResource(SkinUtil.colorId);
		tv_year__.setBackgroundResource(SkinUtil.colorId);

		mIvLeft = (ImageView) findViewById(R.id.iv_left);
		mIvRight = (ImageView) findViewById(R.id.iv_right);

		mDraggableGridView = (DraggableGridView) this.findViewById(R.id.draggableGridView);
		scrollerLayout = findViewById(R.id.Scrollerlayout);
		contentLayout = findViewById(R.id.contentlayout);
		draggableLayout = findViewById(R.id.draggablelayout);

		mChartGallery = (RelativeLayout) findViewById(R.id.chart_gallery);
		// The bar gallery starts hidden; initData decides from the user id which of chart_gallery
		// and chart_graph is actually shown.
		mChartGallery.setVisibility(View.GONE);
		mChartGraph = (RelativeLayout) findViewById(R.id.chart_graph);
		mGallery = (MyGallery) findViewById(R.id.home_view3_gallery);
		mIvMedian = (ImageView) findViewById(R.id.iv_median);
		mIvCut = (ImageView) findViewById(R.id.iv_cut);
		mBarViewY = (BarViewY) findViewById(R.id.view_yBarView);
		mIvCut.setOnClickListener(this);

		mLlWeek = (RelativeLayout) findViewById(R.id.ll_week);
		mLlMonth = (RelativeLayout) findViewById(R.id.ll_month);
		mLlYear = (RelativeLayout) findViewById(R.id.ll_year);
		mLvLineView = (LineView) findViewById(R.id.home_view3_diagram);
		mYLineView = (OffsideYLineView) findViewById(R.id.view_yLineView);
		mTvDateWeek = (TextView) findViewById(R.id.tv_date_week);

		superman = (ImageView) findViewById(R.id.superman);
		mTvWeightValue = (TextView) findViewById(R.id.tv_weight_value);
		mTvWeightContent = (TextView) findViewById(R.id.tv_weight_content);
		ivShare = (Button) findViewById(R.id.share2);
		if (MainSharedPreferences.getString(
				mContext, "sex", "1").equals("0")) {
			superman.setImageResource(R.drawable.happy_w);
		} else {
			superman.setImageResource(R.drawable.happy_m);
		}

	}

	/**
	 * Prepares the indicator strip and the edit grid, picks the first indicator and the chart
	 * mode, and, when a user is stored, loads profile numbers and the oldest record to bound
	 * paging before drawing the first chart. The static left offsets are reset, so each new
	 * activity opens on the current week.
	 */
	private void initData() {

		selectType = 1;
		HistoryDataActivity.weekLeftMove = 0;
		HistoryDataActivity.monthLeftMove = 0;
		HistoryDataActivity.yearLeftMove = 0;
		// Default order when nothing was saved: each imageInfo holds a name, a menu index and an
		// active flag. The index-12 entry is the edit button at the end of the strip and is never
		// added to the grid.
		List<imageInfo> list = new ArrayList<imageInfo>();
		list.add(new imageInfo("ryfit", 0, true));// 某项指标 菜单位置序号 是否激活
		list.add(new imageInfo("tizhong", 1, true));
		list.add(new imageInfo("tizhilv", 2, true));
		list.add(new imageInfo("muscle", 3, true));
		list.add(new imageInfo("bodyAge", 4, true));
		list.add(new imageInfo("organs", 5, false));
		list.add(new imageInfo("bmi", 6, false));
		list.add(new imageInfo("bone", 7, false));
		list.add(new imageInfo("skinFat", 8, false));
		list.add(new imageInfo("bmrOu", 9, false));
		list.add(new imageInfo("water", 10, false));
		list.add(new imageInfo("bmrYa", 11, false));
		list.add(new imageInfo("bodyAge", 12, true));
		// A saved order written by the push_up handler replaces the defaults. It is stored without
		// the index-12 entry, so that entry is appended again here. If reading fails, the default
		// list, which already ends with that entry, is kept.
		try {

			list = (List<imageInfo>) GlobalMethod
					.readObjectFromFile("data/data/com.NordeRen.bodyscale/skin/skin1/ORDER_LIST.png");
			list.add(new imageInfo("bodyAge", 12, true));
		} catch (Exception e) {
			System.out.println("fuck");
		}
		// The grid and the strip are built from the same list, so their orders match; the strip's
		// first item decides the initial dataType.
		historyDataAdapter = new HistoryDataAdapter(this, list);
		setGridView(list);
		mlistView.setAdapter(historyDataAdapter);

		imageInfo item = (imageInfo) historyDataAdapter.getItem(0);
		switchDateType(item);

		// Tapping index 12 slides the content up by the grid panel's height less the strip's,
		// which opens the grid editor. Any other item highlights itself, switches dataType and
		// redraws.
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				imageInfo item = (imageInfo) historyDataAdapter
						.getItem(position);
				if (item.getIndex() == 12) {
					int height = scrollerLayout.getHeight();
					offsetAnimation(0, -(draggableLayout.getHeight() - height),
							200, true);
				}
				DraggableImageView mImage = (DraggableImageView) view
						.findViewById(R.id.list_img);
				if (item.getIndex() != 12) {
					historyDataAdapter.light(mImage);
					switchDateType(item);
					runInitData3();
				}
			}
		});
		// The strip is one fifth of MyApplication.width tall, e.g. 1080 gives 216.
		ViewGroup.LayoutParams layoutParams = scrollerLayout.getLayoutParams();
		layoutParams.height = MyApplication.width / 5;
		scrollerLayout.setLayoutParams(layoutParams);
		// The edit entry slides the content up by the grid panel's height less the strip's, so the
		// panel's top, as high as the strip, stays under the content: the grid starts below it.
		draggableLayout.setPadding(0, layoutParams.height, 0, 0);
		// Chart mode follows the parity of the stored user id: even ids open the bar gallery
		// (CHART 1), odd ids open the line chart (CHART 0). The missing-user default -1 gives -1 %
		// 2 == -1 in Java, so it lands in the line branch.
		userId = MainSharedPreferences.getInteger(mContext, "userId", -1);
		if (userId % 2 == 0) {
			isCut = false;
			isOne = true;
			isPage = true;
			CHART = 1;
			setIvMedian(dataType);
			mIvCut.setImageBitmap(iv_cut2);
			mChartGallery.setVisibility(View.VISIBLE);
			mChartGraph.setVisibility(View.GONE);
		} else {
			isCut = true;
			CHART = 0;
			mIvMedian.setVisibility(View.GONE);
			mIvCut.setImageBitmap(iv_cut1);
			mChartGallery.setVisibility(View.GONE);
			mChartGraph.setVisibility(View.VISIBLE);
		}

		// Without a stored user nothing is loaded and dataService stays null, which makes every
		// later runInitData3 call return at once.
		if (userId != -1) {

			dataService = new QueryMeasurementDataService(mContext);
			service = new QueryLoginDataService(mContext);
			login = (QueryLoginDataModel) service.findById(userId);
			// Profile fields are stored as strings and parsed here; a non-numeric height, age or
			// sex throws out of onCreate.
			height = Integer.parseInt(login.getHeight());
			age = Integer.parseInt(login.getAge());
			sex = Integer.parseInt(login.getSex());
			// The oldest stored record bounds paging: each position starts at the span
			// GlobalMethod computes from its checkdate, and left taps count it down to 0. The week
			// and month starting values are also kept as wing marks, so onEvent can rebuild
			// positions from an offset.
			QueryMeasurementDataModel model = dataService
					.gainArticleOneDataAsc(userId + "");
			if (model != null && model.getCheckdate() != null) {
				yearPosition = GlobalMethod.getYearSpace(model.getCheckdate());
				monthPosition = GlobalMethod
						.getMonthSpace(model.getCheckdate());
				weekPosition = GlobalMethod.getWeekSpace(model.getCheckdate());
				weekWingMark = weekPosition;
				monthWingMark = monthPosition;
			} else {
				// With no records every position is 0, so paging back is refused from the start;
				// the wing marks keep their default 0.
				yearPosition = 0;
				monthPosition = 0;
				weekPosition = 0;
			}
			// The server sync is requested before the local redraw, and its callback only stores
			// records; it does not redraw.
			initServeData3();
			runInitData3();
		}
	}

	/**
	 * Asks the server for this user's measurements from the fixed begin date up to MUtils' current
	 * date string. On success the returned list goes to saveDataAndDelete for this user; a failure
	 * is ignored, so local data stays as it was.
	 */
	private void initServeData3() {
		if (userId != -1) {
			QueryMeasurementDataReq req = new QueryMeasurementDataReq();
			req.setSessionId(MainSharedPreferences.getString(mContext,
					"sessionId", ""));
			req.setUserId(userId + "");
			req.setDateType("5");
			req.setBeginDate("2014-03-01 00:00:00");
			req.setEndDate(MUtils.getDate(null, null));

			HttpForObject<QueryMeasurementDataReq, QueryMeasurementDataRsp> http = new HttpForObject<QueryMeasurementDataReq, QueryMeasurementDataRsp>(
					mContext, req, new QueryMeasurementDataRsp(),
					"/bodyscale/queryData.htm");
			http.setResultCallBack(new IHttpForObjectResult<QueryMeasurementDataRsp>() {
				@Override
				public void success(List<QueryMeasurementDataRsp> datas,
                                    QueryMeasurementDataRsp data) {
					dataService.saveDataAndDelete(datas, userId
							+ "");

				}

				@Override
				public void fail(String msg) {

				}
			});
			http.execute();
		}

	}

	/**
	 * Wires the click handlers and marks the week tab as selected; selectType is set to 1 again so
	 * the highlighted tab matches the period initData drew.
	 */
	private void initAction() {

		mIvHistoryBtn.setOnClickListener(this);
		selectType = 1;
		isWeekPress(true);
		isMonthPress(false);
		isYearPress(false);
		mLlWeek.setOnClickListener(this);
		mLlMonth.setOnClickListener(this);
		mLlYear.setOnClickListener(this);
		push_up.setOnClickListener(this);
		mIvLeft.setOnClickListener(this);
		mIvRight.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		// The median icon opens a non-cancelable ChartMedianDialog; switching to line mode hides
		// the icon, so this is reachable only in bar mode.
		mIvMedian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ChartMedianDialog dialog = new ChartMedianDialog(mContext);
				dialog.setCancelable(false);
				dialog.show();

			}
		});

	}

	/**
	 * Every dataType, listed or default, ends in VISIBLE, so a call always shows the median icon;
	 * line mode hides it separately.
	 */
	private void setIvMedian(int dataType) {
		switch (dataType) {
			case 7:
				mIvMedian.setVisibility(View.VISIBLE);
				break;
			case 8:
				mIvMedian.setVisibility(View.VISIBLE);
				break;
			case 9:
				mIvMedian.setVisibility(View.VISIBLE);
				break;
			case 11:
				mIvMedian.setVisibility(View.VISIBLE);
				break;
			default:
				mIvMedian.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Public static mode flag, set together with isCut: 0 while the line chart is shown, 1 while
	 * the bar gallery is shown.
	 */
	public static int CHART = 0;
	/**
	 * Period last drawn by initLocalData3 (1 week, 2 month, 3 year); the left and right arrows
	 * page within this period.
	 */
	private int markDate = 0;
	int randomint = 30;
	private Intent mIntent;
	private boolean isOperation = false;

	private GalleryAdapter mAdapter;
	private TextView tv_week;
	private TextView tv_month;
	private TextView tv_year;
	private View tv_week__;
	private View tv_month__;
	private View tv_year__;

	private HorizontalListView mlistView;
	private View push_up;
	private HistoryDataAdapter historyDataAdapter;
	private RelativeLayout mLlWeek;
	/**
	 * 月
	 */
	private RelativeLayout mLlMonth;
	private RelativeLayout mLlYear;
	private ImageView mIvLeft;
	private ImageView mIvRight;
	private TextView mTvDateWeek;
	private TextView mTvWeightStatus;
	private ImageView superman;
	private TextView mTvWeightValue;
	private TextView mTvHistoryTitle;
	private TextView mTvWeightContent;
	private RelativeLayout mChartGraph;
	private RelativeLayout mChartGallery;
	private MyGallery mGallery;
	private ImageView mIvBack;
	private ImageView mIvMedian;
	private ImageView mIvCut;
	private Button ivShare;
	private String language;
	private Bitmap iv_cut1;
	private Bitmap iv_cut2;
	private String poor = "0";
	private Integer height;
	private Integer age;
	private Integer sex;
	private Integer userId;
	/**
	 * Indicator code set by switchDateType; 99 is the code for "ryfit" and the starting value.
	 */
	private Integer dataType = 99;
	private QueryMeasurementDataService dataService;
	private QueryLoginDataService service;
	private QueryLoginDataModel login;
	private LineView mLvLineView;
	private ImageView mIvHistoryBtn;
	private ObjectAnimator oaUp;
	private ObjectAnimator oaAlpha;
	private ObjectAnimator oaAlphaDraggable;
	/**
	 * Test count refreshed from dataService.getTestSize at the end of each redraw.
	 */
	private Integer testCount = 0;
	double ryfitIndex = 0.0d;
	double weight = 0.0d;
	private DraggableGridView mDraggableGridView;
	private OffsideYLineView mYLineView;
	private BarViewY mBarViewY;
	private View contentLayout;
	private View scrollerLayout;
	private View draggableLayout;
	private int mBarWidth;
	/**
	 * Week and month positions taken from the oldest record in initData; onEvent subtracts a
	 * gallery offset from them to rebuild weekPosition or monthPosition.
	 */
	private int weekWingMark;
	private int monthWingMark;
	private int mBarHeight;
	/**
	 * true in line-chart mode, false in bar-gallery mode; the value is also passed to the data
	 * service when chart lists are built.
	 */
	private boolean isCut = true;
	/**
	 * While true, the gallery's size is not yet known, so initLocalData3 waits for a layout pass
	 * to measure it; the first gallery selection clears it.
	 */
	private boolean isOne = true;
	/**
	 * The three gallery pages in the order older, current, newer, each a one-bar placeholder when
	 * that period does not exist; mBarBottomTexts holds each page's axis labels at the same index.
	 */
	private List<ArrayList<ChartEntity>> mBarChartList = new ArrayList<ArrayList<ChartEntity>>();
	private List<ArrayList<String>> mBarBottomTexts = new ArrayList<ArrayList<String>>();
	private ArrayList<Integer> datas;
	public boolean runAnimation;
	/**
	 * Remaining steps back for each period: the left arrow and left swipes decrement them and stop
	 * at 0, while the right arrow and right swipes increment them.
	 */
	public static int weekPosition;
	public static int monthPosition;
	public static int yearPosition;
	private Context mContext;
	/**
	 * Called directly, not through the message queue, whenever the bar pages or mMean change. It
	 * builds a new GalleryAdapter for the three pages at the gallery size passed in the message,
	 * scales bar height from page 1, the current period, and selects position 100. With three
	 * pages 100 % 3 == 1, so the gallery opens on the current period with room to swipe both ways.
	 */
	private Handler galleryHandler = new Handler() {
		public void handleMessage(Message msg) {
            Bundle dataB = msg.getData();
			int width = dataB.getInt("width");
			int height = dataB.getInt("height");
			ArrayList<Integer> dataList = (ArrayList<Integer>) GlobalMethod.getChartData(mBarChartList
					.get(1)).get("dataList");
			ArrayList<Integer> datas1 = null;
			// countDataList rescales the current page's values against mMean and their minimum;
			// getBarHeight of the result is the tallest bar the adapter draws.
			datas1 = GlobalMethod.countDataList(dataList, mMean, GlobalMethod.getMin(dataList));
			mAdapter = new GalleryAdapter(mContext, mBarChartList,
					mBarBottomTexts, mMean);
			mAdapter.setCallback(HistoryDataActivity.this);
			mAdapter.setViewWH(width, height);
			mAdapter.setMaxHeight(GlobalMethod
					.getBarHeight(datas1),
					GlobalMethod.getMin(dataList));
			mGallery.setAdapter(mAdapter);
			mGallery.setSelection(100);
			mGallery.setOnItemSelectedListener(new GalleryListener());

			galleryHandler.removeCallbacks(galleryRun);
		}
	};
	private Runnable galleryRun = new Runnable() {

		@Override
		public void run() {
		}

	};

	/**
	 * Month numbers used by getTestSize2 as bar labels for a year page, one per month.
	 */
	private String[] yy2 = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

	/**
	 * One-label axis for the placeholder page built by getNullData.
	 */
	private ArrayList<String> getBotton() {
		ArrayList<String> arr = new ArrayList<String>();
		arr.add("1");
		return arr;
	}

	private ArrayList<Integer> getData() {
		ArrayList<Integer> arr = new ArrayList<Integer>();
		arr.add(1);
		return arr;
	}

	/**
	 * Splits chart entries into their values, which are returned, and their dates, which are
	 * pushed into the line view. Every page or line build therefore also replaces mLvLineView's
	 * date list.
	 */
	private ArrayList<Integer> getData(ArrayList<ChartEntity> chartList) {
		ArrayList<Integer> arr = new ArrayList<Integer>();
		ArrayList<String> dates = new ArrayList<String>();
		for (ChartEntity chart : chartList) {
			arr.add(chart.getData());
			dates.add(chart.getDate());
		}
		mLvLineView.setDateList(dates);
		return arr;
	}

	private ArrayList<String> getColor() {
		ArrayList<String> arr = new ArrayList<String>();
		arr.add("#FFFFFF");
		return arr;
	}

	private float mMean;
	private boolean isBarClick;
	private static BarView barView;

	/**
	 * Static hook that redraws guide lines on the most recently selected bar page; it does nothing
	 * before the gallery has selected a page.
	 */
	public static void GalleryTouchChange() {
		if (barView != null) {
			barView.setLines(true);
		}
	}

	private float mCoefficient = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mLvLineView.getGraphX();
			handler.removeCallbacks(runnable);
		}
	};
	/**
	 * Spreads the line view's width, less 2.5 coefficient widths, over the days of the current
	 * month. For example, a width of 1000, a coefficient of 40 and a 30-day month give (1000 −
	 * 100) / 30 = 30 per day.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Calendar ca = Calendar.getInstance();
			ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DATE));
			int last = ca.get(Calendar.DATE);
			mCoefficient = (float) ((mLvLineView.getWidth() - (mLvLineView.getCoefficient() * 2.5)) / last);
			handler.sendEmptyMessage(1);
		}

	};

	/**
	 * Map, view and bar scale of the previously selected bar page, so that on a new selection the
	 * old page can be redrawn without guide lines.
	 */
	private Map<String, Object> reMap = new HashMap<String, Object>();
	private BarView reBarView;
	private int reMax;
	private int reMin;

	/**
	 * Created with the activity on the main thread, so the avatar fetched on a worker thread in
	 * queryShareData is applied here on the UI thread. The bitmap also goes into
	 * ShareActivity.UserHead for the share screen.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			Bitmap bitmap = msg.getData()
					.getParcelable("bitmap");
			// 返回的头像
			superman.setImageBitmap(bitmap);
			ShareActivity.UserHead = bitmap;
		}
	};

	/**
	 * Redraws the chart for the current selectType, dataType and left offset. It first derives
	 * mMean, the reference value, from stored targets or from height, age and sex defaults. It
	 * then builds either one line series or three gallery pages, scales the line series into its
	 * view, and updates the period label and the test count.
	 */
	private void initLocalData3() {
		if (!isCut) {
			setIvMedian(dataType);
			isPage = true;
		}
		// Targets come from the first UserSettingModel row for this user. A parse failure, or no
		// row at all, zeroes all three so the defaults below apply.
		UserSettingService service = new UserSettingService(mContext);
		Map<String, String> props = new HashMap<String, String>();
		props.put("user_id", userId + "");
		List<UserSettingModel> modelList = service.findByProps(props);
		UserSettingModel model = new UserSettingModel();
		int mDataStature;
		double fat;
		double muscle;
		int mFat;
		int mMuscle;
		if (modelList != null && modelList.size() > 0) {
			model = modelList.get(0);
			try {
				mDataStature = Integer.valueOf(model.target);
				fat = Double.valueOf(model.fat);
				muscle = Double.valueOf(model.muscle);
				mFat = (int) fat;
				mMuscle = (int) muscle;
				// A non-positive stored target is replaced by a computed one, rounded half up
				// before GlobalMethod.getWeight. At 170 cm, sex 0 passes round(0.6 × 100) = 60 and
				// sex 1 passes round(0.7 × 90) = 63.
				if (mDataStature <= 0) {
					if (sex == 0) {
						mDataStature = GlobalMethod.getWeight(sex,
								new BigDecimal(0.6 * (height - 70)).setScale(0,
										BigDecimal.ROUND_HALF_UP).intValue());

					} else {
						mDataStature = GlobalMethod.getWeight(sex,
								new BigDecimal(0.7 * (height - 80)).setScale(0,
										BigDecimal.ROUND_HALF_UP).intValue());
					}
				}
				// Stored fat and muscle are truncated to ints and, when positive, raised to floors
				// of 10 and 25. For example, fat 7.8 becomes 7 and then 10, while 0 stays 0 and
				// still counts as unset.
				if (mFat < 10 && mFat > 0) {
					mFat = 10;
				}
				if (mMuscle < 25 && mMuscle > 0) {
					mMuscle = 25;
				}
			} catch (Exception e) {
				mDataStature = 0;
				mFat = 0;
				mMuscle = 0;
			}
		} else {
			mDataStature = 0;
			mFat = 0;
			mMuscle = 0;
		}
		// For indicators 1, 2 and 10, a stored value is used when its guarding value is positive,
		// with isBarClick false. Otherwise a default is used and isBarClick becomes true; the flag
		// is passed on to BarViewY. Every other indicator gets a mean of 0.
		switch (dataType) {
			case 1:
				if (mDataStature > 0) {
					mMean = mDataStature;
					isBarClick = false;
				} else {
					// The default weight is (height − 80) × 0.7 for sex 1 and (height − 70) × 0.6
					// otherwise. For example, 175 cm with sex 1 gives 66.5, which becomes 665
					// after the ×10 below.
					if (sex == 1) {
						mMean = (float) ((height - 80) * 0.7);
					} else {
						mMean = (float) ((height - 70) * 0.6);
					}
					isBarClick = true;
				}
				break;
			case 2:
				// For indicator 2 the stored fat is used when the stored muscle is positive. The
				// defaults are 14 or 17 for sex 1 and 17 or 20 otherwise, split at age 30.
				if (mMuscle > 0) {
					mMean = mFat;
					isBarClick = false;
				} else {
					if (sex == 1) {
						if (age <= 30) {
							mMean = 14;
						} else if (age > 30) {
							mMean = 17;
						}
					} else {
						if (age <= 30) {
							mMean = 17;
						} else if (age > 30) {
							mMean = 20;
						}
					}
					isBarClick = true;
				}
				break;
			case 10:
				// For indicator 10 the stored muscle is used when the stored fat is positive. The
				// defaults step by height: at 160 and 170 cm for sex 1, and at 150 and 160 cm for
				// others.
				if (mFat > 0) {
					mMean = mMuscle;
					isBarClick = false;
				} else {
					if (sex == 1) {
						if (height < 160) {
							mMean = 42.5f;
						} else if (height >= 160 && height < 170) {
							mMean = 48.2f;
						} else if (height >= 170) {
							mMean = 54.4f;
						}
					} else {
						if (height < 150) {
							mMean = 31.9f;
						} else if (height >= 150 && height < 160) {
							mMean = 35.2f;
						} else if (height >= 160) {
							mMean = 39.5f;
						}
					}
					isBarClick = true;
				}
				break;
			default:
				mMean = 0;
				isBarClick = false;
				break;
		}
		// mMean is kept at ten times the shown value, the same ×10 that onActivityResult applies
		// to returned targets.
		mMean = 10 * mMean;

		QueryMeasurementDataModel dataModelOne = dataService
				.gainArticleOneData(userId + "");
		QueryMeasurementDataModel dataModelTow = dataService
				.gainArticleTwoData(userId + "");
		double weightDataOne;
		double fatDataOne;
		double offalfatDataOne;
		double skinfatDataOne;
		double waterDataOne;
		// Each numeric field of a present record must parse as a number; a malformed value throws
		// NumberFormatException out of the redraw.
		if (dataModelOne != null) {
			weightDataOne = Double.parseDouble(MUtils.getDToSDeci("#.#",
					Double.parseDouble(dataModelOne.getWeight())));
			fatDataOne = Double
					.parseDouble(MUtils.getDToSDeci("#.#",
							Double.parseDouble(dataModelOne.getFat())));
			offalfatDataOne = Double.parseDouble(MUtils.getDToSDeci("#.#",
					Double.parseDouble(dataModelOne.getOffalfat())));
			skinfatDataOne = Double.parseDouble(MUtils.getDToSDeci("#.#",
					Double.parseDouble(dataModelOne.getSkinfat())));
			waterDataOne = Double.parseDouble(MUtils.getDToSDeci("#.#",
					Double.parseDouble(dataModelOne.getWater())));
			double weightDataTwo = 0;
			double fatDataTwo = 0;
			double offalfatDataTwo = 0;
			double skinfatDataTwo = 0;
			double waterDataTwo = 0;
			if (dataModelTow != null) {
				weightDataTwo = Double.parseDouble(MUtils.getDToSDeci("#.#",
						Double.parseDouble(dataModelTow.getWeight())));
				fatDataTwo = Double.parseDouble(MUtils.getDToSDeci("#.#",
						Double.parseDouble(dataModelTow.getFat())));
				offalfatDataTwo = Double.parseDouble(MUtils.getDToSDeci("#.#",
						Double.parseDouble(dataModelTow.getOffalfat())));
				skinfatDataTwo = Double.parseDouble(MUtils.getDToSDeci("#.#",
						Double.parseDouble(dataModelTow.getSkinfat())));
				waterDataTwo = Double.parseDouble(MUtils.getDToSDeci("#.#",
						Double.parseDouble(dataModelTow.getWater())));

			}
		} else {
			isOperation = false;
		}


		ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
		mLvLineView.setDrawDotLine(true);
		mLvLineView.setShowPopup(1);
		String dateWeek = "";
		galleryHandler.post(galleryRun);
		ArrayList<ChartEntity> chartList;
		// Each period branch reads the date range dataService holds after the query for the
		// current period, formats both ends and joins them for mTvDateWeek. In bar mode this
		// happens before the neighbouring periods are queried.
		switch (selectType) {
			case 1:
				markDate = selectType;
				// A negative offset is reset to 0, and this pass returns without drawing or
				// changing the label.
				if (weekLeftMove < 0) {
					weekLeftMove = 0;
					return;
				}
				int weekSum = Integer.valueOf(Integer
						.parseInt(TimeUtil.getWeekDay()) + 7 * weekLeftMove);
				if (weekSum == 7) {
					weekSum = 0;
				}
				chartList = dataService.getWeekData(userId + "", dataType,
						weekLeftMove, isCut);
				String beginDate = dataService.beginDate.split(" ")[0];
				String endDate = dataService.endDate.split(" ")[0];
				beginDate = CalendarUtil.formatHouzi(beginDate, mContext);
				endDate = CalendarUtil.formatHouzi(endDate, mContext);
				dateWeek = beginDate + "-" + endDate;
				if (isCut) {
					ArrayList<Integer> weekList1 = getData(chartList);
					mLvLineView.setBottomTextList(initWeekText(isCut));
					mYLineView.setBottomTextList(initWeekText(isCut));
					dataLists.add(weekList1);
				} else {
					// Pages are rebuilt in the order older, current, newer. Index 0 is one step
					// further back, or the placeholder when weekPosition is 0; index 2 is one step
					// newer, or the placeholder when weekLeftMove is 0. For example, at
					// weekLeftMove 2 the pages hold offsets 3, 2 and 1.
					mBarBottomTexts.clear();
					mBarChartList.clear();
					mBarBottomTexts = new ArrayList<ArrayList<String>>();
					mBarChartList = new ArrayList<ArrayList<ChartEntity>>();
					if (weekPosition == 0) {
						getNullData();
					} else {
						mBarBottomTexts.add(galleryInitWeekText());
						chartList = dataService.getWeekData(
								userId + "", dataType,
								weekLeftMove + 1, isCut);
						mBarChartList.add(chartList);
					}
					mBarBottomTexts.add(galleryInitWeekText());
					chartList = dataService.getWeekData(
							userId + "", dataType, weekLeftMove, isCut);
					mBarChartList.add(chartList);
					if (weekLeftMove == 0) {
						getNullData();
					} else {
						chartList = dataService.getWeekData(
								userId + "", dataType,
								weekLeftMove - 1, isCut);
						mBarBottomTexts.add(galleryInitWeekText());
						mBarChartList.add(chartList);
					}
					// The first build waits for a layout pass so the gallery's measured size is
					// known; later builds reuse mBarWidth and mBarHeight. The listener removes
					// itself, so it fires once.
					if (isOne) {
						ViewTreeObserver vto = mGallery
								.getViewTreeObserver();
						vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

							@SuppressWarnings("deprecation")
							@Override
							public void onGlobalLayout() {
								mGallery.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								mBarWidth = mGallery.getMeasuredWidth();
								mBarHeight = mGallery.getMeasuredHeight();
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putInt("width", mBarWidth);
								data.putInt("height", mBarHeight);
								msg.setData(data);
								galleryHandler.handleMessage(msg);
							}
						});
					} else {
                        Message msg = new Message();
						Bundle data = new Bundle();
						data.putInt("width", mBarWidth);
						data.putInt("height", mBarHeight);
						msg.setData(data);
						galleryHandler.handleMessage(msg);
					}
				}
				break;
			case 2:
				markDate = selectType;
				if (monthLeftMove < 0) {
					monthLeftMove = 0;
					return;
				}
				chartList = dataService.getMonthData(userId + "",
						dataType, monthLeftMove, isCut);
				ArrayList<Integer> integerList;
				beginDate = dataService.beginDate.split(" ")[0];
				endDate = dataService.endDate.split(" ")[0];
				beginDate = CalendarUtil.formatHouzi(beginDate, mContext);
				endDate = CalendarUtil.formatHouzi(endDate, mContext);
				dateWeek = beginDate + " - " + endDate;
				// Line mode queries the month again and labels its points via getTestSize.
				if (isCut) {
					chartList = dataService.getMonthData(
							userId + "", dataType, monthLeftMove,
							isCut);
					integerList = getData(chartList);
					mLvLineView.setBottomTextList(getTestSize(integerList));
					mYLineView.setBottomTextList(getTestSize(integerList));
					dataLists.add(integerList);
				} else {
					mBarChartList.clear();
					mBarBottomTexts.clear();
					mBarChartList = new ArrayList<ArrayList<ChartEntity>>();
					mBarBottomTexts = new ArrayList<ArrayList<String>>();
					// Same older, current, newer order as weeks, with each page labelled through
					// getTestSize; the placeholder is used when monthPosition or monthLeftMove is
					// 0.
					if (monthPosition == 0) {
						getNullData();
					} else {
						chartList = dataService.getMonthData(
								userId + "", dataType,
								monthLeftMove + 1, isCut);
						integerList = getData(chartList);
						mBarBottomTexts
								.add(getTestSize(integerList));
						mBarChartList.add(chartList);
					}
					chartList = dataService.getMonthData(
							userId + "", dataType, monthLeftMove,
							isCut);
					integerList = getData(chartList);
					mBarBottomTexts.add(getTestSize(integerList));
					mBarChartList.add(chartList);
					if (monthLeftMove == 0) {
						getNullData();
					} else {
						chartList = dataService.getMonthData(
								userId + "", dataType,
								monthLeftMove - 1, isCut);
						integerList = getData(chartList);
						mBarBottomTexts
								.add(getTestSize(integerList));
						mBarChartList.add(chartList);
					}
					if (isOne) {
						ViewTreeObserver vto = mGallery
								.getViewTreeObserver();
						vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								mGallery.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								mBarWidth = mGallery.getMeasuredWidth();
								mBarHeight = mGallery.getMeasuredHeight();
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putInt("width", mBarWidth);
								data.putInt("height", mBarHeight);
								msg.setData(data);
								galleryHandler.handleMessage(msg);
							}
						});
					} else {
                        Message msg = new Message();
						Bundle data = new Bundle();
						data.putInt("width", mBarWidth);
						data.putInt("height", mBarHeight);
						msg.setData(data);
						galleryHandler.handleMessage(msg);
					}
				}
				break;
			case 3:
				markDate = selectType;
				if (yearLeftMove < 0) {
					yearLeftMove = 0;
					return;
				}
				// The label and the year queries use the negated offset, so yearLeftMove 1 asks
				// CalendarUtil and getYearData for −1.
				dateWeek = CalendarUtil.getYear(-yearLeftMove);
				if (isCut) {
					chartList = dataService.getYearData(
							userId + "", dataType, -yearLeftMove);
					ArrayList<Integer> y = getData(chartList);
					mLvLineView.setBottomTextList(getTestSize1(y));
					mYLineView.setBottomTextList(getTestSize1(y));
					dataLists.add(y);
				} else {
					mBarBottomTexts.clear();
					mBarChartList.clear();
					mBarChartList = new ArrayList<ArrayList<ChartEntity>>();
					mBarBottomTexts = new ArrayList<ArrayList<String>>();
					// The older year is −yearLeftMove − 1 and the newer one is −yearLeftMove + 1,
					// in the same order as weeks and months. Year pages are labelled with month
					// numbers and no padding, since isCut is false here.
					if (yearPosition == 0) {
						getNullData();
					} else {
						chartList = dataService.getYearData(
								userId + "", dataType,
								-yearLeftMove - 1);
						ArrayList<Integer> y = getData(chartList);
						mBarBottomTexts.add(getTestSize2(y, isCut));
						mBarChartList.add(chartList);
					}
					chartList = dataService.getYearData(
							userId + "", dataType, -yearLeftMove);
					ArrayList<Integer> y = getData(chartList);
					mBarBottomTexts.add(getTestSize2(y, isCut));
					mBarChartList.add(chartList);
					if (yearLeftMove == 0) {
						getNullData();
					} else {
						chartList = dataService.getYearData(
								userId + "", dataType,
								-yearLeftMove + 1);
						y = getData(chartList);
						mBarBottomTexts.add(getTestSize2(y, isCut));
						mBarChartList.add(chartList);
					}
					if (isOne) {
						ViewTreeObserver vto = mGallery
								.getViewTreeObserver();
						vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								mGallery.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								mBarWidth = mGallery.getMeasuredWidth();
								mBarHeight = mGallery.getMeasuredHeight();
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putInt("width", mBarWidth);
								data.putInt("height", mBarHeight);
								msg.setData(data);
								galleryHandler.handleMessage(msg);
							}
						});
					} else {
                        Message msg = new Message();
						Bundle data = new Bundle();
						data.putInt("width", mBarWidth);
						data.putInt("height", mBarHeight);
						msg.setData(data);
						galleryHandler.handleMessage(msg);
					}
				}
				break;
		}
		// Line mode scales the single series into the view. Each branch takes the series' max and
		// min and, when max ≤ 0, lifts both by 100, or by 10 for codes 3, 7 and 11. The starting
		// altitude is 20 % of max. Points are then shifted so the minimum sits altitude/2 above
		// the bottom, and the view range becomes max − min + altitude.
		if (isCut) {
			int chartMax = 0;
			int chartMin = 0;
			int altitude = 0;
			switch (dataType) {
				case 1:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 100;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 100;
						altitude = (int) (chartMax * 0.2);
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
						altitude = (int) (chartMax* 0.2);
					}
					break;
				case 2:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 100;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 100;
						altitude = (int) (chartMax * 0.2);
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
						altitude = (int) (chartMax* 0.2);
					}
					break;
				case 3:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 10;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 10;
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
					}
					break;
				case 4:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 100;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 100;
						altitude = (int) (chartMax * 0.2);
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
						altitude = (int) (chartMax* 0.2);
					}
					break;
				case 5:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 100;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 100;
						altitude = (int) (chartMax * 0.2);
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
						altitude = (int) (chartMax* 0.2);
					}
					break;
				case 6:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 100;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 100;
						altitude = (int) (chartMax * 0.2);
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
						altitude = (int) (chartMax * 0.2);
					}
					break;
				case 8:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 100;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 100;
						altitude = (int) (chartMax* 0.2);
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
						altitude = (int) (chartMax * 0.2);
					}
					break;
				case 7:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 10;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 10;
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
					}
					break;
				case 9:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 100;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 100;
						altitude = (int) (chartMax* 0.2);
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
						altitude = (int) (chartMax * 0.2);
					}
					break;
				case 10:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 100;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 100;
						altitude = (int) (chartMax* 0.2);
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
						altitude = (int) (chartMax* 0.2);
					}
					break;
				case 99:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 100;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 100;
						altitude = (int) (chartMax* 0.2);
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
						altitude = (int) (chartMax* 0.2);
					}
					break;
				case 11:
					if (GlobalMethod
							.getMax(dataLists.get(0)) <= 0) {
						chartMax = GlobalMethod.getMax(dataLists.get(0)) + 10;
						chartMin = GlobalMethod.getMin(dataLists.get(0)) + 10;
					} else {
						chartMax = GlobalMethod.getMax(dataLists.get(0));
						chartMin = GlobalMethod.getMin(dataLists.get(0));
					}
					break;

			}

			// Altitude overrides: codes 8 and 9 use 100 when the spread is at most 1000, 3 and 7
			// use 10, 11 uses 20, and all others use 10 when the spread is at most 80. For
			// example, weights 600–650 give max 650 and altitude 130, then 10 because the spread
			// is 50, so points become 5–55 within a range of 60.
			if (dataType == 8
					|| dataType == 9) {
				if ((chartMax - chartMin) <= 1000) {
					altitude = 100;
				}
			} else if (dataType == 7
					|| dataType == 3) {
				altitude = 10;
			} else if (dataType == 11) {
				altitude = 20;
			} else {
				if ((chartMax - chartMin) <= 80) {
					altitude = 10;
				}
			}
			ArrayList<ArrayList<Integer>> dataLList = new ArrayList<ArrayList<Integer>>();
			for (ArrayList<Integer> ys : dataLists) {
                datas = new ArrayList<Integer>();
				for (Integer y : ys) {
					y = y - chartMin + altitude / 2;
					datas.add(y);
				}
				dataLList.add(datas);
			}
			// Both views get the raw series for their labels and the shifted series for drawing,
			// with the same range, so axis and plot stay aligned.
			mYLineView.setDataList(dataLists, chartMax - chartMin + altitude,
					dataLList);
			mLvLineView.setDataList(dataLists, chartMax - chartMin + altitude,
					dataLList);

		}

		testCount = dataService.getTestSize(userId + "");
		mTvDateWeek.setText(dateWeek);
	}

	/**
	 * Appends a one-bar placeholder page so the gallery always has three pages, even when no older
	 * or newer period exists.
	 */
	private void getNullData() {
		mBarBottomTexts.add(getBotton());
		mBarChartList.add(getChart());
	}

	/**
	 * The placeholder is a single white entry with value 1.
	 */
	private ArrayList<ChartEntity> getChart() {
		ChartEntity chart = new ChartEntity();
		chart.setColor("#FFFFFF");
		chart.setData(1);
		ArrayList<ChartEntity> charts = new ArrayList<ChartEntity>();
		charts.add(chart);
		return charts;
	}

	/**
	 * Handles every button. Branches that end with break fall through to runInitData3 at the
	 * bottom. Branches that return skip the redraw: back, share, repeated tab taps, an edit save
	 * with too few items, and blocked paging.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_history_headbar_left:
				finish(); // 返回按钮点击
				return;
			case R.id.share2: // 分享按钮点击
				// mIntent exists only after queryShareData succeeded; a failed request clears it,
				// so the share button then does nothing.
				if (mIntent != null) {
					startActivity(mIntent);
				}
				return;
			case R.id.iv_history_btn:// 列表按钮点击
				Intent intent = new Intent(HistoryDataActivity.this,
						HistoryDataListActivity.class);
				CustomProgressDialog.createDialog(mContext).show();
				startActivity(intent);
				finish();
				break;

			case R.id.ll_week: // 本周按钮点击
				// Tapping the tab already selected returns early, so it neither logs the event nor
				// redraws.
				if (selectType == 1) {
					return;
				}
				MobclickAgent.onEvent(mContext, "history_week");
				// isPage makes the next gallery selection count as a reset rather than a swipe,
				// because the pages are rebuilt from scratch.
				isPage = true;
				isTop = true;
				selectType = 1;
				isWeekPress(true);
				isMonthPress(false);
				isYearPress(false);
				queryShareData("1");
				break;
			case R.id.ll_month: // 本月按钮点击

				if (selectType == 2) {
					return;
				}
				MobclickAgent.onEvent(mContext, "history_month");
				ChronoKey.isGalleryMonth = true;
				isPage = true;
				isTop = true;
				selectType = 2;
				isWeekPress(false);
				isMonthPress(true);
				isYearPress(false);
				queryShareData("2");
				break;
			case R.id.ll_year: // 本年按钮点击

				if (selectType != 3) {
					MobclickAgent.onEvent(mContext, "history_month");
					ChronoKey.isGalleryYear = true;
					isPage = true;
					isTop = true;
					isWeekPress(false);
					isMonthPress(false);
					isYearPress(true);
					selectType = 3;
					queryShareData("3");
				} else {
					return;
				}

				break;
			case R.id.push_up:
				// Saves the edited grid. At least five active items are required; otherwise a
				// toast is shown and nothing changes. The full order, active or not, is written
				// before the index-12 entry is appended, which is why initData appends that entry
				// after reading.
				List<imageInfo> infos = mDraggableGridView.getInfos();
				List<imageInfo> infols = new ArrayList<imageInfo>();
				for (imageInfo i : infos) {
					System.out.println(i.getName() + " || " + i.getIndex()
							+ " || " + i.isState());
					if (i.isState()) {
						infols.add(i);
					}
				}
				if (infols.size() < 5) {
					GlobalMethod.Toast(HistoryDataActivity.this, "需要保留5项哦");
					return;
				} else {
					GlobalMethod.writeObjectToFile(infos,
							"data/data/com.NordeRen.bodyscale/skin/skin1/ORDER_LIST.png");
					infos.add(new imageInfo("bodyAge", 12, true));
					historyDataAdapter = new HistoryDataAdapter(
							HistoryDataActivity.this, infos);
					mlistView.setAdapter(historyDataAdapter);
					// The reverse animation slides the content back down over the grid; the
					// strip's first item becomes the indicator, and the redraw runs at the end of
					// onClick.
					offsetAnimation(0, 0, 0, false);
					imageInfo item = (imageInfo) historyDataAdapter
							.getItem(0);
					switchDateType(item);
				}
				break;
			// The left arrow pages one period back within markDate: the position falls and the
			// offset rises. For example, weekPosition 3 with weekLeftMove 0 becomes 2 and 1. At
			// position 0 there is no older data, so it returns without redrawing.
			case R.id.iv_left:
				isPage = true;
				switch (markDate) {
					case 1:
						if (weekPosition == 0) {
							return;
						}
						weekPosition -= 1;
						weekLeftMove += 1;
						break;
					case 2:
						if (monthPosition == 0) {
							return;
						}
						monthPosition -= 1;
						monthLeftMove += 1;
						break;
					case 3:
						if (yearPosition == 0) {
							return;
						}
						yearPosition -= 1;
						yearLeftMove += 1;
						break;
				}
				break;
			// The right arrow pages forward one period and refuses at offset 0, the current
			// period.
			case R.id.iv_right:
				isPage = true;
				switch (markDate) {
					case 1:
						if (weekLeftMove == 0) {
							return;
						}
						weekPosition += 1;
						weekLeftMove -= 1;
						break;
					case 2:

						if (monthLeftMove == 0) {

							return;
						}
						monthPosition += 1;
						monthLeftMove -= 1;
						break;
					case 3:
						if (yearLeftMove == 0) {

							return;
						}
						yearPosition += 1;
						yearLeftMove -= 1;
						break;
				}

				break;
			// Toggles between line and bar mode and fades one container in and the other out.
			// Switching to bars sets isOne, so the gallery is measured again, and isPage, so its
			// first selection counts as a reset.
			case R.id.iv_cut:
				Animation animationShow = AnimationUtils.loadAnimation(mContext,
						R.anim.gradually_show);
				Animation animationHide = AnimationUtils.loadAnimation(mContext,
						R.anim.gradually_hide);
				if (isCut) {
					isCut = false;
					isOne = true;
					isPage = true;
					CHART = 1;
					setIvMedian(dataType);
					MobclickAgent.onEvent(getApplicationContext(), "click_xian");
					mIvCut.setImageBitmap(iv_cut2);
					mChartGallery.setAnimation(animationShow);
					mChartGraph.setAnimation(animationHide);
					mChartGallery.setVisibility(View.VISIBLE);
					mChartGraph.setVisibility(View.GONE);
				} else {
					isCut = true;
					CHART = 0;
					mIvMedian.setVisibility(View.GONE);
					MobclickAgent.onEvent(getApplicationContext(), "click_tubiao");
					mIvCut.setImageBitmap(iv_cut1);
					mChartGallery.setAnimation(animationHide);
					mChartGraph.setAnimation(animationShow);
					mChartGallery.setVisibility(View.GONE);
					mChartGraph.setVisibility(View.VISIBLE);
				}
				break;
		}
		runInitData3();
	}

	/**
	 * The selected tab uses the skin colour with its underline shown; unselected tabs use gary_8f
	 * with the underline INVISIBLE, so the layout keeps its size.
	 */
	private void isWeekPress(boolean isPress) {
		if (isPress) {
			tv_week.setTextColor(getResources().getColor(SkinUtil.colorId));
			tv_week__.setVisibility(View.VISIBLE);
		} else {
			tv_week.setTextColor(getResources().getColor(R.color.gary_8f));
			tv_week__.setVisibility(View.INVISIBLE);
		}
	}

	private void isMonthPress(boolean isPress) {
		if (isPress) {
			tv_month.setTextColor(getResources().getColor(SkinUtil.colorId));
			tv_month__.setVisibility(View.VISIBLE);
		} else {
			tv_month.setTextColor(getResources().getColor(R.color.gary_8f));
			tv_month__.setVisibility(View.INVISIBLE);
		}
	}

	private void isYearPress(boolean isPress) {
		if (isPress) {
			tv_year.setTextColor(getResources().getColor(SkinUtil.colorId));
			tv_year__.setVisibility(View.VISIBLE);
		} else {
			tv_year.setTextColor(getResources().getColor(R.color.gary_8f));
			tv_year__.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Labels for n values: 1 to n−1 followed by a blank. For example, 31 values give "1" to "30"
	 * and " ".
	 */
	private ArrayList<String> getTestSize(ArrayList<Integer> integerList) {
		ArrayList<String> size = new ArrayList<String>();
		for (int i = 1; i <= integerList.size() - 1; i++) {
			size.add(String.valueOf(i));
		}
		size.add(" ");
		return size;
	}

	/**
	 * Month names for a year series, followed by two trailing blanks; it expects at most 12
	 * values, one per name.
	 */
	private ArrayList<String> getTestSize1(ArrayList<Integer> integerList) {
		String[] yy = new String[]{getResources().getString(R.string.jan),
				getResources().getString(R.string.feb),
				getResources().getString(R.string.mar),
				getResources().getString(R.string.apr),
				getResources().getString(R.string.may),
				getResources().getString(R.string.jun),
				getResources().getString(R.string.july),
				getResources().getString(R.string.august),
				getResources().getString(R.string.sept),
				getResources().getString(R.string.oct),
				getResources().getString(R.string.nov),
				getResources().getString(R.string.dec)};
		ArrayList<String> size = new ArrayList<String>();
		for (int i = 1; i <= integerList.size(); i++) {
			size.add(yy[i - 1]);
		}
		size.add(" ");
		size.add(" ");
		return size;
	}

	/**
	 * Month-number labels; the two trailing blanks are added only when isChart is true, which bar
	 * pages never pass.
	 */
	private ArrayList<String> getTestSize2(ArrayList<Integer> integerList,
										   boolean isChart) {
		ArrayList<String> size = new ArrayList<String>();
		for (int i = 1; i <= integerList.size(); i++) {
			size.add(yy2[i - 1]);
		}
		if (isChart) {
			size.add(" ");
			size.add(" ");
		}
		return size;
	}

	/**
	 * Weekday labels starting Sunday, padded to fill the screen. The slot count is displayWidth /
	 * 45 dp − 1, with one blank per slot beyond 7. On a 1080 px screen where 45 dp converts to 135
	 * px, 1080 / 135 − 1 = 7, so no padding is added; a negative difference adds a single blank.
	 * Line mode adds two more blanks.
	 */
	private ArrayList<String> initWeekText(boolean isChart) {
		ArrayList<String> test = new ArrayList<String>();
		test.add(getString(R.string.sunday));
		test.add(getString(R.string.monday));
		test.add(getString(R.string.tuesday));
		test.add(getString(R.string.wednesday));
		test.add(getString(R.string.thursday));
		test.add(getString(R.string.friday));
		test.add(getString(R.string.saturday));
		int size = GlobalMethod.getDisplayWidth(mContext)
				/ GlobalMethod.dip2px(mContext, 45) - 1;
		int s = size - 7;
		if (s < 0) {
			test.add(" ");
		}
		for (int i = 0; i < s; i++) {
			test.add(" ");
		}
		if (isChart) {
			test.add(" ");
			test.add(" ");
		}
		return test;
	}

	/**
	 * Same padding as initWeekText, but with the gallery's day labels and no line-mode blanks.
	 */
	private ArrayList<String> galleryInitWeekText() {
		ArrayList<String> test = new ArrayList<String>();
		test.add(getString(R.string.day));
		test.add(getString(R.string.one));
		test.add(getString(R.string.two));
		test.add(getString(R.string.three));
		test.add(getString(R.string.four));
		test.add(getString(R.string.five));
		test.add(getString(R.string.six));
		int size = GlobalMethod.getDisplayWidth(mContext)
				/ GlobalMethod.dip2px(mContext, 45) - 1;
		int s = size - 7;
		if (s < 0) {
			test.add(" ");
		}
		for (int i = 0; i < s; i++) {
			test.add(" ");
		}
		return test;
	}

	/**
	 * Does nothing until initData has created dataService. The Thread's run() is called directly
	 * rather than start(), so initLocalData3 runs synchronously on the caller's thread, here the
	 * main thread, before this method returns.
	 */
	private void runInitData3() {
		if (dataService == null) {
			return;
		}
		new Thread() {
			public void run() {
				initLocalData3();
			}
		}.run();
	}

	/**
	 * Order matters here: mTvWeightStatus and initView bind views before initData uses them, and
	 * initData creates dataService before any redraw. queryShareData("1") fetches the summary for
	 * the week tab shown first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.main_body_in_right);
		mContext = this;
		mTvWeightStatus = (TextView) findViewById(R.id.tv_weight_status);
		initView();
		initData();
		initAction();
		queryShareData("1");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SkinUtil.skin(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Slides contentLayout and cross-fades the strip and the grid panel. The three animators are
	 * created on the first call only, so start, end and duration take effect then, and later calls
	 * replay them. true plays forward (content up, strip fading out, grid fading in over twice the
	 * duration); false reverses, with the grid fade at half the duration.
	 */
	private void offsetAnimation(int start, int end, int duration,
								 boolean orientation) {
		if (oaUp == null) {
			oaUp = ObjectAnimator.ofFloat(contentLayout, "translationY",
					new float[]{start, end});
			oaAlpha = ObjectAnimator.ofFloat(scrollerLayout, "alpha",
					new float[]{1, 0});
			// runAnimation and gone alternate so the strip hides after each forward run and
			// reappears when a reverse starts. The first forward run ends with both false, which
			// hides the strip and sets runAnimation. The reverse then starts with runAnimation
			// true, showing the strip, and gone, flipped at every end, keeps a reverse end from
			// hiding it.
			oaAlpha.addListener(new Animator.AnimatorListener() {
				private boolean gone;
				@Override
				public void onAnimationStart(Animator animation) {
					if (runAnimation) {
						scrollerLayout.setVisibility(View.VISIBLE);
						runAnimation = !runAnimation ? true : false;
					}
				}
				@Override
				public void onAnimationRepeat(Animator animation) {

				}
				@Override
				public void onAnimationEnd(Animator animation) {
					if (!runAnimation && !gone) {
						scrollerLayout.setVisibility(View.INVISIBLE);
						runAnimation = !runAnimation ? true : false;
					}
					gone = !gone ? true : false;
				}
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			oaAlphaDraggable = ObjectAnimator.ofFloat(draggableLayout, "alpha",
					new float[]{0, 1});
			oaAlphaDraggable.setDuration(duration * 2);
			oaAlpha.setDuration(duration);
			oaUp.setDuration(duration);
		}
		if (orientation) {
			oaAlphaDraggable.setDuration(oaAlpha.getDuration() * 2);
			oaUp.start();
			oaAlphaDraggable.start();
			oaAlpha.start();
		} else {
			oaAlphaDraggable.setDuration(oaAlpha.getDuration() / 2);
			oaUp.reverse();
			oaAlphaDraggable.reverse();
			oaAlpha.reverse();
		}
	}

	private Bitmap mBitmap1;
	private Bitmap mBitmap2;

	/**
	 * Adds one DraggableImageView per item to the edit grid, each with a normal and a selected
	 * bitmap decoded from the skin folder. English uses the _EN files and other languages the
	 * plain ones. The index-12 entry is decoded but not added, because it is the strip's edit
	 * button. A missing file makes decodeFile return null.
	 */
	private void setGridView(List<imageInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			if (language.equals("en")) {
				mBitmap1 = BitmapFactory
						.decodeFile("data/data/com.NordeRen.bodyscale/skin/skin1/skin_history_listview_EN.zip/"
								+ list.get(i).getName() + "_EN.png");
			} else {
				mBitmap1 = BitmapFactory
						.decodeFile("data/data/com.NordeRen.bodyscale/skin/skin1/skin_history_listview.zip/"
								+ list.get(i).getName() + ".png");
			}
			SkinUtil.getSwitch();
			if (language.equals("en")) {
				mBitmap2 = BitmapFactory
						.decodeFile("data/data/com.NordeRen.bodyscale/skin/skin1/"
								+ "/skin_history_blue_EN.zip/"
								+ list.get(i).getName() + "_selected_EN.png");
			} else {
				mBitmap2 = BitmapFactory
						.decodeFile("data/data/com.NordeRen.bodyscale/skin/skin1/"
								+ "/skin_history_blue.zip/"
								+ list.get(i).getName() + "_selected.png");
			}
			DraggableImageView draggableImageView = new DraggableImageView(this,
					list.get(i).getName(), list.get(i).getIndex(), list.get(i)
					.isState());
			draggableImageView.setDefaultBitmap(mBitmap1, mBitmap2);

			if (list.get(i).getIndex() != 12) {
				mDraggableGridView.addView(draggableImageView);
			}

		}
	}

	/**
	 * Reacts to gallery selections. The newly selected bar view is drawn with guide lines and the
	 * previous one without, and BarViewY gets this page's axis and data. On a swipe the period
	 * offsets move one step and the page that will come next is refilled, so the three pages cycle
	 * endlessly.
	 */
	class GalleryListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			// For example, with 3 pages, position 100 is page 1, the current period, and position
			// 99 is page 0.
			int len = mBarChartList.size();
			final int page = position % len;
			ArrayList<String> bottomText = new ArrayList<String>();
			ArrayList<ChartEntity> chartList = null;
			String dateWeek = "";
			if (view != null) {
				barView = (BarView) view.findViewById(R.id.bar_view);
				barView.setLines(true);
				Map<String, Object> map = GlobalMethod.getChartData(mBarChartList
						.get(page));
				ArrayList<Integer> datas1 = (ArrayList<Integer>) map.get("dataList");
				ArrayList<Integer> datas2 = null;
				datas2 = GlobalMethod.countDataList(datas1, mMean, GlobalMethod.getMin(datas1));
				int barMax = GlobalMethod.getMax(datas2);
				int barMin = GlobalMethod.getMin(datas2);
				map.put("countList", datas2);
				map.put("barMax", barMax);
				map.put("barMin", barMin);
				barView.setViewWH(mBarWidth, mBarHeight);
				barView.setDataList(map,
						GlobalMethod.getMeanY(datas1, mMean));
				barView.setBarHeight(GlobalMethod.getBarHeight(datas2));
				mAdapter.setMaxHeight(GlobalMethod
						.getBarHeight(datas2),
						GlobalMethod.getMin(datas1));
				reMax = GlobalMethod.getBarHeight(datas2);
				reMin = GlobalMethod.getMin(datas1);
				if (reBarView != null) {
					reBarView.setLines(false);
					ArrayList<Integer> datas3 = (ArrayList<Integer>) reMap
							.get("dataList");
					datas2 = GlobalMethod.countDataList(datas3, mMean, reMin);
					reMap.put("countList", datas2);
					reMap.put("barMax", GlobalMethod.getMax(datas2));
					reMap.put("barMin", GlobalMethod.getMin(datas2));
					reBarView.setViewWH(mBarWidth, mBarHeight);
					reBarView.setDataList(reMap,
							GlobalMethod.getMeanY(datas3, mMean));
					reBarView.setBarHeight(reMax);
				}
				reBarView = barView;
				reMap = map;
			}
			if (isOne) {
				isOne = false;
			}
			// Tapping BarViewY opens the target setting screen with type 0; its result returns to
			// onActivityResult with request code 0.
			mBarViewY.setOnClick(new BarViewY.BarViewYInterface() {
				@Override
				public void onBarViewClick() {
					Intent intent = new Intent(mContext,
							SettingTargetWeightActivity.class);
					intent.putExtra("type", 0);
					startActivityForResult(intent,
							0);
				}
			});

			mBarViewY.setViewWH(mBarWidth, mBarHeight);
			mBarViewY.setBottomTextList(mBarBottomTexts.get(page));
			datas = getData(mBarChartList.get(page));
			ArrayList<Integer> datas1 = null;
			datas1 = GlobalMethod.countDataList(datas, mMean,
					GlobalMethod.getMin(datas));
			mBarViewY.setDataList(datas, datas1, GlobalMethod.getBarHeight(datas1),
					GlobalMethod.getMax(datas1), GlobalMethod.getMin(datas1),
					mMean, GlobalMethod.getMeanY(datas, mMean), isBarClick);
			// After a rebuild only the position is recorded; later selections compare against it
			// to tell the swipe direction.
			if (isPage) {
				HistoryDataActivity.this.page = position;
				isPage = false;
			} else {
				// A swipe to an older period steps the offsets back and recomputes the label for
				// the now current period. The newly shown page's left neighbour (page − 1, or 2
				// when page is 0) is refilled with the period one further back, or with the
				// placeholder once the position reaches 0.
				if (HistoryDataActivity.this.page > position) {
					HistoryDataActivity.this.page = position;
					if (selectType == 1) {
						weekPosition -= 1;
						weekLeftMove += 1;
						if (weekPosition == 0) {
							bottomText = getBotton();
							chartList = getChart();
						} else {
							bottomText = galleryInitWeekText();
							chartList = dataService.getWeekData(
									userId + "", dataType, weekLeftMove + 1,
									isCut);
						}
						// The result is discarded; the call comes right before beginDate and
						// endDate are read from dataService for the label.
						dataService.getWeekData(userId + "",
								dataType, weekLeftMove, isCut);
						String beginDate = dataService.beginDate.split(" ")[0];
						String endDate = dataService.endDate.split(" ")[0];
						beginDate = CalendarUtil.formatHouzi(beginDate, mContext);
						endDate = CalendarUtil.formatHouzi(endDate, mContext);
						dateWeek = beginDate + "-" + endDate;
					} else if (selectType == 2) {
						monthPosition -= 1;
						monthLeftMove += 1;
						if (monthPosition == 0) {
							bottomText = getBotton();
							chartList = getChart();
						} else {
							chartList = dataService.getMonthData(
									userId + "", dataType, monthLeftMove + 1,
									isCut);
							bottomText = getTestSize(getData(chartList));
						}
						dataService.getMonthData(userId + "",
								dataType, monthLeftMove, isCut);
						String beginDate = dataService.beginDate.split(" ")[0];
						String endDate = dataService.endDate.split(" ")[0];
						beginDate = CalendarUtil.formatHouzi(beginDate, mContext);
						endDate = CalendarUtil.formatHouzi(endDate, mContext);
						dateWeek = beginDate + " - " + endDate;
					} else if (selectType == 3) {
						yearPosition -= 1;
						yearLeftMove += 1;
						if (yearPosition == 0) {
							bottomText = getBotton();
							chartList = getChart();
						} else {
							chartList = dataService.getYearData(
									userId + "", dataType,
									-yearLeftMove - 1);
							ArrayList<Integer> y = getData(chartList);
							bottomText = getTestSize2(y, isCut);
						}
						dateWeek = CalendarUtil.getYear(-yearLeftMove);
					}
					if (page == 0) {
						mBarBottomTexts.set(2, bottomText);
						mBarChartList.set(2, chartList);
					} else {
						mBarBottomTexts.set(page - 1, bottomText);
						mBarChartList.set(page - 1, chartList);
					}
					mTvDateWeek.setText(dateWeek);
					mAdapter.setBarData(mBarChartList, mBarBottomTexts);
				} else if (HistoryDataActivity.this.page < position) {
					HistoryDataActivity.this.page = position;
					if (selectType == 1) {
						weekPosition += 1;
						weekLeftMove -= 1;
						if (weekLeftMove == 0) {
							bottomText = getBotton();
							chartList = getChart();
						} else {
							bottomText = galleryInitWeekText();
							chartList = dataService.getWeekData(
									userId + "", dataType, weekLeftMove - 1,
									isCut);
						}
						dataService.getWeekData(userId + "",
								dataType, weekLeftMove, isCut);
						String beginDate = dataService.beginDate.split(" ")[0];
						String endDate = dataService.endDate.split(" ")[0];
						beginDate = CalendarUtil.formatHouzi(beginDate, mContext);
						endDate = CalendarUtil.formatHouzi(endDate, mContext);
						dateWeek = beginDate + "-" + endDate;
					} else if (selectType == 2) {
						monthPosition += 1;
						monthLeftMove -= 1;
						if (monthLeftMove == 0) {
							bottomText = getBotton();
							chartList = getChart();
						} else {
							chartList = dataService.getMonthData(
									userId + "", dataType, monthLeftMove - 1,
									isCut);
							bottomText = getTestSize(getData(chartList));
						}
						dataService.getMonthData(userId + "",
								dataType, monthLeftMove, isCut);
						String beginDate = dataService.beginDate.split(" ")[0];
						String endDate = dataService.endDate.split(" ")[0];
						beginDate = CalendarUtil.formatHouzi(beginDate, mContext);
						endDate = CalendarUtil.formatHouzi(endDate, mContext);
						dateWeek = beginDate + " - " + endDate;
					} else if (selectType == 3) {
						yearPosition += 1;
						yearLeftMove -= 1;
						if (yearLeftMove == 0) {
							bottomText = getBotton();
							chartList = getChart();
						} else {
							chartList = dataService.getYearData(
									userId + "", dataType,
									-yearLeftMove + 1);
							ArrayList<Integer> y = getData(chartList);
							bottomText = getTestSize2(y, isCut);
						}
						dateWeek = CalendarUtil.getYear(-yearLeftMove);
					}
					if (page == 2) {
						mBarBottomTexts.set(0, bottomText);
						mBarChartList.set(0, chartList);
					} else {
						mBarBottomTexts.set(page + 1, bottomText);
						mBarChartList.set(page + 1, chartList);
					}
					mTvDateWeek.setText(dateWeek);
					mAdapter.setBarData(mBarChartList, mBarBottomTexts);
				}
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	/**
	 * Item listener that toggles the DraggableImageView inside the tapped item through change().
	 */
	public class historyClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			DraggableImageView mImage = (DraggableImageView) view
					.findViewById(R.id.list_img);
			mImage.change();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// resultCode 1 carries new targets as strings. The one matching the current indicator (1
		// weight, 2 fat, 10 muscle) becomes mMean ×10, e.g. "62.5" becomes 625, and the gallery
		// adapter is rebuilt at the known size. resultCode 200 asks for a full redraw. A missing
		// or non-numeric extra throws while parsing.
		if (resultCode == 1) {
			float weight = Float.parseFloat(data.getStringExtra("weight"));
			float fat = Float.parseFloat(data.getStringExtra("fat"));
			float muscle = Float.parseFloat(data.getStringExtra("muscle"));
			if (dataType == 1) {
				mMean = weight * 10;
				isBarClick = false;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("width", mBarWidth);
				bundle.putInt("height", mBarHeight);
				msg.setData(bundle);
				galleryHandler.handleMessage(msg);
			} else if (dataType == 2) {
				mMean = fat * 10;
				isBarClick = false;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("width", mBarWidth);
				bundle.putInt("height", mBarHeight);
				msg.setData(bundle);
				galleryHandler.handleMessage(msg);

			} else if (dataType == 10) {
				mMean = muscle * 10;
				isBarClick = false;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("width", mBarWidth);
				bundle.putInt("height", mBarHeight);
				msg.setData(bundle);
				galleryHandler.handleMessage(msg);
			}
		} else if (resultCode == 200) {
			runInitData3();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 请求 分享数据
	 *
	 * @param dateType
	 */
	private void queryShareData(String dateType) {
		// On success this fills the status text, the absolute weight change and the content
		// message, prepares the share Intent, and fetches the avatar on a new thread that hands it
		// to mHandler. On failure the Intent is cleared, the sex-based avatar is restored, and an
		// error text is shown.
		QueryShareReq reqDto = new QueryShareReq();
		reqDto.setSessionId(GlobalMethod
				.getSessionId(mContext));
		reqDto.setDateType(dateType);

		// 2、执行请求
		HttpForObject<QueryShareReq, QueryShareRsp> http = new HttpForObject<QueryShareReq, QueryShareRsp>(
				mContext,
				reqDto,
				new QueryShareRsp(),
				"/bodyscale/queryShare.htm");

		// 3、HttpForObject返回结果, 由HttpForObjectResult接口进行回调
		http.setResultCallBack(new IHttpForObjectResult<QueryShareRsp>() {

			// 请求成功
			@Override
			public void success(List<QueryShareRsp> datas,
								final QueryShareRsp data) {

				// 取出结果
				String path = "http://api.scaleservice.example"
						+ data.getHeadPic();
				// 设置跳转到share界面的数据
				mTvWeightStatus.setText(data.getTitleMsg());
				// The sign is dropped, so a change of "-1.2" is shown as "1.2KG".
				String weightChangge = String.valueOf(Math.abs(Double
						.valueOf(data.getWeightChange())));
				mTvWeightValue.setText(String.valueOf(weightChangge) + "KG");
				mTvWeightContent.setText(data.getContentMsg());

				mTvWeightValue.setVisibility(View.VISIBLE);
				mTvWeightContent.setVisibility(View.VISIBLE);
				mIntent = new Intent(mContext, ShareActivity.class);
				mIntent.putExtra("queryShareRsp", data);
				mIntent.putExtra("isMain", false);
				// The avatar is loaded off the main thread; only the handler touches the view.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// 主要是设置头像

						Bitmap bitmap = ShareActivity.returnBitMap(path);

						// 发送信息
						Message message = new Message();
						message.what = 0;

						Bundle bundle = new Bundle();
						bundle.putParcelable("bitmap", bitmap);

						message.setData(bundle);
						mHandler.sendMessage(message);
					}
				}).start();
			}

			// 请求失败
			@Override
			public void fail(String msg) {
				mIntent = null;
				if (MainSharedPreferences.getString(mContext, "sex",
						"1").equals("0")) {
					superman.setImageResource(R.drawable.happy_w);
				} else {
					superman.setImageResource(R.drawable.happy_m);
				}
				mTvWeightStatus.setText(R.string.share_err);
			}
		});
		http.execute();

	}

	// 每个指令 查询的数据库字段需要对应
	public void switchDateType(imageInfo item) {
		// Maps an indicator name to its dataType code: bmi 6, muscle 10, bmrOu 8, bmrYa 9, bone 7,
		// organs 3, ryfit 99, skinFat 4, tizhilv 2, tizhong 1, water 5, bodyAge 11. An unknown
		// name leaves dataType unchanged.
		String name = item.getName();
		if (name.equals("bmi")) {
			dataType = 6;
		} else if (name.equals("muscle")) {
			dataType = 10;
		} else if (name.equals("bmrOu")) {
			dataType = 8;
		} else if (name.equals("bmrYa")) {
			dataType = 9;
		} else if (name.equals("bone")) {
			dataType = 7;
		} else if (name.equals("organs")) {
			dataType = 3;
		} else if (name.equals("ryfit")) {
			dataType = 99;
		} else if (name.equals("skinFat")) {
			dataType = 4;
		} else if (name.equals("tizhilv")) {
			dataType = 2;
		} else if (name.equals("tizhong")) {
			dataType = 1;
		} else if (name.equals("water")) {
			dataType = 5;
		} else if (name.equals("bodyAge")) {
			dataType = 11;
		}
	}

	/**
	 * iv_cut1 is the toggle icon shown in line mode and iv_cut2 the one shown in bar mode.
	 */
	private void setTubiaoImage() {

		int colorId = SkinUtil.colorId;
		iv_cut1 = BitmapFactory.decodeResource(getResources(), R.drawable.zhuzhuangtu);
		iv_cut2 = BitmapFactory.decodeResource(getResources(), R.drawable.quxiantu);

	}

	/**
	 * Callback from GalleryAdapter to jump to a week (1) or month (2) at offset move. The position
	 * is rebuilt from the wing mark, e.g. weekWingMark 5 and move 2 give weekPosition 3 and
	 * weekLeftMove 2. It sets isCallback instead of redrawing, so the polling runnable redraws on
	 * its next tick; other select types are ignored.
	 */
	@Override
	public void onEvent(int iSelectType, int move) {
		isCallback = true;
		if (iSelectType == 1) {
			weekPosition = weekWingMark - move;
			selectType = iSelectType;
			weekLeftMove = move;
			MobclickAgent.onEvent(mContext, "history_week");
			isPage = true;
			isTop = true;
			isWeekPress(true);
			isMonthPress(false);
			isYearPress(false);
			queryShareData("1");
		} else if (iSelectType == 2) {
			monthPosition = monthWingMark - move;
			selectType = iSelectType;
			monthLeftMove = move;
			MobclickAgent.onEvent(mContext, "history_month");
			ChronoKey.isGalleryMonth = true;
			isPage = true;
			isTop = true;
			isWeekPress(false);
			isMonthPress(true);
			isYearPress(false);
			queryShareData("2");
		}

	}

	private boolean isPage;
	private boolean isTop = true;
	/**
	 * Last selected gallery position, which GalleryListener compares against to tell swipe
	 * direction.
	 */
	private int page;
	/**
	 * 点击左侧按钮自加，例如点击一次左侧按钮，weekLeftMove = 1；点击两次左侧按钮，weekLeftMove = 2；
	 */
	public static int weekLeftMove = 0;
	/**
	 * 月左间距
	 */
	public static int monthLeftMove = 0;
	/**
	 * 年左间距
	 */
	public static int yearLeftMove = 0;

	/**
	 * 中间类型 1：本周 2：本月
	 */
	public static Integer selectType = 1;
	/**
	 * Main-looper handler that drives the 100 ms poll below.
	 */
	private Handler callbackHandler = new Handler(Looper.getMainLooper());
	private boolean isCallback = false;

	/**
	 * Reposts itself every 100 ms and redraws once each time onEvent has set isCallback, so the
	 * redraw runs from the main looper rather than inside onEvent.
	 */
	private Runnable callbackRunnable = new Runnable() {

		@Override
		public void run() {
			callbackHandler.postDelayed(this, 100);
			if (isCallback) {
				isCallback = false;
				runInitData3();
			}
		}
	};

	/**
	 * Starts the poll each time the activity becomes visible; onStop removes it, so no redraws run
	 * while the activity is stopped.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		callbackHandler.postDelayed(callbackRunnable, 100);
	}

	@Override
	protected void onStop() {
		super.onStop();
		callbackHandler.removeCallbacks(callbackRunnable);
	}

}
