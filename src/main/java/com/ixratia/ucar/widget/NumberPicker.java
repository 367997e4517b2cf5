/*
 * A plus/minus stepper that keeps an int between minValue and maxValue and shows it in a TextView.
 * Taps on the two image buttons go through stepValue to setValueInternal, which clamps the value,
 * stores it, redraws through refresh and notifies the listener. A long press starts a single
 * shared RepeatTask that steps every repeatDelay ms until dispatchTouchEvent sees the finger lift
 * or the gesture cancel. The public setters change the value and the bounds without notifying.
 * Most methods first call PatchProxy.proxy and skip their own body when the result's isSupported
 * is set, returning result.result where a value is expected.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.AppResourceIds;

public class NumberPicker extends LinearLayout {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Receives the values before and after each change made by a button tap or a repeat step;
   * setValue and the bound setters never call it.
   */
  public interface OnValueChangeListener {
    void onValueChanged(NumberPicker picker, int oldVal, int newVal);
  }

  private ImageView minusButton;
  private ImageView plusButton;
  private TextView valueText;

  private OnValueChangeListener listener;
  /**
   * Milliseconds between repeated steps while a long press is held; the first step runs with no
   * delay.
   */
  private long repeatDelay = 300;
  /**
   * Created on the first long press and reused after that, so at most one is queued on this view
   * at a time.
   */
  private RepeatTask repeatTask;

  private int mValue;
  private int minValue;
  private int maxValue;

  public NumberPicker(Context context) {
    this(context, null);
  }

  public NumberPicker(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // In the layout editor the view stays empty: nothing is inflated, and the button and text
    // fields stay null.
    if (isInEditMode()) {
      return;
    }

    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, AppResourceIds.Styleable.NumberPicker,
        defStyleAttr, 0);

    final LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaches the inflated children to this layout, which the findViewById calls below depend on.
    inflater.inflate(2131493567, this, true);

    // Attribute indices 2, 1 and 0 give the min, max and start value, with defaults 0, 24 and 0;
    // the start value is taken as is, without clamping.
    this.minValue = styledAttrs.getInt(2, 0);
    this.maxValue = styledAttrs.getInt(1, 24);
    this.mValue = styledAttrs.getInt(0, 0);
    styledAttrs.recycle();

    OnClickListener clickListener = new OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 13664, new Class[] { View.class }, void.class).isSupported) {
          // Both buttons share this listener: the plus button's id (see plusButton below) steps
          // up, and any other id steps down.
          if (v.getId() == 2131297064) {
            stepValue(true);
          } else {
            stepValue(false);
          }
        }
      }
    };

    OnLongClickListener longClickListener = new OnLongClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override public boolean onLongClick(View v) {
        // Returning true consumes the long press, so Android does not also deliver a click when
        // the finger lifts; the repeat starts at once with zero delay.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13665, new Class[]{View.class}, boolean.class);
        if (result.isSupported) {
          return (Boolean) result.result;
        }

        if (v.getId() == 2131297064) {
          startRepeat(true, 0);
        } else {
          startRepeat(false, 0);
        }
        return true;
      }
    };

    minusButton = (ImageView) findViewById(2131296677);
    minusButton.setOnClickListener(clickListener);
    minusButton.setOnLongClickListener(longClickListener);

    plusButton = (ImageView) findViewById(2131297064);
    plusButton.setOnClickListener(clickListener);
    plusButton.setOnLongClickListener(longClickListener);

    valueText = (TextView) findViewById(2131297673);

    // Shows the start value and sets the button images to match it.
    refresh();
  }

  /**
   * @param value value between 0-24
   */
  public void setValue(int value) {
    // Clamps to the current bounds, so with bounds 0..24 a value of 30 becomes 24 and -3 becomes
    // 0; unlike a tap, it redraws without notifying the listener.
    if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 13652, new Class[]{int.class}, void.class).isSupported) {
      if (value > maxValue) {
        mValue = maxValue;
      } else if (value < minValue) {
        mValue = minValue;
      } else {
        mValue = value;
      }
      refresh();
    }
  }

  /**
   * @param minValue must between 0-24, otherwise 0 is used
   */
  public void setMinValue(int minValue) {
    // Out-of-range input falls back to 0 instead of being clamped, so 30 gives 0; mValue itself is
    // left as it is and only the display is refreshed.
    if (!PatchProxy.proxy(new Object[]{minValue}, this, changeQuickRedirect, false, 13653, new Class[]{int.class}, void.class).isSupported) {
      if (minValue > 24) {
        this.minValue = 0;
      } else if (minValue < 0) {
        this.minValue = 0;
      } else {
        this.minValue = minValue;
      }
      refresh();
    }
  }

  /**
   * @param maxValue must between 0-24, otherwise 24 is used
   */
  public void setMaxValue(int maxValue) {
    // Out-of-range input falls back to 24, so -1 gives 24.
    if (!PatchProxy.proxy(new Object[]{maxValue}, this, changeQuickRedirect, false, 13654, new Class[]{int.class}, void.class).isSupported) {
      if (maxValue > 24) {
        this.maxValue = 24;
      } else if (maxValue < 0) {
        this.maxValue = 24;
      } else {
        this.maxValue = maxValue;
      }
      refresh();
    }
  }

  public void setListener(OnValueChangeListener listener) {
    // Null is ignored, so a listener can be replaced but not removed.
    if (listener != null) {
      this.listener = listener;
    }
  }

  public int getCurrentValue() {
    return mValue;
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 13655, new Class[]{MotionEvent.class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }

    // The parent's dispatch also sees touches aimed at the child buttons, so lifting or cancelling
    // anywhere in the picker ends a long-press repeat.
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        stopRepeat();
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  private void refresh() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13656, new Class[0], void.class).isSupported) {
      // The boolean that updateText returns is not used here.
      updateText();
      updateButtons();
    }
  }

  /**
   * Steps by one and leaves range checks to setValueInternal: at mValue 24 with max 24, increasing
   * gives 25, which clamps back to 24 and ends as a no-op.
   */
  private void stepValue(boolean increase) {
    if (!PatchProxy.proxy(new Object[]{(byte) (increase ? 1 : 0)}, this, changeQuickRedirect, false, 13657, new Class[]{boolean.class}, void.class).isSupported) {
      int newValue;
      if (increase) {
        newValue = mValue + 1;
      } else {
        newValue = mValue - 1;
      }
      setValueInternal(newValue, true);
    }
  }

  private void setValueInternal(int value, boolean notifyChange) {
    if (!PatchProxy.proxy(new Object[]{value, (byte) (notifyChange ? 1 : 0)}, this, changeQuickRedirect, false, 13658, new Class[]{int.class, boolean.class}, void.class).isSupported) {
      // Clamp to the min/max bounds.
      int current = Math.min(Math.max(value, minValue), maxValue);
      // An unchanged value, such as a step at a bound, returns early with no refresh and no
      // notification.
      if (mValue == current) {
        return;
      }
      int previous = mValue;
      mValue = current;
      refresh();
      if (notifyChange) {
        // Runs after mValue is stored, so the listener reads the new value from the picker as well
        // as from its argument.
        notifyListener(previous);
      }
      invalidate();
    }
  }

  private boolean updateText() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13659, new Class[0], boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }

    String text = String.valueOf(mValue);
    // Sets the text only when it differs from what is shown, and returns true in that case and
    // false otherwise.
    if (!TextUtils.isEmpty(text) && !text.equals(valueText.getText().toString())) {
      valueText.setText(text);
      return true;
    }
    return false;
  }

  private void updateButtons() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13660, new Class[0], void.class).isSupported) {
      // Both images are reset first, so leaving a bound restores the normal image; then each side
      // whose bound equals the value gets its other image, and when min equals max both do.
      plusButton.setImageResource(2131231764);
      minusButton.setImageResource(2131231762);

      if (mValue == minValue) {
        minusButton.setImageResource(2131231763);
      }

      if (mValue == maxValue) {
        plusButton.setImageResource(2131231765);
      }
    }
  }

  private void notifyListener(int previousValue) {
    if (!PatchProxy.proxy(new Object[]{previousValue}, this, changeQuickRedirect, false, 13661, new Class[]{int.class}, void.class).isSupported) {
      if (listener != null) {
        listener.onValueChanged(this, previousValue, mValue);
      }
    }
  }

  private void startRepeat(boolean direction, long initialDelay) {
    if (!PatchProxy.proxy(new Object[]{(byte) (direction ? 1 : 0), initialDelay}, this, changeQuickRedirect, false, 13662, new Class[]{boolean.class, long.class}, void.class).isSupported) {
      // Any pending run of the shared task is removed before reposting, so a new long press
      // replaces the old direction instead of starting a second loop.
      if (repeatTask == null) {
        repeatTask = new RepeatTask();
      } else {
        removeCallbacks(repeatTask);
      }
      repeatTask.setDirection(direction);
      postDelayed(repeatTask, initialDelay);
    }
  }

  private void stopRepeat() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13663, new Class[0], void.class).isSupported) {
      if (repeatTask != null) {
        // Null until the first long press; removing a task that is not queued has no effect.
        removeCallbacks(repeatTask);
      }
    }
  }

  public class RepeatTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * true steps up and false steps down, as in stepValue.
     */
    private boolean direction;

    private RepeatTask() {
    }

    private void setDirection(boolean direction) {
      this.direction = direction;
    }

    @Override public void run() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13666, new Class[0], void.class).isSupported) {
        // At a bound the step does nothing, but the loop keeps posting until stopRepeat removes
        // it.
        stepValue(direction);
        // keep stepping until stopRepeat() removes this callback
        postDelayed(this, repeatDelay);
      }
    }
  }
}
