/*
 * Holds the parsed data of one animation: frame range and rate, canvas bounds, top-level layers,
 * layers indexed by id, precomposition layer lists, fonts, glyphs and images. init sets all of
 * these fields at once and must run before the getters are used, since nothing else assigns them.
 * Warnings are both logged and collected in a set, and a performance tracker can be switched on.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SparseArrayCompat;
import android.util.Log;

import com.airbnb.lottie.model.layer.Layer;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {
    private final CompositionPerformanceTracker performanceTracker = new CompositionPerformanceTracker();
    /**
     * A set, so a repeated warning is stored once, although addWarning logs every call.
     */
    private final HashSet<String> warnings = new HashSet<>();
    private Rect bounds;
    private float startFrame;
    private float endFrame;
    private float frameRate;
    private List<Layer> layers;
    /**
     * Indexed by layer id for layerModelForId; an unknown id yields null from LongSparseArray.
     */
    private LongSparseArray<Layer> layerMap;
    private Map<String, List<Layer>> precomps;
    private Map<String, ImageItem2> fonts;
    private SparseArrayCompat<CharacterGlyph> characters;
    private Map<String, ImageAsset> images;

    /**
     * Stores the given references without copying them, so later changes to the caller's
     * collections show through the getters.
     */
    public void init(Rect bounds, float startFrame, float endFrame, float frameRate, List<Layer> layers, LongSparseArray<Layer> layerMap, Map<String, List<Layer>> precomps, Map<String, ImageItem2> fonts, SparseArrayCompat<CharacterGlyph> characters, Map<String, ImageAsset> images) {
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.layerMap = layerMap;
        this.precomps = precomps;
        this.fonts = fonts;
        this.characters = characters;
        this.images = images;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addWarning(String warning) {
        Log.w("LOTTIE", warning);
        warnings.add(warning);
    }

    public void setPerformanceTrackingEnabled(boolean enabled) {
        performanceTracker.setEnabled(enabled);
    }

    public CompositionPerformanceTracker getPerformanceTracker() {
        return performanceTracker;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Layer layerModelForId(long id) {
        return layerMap.get(id);
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getDuration() {
        // Returns milliseconds: the frame span divided by frames per second, times 1000, cut to a
        // whole number by the long cast. Example: frames 0 to 90 at 30 fps gives 3000.
        return (long) ((getDurationFrames() / frameRate) * 1000);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float getStartFrame() {
        return startFrame;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float getEndFrame() {
        return endFrame;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<Layer> getPrecomps(String id) {
        // Null when no precomposition has this id.
        return precomps.get(id);
    }

    public SparseArrayCompat<CharacterGlyph> getCharacters() {
        return characters;
    }

    public Map<String, ImageAsset> getImages() {
        return this.images;
    }

    public Map<String, ImageItem2> getFonts() {
        return fonts;
    }

    public float getDurationFrames() {
        // A span rather than an inclusive count, so frames 0 to 90 give 90.
        return endFrame - startFrame;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        // Appends each top-level layer's own dump with a tab prefix; this needs init to have set
        // layers.
        for (Layer layer : layers) {
            sb.append(layer.toString("\t"));
        }
        return sb.toString();
    }
}
