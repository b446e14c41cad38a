/*
 * Loads the whole area list from the area.txt asset. It decodes the file as UTF-8 and splits each
 * line on commas into id, parent id and name nodes, kept in file order. A failure is only printed,
 * so the caller gets whatever was read before the error, possibly an empty list.
 */
package com.NordeRen.bodyscale.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets/area.txt 中的地区数据, 每行: id,parentId,name (省的 parentId 为空)
 */
public class ParserAddressData {

	private Context mContext;

	public ParserAddressData(Context context) {
		mContext = context;
	}

	public List<AreaChildNodeEntity> getArea() {
		List<AreaChildNodeEntity> area = new ArrayList<AreaChildNodeEntity>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("area.txt"),
					"UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The -1 limit keeps trailing empty fields, so "7,3," still yields three fields
				// with an empty name instead of two. Lines with fewer than three fields are
				// dropped.
				String[] fields = line.split(",", -1);
				if (fields.length < 3) {
					continue;
				}
				AreaChildNodeEntity node = new AreaChildNodeEntity();
				node.setId(fields[0]);
				node.setParentId(fields[1]);
				node.setName(fields[2]);
				area.add(node);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return area;
	}
}
