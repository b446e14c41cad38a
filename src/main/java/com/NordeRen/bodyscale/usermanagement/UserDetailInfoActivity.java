/*
 * Shows and edits the signed-in user's profile: head photo, height, birthday, nickname and sex.
 * initData fills the views from the local login row whose user_id matches the preferences
 * "userId". Clicks open editor screens for a result, toggle an inline sex picker, or start a
 * camera or gallery pick that leads into cropping. onActivityResult turns image results into a PNG
 * file and uploads it, and turns text results into a request to user/updateMemberInfo.htm. Each
 * success callback then writes the same change into the views and the local QueryLoginDataService
 * table, reading request fields that are reassigned for every request.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.dto.req.UpdateMemberInfoReq;
import com.NordeRen.bodyscale.dto.rsp.SetSuggestRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.TestData;
import com.NordeRen.bodyscale.util.UploadFileUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.ChoosePhotoDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles every click itself through onClick, switching on the clicked view id; each editor screen
 * reports back through onActivityResult.
 */
public class UserDetailInfoActivity extends Activity implements View.OnClickListener {
	private ImageView mBack, mImgUp, mImgDown, mHead;
	private LinearLayout mLlHeadPortrait, mLlStature, mLlAge, mName, mSex,
			mSelectSex, mBoy, mGirl, mQrcode;
	private TextView mUserStature, mUserAge, mUserName, mUserSex;
	public final int up = 0x00;
	public final int down = 0x01;
	private Intent i;
	/**
	 * Localized sex label set only after a successful sex update.
	 */
	private String sex = "";
	/**
	 * 0 for woman, 1 for man; stays -1 when the stored sex is missing or is not 0 or 1.
	 */
	private int userSex = -1;

	/**
	 * Name of the PNG written from a crop result: the current millisecond count followed by
	 * "faceImage.png", so each upload gets a new name.
	 */
	private String mFileName;

	private File file;
	/**
	 * Read once in onCreate, default -1; uploadPhoto uses it as the user_id key for the local row.
	 */
	private int userId = -1;
	private ImageLoader imageLoade;
	DisplayImageOptions options;
	private String id = "";
	/**
	 * Full URL of the current head photo, or "" when the user has none; the sex callbacks check ""
	 * to decide whether to swap the default head image.
	 */
	private String photoUrl = "";
	/**
	 * The fields from here down are reassigned for each request and read by the callbacks of that
	 * request, so a newer request replaces what an older callback will see.
	 */
	private UpdateMemberInfoReq req = null;

	private ContentValues contentValues = null;
	private HttpForObject<UpdateMemberInfoReq, SetSuggestRsp> httpObj = null;
	private QueryLoginDataService qldsService = null;
	private Map<String, String> props = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_mng_personal_data);
		
		// Called after setContentView so the skin is applied to views that already exist.
		SkinUtil.skin(this);
		
		// Must be set before initView, because initView calls initData and the upload path relies
		// on this id.
		userId = MainSharedPreferences.getInteger(
				UserDetailInfoActivity.this, "userId", -1);
		imageLoade = ImageLoader.getInstance();
		initView();
	}
	
	private void initView(){
		mBack = (ImageView) this.findViewById(R.id.iv_back);
		mBack.setOnClickListener(this);
		mLlHeadPortrait = (LinearLayout) this.findViewById(R.id.ll_headPortrait);
		mLlStature = (LinearLayout) this.findViewById(R.id.ll_stature);
		mLlAge = (LinearLayout) this.findViewById(R.id.ll_age);
		mName = (LinearLayout) this.findViewById(R.id.ll_name);
		mSex = (LinearLayout) this.findViewById(R.id.ll_sex);
		mHead = (ImageView) this.findViewById(R.id.iv_head);
		mUserStature = (TextView) this.findViewById(R.id.tv_user_stature);
		mUserAge = (TextView) this.findViewById(R.id.tv_user_age);
		mUserName = (TextView) this.findViewById(R.id.tv_user_name);
		mUserSex = (TextView) this.findViewById(R.id.tv_user_sex);
		mSelectSex = (LinearLayout) this.findViewById(R.id.ll_select_sex);
		mImgDown = (ImageView) this.findViewById(R.id.iv_choose_down);
		mImgUp = (ImageView) this.findViewById(R.id.iv_choose_up);
		mBoy = (LinearLayout) this.findViewById(R.id.ll_boy);
		mGirl = (LinearLayout) this.findViewById(R.id.ll_girl);
		mQrcode = (LinearLayout) this.findViewById(R.id.ll_qr_code);
		
		// The sex picker rows (mBoy, mGirl) get listeners here even while the picker is hidden;
		// onClick only reaches them once ll_sex has made it visible.
		mLlHeadPortrait.setOnClickListener(this);
		mLlStature.setOnClickListener(this);
		mLlAge.setOnClickListener(this);
		mSex.setOnClickListener(this);
		mName.setOnClickListener(this);
		mBoy.setOnClickListener(this);
		mGirl.setOnClickListener(this);
		mQrcode.setOnClickListener(this);
		initData();
	}

	/**
	 * Looks up the login row by user_id and copies birthday, height, nickname and sex into the
	 * views. If no row exists, a blank model is used, so the text views get its empty values.
	 */
	private void initData() {
		QueryLoginDataService qldService = new QueryLoginDataService(
				UserDetailInfoActivity.this);
		Map<String, String> props = new HashMap<String, String>();
		props.put(
				"user_id",
				MainSharedPreferences
						.getInteger(UserDetailInfoActivity.this, "userId", -1)
						+ "");

		// findByProps runs a second time below to fetch the first row; both calls use the same
		// props.
		List<QueryLoginDataModel> list = qldService.findByProps(props);
		QueryLoginDataModel model = new QueryLoginDataModel();
		if (list != null && list.size() > 0) {
			model = qldService.findByProps(props).get(0);
		}
		mUserAge.setText(model.getBirthday());
		mUserStature.setText(model.getHeight());
		mUserName.setText(model.getNickname());
		String url = null;

		try {
			// A null or non-numeric sex throws NumberFormatException and is handled below; any
			// number other than 0 or 1 matches no case, so sex text, head image and photoUrl stay
			// untouched.
			switch (Integer.valueOf(model.getSex())) {
			case 0:
				userSex = 0;
				mUserSex.setText(getResources().getString(
						R.string.user_gender_woman));
				if (model.getPhotopath() != null
						&& !"".equals(model.getPhotopath())) {
					// Same stub, empty-URI and failure image, so the default head shows while
					// loading and on errors; RoundedBitmapDisplayer(100) rounds the corners with a
					// 100-pixel radius.
					options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.user_mng_head)
							.showImageForEmptyUri(R.drawable.user_mng_head)
							.showImageOnFail(R.drawable.user_mng_head)
							.cacheInMemory(true).cacheOnDisc(true)
							.imageScaleType(ImageScaleType.EXACTLY)
							.displayer(new RoundedBitmapDisplayer(100)).build();
					// Stored photo paths are relative; they are prefixed with the fixed server
					// host both for display and for photoUrl.
					url = "http://api.service.example" + model.getPhotopath();
					imageLoade.displayImage(url, mHead, options);
					photoUrl = "http://api.service.example" + model.getPhotopath();
				} else{
					mHead.setImageResource(R.drawable.user_mng_head);
					photoUrl = "";
				}
				break;
			case 1:
				userSex = 1;
				mUserSex.setText(getResources().getString(
						R.string.user_gender_man));
				if (model.getPhotopath() != null
						&& !"".equals(model.getPhotopath())) {
					options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.user_mng_head_women)
							.showImageForEmptyUri(R.drawable.user_mng_head_women)
							.showImageOnFail(R.drawable.user_mng_head_women)
							.cacheInMemory(true).cacheOnDisc(true)
							.imageScaleType(ImageScaleType.EXACTLY)
							.displayer(new RoundedBitmapDisplayer(100)).build();
					url = "http://api.service.example" + model.getPhotopath();
					imageLoade.displayImage(url, mHead, options);
					photoUrl = "http://api.service.example" + model.getPhotopath();
				} else{
					mHead.setImageResource(R.drawable.user_mng_head_women);
					photoUrl = "";
				}
				break;
			}
		} catch (NumberFormatException e) {
			mUserSex.setText(model.getSex());
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			UserDetailInfoActivity.this.finish();
			break;
		case R.id.ll_headPortrait:
			// The dialog gives two choices; both require mounted external storage and otherwise
			// only show a toast.
			ChoosePhotoDialog dialog = new ChoosePhotoDialog(UserDetailInfoActivity.this, new ChoosePhotoDialog.OnHeadUploadingListener() {
				
				@Override
				public void onPhotograph() {
					if (isSdcardExisting()) {
						Intent intentFromCapture = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						
						// The camera writes the full picture to the fixed file from getImageUri,
						// so onActivityResult can crop it from there for request code 1.
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
						intentFromCapture.putExtra("android.intent.extra.videoQuality", 0);
						startActivityForResult(intentFromCapture, 1);
					} else {
						GlobalMethod.Toast(UserDetailInfoActivity.this, getResources().getString(R.string.insert_sd_card));
					}
				}
				
				@Override
				public void onPhotoAlbum() {
					// Gallery pick uses request code 0; onActivityResult reads the picked Uri from
					// the result Intent and sends it to cropping.
					if (isSdcardExisting()){
						Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intentFromGallery.setType("image/*");
						startActivityForResult(intentFromGallery, 0);
					}else{
						GlobalMethod.Toast(UserDetailInfoActivity.this, getResources().getString(R.string.insert_sd_card));
					}
				}
			});
			dialog.show();
			break;
		case R.id.ll_stature:
			// Each editor gets the currently shown value as an extra; request codes are 201 for
			// name, 203 for stature and 204 for age, but onActivityResult switches on the result
			// code instead.
			i = new Intent(UserDetailInfoActivity.this,
					AlterStatureActivity.class);
			i.putExtra("stature", mUserStature.getText().toString());
			startActivityForResult(i, 203);
			break;
		case R.id.ll_age:
			i = new Intent(UserDetailInfoActivity.this,
					AlterAgeActivity.class);
			i.putExtra("age", mUserAge.getText().toString());
			startActivityForResult(i, 204);
			break;
		case R.id.ll_sex:
			// The flag stops the second check from closing the picker in the same click that
			// opened it; without it a click on a hidden picker would show and then hide it at
			// once.
			boolean clickTheSex = false;
			if (mSelectSex.getVisibility() == View.GONE) {
				clickTheSex = true;
				mSelectSex.setVisibility(View.VISIBLE);
				mImgDown.setVisibility(View.GONE);
				mImgUp.setVisibility(View.VISIBLE);
			}

			if (!clickTheSex && mSelectSex.getVisibility() == View.VISIBLE) {
				mSelectSex.setVisibility(View.GONE);
				mImgDown.setVisibility(View.VISIBLE);
				mImgUp.setVisibility(View.GONE);
			}

			break;
		case R.id.ll_name:
			i = new Intent(UserDetailInfoActivity.this,
					AlterUserNameActivity.class);
			i.putExtra("name", mUserName.getText().toString());
			startActivityForResult(i, 201);
			break;
		// Selecting man: closes the picker, sets userSex to 1 and sends only sex in the update
		// request; the view and local row change only after the server reports success.
		case R.id.ll_boy:
			mSelectSex.setVisibility(View.GONE);
			mImgUp.setVisibility(View.GONE);
			mImgDown.setVisibility(View.VISIBLE);
			userSex = 1;
			req = new UpdateMemberInfoReq();
			// Both the session id and the sign are taken from the same "sessionId" preference.
			req.setSessionId(MainSharedPreferences.getString(
					UserDetailInfoActivity.this, "sessionId", ""));
			req.setSign(MainSharedPreferences.getString(
					UserDetailInfoActivity.this, "sessionId", ""));
			req.setSex(userSex + "");
			httpObj = new HttpForObject<UpdateMemberInfoReq, SetSuggestRsp>(this, req, new SetSuggestRsp(), "user/updateMemberInfo.htm");
			httpObj.setResultCallBack(new IHttpForObjectResult<SetSuggestRsp>() {
				
				@Override
				public void success(List<SetSuggestRsp> results, SetSuggestRsp result) {
					TestData.isUpdateUserInfo = true;
					MainSharedPreferences.addString(UserDetailInfoActivity.this,
							"sex", ChronoKey.strOne);
					sex = getResources().getString(R.string.user_gender_man);

					mUserSex.setText(sex);
					mUserSex.invalidate();
					qldsService = new QueryLoginDataService(
							UserDetailInfoActivity.this);
					id = MainSharedPreferences.getInteger(
							UserDetailInfoActivity.this, "userId", -1)
							+ "";
					contentValues = new ContentValues();
					// Stores the int userSex in the "sex" column of the row whose id is the
					// preferences userId.
					contentValues.put("sex", userSex);
					props = new HashMap<String, String>();
					props.put("user_id", id);
					qldsService.updateById(contentValues, id);
					// Without a custom photo the default head image is swapped to the one used in
					// the man branch of initData.
					if ("".equals(photoUrl)) {
						mHead.setImageResource(R.drawable.user_mng_head_women);
					}
				}
				
				@Override
				public void fail(String errStr) {
					GlobalMethod.Toast(UserDetailInfoActivity.this, errStr);
				}
			});
			httpObj.execute();
			break;
		// Selecting woman mirrors the man branch with userSex 0, but its request object, local
		// service, id and props are locals rather than the shared fields.
		case R.id.ll_girl:
			mSelectSex.setVisibility(View.GONE);
			mImgUp.setVisibility(View.GONE);
			mImgDown.setVisibility(View.VISIBLE);
			userSex = 0;
			req = new UpdateMemberInfoReq();
			req.setSessionId(MainSharedPreferences.getString(
					UserDetailInfoActivity.this, "sessionId", ""));
			req.setSign(MainSharedPreferences.getString(
					UserDetailInfoActivity.this, "sessionId", ""));
			req.setSex(userSex + "");
			// This local declaration shadows the httpObj field for the rest of the switch, so the
			// field keeps whatever request it held before.
			HttpForObject<UpdateMemberInfoReq, SetSuggestRsp> httpObj = new HttpForObject<UpdateMemberInfoReq, SetSuggestRsp>(this, req, new SetSuggestRsp(), "user/updateMemberInfo.htm");
			httpObj.setResultCallBack(new IHttpForObjectResult<SetSuggestRsp>() {
				
				@Override
				public void success(List<SetSuggestRsp> results, SetSuggestRsp result) {
					TestData.isUpdateUserInfo = true;
					MainSharedPreferences.addString(UserDetailInfoActivity.this,
							"sex", "0");
					sex = getResources().getString(R.string.user_gender_woman);
					mUserSex.setText(sex);

					mUserSex.invalidate();
					QueryLoginDataService qldsService = new QueryLoginDataService(
							UserDetailInfoActivity.this);
					String id = MainSharedPreferences.getInteger(
							UserDetailInfoActivity.this, "userId", -1)
							+ "";
					Map<String, String> props = new HashMap<String, String>();
					props.put("user_id", id);
					contentValues = new ContentValues();
					contentValues.put("sex", userSex + "");
					qldsService.updateById(contentValues, id);
					// Matches the default head used in the woman branch of initData.
					if ("".equals(photoUrl)) {
						mHead.setImageResource(R.drawable.user_mng_head);
					}
				}
				
				@Override
				public void fail(String errStr) {
					GlobalMethod.Toast(UserDetailInfoActivity.this, errStr);
				}
			});
			httpObj.execute();
			break;
		case R.id.ll_qr_code:
			// photoUrl and userSex go both into preferences and into the Intent extras for
			// MyQrCodeActivity.
			MainSharedPreferences.addString(UserDetailInfoActivity.this,
					"photoUrl", photoUrl);
			MainSharedPreferences.addInteger(UserDetailInfoActivity.this,
					"userSex", userSex);
			i = new Intent(UserDetailInfoActivity.this, MyQrCodeActivity.class);
			i.putExtra("photoUrl", photoUrl);
			i.putExtra("userSex", userSex);
			UserDetailInfoActivity.this.startActivity(i);
			break;
		}
	}

	/**
	 * The same path serves as camera output and as crop input, so each capture overwrites the
	 * previous one.
	 */
	private Uri getImageUri() {
		// 下面这句指定调用相机拍照后的照片存储的路径
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				"faceImage.png"));
	}
	
	/** 检查sdcard是否插入 */
	private boolean isSdcardExisting() {
		// Only MEDIA_MOUNTED counts; a card mounted read-only or removed returns false.
		String storageState = Environment.getExternalStorageState();
		if ((storageState.equals(Environment.MEDIA_MOUNTED))) {
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the gallery pick; if the user cancels, data is null and the
		// NullPointerException is swallowed by the catch below.
		if (requestCode == 0) {
			try {
		        Uri originalUri = data.getData(); 
		        startPhotoZoom(originalUri);
			} catch (Exception e) {
				// no picked image; continue with the remaining result handling
			}
		}
		// The camera writes to the fixed file from getImageUri, so cropping starts from that path
		// without reading the result Intent; it runs only when the capture returned RESULT_OK.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			startPhotoZoom(getImageUri());
		}
		
		// Everything below needs a result Intent, so a cancelled screen that returns no data skips
		// both the image upload and the profile update.
		if (data != null) {
			final UploadFileUtil uploadUtil = new UploadFileUtil();
			
			if (requestCode == 3) {
				Bundle extras = data.getExtras();
		        // The crop screen returns its bitmap under "data" because startPhotoZoom asks for
		        // return-data.
		        if (extras != null && extras.getParcelable("data") != null) {
		            Bitmap photo = extras.getParcelable("data");
		            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		            ByteArrayOutputStream baos = new ByteArrayOutputStream();
		            // PNG ignores the quality argument, so 100 only satisfies the signature.
		            photo.compress(format, 100, baos);
		            
		            mFileName = new Date().getTime()
		    				+ "faceImage.png";
		            
		            file = GlobalMethod.getFileFromBytes(UserDetailInfoActivity.this,
		    				baos.toByteArray(), mFileName);

		            // After the file upload succeeds, uploadPhoto records the returned server path
		            // locally and on the server, and the head view loads the full URL.
		            uploadUtil.onUploadHead(UserDetailInfoActivity.this, file, new UploadFileUtil.UploadFileCallBack() {
						
						@Override
						public void success(String photoPath) {
							uploadPhoto(photoPath);
							options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.user_mng_head)
							.showImageOnFail(R.drawable.user_mng_head)
							.cacheInMemory(true).cacheOnDisc(true)
							.imageScaleType(ImageScaleType.EXACTLY)
							.displayer(new RoundedBitmapDisplayer(100)).build();
							String url = "http://api.service.example" + photoPath;
							imageLoade.displayImage(url, mHead, options);
							photoUrl = url;
						}
					});
		        }
			}

			if (requestCode == 303) {
				// Request code 303 expects a byte array under "cropperData"; a null array or bytes
				// that do not decode stop at the null check or an exception before any upload.
				byte[] mContent = data.getExtras().getByteArray("cropperData");
				Bitmap bitmapData = BitmapFactory.decodeByteArray(mContent, 0, mContent.length);

				if (bitmapData != null) {
					Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		            ByteArrayOutputStream baos = new ByteArrayOutputStream();
		            bitmapData.compress(format, 100, baos);
		            
		            mFileName = new Date().getTime()
		    				+ "faceImage.png";
		            
		            file = GlobalMethod.getFileFromBytes(UserDetailInfoActivity.this,
		    				baos.toByteArray(), mFileName);
					
					// A file that could not be written ends the whole method, so the profile
					// update below is skipped too.
					if (file == null) {
						return;
					}
					
					uploadUtil.onUploadHead(UserDetailInfoActivity.this, file, new UploadFileUtil.UploadFileCallBack() {
						
						@Override
						public void success(String photoPath) {
							uploadPhoto(photoPath);
							options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.user_mng_head)
							.showImageOnFail(R.drawable.user_mng_head)
							.cacheInMemory(true).cacheOnDisc(true)
							.imageScaleType(ImageScaleType.EXACTLY)
							.displayer(new RoundedBitmapDisplayer(100)).build();
							String url = "http://api.service.example" + photoPath;
							imageLoade.displayImage(url, mHead, options);
							photoUrl = url;
						}
					});
				}
			}
			
			// This setup runs for every result that carries data, including image results; only
			// result codes 301, 303 and 304 below actually send it.
			qldsService = new QueryLoginDataService(
					UserDetailInfoActivity.this);
			id = MainSharedPreferences.getInteger(
					UserDetailInfoActivity.this, "userId", -1)
					+ "";
			props = new HashMap<String, String>();
			props.put("user_id", id);
			
			UpdateMemberInfoReq req = new UpdateMemberInfoReq();
			req.setSessionId(MainSharedPreferences.getString(
					UserDetailInfoActivity.this, "sessionId", ""));
			req.setSign(MainSharedPreferences.getString(
					UserDetailInfoActivity.this, "sessionId", ""));
			
			// Switches on the result code set by the editor screen, not the request code: 301
			// carries "userName", 303 "userBirthday" and 304 "userStature".
			switch (resultCode) {
			case 301:// 回调用户名
				req.setNickname(data.getStringExtra("userName"));
				httpObj = new HttpForObject<UpdateMemberInfoReq, SetSuggestRsp>(this, req, new SetSuggestRsp(), "user/updateMemberInfo.htm");
				httpObj.setResultCallBack(new IHttpForObjectResult<SetSuggestRsp>() {
					
					@Override
					public void success(List<SetSuggestRsp> results,
							SetSuggestRsp result) {
						// The callbacks write through the fields qldsService and id, so they use
						// whatever those fields hold when the callback runs.
						MainSharedPreferences.addString(
								UserDetailInfoActivity.this, "cname",
								data.getStringExtra("userName"));
						mUserName.setText(data.getStringExtra("userName"));
						contentValues = new ContentValues();
						contentValues.put("nickname",
								data.getStringExtra("userName"));
						qldsService.updateById(contentValues, id);
					}
					
					@Override
					public void fail(String errStr) {
						GlobalMethod.Toast(UserDetailInfoActivity.this, errStr);
					}
				});
				httpObj.execute();
				break;
			case 303:
				req.setBirthday(data.getStringExtra("userBirthday"));
				httpObj = new HttpForObject<UpdateMemberInfoReq, SetSuggestRsp>(this, req, new SetSuggestRsp(), "user/updateMemberInfo.htm");
				httpObj.setResultCallBack(new IHttpForObjectResult<SetSuggestRsp>() {
					
					@Override
					public void success(List<SetSuggestRsp> results,
							SetSuggestRsp result) {
						TestData.isUpdateUserInfo = true;
						// The birthday string is parsed to a Date and turned into a whole age; if
						// getAge throws, the age saved is "0".
						Date date = GlobalMethod
								.getCurrentTime(data
										.getStringExtra("userBirthday"));
						int a = 0;
						try {
							a = GlobalMethod.getAge(date);
						} catch (Exception e) {
							e.printStackTrace();
						}
						MainSharedPreferences
								.addString(UserDetailInfoActivity.this, "age",
										a + "");
						// The age text view shows the birthday string itself, matching what
						// initData puts there.
						mUserAge.setText(data.getStringExtra("userBirthday"));
						contentValues = new ContentValues();
						contentValues.put("birthday",
								data.getStringExtra("userBirthday"));
						contentValues.put("age", a + "");
						qldsService.updateById(contentValues, id);
					}
					
					@Override
					public void fail(String errStr) {
						GlobalMethod.Toast(UserDetailInfoActivity.this, errStr);
					}
				});
				httpObj.execute();
				break;
			case 304:
				req.setHeight(data.getStringExtra("userStature"));
				httpObj = new HttpForObject<UpdateMemberInfoReq, SetSuggestRsp>(this, req, new SetSuggestRsp(), "user/updateMemberInfo.htm");
				httpObj.setResultCallBack(new IHttpForObjectResult<SetSuggestRsp>() {
					
					@Override
					public void success(List<SetSuggestRsp> results,
							SetSuggestRsp result) {
						TestData.isUpdateUserInfo = true;
						// Only the view and local row change here; no preference is written for
						// height, unlike name and age.
						mUserStature.setText(data
								.getStringExtra("userStature"));
						contentValues = new ContentValues();
						contentValues.put("height",
								data.getStringExtra("userStature"));
						qldsService.updateById(contentValues, id);
					}
					
					@Override
					public void fail(String errStr) {
						GlobalMethod
								.Toast(UserDetailInfoActivity.this, errStr);
					}
				});
				httpObj.execute();
				break;
			}
		}
	}

	/**
	 * Opens the system crop screen with a 1:1 aspect and a 150 by 150 output returned in the
	 * Intent; its result comes back as request code 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Writes the new relative photo path into the local row first, then sends it to the server;
	 * the local row keeps the new path even if the request fails.
	 */
	private void uploadPhoto(String path) {
		qldsService = new QueryLoginDataService(UserDetailInfoActivity.this);

		props = new HashMap<String, String>();
		// Uses the userId field read in onCreate, whereas the other local updates reread the
		// preference through updateById.
		props.put("user_id", userId + "");
		contentValues = new ContentValues();
		contentValues.put("photopath", path);
		qldsService.updateByProps(props, contentValues);
		
		req = new UpdateMemberInfoReq();
		req.setSessionId(MainSharedPreferences.getString(
				UserDetailInfoActivity.this, "sessionId", ""));
		req.setSign(MainSharedPreferences.getString(
				UserDetailInfoActivity.this, "sessionId", ""));
		req.setPhotoPath(path);
		
		httpObj = new HttpForObject<UpdateMemberInfoReq, SetSuggestRsp>(this, req, new SetSuggestRsp(), "user/updateMemberInfo.htm");
		httpObj.setResultCallBack(new IHttpForObjectResult<SetSuggestRsp>() {
			
			@Override
			public void success(List<SetSuggestRsp> results, SetSuggestRsp result) {
				GlobalMethod.Toast(UserDetailInfoActivity.this, getResources().getString(R.string.success_to_update));
			}
			
			@Override
			public void fail(String errStr) {
				GlobalMethod.Toast(UserDetailInfoActivity.this, errStr);
			}
		});
		httpObj.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library counts the time this screen is in the
		// foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
