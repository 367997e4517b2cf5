/*
 * Generic callback that receives a success flag and a typed result.
 */
package unnamed;

public abstract class DemoCallback<T> extends TypeHolder {

    public abstract void onResult(boolean success, T data);
}
