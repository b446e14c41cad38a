/*
 * Runs a workout session screen: the sport list passed in the intent becomes a column of exercise
 * rows and rest-style rows, and tapping start walks through them one at a time with a countdown. A
 * Timer thread lowers recLen and posts each value to handler. Handler redraws the current row's
 * time label, widens the exercise progress bar and, when the count hits zero, calls the
 * reciprocal-finish listener, which moves flag to the next row and loads its length. Pause,
 * resume, exit and restart go through isStop and RegexpLogoutDialog. The end button reports the
 * finished exercise ids to the server.
 */
package com.NordeRen.bodyscale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.TaskCompleteReq;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDetailSprot;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.regexp.view.TaskDialog;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ResourceAsColor")
public class TaskListActivity extends Activity implements View.OnClickListener {

	private ImageLoader imageLoade;
	private DisplayImageOptions options;
	private LinearLayout mStart;
	private LinearLayout mStop;
	private LinearLayout mGoon;
	private LinearLayout mEnd;
	private LinearLayout mFinished;

	/**
	 * Codes passed to showDialog to pick what its buttons do: exit closes the screen, stop offers
	 * resume or restart.
	 */
	private static final int exit = 0;
	private static final int stop = 1;
	/**
	 * What dialogHanlder handles to close a completion dialog five seconds after it appears.
	 */
	private static final int dialogDismiss = 5;
	private static final int dialogshow = 6;

	private LinearLayout mTaskContent;
	private LayoutInflater mInflater;

	/**
	 * Remaining count for the current row, loaded as minutes times 60 * 1000 and lowered by one
	 * per timer tick until it reaches zero.
	 */
	private int recLen;
	/**
	 * While true the timer task skips its ticks, so the count and display freeze; onResume and the
	 * goon button clear it.
	 */
	private boolean isStop;
	/**
	 * Set by the start button; decides whether back asks for confirmation and whether tapping a
	 * row asks before opening its video.
	 */
	private boolean isStartClicked;
	private TextView lineText;
	/**
	 * Row captured when start is pressed; its width is the full length the progress bar grows
	 * toward.
	 */
	private View taskLine;
	private List<QueryTaskDetailSprot> viewList;
	/**
	 * Index of the current row, valid for both viewList and mTaskContent's children because
	 * initView adds one view per list entry, in order.
	 */
	private int flag;
	private TextView mTask_title;
	private String timeDate;
	private String isfinish;
	private List<QueryTaskDetailSprot> originalData;

	private ImageView mBack;
	private TextView tvTime;
	/**
	 * Number of exercise rows reached so far; picks the message in animateFinish and whether the
	 * clock icon is removed.
	 */
	private int taskIndex;
	/**
	 * Progress bar width kept as a float so the tiny per-tick steps add up instead of being lost
	 * to int rounding.
	 */
	private float temporaryWidth;
	private View progressView;
	private int taskNum;
	/**
	 * -1 before any row change, 0 while a rest-style row counts, 1 for an exercise row; handler
	 * uses it to pick what to show at zero.
	 */
	private int taskType;
	private String titleText;
	private String messageText;
	private int iconIndex;
	private TaskDialog taskFinishDialog;
	private int isContinue;
	private TimerTask timerTask;
	private Timer timer;
	private OnReciprocalFinishListener listener;
	private OnAnimateFinishListener animateFinish;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormatMdHms = new SimpleDateFormat(
			"mm:ss");

	/** Asks the user how to proceed once the task has stayed paused for ten minutes. **/
	Runnable stopTaskRunnable = new Runnable() {
		public void run() {
			if (isStop)
				showDialog(
						getString(R.string.tips_stop),
						stop, 
						getString(R.string.tips_goon),
						getString(R.string.tips_restart));
		}
	};
	
	/**
	 * Closes the completion dialog only if it is still showing, so a dialog the user already
	 * closed is left alone.
	 */
	private Handler dialogHanlder = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case dialogDismiss:
					if(taskFinishDialog != null && taskFinishDialog.isShowing()){
						taskFinishDialog.dismiss();
					}
					break;
			}
		};
	};
	
	
	/**
	 * Receives each tick from the timer thread, so view changes happen on the activity's thread.
	 * The bundle carries the remaining count, the current row's full length in the same units and
	 * taskLine's width.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Bundle b = msg.getData();
			int time = b.getInt("time");
			float executeTime = b.getFloat("executeTime");
			int width = b.getInt("width");

			// Grows the progress bar while it is narrower than taskLine; once it reaches that
			// width, the isContinue check lets animateFinish run only the first time for this
			// exercise.
			if(progressView != null && taskLine != null){
				if (progressView.getWidth() < taskLine.getWidth()) {
					setAnimateParams(progressView, width, executeTime);
				} else {

					if (isContinue == -1) {
						temporaryWidth = 0;
						if (animateFinish != null){
							animateFinish.animateFinish();
						}
					}
					
					isContinue = 0;

				}
			}

			
			if (tvTime != null) {
				// Zero is the last value the timer posts for a row, since it stops lowering the
				// count at zero.
				if (time < 1) {
					// An exercise row goes back to showing its full length in minutes with the
					// clock icon; any other row shows the done text.
					if(taskType == 1){

						if(viewList != null && viewList.size() > 0){
							tvTime.setText(viewList.get(flag).getTime() + "min");
						}
						
						Drawable drawable = getResources().getDrawable(R.drawable.time);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tvTime.setCompoundDrawables(drawable, null, null, null);
						tvTime.invalidate();
					}else{
						tvTime.setText(getResources().getString(R.string.guidance_accomplish));
					}
					tvTime.setTextColor(getResources().getColor(R.color.color_exercise_effect));
					if (lineText != null){
						lineText.setVisibility(View.GONE);
					}
					
					// The listener moves flag on and sets recLen for the next row, so the timer's
					// next tick already counts that row.
					if (listener != null){
						listener.reciprocalFinish();
					}
					

				}
				// Ticks after the first row drop the clock icon that the count-out branch above put
				// on the label.
				if (time != 0) {
					if(taskIndex > 0){
						tvTime.setCompoundDrawables(null, null, null, null);
					}
					
					if (lineText != null)
						lineText.setTextColor(getResources().getColor(
								R.color.color_relax_text));
					tvTime.setTextColor(getResources().getColor(
							R.color.color_relax_text));
					// Shows the count as mm:ss; for example, 90000 gives "01:30".
					tvTime.setText(formatDateTimeMdHms(recLen));
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_list);
		// The countdown is a length of time, not a time of day, so it is formatted in GMT.
		mDateFormatMdHms.setTimeZone(TimeZone.getTimeZone("GMT"));
		imageLoade = ImageLoader.getInstance();
		// Rows show loading_pic while loading, for empty paths and on failure; images are cached
		// in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading_pic)
				.showImageForEmptyUri(R.drawable.loading_pic)
				.showImageOnFail(R.drawable.loading_pic).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();

		mInflater = LayoutInflater.from(this);
		Intent intent = getIntent();
		timeDate = intent.getStringExtra("timeDate");
		isfinish = intent.getStringExtra("isfinish");
		// initView iterates this list directly, so the intent must carry it.
		originalData = (List<QueryTaskDetailSprot>) intent
				.getSerializableExtra("sportList");
		initView();
	}

	/**
	 * Sets the button state from isfinish, turns the sport list into display rows, inflates one
	 * view per row in order and ends by resetting the run state through initData. showDialog's
	 * restart path calls it again after clearing mTaskContent.
	 */
	private void initView() {

		mTask_title = (TextView) findViewById(R.id.task_title);
		mTask_title.setText(timeDate);

		mStart = (LinearLayout) findViewById(R.id.ll_start);
		mStart.setOnClickListener(this);

		mStop = (LinearLayout) findViewById(R.id.ll_stop);
		mStop.setOnClickListener(this);

		mEnd = (LinearLayout) findViewById(R.id.ll_end);
		mEnd.setOnClickListener(this);

		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(this);

		mGoon = (LinearLayout) findViewById(R.id.ll_goon);
		mGoon.setOnClickListener(this);

		mFinished = (LinearLayout) findViewById(R.id.ll_finished);
		// "1" marks the task as already done: only the finished banner shows and no run can be
		// started.
		if ("1".equals(isfinish)) {
			mStart.setVisibility(View.GONE);
			mStop.setVisibility(View.GONE);
			mGoon.setVisibility(View.GONE);
			mEnd.setVisibility(View.GONE);
			mFinished.setVisibility(View.VISIBLE);
		} else {
			mStart.setVisibility(View.VISIBLE);
			mStop.setVisibility(View.GONE);
			mGoon.setVisibility(View.GONE);
			mEnd.setVisibility(View.GONE);
			mFinished.setVisibility(View.GONE);
		}

		mTaskContent = (LinearLayout) findViewById(R.id.ll_task_content);

		
		viewList = new ArrayList<QueryTaskDetailSprot>();
		QueryTaskDetailSprot stretchSports = new QueryTaskDetailSprot();
		
		// Type "0" exercises are kept in order, and each gets a following relax row when its rest
		// time isn't "0". Type "2" is held aside. Other types stay in place with their rest time
		// copied from their time. For example, A(0, rest 1), B(0, rest 0), S(2, time 5) become A,
		// relax, B, S.
		for (QueryTaskDetailSprot sport : originalData) {
			if ("0".equals(sport.getSportType()) || "2".equals(sport.getSportType())) {
				if("0".equals(sport.getSportType())) {
					viewList.add(sport);
					if(!"0".equals(sport.getRestTime())){						
							QueryTaskDetailSprot sports = new QueryTaskDetailSprot();
							sports.setRestTime(sport.getRestTime());
							sports.setSportType("1");
							sports.setName(getString(R.string.relax_time));
							viewList.add(sports);
					}
				} else if("2".equals(sport.getSportType())) {
					// If several type "2" entries exist, each replaces the previous one, so only
					// the last is shown.
					stretchSports = sport;
					stretchSports.setRestTime(sport.getTime());
				}
				
			} else {
				sport.setRestTime(sport.getTime());
				viewList.add(sport);
			}
		}
		
		// A type "2" entry is appended last, so the list then ends in one rest-style row.
		if ("2".equals(stretchSports.getSportType())) {
			viewList.add(stretchSports);
		}
		
		for (int i = 0; i < viewList.size(); i++) {

			QueryTaskDetailSprot sprots = viewList.get(i);
			if("0".equals(sprots.getSportType())){
				taskNum ++;
			}
			
			View v= null;
			// Every non-"0" row (relax, stretch or other type) uses the relax layout, which is why
			// the countdown later finds tv_relax in it.
			if (!"0".equals(sprots.getSportType())) {
				v = mInflater.inflate(
						R.layout.task_list_relax, null);
				// The two skins differ only in colours and backgrounds; the row content is filled
				// in the same way afterwards.
				if(SkinUtil.getSwitch().equals("Classic.zip")){
					v.setBackgroundColor(getResources().getColor(R.color.app_bg));
					SkinUtil.setViewBgColor(getResources().getColor(R.color.color_relax_spilt),v.findViewById(R.id.view0),v.findViewById(R.id.view1));
					SkinUtil.setTextColor(getResources().getColor(R.color.color_exercise_effect),(TextView)v.findViewById(R.id.tv_relax_name),(TextView)v.findViewById(R.id.tv_relax));
				}else{
					v.setBackgroundColor(getResources().getColor(R.color.app_bg_blue));
					SkinUtil.setViewBgColor(getResources().getColor(R.color.person_center_item_lines_color),v.findViewById(R.id.view0),v.findViewById(R.id.view1));
					SkinUtil.setTextColor(getResources().getColor(R.color.person_center_item_text_color),(TextView)v.findViewById(R.id.tv_relax_name),(TextView)v.findViewById(R.id.tv_relax));
				}
				TextView mTime = (TextView) v.findViewById(R.id.tv_relax);
				TextView mName = (TextView) v.findViewById(R.id.tv_relax_name);
			
				// Rest time is in minutes. A parse failure leaves 0, which formatDateTimeMdHms
				// shows as an empty label. For example, "1.5" gives 90000 and "01:30".
				float time = 0;
				try {
					time = Float.valueOf(sprots.getRestTime()) * 60 * 1000;
				} catch (Exception e) {
					e.printStackTrace();
				}
				mTime.setText(formatDateTimeMdHms((int)time));
				mName.setText(sprots.getName());
				// The list index becomes the view id; onClick maps ids back to viewList entries.
				v.setId(i);
				mTaskContent.addView(v);
				
			} else {
				v = mInflater.inflate(R.layout.task_list_item, null);
				if(SkinUtil.getSwitch().equals("Classic.zip")){
					v.findViewById(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.app_bg));
					Drawable dr = this.getResources().getDrawable(R.drawable.main_buttom_beij2);
					v.findViewById(R.id.ll_bg2).setBackgroundDrawable(dr);
					dr = this.getResources().getDrawable(R.drawable.main_buttom_beij2opp);
					v.findViewById(R.id.view_top).setBackgroundDrawable(dr);
					SkinUtil.setTextColor(getResources().getColor(R.color.color_exercise_name),(TextView)v.findViewById(R.id.tv_exercise_name));
					SkinUtil.setTextColor(getResources().getColor(R.color.color_exercise_effect),(TextView)v.findViewById(R.id.tv_exercise_time),(TextView)v.findViewById(R.id.tv_exercise_time),(TextView)v.findViewById(R.id.tv_exercise_introduce));
				}else{
					v.findViewById(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.person_center_item_bg));
					Drawable dr = this.getResources().getDrawable(R.drawable.main_buttom_beij22);
					v.findViewById(R.id.ll_bg2).setBackgroundDrawable(dr);
					dr = this.getResources().getDrawable(R.drawable.main_buttom_beij2opp22);
					v.findViewById(R.id.view_top).setBackgroundDrawable(dr);
					SkinUtil.setTextColor(getResources().getColor(R.color.white),(TextView)v.findViewById(R.id.tv_exercise_name));
					SkinUtil.setTextColor(getResources().getColor(R.color.person_center_item_text_color),(TextView)v.findViewById(R.id.tv_exercise_time),(TextView)v.findViewById(R.id.tv_exercise_time),(TextView)v.findViewById(R.id.tv_exercise_introduce));
			
				}
				TextView tv0 = (TextView) v.findViewById(R.id.tv_exercise_name);
				TextView tv1 = (TextView) v.findViewById(R.id.tv_exercise_time);
				TextView tv2 = (TextView) v.findViewById(R.id.tv_exercise_introduce);
				ImageView iv0 = (ImageView) v
						.findViewById(R.id.iv_exercise_icon);

				String path = "http://api.scaleservice.example" + sprots.getUrl();

				imageLoade.displayImage(path, iv0, options);

				tv0.setText(sprots.getName());
				tv1.setText(sprots.getTime() + "min");
				tv2.setText(sprots.getMuscles());
				v.setId(i);
				// Only exercise rows get a click listener, which opens their video.
				v.setOnClickListener(this);
				mTaskContent.addView(v);
			}



		}
		
		initData();
		
	}

	/**
	 * Resets all per-run state to how it is before start and replaces the timer. A cancelled Timer
	 * takes no new tasks and a TimerTask can be scheduled only once, so each run needs a fresh
	 * pair. The task isn't scheduled until start is pressed.
	 */
	private void initData() {
		tvTime = null;
		flag = 0;
		taskIndex = 0;
		isStop = false;
		temporaryWidth = 0;
		progressView = null;
		taskLine = null;
		lineText = null;
		isStartClicked = false;
		taskType = -1;
		titleText = "";
		messageText = "";
		iconIndex = -1;
		isContinue = -1;
		
		if(timerTask != null){
			timerTask.cancel();
		}
		if(timer != null){
			timer.cancel();
		}
		
		
		 timer = new Timer();
		 
		 timerTask = new TimerTask() {
			
			@Override
			public void run() {
				
				// Runs on the Timer thread and sends nothing while paused or at zero. Each message
				// holds the new count, taskLine's width and the current row's time in minutes
				// converted to the count's units.
				if (!isStop) {
					if (recLen != 0) {
						recLen--;
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putInt("time", recLen);
						if (taskLine != null)
							b.putInt("width", taskLine.getWidth());
						float time = 0;
						try {
							if(viewList != null && viewList.size() > 0){
								time = Float.valueOf(viewList.get(flag).getTime()) * 60 * 1000;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						b.putFloat("executeTime", time);
						msg.setData(b);
						handler.sendMessage(msg);
					}
				}

			}
		};
		
	}

	private void setOnReciprocalFinishListener(OnReciprocalFinishListener listener){
		this.listener = listener;
	}
	
	private void setOnAnimateFinishListener(OnAnimateFinishListener listener){
		this.animateFinish = listener;
	}
	
	/**
	 * Opens the entry's video, passing the entry, the task date and isShowBottom 0.
	 */
	private void toVideoPlayActivity(QueryTaskDetailSprot thisSport){
		Intent taskIntent = new Intent(TaskListActivity.this,
				VideoPlayActivity.class);
		taskIntent.putExtra("queryTaskDetailSprot", thisSport);
		taskIntent.putExtra("timeDate", timeDate);
		taskIntent.putExtra("isShowBottom", 0);
		startActivity(taskIntent);
	}
	
	
	/**
	 * Handles both row taps and the buttons. A row view's id is its list index and is tested
	 * first; the switch below then runs on the same id.
	 */
	@Override
	public void onClick(View v) {

		if(viewList!=null){
			if (v.getId() > 0 && v.getId() < viewList.size()) {
				
				final QueryTaskDetailSprot thisSport = viewList.get(v.getId());
				if (thisSport != null) {
					// While the countdown runs, the user is asked first: onCancel pauses through
					// isStop and then opens the video, and onConfirm leaves things as they are.
					// When idle or paused, the video opens directly; onResume clears the pause on
					// return.
					if(!isStop && isStartClicked){
						
						RegexpLogoutDialog taskDialog = new RegexpLogoutDialog(this,
								new RegexpLogoutDialog.OnHintDialog() {

									@Override
									public void onConfirm() {
									}

									@Override
									public void onCancel() {
										
										isStop = true;
										toVideoPlayActivity(thisSport);
									}
								}, getString(R.string.tips_check), getString(R.string.cancel),
								getString(R.string.goto_check));
						taskDialog.show();
						
						
					}else{
						toVideoPlayActivity(thisSport);
					}
				}

			}
		}
		
		switch (v.getId()) {
		case R.id.iv_back:
			// Once started, leaving goes through the exit dialog; before that the screen just
			// closes.
			if (isStartClicked) {
				showDialog(
						getString(R.string.tips_exit),
						exit, 
						getString(R.string.confirm),
						getString(R.string.cancel));
			} else {
				finish();
			}
			break;

		// Starts the run at row flag, which is 0 after initData. It loads that row's rest time
		// into recLen, binds its tv_relax views and schedules the tick task. It then installs the
		// two listeners that drive the later rows.
		case R.id.ll_start:
			isStartClicked = true;
			mStart.setVisibility(View.GONE);
			mEnd.setVisibility(View.GONE);
			mGoon.setVisibility(View.GONE);
			mStop.setVisibility(View.VISIBLE);
			float recTime = 0;
			taskLine = mTaskContent.getChildAt(flag);
			if (viewList != null && viewList.size() > 0) {
				try {
					recTime = Float
							.valueOf(viewList.get(flag).getRestTime()) * 60 * 1000;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (taskLine != null) {
				tvTime = (TextView) taskLine.findViewById(R.id.tv_relax);
				lineText = (TextView) taskLine
						.findViewById(R.id.tv_relax_name);
				lineText.setVisibility(View.VISIBLE);
				recLen = (int) recTime;
				// First tick after one second, then one every millisecond; each tick lowers recLen
				// by one.
				timer.schedule(timerTask, 1000, 1);

			}
			

			setOnReciprocalFinishListener(new OnReciprocalFinishListener() {
				
				@Override
				public void reciprocalFinish() {
					// Called from handler when a row's count hits zero. A flag past the end means
					// every row is done, so the completion dialog shows for five seconds and only
					// the end button stays.
					flag++;
					if (flag >= viewList.size()) {
						titleText = getString(R.string.ohyeah);
						messageText = getString(R.string.completed);
						iconIndex = R.drawable.task3;						
						taskFinishDialog = new TaskDialog(TaskListActivity.this,
								titleText, messageText, iconIndex);
						taskFinishDialog.show();
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								dialogHanlder.sendEmptyMessage(dialogDismiss);
							}
						}, 5000);

						mStart.setVisibility(View.GONE);
						mEnd.setVisibility(View.VISIBLE);
						mGoon.setVisibility(View.GONE);
						mStop.setVisibility(View.GONE);
					} else if (flag < viewList.size()) {
						// The next row's kind is told apart by which id its view has: tv_relax in
						// the relax layout, tv_exercise_time in an exercise row.
						View v = mTaskContent.getChildAt(flag);
						TextView mRelaxTime = (TextView) v
								.findViewById(R.id.tv_relax);
						TextView mExerciseTime = (TextView) v
								.findViewById(R.id.tv_exercise_time);
						
						float recTime = 0;
						// A relax-layout row counts its rest time, which initView set from time
						// for stretch and other types.
						if (mRelaxTime != null) {
							taskType = 0;
							tvTime = mRelaxTime;
							lineText = (TextView) v
									.findViewById(R.id.tv_relax_name);
							if (viewList != null && viewList.size() > 0) {
								try {
									recTime = Float
											.valueOf(viewList.get(flag)
													.getRestTime()) * 60 * 1000;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							recLen = (int) recTime;

						} else if (mExerciseTime != null) {
							// An exercise row counts its full time, uses its own progress bar and
							// raises taskIndex.
							taskType = 1;
							taskIndex ++;
							// This sets up the progress bar for this exercise so that
							// animateFinish can fire once (see isContinue in handler).
							isContinue = -1;
							progressView = v.findViewById(R.id.view_progress);
							tvTime = mExerciseTime;
							if (viewList != null && viewList.size() > 0) {
								try {
									recTime = Float.valueOf(viewList.get(flag)
											.getTime()) * 60 * 1000;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							recLen = (int) recTime;

						}

					}
				}
			});
			
			
			setOnAnimateFinishListener(new OnAnimateFinishListener() {
				
				@Override
				public void animateFinish() {
					
					// Picks the message after an exercise's bar fills, using taskIndex as the
					// number of exercises reached so far.
					if(taskNum <= 2){
						switch(taskIndex){
						case 1:
							titleText = getString(R.string.taibangle);
							messageText = getString(R.string.shaozuoxiuxi);
							iconIndex = R.drawable.task1;
							break;
						case 2:
							titleText = getString(R.string.ohyeah);
							messageText = getString(R.string.completed);
							iconIndex = R.drawable.task3;
							break;
						}
					}else if (taskNum > 2){
						
						if(taskIndex == 1){
							titleText = getString(R.string.taibangle);
							messageText = getString(R.string.shaozuoxiuxi);
							iconIndex = R.drawable.task1;
						}else{
							titleText = getString(R.string.jiayou);
							messageText = getString(R.string.jianchi);
							iconIndex = R.drawable.task2;
						}
						
						taskFinishDialog = new TaskDialog(TaskListActivity.this,
								titleText, messageText, iconIndex);
						taskFinishDialog.show();
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								dialogHanlder.sendEmptyMessage(dialogDismiss);
							}
						}, 5000);
					}
				}
			});

			break;

		// Pauses the run. Ten minutes later stopTaskRunnable asks whether to continue or restart,
		// but only if the run is still paused.
		case R.id.ll_stop:
			mStart.setVisibility(View.GONE);
			mEnd.setVisibility(View.GONE);
			mGoon.setVisibility(View.VISIBLE);
			mStop.setVisibility(View.GONE);
			isStop = true;
			handler.postDelayed(stopTaskRunnable, 10 * 60 * 1000);

			break;

		// Resumes the run. The timer never stopped; it only skipped ticks while isStop was true.
		case R.id.ll_goon:
			mStart.setVisibility(View.GONE);
			mEnd.setVisibility(View.GONE);
			mGoon.setVisibility(View.GONE);
			mStop.setVisibility(View.VISIBLE);
			isStop = false;

			break;

		// Reports the whole task finished with the ids of all type "0" entries joined by commas;
		// for example, ids 11 and 12 give "11,12" once the trailing comma is cut.
		case R.id.ll_end:

			if (originalData == null) {
				Log.e("tag", "error : originalData null");
				break;
			}
			TaskCompleteReq tcReq = new TaskCompleteReq();
			// The stored session id, or an empty string if none is stored, is sent both as the
			// session and as the sign.
			tcReq.setSessionId(MainSharedPreferences.getString(this,
					"sessionId", ""));

			String taskId = "";
			for (QueryTaskDetailSprot tem_q : originalData) {
				if("0".equals(tem_q.getSportType()))
					taskId += tem_q.getId() + ",";
			}
			taskId = taskId.substring(0, taskId.lastIndexOf(","));
			tcReq.setTaskId(taskId);
			tcReq.setIsFinish("1");

			tcReq.setOperatorDate(GlobalMethod.getCurrentTime());

			tcReq.setSign(MainSharedPreferences.getString(this,
					"sessionId", ""));
			HttpForObject<TaskCompleteReq, UserSettingRsp> httpObj = new HttpForObject<TaskCompleteReq, UserSettingRsp>(
					this, tcReq, new UserSettingRsp(),
					"/bodyscale/submitTaskFinish.htm");
			// On success a toast confirms and the screen closes; on failure the server's error
			// text is shown and the screen stays.
			httpObj.setResultCallBack(new IHttpForObjectResult<UserSettingRsp>() {
				@Override
				public void success(
						List<UserSettingRsp> result, UserSettingRsp one) {
					GlobalMethod
							.Toast(
									TaskListActivity.this,
									getResources()
											.getString(R.string.task_finished));

					finish();

				}

				@Override
				public void fail(String errstr) {
					GlobalMethod.Toast(TaskListActivity.this, errstr);
				}
			});
			httpObj.setShowProgressBar(true);
			httpObj.execute();
			break;

		default:
			break;
		}
	}

	/**
	 * Wraps RegexpLogoutDialog and picks the button actions by index. For exit, confirm closes the
	 * screen. For stop, confirm resumes counting, and cancel clears all rows and rebuilds them
	 * with initView, which resets the run to its not-started state.
	 */
	private void showDialog(String message, final int index, String leftStr,
			String rightStr) {
		RegexpLogoutDialog dialog = new RegexpLogoutDialog(this,
				new RegexpLogoutDialog.OnHintDialog() {
					@Override
					public void onConfirm() {
				
						switch (index) {
						case exit:
							finish();
							break;
						case stop:
							mStart.setVisibility(View.GONE);
							mStop.setVisibility(View.VISIBLE);
							mGoon.setVisibility(View.GONE);
							mEnd.setVisibility(View.GONE);
							mFinished.setVisibility(View.GONE);
							isStop = false;
							break;

						}
					}

					@Override
					public void onCancel() {
						switch (index) {
						case stop:
							mTaskContent.removeAllViews();
							initView();
							break;
						
						}
					}
				}, message, leftStr, rightStr);
		dialog.show();
	}

	/**
	 * Follows the same rule as the back icon.
	 */
	@Override
	public void onBackPressed() {

		if (isStartClicked) {
			showDialog(getString(R.string.tips_exit),
					exit,
					getString(R.string.confirm),
					getString(R.string.cancel));

		} else {

			finish();
		}
	}

	/**
	 * Drops a pending pause prompt and stops the tick thread, so no more tick messages reach
	 * handler after the screen goes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		taskIndex = 0;
		handler.removeCallbacks(stopTaskRunnable);
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Clears the pause on every return, so coming back from a video opened mid-run resumes
	 * counting; if rows remain, the stop button shows again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SkinUtil.skin(this);
		if (isStartClicked && flag < viewList.size()) {
			mStart.setVisibility(View.GONE);
			mStop.setVisibility(View.VISIBLE);
			mGoon.setVisibility(View.GONE);
			mEnd.setVisibility(View.GONE);
			mFinished.setVisibility(View.GONE);
		}
		
		isStop = false;
	}

	
	
    /**
     * Formats a millisecond count as minutes and seconds in GMT. Zero gives an empty string. An
     * hour or more wraps because only mm:ss is printed; for example, 3660000 gives "01:00".
     */
    public String formatDateTimeMdHms(long param) {   
	    return 0 == param ? "" : mDateFormatMdHms.format(new Date(param));   
    }
    
    
    /**
     * Adds totalWidth / time per tick, so after time ticks the bar spans totalWidth; for example,
     * 600 px over 120000 gives 0.005 px a tick. The height stays fixed at 110 dp.
     */
    private void setAnimateParams(View v, int totalWidth, float time){
    	temporaryWidth = temporaryWidth + totalWidth / time;
		
    	FrameLayout.LayoutParams params= new FrameLayout.LayoutParams((int)temporaryWidth, GlobalMethod.dip2px(this, 110));
    	v.setLayoutParams(params); 
    	v.invalidate();
    }
    

	/**
	 * Fired by handler when a row's count reaches zero.
	 */
	private interface OnReciprocalFinishListener{
		void reciprocalFinish();
	}
	
	/**
	 * Fired once per exercise, when its progress bar reaches taskLine's width.
	 */
	private interface OnAnimateFinishListener{
		void animateFinish();
	}
    
}
