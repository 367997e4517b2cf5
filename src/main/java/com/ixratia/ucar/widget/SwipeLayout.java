/*
 * A ListView whose rows can be swiped left to reveal a strip mRightViewWidth pixels wide, by
 * scrolling the row view itself. onInterceptTouchEvent records the down point and the touched row,
 * keeping the previous row in mPrevView. onTouchEvent decides once per gesture, through
 * determineDirection, whether the drag is horizontal or vertical, then scrolls the row with the
 * finger or closes an open row. On release, a horizontal drag further left than half the strip
 * opens the row, and anything else closes it. openRightView and closeRightView hand the movement
 * to a new ScrollHandler, which steps the scroll every 10 ms.
 */
package com.ixratia.ucar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.AppResourceIds;

public class SwipeLayout extends ListView {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set by openRightView and cleared by closeRightView; the open row is closed later through
	 * mPrevView.
	 */
	private boolean	mOpened;

	private float	mDownX;
	private float	mDownY;

	private final int mTouchSlop = 10;
	/**
	 * Scales the per-tick step in ScrollHandler, giving about ten ticks per move.
	 */
	private final int mDuration = 100;

	private View	mCurView;
	private View	mPrevView;

	/**
	 * Read from attribute index 0, falling back to 70 pixels when the attribute is absent.
	 */
	private int		mRightViewWidth;

	/**
	 * Null means the direction is still undecided; it is reset on every down event and set once by
	 * determineDirection.
	 */
	private Boolean	mHorizontal;

	/** 创建列表项目的滑动效果布局
	 * 
	 * @param context
	 *            view的上下文
	 */
	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray ta = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.swipelistviewstyle);
		mRightViewWidth = (int) ta.getDimension(0, 70);
		ta.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ ev }, this, changeQuickRedirect, false, 13684, new Class[]{ MotionEvent.class }, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		float x = ev.getX();
		float y = ev.getY();

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mHorizontal = null;
				mDownX = x;
				mDownY = y;

				// pointToPosition returns a negative value when the touch is not on a row, and
				// then both tracked rows are kept. Subtracting the first visible position turns
				// the adapter position into a child index.
				int pos = pointToPosition((int) mDownX, (int) mDownY);
				if(pos >= 0) {
					View view = getChildAt(pos - getFirstVisiblePosition());
					mPrevView = mCurView;
					mCurView = view;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				// On release, an open row is closed if this touch began on a different row or
				// ended left of the strip.
				boolean isRightClosed = mPrevView != mCurView || isInLeftArea(x);
				if(mOpened && isRightClosed) {
					closeRightView(mPrevView);
				}

				break;
			case MotionEvent.ACTION_MOVE:
				float xShift = x - mDownX;
				float yShift = y - mDownY;

				// A purely horizontal drag, for example an x shift of 40 with a y shift of 3, is
				// not intercepted here and goes to the superclass.
				if(Math.abs(xShift) >= 5 && Math.abs(yShift) >= 5) {
					// 两个方向都有位移时拦截事件
					return true;
				}
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	private boolean isInLeftArea(float x) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ new Float(x) }, this, changeQuickRedirect, false, 13685, new Class[]{ float.class }, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		// Example: width 480 with a 70-pixel strip makes any x below 410 the left area.
		return x < getWidth() - mRightViewWidth;
	}

	private boolean determineDirection(float xShift, float yShift) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ new Float(xShift), new Float(yShift) }, this, changeQuickRedirect, false, 13686, new Class[]{ float.class, float.class }, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		// A direction is fixed only once one shift exceeds 30 and is more than twice the other.
		// Example: xShift -45 and yShift 10 gives horizontal, while xShift 25 leaves it undecided.
		if(Math.abs(xShift) > 30 && Math.abs(xShift) > Math.abs(yShift) * 2) {
			mHorizontal = true;
			return true;
		} else if(Math.abs(yShift) > 30 && Math.abs(yShift) > Math.abs(xShift) * 2) {
			mHorizontal = false;
			return true;
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ ev }, this, changeQuickRedirect, false, 13687, new Class[]{ MotionEvent.class }, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		float x = ev.getX();
		float y = ev.getY();

		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				resetPressed();

				// Closes the previously open row unless this gesture was a horizontal swipe on
				// that same row.
				if(mOpened && !(mHorizontal != null && mHorizontal && mPrevView == mCurView)) {
					closeRightView(mPrevView);
				}

				if (mHorizontal != null && mHorizontal) {
					// 如果解析的方向为水平移动，则处理右侧浮出区域
					if(mCurView != null) {
						// mDownX - x is the distance moved left. With a 70-pixel strip, a move of
						// more than 35 opens the row.
						if(mDownX - x > (mRightViewWidth / 2)) {
							openRightView(mCurView);
						} else {
							closeRightView(mCurView);
						}
					}
					return true;
				}

				break;
			case MotionEvent.ACTION_MOVE:
				float xShift = x - mDownX;
				float yShift = y - mDownY;

				// 如果水平、垂直方向还未解析，先解析方向
				if(mHorizontal != null || determineDirection(xShift, yShift)) {

					// Unboxing is valid here because the condition above leaves mHorizontal
					// non-null.
					if (mHorizontal) {
						// 水平方向上滑动，处理右侧浮出区域
						if(mOpened && mPrevView != mCurView) {
							closeRightView(mPrevView);
						}

						// Offsets the drag by the strip width so an already open row moves from
						// its open position. Example: a 70-pixel strip dragged 20 right gives -50,
						// so the row scrolls to 50.
						if(mOpened && mPrevView == mCurView) {
							xShift -= mRightViewWidth;
						}

						// The row follows the finger only strictly between closed and fully open;
						// past either end it keeps its last scroll.
						if(xShift < 0 && xShift > -mRightViewWidth) {
							if(mCurView != null) {
								mCurView.scrollTo((int) -xShift, 0);
							}
						}
						return true;
					} else {
						// 垂直方向上滑动，右侧浮出区域关闭
						if(mOpened) {
							closeRightView(mPrevView);
						}
					}

				}

				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Clears the pressed look that the list and the row may have taken from the down event, so a
	 * swiped row is not left highlighted.
	 */
	private void resetPressed() {
		if (!PatchProxy.proxy(new Object[]{  }, this, changeQuickRedirect, false, 13688, new Class[]{  }, Void.TYPE).isSupported) {
			if(mCurView != null) {
				mCurView.setPressed(false);
			}
			setPressed(false);
			refreshDrawableState();
		}
	}

	/**
	 * A new handler is created on each call. The move runs from the current scroll to the strip
	 * width, and mOpened is set before the move finishes.
	 */
	private void openRightView(View view) {
		if (!PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, 13689, new Class[]{ View.class }, Void.TYPE).isSupported) {
			ScrollHandler scrollHandler = new ScrollHandler();
			Message msg = scrollHandler.obtainMessage();
			msg.obj = view;
			msg.arg1 = view.getScrollX();
			msg.arg2 = mRightViewWidth;
			msg.sendToTarget();
			mOpened = true;
		}
	}

	private void closeRightView(View view) {
		if (!PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, 13690, new Class[]{ View.class }, Void.TYPE).isSupported) {
			// Does nothing, and leaves mOpened set, when either view is null.
			if(mCurView != null && view != null) {
				ScrollHandler scrollHandler = new ScrollHandler();
				Message msg = scrollHandler.obtainMessage();
				msg.obj = view;
				msg.arg1 = view.getScrollX();
				msg.arg2 = 0;
				msg.sendToTarget();
				mOpened = false;
			}
		}
	}

	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	public void setRightViewWidth(int mRightViewWidth) {
		this.mRightViewWidth = mRightViewWidth;
	}

	/** 逐步滚动列表项到目标位置 */
	@SuppressLint("HandlerLeak")
	public class ScrollHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;

		int		fromX;
		int		toX;
		View	view;
		int		step			= 0;
		private boolean	scrolling	= false;

		ScrollHandler() {}

		private void reset() {
			scrolling = false;
			step = 0;
		}

		public void handleMessage(Message msg) {
			if (!PatchProxy.proxy(new Object[]{ msg }, this, changeQuickRedirect, false, 13691, new Class[]{ Message.class }, Void.TYPE).isSupported) {
				// 每次只处理一个动画效果
				super.handleMessage(msg);

				// A step of 0 marks a new request; the scrolling flag keeps a second request to
				// this handler from starting while a move is still running.
				if(step == 0) {
					if(scrolling) {
						return;
					} else {
						scrolling = true;
					}

					view = (View) msg.obj;
					fromX = msg.arg1;
					toX = msg.arg2;

					// 控制动画效果持续的时间（上下限定了一下）
					step = (int) ((toX - fromX) * 10 * 1.0 / mDuration);

					if(step < 0 && step > -1) {
						step = -1;
					} else if(step > 0 && step < 1) {
						step = 1;
					}

					// 如果预设的移动距离过小，强制定位到目标位置
					if(Math.abs(toX - fromX) < 10) {
						view.scrollTo(toX, 0);
						reset();
						return;
					}
				}

				fromX += step;
				// Clamps any overshoot to the target. Example: 0 to 75 in steps of 7 reaches 77 on
				// the eleventh tick, so it stops at 75.
				boolean isLastStep = (step > 0 && fromX > toX) || (step < 0 && fromX < toX);
				if (isLastStep) {
					fromX = toX;
				}
				view.scrollTo(fromX, 0);
				// Invalidates the enclosing list.
				invalidate();

				if(!isLastStep) {
					// Continues the move with an empty message; the view and positions are already
					// held in the fields, and the nonzero step skips the setup.
					this.sendEmptyMessageDelayed(0, 10L);
				} else {
					reset();
				}
			}
		}
	}

}
