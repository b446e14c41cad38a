/*
 * Shows one exercise task passed in as the serializable extra "queryTaskDetailSprot": its name,
 * muscles, description, duration and either a video (viewtype "2") or an image (viewtype "1"). The
 * media address is the task's url appended to a fixed base. A video uses a copy under chrono_video
 * on external storage when one exists; otherwise a background download starts while the address
 * stays remote. Playback starts only when btn_ctrl is clicked. The bottom bar moves from start to
 * end, and confirming the dialog posts task completion to the server and closes the screen on
 * success.
 */
package com.NordeRen.bodyscale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.TaskCompleteReq;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDetailSprot;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.VideoDownloader;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class VideoPlayActivity extends Activity implements View.OnClickListener {
	private VideoView mVideoView;
	private TextView mVideo_title;
	private ImageView mBack;
	private Button mCtrl;
	private FrameLayout mBottom;
	private LinearLayout mStart;
	private LinearLayout mEnd;
	private LinearLayout mFinished;

	private String exeTime;

	private ImageView mImageView;
	private ImageLoader imageLoade;// 加载图片，异步加载，如果需要可缓存至内存，磁盘
	private DisplayImageOptions options;// 图片配置
	private QueryTaskDetailSprot queryTaskDetailSprot;
	private TextView mExerciseName;
	private TextView mExerciseEffect;
	private TextView mExerciseIntroduce;
	private TextView mExerciseTime;
	private TextView mTaskStatus;

	/**
	 * Default media address, replaced in onCreate when a task is passed, and replaced again by a
	 * local file path when a downloaded copy exists.
	 */
	private String path = "http://192.168.5.11/appfile/video/03_family_sport.flv";

	/**
	 * Shared static formatter for minutes and seconds; 90000 ms gives "01:30" in any time zone
	 * whose offset is a whole number of hours.
	 */
	public static SimpleDateFormat mDateFormatMdHms = new SimpleDateFormat("mm:ss");

	Handler handler = new Handler();
	// 定义一个动态显示控制条组件
	Runnable videoRunnable = new Runnable() {
		// Polls every 500 ms until the video is playing, then toggles the controls once and stops
		// polling.
		public void run() {
			// isPlaying()判断当前视频是否正在播放，如果正在播放，则切换控制条的显示
			if (mVideoView.isPlaying() == true) {
				mVideoView.toggleMediaControlsVisiblity();
				handler.removeCallbacks(videoRunnable);
			} else {
				// 否则在0.5秒后执行定时器，准备显示控制条
				handler.postDelayed(videoRunnable, 500);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the Vitamio libraries are not ready, onCreate returns before the layout is set, so
		// every view field stays null.
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		setContentView(R.layout.video_play);

		Intent intent = getIntent();

		queryTaskDetailSprot = (QueryTaskDetailSprot) intent.getSerializableExtra("queryTaskDetailSprot");

		// A missing extra yields -1, which falls to the default branch and leaves the bottom bar
		// as the layout defines it.
		int isShowBottom = intent.getIntExtra("isShowBottom", -1);

		String isfinish = intent.getStringExtra("isfinish");

		mVideoView = (VideoView) findViewById(R.id.surface_view);
		mImageView = (ImageView) findViewById(R.id.iv_image_view);
		mExerciseName = (TextView) findViewById(R.id.tv_exercise_name);
		mExerciseEffect = (TextView) findViewById(R.id.tv_exercise_effect);
		mExerciseIntroduce = (TextView) findViewById(R.id.tv_exercise_introduce);
		mExerciseTime = (TextView) findViewById(R.id.tv_exercise_time);
		mBack = (ImageView) findViewById(R.id.iv_back);
		mCtrl = (Button) findViewById(R.id.btn_ctrl);
		mVideo_title = (TextView) findViewById(R.id.video_title);
		mVideo_title.setText(intent.getStringExtra("timeDate"));
		mBack.setOnClickListener(this);

		mBottom = (FrameLayout) findViewById(R.id.fl_bottom);
		mStart = (LinearLayout) findViewById(R.id.ll_start);
		mEnd = (LinearLayout) findViewById(R.id.ll_end);
		mFinished = (LinearLayout) findViewById(R.id.ll_finished);

		mStart.setOnClickListener(this);
		mEnd.setOnClickListener(this);

		// 0 hides the bottom bar; 1 shows it, and with isfinish "1" only the finished marker stays
		// visible.
		switch (isShowBottom) {
		case 0:
			mBottom.setVisibility(View.GONE);
			break;

		case 1:
			mBottom.setVisibility(View.VISIBLE);
			if ("1".equals(isfinish)) {
				mStart.setVisibility(View.GONE);
				mEnd.setVisibility(View.GONE);
				mFinished.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}

		// Polling starts for every task type, including image tasks where the video never plays.
		handler.postDelayed(videoRunnable, 500);

		if (queryTaskDetailSprot != null) {
			exeTime = queryTaskDetailSprot.getTime();
			if (queryTaskDetailSprot.getIsfinish() != null && !queryTaskDetailSprot.getIsfinish().equals("0")) {
				queryTaskDetailSprot.getIsfinish().equals("1");
			}
			path = "http://api.scale-service.example" + queryTaskDetailSprot.getUrl();
			mExerciseName.setText(queryTaskDetailSprot.getName());
			mExerciseEffect.setText(queryTaskDetailSprot.getMuscles());
			mExerciseIntroduce.setText(queryTaskDetailSprot.getOthers());
			// A time of "15" is shown as "15min".
			mExerciseTime.setText(new StringBuilder().append(queryTaskDetailSprot.getTime()).append("min").toString());

			String fileType = queryTaskDetailSprot.getViewtype();
			if (fileType != null && "2".equals(fileType)) {
				mCtrl = (Button) findViewById(R.id.btn_ctrl);
				mVideoView.setVisibility(View.VISIBLE);
				mImageView.setVisibility(View.GONE);
				mCtrl.setOnClickListener(this);

				// The file name is the text after the last slash, so a url ending in
				// "/video/run.flv" gives "run.flv".
				final String fileName = path.substring(path.lastIndexOf("/") + 1);
				String pathUrl = Environment.getExternalStorageDirectory() + "/chrono_video/";

				File file = new File(pathUrl + fileName);
				// Points playback at the local copy so no network is needed.
				if (file.exists()) {
					path = file.getAbsolutePath();
				} else {
					// With no local copy and no network, a toast is shown and onCreate returns
					// before the media controller is attached.
					if (!GlobalMethod.CheckNetWork(this)) {
						GlobalMethod.Toast(this, getResources().getString(R.string.no_network_err));
						return;
					}
					final VideoDownloader downLoader = new VideoDownloader(this);

					// The download runs off the UI thread and its result is only logged; path is
					// not changed, so this session still plays the remote address.
					new Thread() {
						public void run() {
							super.run();
							boolean videoFlag = downLoader.downloadFile(path, fileName);
							Log.d("tag", "videoFlag = " + videoFlag);
						}
					}.start();
				}

				if (path == "") {
					Toast.makeText(VideoPlayActivity.this,
							"Please edit VideoViewDemo Activity, and set path" + " variable to your media file URL/path", Toast.LENGTH_LONG).show();
				} else {
					// Attaches the controller and speed setup now; loading the video itself waits
					// for the btn_ctrl click.
					mVideoView.setMediaController(new MediaController(this));
					mVideoView.requestFocus();
					mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							// Sets normal speed each time a source is prepared.
							mp.setPlaybackSpeed(1.0f);
						}
					});
				}
			} else if (fileType != null && "1".equals(fileType)) {
				mCtrl.setVisibility(View.GONE);
				mImageView.setVisibility(View.VISIBLE);
				mVideoView.setVisibility(View.GONE);

				imageLoade = ImageLoader.getInstance();

				// The same placeholder covers loading, empty address and failure; results are
				// cached in memory and on disk and scaled exactly to the view.
				options = new DisplayImageOptions.Builder().showStubImage(R.drawable.loading_pic).showImageForEmptyUri(R.drawable.loading_pic)
						.showImageOnFail(R.drawable.loading_pic).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

				imageLoade.displayImage(path, mImageView, options);

			}
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_start:

			// Start only swaps the visible button to end; nothing is sent to the server until end
			// is confirmed.
			mStart.setVisibility(View.GONE);
			mEnd.setVisibility(View.VISIBLE);
			mFinished.setVisibility(View.GONE);

			break;
		case R.id.ll_end:

			RegexpLogoutDialog regexpUpDateDialog = new RegexpLogoutDialog(VideoPlayActivity.this, new RegexpLogoutDialog.OnHintDialog() {

				@Override
				public void onConfirm() {
					if (queryTaskDetailSprot == null) {
						Log.e("tag", "error : queryTaskDetailSprot null");
					} else {
						// An already finished task only shows a toast and sends no request.
						if ("1".equals(queryTaskDetailSprot.getIsfinish())) {
							GlobalMethod.Toast(VideoPlayActivity.this, getResources().getString(R.string.finished));
						} else {

							TaskCompleteReq tcReq = new TaskCompleteReq();
							tcReq.setSessionId(MainSharedPreferences.getString(VideoPlayActivity.this, "sessionId", ""));
							tcReq.setTaskId(queryTaskDetailSprot.getId());// 任务Id
							tcReq.setIsFinish("1");// 是否完成，1-完成，0-未完成
							tcReq.setOperatorDate(GlobalMethod.getCurrentTime());// 操作时间
							// The stored session id fills both sessionId and sign.
							tcReq.setSign(MainSharedPreferences.getString(VideoPlayActivity.this, "sessionId", ""));

							HttpForObject<TaskCompleteReq, UserSettingRsp> httpObj = new HttpForObject<TaskCompleteReq, UserSettingRsp>(VideoPlayActivity.this,
									tcReq, new UserSettingRsp(), "/bodyscale/submitTaskFinish.htm");
							httpObj.setResultCallBack(new IHttpForObjectResult<UserSettingRsp>() {

								@Override
								public void success(List<UserSettingRsp> results, UserSettingRsp resultCode) {
									GlobalMethod.Toast(VideoPlayActivity.this, getResources().getString(R.string.task_finished));
									// The screen closes only on success; on failure the error code
									// is shown and the user can confirm again.
									finish();
								}

								@Override
								public void fail(String errCode) {
									GlobalMethod.Toast(VideoPlayActivity.this, errCode);

								}

							});

							httpObj.setShowProgressBar(true);
							httpObj.execute();

						}

					}

				}

				@Override
				public void onCancel() {
				}
			}, getResources().getString(R.string.i_have_completed));
			regexpUpDateDialog.show();

			break;

		case R.id.btn_ctrl:

			mCtrl.setBackground(getResources().getDrawable(R.drawable.zanting));
			mCtrl.setVisibility(View.GONE);
			// Hides the button and hands path, either the local file or the remote address, to the
			// player.
			mVideoView.setVideoPath(path);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The skin is reapplied on every resume, so skin changes made on other screens show on
		// return.
		SkinUtil.skin(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending poll so the runnable does not touch mVideoView after the activity is
		// destroyed.
		handler.removeCallbacks(videoRunnable);
	}

	public static String formatDateTimeMdHms(long time) {
		// Zero gives an empty string rather than "00:00".
		if (0 == time) {
			return "";
		}
		return mDateFormatMdHms.format(new Date(time));
	}

}
