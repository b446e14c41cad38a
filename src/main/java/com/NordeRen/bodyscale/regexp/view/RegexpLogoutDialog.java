/*
 * Shows a hint message with confirm and cancel buttons. A click on either button calls the
 * matching OnHintDialog method and then dismisses the dialog. Constructors take the hint as a
 * string resource id or a plain string, plus optional button labels. Text and labels are applied
 * in initView, which onCreate calls after setting the layout.
 */
package com.NordeRen.bodyscale.regexp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;

/**
 * 退出dialog
 */
public class RegexpLogoutDialog  extends AlertDialog implements View.OnClickListener  {

	private OnHintDialog mOnHintDialog;
	private Context mContext;
	private TextView mTvHint;
	private Button mBtnConfirm;
	private Button mBtnCancel;
	private String mStrText;
	/**
	 * An empty label means the layout's own button text is kept.
	 */
	private String mStrConfirm = "";
	private String mStrCancel = "";

	/**
	 * Resolves the resource id at construction time, so strText must name a string resource.
	 */
	public RegexpLogoutDialog(Context context, OnHintDialog onHintDialog, int strText) {
		super(context);
		mContext = context;
		mOnHintDialog = onHintDialog;
		mStrText = context.getResources().getString(strText);
	}
	
	public RegexpLogoutDialog(Context context, OnHintDialog onHintDialog, String strText) {
		super(context);
		mContext = context;
		mOnHintDialog = onHintDialog;
		mStrText = strText;
	}

	public RegexpLogoutDialog(Context context, OnHintDialog onHintDialog, String strText, String strConfirm) {
		super(context);
		mContext = context;
		mOnHintDialog = onHintDialog;
		mStrText = strText;
		mStrConfirm = strConfirm;
	}
	
	public RegexpLogoutDialog(Context context, OnHintDialog onHintDialog, String strText, String strConfirm, String strCancel) {
		super(context);
		mContext = context;
		mOnHintDialog = onHintDialog;
		mStrText = strText;
		mStrConfirm = strConfirm;
		mStrCancel = strCancel;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_dialog);

		initView();
	}

	private void initView() {
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mTvHint = (TextView) findViewById(R.id.tv_hint);
		
		mTvHint.setText(mStrText);
		// Both labels set replaces both button texts. Only a confirm label, for example ("Ok",
		// ""), sets confirm and hides cancel. An empty confirm label keeps the layout defaults,
		// even if a cancel label was given.
		if (!mStrConfirm.equals("") && !mStrCancel.equals("")) {
			mBtnConfirm.setText(mStrConfirm);
			mBtnCancel.setText(mStrCancel);
		} else if (!mStrConfirm.equals("")){
			mBtnConfirm.setText(mStrConfirm);
			mBtnCancel.setVisibility(View.GONE);
		}

		mBtnConfirm.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	public interface OnHintDialog {
		void onConfirm();
		void onCancel();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The callback runs before dismiss, so it sees the dialog still showing.
			mOnHintDialog.onConfirm();
			this.dismiss();
			break;
		case R.id.btn_cancel:
			mOnHintDialog.onCancel();
			this.dismiss();
			break;
		}
	}

}
