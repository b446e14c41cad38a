/*
 * Keeps a static list of the activities of one flow so they can all be finished together. Entries
 * are set to null rather than removed, so indexes handed out earlier stay valid.
 */
package com.NordeRen.bodyscale.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存注册/登录流程的页面, 流程结束时一起关闭
 */
public class SaveAndDestoryPageUtil {

	private static List<Activity> pages = new ArrayList<Activity>();

	/**
	 * 保存页面
	 * @return 页面的序号, 给remove用
	 */
	public static int setPageActivity(Activity activity) {
		pages.add(activity);
		// The returned index is the slot just added. It stays valid until deletePageActivity
		// clears the list.
		return pages.size() - 1;
	}

	/**
	 * 从保存的页面中去掉一个页面 (不关闭它); 其它页面的序号不变
	 */
	public static void remove(int index) {
		if (index >= 0 && index < pages.size()) {
			// Out-of-range indexes are ignored.
			pages.set(index, null);
		}
	}

	/**
	 * 关闭保存的页面
	 */
	public static void deletePageActivity() {
		for (Activity activity : pages) {
			if (activity != null) {
				activity.finish();
			}
		}
		pages.clear();
	}
}
