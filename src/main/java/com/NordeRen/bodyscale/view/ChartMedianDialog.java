/*
 * Builds a title-less dialog in code: a vertical layout with the median_explain text at 16 sp and
 * an OK button that dismisses it. The padding is 20 dp converted with the display density, halved
 * at the bottom under the button.
 */
package com.NordeRen.bodyscale.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;

/**
 * 柱状图中线说明: explains the target line of the bar chart; closed only by its button.
 */
public class ChartMedianDialog extends Dialog {

	public ChartMedianDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The cast truncates, so 20 dp at density 2.625 becomes 52 px.
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad / 2);
		TextView text = new TextView(context);
		text.setTextSize(16);
		text.setText(R.string.median_explain);
		layout.addView(text);
		Button close = new Button(context);
		close.setText(android.R.string.ok);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(close);
		setContentView(layout);
	}
}
