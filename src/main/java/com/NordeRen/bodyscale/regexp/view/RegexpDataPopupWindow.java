/*
 * Shows a bottom-anchored popup with a single wheel picker over a string array. Either constructor
 * copies the items, inflates the layout and wires cancel, confirm and wheel-change events to the
 * caller's OnPopupWindowButtonListener. Cancel and confirm dismiss the window before notifying the
 * listener. The listener receives the popup's root view, so the caller can read views inside it.
 * Wheel moves are forwarded with the old and new item indexes. Nothing is shown until
 * showAtLocation is called.
 */
package com.NordeRen.bodyscale.regexp.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.regexp.widget.ArrayWheelAdapter;
import com.NordeRen.bodyscale.regexp.widget.OnWheelChangedListener;
import com.NordeRen.bodyscale.regexp.widget.WheelAdapter;
import com.NordeRen.bodyscale.regexp.widget.WheelView;

import java.util.List;

/**
 * 时间选择
 */
public class RegexpDataPopupWindow {
	private LayoutInflater inflater = null;
	private WheelView wheelView;
	private PopupWindow popupWindow;
	private View popupWindowView;
	/**
	 * Array order is wheel order, so the indexes passed to onChanged point into this array.
	 */
	private String[] items;
	private OnPopupWindowButtonListener onPopupWindowButtonListener;
	private WheelAdapter adapter;

	public RegexpDataPopupWindow(Context context, String[] items,
			final OnPopupWindowButtonListener onPopupWindowButtonListener) {
		this.items = items;
		this.onPopupWindowButtonListener = onPopupWindowButtonListener;
		this.inflater = LayoutInflater.from(context);
		init();
	}

	/**
	 * Copies the list into an array. An empty list gives a wheel with no entries.
	 */
	public RegexpDataPopupWindow(Context context, List<String> items,
			final OnPopupWindowButtonListener onPopupWindowButtonListener) {
		this.items = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			this.items[i] = items.get(i);
		}
		this.onPopupWindowButtonListener = onPopupWindowButtonListener;
		this.inflater = LayoutInflater.from(context);
		init();
	}

	private void init() {
		this.popupWindowView = inflater.inflate(R.layout.regexp_data_popup,
				null);
		// Fills the parent's width and wraps the content's height. The last argument makes the
		// window focusable.
		this.popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindowView.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						cancel();
					}
				});
		popupWindowView.findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirm();
					}
				});
		wheelView = (WheelView) popupWindowView.findViewById(R.id.wv_type_list);
		adapter = new ArrayWheelAdapter<String>(this.items);
		wheelView.setAdapter(adapter);
		// Five rows of the wheel are visible at once.
		wheelView.setVisibleItems(5);
		wheelView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				onPopupWindowButtonListener.onChanged(wheelView,
						popupWindowView, oldValue, newValue);
			}
		});
	}

	/**
	 * 取消
	 * 
	 */
	private void cancel() {
		// The window is closed before the listener runs, so the listener sees it already
		// dismissed.
		popupWindow.dismiss();
		onPopupWindowButtonListener.onCancelClick(popupWindowView);
	}

	/**
	 * 确定
	 * 
	 */
	private void confirm() {
		popupWindow.dismiss();
		onPopupWindowButtonListener.onConfirmClick(popupWindowView);
	}
	
	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showAtLocation(View parent) {
		popupWindow.setAnimationStyle(R.style.regexp_popwindow_anim_style);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public interface OnPopupWindowButtonListener {

		void onCancelClick(View v);

		void onConfirmClick(View v);

		void onChanged(WheelView wheel, View v, int oldValue, int newValue);
	}

}
