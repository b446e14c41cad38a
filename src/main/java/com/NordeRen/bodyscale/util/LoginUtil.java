/*
 * Drives login against the server through HttpForObject and stores what comes back in
 * MainSharedPreferences and the local database. toLogin posts the credentials; on success
 * saveLogin stores session, user id, name and password, ChronoKey flags are set, and
 * queryLoginData is chained with the new session to save the profile and device codes before
 * starting MainActivity. toSilentLogin shares the request and saving but only notifies its
 * listener, and on failure sets TestData.ISFINISH. queryLoginData reads the user id that saveLogin
 * wrote, so it must run after a successful login.
 */
package com.NordeRen.bodyscale.util;

import android.content.Context;
import android.content.Intent;

import com.NordeRen.bodyscale.MainActivity;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataDevcodeService;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.dto.req.LoginReq;
import com.NordeRen.bodyscale.dto.req.QueryLoginDataReq;
import com.NordeRen.bodyscale.dto.rsp.LoginRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryLoginDataDevcodeRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryLoginDataRsp;

import java.util.List;

/**
 * 账号登录, 静默登录, 查询登录用户信息
 */
public class LoginUtil {

	/** 登录失败回调 */
	public interface LoginListener {
		/**
		 * Receives the server's error text; only toLogin reports failures through it.
		 */
		public void error(String error);
	}

	/** 静默登录成功回调 */
	public interface SilentLoginListener {
		public void succeed();
	}

	/**
	 * Used to build the HTTP helpers, read and write preferences, open the database services and
	 * start activities.
	 */
	private Context mContext;

	public LoginUtil(Context context) {
		mContext = context;
	}

	/**
	 * 登录, 成功后查询用户信息并进入主页面
	 * 
	 * @param loginPwd
	 *            已经 Des3 加密的密码 (本地保存的 loginPwd)
	 * @param login
	 *            LoginReq.login
	 * @param isShow
	 *            是否显示进度框
	 */
	public void toLogin(final LoginListener listener, final String loginName, final String loginPwd, boolean login,
			boolean isShow) {
		HttpForObject<LoginReq, LoginRsp> httpObj = new HttpForObject<LoginReq, LoginRsp>(mContext,
				getLoginReq(loginName, loginPwd, login), new LoginRsp(), "login.htm");
		httpObj.setShowProgressBar(isShow);
		httpObj.setResultCallBack(new IHttpForObjectResult<LoginRsp>() {
			public void success(List<LoginRsp> results, LoginRsp result) {
				// Saved first so the user id is in preferences before queryLoginData reads it.
				saveLogin(result, loginName, loginPwd);
				ChronoKey.LOGINORREGISTER = "login";
				ChronoKey.AUTO_LOGIN = true;
				// Passes the session from this response directly instead of reading it back from
				// preferences.
				queryLoginData(result.getSessionId());
			}

			public void fail(String errStr) {
				listener.error(errStr);
			}
		});
		httpObj.execute();
	}

	/**
	 * 会话失效时静默登录, 只更新 sessionId/userId; 失败时主页面回到登录页面 (TestData.ISFINISH)
	 */
	public void toSilentLogin(final SilentLoginListener listener, final String loginName, final String loginPwd,
			boolean login, boolean isShow) {
		HttpForObject<LoginReq, LoginRsp> httpObj = new HttpForObject<LoginReq, LoginRsp>(mContext,
				getLoginReq(loginName, loginPwd, login), new LoginRsp(), "login.htm");
		httpObj.setShowProgressBar(isShow);
		httpObj.setResultCallBack(new IHttpForObjectResult<LoginRsp>() {
			public void success(List<LoginRsp> results, LoginRsp result) {
				saveLogin(result, loginName, loginPwd);
				listener.succeed();
			}

			public void fail(String errStr) {
				// The listener is never called on failure; only this flag is set.
				TestData.ISFINISH = true;
			}
		});
		httpObj.execute();
	}

	/**
	 * 查询登录用户信息, 保存到本地后进入主页面
	 */
	public void queryLoginData(String sessionId) {
		QueryLoginDataReq req = new QueryLoginDataReq();
		req.setSessionId(sessionId);
		HttpForObject<QueryLoginDataReq, QueryLoginDataRsp> httpObj = new HttpForObject<QueryLoginDataReq, QueryLoginDataRsp>(
				mContext, req, new QueryLoginDataRsp(), "bodyscale/queryLoginData.htm");
		httpObj.setShowProgressBar(true);
		httpObj.setResultCallBack(new IHttpForObjectResult<QueryLoginDataRsp>() {
			public void success(List<QueryLoginDataRsp> results, QueryLoginDataRsp result) {
				MainSharedPreferences.addString(mContext, "url", result.getUrl());
				// 二维码名片、分享图片显示的昵称 (与注册、修改昵称时相同)
				MainSharedPreferences.addString(mContext, "cname", result.getNickname());
				// The id stored by saveLogin, as a string; with none stored it becomes "-1".
				String userId = MainSharedPreferences.getInteger(mContext, "userId", -1) + "";
				QueryLoginDataModel model = new QueryLoginDataModel();
				model.setAge(result.getAge());
				model.setBirthday(result.getBirthday());
				model.setCheckdate(result.getCheckdate());
				model.setCname(result.getCname());
				model.setCountpraise(result.getCountpraise());
				model.setFat(result.getFat());
				model.setHeight(result.getHeight());
				model.setLoginid(result.getLoginid());
				// Password comes from preferences, the value saveLogin stored, not from the
				// response.
				model.setLoginPwd(MainSharedPreferences.getString(mContext, "loginPwd", ""));
				model.setNickname(result.getNickname());
				model.setPhotopath(result.getPhotopath());
				model.setSex(result.getSex());
				model.setWeight(result.getWeight());
				model.setIsLocalUser("1");
				model.setMode(result.getMode());
				model.setUserId(userId);
				new QueryLoginDataService(mContext).saveOrUpdateLastLogin(model);

				List<QueryLoginDataDevcodeRsp> devcodes = result.getDataList();
				// Device codes are written only when the list is non-null and non-empty.
				if (devcodes != null && devcodes.size() > 0) {
					new QueryLoginDataDevcodeService(mContext).saveOrUpdateDevcodes(devcodes, userId);
				}
				// Set only after the profile and device codes are saved locally.
				ChronoKey.ISLOGIN = true;// 已经登录
				mContext.startActivity(new Intent(mContext, MainActivity.class));
				SaveAndDestoryPageUtil.deletePageActivity();
			}

			public void fail(String errStr) {
				// On failure the user only sees a toast and no page is opened.
				GlobalMethod.Toast(mContext, errStr);
			}
		});
		httpObj.execute();
	}

	/**
	 * Both login paths send the same request built here.
	 */
	private LoginReq getLoginReq(String loginName, String loginPwd, boolean login) {
		LoginReq req = new LoginReq();
		req.setLoginName(loginName);
		req.setLoginPwd(loginPwd);
		req.setLogin(login);
		return req;
	}

	/** 保存登录结果 */
	private void saveLogin(LoginRsp result, String loginName, String loginPwd) {
		MainSharedPreferences.addString(mContext, "sessionId", result.getSessionId());
		// The user id must be numeric; otherwise parseInt throws inside the success callback.
		MainSharedPreferences.addInteger(mContext, "userId", Integer.parseInt(result.getUserId()));
		MainSharedPreferences.addString(mContext, "loginName", loginName);
		MainSharedPreferences.addString(mContext, "loginPwd", loginPwd);
	}
}
