/*
 * Holds one menu entry's name, position and on/off state, and shows one of two bitmaps to match.
 * setDefaultBitmap stores both images, and setState or change swap the shown one.
 */
package com.NordeRen.bodyscale.view.draggable;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 历史数据菜单的一项: shows the selected bitmap while its state is true, else the normal one.
 */
public class DraggableImageView extends ImageView {

	private String name;
	private int index;
	/**
	 * Picks which bitmap shows. The inflation constructor leaves it false, so such views show
	 * normal.
	 */
	private boolean state;
	private Bitmap normal;
	private Bitmap selected;

	public DraggableImageView(Context context, String name, int index, boolean state) {
		super(context);
		this.name = name;
		this.index = index;
		this.state = state;
	}

	/**
	 * Sets no name, index or state, so name stays null, index 0 and state false.
	 */
	public DraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultBitmap(Bitmap normal, Bitmap selected) {
		this.normal = normal;
		this.selected = selected;
		// Applies the current state at once, so a view built active appears selected without
		// calling setState.
		setImageBitmap(state ? selected : normal);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
		setImageBitmap(state ? selected : normal);
	}

	/** 切换激活状态 */
	public void change() {
		// Goes through setState so the image follows the flipped flag.
		setState(!state);
	}
}
