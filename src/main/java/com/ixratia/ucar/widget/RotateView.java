/*
 * Spins an ImageView with a view animation loaded from R.anim.rotate, running while the view is
 * visible and stopping when it is hidden. startRotation stores the angle and duration, builds the
 * animation once with an interpolator that quantises progress into mAngle discrete steps, and
 * restarts it. startAnimation replays the stored values. setVisibility starts or stops the
 * animation before passing the value on. stopAnimation drops the animation, so the next start
 * loads it fresh.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class RotateView extends ImageView {
	public static ChangeQuickRedirect changeQuickRedirect;

	protected int	mDuration	= 5000;
	protected int	mAngle	= 360;
	protected Animation mAnimation;

	public RotateView(Context context) {
		super(context);

		initView();
	}

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	/**
	 * Called from both constructors, so a view that is visible when inflated starts spinning at
	 * once with the default 360 steps over 5000 ms.
	 */
	private void initView() {
		if (!PatchProxy.proxy(new Object[]{  }, this, changeQuickRedirect, false, 13678, new Class[]{  }, Void.TYPE).isSupported) {
			if(getVisibility() == VISIBLE) {
				startAnimation();
			}
		}
	}
	
	public void startRotation(int angle, int duration) {
		if (!PatchProxy.proxy(new Object[]{ new Integer(angle), new Integer(duration) }, this, changeQuickRedirect, false, 13679, new Class[]{ int.class, int.class }, Void.TYPE).isSupported) {
			mDuration = duration;
			mAngle = angle;

			// 初始化动画，如果不存在动画
			if(null == mAnimation) {
				mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
				mAnimation.setInterpolator(new Interpolator() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public float getInterpolation(final float input) {
						PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ new Float(input) }, this, changeQuickRedirect, false, 13683, new Class[]{ float.class }, Float.TYPE);
						if (proxy.isSupported) {
							return (Float) proxy.result;
						}
						// Reads mAngle at each call, so a later startRotation also changes the
						// step count of this same animation. Example: with mAngle 4, input 0.6
						// gives floor(2.4) / 4 = 0.5, so progress jumps in quarters.
						return ((float) Math.floor(mAngle * input)) / mAngle;
					}
				});
			}

			// Cancelling and resetting first lets a running animation restart from its beginning
			// with the new duration.
			mAnimation.cancel();
			mAnimation.reset();
			mAnimation.setDuration(mDuration);

			startAnimation(mAnimation);
		}
	}

	public void startAnimation() {
		if (!PatchProxy.proxy(new Object[]{  }, this, changeQuickRedirect, false, 13680, new Class[]{  }, Void.TYPE).isSupported) {
			startRotation(mAngle, mDuration);
		}
	}

	public void stopAnimation() {
		if (!PatchProxy.proxy(new Object[]{  }, this, changeQuickRedirect, false, 13681, new Class[]{  }, Void.TYPE).isSupported) {
			if(null != mAnimation) {
				mAnimation.cancel();
				mAnimation.reset();

				// 动画使用后立即释放
				mAnimation = null;
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		if (!PatchProxy.proxy(new Object[]{ new Integer(visibility) }, this, changeQuickRedirect, false, 13682, new Class[]{ int.class }, Void.TYPE).isSupported) {
			// The animation is started or stopped before super.setVisibility runs, while the view
			// still has its previous visibility.
			if(VISIBLE == visibility) {
				startAnimation();
			} else {
				stopAnimation();
			}

			super.setVisibility(visibility);
		}
	}

}
