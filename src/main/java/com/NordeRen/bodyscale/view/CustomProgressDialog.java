/*
 * Builds a loading dialog in code: a horizontal row with a spinner and the loading string, with 16
 * dp padding around the row and between the two views. The constructor is private, so instances
 * come only from createDialog, which sets up the layout before returning the dialog.
 */
package com.NordeRen.bodyscale.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.MyUtils;

/**
 * 加载中的进度对话框
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context);
	}

	/**
	 * 创建一个显示"加载中"的对话框
	 */
	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		// requestWindowFeature must be called before setContentView, which is why it comes first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = MyUtils.dip2px(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView message = new TextView(context);
		message.setText(R.string.loading);
		message.setPadding(padding, 0, 0, 0);
		layout.addView(message);
		dialog.setContentView(layout);
		return dialog;
	}
}
