/*
 * Shows a title-less dialog with a spinner and one text line that callers update through setText
 * as the reset proceeds. The layout is built in code with 20 dp padding, and the text is empty
 * until the first setText.
 */
package com.NordeRen.bodyscale.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 重置秤的进度提示: a spinner and the message of the current reset step.
 */
public class ResetDialog extends Dialog {

	private TextView mText;

	public ResetDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		mText = new TextView(context);
		mText.setPadding(pad, 0, 0, 0);
		mText.setTextSize(16);
		layout.addView(mText);
		setContentView(layout);
	}

	/**
	 * Can be called while the dialog is showing; the text view is updated in place.
	 */
	public void setText(String text) {
		mText.setText(text);
	}
}
