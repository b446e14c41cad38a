/*
 * Shows a non-cancelable prompt with three buttons: save, don't save and switch user. Each button
 * calls the matching OnHintDialog method and then dismisses the dialog. The listener is called
 * without a null check, so the constructor must receive a non-null one.
 */
package com.NordeRen.bodyscale.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.NordeRen.bodyscale.R;

public class DataAnomaliesDialog extends AlertDialog {

	private OnHintDialog onHintDialog;

	public DataAnomaliesDialog(Context context, OnHintDialog onHintDialog) {
		super(context);
		this.onHintDialog = onHintDialog;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_data_anomalies);
		// Back and outside taps are ignored, so one of the three buttons is the only way out.
		this.setCancelable(false);
		findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onHintDialog.onSave();
				DataAnomaliesDialog.this.dismiss();
			}
		});
		findViewById(R.id.tv_no_save).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onHintDialog.onNotSave();
				DataAnomaliesDialog.this.dismiss();
			}
		});
		
		findViewById(R.id.tv_switch_user).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onHintDialog.onSwitchUser();
				DataAnomaliesDialog.this.dismiss();
			}
		});

	}

	public interface OnHintDialog {
		void onSave();
		void onNotSave();
		void onSwitchUser();
	}
}
