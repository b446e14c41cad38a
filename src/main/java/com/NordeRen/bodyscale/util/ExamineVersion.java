/*
 * Asks the server for the latest app version and reports on the main thread whether it is newer
 * than the installed one. initVersion blocks on the HTTP post, so it must run on a worker thread.
 * The listener is called only when the server answers with result "1"; every error is just
 * printed.
 */
package com.NordeRen.bodyscale.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.NordeRen.bodyscale.dto.AbstractReqDto;
import com.NordeRen.bodyscale.dto.req.QueryVersionReq;
import com.NordeRen.bodyscale.dto.rsp.QueryVersionRsp;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 检查服务器上的版本; 在子线程中调用 initVersion, 结果在主线程回调
 */
public class ExamineVersion {

	/** 版本检查结果 */
	public interface OnVersionUpdate {
		/**
		 * @param version
		 *            服务器有更新的版本
		 * @param versionRsp
		 *            更新说明 description 和下载地址 url
		 */
		public void isVersion(boolean version, QueryVersionRsp versionRsp);
	}

	private Context mContext;
	private OnVersionUpdate mListener;

	public ExamineVersion(Context context, OnVersionUpdate listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * 同步请求服务器 (不可在主线程调用)
	 */
	public void initVersion() {
		String appVersion = GlobalMethod.getVersionName(mContext);
		QueryVersionReq req = new QueryVersionReq();
		req.setAppVersion(appVersion);
		req.setPlatForm("2");
		try {
			// The base address can be overridden with the api.base system property. The form
			// fields come from AbstractReqDto.getMap.
			String json = HttpClientUtil.post(
					System.getProperty("api.base", "https://api.scale-service.example/") + "queryVersion.htm",
					AbstractReqDto.getMap(req), null);
			LogUtils.e(json);
			JSONObject data = new JSONObject(json);
			// Any other result value, or none at all, ends without calling the listener.
			if (!"1".equals(data.optString("result"))) {
				return;
			}
			final QueryVersionRsp rsp = new Gson().fromJson(json, QueryVersionRsp.class);
			// The server version is read from the raw JSON, not from the parsed rsp.
			final boolean newer = compare(data.optString("version"), appVersion) > 0;
			// Posting to the main looper lets the listener update views directly.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					mListener.isVersion(newer, rsp);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 按 "." 分段比较版本号, 如 0.2.10 > 0.2.6 */
	private static int compare(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		// Missing segments count as 0, so 1.2 equals 1.2.0. Segments compare as numbers: 0.2.10
		// against 0.2.6 returns 10 - 6 = 4.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? toInt(a[i]) : 0;
			int y = i < b.length ? toInt(b[i]) : 0;
			if (x != y) {
				return x - y;
			}
		}
		return 0;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
