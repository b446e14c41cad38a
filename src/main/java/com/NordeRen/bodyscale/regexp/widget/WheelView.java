/*
 * Draws the items around currentItem and moves them by a pixel offset while they are dragged or
 * flung, then snaps to the nearest item when movement stops. Touch goes through a GestureDetector
 * into doScroll. Flings and snaps drive a Scroller, and computeScroll feeds its positions into
 * doScroll each frame. doScroll turns each whole item height of offset into an item change through
 * changeItem, which clamps the index and notifies listeners only on a real change.
 */
package com.NordeRen.bodyscale.regexp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件 (android-wheel style): draws the visible items with the current one centred and
 * highlighted, scrolls and flings by touch, and reports every change of the current item.
 */
public class WheelView extends View {

	/** Item text size in dp */
	public int TEXT_SIZE = 16;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private String label;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** 当前偏移(px), 正值表示内容向下移动 */
	private int scrollingOffset = 0;
	/**
	 * Last Scroller Y already applied; it is reset to 0 before each fling or snap because both
	 * start the Scroller at 0.
	 */
	private int lastScrollY;
	private boolean scrolling;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops any running fling; returning true is needed for the detector to
				// report the scroll and fling that follow.
				scroller.forceFinished(true);
				scrolling = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous Y minus the current Y, so it is negated: dragging down
				// gives a positive delta and moves the items down.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The Y limits are wide, so stopping at the first or last item is left to
				// doScroll's clamping.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				scrolling = true;
				invalidate();
				return true;
			}
		});
		itemPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFF6DC1E8);
		linePaint.setStrokeWidth(2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// 数据变少时(如换月份)保持当前项在范围内
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		scrollingOffset = 0;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void changeItem(int index) {
		int count = adapter.getItemsCount();
		index = Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	private int textSize() {
		return (int) (TEXT_SIZE * getResources().getDisplayMetrics().density);
	}

	private int itemHeight() {
		return textSize() * 2;
	}

	/** 按像素滚动, 跨过半个条目以上时切换当前项 */
	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int h = itemHeight();
		scrollingOffset += delta;
		// Number of whole item heights in the offset; integer division truncates toward zero, so
		// with h 64, 100 gives 1 and -100 gives -1.
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		int n = adapter.getItemsCount();
		// At an end the move is cut to what is possible. Example: currentItem 0 and count 1 give
		// pos -1, so count becomes 0 and the kept offset is zeroed below.
		if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= n) {
			count = currentItem - n + 1;
			pos = n - 1;
		}
		// Saved because a listener run by changeItem may call setCurrentItem or setAdapter, which
		// reset scrollingOffset.
		int offset = scrollingOffset;
		changeItem(pos);
		// Example: h 64, currentItem 3, offset 100: pos is 2 and the offset left over is 36.
		scrollingOffset = offset - count * h;
		if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == n - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	/** 滚动停止后对齐到最近的条目 */
	private void justify() {
		int h = itemHeight();
		// With h 64 the threshold is 32. An offset of 40 animates by 24 to 64, which doScroll
		// turns into the previous item; an offset of 20 animates back by -20 to 0.
		int target = scrollingOffset > h / 2 ? h : (scrollingOffset < -h / 2 ? -h : 0);
		if (target != scrollingOffset) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, target - scrollingOffset, 200);
			scrolling = true;
			invalidate();
		} else if (scrollingOffset != 0) {
			doScroll(0);
		}
	}

	@Override
	public void computeScroll() {
		if (!scrolling) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
		}
		if (scroller.isFinished()) {
			scrolling = false;
			justify();
		} else {
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		getParent().requestDisallowInterceptTouchEvent(true);
		// When the finger lifts without a fling the detector returns false, so the wheel snaps
		// here; after a fling, computeScroll snaps when it ends.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && !scrolling) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemPaint.setTextSize(textSize());
		int maxLength = adapter == null ? 2 : adapter.getMaximumLength();
		int width = (int) (itemPaint.measureText("0") * (maxLength + 2)
				+ (label == null ? 0 : itemPaint.measureText(label) * 1.5f));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int h = itemHeight();
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		int n = adapter.getItemsCount();
		// One item beyond the visible ones on each side, so items sliding in are drawn: 5 visible
		// gives i from -3 to 3.
		int half = visibleItems / 2 + 1;
		itemPaint.setTextSize(textSize());
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= n) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * h + scrollingOffset;
			// Fades with distance. With h 64 and half 3, an item one row away gets 255 times (1 -
			// 64/224), about 182, and never less than 0.15 of full.
			float distance = Math.abs(y - centerY) / (h * (half + 0.5f));
			boolean current = Math.abs(y - centerY) < h / 2;
			itemPaint.setColor(current ? Color.BLACK : Color.GRAY);
			itemPaint.setAlpha((int) (255 * Math.max(0.15f, 1 - distance)));
			itemPaint.setFakeBoldText(current);
			canvas.drawText(text, centerX, y + baseline, itemPaint);
		}
		canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
		canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
		if (label != null) {
			// itemPaint is shared with the item loop, so colour, bold, size and alignment are
			// reset here and CENTER is restored afterwards.
			itemPaint.setAlpha(255);
			itemPaint.setColor(Color.BLACK);
			itemPaint.setFakeBoldText(false);
			itemPaint.setTextSize(textSize() * 0.8f);
			float textWidth = adapter.getMaximumLength() * itemPaint.measureText("0");
			itemPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, centerX + textWidth * 0.7f, centerY + baseline, itemPaint);
			itemPaint.setTextAlign(Paint.Align.CENTER);
		}
	}
}
