/*
 * Shows a followed friend's profile and latest body measurements, all received as string extras,
 * and lets the user change the friend's privacy setting or stop following them. My own right (the
 * "mright" extra) decides through setView how much measurement data is visible. The friend's
 * privacy type decides which label showRight prints. The privacy screen is started for a result
 * and answers with code 404, which updates pType and the label. Unfollowing goes through a confirm
 * dialog and an HTTP request to user/deleteFocus.htm, whose callback toasts and closes the screen
 * on success.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.DeleteFocusReq;
import com.NordeRen.bodyscale.dto.rsp.DeleteFocusRsp;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FriendsActivity extends Activity implements OnClickListener {
	/**
	 * 用户姓名控件
	 */
	private TextView mTvFriendName;
	/**
	 * 修改隐私权限
	 */
	private LinearLayout mllSetRight;
	/**
	 * 取消关注
	 */
	private LinearLayout mCancelAttention;
	/**
	 * 返回
	 */
	private ImageView mBack;
	/**
	 * 图像
	 */
	private ImageView mIvPhoto;
	/**
	 * 返回存放头像URL
	 */
	private String mPhotoPath;
	/**
	 * 隐私权限类型
	 */
	private String mPrivacyType;
	/**
	 * 用户姓名
	 */
	private String mFriendName;
	/**
	 * 好友ID
	 */
	private String mFriendId;
	/**
	 * 好友性别
	 */
	private String mSex;
	/**
	 * 添加图片缓存类库
	 */
	private ImageLoader imageLoade;
	/**
	 * 显示图片的相关配置信息
	 */
	private DisplayImageOptions options;
	/**
	 * 体重
	 */
	private TextView mFriendsWeight;
	/**
	 * 身体水分
	 */
	private TextView mFriendsWater;
	/**
	 * BMI
	 */
	private TextView mFriendsBmi;
	/**
	 * 基础代谢
	 */
	private TextView mFriendMetabolism0;
	/**
	 * 体脂率
	 */
	private TextView mFriendFat;
	/**
	 * 欧美标准
	 */
	private TextView mFriendMetabolism1;
	/**
	 * 肌肉控制
	 */
	private TextView mFriendMuscle;
	/**
	 * 骨含量
	 */
	private TextView mFriendBone;
	/**
	 * 身体年龄
	 */
	private TextView mFriendBodyAge;
	/**
	 * 内脏脂肪
	 */
	private TextView mFriendEntrailsFat;
	/**
	 * 皮下脂肪
	 */
	private TextView mFriendSubcutaneous;
	/**
	 * 用户的权限信息
	 */
	private TextView mRight;
	/**
	 * 上次测量的日期
	 */
	private TextView mCheckDate;
	/**
	 * 指标数据
	 */
	private TextView mRyfitData;
	/**
	 * 详细测量数据
	 */
	private LinearLayout mDetailData;
	/**
	 * 我的权限信息
	 */
	private String myright;
	/**
	 * 好友权限
	 */
	private int pType;
	/**
	 * 我的权限
	 */
	private int right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mng_friends);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Skin is applied on every resume, not only at creation.
		SkinUtil.skin(this);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		Intent intent = getIntent();
		mFriendId = intent.getStringExtra("friendId");
		mPhotoPath = intent.getStringExtra("photoPath");
		mFriendName = intent.getStringExtra("friendName");
		mPrivacyType = intent.getStringExtra("privacy");
		mSex = intent.getStringExtra("sex");
		myright = intent.getStringExtra("mright");
		String weight = intent.getStringExtra("weight");
		String bmi = intent.getStringExtra("bmi");
		String fat = intent.getStringExtra("fat");
		String skinfat = intent.getStringExtra("skinfat");
		String offalfat = intent.getStringExtra("offalfat");
		String muscle = intent.getStringExtra("muscle");
		String metabolism = intent.getStringExtra("metabolism");
		String water = intent.getStringExtra("water");
		String bone = intent.getStringExtra("bone");
		String bodyage = intent.getStringExtra("bodyage");
		String checkdate = intent.getStringExtra("checkdate");
		// 指标数据
		String ryfit = intent.getStringExtra("ryfit");
		// A missing or literal "null" privacy value becomes ChronoKey.strZero so the parse below
		// has something to read.
		if (mPrivacyType == null) {
			mPrivacyType = ChronoKey.strZero;
		}
		if (mPrivacyType.equals("null")) {
			mPrivacyType = ChronoKey.strZero;
		}
		// fat and weight get defaults because they go through Double.valueOf below; the other
		// measurement extras are used as received.
		if (GlobalMethod.isNull(fat)) {
			fat = ChronoKey.strZero;
		}
		if (GlobalMethod.isNull(weight)) {
			weight = ChronoKey.strZero;
		}
		if (GlobalMethod.isNull(ryfit)) {
			ryfit = ChronoKey.strZero;
		}
		mllSetRight = (LinearLayout) findViewById(R.id.ll_set_right);
		mllSetRight.setOnClickListener(this);
		mDetailData = (LinearLayout) findViewById(R.id.ll_detail_data);
		mRight = (TextView) findViewById(R.id.tv_rights);
		mCheckDate = (TextView) findViewById(R.id.tv_last_time);
		mFriendsWeight = (TextView) findViewById(R.id.tv_friends_weight);
		mFriendsWater = (TextView) findViewById(R.id.tv_friends_water);
		mFriendsBmi = (TextView) findViewById(R.id.tv_friends_bmi);
		mFriendMetabolism0 = (TextView) findViewById(R.id.tv_friend_metabolism0);
		mFriendFat = (TextView) findViewById(R.id.tv_friend_fat);
		mFriendMetabolism1 = (TextView) findViewById(R.id.tv_friend_metabolism1);
		mFriendMuscle = (TextView) findViewById(R.id.tv_friend_muscle);
		mFriendBone = (TextView) findViewById(R.id.tv_friend_bone);
		mFriendBodyAge = (TextView) findViewById(R.id.tv_friends_body_age);
		mFriendEntrailsFat = (TextView) findViewById(R.id.tv_entrails_fat);
		mFriendSubcutaneous = (TextView) findViewById(R.id.tv_friend_subcutaneous);
		mRyfitData = (TextView) findViewById(R.id.tv_ryfit_data);
		// -1 lies outside 0..2, so if parsing fails both setView and showRight fall to default and
		// change nothing.
		right = -1;
		pType = -1;
		// right is parsed first, so a bad "mright" extra throws before pType is parsed and leaves
		// pType at -1 even when the privacy value is valid.
		try {
			right = Integer.valueOf(myright);
			pType = Integer.valueOf(mPrivacyType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No check date means no measurement: data views are hidden and setView is skipped, so
		// only the privacy label is filled.
		if (checkdate == null || "".equals(checkdate)) {
			mCheckDate.setText(getResources().getString(R.string.no_data));
			mRyfitData.setVisibility(View.GONE);
			mDetailData.setVisibility(View.GONE);
			showRight(pType);
		} else {
			mRyfitData.setVisibility(View.VISIBLE);
			mDetailData.setVisibility(View.VISIBLE);
			mCheckDate.setText(checkdate);
			String weights = String.format(getResources().getString(
					R.string.friend_weight_value), weight);
			mFriendsWeight.setText(weights);
			String waters = String.format(getResources().getString(
					R.string.friend_water_value), water);
			mFriendsWater.setText(waters);
			mFriendsBmi.setText(bmi);
			mFriendMetabolism0.setText(metabolism);
			String fats = String.format(getResources().getString(
					R.string.friend_fat_value), fat);
			mFriendFat.setText(fats);
			// Derived from the fat and weight strings; a non-numeric value makes Double.valueOf
			// throw.
			mFriendMetabolism1.setText(""
					+ GlobalMethod.getEuropeanStandard(Double.valueOf(fat),
							Double.valueOf(weight)));
			String muscles = String.format(getResources().getString(
					R.string.friend_muscle_value), muscle);
			mFriendMuscle.setText(muscles);
			String bones = String.format(getResources().getString(
					R.string.friend_bone_value), bone);
			mFriendBone.setText(bones);
			mFriendBodyAge.setText(bodyage);
			String entrailsFats = String.format(getResources().getString(
					R.string.friend_entrails_fat_value), offalfat);
			mFriendEntrailsFat.setText(entrailsFats);
			String subcutaneouses = String.format(getResources().getString(
					R.string.friend_subcutaneous_value), skinfat);
			mFriendSubcutaneous.setText(subcutaneouses);
			String ryfitData = String.format(getResources().getString(
					R.string.ryfit_data), ryfit);
			mRyfitData.setText(ryfitData);
			showRight(pType);
			// Runs after the views were made visible, so it can hide them again; a right of -1 or
			// above 2 leaves them as set above.
			setView(right);
		}
		mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
		mTvFriendName = (TextView) findViewById(R.id.tv_user_name);
		mCancelAttention = (LinearLayout) findViewById(R.id.ll_cancel_attention);
		mBack = (ImageView) findViewById(R.id.iv_back);
		// The default avatar is chosen by sex first; the loader below replaces it only when a
		// photo path is present.
		if (mSex.equals(ChronoKey.strOne)) {
			mIvPhoto.setImageResource(R.drawable.user_mng_head_women);
		} else {
			mIvPhoto.setImageResource(R.drawable.user_mng_head);
		}
		// A download happens only for sex values equal to ChronoKey.strOne or ChronoKey.strZero;
		// any other value keeps the default avatar.
		if (!(mPhotoPath == null || mPhotoPath.equals("null"))) {
			imageLoade = ImageLoader.getInstance();
			if (ChronoKey.strOne.equals(mSex)) {
				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.user_mng_head_women)
						.showImageForEmptyUri(R.drawable.user_mng_head_women)
						.showImageOnFail(R.drawable.user_mng_head_women)
						.cacheInMemory(true).cacheOnDisc(true)
						.displayer(new RoundedBitmapDisplayer(100))
						.imageScaleType(ImageScaleType.EXACTLY).build();
				// The stored path is appended to the service host to form the image URL.
				String path = "http://api.scale-service.example" + mPhotoPath;
				imageLoade.displayImage(path, mIvPhoto, options);
			}
			if (ChronoKey.strZero.equals(mSex)) {
				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.user_mng_head)
						.showImageForEmptyUri(R.drawable.user_mng_head)
						.showImageOnFail(R.drawable.user_mng_head)
						.cacheInMemory(true).cacheOnDisc(true)
						.displayer(new RoundedBitmapDisplayer(100))
						.imageScaleType(ImageScaleType.EXACTLY).build();
				String path = "http://api.scale-service.example" + mPhotoPath;
				imageLoade.displayImage(path, mIvPhoto, options);
			}
		}
		mTvFriendName.setText(mFriendName);

		mCancelAttention.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	/**
	 * Maps my right to the visible detail: 0 hides date, index and details, 1 shows date and index
	 * only, 2 shows everything, and other values change nothing.
	 */
	private void setView(final int right) {
		switch (right) {
		case 0:
			mDetailData.setVisibility(View.GONE);
			mCheckDate.setVisibility(View.GONE);
			mRyfitData.setVisibility(View.GONE);
			break;
		case 1:
			mDetailData.setVisibility(View.GONE);
			mCheckDate.setVisibility(View.VISIBLE);
			mRyfitData.setVisibility(View.VISIBLE);
			break;
		case 2:
			mDetailData.setVisibility(View.VISIBLE);
			mCheckDate.setVisibility(View.VISIBLE);
			mRyfitData.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the privacy label for 0, 1 or 2; other values leave the label text unchanged.
	 */
	private void showRight(final int rightShow) {
		switch (rightShow) {
		case 0:
			mRight.setText(getResources().getString(R.string.friends_right_no));
			break;
		case 1:
			mRight.setText(getResources().getString(
					R.string.friends_right_something));
			break;
		case 2:
			mRight.setText(getResources()
					.getString(R.string.friends_right_all));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_set_right:
			Intent i = new Intent(FriendsActivity.this, SetRightActivity.class);
			i.putExtra("friendId", mFriendId);
			// Sends the friend's current privacy type, which is -1 if it could not be parsed.
			i.putExtra("right", pType);
			// onActivityResult does not check request code 200; it filters on result code 404
			// instead.
			startActivityForResult(i, 200);

			break;
		case R.id.ll_cancel_attention:
			RegexpLogoutDialog dialog = new RegexpLogoutDialog(
					FriendsActivity.this,
					new RegexpLogoutDialog.OnHintDialog() {
						@Override
						public void onConfirm() {
							// The session id and the friend id identify the follow to remove; the
							// request shows a progress bar while it runs.
							DeleteFocusReq deleteReq = new DeleteFocusReq();
							deleteReq.setSessionId(GlobalMethod
									.getSessionId(FriendsActivity.this));
							deleteReq.setmId(mFriendId);
							DeleteFocusRsp deleteRsp = new DeleteFocusRsp();
							HttpForObject<DeleteFocusReq, DeleteFocusRsp> httpObj = new HttpForObject<DeleteFocusReq, DeleteFocusRsp>(
									FriendsActivity.this, deleteReq, deleteRsp,
									"user/deleteFocus.htm");
							httpObj.setResultCallBack(deleteResult);
							httpObj.setShowProgressBar(true);
							httpObj.execute();
						}

						@Override
						public void onCancel() {

						}
					}, R.string.tips_cancel);
			dialog.show();
			break;
		}

	}

	/**
	 * 
	 * 执行删除关注操作后的返回
	 */
	IHttpForObjectResult<DeleteFocusRsp> deleteResult = new IHttpForObjectResult<DeleteFocusRsp>() {

		@Override
		public void success(List<DeleteFocusRsp> results, DeleteFocusRsp result) {
			// On success the screen toasts and finishes without setting a result for its caller.
			GlobalMethod.Toast(FriendsActivity.this, getResources().getString(
					R.string.user_mng_cancel_attention_succeed));
			finish();
		}

		@Override
		public void fail(String errStr) {
			// Shows the error text supplied by the HTTP helper and keeps the screen open so the
			// user can retry.
			GlobalMethod.Toast(FriendsActivity.this, errStr);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data, or with any result code other than 404, are ignored whatever the
		// request code.
		if (data == null) {
			return;
		}
		if (resultCode != 404) {
			return;
		}
		// pType is stored even for values outside 0..2, which leave the label unchanged; the next
		// visit to the privacy screen sends the new value.
		pType = data.getIntExtra("rights", -1);
		switch (pType) {
		case 0:
			mRight.setText(getResources().getString(R.string.friends_right_no));
			mRight.invalidate();
			break;
		case 1:
			mRight.setText(getResources().getString(
					R.string.friends_right_something));
			mRight.invalidate();
			break;
		case 2:
			mRight.setText(getResources()
					.getString(R.string.friends_right_all));
			mRight.invalidate();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
