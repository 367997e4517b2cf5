/*
 * Full-screen popup built from one inflated layout, with click hooks for a primary and a secondary
 * button. Construction inflates the content, looks up the child views and configures the window,
 * and tapping the outer area dismisses it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;


public class ActionPopupWindow extends PopupWindow {

    private View primaryButton;
    private View secondaryButton;
    private View titleView;
    private View mContextView;

    public ActionPopupWindow(Context context) {
        super();
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the MATCH_PARENT layout mode set below decides the window
        // size.
        mContextView = LayoutInflater.from(context).inflate(R.layout.widget_action_pop_window, null);
        primaryButton = mContextView.findViewById(R.id.tv_primary_btn);
        secondaryButton = mContextView.findViewById(R.id.tv_secondary_btn);
        titleView = mContextView.findViewById(R.id.tv_title);

        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);

        setContentView(mContextView);

        mContextView.findViewById(R.id.rl_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null listener is ignored rather than clearing an existing one, and nothing happens if the
     * layout lacks the button.
     */
    public void setPrimaryClickListener(View.OnClickListener listener) {
        if (primaryButton == null) return;
        if (listener == null) return;
        primaryButton.setOnClickListener(listener);
    }

    public void setSecondaryClickListener(View.OnClickListener listener) {
        if (secondaryButton == null) return;
        if (listener == null) return;
        secondaryButton.setOnClickListener(listener);
    }

}
