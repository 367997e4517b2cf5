package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The actions the driver is asked for on the liveness screen (blink, open the mouth, shake or nod
 * the head), in order, and the prompt that shows the current one over the camera preview.
 */
public class FaceActionController {

    /** The actions to pass, in order; null until set. */
    public List<Detector.DetectionType> actions;

    private final RelativeLayout root;
    private TextView actionText;

    public FaceActionController(RelativeLayout root) {
        this.root = root;
    }

    /** Adds the action prompt, centred near the bottom of the root. */
    public void initViews() {
        if (root == null || actionText != null) {
            return;
        }
        actionText = new TextView(root.getContext());
        actionText.setTextColor(Color.WHITE);
        actionText.setTextSize(20);
        actionText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = 120;
        root.addView(actionText, params);
    }

    /** The actions used when the server sends none: blink, then open the mouth. */
    public void initDefaultActions() {
        actions = new ArrayList<>(Arrays.asList(Detector.DetectionType.BLINK, Detector.DetectionType.MOUTH));
    }

    public void setActions(Detector.DetectionType[] types) {
        actions = new ArrayList<>(Arrays.asList(types));
    }

    /** Shows the prompt of the action; DONE and NONE clear it. */
    public void showAction(Detector.DetectionType type) {
        if (actionText != null) {
            actionText.setText(promptOf(type));
        }
    }

    static String promptOf(Detector.DetectionType type) {
        switch (type) {
            case BLINK:
                return "请眨眼";
            case MOUTH:
                return "请张嘴";
            case POS_YAW:
                return "请左右摇头";
            case POS_PITCH:
                return "请上下点头";
            default:
                return "";
        }
    }

    /** Removes the prompt from the root. */
    public void onDestroy() {
        if (root != null && actionText != null) {
            root.removeView(actionText);
        }
        actionText = null;
    }
}
