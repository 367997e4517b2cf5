package unnamed;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A settable {@link ListenableFuture} whose result can be set once from outside.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SettableListenableFuture<V> extends AbstractSettableFuture<V> {
  /** Creates a new, not yet completed future. */
  public static <V> SettableListenableFuture<V> create() {
    return new SettableListenableFuture<>();
  }

  @Override
  public boolean set(@Nullable V value) {
    // These overrides only delegate to the base class and return its result, making the setters
    // callable on this type.
    return super.set(value);
  }

  @Override
  public boolean setException(Throwable throwable) {
    return super.setException(throwable);
  }

  @Override
  public boolean setFuture(ListenableFuture<? extends V> future) {
    return super.setFuture(future);
  }

  /**
   * Private, so instances come only from create().
   */
  private SettableListenableFuture() {}
}
