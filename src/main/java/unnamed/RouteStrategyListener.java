/*
 * Notified by RoutePreferenceManager: onStrategyChanged after a dialog choice, onStrategyConfirmed
 * from applyStrategy.
 */
package unnamed;

public interface RouteStrategyListener {
    void onStrategyChanged(int strategy);

    void onStrategyConfirmed(int strategy);
}
