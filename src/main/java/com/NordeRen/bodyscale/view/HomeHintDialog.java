/*
 * Shows a non-cancelable message with one confirm button. The message comes either as a string or
 * as a resource id, which is resolved in the constructor. onCreate binds the text and the button;
 * confirm calls onConfirm and then dismisses. The listener is used without a null check, so it
 * must be non-null.
 */
package com.NordeRen.bodyscale.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;

public class HomeHintDialog extends AlertDialog implements View.OnClickListener {

	private Context mContext;
	private OnHomeHintDialog mOnHintDialog;
	private TextView mTvHint;
	private Button mBtnConfirm;
	private String mStrText;

	public HomeHintDialog(Context context, OnHomeHintDialog onHintDialog,
			String strText) {
		super(context);
		this.mContext = context;
		this.mOnHintDialog = onHintDialog;
		this.mStrText = strText;
	}

	public HomeHintDialog(Context context, OnHomeHintDialog onHintDialog,
			int strText) {
		super(context);
		this.mContext = context;
		this.mOnHintDialog = onHintDialog;
		// The id is resolved now, so an invalid id throws at construction instead of at show.
		this.mStrText = context.getResources().getString(strText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_home_hint);
		// The confirm button is the only way to close the dialog and trigger the callback.
		this.setCancelable(false);
		initView();
	}

	private void initView() {
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mTvHint = (TextView) findViewById(R.id.tv_hint);
		mTvHint.setText(mStrText);
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_confirm:
			mOnHintDialog.onConfirm();
			this.dismiss();
			break;

		default:
			break;
		}
	}

	public interface OnHomeHintDialog {
		void onConfirm();
	}
}
