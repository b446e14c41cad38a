/*
 * Confirms deleting a record and optionally asks why. onCreate inflates the layout, binds views,
 * registers this dialog as click handler, and with type 1 replaces the title and hides the three
 * reason rows. Tapping a reason row records 1, 2 or 3 in reason and shows only its marker. Confirm
 * passes reason to the listener and does not dismiss the dialog; cancel dismisses it without a
 * callback.
 */
package com.NordeRen.bodyscale.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;

public class DeleteOneDialog extends AlertDialog implements View.OnClickListener{

	private onStateListener mlisten;
	private TextView title;
	private View click1,click2,click3,selete1,selete2,selete3,enter,cancle;
	/**
	 * Stays 0 until a row is tapped, which is always the case when type is 1 because the rows are
	 * hidden.
	 */
	private int reason = 0; //默认0，未选择
	/**
	 * Any value other than 1, including the default 0 from the one-argument constructor, keeps the
	 * reason rows.
	 */
	private int type ;

	public DeleteOneDialog(Context context) {
		super(context);
	}
	
	public DeleteOneDialog(Context context,int type) {
		super(context);
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tips_delete);
		 initView();
		 actionView();
		 
		 // type = 1 时隐藏原因选项
		 if (type == 1 ) {
			type2();
		}
	}
	
	private void actionView(){
		click1.setOnClickListener(this);
		click2.setOnClickListener(this);
		click3.setOnClickListener(this);
		enter.setOnClickListener(this);
		cancle.setOnClickListener(this);
	}
	
	private void initView() {
		title = (TextView) this.findViewById(R.id.dialog_title);
		click1 = this.findViewById(R.id.dialog_click1);
		click2 = this.findViewById(R.id.dialog_click2);
		click3 = this.findViewById(R.id.dialog_click3);

		selete1 = this.findViewById(R.id.dialog_select1);
		selete2 = this.findViewById(R.id.dialog_select2);
		selete3 = this.findViewById(R.id.dialog_select3);

		enter = this.findViewById(R.id.dialog_enter);
		cancle = this.findViewById(R.id.dialog_cancel);
		
	}

	/**
	 * Hides the rows with GONE so they take no space; the title text is set in code.
	 */
	private void type2(){
		title.setText("数据删除就不能恢复的哦!!");
		click1.setVisibility(View.GONE);
		click2.setVisibility(View.GONE);
		click3.setVisibility(View.GONE);
	}
	
	/**
	 * 设置回调
	 * 
	 * @param on
	 */
	public void setOnstateListener(onStateListener on) {
		mlisten = on;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_click1:
			showSelect(v.getId());
			break;
		case R.id.dialog_click2:
			showSelect(v.getId());
			break;
		case R.id.dialog_click3:
			showSelect(v.getId());
			break;
		// With no listener set, confirm does nothing, and the dialog stays open in either case.
		case R.id.dialog_enter:
			if (mlisten!= null) {
				mlisten.enter(reason);
			}
			break;
		case R.id.dialog_cancel:
			this.dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Works only after onCreate, since the marker views are set in initView. Ids other than the
	 * three rows are ignored.
	 */
	public void showSelect(int id){
		switch (id) {
		case R.id.dialog_click1:
			reason = 1;
			selete1.setVisibility(View.VISIBLE);
			selete2.setVisibility(View.INVISIBLE);
			selete3.setVisibility(View.INVISIBLE);
			break;
		case R.id.dialog_click2:
			reason = 2;
			selete1.setVisibility(View.INVISIBLE);
			selete2.setVisibility(View.VISIBLE);
			selete3.setVisibility(View.INVISIBLE);
			break;
		case R.id.dialog_click3:
			reason = 3;
			selete1.setVisibility(View.INVISIBLE);
			selete2.setVisibility(View.INVISIBLE);
			selete3.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	public interface onStateListener {
		/**
		 * 选择回调
		 * @param reason 为选择原因 
		 */
		void enter(int reason);
	}
}
