/*
 * Adds no members of its own; everything comes from DeviceInfo2.
 */
package unnamed;

public class CommonBase extends DeviceInfo2 {
}
