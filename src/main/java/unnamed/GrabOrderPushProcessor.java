/*
 * Takes all behavior from OrderPushProcessor; registered for graborder pushes.
 */
package unnamed;

public class GrabOrderPushProcessor extends OrderPushProcessor {

}
