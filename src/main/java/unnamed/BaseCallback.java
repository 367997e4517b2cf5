package unnamed;

/**
 * Marker of a presenter that reports each request's outcome back to its screen through the
 * screen's own callback methods (see {@link BindCarContract}).
 */
public interface BaseCallback {
}
