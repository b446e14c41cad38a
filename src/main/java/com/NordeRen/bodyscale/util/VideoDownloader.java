/*
 * Downloads a URL with HttpURLConnection into a file in the chrono_video folder on external
 * storage, and records the outcome in a state enum that getDownloadState exposes. downloadFile
 * sets up the request (optional session cookie, content type and POST body), checks the response,
 * and passes the stream to writeToFileFromInputStream. That method copies the stream in 4 KB
 * chunks and then saves the file path and a play flag in MainSharedPreferences. The work is
 * synchronous, and Android forbids network I/O on the main thread, so callers must run it on a
 * worker thread.
 */
package com.NordeRen.bodyscale.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 视频下载工具，将下载的视频保存到 /sdcard/chrono_video/ 目录下
 */
public class VideoDownloader {
	/** 调试标签 */
	private final String TAG = "BduDownloader";

	/** 下载状态：没有开始；下载中；下载失败；下载成功 */
	public enum DownloadState {
		NOTSTART, DOWNLOADING, DOWNLOADFAILED, DOWNLOADSUCCESS;
	}

	/** 当前下载状态 */
	private DownloadState downloadState = DownloadState.NOTSTART;

	public DownloadState getDownloadState() {
		return downloadState;
	}

	/** 工具对象，完成文件读写等功能 */
	private VideoFileUtils mFileUtils;
	private Context mCtx;

	/**
	 * 构造方法
	 */
	public VideoDownloader(Context ctx) {
		downloadState = DownloadState.NOTSTART;
		mFileUtils = new VideoFileUtils();
		mCtx = ctx;
	}

	/**
	 * 下载文件（默认GET）
	 *
	 * @param targetUrl 目标url
	 * @param filePath  要存储的文件名
	 * @return 是否下载成功
	 */
	public boolean downloadFile(String targetUrl, String filePath) {
		// Plain GET with no cookie, no content type and no body.
		return downloadFile(targetUrl, null, null, null, null, null, filePath);
	}

	/**
	 * 下载文件
	 *
	 * @param targetUrl   目标url
	 * @param sessionId   当前sessionId，如果targetUrl不是一个需要验证的地址，则不需要此项
	 * @param method      请求类型（GET，POST）
	 * @param contentType Http包头里的Content-Type值
	 * @param charset     未使用
	 * @param postData    http request body中的内容，只有在POST时候才有效
	 * @param filePath    要存储的文件名
	 * @return 是否下载成功
	 */
	public boolean downloadFile(String targetUrl, String sessionId,
			String method, String contentType, String charset,
			byte[] postData, String filePath) {
		// The state is set before any I/O, so anyone polling getDownloadState sees DOWNLOADING for
		// the whole call, including the write to disk.
		downloadState = DownloadState.DOWNLOADING;
		HttpURLConnection connection = null;
		boolean isResult = true;

		try {
			// 如果method没有定义，则默认GET
			if (method == null)
				method = "GET";

			URL url = new URL(targetUrl);
			connection = (HttpURLConnection) url.openConnection();// 打开连接
			connection.setRequestMethod(method);

			// 生成字符串
			String strTemp;

			// 设置cookie
			if (sessionId != null) {
				strTemp = sessionId.trim();

				// A session id that is blank after trimming sends no cookie at all.
				if (!strTemp.equals(""))
					connection.setRequestProperty("Cookie",
							"ASP.NET_SessionId=" + strTemp);
			}


			// 设置包头信息
			if (contentType != null) {

				strTemp = contentType.trim();

				if (!strTemp.equals(""))
					connection.setRequestProperty("Content-Type", strTemp);
			}

			// 需要发送数据
			if (method.equals("POST")) {
				// setDoOutput has to come before connect(); once connected the flag can no longer
				// be changed and the body could not be written.
				connection.setDoOutput(true);
			}

			connection.connect();

			// 需要发送数据
			if (postData != null) {
				// The body is written only for POST; postData passed with GET is ignored.
				if (method.equals("POST")) {
					DataOutputStream dos = new DataOutputStream(
							connection.getOutputStream());
					dos.write(postData);
					dos.flush();
					dos.close();
				}
			}

			//开始接收数据			
			
			InputStream is = connection.getInputStream();

			// getContentLength returns -1 when the server sends no Content-Length (for example a
			// chunked reply), so such responses fail here. The size is only checked for validity;
			// the copy below reads to end of stream.
			int fileSize = connection.getContentLength(); // 根据响应获取文件大小
			if (fileSize <= 0) {				
				throw new Exception("无法获取文件大小");
			}
			if (is == null)
				throw new Exception("无法获取InputStream");

			isResult = writeToFileFromInputStream(filePath, is, fileSize);

		} catch (Exception e) {
			e.printStackTrace();
			// Every exception ends here as a false result, including HTTP error statuses, which
			// HttpURLConnection raises from getInputStream.
			isResult = false;
		} finally {
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e) {
					// 记录日志
					e.printStackTrace();
				}
			}
		}

		// The final state mirrors the return value, so a later getDownloadState matches what this
		// call returned.
		if (isResult) {
			downloadState = DownloadState.DOWNLOADSUCCESS;
		} else {
			downloadState = DownloadState.DOWNLOADFAILED;
		}
		return isResult;
	}

	// 写入文件，并把文件路径保存到SP中
	public boolean writeToFileFromInputStream(String filePath,
			InputStream is, int totalSize) {
		boolean isResult = true;

		// A blank name, a null stream or a non-positive size returns false before anything is
		// touched.
		if (filePath == null || filePath.trim().equals("") || is == null
				|| totalSize <= 0)
			return false;

		File outFile = null;
		FileOutputStream fos = null;

		// The folder is created only when storage is mounted; otherwise the write relies on it
		// already existing, and any open failure becomes a false result.
		String targetPath = Environment.getExternalStorageDirectory() + "/chrono_video/";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			
			File cacheDir = new File(targetPath);
			if (!cacheDir.exists())
				cacheDir.mkdirs();			
		}

		// filePath is a name relative to the folder, e.g. "a.mp4" becomes <external
		// storage>/chrono_video/a.mp4.
		targetPath = targetPath + filePath.trim();

		try {
			byte[] buf = new byte[4096];
			int nread = 0;

			outFile = new File(targetPath);
			fos = new FileOutputStream(outFile);

			while ((nread = is.read(buf)) != -1) {
				fos.write(buf, 0, nread);
			}
			fos.flush();
			
			Log.d(TAG, "file.getAbsolutePath() = " + outFile.getAbsolutePath());
			
			// The path and play flag are stored only after the copy and flush succeed, so a failed
			// write leaves the previously saved path in place.
			MainSharedPreferences.addString(
					mCtx, "video_file_path", targetPath);
			MainSharedPreferences.addBoolean(mCtx, "video_play",
					true);
		} catch (Exception e) {
			e.printStackTrace();
			isResult = false;
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return isResult;
	}


}
