package unnamed;

/**
 * A view of the MVP screens, shown by a presenter of type P.
 */
public interface BasePresenter<P> {
}
