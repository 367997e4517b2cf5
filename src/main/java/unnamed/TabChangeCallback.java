package unnamed;

/**
 * Told which tab of the home list's tab bar was chosen.
 */
public interface TabChangeCallback {

    /** True for the order tab, false for the to-do tab. */
    void onTabChanged(boolean isOrderTabSelected);
}
