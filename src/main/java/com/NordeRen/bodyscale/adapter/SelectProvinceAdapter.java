/*
 * Shows a list of areas, building each row in code rather than from a layout: a visible name and a
 * hidden view holding the node id. Rows are reused, and both views are found again by their ids on
 * every call, so the clicked row can be read back for its id.
 */
package com.NordeRen.bodyscale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.AreaChildNodeEntity;

import java.util.List;

/**
 * 省份列表: each row shows the name (tv_provice_name) and keeps the node id in a hidden
 * tv_parent_id, which SelectProvinceActivity reads back from the clicked row.
 */
public class SelectProvinceAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The list is kept by reference, so changes to it appear once the list redraws.
	 */
	private List<AreaChildNodeEntity> mData;

	public SelectProvinceAdapter(Context context, List<AreaChildNodeEntity> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 15 dp is converted to pixels: a density of 2.0 gives 30 px on each side.
			int pad = (int) (15 * mContext.getResources().getDisplayMetrics().density);
			LinearLayout row = new LinearLayout(mContext);
			row.setPadding(pad, pad, pad, pad);
			TextView name = new TextView(mContext);
			// The ids let a reused row, and any reader of the clicked row, find both views.
			name.setId(R.id.tv_provice_name);
			name.setTextSize(16);
			row.addView(name);
			TextView id = new TextView(mContext);
			id.setId(R.id.tv_parent_id);
			id.setVisibility(View.GONE);
			row.addView(id);
			convertView = row;
		}
		AreaChildNodeEntity area = mData.get(position);
		((TextView) convertView.findViewById(R.id.tv_provice_name)).setText(area.getName());
		((TextView) convertView.findViewById(R.id.tv_parent_id)).setText(area.getId());
		return convertView;
	}
}
