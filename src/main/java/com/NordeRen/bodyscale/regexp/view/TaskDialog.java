/*
 * Dialog that shows two strings and an image. The constructor stores them, and onCreate sets the
 * layout and then fills the two text views and the icon.
 */
package com.NordeRen.bodyscale.regexp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;

/*
 * 体质与任务达成dialog
 */
public class TaskDialog extends AlertDialog {

	
	private String str1;
	private String str2;
	private Context mContext;
	/**
	 * Not a position: it is passed straight to setImageResource, so it must be a drawable resource
	 * id.
	 */
	private int index;
	
	public TaskDialog(Context context, String str1, String str2, int index) {
		super(context);
		mContext = context;
		this.str1 = str1;
		this.str2 = str2;
		this.index = index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_dialog);

		initView();
	}

	/**
	 * Runs only from onCreate, after setContentView, so the findViewById lookups resolve against
	 * task_dialog.
	 */
	private void initView() {
		TextView tv1 = (TextView) findViewById(R.id.tv_1);
		TextView tv2 = (TextView) findViewById(R.id.tv_2);
		ImageView iv1 = (ImageView) findViewById(R.id.iv_complete_icon);
		
		tv1.setText(str1);
		tv2.setText(str2);
		iv1.setImageResource(index);
	}
	
	
}
