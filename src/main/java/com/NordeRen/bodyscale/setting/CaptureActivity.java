/*
 * Scans QR codes from the live camera preview. surfaceCreated opens the camera and routes every
 * preview frame to onPreviewFrame, which tries to decode a code. On the first success it closes
 * the camera, then either shows the text or strips a leading "ryfit" and sends an add-follow
 * request for that user id. The camera field is shared by the surface callbacks and the frame
 * handler; closeCamera nulls it, so later closes do nothing.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.AddFocusReq;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;

/**
 * 扫一扫: 在相机预览帧里找二维码 (我的二维码名片是 "ryfit"+userId), 找到后关注该用户;
 * isShowTxt 为 true 时只显示扫到的文字
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	private TextView mResult;
	private boolean isShowTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sweep_activity_main);
		// Chosen by the caller: when true, the scan result is only displayed and no request is
		// sent.
		isShowTxt = getIntent().getBooleanExtra("isShowTxt", false);
		mResult = (TextView) findViewById(R.id.txtResult);
		holder = ((SurfaceView) findViewById(R.id.surface_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// A failure opening or starting the camera is only printed. No frames arrive then, and
			// the screen stays on the empty preview.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is released whenever the surface goes away, for example when the activity
		// leaves the screen.
		closeCamera();
	}

	/** 预览帧 (NV21, 前 w*h 字节是亮度) 解码; 找不到二维码就等下一帧 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The whole preview frame is decoded with no crop. PlanarYUVLuminanceSource reads the
		// first width*height bytes as the brightness plane.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text;
		try {
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
		} catch (Exception e) {
			return;
		}
		// The camera is closed before the result is handled, so later frames cannot start a second
		// request.
		closeCamera();
		if (isShowTxt) {
			mResult.setText(text);
		} else {
			// Only a leading "ryfit" is removed, so "ryfit123" gives "123". Text without that
			// prefix is sent unchanged as the user id.
			addFocus(text.replaceFirst("^ryfit", ""));
		}
	}

	/** 按扫到的用户ID添加关注 (同 AddAttentionActivity 按用户名添加) */
	private void addFocus(String focusUserId) {
		// The stored session id is used both as the session and as the sign value.
		String sessionId = MainSharedPreferences.getString(this, "sessionId", "");
		AddFocusReq req = new AddFocusReq();
		req.setSessionId(sessionId);
		req.setSign(sessionId);
		req.setFocusUserId(focusUserId);
		req.setAppType("2");
		req.setSpecFocusFlag("1");
		// Sends the stored privacy value, or "-1" when none is stored.
		req.setmRight(MainSharedPreferences.getString(this, "privacy", "-1"));
		HttpForObject<AddFocusReq, UserSettingRsp> httpObj = new HttpForObject<AddFocusReq, UserSettingRsp>(this, req, new UserSettingRsp(), "user/addFocus.htm");
		httpObj.setResultCallBack(new IHttpForObjectResult<UserSettingRsp>() {
			@Override
			public void success(List<UserSettingRsp> results, UserSettingRsp result) {
				GlobalMethod.Toast(CaptureActivity.this, getResources().getString(R.string.user_mng_sucess_addfocus));
				// Both outcomes show a toast and finish the activity, so one scan leads to at most
				// one request.
				finish();
			}

			@Override
			public void fail(String errStr) {
				GlobalMethod.Toast(CaptureActivity.this, errStr);
				finish();
			}
		});
		httpObj.setShowProgressBar(true);
		httpObj.execute();
	}

	private void closeCamera() {
		// The callback is cleared first so no frame arrives during shutdown. Nulling the field
		// makes a repeated call do nothing.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
