/*
 * Collects the avatar and nickname during registration. For a third-party sign-in
 * (ChronoKey.ISOTHERUSER not -1), it loads a saved avatar URL into a rounded image. The Next
 * button checks the nickname length, saves it to preferences and opens the sex selection page. The
 * static flags ISLOGIN and ISREGISTER are shared with other screens: ISLOGIN is cleared on create,
 * ISREGISTER is set on Next and cleared on back.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

/**
 * 填写头像、昵称
 */
public class RegexpDataActivity extends Activity implements View.OnClickListener,View.OnTouchListener{
	private LinearLayout mLlNext;	//下一步
	private ImageView mIvHead;	//头像
	private EditText mUserName;	//用户名
	private ImageLoader imageLoader;	//图片加载
	/**
	 * Built only when an avatar URL is present, so it stays null on other paths.
	 */
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regexp_data);
		//换肤
		SkinUtil.skin(this);

		//将该页面保存起来
		SaveAndDestoryPageUtil.setPageActivity(this);
		//初始化没有登录
		ChronoKey.ISLOGIN = false;

		//初始化View
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Fades the page in on every resume, including when returning from the next step.
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}
	/**
	 * 初始化View
	 */
	private void initView(){
		mUserName=(EditText)findViewById(R.id.et_user_name);
		mLlNext=(LinearLayout)findViewById(R.id.ll_next);
		mIvHead = (ImageView)findViewById(R.id.iv_head);
		if(ChronoKey.ISOTHERUSER!=-1){		//如果是第三方登录过来的
			//获取头像的连接
			String path=MainSharedPreferences.getString(this,"other_url","");
			if(!path.equals("")){		//如果可以在连接中获得图片的路径
				imageLoader = ImageLoader.getInstance();
				// The radius of 400 is large enough to draw the avatar as a circle; the empty and
				// fail images are the same default head.
				options = new DisplayImageOptions.Builder() 
				.showImageForEmptyUri(R.drawable.main_title_head)	//没有获得连接时显示的图片 
				.showImageOnFail(R.drawable.main_title_head) 	//下载失败时显示的图片 
				.cacheInMemory(true) 
				.cacheOnDisc(true) 
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(400))
				.build();
				imageLoader.displayImage(path, mIvHead,options,new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// The listener's failure image differs from the options' fail image and is
						// applied after it, so the user_mng_head drawable is what remains.
						mIvHead.setImageResource(R.drawable.user_mng_head);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						mIvHead.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

			}else{	//没有获取到连接则使用默认图
				mIvHead.setImageResource(R.drawable.main_title_head);
			}
		}
		// The URL is cleared on every visit, so a later registration never reuses the previous
		// third-party avatar.
		MainSharedPreferences.addString(this, "other_url", "");
		//点击事件
		mUserName.setOnTouchListener(this);
		mLlNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_next:
			// getText().toString() never returns null here, so the count always comes from
			// GlobalMethod.getWordCount.
			String cname=mUserName.getText().toString();
			int length = -1;
			if(cname!=null){
				length = GlobalMethod.getWordCount(cname);
			}
			// Empty or zero counts ask for a nickname; counts above 12 ask for a shorter one. For
			// example, 13 is rejected and 12 is accepted.
			if(length==-1||length<=0){
				GlobalMethod.Toast(this, getResources().getString(R.string.input_nickname));
				break;
			}
			else{
				if(length>12){
					GlobalMethod.Toast(this, getResources().getString(R.string.nickname_length));
					break;
				}
				if(!cname.equals("")){	//判断昵称是否为空
					ChronoKey.ISREGISTER=true;	//标记为正在注册
					MainSharedPreferences.addString(this, "cname", cname);
					Intent intent=new Intent(this,RegexpSelectSexActivity.class);
					// The "1" extra is read by RegexpSelectSexActivity, whose handling is not part
					// of this page.
					intent.putExtra("type", "1");
					startActivity(intent);
				}else{	//否则提示输入昵称
					GlobalMethod.Toast(this, getResources().getString(R.string.input_nickname));
				}
				break;
			}

		default:
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false lets the EditText still take the touch for focus and the cursor; the
			// hint is only cleared.
			mUserName.setHint("");
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		//按下返回键的时候把注册标识改成false
		ChronoKey.ISREGISTER = false;
		super.onBackPressed();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
