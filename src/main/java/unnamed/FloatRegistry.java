package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and hides the views that ViewConfig builders hand in: a registered view slides in and
 * shows, an unregistered one slides out and is gone. The slide runs along the config's gravity
 * (vertical for top or bottom, else horizontal) over its duration; the slide-in repeats when it loops.
 */
public class FloatRegistry {

    private static final FloatRegistry INSTANCE = new FloatRegistry();

    private final List<ViewConfig> configs = new ArrayList<>();

    public static FloatRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ViewConfig config) {
        if (!configs.contains(config)) {
            configs.add(config);
        }
        slide(config, true);
    }

    public void unregister(ViewConfig config) {
        configs.remove(config);
        slide(config, false);
    }

    private void slide(ViewConfig config, final boolean show) {
        final View view = config.getView();
        if (view == null) {
            return;
        }
        boolean vertical = (config.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) != 0 || config.getGravity() == 8;
        float distance = vertical ? -Math.max(view.getHeight(), config.getHeight())
                : -Math.max(view.getWidth(), config.getWidth());
        float from = show ? distance : 0;
        float to = show ? 0 : distance;
        TranslateAnimation animation = vertical
                ? new TranslateAnimation(0, 0, from, to) : new TranslateAnimation(from, to, 0, 0);
        animation.setDuration(config.getDuration());
        animation.setRepeatCount(show && config.isLoop() ? Animation.INFINITE : 0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
