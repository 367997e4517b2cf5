package unnamed;

import android.os.CountDownTimer;

/**
 * A countdown of a total time in steps of an interval, on the main looper: onTick gets the time
 * left at each step and onFinish runs once the time is up. stop() cancels it.
 */
public abstract class CountDownHelper extends CountDownTimer {

    public CountDownHelper(long millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Cancels the countdown; neither onTick nor onFinish runs after this.
     */
    public void stop() {
        cancel();
    }
}
