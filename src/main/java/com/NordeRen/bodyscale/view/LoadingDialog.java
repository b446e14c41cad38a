/*
 * Shows a message with two image buttons: one opens the registration screen, the other closes the
 * dialog. The message text is held in a field and only reaches the TextView once onCreate has
 * inflated the layout. Because of that, text set before the dialog is first shown is kept and
 * applied later, and text set afterwards is shown at once.
 */
package com.NordeRen.bodyscale.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.regexp.RegexpRegisterOneActivity;

public class LoadingDialog extends AlertDialog implements View.OnClickListener {
	private TextView tips_loading_msg;
	private String message = null;
	private ImageView regist, cancel;

	/**
	 * Unlike the other two constructors, this one does not call setCancelable(false), so back-key
	 * cancelling keeps the AlertDialog default; it uses a built-in default message.
	 */
	public LoadingDialog(Context context) {
		super(context);
		message = "想保留数据提供更多贴心服务请注册";
	}

	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		this.message = message;
		setCancelable(false);
	}

	public LoadingDialog(Context context, String message) {
		super(context);
		this.message = message;
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view lookups below only work after setContentView, which is why the message stored
		// by the constructors or setText is applied at the end of this method.
		setContentView(R.layout.view_tips_loading);
		tips_loading_msg = (TextView) findViewById(R.id.tips_loading_msg);
		regist = (ImageView) findViewById(R.id.dialog_img_regist);
		cancel = (ImageView) findViewById(R.id.dialog_img_cancel);

		regist.setOnClickListener(this);
		cancel.setOnClickListener(this);

		tips_loading_msg.setText(message);
	}

	public void setText(String message) {
		this.message = message;
		// Views are bound in onCreate; before the dialog is first shown the message is kept and
		// applied there.
		if (tips_loading_msg != null) {
			tips_loading_msg.setText(this.message);
		}
	}

	/**
	 * Resolves the resource to a string and goes through setText(String), so the deferred-apply
	 * rule holds here as well.
	 */
	public void setText(int resId) {
		String prompt = getContext().getResources().getString(resId);
		setText(prompt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_img_cancel:
				dismiss();
				break;
			case R.id.dialog_img_regist:
				// Uses the dialog's own context to start the activity and then dismisses the
				// dialog.
				Intent intentDialog = new Intent(getContext(),
						RegexpRegisterOneActivity.class);
				getContext().startActivity(intentDialog);
				dismiss();
				break;
			default:
				break;
		}
	}

}
