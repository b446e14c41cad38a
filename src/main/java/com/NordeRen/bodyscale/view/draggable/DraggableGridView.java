/*
 * Lays its children out as square cells in four columns and turns touches into either a tap or a
 * drag. A down on a tile schedules longPress. Moving past the touch slop first cancels it, and the
 * gesture then does nothing. If longPress fires, the tile is lifted and follows the finger; on
 * release it drops back, and if released over another tile the two swap places. A release with no
 * movement and no drag toggles the tile through DraggableImageView.change. Every child must be a
 * DraggableImageView, since getInfos and the tap path cast to it.
 */
package com.NordeRen.bodyscale.view.draggable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动排序的指标网格: a tap switches a tile on/off, a long press picks it up and dropping it on
 * another tile swaps the two.
 */
public class DraggableGridView extends ViewGroup {

	private static final int COLUMNS = 4;
	/**
	 * Where the current gesture started; drag offsets are measured from here.
	 */
	private float downX, downY;
	/**
	 * Tile under the down event, or -1 when the down missed every tile.
	 */
	private int downIndex = -1;
	private boolean moved;
	private boolean dragging;

	private Runnable longPress = new Runnable() {
		@Override
		public void run() {
			dragging = true;
			// Stops a scrolling parent from taking over the gesture once the tile is picked up.
			getParent().requestDisallowInterceptTouchEvent(true);
			View v = getChildAt(downIndex);
			v.setAlpha(0.7f);
			v.setScaleX(1.2f);
			v.setScaleY(1.2f);
		}
	};

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 当前顺序的指标列表 */
	public List<imageInfo> getInfos() {
		List<imageInfo> infos = new ArrayList<imageInfo>();
		for (int i = 0; i < getChildCount(); i++) {
			DraggableImageView v = (DraggableImageView) getChildAt(i);
			infos.add(new imageInfo(v.getName(), v.getIndex(), v.isState()));
		}
		return infos;
	}

	private int cellSize() {
		// Cells are squares of side width/4, so rows are as tall as columns are wide.
		return getMeasuredWidth() / COLUMNS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cell = width / COLUMNS;
		// Rows round up, so 9 children need 3 rows.
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, resolveSize(rows * cell, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = cellSize();
		for (int i = 0; i < getChildCount(); i++) {
			int x = (i % COLUMNS) * cell;
			int y = (i / COLUMNS) * cell;
			getChildAt(i).layout(x, y, x + cell, y + cell);
		}
	}

	private int indexAt(float x, float y) {
		int cell = cellSize();
		// Touches left of or above the grid, right of the last full column, or past the last child
		// return -1.
		if (cell <= 0 || x < 0 || y < 0 || x >= cell * COLUMNS) {
			return -1;
		}
		// With a 100 px cell, a touch at (250, 130) is row 1, column 2, index 6.
		int index = (int) (y / cell) * COLUMNS + (int) (x / cell);
		return index < getChildCount() ? index : -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downIndex = indexAt(downX, downY);
			moved = false;
			dragging = false;
			if (downIndex < 0) {
				// Returning false for a miss means no further events of this gesture arrive here.
				return false;
			}
			// If neither a large move nor a release comes within the long-press timeout, longPress
			// starts a drag.
			postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				View v = getChildAt(downIndex);
				v.setTranslationX(event.getX() - downX);
				v.setTranslationY(event.getY() - downY);
			} else if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				moved = true;
				removeCallbacks(longPress);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancelled first so a pending long press cannot start a drag after the finger has
			// lifted.
			removeCallbacks(longPress);
			if (dragging) {
				View v = getChildAt(downIndex);
				v.setTranslationX(0);
				v.setTranslationY(0);
				v.setAlpha(1f);
				v.setScaleX(1f);
				v.setScaleY(1f);
				int target = indexAt(event.getX(), event.getY());
				// Only a real ACTION_UP over a different tile swaps; a cancel just puts the tile
				// back.
				if (event.getAction() == MotionEvent.ACTION_UP && target >= 0 && target != downIndex) {
					swap(downIndex, target);
				}
				dragging = false;
			} else if (!moved && event.getAction() == MotionEvent.ACTION_UP) {
				((DraggableImageView) getChildAt(downIndex)).change();
			}
			return true;
		}
		return true;
	}

	/**
	 * The higher index is removed first so the lower index still points to its view. Inserting
	 * highView at low then shifts everything after it up by one, so adding lowView at high
	 * exchanges the two. Swapping 1 and 3 in [A,B,C,D] gives [A,D,C,B].
	 */
	private void swap(int from, int to) {
		int low = Math.min(from, to);
		int high = Math.max(from, to);
		View lowView = getChildAt(low);
		View highView = getChildAt(high);
		removeViewAt(high);
		removeViewAt(low);
		addView(highView, low);
		addView(lowView, high);
	}
}
