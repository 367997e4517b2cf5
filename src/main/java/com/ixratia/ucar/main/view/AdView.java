/*
 * Shows a single side-bar ad image that the user can drag up and down inside its parent.
 * updateView loads the first detail's imgUrl into a full-size ImageView, or hides the view when
 * there is no image. A tap on the image hands that detail to AdLinkHandler. After the first layout
 * pass, a one-shot listener sets the vertical limits from the parent's first RelativeLayout child
 * and a WorkStateBar sibling. onInterceptTouchEvent takes over gestures that move more than 10 px,
 * and onTouchEvent then moves the view by the finger's raw Y change, clamped between topLimit and
 * bottomLimit.
 */
package com.ixratia.ucar.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

import unnamed.AdLinkHandler;
import unnamed.LogHelper;
import unnamed.RequestFactory;

public class AdView extends MLinearLayout<AdvertiseInfo> implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ImageView imageView;
	//作为上下边界判断
	private int topLimit = 0;
	/**
	 * Starts at 800 px and keeps that value unless the layout listener finds a WorkStateBar among
	 * the parent's children.
	 */
	private int bottomLimit = 800;
	/**
	 * Raw screen Y of the last handled touch. Both touch methods share it, so each move applies
	 * only the change since the previous event.
	 */
	private float lastTouchY;
	/**
	 * Controls setY in onTouchEvent; while it is true, each move repositions the view.
	 */
	private boolean dragEnabled = true;

	public AdView(Context context) {
		super(context);
	}


	public AdView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public AdView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	public void init(Context context) {
		if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7449, new Class[]{Context.class}, Void.TYPE).isSupported) {
			super.init(context);
			// The ImageView is created here, after the base init, so updateView and the click
			// listener have a target.
			initView();
		}
	}

	@Override
	public void updateView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7450, new Class[0], Void.TYPE).isSupported) {
			return;
		} else if (dataSource == null || dataSource.detail == null || dataSource.detail.size() == 0 || TextUtils.isEmpty(dataSource.detail.get(0).imgUrl)) {
			setVisibility(View.GONE);
		} else {
			setVisibility(VISIBLE);
			RequestFactory.load(dataSource.detail.get(0).imgUrl).into(getContext(), imageView);
			LogHelper.logDebug("", "P_Homepage_SidebarAds_View", "");

		}
	}

	private void initView() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7451, new Class[0], Void.TYPE).isSupported) {
			imageView = new ImageView(getContext());
			// MATCH_PARENT with FIT_XY stretches the image to fill this view, ignoring its aspect
			// ratio.
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(imageView, imgParams);
			imageView.setOnClickListener(new OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7454, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					} else if (dataSource != null && dataSource.detail != null && dataSource.detail.size() > 0) {
						LogHelper.logDebug("", "P_Homepage_SidebarAds_Click", "");
						AdLinkHandler.handleAdClick(dataSource.detail.get(0));
					}
				}
			});
			getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onGlobalLayout() {
					if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7455, new Class[0], Void.TYPE).isSupported) {
						// The listener removes itself on first call, so the limits are computed
						// once from the first completed layout and later size changes do not
						// update them.
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
						ViewGroup viewGroup = (ViewGroup) getParent();
						try {
							if (viewGroup.getChildAt(0) instanceof RelativeLayout) {
								topLimit = viewGroup.getChildAt(0).getMeasuredHeight();
							}
							int size = viewGroup.getChildCount();
							// Scans children from the end towards the start and stops at the first
							// WorkStateBar it finds.
							for (int k = size; k > 0; k--) {
								if (viewGroup.getChildAt(k) instanceof WorkStateBar) {
									// Lowest allowed Y keeps this view's bottom above the
									// WorkStateBar. For example, a parent of 1600, this view at
									// 200 and the bar at 120 give 1600 - 200 - 120 = 1280.
									bottomLimit = ((ViewGroup) getParent()).getMeasuredHeight() - getMeasuredHeight() - viewGroup.getChildAt(k).getMeasuredHeight();
									break;
								}
							}
						} catch (Exception exception) {
							// Failures inside the scan are printed, and the limits keep whatever
							// values they had reached.
							exception.printStackTrace();
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7452, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A vertical move of more than 10 px since DOWN makes this view take the gesture
				// from its children. Dragging then works even when the touch starts on the
				// clickable image, while smaller moves still reach the image as a tap.
				if (Math.abs(event.getRawY() - lastTouchY) > 10) {
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7453, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getRawY();
				// Returning true on DOWN keeps the following move events coming to this view.
				return true;
			case MotionEvent.ACTION_MOVE:
				float _y = getY();
				// New Y is the current Y plus finger travel: getY 300, last raw Y 500 and current
				// raw Y 540 give 340.
				_y = _y + event.getRawY() - lastTouchY;
				// Clamps to the range topLimit to bottomLimit; the lower bound is applied last, so
				// it wins if the limits ever cross.
				if (_y > bottomLimit) {
					_y = bottomLimit;
				}
				if (_y < topLimit) {
					_y = topLimit;
				}
				if (dragEnabled) {
					setY(_y);
				}
				// Updated on every move, even when clamped, so the next change is measured from
				// the finger, not from the view.
				lastTouchY = event.getRawY();
				break;
		}
		return super.onTouchEvent(event);
	}
}
