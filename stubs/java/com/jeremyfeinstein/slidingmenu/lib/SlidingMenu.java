// Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (the SlidingMenu library, modified;
// no registry serves it): a small working view with a left menu, a right (secondary) menu and the
// content above them. Opening a menu moves the content aside (no slide animation); a tap on the
// content closes it; with TOUCHMODE_FULLSCREEN a sideways swipe on the content opens a menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 左右侧滑菜单（stand-in）
 */
public class SlidingMenu extends ViewGroup {

	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenedListener {
		void onOpened();
	}

	private static final int SHOW_CONTENT = 0;
	private static final int SHOW_MENU = 1;
	private static final int SHOW_SECONDARY = 2;

	private final FrameLayout mMenu;
	private final FrameLayout mSecondaryMenu;
	private final FrameLayout mContent;
	private int mShowing = SHOW_CONTENT;

	private int mBehindOffset;
	private int mRightOffset;
	private int mShadowWidth;
	private Drawable mShadow;
	private Drawable mSecondaryShadow;
	private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
	private OnOpenedListener mOpenedListener;

	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mCloseOnUp;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMenu = new FrameLayout(context);
		mSecondaryMenu = new FrameLayout(context);
		mContent = new FrameLayout(context);
		// 内容在最上层
		addView(mMenu);
		addView(mSecondaryMenu);
		addView(mContent);
		showContent();
	}

	/** 内容布局 */
	public void setContent(int res) {
		mContent.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, mContent, true);
	}

	/** 左菜单布局 */
	public void setMenu(int res) {
		mMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, mMenu, true);
	}

	/** 右菜单布局 */
	public void setSecondaryMenu(int res) {
		mSecondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, mSecondaryMenu, true);
	}

	/**
	 * Does nothing: both menus are always there (LEFT_RIGHT, the only mode the app uses).
	 */
	public void setMode(int mode) {
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowWidth(int pixels) {
		mShadowWidth = pixels;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadow = getResources().getDrawable(resId);
		invalidate();
	}

	/** 左菜单打开时内容露出的宽度 */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** 右菜单打开时内容露出的宽度 */
	public void setRightMenuOffsetRes(int resId) {
		mRightOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/**
	 * Does nothing: the menus open without a slide, so there is nothing to fade.
	 */
	public void setFadeDegree(float degree) {
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public boolean isMenuShowing() {
		return mShowing != SHOW_CONTENT;
	}

	public boolean isSecondaryMenuShowing() {
		return mShowing == SHOW_SECONDARY;
	}

	public void showContent() {
		show(SHOW_CONTENT);
	}

	public void showMenu() {
		show(SHOW_MENU);
	}

	public void showSecondaryMenu() {
		show(SHOW_SECONDARY);
	}

	private void show(int showing) {
		mShowing = showing;
		mMenu.setVisibility(showing == SHOW_MENU ? View.VISIBLE : View.INVISIBLE);
		mSecondaryMenu.setVisibility(showing == SHOW_SECONDARY ? View.VISIBLE : View.INVISIBLE);
		placeContent();
		if (showing != SHOW_CONTENT && mOpenedListener != null) {
			mOpenedListener.onOpened();
		}
	}

	/** 按当前状态把内容移到一边 */
	private void placeContent() {
		int width = getWidth();
		if (mShowing == SHOW_MENU) {
			mContent.setTranslationX(width - mBehindOffset);
		} else if (mShowing == SHOW_SECONDARY) {
			mContent.setTranslationX(-(width - mRightOffset));
		} else {
			mContent.setTranslationX(0);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
		mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), h);
		mSecondaryMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mRightOffset), MeasureSpec.EXACTLY), h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		mContent.layout(0, 0, width, height);
		mMenu.layout(0, 0, mMenu.getMeasuredWidth(), height);
		mSecondaryMenu.layout(width - mSecondaryMenu.getMeasuredWidth(), 0, width, height);
		placeContent();
	}

	/** 在内容边缘画阴影 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int edge = (int) mContent.getTranslationX();
		if (mShowing == SHOW_MENU && mShadow != null) {
			mShadow.setBounds(edge - mShadowWidth, 0, edge, getHeight());
			mShadow.draw(canvas);
		} else if (mShowing == SHOW_SECONDARY && mSecondaryShadow != null) {
			edge += getWidth();
			mSecondaryShadow.setBounds(edge, 0, edge + mShadowWidth, getHeight());
			mSecondaryShadow.draw(canvas);
		}
	}

	/**
	 * 菜单打开时，点在内容上就关闭；内容显示时，全屏模式下横向滑动打开菜单
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mCloseOnUp = isMenuShowing() && onContent(mDownX);
			return mCloseOnUp;
		case MotionEvent.ACTION_MOVE:
			return canSwipeOpen(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return mCloseOnUp || (!isMenuShowing() && mTouchModeAbove == TOUCHMODE_FULLSCREEN);
		case MotionEvent.ACTION_MOVE:
			// Past the threshold the menu opens fully at once; the library's menu follows the
			// finger during the drag and settles open or closed on release.
			if (canSwipeOpen(ev)) {
				if (ev.getX() > mDownX) {
					showMenu();
				} else {
					showSecondaryMenu();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mCloseOnUp && onContent(ev.getX())) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}

	private boolean onContent(float x) {
		float left = mContent.getTranslationX();
		return x >= left && x < left + getWidth();
	}

	private boolean canSwipeOpen(MotionEvent ev) {
		// Any mode but TOUCHMODE_FULLSCREEN blocks swiping; the library's TOUCHMODE_MARGIN, which
		// opens on a swipe near the edge, has no counterpart here.
		if (isMenuShowing() || mTouchModeAbove != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		return dx > mTouchSlop * 2 && dx > dy * 2;
	}
}
