/*
 * Concrete OrderPushProcessor that adds nothing and runs the base parsing and filtering.
 */
package unnamed;

public class OrderPushProcessorA extends OrderPushProcessor {
}
