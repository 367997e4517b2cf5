package unnamed;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.FaceAttributeResult;

/**
 * Liveness without actions: good frames are fed in one by one, and once {@link #REQUIRED_FRAMES}
 * frames in a row show an unoccluded face, the image of the last one becomes {@link #faceImage},
 * the photo to compare. A frame without a face, with a covered eye or mouth, or before the
 * preview has a size starts the count again.
 */
public class SilentLivenessChecker {

    /** Frames in a row that must show the face before it counts as live. */
    static final int REQUIRED_FRAMES = 3;
    /** Occlusion score above which an eye or the mouth counts as covered. */
    static final float MAX_OCCLUSION = 0.5f;

    /** The photo to compare; null until the face counts as live. */
    public byte[] faceImage;

    private DetectionFrame frame;
    private int goodFrames;

    public void feedFrame(DetectionFrame frame) {
        this.frame = frame;
    }

    /** Judges the last fed frame; screenHeight is the preview's height in pixels. */
    public void checkFace(int screenHeight) {
        if (faceImage != null || frame == null) {
            return;
        }
        FaceAttributeResult face = frame.tW();
        byte[] image = frame.tX();
        boolean good = screenHeight > 0 && face != null && image != null && image.length > 0
                && face.leftEyeOcclusion <= MAX_OCCLUSION && face.rightEyeOcclusion <= MAX_OCCLUSION
                && face.mouthOcclusion <= MAX_OCCLUSION;
        goodFrames = good ? goodFrames + 1 : 0;
        if (goodFrames >= REQUIRED_FRAMES) {
            faceImage = image;
        }
        frame = null;
    }

    public void release() {
        frame = null;
        faceImage = null;
        goodFrames = 0;
    }
}
