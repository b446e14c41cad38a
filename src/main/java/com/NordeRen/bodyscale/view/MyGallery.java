/*
 * A Gallery that moves one item per fling by sending it a D-pad key. Whether it takes horizontal
 * drags away from its children depends on static paging counters read from HistoryDataActivity,
 * and selectType 1, 2 or 3 chooses which pair of counters applies. The touch fields are shared
 * between methods: ACTION_DOWN records the start point, ACTION_MOVE records the end X, and onFling
 * and onScroll read both. Every ACTION_UP reported to dispatchTouchEvent notifies
 * HistoryDataActivity.GalleryTouchChange before normal dispatch.
 */
package com.NordeRen.bodyscale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

import com.NordeRen.bodyscale.HistoryDataActivity;

/**
 * 自定义的可以监听左右切图的View
 */
public class MyGallery extends Gallery {

	private float mLastMotionX;
	private float mLastMotionY;
	private float mEndMotionX;
	private int mTouchSlop;

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyGallery(Context context) {
		super(context);
		init();
	}

	private void init() {
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		mTouchSlop = configuration.getScaledScrollBarSize();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int kEvent;
		// Direction comes from the recorded start and end X, not from velocityX. For example, down
		// at 300 and end at 500 gives end greater than start, which sends DPAD_LEFT. Equal values
		// send DPAD_RIGHT.
		if (isScrollingLeft()) {
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(kEvent, null);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		e2.setLocation(mEndMotionX, 0);
		// e3 is the same event object as e2
		MotionEvent e3 = e2;
		e3.setLocation(mLastMotionX, 0);
		// distanceX is replaced by the total drag from the down point, for example 400 minus 250
		// gives 150. When a blocked move has pinned mEndMotionX to mLastMotionX, this is 0.
		return super.onScroll(e3, e2, mLastMotionX - mEndMotionX, distanceY);
	}

	private boolean isScrollingLeft() {
		return mEndMotionX > mLastMotionX;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 如果向左滑动到不能滑动时，存储移动的距离。
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				mLastMotionY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				boolean xMoved = false;
				// A leftward drag (x below the down X) is blocked when the matching LeftMove
				// counter is 0, and a rightward drag is blocked when the matching Position counter
				// is 0. A blocked drag pins the end X to the start X, so onScroll and onFling see
				// no displacement.
				if (HistoryDataActivity.selectType.intValue() == 1) {
					if (HistoryDataActivity.weekLeftMove == 0 && x < mLastMotionX) {
						mEndMotionX = mLastMotionX;
						xMoved = false;
					} else if (HistoryDataActivity.weekPosition == 0 && x > mLastMotionX) {
						mEndMotionX = mLastMotionX;
						xMoved = false;
					} else {
						mEndMotionX = x;
						int deltaX = (int) (mLastMotionX - x);
						int deltaY = (int) (mLastMotionY - y);
						// The deltas are truncated to int, so the first test needs at least 1
						// pixel. deltaY / deltaX is integer division, so the second test holds
						// only when |deltaY| < |deltaX|. For example, deltaX 30 and deltaY 20 give
						// 0 and the drag is intercepted, while deltaY 40 gives 1 and it is not.
						xMoved = Math.abs(deltaX) > 0.1 && Math.abs(deltaY / deltaX) < 0.1;
					}
				} else if (HistoryDataActivity.selectType.intValue() == 2) {
					if (HistoryDataActivity.monthLeftMove == 0 && x < mLastMotionX) {
						mEndMotionX = mLastMotionX;
						xMoved = false;
					} else if (HistoryDataActivity.monthPosition == 0 && x > mLastMotionX) {
						mEndMotionX = mLastMotionX;
						xMoved = false;
					} else {
						mEndMotionX = x;
						int deltaX = (int) (mLastMotionX - x);
						int deltaY = (int) (mLastMotionY - y);
						xMoved = Math.abs(deltaX) > 0.1 && Math.abs(deltaY / deltaX) < 0.1;
					}
				} else if (HistoryDataActivity.selectType.intValue() == 3) {
					if (HistoryDataActivity.yearLeftMove == 0 && x < mLastMotionX) {
						mEndMotionX = mLastMotionX;
						xMoved = false;
					} else if (HistoryDataActivity.yearPosition == 0 && x > mLastMotionX) {
						mEndMotionX = mLastMotionX;
						xMoved = false;
					} else {
						mEndMotionX = x;
						int deltaX = (int) (mLastMotionX - x);
						int deltaY = (int) (mLastMotionY - y);
						xMoved = Math.abs(deltaX) > 0.1 && Math.abs(deltaY / deltaX) < 0.1;
					}
				}
				// Returning true hands the rest of the gesture to this gallery instead of its
				// child views.
				if (xMoved) {
					// 当gallery移动到某一位置时，可以左移时重新拦截事件。
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {

			case MotionEvent.ACTION_UP:

				// This runs for every ACTION_UP, whether or not the gallery intercepted the
				// gesture, and always before super dispatches the event.
				HistoryDataActivity.GalleryTouchChange();
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

}
