/*
 * Concrete OrderPushProcessor with no additions, relying entirely on the base parsing and
 * filtering.
 */
package unnamed;

public class SystemOrderPushProcessor extends OrderPushProcessor {
}
