/*
 * Shows a dialog with three linked single-choice groups (an image row, a difficulty row and a
 * duration row) and reports the chosen codes when confirmed. Constructor arguments seed the three
 * integer codes, onCreate inflates the layout and highlights the matching view in each group, and
 * each click moves the highlight and rewrites one code. The confirm button passes all three codes
 * to the registered onStateListener and closes the dialog; cancel closes it without calling the
 * listener.
 */
package com.NordeRen.bodyscale.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.MainSharedPreferences;

public class ChronoLineDialog extends AlertDialog implements android.view.View.OnClickListener{
	private ImageView img;
	private View enter , cancel;
	private ImageView img2;
	private ImageView img3;
	private TextView difficultyE , difficultyM , difficultyH, min30 , min60 ,min90;
	private onStateListener mlisten;
	/**
	 * Image-row code: 3, 2 or 1 for the first, second or third image; 0 until seeded or clicked.
	 */
	private int state = 0;
	/**
	 * Difficulty code: 1 easy, 2 moderate, 3 hard; 0 until seeded or clicked.
	 */
	private int hard = 0;
	private int amount = 0;//默认是30分钟
	public ChronoLineDialog(Context context) {
		super(context);
	}
	/**
	 * Seeds the three codes so the dialog reopens on an earlier choice; they are only read once
	 * onCreate runs.
	 */
	public ChronoLineDialog(Context context ,int type , int SportMode , int SportLong){
		super(context);
		 this.state=type;
		 this.hard=SportMode;
		 this.amount=SportLong;
	}


	public ChronoLineDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById searches this content; the
		// order matters as actionView dereferences every view that initView looks up.
		setContentView(R.layout.view_tips_line);
		initView();
		actionView();
	}


	/**
	 * Registers this dialog as the click handler for all eleven views, then reflects the seeded
	 * codes as selection state.
	 */
	private void actionView() {
		img.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		enter.setOnClickListener(this);
		cancel.setOnClickListener(this);
		difficultyE.setOnClickListener(this);
		difficultyM.setOnClickListener(this);
		difficultyH.setOnClickListener(this);
		min30.setOnClickListener(this);
		min60.setOnClickListener(this);
		min90.setOnClickListener(this);
		// Any state other than 3 or 1, including the default 0, highlights the middle image,
		// although a click on it stores 2.
		if(state==3){
			img.setSelected(true);
			img2.setSelected(false);
			img3.setSelected(false);
		}else if(state ==1){
			img.setSelected(false);
			img2.setSelected(false);
			img3.setSelected(true);
		}else {
			img.setSelected(false);
			img2.setSelected(true);
			img3.setSelected(false);
		}
		// As with the images, any hard value other than 3 or 1, including 0, highlights the
		// moderate option.
		if(hard==3){
		difficultyE.setSelected(false);
		difficultyM.setSelected(false);
		difficultyH.setSelected(true);
		}else if(hard==1){
			difficultyE.setSelected(true);
			difficultyM.setSelected(false);
			difficultyH.setSelected(false);
		}else {
			difficultyE.setSelected(false);
			difficultyM.setSelected(true);
			difficultyH.setSelected(false);
		}
		// Any amount other than 2 or 3, including the default 0, highlights the 30-minute option,
		// while a click on that option stores 1; a never-touched dialog therefore reports 0.
		if(amount==3){
			min30.setSelected(false);
			min60.setSelected(false);
			min90.setSelected(true);
		}else if (amount==2){
			min30.setSelected(false);
			min60.setSelected(true);
			min90.setSelected(false);
		}else {
			min30.setSelected(true);
			min60.setSelected(false);
			min90.setSelected(false);
		}
		// A stored "sex" value of "0" swaps in the alternate image set and option backgrounds; any
		// other value, or none (read as ""), keeps the layout's defaults.
		if(MainSharedPreferences.getString(getContext(), "sex","").equals("0")){
			img.setImageResource(R.drawable.nv_miaotiao);
			img2.setImageResource(R.drawable.nv_yunchen);
			img3.setImageResource(R.drawable.nv_jianmei);
			difficultyE.setBackgroundResource(R.drawable.choose_yy);
			difficultyM.setBackgroundResource(R.drawable.choose_yy);
			difficultyH.setBackgroundResource(R.drawable.choose_yy);
			min30.setBackgroundResource(R.drawable.choose_yy);
			min60.setBackgroundResource(R.drawable.choose_yy);
			min90.setBackgroundResource(R.drawable.choose_yy);
		}
	}

	private void initView() {
		img = (ImageView) findViewById(R.id.imageView1);
		img2 = (ImageView) findViewById(R.id.imageView2);
		img3 = (ImageView) findViewById(R.id.imageView3);
		enter =  findViewById(R.id.dialog_enter);
		cancel = findViewById(R.id.dialog_cancel);
		difficultyE = (TextView) findViewById(R.id.choose_easy);
		difficultyM = (TextView) findViewById(R.id.choose_moderate);
		difficultyH = (TextView) findViewById(R.id.choose_hard);
		min30 = (TextView) findViewById(R.id.min30);
		min60 = (TextView) findViewById(R.id.min60);
		min90 = (TextView) findViewById(R.id.min90);
	}


	/**
	 * May be set before or after show(); without a listener, confirm only dismisses.
	 */
	public void setOnstateListener(onStateListener on){
		mlisten = on;
	}
	@Override
	public void onClick(View v) {
		// Each group keeps exactly one selected view by setting the clicked one and clearing its
		// two siblings before storing its code.
		int id = v.getId();
		switch (id) {
		case R.id.imageView1:
			img.setSelected(true);
			img2.setSelected(false);
			img3.setSelected(false);
			state = 3;
			break;
		case R.id.imageView2:
			img.setSelected(false);
			img2.setSelected(true);
			img3.setSelected(false);
			state = 2;
			break;
		case R.id.imageView3:
			img.setSelected(false);
			img2.setSelected(false);
			img3.setSelected(true);
			state = 1;
			break;
		case R.id.dialog_enter:
			if (mlisten != null) {
				// Passes the current codes, which are the seeded values for any group the user
				// never clicked.
				mlisten.enter(state,hard,amount);
			}
			dismiss();
			break;
		case R.id.dialog_cancel:
			dismiss();
			break;
		case R.id.choose_easy:
			difficultyE.setSelected(true);
			difficultyM.setSelected(false);
			difficultyH.setSelected(false);
			hard=1;
			break;
		case R.id.choose_moderate:
			difficultyE.setSelected(false);
			difficultyM.setSelected(true);
			difficultyH.setSelected(false);
			hard=2;
			break;
		case R.id.choose_hard:
			difficultyE.setSelected(false);
			difficultyM.setSelected(false);
			difficultyH.setSelected(true);
			hard=3;
			break;
		case R.id.min30:
			min30.setSelected(true);
			min60.setSelected(false);
			min90.setSelected(false);
			amount=1;
			break;
		case R.id.min60:
			min30.setSelected(false);
			min60.setSelected(true);
			min90.setSelected(false);
			amount=2;
			break;
		case R.id.min90:
			min30.setSelected(false);
			min60.setSelected(false);
			min90.setSelected(true);
			amount=3;
			break;
		}
	}

	/**
	 * Callback receiving the image, difficulty and duration codes, in that order.
	 */
	public interface onStateListener {
		public void enter(int type,int hard,int amount);
	}

}
