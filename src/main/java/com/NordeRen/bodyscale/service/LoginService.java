/*
 * Runs a background service that keeps sending a message-count request to the server with the
 * session id stored in shared preferences. A Timer fires one second after onCreate and then every
 * 25 minutes. Each tick builds a MsgCountsReq, signs it with the session id plus the request time,
 * and executes it through HttpForObject. onBind returns null, so the service cannot be bound.
 */
package com.NordeRen.bodyscale.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.MsgCountsReq;
import com.NordeRen.bodyscale.dto.rsp.MsgCountsRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.LoginUtil;
import com.NordeRen.bodyscale.util.MainSharedPreferences;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginService extends Service implements LoginUtil.SilentLoginListener {

	@Override
	public void onCreate() {
		super.onCreate();

		Timer timer = new Timer();
		
		// First run after 1000 ms, then a fixed-rate period of 25 * 60 * 1000 = 1,500,000 ms.
		timer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				// Catching here keeps a thrown exception from ending the Timer thread, which would
				// cancel all later runs.
				try {
					loginUser();
				} catch (Exception e) {
					
				}
				
			}
		}, 1000, 25 * 60 * 1000);
		//1秒后启动，之后每25分钟执行一次
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void succeed() {
		
	}
	
	private void loginUser() {
		
		// An empty string is used when no session id has been saved.
		String sessionId = MainSharedPreferences.getString(getApplicationContext(), "sessionId", "");
		String reqTime = GlobalMethod.getReqTime();
		
		MsgCountsReq msgReqDto = new MsgCountsReq();
		msgReqDto.setSessionId(sessionId);
		msgReqDto.setFoucsMe("1");
		// The signature is the session id with the request time appended.
		msgReqDto.setSign(sessionId + reqTime);
		MsgCountsRsp msgRspDto = new MsgCountsRsp();
		
		HttpForObject<MsgCountsReq, MsgCountsRsp> msgHttpObj = 
			new HttpForObject<MsgCountsReq, MsgCountsRsp>(this, msgReqDto, msgRspDto, "user/myMsgCounts.htm");
		// Both callbacks are empty, so the response and any error message are discarded.
		msgHttpObj.setResultCallBack(new IHttpForObjectResult<MsgCountsRsp>() {

			@Override
			public void success(List<MsgCountsRsp> results, MsgCountsRsp result) {
			}

			@Override
			public void fail(String errStr) {
			}
		});
		msgHttpObj.execute();
	}
}
