/*
 * Marker interface over the raw Bindable type, adding no members of its own.
 */
package unnamed;

public interface BindableItem extends Bindable {
}
