/*
 * A HorizontalScrollView that reports each scroll-position change to one optional listener, after
 * the base class has handled it.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewCustom extends HorizontalScrollView {

	public HorizontalScrollViewCustom(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public HorizontalScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollViewCustom(Context context) {
		super(context);
	}

	public interface ScrollViewListener {
		void onScrollChanged2(HorizontalScrollViewCustom scrollView, int x, int y, int oldx, int oldy);
	}

	/**
	 * Holds only one listener: setting a new one replaces the old one, and null stops the reports.
	 */
	private ScrollViewListener scrollViewListener = null;

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			// Passes the new and old horizontal and vertical scroll offsets, in pixels.
			scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
		}
	}
}
