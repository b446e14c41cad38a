/*
 * Shows one visitor's measurement (index, weight, BMI, fat rate and evaluation text, all read from
 * the launching intent) and lets the user share it as a picture. Tapping the share icon rebuilds
 * the drawing cache of the share area, saveBitmap writes it to bodyscale/share_visitors.png on
 * external storage, and share() then opens a send chooser with that file attached. share() relies
 * on saveBitmap having run just before it, because it only attaches the file if it exists. The
 * isStart preference is set to -1 in onCreate and back to 1 in onDestroy.
 */
package com.NordeRen.bodyscale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.mars.internet.tools.LogManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 访客分享
 */
public class ShareVisitorsActivity extends Activity {
	/**
	 * The layout whose drawing cache becomes the shared image, so only what is inside it appears
	 * in the PNG.
	 */
	private LinearLayout mLlShareView;
	private ImageView mIvBack;
	private ImageView mIvShare;
	public static Bitmap UserHead;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitors_share);
		SkinUtil.skin(this, R.id.share_title);
		// Paired with onDestroy: isStart holds -1 while this screen exists and 1 after it is
		// destroyed.
		MainSharedPreferences.addInteger(this, "isStart",-1);
		mContext = this;
		initView();
		initData();
		initAction();
	}
	
	private void share(){
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		File dir=new File(Environment.getExternalStorageDirectory(),"");
		File file = new File(dir+ "/bodyscale/share_visitors.png");
		// If saving failed and no file exists, the chooser still opens, just without EXTRA_STREAM.
		if(file.exists()){
			Uri u=Uri.fromFile(file);
			intent.putExtra(Intent.EXTRA_STREAM,u);
		}
		startActivity(Intent.createChooser(intent, getString(R.string.choose_share)));
	}
	
	private void initAction() {
		mIvBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//返回
				finish();
			}
		});
		mIvShare.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Dropping the old cache makes buildDrawingCache render the view as it looks now
				// rather than reuse an earlier capture.
				if (mLlShareView.getDrawingCache() != null) {
					mLlShareView.destroyDrawingCache();
				}
				mLlShareView.buildDrawingCache();
				saveBitmap(mLlShareView.getDrawingCache());
				share();
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		TextView tvRyfitindex = (TextView) findViewById(R.id.tv_ryfitindex);
		// The ryfitindex extra must be a numeric string; Double.parseDouble throws on a null or
		// non-numeric value before anything is shown.
		tvRyfitindex.setText(GlobalMethod.getDToSDeci("#.#", Double.parseDouble(intent.getStringExtra("ryfitindex"))));
		//体重
		TextView tvWeight = (TextView) findViewById(R.id.tv_weight);
		tvWeight.setText(intent.getStringExtra("weight"));
		//BMI(身体质量指数)
		TextView tvBMI = (TextView) findViewById(R.id.tv_bmi);
		tvBMI.setText(intent.getStringExtra("bmi"));
		//脂肪率
		TextView tvFat = (TextView) findViewById(R.id.tv_fat);
		tvFat.setText(intent.getStringExtra("fat"));
		//测量详情
		TextView tvDeta = (TextView) findViewById(R.id.tv_deta);
		tvDeta.setText(intent.getStringExtra("evaluation"));
	}

	private void initView() {
		//分享区域
		mLlShareView = (LinearLayout) findViewById(R.id.ll_share_view);
		//返回
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		//分享
		mIvShare = (ImageView) findViewById(R.id.iv_share);
	}
	
	private void saveBitmap(Bitmap bm) {
		LogManager.e("保存图片");
		makeRootDirectory(Environment.getExternalStorageDirectory()+"/bodyscale/");
		File f = new File(Environment.getExternalStorageDirectory()+"/bodyscale/", "share_visitors.png");
		// Deleting first means each share replaces the previous picture at the same path.
		if (f.exists()) {
			f.delete();
		}
		try {
			f.createNewFile();
			FileOutputStream out = new FileOutputStream(f);
			// PNG is lossless, so Bitmap.compress ignores the quality value 90 here.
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
	//创建文件夹 
	private void makeRootDirectory(String filePath){
		File file = null;
		try
		{
			file = new File(filePath);
			if(!file.exists())
			{
				// mkdir creates only the last directory of the path, and any exception in this
				// method is swallowed, so saveBitmap carries on either way.
				file.mkdir();
				LogManager.i("创建文件夹");
			}
		}
		catch(Exception e)
		{
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		MainSharedPreferences.addInteger(this, "isStart",1);
	}
}
