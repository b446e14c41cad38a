/*
 * A serializable record of one menu entry: name, position and active flag, set in the constructor
 * and only read after that.
 */
package com.NordeRen.bodyscale.view.draggable;

import java.io.Serializable;

/**
 * 历史数据菜单的一项: 指标名, 菜单位置序号, 是否激活 (列表会写到文件里)
 */
public class imageInfo implements Serializable {

	/**
	 * Kept fixed so that stored lists still read back while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	// 指标名, 也是图片名
	private String name;
	// 菜单位置序号
	private int index;
	// 是否激活
	private boolean state;

	public imageInfo(String name, int index, boolean state) {
		this.name = name;
		this.index = index;
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	public boolean isState() {
		return state;
	}
}
