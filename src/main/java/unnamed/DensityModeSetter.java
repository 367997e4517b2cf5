package unnamed;

/**
 * A heat-map screen that shows one mode layer at a time.
 */
public interface DensityModeSetter {
    void setMode(int mode);
}
