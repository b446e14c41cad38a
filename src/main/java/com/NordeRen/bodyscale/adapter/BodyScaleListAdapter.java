/*
 * Feeds a list of found scales, one row per BluetoothDevice showing its name and MAC, with a tick
 * on the row chosen through setIndex. addDevice ignores a device already in the list, and clear
 * empties the list and drops the selection. Each change calls notifyDataSetChanged so the list
 * redraws. Text colour, background and icon follow GlobalMethod.isBlueSkin.
 */
package com.NordeRen.bodyscale.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.GlobalMethod;

import java.util.ArrayList;

/**
 * 扫描到的秤列表: one row per BluetoothDevice; the row at index carries the tick.
 */
public class BodyScaleListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Insertion order is row order, and mIndex is a position in this list.
	 */
	private ArrayList<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
	/** 选中行, -1 表示没有 */
	private int mIndex = -1;

	public BodyScaleListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void addDevice(BluetoothDevice device) {
		// contains relies on BluetoothDevice.equals, so a device reported again by a scan adds no
		// second row.
		if (!mDevices.contains(device)) {
			mDevices.add(device);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		mDevices.clear();
		// The selection is dropped with the rows, because an old index would point at a different
		// device after new adds.
		mIndex = -1;
		notifyDataSetChanged();
	}

	/**
	 * There is no bounds check; an index outside the list simply shows no tick.
	 */
	public void setIndex(int index) {
		mIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDevices.size();
	}

	@Override
	public Object getItem(int position) {
		return mDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and then reused, so every field below is set again; a
			// recycled row still holds the previous device's values.
			convertView = mInflater.inflate(R.layout.regexp_select_body_scale_item, null);
		}
		BluetoothDevice device = mDevices.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
		LinearLayout bg = (LinearLayout) convertView.findViewById(R.id.ll_item_bg);
		name.setText(device.getName());
		((TextView) convertView.findViewById(R.id.tv_mac)).setText(device.getAddress());
		// INVISIBLE rather than GONE keeps the row's layout the same with or without the tick.
		convertView.findViewById(R.id.iv_gou).setVisibility(position == mIndex ? View.VISIBLE : View.INVISIBLE);
		if (!GlobalMethod.isBlueSkin()) {
			name.setTextColor(mContext.getResources().getColor(R.color.blue_0087));
			bg.setBackgroundResource(R.drawable.item_backgroud);
			image.setImageResource(R.drawable.cheng);
		} else {
			name.setTextColor(Color.WHITE);
			bg.setBackgroundResource(R.drawable.item_backgroud_blue);
			image.setImageResource(R.drawable.cheng_blue);
		}
		return convertView;
	}
}
