/*
 * A five-star rating control inflated from a layout. Touching star n calls setProgress(n), which
 * stores n, gives stars 1 through n one background and the rest another, and reports n to the
 * listener. setProgress can also be called directly and reports in the same way, even when the
 * value has not changed.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class RatingBar extends LinearLayout implements View.OnTouchListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  public interface OnProgressChangeListener {
    void onProgressChanged(int progress);
  }

  /**
   * Stays 0 until a star is touched or setProgress gets a value from 1 to 5, and never returns to
   * 0 after that.
   */
  private int progress = 0;

  private ImageView star1;
  private ImageView star2;
  private ImageView star3;
  private ImageView star4;
  private ImageView star5;

  /**
   * May be null; setProgress checks it before each call.
   */
  private OnProgressChangeListener listener = null;

  public RatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(2131493382, this);
    // The ids are not in star order, so onTouch matches each id to the same star number used here.
    star1 = (ImageView) findViewById(2131297815);
    star2 = (ImageView) findViewById(2131297817);
    star3 = (ImageView) findViewById(2131297816);
    star4 = (ImageView) findViewById(2131297814);
    star5 = (ImageView) findViewById(2131297813);

    // One listener serves all five stars and tells them apart by view id.
    star1.setOnTouchListener(this);
    star2.setOnTouchListener(this);
    star3.setOnTouchListener(this);
    star4.setOnTouchListener(this);
    star5.setOnTouchListener(this);
  }

  public void setOnProgressChangeListener(OnProgressChangeListener listener) {
    this.listener = listener;
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    if (!PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 13673, new Class[]{int.class}, void.class).isSupported) {
      // Stores progress, so getProgress reflects values set here. Values
      // outside 1 to 5 do nothing. Each case also notifies the listener.
      if (progress >= 1 && progress <= 5) {
        this.progress = progress;
      }
      // Each case sets all five backgrounds, so going from 4 to 2 clears stars 3 and 4 as well.
      switch (progress) {
        case 1:
          star1.setBackgroundResource(2131231795);
          star2.setBackgroundResource(2131231794);
          star3.setBackgroundResource(2131231794);
          star4.setBackgroundResource(2131231794);
          star5.setBackgroundResource(2131231794);

          if (listener != null) {
            listener.onProgressChanged(1);
          }
          break;
        case 2:
          star1.setBackgroundResource(2131231795);
          star2.setBackgroundResource(2131231795);
          star3.setBackgroundResource(2131231794);
          star4.setBackgroundResource(2131231794);
          star5.setBackgroundResource(2131231794);

          if (listener != null) {
            listener.onProgressChanged(2);
          }
          break;
        case 3:
          star1.setBackgroundResource(2131231795);
          star2.setBackgroundResource(2131231795);
          star3.setBackgroundResource(2131231795);
          star4.setBackgroundResource(2131231794);
          star5.setBackgroundResource(2131231794);

          if (listener != null) {
            listener.onProgressChanged(3);
          }
          break;
        case 4:
          star1.setBackgroundResource(2131231795);
          star2.setBackgroundResource(2131231795);
          star3.setBackgroundResource(2131231795);
          star4.setBackgroundResource(2131231795);
          star5.setBackgroundResource(2131231794);

          if (listener != null) {
            listener.onProgressChanged(4);
          }
          break;
        case 5:
          star1.setBackgroundResource(2131231795);
          star2.setBackgroundResource(2131231795);
          star3.setBackgroundResource(2131231795);
          star4.setBackgroundResource(2131231795);
          star5.setBackgroundResource(2131231795);

          if (listener != null) {
            listener.onProgressChanged(5);
          }
          break;
      }
    }
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 13674, new Class[]{View.class, MotionEvent.class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }

    int vId = v.getId();
    // Touching star n always gives progress n, so the third star gives 3 whatever the previous
    // rating was.
    if (vId == 2131297815) {
      progress = 1;
      // setProgress notifies the listener.
      setProgress(1);
    } else if (vId == 2131297817) {
      progress = 2;
      setProgress(2);
    } else if (vId == 2131297816) {
      progress = 3;
      setProgress(3);
    } else if (vId == 2131297814) {
      progress = 4;
      setProgress(4);
    } else if (vId == 2131297813) {
      progress = 5;
      setProgress(5);
    }

    // Returning false leaves the event to the star view's own handling; this listener ignores the
    // action type, so every event it receives sets the rating.
    return false;
  }
}
