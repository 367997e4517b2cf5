/*
 * Minimal contract for a view that shows an integer progress value and can change its visibility.
 */
package unnamed;

public interface ProgressView {
    void setProcessValue(int value);

    void setVisibility(int visibility);
}
