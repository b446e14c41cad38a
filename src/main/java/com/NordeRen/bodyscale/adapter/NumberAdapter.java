/*
 * Shows a list of integers as generated text images, one new ImageView per number. The position
 * held in select is drawn at text_size_25 with a reflection added by BitmapUtil, and the others
 * are drawn flat at text_size_18. Callers move the highlight through notifyDataSetChanged(int),
 * which stores the new position and then triggers a redraw.
 */
package com.NordeRen.bodyscale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.BitmapUtil;

import java.util.List;

/**
 * 数字适配器
 * 
 */
public class NumberAdapter extends BaseAdapter {

	private Context mContext;
	private List<Integer> mNumbers;
	/**
	 * Starts at 0, so the first number is highlighted until a caller changes it.
	 */
	private int select = 0;

	public NumberAdapter(Context context, List<Integer> numbers) {
		this.mContext = context;
		this.mNumbers = numbers;
	}

	@Override
	public int getCount() {
		return mNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		return mNumbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置选中项，刷新显示。
	 * 
	 * @param albumId
	 */
	public void notifyDataSetChanged(int albumId) {
		// The stored value must be set before the super call so that the views rebuilt by the
		// refresh compare against the new selection.
		this.select = albumId;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call creates a new ImageView and renders a fresh
		// bitmap.
		ImageView imageView = new ImageView(mContext);
		if (select == position) {
			int pro = mNumbers.get(position);
			imageView
					.setImageBitmap(BitmapUtil.createReflectedImage(BitmapUtil
							.createTxtImage(
									pro+"",
									mContext.getResources()
											.getDimensionPixelSize(
													R.dimen.text_size_25))));
		} else {
			int pro = mNumbers.get(position);
			imageView.setImageBitmap(BitmapUtil.createTxtImage(pro + "",
					mContext.getResources().getDimensionPixelSize(
							R.dimen.text_size_18)));
		}

		return imageView;
	}

}
