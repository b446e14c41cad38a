/*
 * Builds a shareable image from server-supplied pictures and text, shows it, saves it as a PNG and
 * offers it to other apps through a send chooser. onCreate fills the views, then initData copies
 * the intent's response object into the URL and text fields and starts loadImage. loadImage runs
 * four background downloads whose results come back to mHandler on the main thread. Once all four
 * count as ready, draw composes the picture on a canvas sized to the background image, shows it
 * and writes it to external storage, where share later picks it up by the same path.
 */
package com.NordeRen.bodyscale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.NordeRen.bodyscale.dto.rsp.QueryIndexShakeRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryShareRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.CustomProgressDialog;
import com.mars.internet.tools.LogManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 分享界面
 */
public class ShareActivity extends Activity {

	/**
	 * Picks which response type initData reads and which layout draw uses: true for the
	 * weight-change summary, false for the praise layout.
	 */
	private boolean                     isMain                   = true;                                                               // 是否是主页面
	private ImageView                   mIvBack;                                                                                       // 返回键
	private ImageView                   mIvShareImage;                                                                                 // 分享图层
	private ImageView                   mIvShare;                                                                                      // 分享键
	private Context                     mContext;                                                                                      // Context
	private String                      nikeName;                                                                                      // 昵称
	private  String                        titleMsg                = "本周怒痩：3kg";                                            // 标题信息
	/**
	 * Defaults for the four image URLs; initData replaces them by prefixing the host to the
	 * relative paths from the response.
	 */
	private String                      titlePic                = "http://api.share-host.example/appfile/share/t_1_1_-2_1.png";         // 标题图片URL
	private String                      dateBackgroud           = "http://api.share-host.example/appfile/share/d_1_1_-2_1.png";                                                     // 日期背景图片URL
	private String                      contentPic              = "http://api.share-host.example/appfile/share/c_1_1_-2_1.png";          // 内容图片URL
	private String                      backgroud               = "http://api.share-host.example/appfile/share/b_1_1_-2_1.png";                                                     // 背景图片URL
	private String                      contentMsg              = "So easy!爸妈再也不用担心我如何减肥！";                    // 内容信息
	private String                      contentColor            = "0";                                                                // 内容文字颜色
	private String                      dateArea                = "5";                                                                // 下降区间
	/**
	 * Weight change as text, parsed with Double.parseDouble in draw; its sign chooses the increase
	 * or decrease wording.
	 */
	private String                      weight                  = "-600";                                                               // 体重变化
	/**
	 * Static avatar that draw reads, so it must be set to a non-null bitmap before the downloads
	 * finish; draw replaces it with its 100x100 scaled copy.
	 */
	public static Bitmap                UserHead;                                                                                      // 头像
	private CustomProgressDialog        dialog;                                                                                        // 进度条
	private String                      winPercent              = "80%";                                                              // 击败率
	/**
	 * Counts the downloads that are ready, from 0 to 4; mHandler calls draw when it reaches 4.
	 */
	private Integer                     index                   = 0;                                                                  // 信息获得数目
	private String                      weightChange;                                                                                 // 分享转换
	private Bitmap                      titleMap;                                                                                    // 标题图片像素点
	private Bitmap                      dateMap;                                                                                     // 日期图片像素点
	private Bitmap                      backgroudMap;                                                                                 // 背景图片像素点
	private Bitmap                      contentMap;                                                                                   // 内容图片像素点

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		SkinUtil.skin(this, R.id.share_title);
		// Holds isStart at -1 while this screen is alive; onDestroy sets it back to 1.
		MainSharedPreferences.addInteger(this, "isStart", -1);
		mContext = this;
		initView();
		initData();
		initAction();

	}

	/**
	 * 分享
	 */
	private void share() {
		// Sends any image MIME type; the stream extra is attached only when saveBitmap has already
		// written the file.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		File PHOTO_DIR = new File(
				Environment.getExternalStorageDirectory(), "");
		// Same path saveBitmap writes to, so the share button sends the most recently drawn image.
		File f = new File(PHOTO_DIR + "/bodyscale/share.png");
		if (f.exists()) {
			Uri u = Uri.fromFile(f);
			intent.putExtra(Intent.EXTRA_STREAM, u);
		}

		// The chooser lets the user pick the target app; without a saved file the intent carries
		// no image stream.
		startActivity(Intent.createChooser(intent, getString(R.string.choose_share)));

	}

	/**
	 * 初始化事件
	 */
	private void initAction() {
		mIvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});

		mIvShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 调用分享函数
				share();
			}

		});
	}


	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		// Nickname comes from the "cname" preference, with the literal "nikeName" when it is
		// unset.
		nikeName = MainSharedPreferences.getString(mContext, "cname", "nikeName");

		// The extra defaults to true, so a caller that omits it gets the weight-summary layout and
		// must pass a QueryIndexShakeRsp.
		isMain = intent.getBooleanExtra("isMain", true);
		if (isMain) {
			QueryIndexShakeRsp queryShareRsp = (QueryIndexShakeRsp) intent
					.getSerializableExtra("queryShareRsp");

			// With no response object, loadImage is never called and nothing is drawn.
			if (queryShareRsp != null) {
				dateBackgroud = "http://api.share-host.example" + queryShareRsp.getDategroud();
				weight = queryShareRsp.getWeight();
				backgroud = "http://api.share-host.example" + queryShareRsp.getBackgroud();
				contentColor = queryShareRsp.getContentColor();
				contentMsg = queryShareRsp.getContentMsg();
				contentPic = "http://api.share-host.example" + queryShareRsp.getContentPic();
				dateArea = queryShareRsp.getDateArea();
				titleMsg = queryShareRsp.getTitleMsg();
				titlePic = "http://api.share-host.example" + queryShareRsp.getTitlePic();
				// The response carries a bare number, so the percent sign is appended here, e.g.
				// "80" becomes "80%".
				winPercent = queryShareRsp.getWinPercent() + "%";
				loadImage();
			}
		} else {
			QueryShareRsp queryShareRsp = (QueryShareRsp) intent
					.getSerializableExtra("queryShareRsp");

			if (queryShareRsp != null) {
				dateBackgroud = "http://api.share-host.example" + queryShareRsp.getDateBackgroud();
				backgroud = "http://api.share-host.example" + queryShareRsp.getBackgroud();
				contentColor = queryShareRsp.getContentColor();
				contentMsg = queryShareRsp.getContentMsg();
				contentPic =  "http://api.share-host.example" + queryShareRsp.getContentPic();
				// Title is built from the response's title plus the absolute weight change, e.g.
				// "-3.5" gives "：3.5kg"; a non-numeric value throws NumberFormatException out of
				// onCreate.
				titleMsg = queryShareRsp.getTitleMsg() + "：" + Math.abs(Double.parseDouble(queryShareRsp.getWeightChange())) + "kg";
				titlePic = "http://api.share-host.example" + queryShareRsp.getTitlePic();
				loadImage();
			}
		}

	}

	/**
	 * 将Bitmap图片保存到sd卡
	 * 
	 * @param bm
	 *            需要保存的Bitmap图片
	 */
	private void saveBitmap(Bitmap bm) {
		// Overwrites bodyscale/share.png on external storage with the given bitmap; failures are
		// only printed.
		LogManager.e("保存图片");
		makeRootDirectory(Environment.getExternalStorageDirectory()
				+ "/bodyscale/");
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/bodyscale/", "share.png");
		// Any old file is removed first so the new image fully replaces it.
		if (f.exists()) {
			f.delete();
		}
		try {
			f.createNewFile();
			FileOutputStream out = new FileOutputStream(f);
			// PNG is lossless, so the quality value 90 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			LogManager.i("已经保存");
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 创建目录
	 * 
	 * @param filePath
	 *            目录名
	 */
	private void makeRootDirectory(String filePath) {
		// Creates a single directory level only; any exception is swallowed.
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				file.mkdir();
				LogManager.i("创建文件夹");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvShareImage = (ImageView) findViewById(R.id.iv_share_image);
		mIvShare = (ImageView) findViewById(R.id.iv_share);
	}

	/**
	 * 绘制
	 */
	private void draw() {
		// 设置分享图片样式
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvShareImage
				.getLayoutParams();
		// Scales the view height to keep the background's aspect ratio at full display width, e.g.
		// a 750x1334 background on a 1080-wide display gives 1334 * 1080 / 750 = 1920 after
		// truncation.
		params.height = (int) (backgroudMap.getHeight() * (GlobalMethod
				.getDisplayWidth(mContext) / (backgroudMap.getWidth() * 1.0)));
		mIvShareImage.setLayoutParams(params);
		GlobalMethod.measureView(mIvShareImage);
		LogManager.i("" + backgroudMap.getWidth() + ":"
				+ backgroudMap.getHeight() + ":" + mIvShareImage.getHeight());
		// 合成图片
		Bitmap photoMark = Bitmap.createBitmap(backgroudMap.getWidth(),
				backgroudMap.getHeight(), Bitmap.Config.ARGB_8888);
		// The canvas works in background-image pixels; the ImageView scales the result to the size
		// set above.
		Canvas canvas = new Canvas(photoMark);
		// 画背景图
		canvas.drawBitmap(backgroudMap, 0, 0, null);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// 画日期背景图片
		int dateMapMarginLeft = (int) (backgroudMap.getWidth() - dateMap
				.getWidth() * 1.5);
		canvas.drawBitmap(dateMap, dateMapMarginLeft, 0, paint);
		// 画日期
		String date = null;
		// Date is day-first in the non-Chinese format and month-first with Chinese characters
		// otherwise.
		if (GlobalMethod.isCnLanguage(mContext)) {
			date = GlobalMethod.getDate(null, "MM月dd日");
		} else {
			date = GlobalMethod.getDate(null, "dd/MM");

		}
		paint.setColor(Color.WHITE);
		Paint.FontMetrics fm = paint.getFontMetrics();
		paint.setTextSize(30);
		int fontDateHeight = (int) Math.ceil(fm.descent - fm.ascent);
		int fontDateWidth = (int) paint.measureText(date);
		// Centers the date text horizontally within the badge and roughly vertically by its font
		// height.
		canvas.drawText(date, (dateMap.getWidth() - fontDateWidth) / 2 + dateMapMarginLeft,
				(dateMap.getHeight() - fontDateHeight) / 2 + fontDateHeight, paint);
		// 画头像
		UserHead = small(UserHead);
		LogManager.i(UserHead.getHeight()+":"+UserHead.getWidth());
		// Avatar sits 40 px from the left, offset down by half its 100 px height, i.e. at y = 50.
		canvas.drawBitmap(UserHead, 40, UserHead.getHeight() / 2, paint);
		// 画昵称
		paint.setTextSize(30);
		paint.setColor(Color.BLACK);
		int fontUserNameHeight = (int) Math.ceil(fm.descent - fm.ascent);
		// Nickname starts 5 px right of the avatar (x = 145) with its baseline set so the text
		// lines up with the avatar's vertical span.
		canvas.drawText(nikeName, UserHead.getWidth()+45, UserHead.getHeight() / 2 + fontUserNameHeight + (UserHead.getHeight() - fontUserNameHeight)/2, paint);
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		if (isMain) { // 画权重信息
			paint.setTextSize(35);

			// 画内容
			int contentMapMarginTop = (backgroudMap.getHeight() - contentMap.getHeight()) / 4;
			canvas.drawBitmap(contentMap, (backgroudMap.getWidth() - contentMap.getWidth()) / 2,
					contentMapMarginTop, paint);
			// 画第一行

			double weigh = Double.parseDouble(weight);
			// First text line's baseline is 100 px below the content image, e.g. 534 + 200 + 100 =
			// 834.
			int firstFontMarginTop = contentMap.getHeight() + contentMapMarginTop + 100;
			String zai = getString(R.string.share_zai);
			String nei = getString(R.string.share_jiang);
			// A positive change picks the increase wording, otherwise the decrease wording; "-600"
			// gives decrease and the blue "600.0kg".
			if (weigh > 0) {
				nei = getString(R.string.share_zeng);
			}
			int firstLength = (int) paint.measureText(zai + nei);
			// Bold 45 px paint in the share color for the numbers, drawn between the 35 px black
			// words.
			Paint bluePaint = new Paint();
			bluePaint.setAntiAlias(true);
			bluePaint.setTextSize(45);
			bluePaint.setTypeface(Typeface.DEFAULT_BOLD);
			bluePaint.setColor(getResources().getColor(R.color.share_font_color));
			String time = dateArea + Math.abs(weigh) + "kg";
			Paint.FontMetrics blueFm = bluePaint.getFontMetrics();
			int firstBlueLength = (int) bluePaint.measureText(time);
			int blueFontHeight = (int) Math.ceil(blueFm.descent - blueFm.ascent);
			// Centers the line using the combined width of the black words and the blue numbers;
			// each part's x is the previous x plus the measured width of what came before it.
			int firstX = (backgroudMap.getWidth() - (firstLength + firstBlueLength)) / 2;
			canvas.drawText(zai, firstX, firstFontMarginTop, paint);
			canvas.drawText(dateArea, firstX + paint.measureText(zai), firstFontMarginTop, bluePaint);
			canvas.drawText(nei, firstX + paint.measureText(zai) + bluePaint.measureText(dateArea), firstFontMarginTop, paint);
			canvas.drawText(Math.abs(weigh) + "kg", firstX + paint.measureText(zai) + bluePaint.measureText(dateArea) + paint.measureText(nei), firstFontMarginTop, bluePaint);
			// 画第二行
			int scendFontMarginTop = firstFontMarginTop + blueFontHeight + blueFontHeight / 2;
			String ji = getString(R.string.share_jibaile);
			String user = getString(R.string.share_deyonghu);
			int scendLength = (int) paint.measureText(ji + user);
			int scendBlueLength = (int) bluePaint.measureText(winPercent);
			// Centers the beat-rate sentence the same way, with the blue percentage between the
			// two black phrases.
			int scendX = (backgroudMap.getWidth() - (scendLength + scendBlueLength)) / 2;
			canvas.drawText(ji, scendX, scendFontMarginTop, paint);
			canvas.drawText(winPercent, scendX + paint.measureText(ji), scendFontMarginTop, bluePaint);
			canvas.drawText(user, scendX + paint.measureText(ji) + bluePaint.measureText(winPercent), scendFontMarginTop, paint);
			// 画第三行
			int finalFontMarginTop = scendFontMarginTop + blueFontHeight;
			int finalLength = (int) paint.measureText(contentMsg);
			int finalX = (backgroudMap.getWidth() - finalLength) / 2;
			textPaint.setTextSize(35);
			textPaint.setColor(Color.BLACK);
			// Wraps the message centered in the background width minus 80, with a 1.8 line-spacing
			// multiplier.
			StaticLayout sl = new StaticLayout(contentMsg, textPaint,
					backgroudMap.getWidth() - 80, Layout.Alignment.ALIGN_CENTER,
					(float) 1.8, 0, true);
			// StaticLayout draws from the canvas origin, so the translation puts it 40 px in from
			// the left and at the third line's position.
			canvas.translate(40, finalFontMarginTop);
			sl.draw(canvas);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} else {// 画称赞信息
			paint.setColor(Color.WHITE);
			// 画内容
			int contentMapMarginTop = (backgroudMap.getHeight() - contentMap
					.getHeight()) / 2;
			canvas.drawBitmap(contentMap, (backgroudMap.getWidth()
					- contentMap.getWidth())
					/ 2, contentMapMarginTop, paint);
			int titleMapMarginLeft = (backgroudMap.getWidth() - titleMap
					.getWidth()) / 2;
			// Title image sits directly on top of the content image, so its top is the content
			// image's top minus the title height.
			int titleMapMarginTop = contentMapMarginTop - titleMap.getHeight();
			// 画标题
			canvas.drawBitmap(titleMap,titleMapMarginLeft,titleMapMarginTop, paint);
			paint.setTextSize(40);
			int fontTitleWidth = (int) paint.measureText(titleMsg);
			int fontTitleHeight = (int) Math.ceil(fm.descent - fm.ascent);
			// Title text is horizontally centered and placed 15 px lower than the vertical center
			// of the title image.
			canvas.drawText(titleMsg,(backgroudMap.getWidth() - fontTitleWidth) / 2,titleMapMarginTop + 15 + (titleMap.getHeight() - fontTitleHeight) / 2 , paint);
			// 画内容信息
			textPaint.setTextSize(40);
			textPaint.setColor(getResources().getColor(
					R.color.share_font_color));
			// Message wraps to the background width minus 40 with normal spacing, in the share
			// color.
			StaticLayout sl = new StaticLayout(contentMsg, textPaint,
					backgroudMap.getWidth() - 40, Layout.Alignment.ALIGN_CENTER,
					(float) 1, 0, true);

			// Moves the origin 40 px right and 40 px below the content image so the wrapped
			// message starts there.
			canvas.translate(
					40,
					contentMap.getHeight() + contentMapMarginTop
							+ 40);
			sl.draw(canvas);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		// Shows the composed image, then saves it so share can find the file.
		mIvShareImage.setImageBitmap(photoMark);
		saveBitmap(photoMark);

	}



	/**
	 * 加载图片
	 */
	private void loadImage() {
		// A cancelable progress dialog stays up until mHandler has seen all four images.
		dialog = CustomProgressDialog.createDialog(mContext);
		dialog.setCancelable(true);
		dialog.show();
		// Reset before the threads start so counts from an earlier load don't carry over.
		index = 0;
	    Log.i("info", "load Image");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = new Message(); 
				message.what = 0;
				// The title image is fetched only for the praise layout; for the summary layout
				// the message carries no bitmap and mHandler still counts it.
				if (!isMain) {
					Bitmap bitmap = returnBitMap(titlePic);
					Bundle bundle = new Bundle();
					bundle.putParcelable("bitmap", bitmap);
					message.setData(bundle);
				}
				// Each thread reports with its own what code, 0 to 3, so mHandler knows which
				// field to fill.
				mHandler.sendMessage(message);

			}
		}).start();

		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = returnBitMap(dateBackgroud);
				Message message = new Message();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putParcelable("bitmap", bitmap);
				message.setData(bundle);
				mHandler.sendMessage(message);

			}
		}).start();

		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = returnBitMap(backgroud);
				Message message = new Message();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putParcelable("bitmap", bitmap);
				message.setData(bundle);
				mHandler.sendMessage(message);

			}
		}).start();

		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = returnBitMap(contentPic);
				Message message = new Message();
				message.what = 3;
				Bundle bundle = new Bundle();
				bundle.putParcelable("bitmap", bitmap);
				message.setData(bundle);
				mHandler.sendMessage(message);
			}
		}).start();

	}

	/**
	 * Created on the main thread as a field, so it handles the download results there and draw can
	 * touch views directly.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("info", "handleMessage" + msg.what);
			switch (msg.what) {
			case 0:
				titleMap = (Bitmap)msg.getData().getParcelable("bitmap");
				// Code 0 counts when a title image arrived, or always in the summary layout, which
				// needs no title image.
				if (titleMap != null||isMain) {
					index++;
				}
				break;
			case 1:
				dateMap = (Bitmap)msg.getData().getParcelable("bitmap");
				// Codes 1 to 3 count only a non-null bitmap, so a failed download leaves index
				// below 4 and draw does not run.
				if (dateMap != null) {
					index++;
				}
				break;
			case 2:
				backgroudMap = (Bitmap)msg.getData().getParcelable("bitmap");
				if (backgroudMap != null) {
					index++;
				}
				break;
			case 3:
				contentMap = (Bitmap)msg.getData().getParcelable("bitmap");
				if (contentMap != null) {
					index++;
				}
				break;

			default:
				break;
			}
			// 四张图片都已获得后开始绘制
			if (index == 4) {
				// The dialog is closed and cleared before drawing so a later pass doesn't touch a
				// closed dialog.
				if (dialog != null) {
					dialog.cancel();
					dialog.dismiss();
					dialog = null;
				}
				draw();
			}
		}
	};

	/**
	 * 根据路径得到图片Bitmap
	 * 
	 * @param url
	 *            路径
	 * @return Bitmap
	 */
	public final static Bitmap returnBitMap(String url) {
		// Synchronous HTTP fetch that decodes the response body; returns null on a malformed URL,
		// an I/O error or undecodable data, and must not be called on the main thread.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Scales any bitmap to exactly 100x100, e.g. a 200x400 image gets sx = 0.5 and sy = 0.25.
	 */
	private Bitmap small(Bitmap bitmap) {  
		Matrix matrix = new Matrix();  
		float sx  = (float) (100.0/bitmap.getWidth());
		float sy = (float) (100.0/bitmap.getHeight());
		matrix.postScale(sx,sy); //长和宽放大缩小的比例  
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);  
		return resizeBmp;  
	} 

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent records the time this screen is shown.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets isStart back to 1 as this screen goes away.
		MainSharedPreferences.addInteger(this, "isStart", 1);
	}



}
