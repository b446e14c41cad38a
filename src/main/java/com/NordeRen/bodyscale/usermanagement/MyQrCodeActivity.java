/*
 * Shows the user's QR card: the name, a round head image and a QR code built from "ryfit" plus the
 * user id. The photo URL and sex come from the intent when a caller passes them, otherwise from
 * shared preferences. The name and user id always come from preferences. onCreate resolves these
 * values and gets the ImageLoader singleton before initView uses them.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.regexp.RegexpDataActivity;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的二维码名片
 */
public class MyQrCodeActivity extends Activity implements View.OnClickListener {

	// --------UI---------
	private ImageView mBack;
	private ImageView mCode;
	private TextView mUserName;
	private ImageView mHead;

	// --------数据---------
	private String userName;
	private String photoUrl;
	private int userId;
	private Context context;
	private int userSex;

	// --------第三方类---------
	private ImageLoader imageLoade;
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mng_my_qrcode);
		SkinUtil.skin(this);
		context = this;
		userId = MainSharedPreferences.getInteger(context, "userId", -1);
		userName = MainSharedPreferences.getString(context, "cname", "");
		photoUrl = getIntent().getStringExtra("photoUrl");
		// -1 marks a missing extra, which is the trigger for the preference fallback below.
		userSex = getIntent().getIntExtra("userSex", -1);//查看是否是从好友详情穿过来的，如果传过来，是用传过来始值
		// A null or empty URL from the intent falls back to the stored one, which may itself be
		// empty.
		if (photoUrl == null || "".equals(photoUrl)) {//如果intent中无值，则取SharePreference的值
			photoUrl = MainSharedPreferences.getString(MyQrCodeActivity.this,
					"photoUrl", "");
		}
		if (userSex == -1) {
			userSex = MainSharedPreferences.getInteger(MyQrCodeActivity.this,
					"userSex", -1);
		}
		imageLoade = ImageLoader.getInstance();
		initView();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(this);
		mCode = (ImageView) findViewById(R.id.iv_qrcode);
		mHead = (ImageView) findViewById(R.id.iv_head);
		// Only sex 0 or 1 loads the photo, each with its own placeholder for loading, an empty URL
		// and failure. Any other value leaves the head view as laid out, including -1 when neither
		// the intent nor preferences supply a value.
		switch (userSex) {
		case 0:
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.user_mng_head).showImageForEmptyUri(R.drawable.user_mng_head)
					.showImageOnFail(R.drawable.user_mng_head).cacheInMemory(true)
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.displayer(new RoundedBitmapDisplayer(100)).build();
			imageLoade.displayImage(photoUrl, mHead, options);
			break;
		case 1:
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.user_mng_head_women)
					.showImageForEmptyUri(R.drawable.user_mng_head_women)
					.showImageOnFail(R.drawable.user_mng_head_women).cacheInMemory(true)
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.displayer(new RoundedBitmapDisplayer(100)).build();
			imageLoade.displayImage(photoUrl, mHead, options);
			break;
		default:
			break;
		}
		mUserName = (TextView) findViewById(R.id.tv_userName);
		mUserName.setText(userName);
		// The QR side length is 1.5 times the display width, passed through px2dip and used for
		// both width and height. For example, a 720 px wide display gives 1080 before the
		// conversion.
		int dpValue = (int) (GlobalMethod.getDisplayWidth(context) * (1.5));
		int with = (int) GlobalMethod.px2dip(context, dpValue);
		try {
			// The encoded text is "ryfit" plus the user id: 25 gives "ryfit25", and a missing id
			// gives "ryfit-1". If creation fails, the exception is only printed and the QR view
			// stays empty.
			Bitmap bit = GlobalMethod.createTwoQRCode("ryfit" + userId, with,
					with);
			mCode.setImageBitmap(bit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_add_user:// 添加用户
			startActivity(new Intent(MyQrCodeActivity.this, RegexpDataActivity.class));
			break;

		case R.id.ll_add_attention:// 添加关注
			startActivity(new Intent(MyQrCodeActivity.this,
					AddAttentionActivity.class));
			break;

		default:
			break;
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

}
