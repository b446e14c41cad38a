/*
 * Runs one HTTP POST as an AsyncTask and hands the parsed JSON reply to an IHttpForObjectResult
 * callback. The constructor flattens the request DTO into reqMap, adds shared device and app
 * parameters, and resolves the URL and message strings. Callers then set the callback and progress
 * options before calling execute. onPreExecute checks connectivity and may show a cancellable
 * dialog, and doInBackground posts reqMap (with any files) through HttpClientUtil. onPostExecute
 * reads the "result" field to choose between Gson parsing into the response DTO, a silent
 * re-login, logging, or fail().
 */
package com.NordeRen.bodyscale.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.dto.AbstractReqDto;
import com.NordeRen.bodyscale.dto.AbstractRspDto;
import com.NordeRen.bodyscale.util.HttpClientUtil;
import com.NordeRen.bodyscale.util.LogUtils;
import com.NordeRen.bodyscale.util.LoginUtil;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.view.CustomProgressDialog;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 連網取得物件.
 * 
 */
public class HttpForObject<T extends AbstractReqDto, X extends AbstractRspDto>
		extends AsyncTask<String, Integer, String> implements LoginUtil.SilentLoginListener{

	private Context mContext;
	private Gson gson;
	private X mRespDto;
	public Map<String,String> reqMap;
	private String mPath,mErr,mNetwork,mContent,mTitle;
	private boolean isShowProgressBar;
	private IHttpForObjectResult mResult;
	private CustomProgressDialog dialog = null;
	private Map<String, File> file = null;
	private String mReqTime;
	private AsyncTask<String, Integer, String> mTask;
	private Map<String,String> publicParameter; //共同参数
	private String miMei; // 手机串号
	private String mAppVersion; //App版本号

	/**
	 * Any exception in the body is caught and dropped, so later fields such as reqMap, gson or
	 * mPath stay null if an earlier step throws.
	 */
	public HttpForObject(final Context context,T reqDto,X respDto,String httpPath){
		try {
			// Kept so the dialog's cancel listener can cancel this task.
			mTask = HttpForObject.this;
			mContext = context;
			// 获取客户端串号
			final TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// getDeviceId throws SecurityException when the phone-state permission is missing;
				// deviceCode is then sent as an empty string.
				miMei = manager.getDeviceId();
			} catch (SecurityException e) {
				miMei = "";
			}
			// 获取客户端版本号
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo;
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			mAppVersion = packInfo.versionName;
			publicParameter = new HashMap<String, String>();
			publicParameter.put("deviceType", "1");
			publicParameter.put("deviceCode", miMei);
			publicParameter.put("appVer", mAppVersion);
			// The timestamp is taken when the object is built, not when execute runs.
			publicParameter.put("reqTime", getReqTime());
			publicParameter.put("language", MainSharedPreferences.getString(
					context, ChronoKey.I18N, "zhcn"));
			reqMap = AbstractReqDto.getMap(reqDto);
			// Added after the DTO fields, so a DTO key with the same name as a common parameter is
			// overwritten.
			reqMap.putAll(publicParameter);
			mRespDto = respDto;
			gson = new Gson();
			// httpPath is appended with no separator, so it is relative to a base ending in a
			// slash; the base can be overridden with the api.base system property.
			mPath = System.getProperty("api.base", "https://api.scale-service.example/")+httpPath;
			mErr = context.getString(R.string.http_err);
			mNetwork = context.getString(R.string.no_network_err);
			mContent = context.getString(R.string.loading);
			// The dialog stays off unless setShowProgressBar(true) is called before execute.
			isShowProgressBar = false;
		} catch (Exception e) {
		}
	}

	public void setFile(Map<String, File> file) {
		this.file = file;
	}

	public void setProgressBarTitle(String title) {
		mTitle = title;
	}

	public void setProgressBarContent(String content) {
		mContent = content;
	}

	public boolean isShowProgressBar() {
		return isShowProgressBar;
	}

	public void setShowProgressBar(boolean isShowProgressBar) {
		this.isShowProgressBar = isShowProgressBar;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so fail()
		// with the no-network text is the only callback the caller gets.
		if (!checkNetWork(mContext)) {
			if (mResult != null) {
				mResult.fail(mNetwork);
			}
			cancel(true);
		}else if(isShowProgressBar){
			dialog = CustomProgressDialog.createDialog(mContext);
			// Backing out of the dialog cancels the task; onPostExecute then does not run, so the
			// caller receives neither success nor fail.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					mTask.cancel(true);
				}
			});
			
			dialog.show();	
		}
		
	}

	@Override
	protected String doInBackground(String... params) {
		// params is ignored; the URL and fields come from the constructor.
		String json = null;
		try {
			if (file !=null) {
				json = HttpClientUtil.post(mPath, reqMap,file);
			} else {
				json = HttpClientUtil.post(mPath, reqMap,null);
			}
			LogUtils.e(json);
		} catch (Exception e) {
			e.printStackTrace();
			// On a transport error the localized error text is returned in place of JSON; parsing
			// it in onPostExecute throws JSONException, which is reported to the caller through
			// fail().
			json = mErr;
		}
		return json;
	}

	@Override
	protected void onPostExecute(String jsonStr) {
		super.onPostExecute(jsonStr);		
		try {
			// A non-JSON body, including the error text from doInBackground, throws here and ends
			// in fail(mErr).
			JSONObject data = new JSONObject(jsonStr);
			// JSONObject.get returns the stored object, so only a string "1" matches and a numeric
			// 1 falls to the else branch; a missing "result" key throws JSONException.
			if(data.get("result").equals("1")){
				if(mResult!=null){
					String str = data.optString("dataList");
					X result = null;
					List<X> array = null;
					// With no list type the whole reply is parsed into the DTO's own class;
					// otherwise only the "dataList" string is parsed as the list type. Example:
					// {"result":"1","dataList":[...]} for a DTO with a list type yields
					// success(list, null); a null mRespDto gives success(null, null).
					if(mRespDto!=null){
						if (mRespDto.getListType()==null) {
							result = gson.fromJson(jsonStr, (Type)mRespDto.getClass());
						}else {					
							array = gson.fromJson(str, (Type)mRespDto.getListType());
						}
					}		
					mResult.success(array, result);
				}
				
			}else{
				if(mResult!=null){
					// For these two codes the callback gets nothing: 100004 starts loginUser and
					// 100001 only logs the reply.
					if (data.get("result").equals("100004")) {
						loginUser();
					}else if(data.get("result").equals("100001")){
						LogUtils.e(jsonStr);
					}else {
						// getString throws when errorMsg is absent, which lands in the catch and
						// reports mErr instead.
						mResult.fail(data.getString("errorMsg"));
					}	
				}
			}
		} catch (JSONException e) {
			if (mResult != null) {
				mResult.fail(mErr);
			}
		}finally{
			// Runs on every path, so the dialog never outlives the reply.
			if (dialog !=null && dialog.isShowing()) {
				dialog.dismiss();				
			 }
			cancel(true);
		}
	}

	public void setResultCallBack(IHttpForObjectResult result) {
		mResult = result;
	}

	/**
	 * Uses the device's default time zone; the result is 14 digits, year down to seconds on a
	 * 24-hour clock.
	 */
	public static String getReqTime() {
		SimpleDateFormat sdfSource = new SimpleDateFormat("yyyyMMddHHmmss");
		String reqTime = sdfSource.format(new Date()); // sdfSource.format()将日期转换成字符串
		return reqTime;
	}

	/**
	 * 检查网络
	 * 
	 * @param mContext
	 * @return
	 */
	public static boolean checkNetWork(Context mContext) {
		// Returns true for an available active network even if it is not yet connected; a null
		// active network means no network.
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(mContext.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 当使用账号登入失败的时候进行静默登入
	 */
	private void loginUser() {
		QueryLoginDataService  mDbLogin = new QueryLoginDataService(mContext);
		QueryLoginDataModel userModel = null;
		boolean isLogin = false;
		// The loop does not stop at the first match, so the last row whose getIsLocalUser() is "1"
		// is used; with no such row or a null list nothing happens.
		List<QueryLoginDataModel> allUsers = mDbLogin.getAll();
		if (allUsers != null) {
			for (QueryLoginDataModel m : allUsers) {
				if (m.getIsLocalUser().equals("1")) {
					isLogin = true;
					userModel = m;
				}
			}
			if(isLogin){
				LoginUtil loginUtil = new LoginUtil(mContext);
				// This task is passed as the listener, so the login result arrives in succeed().
				loginUtil.toSilentLogin(HttpForObject.this, userModel.getLoginid(), userModel.getLoginPwd(), true, false);
			}
		}
	}

	/**
	 * Empty, so a successful silent login neither resends the request nor notifies mResult.
	 */
	@Override
	public void succeed() {
		
		
	}
}
